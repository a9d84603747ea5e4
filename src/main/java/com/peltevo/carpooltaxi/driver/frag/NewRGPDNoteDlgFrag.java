/*
 * Dialog page where the user edits the order note, either by typing or by tapping tags taken from
 * mFixBean.notetags. onCreateView builds the page only when the beans are set and mFixBean lists
 * the order's line. initViews then binds the views, fills the edit box from mOrder.note and wires
 * up the tag layout. Tapping a tag appends its text to the box unless checkTagExist finds it
 * already there. The right button writes the box text back into mOrder.note and hands the order to
 * the host through finishAndSetResult.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewRGPDNoteDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {
    public ViewGroup nrgpddlg_bottom_container;

    public TextView newrgpd_noteinput_dlg_title;

    public EditText newrgpd_noteinput_dlg_et;

    public TagFlowLayout newrgpd_noteinput_dlg_tag_layout;

    public TextView newrgpd_dlg_leftbt;

    public TextView newrgpd_dlg_rightbt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.new_rgpd_noteinput_dlg, container, false);
        if (mBean == null ||
                mOrder == null ||
                mFixBean == null ||
                getCurrentFixLineBean() == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return ret;
        }
        initViews(ret);
        return ret;
    }

    @Override
    public FixOrderInfoBean.FixOrderLineBean getCurrentFixLineBean() {
        if (mFixBean.lineinfos == null) return null;
        for (int i = 0; i < mFixBean.lineinfos.size(); i++) {
            FixOrderInfoBean.FixOrderLineBean l = mFixBean.lineinfos.get(i);
            // mOrder.lineid is turned into its string form for the comparison, so lineid 12
            // matches the string "12"; the first matching entry wins.
            if (TextUtils.equals(l.lineid, "" + mOrder.lineid)) {
                return l;
            }
        }
        return null;
    }

    public boolean checkTagExist(String notestr, String namestr) {
        if (TextUtils.isEmpty(notestr) || TextUtils.isEmpty(namestr)) {
            return false;
        }
        // The regex splits on either an ASCII comma or a full-width comma, so "A，B,C" yields A, B
        // and C. Pieces are not trimmed, so in "A, B" the piece " B" does not match the tag "B".
        String[] nstrs = notestr.split(",|，");
        for (int m = 0; m < nstrs.length; m++) {
            if (TextUtils.equals(namestr, nstrs[m])) {
                return true;
            }
        }
        return false;
    }

    private void initViews(View ret) {
        ButterKnife.bind(this, ret);

        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);

        newrgpd_noteinput_dlg_et.setText(mOrder.note);
        newrgpd_noteinput_dlg_et.setEnabled(true);

        newrgpd_noteinput_dlg_tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes notetags, the same list handed to the TagAdapter below, so the
                // tapped view and the looked-up name always agree.
                String nameStr = mFixBean.notetags.get(position);
                String etStr = newrgpd_noteinput_dlg_et.getText().toString();
                if (checkTagExist(etStr, nameStr)) {
                    YYUtil.toastUser(getActivity(), "标签已经添加");
                    return true;
                }
                // Joins with an ASCII comma unless the text already ends in either kind of comma.
                // For example, "A" plus tag "B" gives "A,B", while "A，" plus "B" gives "A，B".
                if (!TextUtils.isEmpty(etStr)) {
                    if (etStr.endsWith(",") || etStr.endsWith("，")) {
                        etStr += nameStr;
                    } else {
                        etStr += "," + nameStr;
                    }
                } else {
                    etStr += nameStr;
                }
                newrgpd_noteinput_dlg_et.setText(etStr);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        newrgpd_noteinput_dlg_tag_layout.setAdapter(new TagAdapter<String>(mFixBean.notetags) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView t = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.new_rgpd_noteinput_tagitem,
                        newrgpd_noteinput_dlg_tag_layout, false);
                // The tag text is wrapped in <u> and parsed as HTML to underline it, so any markup
                // inside a tag string is interpreted too.
                t.setText(Html.fromHtml("<u>" + item + "</u>"));
                return t;
            }
        });

        updateViews();
    }

    private void updateViews() {

        String showid = mOrder.getShowPhoneLastNum();
        String title = "录入备注" + "(" + showid + ")";
        newrgpd_noteinput_dlg_title.setText(title);

        // This page overrides nextIsConfirmBt to return true and needshowPrevBt to return false.
        // As a result the right button always reads as confirm and the left one is hidden.
        if (nextIsConfirmBt()) {
            newrgpd_dlg_rightbt.setText("确认");
        } else {
            newrgpd_dlg_rightbt.setText("下一步");
        }

        if (needshowPrevBt()) {
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
        } else {
            newrgpd_dlg_leftbt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newrgpd_dlg_leftbt:
                doPrev();
                break;
            case R.id.newrgpd_dlg_rightbt:
                doNext();
                break;
            // Clicks from any other view only refresh the title and the buttons.
            default:
                updateViews();
                break;
        }
    }

    @Override
    public boolean nextIsConfirmBt() {
        // 备注页面显示确认按钮
        return true;
    }

    @Override
    public boolean needshowPrevBt() {
        return false;
    }

    void doNext() {
        String note = newrgpd_noteinput_dlg_et.getText().toString();
        TextUtils.isEmpty(note);
        // Even an empty note is written, replacing whatever mOrder.note held before.
        mOrder.note = note;
        finishAndSetResult();
    }
}
