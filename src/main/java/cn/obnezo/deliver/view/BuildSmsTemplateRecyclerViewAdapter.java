/*
 * Shows SMS templates as rows with text, an edit button, a delete button and a checkbox, and
 * allows one chosen template at a time. The choice lives in checkNumber, checkPosition and
 * checkDetail, which both the checkbox listener and removeItem update. After each change a
 * BuildSmsEditCheck with the current index and text is posted on the default EventBus, as the
 * constructor does once for the empty start. Edit opens BuildSmsEditAcitivity with the template's
 * text and id. Delete calls EmeHttpWork.DeleteSmsTemplate and then drops the row locally. Row taps
 * go, with the tagged template, to the listener set through setmOnItemClickListener.
 */
package cn.obnezo.deliver.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsEditAcitivity;
import cn.obnezo.deliver.model.BuildSmsEditCheck;
import cn.obnezo.deliver.model.SmsTemplate;

import com.ypy.eventbus.EventBus;

import java.util.List;

public class BuildSmsTemplateRecyclerViewAdapter
        extends RecyclerView.Adapter<BuildSmsTemplateRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<SmsTemplate> BuildSmsTemplateList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * checkNumber is 1 while a template is chosen, else 0; checkPosition is its index, or -1 when
     * none is chosen.
     */
    private int checkNumber = 0;
    private int checkPosition = -1;
    /**
     * Text of the last chosen template, sent with checkPosition in every BuildSmsEditCheck; it is
     * null until a template is chosen.
     */
    private String checkDetail;

    public BuildSmsTemplateRecyclerViewAdapter(List<SmsTemplate> BuildSmsTemplateList, Context context) {
        this.context = context;
        this.BuildSmsTemplateList = BuildSmsTemplateList;
        // Posted with checkPosition -1 and a null checkDetail, so any subscriber already
        // registered starts from "nothing chosen".
        EventBus.getDefault().post(new BuildSmsEditCheck(checkPosition,checkDetail));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_build_sms_template, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.mTvMain = (TextView) view.findViewById(R.id.tv_build_sms_edit_main);
        viewHolder.mBtCompile = (Button) view.findViewById(R.id.bt_build_sms_edit_compile);
        viewHolder.mBtDelete = (Button) view.findViewById(R.id.bt_build_sms_edit_delete);
        viewHolder.mBtSelector = (CheckBox) view.findViewById(R.id.cb_build_sms_edit_selector);

        // The adapter handles row taps itself, reading the template from the row's tag.
        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mTvMain.setText(BuildSmsTemplateList.get(position).getMsg());

        // A recycled holder keeps its checkbox state: the old listener is taken off, then the box
        // shows whether this row is the chosen one, before this row's listener is set.
        holder.mBtSelector.setOnCheckedChangeListener(null);
        holder.mBtSelector.setChecked(position == checkPosition);
        holder.mBtSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A box ticked while another template is chosen is refused with a toast and
                // unticked. That setChecked(false) runs this listener again with isChecked false,
                // and because checkPosition names another row, the existing choice is kept.
                if (isChecked) {
                    //只能选一个
                    if (checkNumber == 0) {
                        checkNumber = 1;
                        checkPosition = position;
                        checkDetail = BuildSmsTemplateList.get(position).getMsg();
                    } else {
                        Toast.showShort(context, "只能选择一个模板");
                        buttonView.setChecked(false);
                    }
                    //如果只需要选择一个的话可以定义一个全局变量来控制同一时间内只有一个按钮是选中的。
                } else if (checkPosition == position) {
                    // 只有取消当前选中的模板时才清除选择
                    checkNumber = 0;
                    checkPosition = -1;
                }
                // Posted on every change, refused ticks included, so subscribers get the current
                // index and text each time.
                EventBus.getDefault().post(new BuildSmsEditCheck(checkPosition,checkDetail));
            }

        });

        holder.mBtCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实例化 Intent 对象
                Intent editIntent = new Intent(context, BuildSmsEditAcitivity.class);
                // Text and id are read from the list at click time, using the index captured at
                // bind.
                editIntent.putExtra("msg", BuildSmsTemplateList.get(position).getMsg());
                editIntent.putExtra("id", BuildSmsTemplateList.get(position).getId());
                //启动
                context.startActivity(editIntent);
            }
        });

        holder.mBtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before removeItem, because the removal shifts the next template
                // into this index.
                EmeHttpWork.DeleteSmsTemplate(BuildSmsTemplateList.get(position).getId());
                removeItem(position);
            }
        });

        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(BuildSmsTemplateList.get(position));
    }

    private void removeItem(int position) {

        // Removing the chosen template clears the choice; removing one above it shifts its index.
        BuildSmsTemplateList.remove(position);
        // Example: with template 3 chosen, deleting template 1 makes checkPosition 2, so the same
        // template stays chosen; deleting template 5 leaves it at 3.
        if (position == checkPosition) {
            checkNumber = 0;
            checkPosition = -1;
        } else if (position < checkPosition) {
            checkPosition--;
        }
        // Posted so subscribers see the shifted or cleared choice.
        EventBus.getDefault().post(new BuildSmsEditCheck(checkPosition, checkDetail));

        // Rebinds every row, so each checkbox and button listener captures its new index and the
        // ticks follow checkPosition.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BuildSmsTemplateList.size();
    }

    @Override
    public void onClick(View v) {

        // Row taps are dropped until a listener is set.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (SmsTemplate) v.getTag());
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvMain;
        private Button mBtCompile, mBtDelete;
        private CheckBox mBtSelector;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, SmsTemplate SmsTemplate);
    }

}
