/*
 * Shows a grid of preset area tags for the start or end address of the order being edited, and
 * writes the chosen tag into that order. onCreateView checks that the order data is present, and
 * initViews binds the views and picks which endpoint to edit. updateViews fills the title, the
 * buttons and up to 23 tag slots, and places an input button in the next free slot. Clicks copy a
 * tag into mOrder, open the manual address page, move from start tags to end tags, or leave for
 * the note, time or finish step. settingAddridx and areaGroupIdx are the shared state that decides
 * which tag list every method reads.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean.FixOrderLineAddrCategoryBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean.FixOrderLineAddrTagBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.ArrayList;

/**
 * The fragment is its own click listener, so one onClick handles the three buttons, all 24 tag
 * views and all six input views.
 */
public class NewRGPDAreaDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {

    //    0 未确定， 1 设置起点区域标签， 2 设置终点区域标签
    public int settingAddridx = 0;

    /**
     * Index into the current endpoint's list of tag categories, read by getShowingTagList. The
     * shown code only sets it to 0, so the first category is displayed.
     */
    int areaGroupIdx = 0;
    int areaTagid = -1;

    public ViewGroup nrgpddlg_bottom_container;

    public TextView newrgpd_areaselect_dlg_title;

    public TextView newrgpd_dlg_leftbt;
    public TextView newrgpd_dlg_midbt;
    public TextView newrgpd_dlg_rightbt;

    public LinearLayout newrgpd_areaselect_dlg_group_layout;
    public LinearLayout newrgpd_areaselect_dlg_addr_layout;


    public ViewGroup newrgpd_dlg_area_layout0;
    public TextView newrgpd_dlg_area_area00;
    public TextView newrgpd_dlg_area_area01;
    public TextView newrgpd_dlg_area_area02;
    public TextView newrgpd_dlg_area_area03;
    public View newrgpd_dlg_area_input0;


    public ViewGroup newrgpd_dlg_area_layout1;
    public TextView newrgpd_dlg_area_area10;
    public TextView newrgpd_dlg_area_area11;
    public TextView newrgpd_dlg_area_area12;
    public TextView newrgpd_dlg_area_area13;
    public View newrgpd_dlg_area_input1;


    public ViewGroup newrgpd_dlg_area_layout2;
    public TextView newrgpd_dlg_area_area20;
    public TextView newrgpd_dlg_area_area21;
    public TextView newrgpd_dlg_area_area22;
    public TextView newrgpd_dlg_area_area23;
    public View newrgpd_dlg_area_input2;


    public ViewGroup newrgpd_dlg_area_layout3;
    public TextView newrgpd_dlg_area_area30;
    public TextView newrgpd_dlg_area_area31;
    public TextView newrgpd_dlg_area_area32;
    public TextView newrgpd_dlg_area_area33;
    public View newrgpd_dlg_area_input3;

    public ViewGroup newrgpd_dlg_area_layout4;
    public TextView newrgpd_dlg_area_area40;
    public TextView newrgpd_dlg_area_area41;
    public TextView newrgpd_dlg_area_area42;
    public TextView newrgpd_dlg_area_area43;
    public View newrgpd_dlg_area_input4;

    public ViewGroup newrgpd_dlg_area_layout5;
    public TextView newrgpd_dlg_area_area50;
    public TextView newrgpd_dlg_area_area51;
    public TextView newrgpd_dlg_area_area52;
    public TextView newrgpd_dlg_area_area53;
    public View newrgpd_dlg_area_input5;

    /**
     * Builds a new array on each call, in row order: slot i is row i / 4, column i % 4, across 24
     * slots; for example, slot 9 is area21. Slot positions match tag list positions in updateViews
     * and onClick.
     */
    TextView[] areaTvs() {
        return new TextView[]{
                newrgpd_dlg_area_area00, newrgpd_dlg_area_area01, newrgpd_dlg_area_area02, newrgpd_dlg_area_area03,
                newrgpd_dlg_area_area10, newrgpd_dlg_area_area11, newrgpd_dlg_area_area12, newrgpd_dlg_area_area13,
                newrgpd_dlg_area_area20, newrgpd_dlg_area_area21, newrgpd_dlg_area_area22, newrgpd_dlg_area_area23,
                newrgpd_dlg_area_area30, newrgpd_dlg_area_area31, newrgpd_dlg_area_area32, newrgpd_dlg_area_area33,
                newrgpd_dlg_area_area40, newrgpd_dlg_area_area41, newrgpd_dlg_area_area42, newrgpd_dlg_area_area43,
                newrgpd_dlg_area_area50, newrgpd_dlg_area_area51, newrgpd_dlg_area_area52, newrgpd_dlg_area_area53
        };
    }

