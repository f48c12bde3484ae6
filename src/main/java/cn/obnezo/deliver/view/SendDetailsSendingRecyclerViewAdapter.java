/*
 * Lists the SendDetailsList entries whose status is "-1", showing each entry's carry number and
 * phone. The constructor copies the matching entries into the adapter's own list. onBindViewHolder
 * fills a row from that list and tags the row with the entry. The adapter is each row's click
 * listener and passes the tagged entry to the listener set by setmOnItemClickListener.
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

public class SendDetailsSendingRecyclerViewAdapter
        extends RecyclerView.Adapter<SendDetailsSendingRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<SendDetailsList> SendDetailsSendingList = new ArrayList<SendDetailsList>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;



    public SendDetailsSendingRecyclerViewAdapter(List<SendDetailsList> list, Context context) {
        this.context = context;
        for (int i = 0; i < list.size(); i++) {
            // Entries with any other status are skipped; the failed and success adapters take "1"
            // and "0" from the same kind of list.
            if (list.get(i).getStatus().equals("-1")){
                SendDetailsSendingList.add(list.get(i));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_send_details_sending, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvGoodsNumber = (TextView) view.findViewById(R.id.tv_send_details_sending_goods_number);
        viewHolder.mTvPhoneNumber = (TextView) view.findViewById(R.id.tv_send_details_sending_phone_number);

        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // An empty carry number shows the "no pickup number" text; otherwise the number follows
        // the "pickup number:" prefix. Both branches set the text, so a recycled row is always
        // overwritten.
        if (SendDetailsSendingList.get(position).getCarry_num().equals("")){
            holder.mTvGoodsNumber.setText("无取货号");
        }else {
            holder.mTvGoodsNumber.setText("取货号："+SendDetailsSendingList.get(position).getCarry_num());
        }
        holder.mTvPhoneNumber.setText(SendDetailsSendingList.get(position).getPhone());
        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(SendDetailsSendingList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is created with the field and is never null, so this returns its size.
        return SendDetailsSendingList != null && SendDetailsSendingList.size() != 0 ? SendDetailsSendingList.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored while no listener is set.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (SendDetailsList) v.getTag());
        }
    }

    /**
     * Holds the two text views found in onCreateViewHolder.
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
