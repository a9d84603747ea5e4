/*
 * Lists the notes of one DateBillItem in a RecyclerView and lets the user delete each note after a
 * confirmation prompt. The adapter reads noteList straight from the item it is given, and each
 * deletion removes the entry from that same list, so the caller sees the change on its own object.
 * DateBillModifyDialog refreshes its labels when this dialog closes. The OK button only dismisses.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DateBillDriver;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;

public class DateBillModifyNoteDialog extends Dialog implements View.OnClickListener {

    private RecyclerView mViewList;

    private DateBillListAdapter mAdapter;

    private DateBillDriver.DateBillItem mDateBillItem;

    public DateBillModifyNoteDialog(Context context, DateBillDriver.DateBillItem dateBillItem) {
        super(context, R.style.new_dialog_style);
        mDateBillItem = dateBillItem;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_bill_modify_note, null);

        View contentView = view.findViewById(R.id.layout_content);
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        height = height / 3;
        // The content area is fixed at one third of the screen height, so a 1920 px screen gives
        // 640. The cast requires the content view to sit inside a RelativeLayout, and the params
        // object is changed in place before setContentView.
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        relParams.height = height;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewList = (RecyclerView) view.findViewById(R.id.recycler_view);
        mViewList.setLayoutManager(linearLayoutManager);
        mAdapter = new DateBillListAdapter(getContext());
        mViewList.setItemAnimator(new DefaultItemAnimator());
        mViewList.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mViewList.setAdapter(mAdapter);
        // The adapter is attached before its data is set, and getItemCount returns 0 until then.
        mAdapter.setData(mDateBillItem);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
        }
    }

    /**
     * position is the adapter index stored on the row's delete button when the row was last bound.
     */
    private void onItemDeleteBtnClick(final int position) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title)
                .setMessage("确定要删除该备注吗")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        confirmDeleteBtnClick(position);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    private void confirmDeleteBtnClick(int position) {
        // Removing a note shifts every later note down one index. The full rebind that follows
        // resets each delete button's tag to its new index.
        mDateBillItem.noteList.remove(position);
        mAdapter.setData(mDateBillItem);
        mAdapter.notifyDataSetChanged();
    }

    public class DateBillListAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;

        /**
         * Holds the same item as the dialog's mDateBillItem, so removals made in
         * confirmDeleteBtnClick are seen here.
         */
        private DateBillDriver.DateBillItem mDateBillItem;

        public DateBillListAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        public void setData(DateBillDriver.DateBillItem dateBillItem) {
            mDateBillItem = dateBillItem;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item_modify_date_bill_note, parent, false);
            RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry returns early and leaves the row unbound.
            DateBillDriver.Note seatItem = mDateBillItem.noteList.get(position);
            if (seatItem == null) {
                return;
            }

            MyViewHolder itemHolder = (MyViewHolder) holder;
            // price / 100 is integer division, so a price of 550 shows as 5.
            itemHolder.tvNote.setText(seatItem.note + " " + seatItem.price / 100);
            // Storing the index in the tag lets the click handler read it when the button is
            // clicked, after rebinding has updated it.
            itemHolder.btnDelete.setTag(position);
            itemHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    onItemDeleteBtnClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null item or a null list shows an empty list instead of failing.
            return mDateBillItem == null || mDateBillItem.noteList == null ? 0 : mDateBillItem.noteList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView btnDelete;

            public TextView tvNote;

            public MyViewHolder(View view) {
                super(view);
                // ButterKnife fills btnDelete and tvNote from the row layout through the matching
                // ViewBinder. A failure is only printed, which leaves both fields null.
                try {
                    ButterKnife.bind(this, view);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