    /**
     * Row containers indexed 0 to 5, matching row i / 4 of areaTvs slot i.
     */
    ViewGroup[] areaLayoutViews() {
        return new ViewGroup[]{
                newrgpd_dlg_area_layout0, newrgpd_dlg_area_layout1, newrgpd_dlg_area_layout2,
                newrgpd_dlg_area_layout3, newrgpd_dlg_area_layout4, newrgpd_dlg_area_layout5
        };
    }

    /**
     * One input view per row, indexed like areaLayoutViews; updateViews shows only the one in the
     * row after the last tag.
     */
    View[] areaInputViews() {
        return new View[]{
                newrgpd_dlg_area_input0, newrgpd_dlg_area_input1, newrgpd_dlg_area_input2,
                newrgpd_dlg_area_input3, newrgpd_dlg_area_input4, newrgpd_dlg_area_input5
        };
    }

    /**
     * Returns false only while editing the start address (1) when the line also has end tags,
     * meaning a second tag page follows; in every other case the right button confirms. The
     * current line bean must be non-null when settingAddridx is 1.
     */
    @Override
    public boolean nextIsConfirmBt() {
        FixOrderInfoBean.FixOrderLineBean fixbean = getCurrentFixLineBean();
        if (settingAddridx == 1) {
            if (fixbean.eaddrtags == null || fixbean.eaddrtags.size() <= 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.new_rgpd_areaselect_dlg, container, false);
        // Any missing piece of order data closes the host activity. The root is returned unbound,
        // so the view fields stay null and initViews is skipped.
        if (mBean == null || mOrder == null || mFixBean == null || getCurrentFixLineBean() == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return root;
        }
        initViews(root);
        return root;
    }


    /**
     * Registers this fragment as listener on every clickable view. If the caller did not preset
     * settingAddridx, it then picks the endpoint, with start tags taking priority over end tags. A
     * preset value is kept, and areaGroupIdx stays at its default 0.
     */
    private void initViews(View root) {
        ButterKnife.bind(this, root);

        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);
        newrgpd_dlg_midbt.setOnClickListener(this);

        TextView[] tvs = areaTvs();
        for (int i = 0; i < tvs.length; i++) {
            TextView tv = tvs[i];
            tv.setOnClickListener(this);
        }
        View[] inputbts = areaInputViews();
        for (int i = 0; i < inputbts.length; i++) {
            View tv = inputbts[i];
            tv.setOnClickListener(this);
        }
        FixOrderInfoBean.FixOrderLineBean fixbean = getCurrentFixLineBean();

        if (settingAddridx <= 0) {
            if (fixbean.saddrtags != null && fixbean.saddrtags.size() > 0) {
                settingAddridx = 1;
                areaGroupIdx = 0;
                areaTagid = mOrder.saddrtagid;
            } else if (fixbean.eaddrtags != null && fixbean.eaddrtags.size() > 0) {
                settingAddridx = 2;
                areaGroupIdx = 0;
                areaTagid = mOrder.eaddrtagid;
            } else {
                // 起点终点都没有区域标签，直接进入备注页
                doNext(true, false);
                // doNext(true, false) above goes to the note page without the address check.
                // Returning here skips updateViews, which would fail reading a null or empty tag
                // category list.
                return;
            }
        }


        updateViews();
    }

    /**
     * Returns the tags of category areaGroupIdx, from the start list when settingAddridx is 1 and
     * from the end list otherwise, including when it is 0. The chosen list must be non-null and
     * hold that index, or get throws.
     */
    public ArrayList<FixOrderLineAddrTagBean> getShowingTagList() {
        FixOrderInfoBean.FixOrderLineBean fixbean = getCurrentFixLineBean();
        FixOrderLineAddrCategoryBean addrCategoryBean;
        if (settingAddridx == 1) {
            addrCategoryBean = fixbean.saddrtags.get(areaGroupIdx);
        } else {
            addrCategoryBean = fixbean.eaddrtags.get(areaGroupIdx);
        }
        return addrCategoryBean.tags;
    }


