/*
 * Lists the SendDetailsList entries with status "0", each row showing the carry number and phone.
 * The constructor copies matching entries into a list owned by the adapter, so later additions to
 * the caller's list are not shown. Binding fills the two text views and tags the row with its
 * entry, which onClick hands to the listener set through setmOnItemClickListener.
 */
package cn.obnezo.deliver.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnezo.deliver.R;
import cn.obnezo.deliver.model.SendDetailsList;

import java.util.ArrayList;
import java.util.List;

public class SendDetailsSuccessRecyclerViewAdapter
        extends RecyclerView.Adapter<SendDetailsSuccessRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener  {

    private Context context;
    private List<SendDetailsList> SendDetailsSuccessList = new ArrayList<SendDetailsList>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;



    public SendDetailsSuccessRecyclerViewAdapter(List<SendDetailsList> list, Context context) {
        this.context = context;
        for (int i = 0; i < list.size(); i++) {
            // Only status "0" is kept, in the order of the source list.
            if (list.get(i).getStatus().equals("0")){
                SendDetailsSuccessList.add(list.get(i));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_send_details_success, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvGoodsNumber = (TextView) view.findViewById(R.id.tv_send_details_success_goods_number);
        viewHolder.mTvPhoneNumber = (TextView) view.findViewById(R.id.tv_send_details_success_phone_number);

        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // An empty carry number gives the fixed "no pickup number" text; a value is shown after
        // the prefix, so 12 becomes 取货号：12.
        if (SendDetailsSuccessList.get(position).getCarry_num().equals("")){
            holder.mTvGoodsNumber.setText("无取货号");
        }else {
            holder.mTvGoodsNumber.setText("取货号："+SendDetailsSuccessList.get(position).getCarry_num());
        }
        holder.mTvPhoneNumber.setText(SendDetailsSuccessList.get(position).getPhone());
        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(SendDetailsSuccessList.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero rows when nothing matched the status filter.
        return SendDetailsSuccessList != null && SendDetailsSuccessList.size() != 0 ? SendDetailsSuccessList.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // The tag read here is the entry set during onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (SendDetailsList) v.getTag());
        }
    }

    /**
     * Views are looked up once per holder in onCreateViewHolder, not on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvGoodsNumber, mTvPhoneNumber;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, SendDetailsList data);
    }

}
