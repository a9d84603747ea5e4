/*
 * Lets the user pick an address and hands it back to the calling screen. The launching intent
 * supplies a city, a start address and an optional prefilled name. Typed text is sent as AMap
 * input-tip queries limited to that city, and empty text shows the server's common addresses
 * instead. Both sources become Tip objects in one adapter, so a tapped row is handled the same way
 * whichever source filled it. A row with a position returns its name, address and coordinates
 * through setResult and closes the screen.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.CommonAddrList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SelectAddrActivity extends BaseActivity implements View.OnClickListener {
    private String mStrCity, mStrAddrName,mStrSaddr;

    private EditText mEtAddr;
    private ImageView mIvClear;
    private Button mBtnCancel;
    private RecyclerView mRecyclerView;
    private ListAdapter mAdapter;
    /**
     * Cache of common addresses converted to Tips; it is filled by loadCommonAddrList and reused
     * by queryAddrList whenever the text becomes empty, so going back to an empty field normally
     * needs no new request.
     */
    private List<Tip> mCommonAddrList=new ArrayList<>();
    private TextView mTvSaddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_addr);

        Intent intent = getIntent();
        mStrCity = intent.getStringExtra("city");
        mStrSaddr = intent.getStringExtra("saddr");
        mStrAddrName = intent.getStringExtra("addrName");

        mTvSaddr = (TextView) findViewById(R.id.tv_saddr);
        mTvSaddr.setText(mStrSaddr);

        mEtAddr = (EditText) findViewById(R.id.et_addr);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mIvClear.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Every change to the field runs a query with the full current text, including the setText
        // calls made by this class for the prefill and the clear button.
        mEtAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                queryAddrList(mStrCity, s.toString());
            }
        });

        // With a prefilled name the screen opens on suggestions for it; otherwise it opens on the
        // common addresses for mStrSaddr.
        if (!TextUtils.isEmpty(mStrAddrName)) {
            mEtAddr.setText(mStrAddrName);
            queryAddrList(mStrCity, mStrAddrName);
        } else {
            loadCommonAddrList();
        }
    }

    /**
     * Fetches the common addresses for mStrSaddr and turns each entry into a Tip, so onItemClick
     * can treat them like search results. The waiting dialog is closed on both failure and
     * success, and a failure leaves the list as it was.
     */
    private void loadCommonAddrList(){
        NetAdapter.getCommonAddrList(this,mStrSaddr, new AsyncStringHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CommonAddrList resultBean = App.getInstance().getBeanFromJson(s, CommonAddrList.class);
                WaitingTask.closeDialog();
                // The cache is replaced only on a successful result, and it is cleared first so
                // repeated loads do not duplicate entries.
                if (resultBean.isResultSuccess()) {
                    mCommonAddrList.clear();
                    for (CommonAddrList.CommonAddr bean : resultBean.data) {
                        Tip tip = new Tip();
                        tip.setAddress(bean.addr);
                        tip.setName(bean.addrname);
                        // LatLonPoint takes latitude first, then longitude.
                        tip.setPostion(new LatLonPoint(bean.lat, bean.lng));
                        mCommonAddrList.add(tip);
                    }

                    mAdapter.setData(mCommonAddrList);
                }
            }
        });
    }

    /**
     * Empty text shows the cached common list if it has entries and otherwise fetches it.
     * Non-empty text starts an asynchronous tip query whose city limit keeps suggestions inside
     * the given city.
     */
    private void queryAddrList(String city, final String addr) {
        if (TextUtils.isEmpty(addr)) {
            if (mCommonAddrList != null&&mCommonAddrList.size()>0) {
                mAdapter.setData(mCommonAddrList);
            }else{
                loadCommonAddrList();
            }
        } else {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(addr, city);
            inputtipsQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputtipsQuery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int i) {
                    // Replies can arrive out of order, so a reply whose query text no longer
                    // matches the field is dropped. For example, after typing "ab" then "abc", a
                    // late reply for "ab" is ignored and cannot overwrite the "abc" results.
                    if (!addr.equals(mEtAddr.getText().toString())) {
                        return;
                    }
                    mAdapter.setData(list);
                }
            });
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // The empty text reaches the watcher, which brings the common addresses back.
                mEtAddr.setText("");
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * A tip without a point has no coordinates to return, so the user gets a toast and the screen
     * stays open.
     */
    private void onItemClick(int position) {
        Tip tip = mAdapter.getItem(position);
        if(tip==null||tip.getPoint()==null){
            CPDUtil.toastUser(this,"请填写正确的地址");
            return;
        }

        if (tip != null) {
            // The launching intent is reused as the result. The caller gets its own extras back,
            // with addrName overwritten by the chosen name and with addr, lng and lat added.
            Intent intent = getIntent();
            intent.putExtra("addrName", tip.getName());
            intent.putExtra("addr", tip.getAddress());
            intent.putExtra("lng", tip.getPoint().getLongitude());
            intent.putExtra("lat", tip.getPoint().getLatitude());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Keeps its own list. setData copies the given entries, so later changes to the caller's list
     * do not change the rows until setData is called again. A null argument empties the list.
     */
    class ListAdapter extends BasePageAdapter {
        private List<Tip> mList;
        private LayoutInflater mInflater;

        public ListAdapter() {
            mList = new ArrayList<>();
            mInflater = LayoutInflater.from(SelectAddrActivity.this);
        }

        public void setData(List<Tip> list) {
            if (list != null) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList = new ArrayList<>();
            }

            notifyDataSetChanged();
        }

        /**
         * The position must lie between 0 and getItemCount() - 1, because mList.get throws outside
         * that range.
         */
        public Tip getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_select_addr, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Tip tip = mList.get(position);
            MyViewHolder vh = (MyViewHolder) holder;
            vh.tvPrimary.setText(tip.getName());
            vh.tvSecondary.setText(tip.getAddress());
            // The position is stored as the view's tag so the click handler reads it at click
            // time. The tag is rewritten on each bind, so a recycled view reports its current row.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    onItemClick(pos);
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvPrimary;
            TextView tvSecondary;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvPrimary = (TextView) itemView.findViewById(R.id.tv_primary);
                tvSecondary = (TextView) itemView.findViewById(R.id.tv_secondary);
            }
        }
    }
}
