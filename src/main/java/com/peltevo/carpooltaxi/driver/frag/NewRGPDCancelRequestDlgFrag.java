/*
 * Lets a driver give a reason before cancelling an order. onCreate reads a FixOrderInfoBean and a
 * UserOrderBean from the arguments into inherited fields. onCreateView finishes the Activity if
 * either is missing, and otherwise binds and fills the views. Two tag layouts feed the reason.
 * Clicking a suggestion tag appends its text to the edit box, while the reasons layout lets the
 * driver select a predefined reason with an id. The right button sends the reason id and the typed
 * text through NetAdapter.cancelOrderRequest; on success the Activity finishes with RESULT_OK. The
 * left button finishes the Activity without sending anything.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * 司机取消订单时，弹出原因
 */
public class NewRGPDCancelRequestDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {

    /**
     * Filled by the generated ViewBinder in initViews. They stay null if onCreateView returns
     * early.
     */
    public ViewGroup nrgpddlg_middle_container;
    public TextView newrgpd_cancelrequest_dlg_title;
    public EditText newrgpd_cancelrequest_dlg_et;
    public TagFlowLayout newrgpd_cancelrequest_dlg_tag_layout;

    public TextView newrgpd_dlg_leftbt;
    public TextView newrgpd_dlg_rightbt;

    public TagFlowLayout mCancelReasons;

