/*
 * Shows the detail records for one day. initNetTask requests the details for date, and
 * convertToBeanList parses the reply into jdDetailList instead of returning a list. onBeanListGot
 * then refreshes the adapter, which reads that shared field directly. The adapter lays rows out as
 * an optional header plus gxlist rows, an optional header plus xhlist rows, and a final footer.
 * getItemCount, getItemViewType and onBindViewHolder each recompute the same section offsets from
 * jdDetailList. date must be set before the views are built, because both the title and the
 * request read it.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.JDDetailList;
import com.peltevo.carpooltaxi.driver.bean.JDTongjiList;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.view.FooterViewHolder;
import com.peltevo.carpooltaxi.driver.view.LineViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class TJDetailFrag extends BaseListFragment {
    /**
     * Set by the caller before initViews and initNetTask run; a null value would make the title
     * start with "null".
     */
    public String date;
    /**
     * View type ids for section header rows and detail rows; onCreateViewHolder maps each one to
     * its own layout.
     */
    public static final int ViewType_LineItem = 100986;
    public static final int ViewType_TJDetailItem = 100987;
    /**
     * Holds the last parsed reply. It stays null until a response arrives, and while it is null
     * the adapter reports zero rows.
     */
    JDDetailList jdDetailList = null;

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        mTitleView.setTitle(date+"-快存明细");
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        // A back tap finishes the hosting activity; the null check covers a fragment that is no
        // longer attached.
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String json) {
        App app = App.getInstance();
        // The parsed result is kept in the field rather than returned, so the base class receives
        // null and the adapter builds its rows from jdDetailList itself.
        jdDetailList = app.getBeanFromJson(json, JDDetailList.class);
        return null;
    }

    @Override
    protected void onBeanListGot(List<BaseBean> dataList) {
        WaitingTask.closeDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        hideEmpty();
        mAdapter.notifyDataSetChanged();
        if(jdDetailList == null || jdDetailList.isResultFailed()){
            mAdapter.onFinishLoading(true);
            checkShowEmpty(mAdapter);
        }else{
            mAdapter.onFinishLoading(false);
        }
    }

    @Override
    protected void checkShowEmpty(BasePageAdapter adapter){
        // Emptiness is judged only by a missing or failed reply, not by list sizes. onBeanListGot
        // hides the empty view first, so a successful reply with both lists empty leaves it
        // hidden.
        if(jdDetailList == null || jdDetailList.isResultFailed()){
            showEmpty();
        }
    }

    @Override
    protected BasePageAdapter initAdapter() {
       return new TJDetailAdapter();
    }

    /**
     * deal the initial task.
     */
    @Override
    protected void initNetTask(int pageNumber) {
        // pageNumber is ignored; every load requests all details for date in one call.
        NetAdapter.jdDetail(getActivity(), date, new DataAsyncHandler());
    }

    @Override
    protected int getSizeInPage() {
        // The largest int serves as the page size, matching the single unpaged request.
        return Integer.MAX_VALUE;
    }

    /**
     * @return should the feature of SwipeRefresh behave plz reload.
     */
    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    class TJDetailAdapter extends BasePageAdapter<JDTongjiList.JDTongjiBean>{
        @Override
        public void init(RecyclerView view){
            super.init(view);
            // Hides the text of the loading row in this list.
            loadingView.mTextView.setVisibility(View.GONE);
        }

        @Deprecated
        @Override
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            // Rows are created and bound through the overridden onCreateViewHolder and
            // onBindViewHolder, so these base hooks throw if reached.
            throw new RuntimeException("Should not call this function,deprecated");
        }

        @Deprecated
        @Override
        public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            throw new RuntimeException("Should not call this function,deprecated");
        }

        @Override
        public int getItemCount() {
            // Each non-empty list adds its size plus one for its header, and the final +1 is the
            // footer. For example, gxlist 3 and xhlist 2 give (3+1)+(2+1)+1 = 8 rows, while no
            // reply gives 0 rows, not even the footer.
            if(jdDetailList == null){
                return 0;
            }
            int totalSize = 0;
            if(jdDetailList.gxlist != null && jdDetailList.gxlist.size()>0){
                totalSize += jdDetailList.gxlist.size()+1;
            }
            if(jdDetailList.xhlist != null && jdDetailList.xhlist.size()>0){
                totalSize += jdDetailList.xhlist.size()+1;
            }
            return totalSize+1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            if(viewholder instanceof TJDetailViewHolder){
                JDDetailList.JDDetailBean detailBean = null;
                TJDetailViewHolder tjDetailViewHolder = (TJDetailViewHolder) viewholder;
                // realpos is the index of the xhlist header: gxlist size plus one, or 0 when
                // gxlist is empty. With gxlist size 3, positions 1 to 3 read
                // gxlist.get(position-1), and position 5 reads xhlist.get(5-(4+1)), which is index
                // 0.
                int realpos = 0;
                if(jdDetailList.gxlist != null && jdDetailList.gxlist.size()>0){
                    realpos = jdDetailList.gxlist.size()+1;
                }
                if(position<realpos){
                    detailBean = jdDetailList.gxlist.get(position-1);
                }else{
                    detailBean = jdDetailList.xhlist.get(position-(realpos+1));
                }
                Calendar time = Calendar.getInstance();
                // gotime is taken as seconds; the long literal keeps the multiplication in long
                // arithmetic when it is turned into milliseconds.
                time.setTimeInMillis(detailBean.gotime * 1000L);
                String title = new SimpleDateFormat("MM月dd日").format(time.getTime());
                String content = "<font color='#00C08E'>"+new SimpleDateFormat("HH:mm").format(time.getTime())+"</font>";
                // The title joins the date, the colored hour and minute, a departure phrase chosen
                // by gosoon, the type text and a colored count. Html.fromHtml turns the font tags
                // into colored spans.
                content += detailBean.gosoon == 1 ? "下单 <font color='#00C08E'>尽快出发</font>":"出发";
                String count = " <font color='#00C08E'>"+detailBean.pnum+"</font> 人";
                // For type 2 the count shows pnum+1 with a different unit word instead of pnum.
                if(detailBean.type == 2){
                    count = " <font color='#00C08E'>"+(detailBean.pnum+1)+"</font> 座";
                }
                content += detailBean.getTypeStr(getActivity()) + count;
                title += content;
                tjDetailViewHolder.titleView.setText(Html.fromHtml(title));

                tjDetailViewHolder.typeView.setText(detailBean.getIntypeString());
                String offername = detailBean.offername;
                // offertype 1 selects one suffix; any other value selects the other.
                offername += detailBean.offertype==1?" 快存":" 绑定";
                tjDetailViewHolder.gxView.setText(offername);
                tjDetailViewHolder.xiaohaoView.setText(detailBean.outname+" 消耗");
            }else if(viewholder instanceof LineViewHolder){
                LineViewHolder lineViewHolder = (LineViewHolder) viewholder;
                // Header positions mirror getItemViewType. With gxlist present, its header is at 0
                // and the xhlist header is at gxlist size plus one. Without it, realpos is -1, so
                // position 0 is the xhlist header.
                int realpos = -1;
                int xiaohaoPos = 0;
                if(jdDetailList.gxlist != null && jdDetailList.gxlist.size()>0){
                    realpos = 0;
                    xiaohaoPos = jdDetailList.gxlist.size()+1;
                }if(position == realpos){
                    lineViewHolder.line_title.setText("快存订单列表");
                }else if(position == xiaohaoPos){
                    lineViewHolder.line_title.setText("消耗订单列表");
                }
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
            // Types not listed below fall through to null.
            if(viewType == ViewType_TJDetailItem){
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.tjdetail_item, viewGroup, false);
                return new TJDetailViewHolder(v);
            }else if(viewType == ViewType_LineItem){
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.token_order_lineitem, viewGroup, false);
                return new LineViewHolder(v);
            }else if (viewType == -1) {
                return super.onCreateViewHolder(viewGroup,viewType);
            }else if (viewType == 9999999) {
                return FooterViewHolder.createFooterViewHolder(getActivity(), viewGroup);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer. Among the rest, position 0 is the gxlist
            // header when gxlist has rows. Position gxlist size plus one (or 0 without gxlist) is
            // the xhlist header when xhlist has rows, and every other position is a detail row.
            if(position >= getItemCount()){
                return -1;
            }else{
                if(position == getItemCount() - 1){
                    return 9999999;
                }else{
                    int gxpos = -1;
                    int xhpos = 0;
                    if(jdDetailList.gxlist != null && jdDetailList.gxlist.size()>0){
                        gxpos = 0;
                        xhpos = jdDetailList.gxlist.size()+1;
                    }
                    if(gxpos == position){
                        return ViewType_LineItem;
                    }else if(jdDetailList.xhlist != null && jdDetailList.xhlist.size()>0 && xhpos == position){
                        return ViewType_LineItem;
                    }else{
                        return ViewType_TJDetailItem;
                    }
                }
            }
        }
    }

    class TJDetailViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tjdetail_item_title)
        public TextView titleView;
        @Bind(R.id.tjdetail_item_type)
        public TextView typeView;

        @Bind(R.id.tjdetail_item_gxinfo)
        public TextView gxView;

        @Bind(R.id.tjdetail_item_xhinfo)
        public TextView xiaohaoView;

        public TJDetailViewHolder(View v){
            super(v);
            // Fills the annotated fields from v, so they are set before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, v);
        }
    }
}
