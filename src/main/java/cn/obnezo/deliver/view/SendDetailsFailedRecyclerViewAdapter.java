/*
 * Lists failed sends taken from a SendDetailsList list, each row showing the phone number and a
 * resend button. The constructor copies only entries with status "1" into its own list, so later
 * additions or removals in the caller's list don't show here. Resend builds a one-entry
 * SendSmsList list from the row's phone and carry number and opens BuildSmsTemplateActivity. 500
 * ms later it posts that list with a prompt text as a SmsList on the default EventBus. Row taps
 * go, with the tagged entry, to the listener set by setmOnItemClickListener.
 */
package cn.obnezo.deliver.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.obnezo.deliver.R;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsTemplateActivity;
import cn.obnezo.deliver.event.SmsList;
import cn.obnezo.deliver.model.SendDetailsList;
import cn.obnezo.deliver.model.SendSmsList;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SendDetailsFailedRecyclerViewAdapter
        extends RecyclerView.Adapter<SendDetailsFailedRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    /**
     * Filled only by the constructor; nothing in this adapter removes from it.
     */
    private List<SendDetailsList> SendDetailsFailedList = new ArrayList<SendDetailsList>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;



    public SendDetailsFailedRecyclerViewAdapter(List<SendDetailsList> list, Context context) {
        this.context = context;
        // A null list throws here, before any row exists.
        for (int i = 0; i < list.size(); i++) {
            // Only status "1" is kept; the sending and success adapters keep "-1" and "0".
            if (list.get(i).getStatus().equals("1")){
                SendDetailsFailedList.add(list.get(i));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_send_details_failed, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvPhoneNumber = (TextView) view.findViewById(R.id.tv_send_details_failed_phone_number);
        viewHolder.mBtSend = (Button) view.findViewById(R.id.bt_send_details_failed_send);
        view.setOnClickListener(this);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mTvPhoneNumber.setText(SendDetailsFailedList.get(position).getPhone());

        // Resends to this recipient: the template screen gets it as a SmsList, the way that screen
        // hands its list on, once it has had time to register.
        holder.mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so the delayed Runnable can still use it after onClick returns.
                final List<SendSmsList> resend = new ArrayList<SendSmsList>();
                resend.add(new SendSmsList(SendDetailsFailedList.get(position).getPhone(),
                        SendDetailsFailedList.get(position).getCarry_num()));
                context.startActivity(new Intent(context, BuildSmsTemplateActivity.class));
                // The Handler is created on the click's thread, the main thread, so the post runs
                // there after the 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SmsList(resend, "请编辑你要重新发送的内容"));
                    }
                }, 500);
            }
        });

        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(SendDetailsFailedList.get(position));
    }




    @Override
    public int getItemCount() {
        // The list is created with the field and is never null here, so this is just its size.
        return SendDetailsFailedList != null && SendDetailsFailedList.size() != 0 ? SendDetailsFailedList.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored until a listener is set; the tag is the entry bound to this row.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (SendDetailsList) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvPhoneNumber;
        private Button mBtSend;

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
