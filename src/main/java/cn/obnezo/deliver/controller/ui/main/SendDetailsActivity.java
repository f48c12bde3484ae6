/*
 * Shows one sent batch. onCreate asks the server for the batch named by the "id" extra, and the
 * SendDetailsEvent that answers fills the text, the send time, the counts and three recipient
 * lists. The activity registers on the EventBus before the request, so the answer has a subscriber
 * whenever it is posted. Unregistering in onDestroy keeps later answers from reaching a closed
 * screen. A failed answer only shows a toast and leaves the views empty.
 */
package cn.obnezo.deliver.controller.ui.main;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.DeliverApplication;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.SendDetailsEvent;
import cn.obnezo.deliver.view.SendDetailsFailedRecyclerViewAdapter;
import cn.obnezo.deliver.view.SendDetailsSendingRecyclerViewAdapter;
import cn.obnezo.deliver.view.SendDetailsSuccessRecyclerViewAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ypy.eventbus.EventBus;

/**
 * One sent batch (the "id" extra): its text, time, counts and recipients by status.
 */
@ContentView(R.layout.activity_send_details)
public class SendDetailsActivity extends AppCompatActivity {
    @ViewInject(R.id.tv_send_details_detail)
    private TextView mTvDetail;
    @ViewInject(R.id.tv_send_details_time)
    private TextView mTvTime;
    @ViewInject(R.id.tv_send_details_count)
    private TextView mTvCount;
    @ViewInject(R.id.rv_send_details_sending)
    private RecyclerView mRvSending;
    @ViewInject(R.id.rv_send_details_success)
    private RecyclerView mRvSuccess;
    @ViewInject(R.id.rv_send_details_failed)
    private RecyclerView mRvFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_activity_send_details);
        }
        // Each of the three lists needs its own layout manager before an adapter can show rows.
        mRvSending.setLayoutManager(new LinearLayoutManager(this));
        mRvSuccess.setLayoutManager(new LinearLayoutManager(this));
        mRvFailed.setLayoutManager(new LinearLayoutManager(this));
        EventBus.getDefault().register(this);
        // getStringExtra yields null when the extra is missing, and that null goes to the request
        // as it is.
        EmeHttpWork.getSmsInfo(getIntent().getStringExtra("id"),
                ((DeliverApplication) getApplication()).getGson());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SendDetailsEvent event) {
        if (!event.getRe().equals("1")) {
            Toast.showNet(this, event.getMsg());
            return;
        }
        mTvDetail.setText(event.getDetail());
        mTvTime.setText(event.getTime_send());
        // For example, 10 sent, 8 succeeded and 2 failed reads 共10条，成功8条，失败2条.
        mTvCount.setText("共" + event.getNum_send() + "条，成功" + event.getSuc() + "条，失败" + event.getFail() + "条");
        // The whole batch list goes to all three adapters, and each adapter decides which rows it
        // shows.
        mRvSending.setAdapter(new SendDetailsSendingRecyclerViewAdapter(event.getList(), this));
        mRvSuccess.setAdapter(new SendDetailsSuccessRecyclerViewAdapter(event.getList(), this));
        mRvFailed.setAdapter(new SendDetailsFailedRecyclerViewAdapter(event.getList(), this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
