/*
 * Shows a list of SendSmsList recipients, one row per entry, with a number field, a second text
 * field and a delete button. onCreateViewHolder inflates a row and looks up its views once.
 * onBindViewHolder fills those views from the entry at the given position and stores that entry as
 * the row's tag. The list given to the constructor is held, not copied, and delete removes from it
 * directly, so the caller's list shrinks too. Row taps reach the listener set through
 * setmOnItemClickListener, which receives the tagged entry.
 */
package cn.obnezo.deliver.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.obnezo.deliver.R;
import cn.obnezo.deliver.model.SendSmsList;

import java.util.List;

public class BuildSmsAddresseeRecyclerViewAdapter
        extends RecyclerView.Adapter<BuildSmsAddresseeRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    /**
     * Entries shown, by index; removeItem changes this list in place.
     */
    private List<SendSmsList> BuildSmsAddresseeList;
    /**
     * Null until setmOnItemClickListener is called; row taps are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public BuildSmsAddresseeRecyclerViewAdapter(List<SendSmsList> BuildSmsAddresseeList, Context context) {
        this.context = context;
        this.BuildSmsAddresseeList = BuildSmsAddresseeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_build_sms_addressee, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvNumber = (TextView) view.findViewById(R.id.tv_build_sms_addressee_number);
        viewHolder.mTvGoodsNumber = (TextView) view.findViewById(R.id.tv_build_sms_addressee_goods_number);
        viewHolder.mBtDelete = (Button) view.findViewById(R.id.bt_build_sms_addressee_delete);

        // The adapter itself is every row's click listener, and it finds the entry through the
        // row's tag in onClick.
        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // An empty getCn value gives the second field one background colour and any other value
        // the other. Both branches set it, so a recycled row never keeps the previous row's
        // colour.
        if (BuildSmsAddresseeList.get(position).getCn().equals("")) {
            holder.mTvGoodsNumber.setBackgroundResource(R.color.build_sms_addressee_layout_background);
        } else {
            holder.mTvGoodsNumber.setBackgroundResource(R.color.build_sms_addressee_background);
        }
        // A number that already contains a space is shown as it is; only a number without spaces
        // is grouped by changeNumber.
        if(BuildSmsAddresseeList.get(position).getPn().indexOf(" ") != -1){
            holder.mTvNumber.setText(BuildSmsAddresseeList.get(position).getPn());
        }else {
            holder.mTvNumber.setText(changeNumber(BuildSmsAddresseeList.get(position).getPn()));
        }

        holder.mTvGoodsNumber.setText(BuildSmsAddresseeList.get(position).getCn());

        // Each bind makes a fresh listener holding this position. Because removeItem rebinds every
        // row, the captured index matches its row again after each delete.
        holder.mBtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });

        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(BuildSmsAddresseeList.get(position));
    }

    /**
     * 方法名: changeNumber
     * 方法描述: 改变字符串格式
     */
    private String changeNumber(String number) {
        // 创建一个 StringBuffer 类
        StringBuffer newNumber = new StringBuffer();

        // 格式化字符串
        for (int i = 0; i < number.length(); i++) {
            //判断是否为 3，是，在数字前添加 ' '
            if (i == 3) {
                // A space goes in before the characters at index 3 and 7, so 12345678901 becomes
                // 123 4567 8901. A string of 3 or fewer characters comes back unchanged, and one
                // of 4 to 7 characters gets a single space.
                newNumber.append(" ");
                newNumber.append(number.charAt(i));

                // 判断是否为 7，是，在数字前添加 ' '
            } else if (i == 7) {
                newNumber.append(" ");
                newNumber.append(number.charAt(i));

                // 如果不是 3 和 7 ，则将字符顺序插入到 newNumber 中
            } else {
                newNumber.append(number.charAt(i));
            }
        }

        // 返回 新的字符串
        return newNumber.toString();
    }

    private void removeItem(int position) {

        // Removes from the shared list; an index outside the list throws
        // IndexOutOfBoundsException.
        BuildSmsAddresseeList.remove(position);

        // A full refresh rebinds every remaining row, so each delete listener captures its new
        // index.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return BuildSmsAddresseeList != null && BuildSmsAddresseeList.size() != 0 ? BuildSmsAddresseeList.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // The tag is the entry that onBindViewHolder stored for this row.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (SendSmsList) v.getTag());
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNumber, mTvGoodsNumber;
        private Button mBtDelete;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, SendSmsList SendSmsList);
    }

}
