/*
 * Runs the chat screen for one order between the driver and its passenger. It loads the message
 * history, the driver's quick-reply phrases and whether sending is allowed, all through
 * NetRepository calls that each call showExtLayoutAction before the request and
 * closeExtLayoutAction in onAfterResponse. init reads orderId, uid, phone and orderStatus from the
 * "bundle_key" bundle, and every later request depends on those fields. msgList is shared by the
 * chat adapter, the RxBus push callback and the send path, which append to it and hand it back to
 * the adapter; fastReplyMsgList plays the same role for quick replies. An order at or past
 * ORDER_STATUS_COMPLETE gets a read-only screen with no subscription, no adapters and no requests.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.ChatAdapter;
import com.peltevo.carpooltaxi.driver.adapter.FastReplyAdapter;
import com.peltevo.carpooltaxi.driver.databinding.ActivityChatBinding;
import com.peltevo.carpooltaxi.driver.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.ChatBean;
import net.calronix.lazy.repository.net.dto.FastReplyMsgBean;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_COMPLETE;

/**
 * 聊天
 */
public class ChatActivity extends BaseActivity<ActivityChatBinding, NoneActivityViewModel> {
    private static final String TAG = "ChatActivity";
    /**
     * Set only in init from the bundle; passed as the second argument of the history request and
     * stamped on each locally echoed message.
     */
    private int uid;
    private int orderId;
    /**
     * Used only to build the title text.
     */
    private String phone;
    /**
     * Compared against ORDER_STATUS_COMPLETE: lower values allow chatting, while equal or higher
     * values give the read-only screen. It is set only in init.
     */
    private int orderStatus;

    /**
     * The list the chat adapter renders. getOrderSendMsgList swaps in a new list object, so code
     * that appends must read this field each time rather than keep an older reference.
     */
    private List<ChatBean> msgList = new ArrayList<>();
    /**
     * Backs the quick-reply adapter. A server result replaces it, addDefMsg refills it in place,
     * and addCommentLangeuage appends to it.
     */
    private List<FastReplyMsgBean> fastReplyMsgList = new ArrayList<>();

    /**
     * Layout manager of the chat list only, used to scroll to the newest message after each
     * change; the quick-reply list gets its own local manager.
     */
    private LinearLayoutManager manager;
    private ChatAdapter adapter;
    private FastReplyAdapter mFastReplyAdapter;

    /**
     * Shared parser for pushed chat JSON and for retyping the quick-reply list.
     */
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The order fields stored by init are reused and the new intent's extras are not read, so
        // the refresh always targets the same order. A completed order triggers no request, and
        // send permission is not checked again here.
        super.onNewIntent(intent);
        //回调刷新
        if (orderId == 0) {
            finishAction();
            Logger.t(TAG).d("订单为null");
            return;
        }
        if (orderStatus >= ORDER_STATUS_COMPLETE) {
            return;
        }
        getOrderSendMsgList(orderId, uid);