    /**
     * Stays null when the bean has no reasons. getCancelReasonId checks for that case.
     */
    private TagViewAdapter mTagViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle, or a missing key, leaves the bean null. onCreateView then closes the
        // screen.
        Bundle b = getArguments();
        if (b != null) {
            mFixBean = (FixOrderInfoBean) b.getSerializable("FixOrderInfoBean");
            mOrder = (UserOrderBean) b.getSerializable("UserOrderBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_rgpd_cancel_request_layout, container, false);
        // Returning the unbound view after finish makes sure that initViews never runs with a null
        // bean.
        if (mOrder == null || mFixBean == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return view;
        }
        initViews(view);

        return view;
    }

    /**
     * Splits alltag on either an ASCII comma or a full-width comma and looks for an exact,
     * untrimmed match. For example, "a,b，c" with "b" gives true. "a, b" with "b" gives false,
     * because that entry is " b" with a leading space. An empty value on either side gives false.
     */
    public boolean checkTagExist(String alltag, String newtag) {
        if (TextUtils.isEmpty(alltag) || TextUtils.isEmpty(newtag)) return false;
        String[] all = alltag.split(",|，");
        for (int i = 0; i < all.length; i++) {
            if (TextUtils.equals(newtag, all[i]))
                return true;
        }
        return false;
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);

        // Looks up the raw tag string by position and rejects it if it is already in the text.
        // Otherwise it appends the tag, adding a comma only when the text does not already end in
        // one. For example, "A" plus "B" gives "A,B", while "A，" plus "B" gives "A，B". Returning
        // true marks the click as handled.
        newrgpd_cancelrequest_dlg_tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String tag = mFixBean.canceltags.get(position);
                String curteData = newrgpd_cancelrequest_dlg_et.getText().toString();
                if (checkTagExist(curteData, tag)) {
                    YYUtil.toastUser(getActivity(), "标签已经添加");
                    return true;
                }
                if (!TextUtils.isEmpty(curteData)) {
                    if (curteData.endsWith(",") || curteData.endsWith("，")) {
                        tag = curteData + tag;
                    } else
                        tag = curteData + "," + tag;
                }
                newrgpd_cancelrequest_dlg_et.setText(tag);
                return true;
            }
        });

        newrgpd_cancelrequest_dlg_tag_layout.setAdapter(new TagAdapter<String>(mFixBean.canceltags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.new_rgpd_cancelrequest_tagitem
                        , newrgpd_cancelrequest_dlg_tag_layout, false);
                // The tag is shown as parsed HTML, but the click handler inserts the raw string
                // from canceltags.
                view.setText(Html.fromHtml(s));
                return view;
            }
        });

        ArrayList<FixOrderInfoBean.FixOrderReasonsBean> list = mFixBean.reasons;
        // With no reasons, the layout is hidden and mTagViewAdapter stays null, so only typed text
        // can be sent.
        if (list == null || list.size() <= 0) {
            mCancelReasons.setVisibility(View.GONE);
        } else {
            mTagViewAdapter = new TagViewAdapter(getActivity(), list);
            mCancelReasons.setAdapter(mTagViewAdapter);
            mCancelReasons.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Copies the selected positions into the adapter's pre-checked set. getView
                    // uses that set to draw the check icons, and getCancelReasonId reads it.
                    mTagViewAdapter.setSelectedList(selectPosSet);
                }
            });
        }

    }


    /**
     * Scans lineinfos for the entry whose string lineid equals the order's lineid turned into a
     * string. For example, lineid 7 matches "7". Returns null when lineinfos is null or when no
     * entry matches.
     */
    @Override
    public FixOrderInfoBean.FixOrderLineBean getCurrentFixLineBean() {
        if (mFixBean.lineinfos == null) return null;

        for (int i = 0; i < mFixBean.lineinfos.size(); i++) {
            FixOrderInfoBean.FixOrderLineBean selectLine = mFixBean.lineinfos.get(i);
            if (TextUtils.equals(selectLine.lineid, "" + mOrder.lineid)) {
                return selectLine;
            }
        }

        return null;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newrgpd_dlg_leftbt:
                getActivity().finish();
                break;
            case R.id.newrgpd_dlg_rightbt:
                doNext();
                break;
        }
    }

    /**
     * A selected reason id and typed text are each optional, but at least one of them is required.
     * Both are sent, and either may be empty or null.
     */
    void doNext() {
        String reasonId = getCancelReasonId();
        String reason = newrgpd_cancelrequest_dlg_et.getText().toString();
        if (TextUtils.isEmpty(reasonId) && TextUtils.isEmpty(reason)) {
            YYUtil.toastUser(getActivity(), "请输入取消原因");
            return;
        }

        WaitingTask.showWait(getActivity());
        NetAdapter.cancelOrderRequest(getActivity(), mOrder.orderid, reasonId, reason,
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // The response may arrive after the fragment has left its Activity. In
                        // that case the result is dropped, and the wait dialog is not closed here.
                        if (getActivity() == null) return;
                        BaseBean br = App.getInstance().getBeanFromJson(response, BaseBean.class);
                        WaitingTask.closeDialog();
                        // On success, the caller receives RESULT_OK when this Activity finishes.
                        // On failure, the server's tip is shown and the dialog stays open so the
                        // driver can try again.
                        if (br.isResultSuccess()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            CPDUtil.toastUser(getActivity(), br.getShowTip(getActivity()));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (getActivity() == null) return;
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                    }
                });
    }


    /**
     * Uses the first position from the pre-checked HashSet. If several positions were selected,
     * HashSet iteration order decides which one is used. Any exception is printed and null is
     * returned, which doNext treats as no reason.
     */
    private String getCancelReasonId() {
        String reasonId = null;
        try {
            if (mTagViewAdapter != null) {
                HashSet<Integer> checkedIdList = mTagViewAdapter.getPreCheckedList();
                if (checkedIdList != null && !checkedIdList.isEmpty()) {
                    int position = checkedIdList.iterator().next();
                    FixOrderInfoBean.FixOrderReasonsBean reason = (FixOrderInfoBean.FixOrderReasonsBean) mTagViewAdapter.getItem(position);
                    reasonId = reason.id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reasonId;
    }


    /**
     * Builds each reason view in code instead of from a layout. The view shows the reason text and
     * a checked or unchecked icon depending on the pre-checked set.
     */
    class TagViewAdapter extends TagAdapter {

        private Context mContext;

        public TagViewAdapter(Context context, List datas) {
            super(datas);
            mContext = context;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            FixOrderInfoBean.FixOrderReasonsBean bean = (FixOrderInfoBean.FixOrderReasonsBean) getItem(position);
            TextView textView = new TextView(mContext);
            textView.setText(bean.reason);
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.text_radio_cancel_reason));
            textView.setTextColor(mContext.getResources().getColor(android.R.color.white));
            textView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
            // The right padding separates one reason from the next inside the flow layout, and the
            // compound drawable padding separates the icon from its text.
            textView.setPadding(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_xxlarge), 0);
            if (getPreCheckedList().contains(position))
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checked_h, 0, 0, 0);
            else
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checked_n, 0, 0, 0);
            return textView;
        }
    }

}
