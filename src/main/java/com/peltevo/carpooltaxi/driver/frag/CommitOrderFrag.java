/*
 * Lets a driver submit an order in one of two ways: a recorded voice clip plus a phone number, or
 * typed phone numbers plus order details. Three recording fields (recordState, haveRecorded,
 * recordPlaying) are the only inputs updateRecordPlayBt reads to set the record, play and tip
 * texts. initViews must run generateAudioSaveFilepath before any record or play call, since both
 * use recordedAudio. Extra phone numbers collect in addedNumbers and are comma-joined ahead of the
 * edit-box number. Both submit paths show a wait dialog, post through NetAdapter, and on success
 * finish the host activity with RESULT_OK.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.milelin.contact.AppData;
import com.peltevo.carpooltaxi.driver.ActivityForFragmentNormal;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class CommitOrderFrag extends BaseOrderFragment implements View.OnClickListener {
    /**
     * Folder path relative to external storage, or to the app cache dir when storage is not
     * mounted.
     */
    public static final String AudioSaveDirname = "carpool/audiosave";

    /**
     * Only two recording states exist; playback is tracked separately in recordPlaying.
     */
    static final int RecordState_Idle = 0;
    static final int RecordState_Recording = 1;

    EditText phoneEditText, noteEditText;
    TextView recordTV, playTV, confirmTV, recordTipTV,inputOrderInfoTV;
    /**
     * Only stopRecord sets this, and only to true, so once a clip exists the UI keeps offering
     * re-record and play.
     */
    boolean haveRecorded = false;
    int recordState = RecordState_Idle;
    File recordedAudio;
    CheckBox inputNoSendSms, recordNoSendSms;

    TitleView titleView;
    View addNumberBt, clearNumbersView, addedNumbersLayout;
    TextView addedNumbersTv;
    /**
     * Numbers queued with the add button, kept in insertion order; addNumber refuses duplicates,
     * so each entry is unique.
     */
    ArrayList<String> addedNumbers = new ArrayList<String>();
    /**
     * When non-empty by the time initViews runs, this prefills the phone field.
     */
    public String inphone;

    /**
     * Recording takes priority over playback. While recording, play is hidden. Otherwise play is
     * shown only once a clip exists, and the record label switches between start and restart.
     */
    void updateRecordPlayBt() {
        if (recordPlaying) {
            playTV.setText(R.string.stop);
        } else {
            playTV.setText(R.string.play);
        }

        if (recordState == RecordState_Recording) {
            recordTV.setText(R.string.stop_record);
            playTV.setVisibility(View.INVISIBLE);
            recordTipTV.setText(R.string.recording_tip);
        } else {
            if (haveRecorded) {
                recordTV.setText(R.string.restart_record);
                playTV.setVisibility(View.VISIBLE);
                recordTipTV.setText(R.string.restart_record_tip);
            } else {
                recordTV.setText(R.string.start_record);
                playTV.setVisibility(View.INVISIBLE);
                recordTipTV.setText(R.string.start_record_tip);
            }
        }
    }

    /**
     * Non-null only from startRecord until stopRecord or a failed prepare, so stopRecord can be
     * called safely when nothing is recording.
     */
    MediaRecorder mRecorder;
    private MediaPlayer mPlayer = null;

    boolean recordPlaying = false;

    /**
     * Picks external storage when mounted, else the cache dir, and creates carpool/audiosave if
     * missing. The file name is a timestamp plus ".amr" with dots as time separators, so 14:05:09
     * becomes "14.05.09".
     */
    public void generateAudioSaveFilepath() {
        File extFileDir;
        if (Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState())) {
            extFileDir = Environment.getExternalStorageDirectory();
        } else {
            extFileDir = getActivity().getCacheDir();
        }

        File audioSaveDir = new File(extFileDir, AudioSaveDirname);
        if (!audioSaveDir.exists()) {
            audioSaveDir.mkdirs();
        }

        Calendar cal = Calendar.getInstance();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(cal.
                getTime());
        String filename = dateStr + ".amr";
        File recordFile = new File(audioSaveDir, filename);

        // Only the path is chosen here; a leftover file with the same second-resolution name is
        // deleted so recording starts from an empty file.
        if (recordFile.exists()) {
            recordFile.delete();
        }

        // In this file it is called once, from initViews, so every re-record writes to this same
        // path.
        recordedAudio = recordFile;
    }

    /**
     * MediaRecorder requires source, format, encoder and output file to be set before prepare. If
     * prepare throws, the recorder is released and the state stays idle, with a toast about
     * storage.
     */
    void startRecord() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(recordedAudio.getAbsolutePath());

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            mRecorder.release();
            mRecorder = null;
            YYUtil.toastUser(getActivity(), "初始化失败，请确认存储卡存在且有空闲的存储空间或重启手机");
            return;
        }

        // The state flips to recording only after start succeeds, so a failed prepare leaves the
        // buttons unchanged.
        mRecorder.start();
        recordState = RecordState_Recording;
        updateRecordPlayBt();
    }

    /**
     * Releases the recorder if one is active. haveRecorded is set even when nothing was recording.
     * Pass false for updateUi when the views may already be gone, as in onDestroy.
     */
    void stopRecord(boolean updateUi) {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }

        haveRecorded = true;
        recordState = RecordState_Idle;

        if (updateUi) {
            updateRecordPlayBt();
        }
    }

    /**
     * Any IOException from setting the source, preparing or starting releases the player and shows
     * a toast without changing state. The completion listener resets state through
     * stopPlayRecord(true) when the clip ends.
     */
    void playRecord() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(recordedAudio.getAbsolutePath());
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayRecord(true);
                }
            });
        } catch (IOException e) {
            mPlayer.release();
            mPlayer = null;
            YYUtil.toastUser(getActivity(), "播放失败，请确认录音文件未被删除");
            return;
        }

        recordPlaying = true;
        updateRecordPlayBt();
    }

    /**
     * Release alone ends playback; safe to call when no player exists because of the null check.
     */
    void stopPlayRecord(boolean updateUi) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        recordPlaying = false;

        if (updateUi) {
            updateRecordPlayBt();
        }
    }

    /**
     * Toggles between recording and idle; it does not stop playback first.
     */
    void onRecordBtClick() {
        if (recordState == RecordState_Recording) {
            stopRecord(true);
        } else {
            startRecord();
        }
    }

    void onPlayBtClick() {
        // Guards against the file being missing, e.g. before the first recording or after it was
        // deleted externally.
        if (!recordedAudio.exists()) {
            YYUtil.toastUser(getActivity(), "录音文件不存在");
            return;
        }

        if (recordPlaying) {
            stopPlayRecord(true);
        } else {
            playRecord();
        }
    }

    /**
     * Only the edit-box number is sent, not addedNumbers. Playback and any recording are stopped
     * first so the file is closed before upload, and a clip must exist.
     */
    void commitPhoneOrder() {
        final String phone = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            YYUtil.toastUser(getActivity(), "请输入手机号");
            return;
        }

        if (recordPlaying) {
            stopPlayRecord(true);
        }
        if (recordState == RecordState_Recording) {
            stopRecord(true);
        }

        if (!haveRecorded) {
            YYUtil.toastUser(getActivity(), "请先录音");
            return;
        }

        // The wait dialog is closed in both callbacks unless the fragment has lost its activity by
        // then.
        WaitingTask.showWait(getActivity());
        NetAdapter.commitOrder(getActivity(), recordNoSendSms.isChecked(), phone,
                recordedAudio.getAbsolutePath(), new AsyncStringHandler() {

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        // The response may arrive after the fragment is detached; then
                        // getActivity() is null and nothing is touched.
                        if (getActivity() == null) {
                            return;
                        }

                        WaitingTask.closeDialog();

                        App app = App.getInstance();
                        BaseBean respBean = app.getBeanFromJson(s, BaseBean.class);
                        // The server tip is shown if present, otherwise a generic success toast.
                        // The screen closes only when isResultSuccess() holds.
                        if (TextUtils.isEmpty(respBean.tip)) {
                            YYUtil.toastUser(getActivity(), "提交成功");
                        } else {
                            YYUtil.toastUser(getActivity(), respBean.tip);
                        }
                        if (respBean.isResultSuccess()) {
                            AppData.getAppdata(getActivity()).commitOrderSucc(phone,
                                    getActivity());
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }

                        WaitingTask.closeDialog();

                        CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                    }
                });

    }

    /**
     * Dispatches every clickable view registered in initViews by its id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.co_record_tv) {//录音
            onRecordBtClick();
        } else if (id == R.id.co_commit_tv) {//提交订单
            commitPhoneOrder();
        } else if (id == R.id.co_play_tv) {//试听
            onPlayBtClick();
        } else if (id == R.id.input_orderinfo) {
            //填写手机号并完善订单信息
            String inphones = phoneEditText.getText().toString();
            // Needs at least one queued number or a typed one. For example, queued "a","b" with
            // "c" typed gives "a,b,c"; with an empty box it gives "a,b,".
            if (addedNumbers.size() <= 0 && TextUtils.isEmpty(inphones)) {
                YYUtil.toastUser(getActivity(), "请输入手机号");
                return;
            }
            if (addedNumbers.size() > 0) {
                inphones = getAddedNumberString() + "," + inphones;
            }
            UserOrderBean huanjingBean = new UserOrderBean();
            huanjingBean.intype = 5;
            huanjingBean.phone = inphones;
            // The bean carries intype 5 and the combined numbers into the inherited
            // setOrderBaseInfo.
            setOrderBaseInfo(huanjingBean, true, true, true);
        } else if (id == R.id.clear_added_numbers) {
            // Only the list and its visibility are reset; the stale text is overwritten by the
            // next addNumber.
            addedNumbers.clear();
            addedNumbersLayout.setVisibility(View.GONE);
        } else if (id == R.id.input_add_more_number) {
            addNumber();
        }
    }

    /**
     * An empty box is rejected. A duplicate clears the box and shows a toast without adding.
     * Otherwise the number is appended, the box is cleared and the list text is refreshed and
     * shown.
     */
    void addNumber() {
        String shoujihao = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(shoujihao)) {
            YYUtil.toastUser(getActivity(), "请输入手机号");
            return;
        }
        int idx = addedNumbers.indexOf(shoujihao);
        if (idx >= 0) {
            {
                YYUtil.toastUser(getActivity(), "手机号已经添加");
                phoneEditText.setText("");
                return;
            }
        }
        phoneEditText.setText("");
        addedNumbers.add(shoujihao);

        String s = "已添加号码：" + getAddedNumberString();
        addedNumbersTv.setText(s);
        addedNumbersLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Comma-joins addedNumbers with no trailing separator: ["a","b"] gives "a,b", and an empty
     * list gives "".
     */
    String getAddedNumberString() {
        String ans = "";
        for (int i = 0; i < addedNumbers.size(); i++) {
            ans += addedNumbers.get(i);
            if (i < addedNumbers.size() - 1) {
                ans += ",";
            }
        }

        return ans;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // doneStringId is assigned after initViews, so nothing in initViews can rely on it.
        View rootView = inflater.inflate(R.layout.activity_commitorder, container, false);
        initViews(rootView);
        doneStringId = R.string.commit;
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        phoneEditText = (EditText) rootView.findViewById(R.id.co_phone);
        noteEditText = (EditText) rootView.findViewById(R.id.co_note);
        recordTV = (TextView) rootView.findViewById(R.id.co_record_tv);
        playTV = (TextView) rootView.findViewById(R.id.co_play_tv);
        confirmTV = (TextView) rootView.findViewById(R.id.co_commit_tv);
        recordTipTV = (TextView) rootView.findViewById(R.id.co_recording_tip);
        inputOrderInfoTV = (TextView) rootView.findViewById(R.id.input_orderinfo);
        inputNoSendSms = (CheckBox) rootView.findViewById(R.id.input_no_sms_send);
        recordNoSendSms = (CheckBox) rootView.findViewById(R.id.record_no_sms_send);
        addNumberBt = rootView.findViewById(R.id.input_add_more_number);
        addedNumbersLayout = rootView.findViewById(R.id.added_numbers_layout);
        addedNumbersTv = (TextView) rootView.findViewById(R.id.added_numbers);
        clearNumbersView = (View) rootView.findViewById(R.id.clear_added_numbers);
        confirmTV.setOnClickListener(this);
        playTV.setOnClickListener(this);
        recordTV.setOnClickListener(this);
        inputOrderInfoTV.setOnClickListener(this);
        clearNumbersView.setOnClickListener(this);
        addNumberBt.setOnClickListener(this);
        if (!TextUtils.isEmpty(inphone)) {
            phoneEditText.setText(inphone);
        }
        // Must precede updateRecordPlayBt and any click handler, because record and play read
        // recordedAudio.
        generateAudioSaveFilepath();
        updateRecordPlayBt();
        titleView = (TitleView) rootView.findViewById(R.id.title_view);
        titleView.setTitle(R.string.commit_order);
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        titleView.setTitleRightText(getString(R.string.mycommits));
        // Opens ActivityForFragmentNormal, passing the fragment class name in the "frag" extra and
        // "main" in "ext_theme".
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), ActivityForFragmentNormal.class);
                i.putExtra("frag",
                        "com.peltevo.carpooltaxi.driver.frag.JDTongjiFrag");
                i.putExtra("ext_theme",
                        "main");
                startActivity(i);
            }
        });
    }

    /**
     * Stops playback and then recording without touching the UI, releasing both media objects as
     * the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopPlayRecord(false);
        stopRecord(false);
    }

    /**
     * Builds the phone list the same way as the input_orderinfo click, adds the note and intype 5,
     * then posts with the input-side no-SMS checkbox.
     */
    @Override
    public void doCompleteOrderInfo(final Dialog dlg, final UserOrderBean b, UserOrderBean initInfo, boolean fromCache) {
        String inphones = phoneEditText.getText().toString();
        if (addedNumbers.size() <= 0 && TextUtils.isEmpty(inphones)) {
            YYUtil.toastUser(getActivity(), "请输入手机号");
            return;
        }

        // Queued numbers go first: queued "a" plus typed "b" gives "a,b".
        b.phone = inphones;
        if (addedNumbers.size() > 0) {
            b.phone = getAddedNumberString() + "," + b.phone;
        }
        b.note = noteEditText.getText().toString();
        b.intype = 5;

        WaitingTask.showWait(getActivity());
        NetAdapter.commitOrderInfo(getActivity(), inputNoSendSms.isChecked(), b,
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        if (getActivity() == null) {
                            return;
                        }
                        WaitingTask.closeDialog();

                        App app = App.getInstance();
                        BaseBean respBean = app.getBeanFromJson(s, BaseBean.class);
                        // Here success is judged only by an empty tip: the dialog is dismissed,
                        // the phone list is passed to commitOrderSucc and the activity finishes. A
                        // non-empty tip is shown and leaves everything open.
                        if (TextUtils.isEmpty(respBean.tip)) {
                            YYUtil.toastUser(getActivity(), "提交成功");
                            dlg.dismiss();

                            AppData.getAppdata(getActivity()).commitOrderSucc(b.phone,
                                    getActivity());
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            YYUtil.toastUser(getActivity(), respBean.tip);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }
                        WaitingTask.closeDialog();

                        CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                    }
                });

    }

    /**
     * List-page hooks required by the base class; this screen has no list, so they return null, 0
     * or false, or do nothing.
     */
    @Override
    protected List<? extends BaseBean> convertToBeanList(String o) {
        return null;
    }

    @Override
    protected void initNetTask(int type) {

    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return false;
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return null;
    }

    @Override
    protected int getSizeInPage() {
        return 0;
    }
}