    /**
     * Redraws the whole page from settingAddridx and mOrder, so it runs again whenever the
     * endpoint switches.
     */
    private void updateViews() {
        FixOrderInfoBean.FixOrderLineBean fixbean = getCurrentFixLineBean();

        String title = "";
        // The title is the line's endpoint name plus 位置, followed in parentheses by the address
        // already set on the order, or by the digits from getShowPhoneLastNum when that address is
        // empty.
        String phonestr = "(" + mOrder.getShowPhoneLastNum() + ")";
        if (settingAddridx == 1) {
            title = fixbean.saddr + "位置";
            if (TextUtils.isEmpty(mOrder.saddr))
                title += phonestr;
            else {
                title += "(" + mOrder.saddr + ")";
            }
        } else {
            title = fixbean.eaddr + "位置";
            if (TextUtils.isEmpty(mOrder.eaddr))
                title += phonestr;
            else {
                title += "(" + mOrder.eaddr + ")";
            }
        }
        newrgpd_areaselect_dlg_title.setText(title);

        // In the confirm layout the middle button (note page) is shown and the right button reads
        // 确认 (confirm); otherwise the right button reads 下一步 (next) and moves on to the end tags.
        if (nextIsConfirmBt()) {
            newrgpd_dlg_midbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_rightbt.setText("确认");
        } else {
            newrgpd_dlg_midbt.setVisibility(View.GONE);
            newrgpd_dlg_rightbt.setText("下一步");
        }

        if (needshowPrevBt())
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
        else
            newrgpd_dlg_leftbt.setVisibility(View.GONE);


        ArrayList<FixOrderLineAddrTagBean> tagbeans = getShowingTagList();

        TextView[] tvs = areaTvs();
        View[] inputbtns = areaInputViews();
        for (int i = 0; i < inputbtns.length; i++) {
            inputbtns[i].setVisibility(View.GONE);
        }
        ViewGroup[] viewgroups = areaLayoutViews();

        int index = 0;
        // Fills at most 23 slots, stopping at tvs.length - 2, so slot index always exists for the
        // input button; tags past the 23rd are not shown. After the loop, index equals the number
        // of filled slots.
        for (index = 0; index <= tvs.length - 2 && index < tagbeans.size(); index++) {
            FixOrderLineAddrTagBean tag = tagbeans.get(index);
            TextView tv = tvs[index];
            tv.setText(tag.name);
            tv.setTag(tag.tagid);
            tv.setVisibility(View.VISIBLE);
        }

        // add input bt: 输入按钮放在最后一个标签之后的位置
        int btIdx = index / 4;
        // The input view is removed first because addView rejects a view that already has a
        // parent, and updateViews can run more than once. tvs[index] is hidden so the button takes
        // its place.
        viewgroups[btIdx].removeView(inputbtns[btIdx]);
        tvs[index].setVisibility(View.GONE);
        // The child position within the row is index + 1 - btIdx * 4, the column plus one. For
        // example, 6 tags give index 6, row 1, column 2 and position 3 in layout1, while 0 tags
        // give row 0, position 1.
        viewgroups[btIdx].addView(inputbtns[btIdx], index + 1 - btIdx * 4);
        inputbtns[btIdx].setVisibility(View.VISIBLE);
        index++;
        // The rest of the button's row is made INVISIBLE, which keeps the grid columns aligned;
        // with 6 tags only slot 7 is affected.
        for (; index < btIdx * 4 + 4; index++) {
            TextView tv = tvs[index];
            tv.setVisibility(View.INVISIBLE);
        }
        // Rows after the button's row are collapsed with GONE; with 6 tags these are slots 8 to
        // 23.
        for (; index < tvs.length; index++) {
            TextView tv = tvs[index];
            tv.setVisibility(View.GONE);
        }
        // Highlights the tag whose id matches the order's stored tag id for this endpoint,
        // searching only the displayed slots. No match gives -1 and no highlight.
        int selectedTagid = settingAddridx == 1 ? mOrder.saddrtagid : mOrder.eaddrtagid;
        int selectedidx = -1;
        if (tagbeans != null) {
            for (int i = 0; i < tagbeans.size() && i <= tvs.length - 2; i++) {
                FixOrderLineAddrTagBean tag = tagbeans.get(i);
                if (selectedTagid == tag.tagid) {
                    // select
                    selectedidx = i;
                    break;
                }

            }
        }
        setAreaTvSelect(selectedidx);
    }