        //获取常用语
        getCommentLangeuage();
    }

    @Override
    public void init() {
        // Without the bundle the fields keep their defaults, so orderId stays 0 and the check
        // below returns before any view is set up.
        if (getIntent().hasExtra("bundle_key")) {
            //获取订单id
            orderId = getIntent().getBundleExtra("bundle_key").getInt("orderId");
            uid = getIntent().getBundleExtra("bundle_key").getInt("uid");
            phone = getIntent().getBundleExtra("bundle_key").getString("phone");
            orderStatus = getIntent().getBundleExtra("bundle_key").getInt("orderStatus");
        } else {
            finishAction();
        }
        if (orderId == 0) {
            finishAction();
            Logger.t(TAG).d("订单为null");
            return;
        }

        // The title is the passenger label followed by whatever Utils.getShowPhoneLastNum returns
        // for the phone.
        mBinding.tvTitle.setText("乘客" + Utils.getShowPhoneLastNum(phone));

        // Read-only branch: input disabled and the quick-reply and send buttons hidden. None of
        // the else branch runs, so adapter, manager and mFastReplyAdapter stay null and no RxBus
        // subscription exists.
        if (orderStatus >= ORDER_STATUS_COMPLETE) {
            mBinding.editContent.setHint("行程结束不可聊天");
            mBinding.editContent.setFocusable(false);
            mBinding.editContent.setEnabled(false);
            mBinding.tvFastReply.setVisibility(View.GONE);
            mBinding.tvSend.setVisibility(View.GONE);
        } else {
            //获取订单是否可以发送信息
            getOrderIsSendMsg(orderId);

            // Pushed messages arrive as JSON strings under the tag "RX_TAG_CHAT". The subscription
            // is bound to this activity and removed in onDestroy. Each accepted message is
            // appended to msgList and the list is scrolled to its end.
            RxBus.getDefault().subscribe(this, "RX_TAG_CHAT", new RxBus.Callback<String>() {
                @Override
                public void onEvent(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        ChatBean msg = mGson.fromJson(s, ChatBean.class);
                        // Pushed messages with uid 0 are ignored, as are empty strings and
                        // messages of the driver's other orders.
                        if (msg != null && msg.getUid() != 0 && msg.getOrderid() == orderId) {
                            msgList.add(msg);
                            adapter.replaceData(msgList);
                            // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so
                            // this scrolls to the last item the way scrollToPosition would.
                            manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                        }
                    }
                }
            });

            mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAction();
                }
            });

            // Tapping the quick-reply panel's own area closes it again.
            mBinding.rlFastReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBinding.rlFastReply.setVisibility(View.GONE);
                }
            });

            mBinding.tvFastReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInput();
                    // The keyboard is closed first, then the phrase panel is shown.
                    mBinding.rlFastReply.setVisibility(View.VISIBLE);
                }
            });

            mBinding.tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //为空不可发送
                    if (TextUtils.isEmpty(mBinding.editContent.getText())) {
                        // TextUtils.isEmpty checks only the length, so text made of spaces is
                        // still sent.
                        return;
                    }
                    //订单状态小于6，可发送
                    if (orderStatus < ORDER_STATUS_COMPLETE) {
                        hideInput();

                        //发送消息给乘客
                        driverMessageToUser(orderId, mBinding.editContent.getText().toString());
                    }
                }
            });

            mBinding.editContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int length = s.toString().length();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //聊天记录
            manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Stacking from the end anchors the items to the bottom of the RecyclerView, so a
            // short conversation sits at the bottom.
            manager.setStackFromEnd(true);
            mBinding.mRecyclerView.setLayoutManager(manager);
            adapter = new ChatAdapter(msgList);
            mBinding.mRecyclerView.setAdapter(adapter);
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only messages with send_user 1 offer the add-to-phrases dialog;
                    // driverMessageToUser marks the driver's own echoed messages with that value.
                    // Returning false leaves the long click unconsumed.
                    if (msgList.get(position).getSend_user() == 1) {
                        final NormalDialog dialog = new NormalDialog(ChatActivity.this);
                        dialog.isTitleShow(false)
                                .bgColor(Color.parseColor("#ffffff"))
                                .cornerRadius(5)
                                .content("确定将\"" + msgList.get(position).getContent() + "\"添加到常用消息吗？")
                                .btnNum(2)
                                .btnText("取消", "确定")
                                .contentGravity(Gravity.CENTER)
                                .contentTextColor(Color.parseColor("#333333"))
                                .dividerColor(Color.parseColor("#aaaaaa"))
                                .btnTextSize(15.5f, 15.5f)
                                .btnTextColor(Color.parseColor("#333333"))
                                .widthScale(0.85f)
                                .show();
                        // The first listener belongs to the cancel button and only dismisses. The
                        // second dismisses and then saves the message text as a phrase through
                        // addCommentLangeuage.
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();

                                        //添加常用回复消息
                                        addCommentLangeuage(msgList.get(position).getContent());
                                    }
                                });
                    }
                    return false;
                }
            });

            //快捷回复
            LinearLayoutManager manager = new LinearLayoutManager(this);
            // This local manager has the same name as the field and hides it inside this block
            // only; the field keeps pointing at the chat list's manager.
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mBinding.mRecyclerViewFastReply.setLayoutManager(manager);
            mFastReplyAdapter = new FastReplyAdapter(fastReplyMsgList);
            mBinding.mRecyclerViewFastReply.setAdapter(mFastReplyAdapter);
            mFastReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    hideInput();

                    //发送消息给乘客
                    driverMessageToUser(orderId, fastReplyMsgList.get(position).getContent());

                    mBinding.rlFastReply.setVisibility(View.GONE);
                }
            });

            //聊天记录
            getOrderSendMsgList(orderId, uid);
            //常用语
            getCommentLangeuage();
            //获取订单是否可以发送信息
            getOrderIsSendMsg(orderId);
        }
    }

    /**
     * 司机发送消息给乘客
     */
    private void driverMessageToUser(final int orderid, final String p) {
        // On success it shows the server tip, clears the input and appends a local copy instead of
        // reloading the history. The copy gets the device time formatted as "yyyy-MM-dd HH:mm:ss"
        // and send_user 1. A failure only shows the tip, leaving the list and the input untouched.
        showExtLayoutAction();
        NetRepository.driverMessageToUser(ChatActivity.this, orderid, p, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean dto) {
                super.onSuccess(dto);
                ToastUtils.showShort(dto.getTip());
                mBinding.editContent.setText("");
                // Any exception while building or showing the echo is swallowed, so the message is
                // sent but not shown until the history is loaded again.
                try {
                    ChatBean bean = new ChatBean();
                    bean.setUid(uid);
                    bean.setOrderid(orderid);
                    bean.setContent(p);
                    bean.setCtime(DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    bean.setSend_user(1);
                    msgList.add(bean);
                    adapter.replaceData(msgList);
                    manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(BaseBean dto) {
                super.onFail(dto);
                ToastUtils.showShort(dto.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    /**
     * 获取该订单聊天消息列表
     */
    private void getOrderSendMsgList(final int orderid, final int userIdOrDriver) {
        showExtLayoutAction();
        // The server list is serialized and parsed back through Gson with a TypeToken to get a
        // typed List of ChatBean, which then replaces msgList. An empty result leaves the current
        // messages as they are, and a failure changes nothing.
        NetRepository.getordersendmsg(ChatActivity.this, orderid, userIdOrDriver, new NetCallBackAdapter<BaseBean<List<ChatBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatBean>> dto) {
                super.onSuccess(dto);
                if (dto.getDataList().size() > 0) {
                    Gson gson = new Gson();
                    msgList = gson.fromJson(gson.toJson(dto.getDataList()), new TypeToken<List<ChatBean>>() {
                    }.getType());
                    adapter.replaceData(msgList);
                    manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                }
            }

            @Override
            public void onFail(BaseBean dto) {
                super.onFail(dto);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    /**
     * 获取常用语
     */
    private void getCommentLangeuage() {
        showExtLayoutAction();
        NetRepository.getCommentLangeuage(ChatActivity.this, new NetCallBackAdapter<BaseBean<List<FastReplyMsgBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<FastReplyMsgBean>> dto) {
                super.onSuccess(dto);
                // A non-empty server list replaces fastReplyMsgList. An empty list or a failed
                // request falls back to addDefMsg, so either outcome leaves the seven default
                // phrases in the panel.
                if (dto.getDataList().size() > 0) {
                    fastReplyMsgList = mGson.fromJson(mGson.toJson(dto.getDataList()), new TypeToken<List<FastReplyMsgBean>>() {
                    }.getType());
                    mFastReplyAdapter.replaceData(fastReplyMsgList);
                } else {

                    addDefMsg();
                }
            }

            @Override
            public void onFail(BaseBean dto) {
                super.onFail(dto);
                addDefMsg();
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    /**
     * Replaces whatever fastReplyMsgList already holds with the seven defaults.
     */
    private void addDefMsg() {
        // The clear happens in place, so the current list object is refilled rather than replaced.
        fastReplyMsgList.clear();
        fastReplyMsgList.add(new FastReplyMsgBean("您的手机号不正确，请点击派车司机电话联系我！"));
        fastReplyMsgList.add(new FastReplyMsgBean("您的电话打不通，请点击派车司机电话联系我！"));
        fastReplyMsgList.add(new FastReplyMsgBean("你好，请问定位准确吗？"));
        fastReplyMsgList.add(new FastReplyMsgBean("你好，我会准时到达，请耐心等待！"));
        fastReplyMsgList.add(new FastReplyMsgBean("你好，我这有点堵车，可能会晚到一会。"));
        fastReplyMsgList.add(new FastReplyMsgBean("我即将到达上车位置，请您提前做好乘车准备！"));
        fastReplyMsgList.add(new FastReplyMsgBean("我已到达上车位置，您过来了吗？"));

        mFastReplyAdapter.replaceData(fastReplyMsgList);
    }

    /**
     * 添加常用回复消息
     */
    private void addCommentLangeuage(final String content) {
        showExtLayoutAction();
        NetRepository.addCommentLangeuage(ChatActivity.this, content, new NetCallBackAdapter<BaseBean>() {

            @Override
            public void onSuccess(BaseBean dto) {
                super.onSuccess(dto);
                // The phrase is appended locally instead of reloading, so it shows up at the end
                // of the panel. Duplicates are not checked here.
                fastReplyMsgList.add(new FastReplyMsgBean(content));
                mFastReplyAdapter.replaceData(fastReplyMsgList);

                ToastUtils.showShort("常用语添加成功");
            }

            @Override
            public void onFail(BaseBean dto) {
                super.onFail(dto);
                ToastUtils.showShort(dto.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    /**
     * 订单是否可以发送消息
     */
    private void getOrderIsSendMsg(final int orderid) {
        showExtLayoutAction();
        NetRepository.getorderissendmsg(ChatActivity.this, orderid, new NetCallBackAdapter<BaseBean>() {

            @Override
            public void onSuccess(BaseBean dto) {
                super.onSuccess(dto);
                // A body whose isSuccess is false and a failed request both write the server tip
                // into the edit box as its text, disable the box and hide send. A passing check
                // clears the box and enables it again. The quick-reply button is not changed in
                // any of these cases.
                if (dto.isSuccess()) {
                    mBinding.editContent.setText("");
                    mBinding.editContent.setEnabled(true);
                    mBinding.tvSend.setVisibility(View.VISIBLE);
                } else {
                    mBinding.editContent.setText(dto.getTip());
                    mBinding.editContent.setEnabled(false);
                    mBinding.tvSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(BaseBean dto) {
                super.onFail(dto);
                mBinding.editContent.setText(dto.getTip());
                mBinding.editContent.setEnabled(false);
                mBinding.tvSend.setVisibility(View.GONE);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the RxBus callback that refers to this activity. It also runs on the
        // read-only screen, where nothing was subscribed.
        RxBus.getDefault().unregister(this);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ACTION_DOWN case does nothing, so every event goes on to the superclass unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘
     */
    private void hideInput() {
        // getCurrentFocus returns null when no view has focus. The exception that follows is
        // caught, and the keyboard is left as it is.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public int getRootViewLayoutId() {
        // Layout inflated for mBinding, which holds every view used above.
        return R.layout.activity_chat;
    }

    @Override
    public boolean supportExtLayout() {
        // Returning true opts into the ext layout that showExtLayoutAction and
        // closeExtLayoutAction toggle around every request in this screen.
        return true;
    }
}
