/*
 * Lets the user pick an express company. onCreate requests the list, the ExpressCompanyListEvent
 * fills the ListView, and a tap posts the chosen company on the EventBus and closes the screen. No
 * result goes back through the activity; the choice reaches whoever subscribes to
 * ExpressCompanyEvent.
 */
package cn.obnezo.deliver.controller.ui.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.DeliverApplication;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.ExpressCompanyEvent;
import cn.obnezo.deliver.event.ExpressCompanyListEvent;
import cn.obnezo.deliver.model.ExpressCompany;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ypy.eventbus.EventBus;

/**
 * Lists the companies the server knows; the one tapped goes back as an ExpressCompanyEvent.
 */
@ContentView(R.layout.activity_express_selector)
public class ExpressSelectorActivity extends AppCompatActivity {
    @ViewInject(R.id.lv_express_selector)
    private ListView mLvExpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_express_selector);
        }
        EventBus.getDefault().register(this);
        EmeHttpWork.getExpressCompanies("0", "0", "100",
                ((DeliverApplication) getApplication()).getGson());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ExpressCompanyListEvent event) {
        // A null list and an empty list both end here with a toast, and the list view gets no
        // adapter.
        if (event.getList() == null || event.getList().isEmpty()) {
            Toast.showShort(this, "没有获取到快递公司");
            return;
        }
        // ArrayAdapter labels each row with toString, which ExpressCompany answers with the
        // company name.
        mLvExpress.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, event.getList()));
        mLvExpress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition hands back the ExpressCompany object itself, so the event
                // carries both its id and its name.
                EventBus.getDefault().post(new ExpressCompanyEvent((ExpressCompany) parent.getItemAtPosition(position)));
                // The event is posted before finish, so it is on the bus while this screen is
                // still alive.
                finish();
            }
        });
    }
}