    /**
     * Button ids are checked first; tag views and input views are then matched by id against their
     * arrays.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newrgpd_dlg_leftbt:
                doPrev();
                return;
            case R.id.newrgpd_dlg_midbt:
                doNext(true, true);
                return;
            case R.id.newrgpd_dlg_rightbt:
                doNext(false, true);
                return;
        }

        TextView[] tvs = areaTvs();
        for (int i = 0; i < tvs.length; i++) {
            TextView tv = tvs[i];
            if (tv.getId() == v.getId()) {
                ArrayList<FixOrderLineAddrTagBean> tagbeans = getShowingTagList();
                // Index i is a valid list position because only slots below the tag count are
                // visible and clickable.
                FixOrderLineAddrTagBean tag = tagbeans.get(i);

                // A tag sets the address text, the coordinates and the tag id of the edited
                // endpoint; updateViews later uses the tag id to restore the highlight.
                if (settingAddridx == 1) {
                    mOrder.saddr = tag.name;
                    mOrder.slat = tag.lat;
                    mOrder.slng = tag.lng;
                    mOrder.saddrtagid = tag.tagid;
                } else {
                    mOrder.eaddr = tag.name;
                    mOrder.elat = tag.lat;
                    mOrder.elng = tag.lng;
                    mOrder.eaddrtagid = tag.tagid;
                }
                setAreaTvSelect(i);
                return;
            }
        }

        View[] inputbts = areaInputViews();
        for (int i = 0; i < inputbts.length; i++) {
            View inputbt = inputbts[i];
            if (inputbt.getId() == v.getId()) {
                goInputAreaPage();
                return;
            }

        }

        // Reached only for a view id not matched above; it just redraws.
        updateViews();
    }

    /**
     * Resets all 24 backgrounds before highlighting, so at most one slot is green: rows 0, 2 and 4
     * get the next_bg drawable, and rows 1, 3 and 5 get opaque white. A negative idx leaves none
     * highlighted; for example, idx 5 turns area11 green.
     */
    void setAreaTvSelect(int idx) {
        TextView[] tvs = areaTvs();
        for (int i = 0; i < tvs.length; i++) {
            TextView tv = tvs[i];
            if ((i / 4) % 2 == 0) {
                tv.setBackground(getResources().getDrawable(R.drawable.newrgpd_dlg_next_bg));
            } else {
                tv.setBackgroundColor(0xffffffff);
            }
        }

        if (idx >= 0) {
            TextView tv = tvs[idx];
            tv.setBackground(getResources().getDrawable(R.drawable.newrgpd_dlg_light_green_bg));
        }
    }

    /**
     * Passes the same mBean, mOrder and mFixBean objects and the current settingAddridx, so the
     * input page edits the same endpoint of the same order.
     */
    void goInputAreaPage() {
        NewRGPDInputAddrDlgFrag frag = new NewRGPDInputAddrDlgFrag();
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        frag.settingAddridx = this.settingAddridx;
        jumpToFrag(frag);
    }

    /**
     * Lets the base class handle back navigation first; if it does not, this returns to the
     * time-only page. It always reports true.
     */
    @Override
    public boolean doPrev() {
        if (super.doPrev())
            return true;

        NewRGPDTimeOnlyDlgFrag frag = new NewRGPDTimeOnlyDlgFrag();
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
        return true;
    }

    /**
     * goNote selects the note page over the confirm or next step. needCheck requires a non-empty
     * address for the endpoint being edited; otherwise the user sees 请选择或录入地址 (please choose or
     * enter an address) and nothing else happens.
     */
    void doNext(boolean goNote, boolean needCheck) {

        if (needCheck) {
            String addr = settingAddridx == 1 ? mOrder.saddr : mOrder.eaddr;
            if (TextUtils.isEmpty(addr)) {
                YYUtil.toastUser(getActivity(), "请选择或录入地址");
                return;
            }
        }


        if (goNote) {
            gonotePage();
        } else {
            // On the start page with end tags present, this switches to the end tags in place and
            // reuses the same views; otherwise the order is finished.
            if (nextIsConfirmBt()) {
                finishAndSetResult();
            } else {
                FixOrderInfoBean.FixOrderLineBean fixbean = getCurrentFixLineBean();
                if (settingAddridx == 1 && fixbean.eaddrtags != null && fixbean.eaddrtags.size() > 0) {
                    settingAddridx = 2;
                    updateViews();
                }
            }
        }

    }


    /**
     * Hands the shared order objects to the note page; this fragment does no further work after
     * jumpToFrag.
     */
    void gonotePage() {
        NewRGPDNoteDlgFrag frag = new NewRGPDNoteDlgFrag();
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
    }
}
