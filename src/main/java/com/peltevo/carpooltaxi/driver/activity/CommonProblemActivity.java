/*
 * Loads the list of common problems into an expandable list and lets a group open a detail screen.
 * onCreate sets up the back button and the group-click handling, then fetches the data once. The
 * first successful reply creates the adapter; any later reply passes new data through setData. A
 * group click looks at the group's first child. If that child is HTML, it is put in a Bundle under
 * "bundle_key" and routed to "/app/CommonProblemDetail", and the click is consumed. Otherwise the
 * list expands the group as usual.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.CommonProblemActivityAdapter;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemResultBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import org.apache.http.Header;

public class CommonProblemActivity extends BaseActivity implements View.OnClickListener {
    private ExpandableListView exListview;
    private CommonProblemActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);

        initView();
        // Runs after initView so exListview already exists when the reply arrives and the adapter
        // is attached.
        getData();
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        exListview = (ExpandableListView) findViewById(R.id.exListview);
        exListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Assumes every group has a child at position 0. That child's is_html flag decides
                // whether the group opens a detail screen or simply expands.
                if (adapter.getChild(i, 0).is_html()) {
                    Bundle bundle = new Bundle();
                    // The same key names both the extra and the entry inside the bundle;
                    // CommonProblemDetailActivity reads it back the same way.
                    bundle.putSerializable("bundle_key", adapter.getChild(i, 0));
                    ARouter.getInstance().build("/app/CommonProblemDetail").withBundle("bundle_key", bundle)
                            .navigation(CommonProblemActivity.this);
                    // Returning true consumes the click, so the group does not expand; false lets
                    // the ExpandableListView handle it normally.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    private void getData() {
        NetAdapter.getProblemList(this, false, new AsyncStringHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CommonProblemResultBean result = App.getInstance().getBeanFromJson(s, CommonProblemResultBean.class);
                // An empty, malformed, unsuccessful or data-less result leaves the current list
                // unchanged. A failed request also leaves the list as it is and shows no message.
                if (result.isResultSuccess() && result.getData() != null) {
                    if (adapter == null) {
                        adapter = new CommonProblemActivityAdapter(CommonProblemActivity.this, result.getData());
                        exListview.setAdapter(adapter);
                    } else {
                        adapter.setData(result.getData());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }
}
