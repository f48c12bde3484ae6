/*
 * Shows the sent-SMS summary list from MainSmsList entries. Each row shows counts of successes and
 * failures, a notice label, the content and the send time. Rows are inflated once in
 * onCreateViewHolder with their views looked up. onBindViewHolder sets every view from the entry
 * at the position and tags the row with it. The adapter is also each row's click listener and
 * forwards the tagged entry to the listener given to setmOnItemClickListener.
 */
package cn.obnezo.deliver.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.MainSmsList;

import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter<MainRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    /**
     * Held as passed; getItemCount treats a null list as empty.
     */
    private List<MainSmsList> mainList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MainRecyclerViewAdapter(List<MainSmsList> mainList, Context context) {
        this.context = context;
        this.mainList = mainList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_main, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvSuccess = (TextView) view.findViewById(R.id.tv_main_success_txt);
        viewHolder.mTvFailed = (TextView) view.findViewById(R.id.tv_main_failed_txt);
        viewHolder.mIvFailed = (ImageView) view.findViewById(R.id.iv_main_failed_icon);
        viewHolder.mIvSuccess = (ImageView) view.findViewById(R.id.iv_main_success_icon);
        viewHolder.mTvContent = (TextView) view.findViewById(R.id.tv_main_content);
        viewHolder.mTvTime = (TextView) view.findViewById(R.id.tv_main_sms_time);
        viewHolder.mTvNotification = (TextView) view.findViewById(R.id.tv_main_sms_notification);
        view.setOnClickListener(this);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Counts arrive as strings. Exactly "0" shows the grey empty icon and grey text, and any
        // other value shows the green normal icon with the value itself. Both branches set icon,
        // colour and text, since a recycled row keeps whatever its last bind set.
        if (mainList.get(position).getSuc().equals("0")) {
            holder.mIvSuccess.setImageResource(R.drawable.send_sms_success_null_icon);
            holder.mTvSuccess.setTextColor(Color.parseColor("#CCCCCC"));
            holder.mTvSuccess.setText("0");
        } else {
            holder.mIvSuccess.setImageResource(R.drawable.send_sms_success_normal_icon);
            holder.mTvSuccess.setTextColor(Color.parseColor("#109d58"));
            holder.mTvSuccess.setText(mainList.get(position).getSuc());
        }

        // Same rule for failures, with red in place of green.
        if (mainList.get(position).getFail().equals("0")) {
            holder.mIvFailed.setImageResource(R.drawable.send_sms_failed_null_icon);
            holder.mTvFailed.setTextColor(Color.parseColor("#CCCCCC"));
            holder.mTvFailed.setText("0");
        } else {
            holder.mIvFailed.setImageResource(R.drawable.send_sms_failed_normal_icon);
            holder.mTvFailed.setTextColor(Color.parseColor("#d1212c"));
            holder.mTvFailed.setText(mainList.get(position).getFail());
        }

        // Type "1" picks the label that adds the pickup-number note; any other type gets the plain
        // SMS notice label.
        if (mainList.get(position).getType().equals("1")){
            holder.mTvNotification.setText("短信通知（取货号）");
        }else {
            holder.mTvNotification.setText("短信通知");
        }
        holder.mTvContent.setText(mainList.get(position).getDetail());
        holder.mTvTime.setText(mainList.get(position).getTime_send());
        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(mainList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mainList == null ? 0 : mainList.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before setmOnItemClickListener is called do nothing.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (MainSmsList) v.getTag());
        }
    }

    /**
     * Holds the views looked up in onCreateViewHolder, so binding does no findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvSuccess, mTvFailed, mTvContent, mTvTime, mTvNotification;
        private ImageView mIvSuccess, mIvFailed;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MainSmsList data);
    }

}
