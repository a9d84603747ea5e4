/*
 * Shows a dialog that explains a set of Android runtime permissions, requests them through
 * RxPermissions and reports the outcome to an ApplyCallBack. Explanation entries come from a
 * built-in JSON list or from the caller, and are keyed by permission name in mPermissionsExplains.
 * mApplyPermissions and mDefectPermissions carry the chosen and the still-ungranted entries from
 * showDialog through convertView and preShow into getPermissions. The dialog view must exist
 * before any text setter runs, because mViewHolder is only assigned in convertView. After a
 * refusal, isSetting switches the allow button from requesting permissions to opening the
 * application settings.
 */
package net.calronix.lazy.repository;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionsDialog extends NiceDialog {

    public static final String TAG = PermissionsDialog.class.getSimpleName();

    /**
     * JSON field names that initData reads from each element of the default array.
     */
    public static final String KEY_PERMISSION = "permission";
    public static final String KEY_EXPLAIN = "explain";
    public static final String KEY_INFLUENCE = "influence";

    /**
     * 监听器
     */
    public interface ApplyCallBack {
        /**
         * 全部允许了
         */
        void onAgreeAll();

        /**
         * 全部拒绝了
         *
         * @param hasRequirePermission 是否包含必要的权限
         */
        void onAgreeNone(boolean hasRequirePermission);

        /**
         * 允许了部分
         *
         * @param hasRequirePermission 是否包含必要的权限
         */
        void onAgreePart(boolean hasRequirePermission);

        /**
         * 用户自行关闭弹窗
         */
        void dismissByUser();
    }

    /**
     * Assigned in convertView; every text and click setter below dereferences it, so they only
     * work once the dialog view has been built.
     */
    private ViewHolder mViewHolder;
    /**
     * Set by showDialog before checkPermission runs, because checkSelfPermission needs this
     * context.
     */
    private Activity mActivity;
    private ApplyCallBack mListener;
    /**
     * JSON array of three entries, each with permission, explain and influence fields, parsed into
     * mPermissionsExplains by initData.
     */
    private final String defaultPermissionsExplainsStr = "[\n"
            + "    {\n"
            + "        \"permission\": \"android.permission.WRITE_EXTERNAL_STORAGE\",\n"
            + "        \"explain\": \"我们将向您申请手机存储权限，以便读写您的图片信息，建议您选择“允许”。\",\n"
            + "        \"influence\": \"您关闭了读写手机存储权限，您可以点击“去设置”去重新开启权限\"\n"
            + "    },\n"
            + "    {\n"
            + "        \"permission\": \"android.permission.CAMERA\",\n"
            + "        \"explain\": \"我们将向您相机权限，以便上传头像等行为，建议您选择“允许”。\",\n"
            + "        \"influence\": \"您关闭了相机权限，您可以点击“去设置”去重新开启权限\"\n"
            + "    },\n"
            + "    {\n"
            + "        \"permission\": \"android.permission.READ_CONTACTS\",\n"
            + "        \"explain\": \"我们将向您申请通讯录权限，以方便您为他人叫车，建议您选择“允许”。\",\n"
            + "        \"influence\": \"您关闭了通讯录权限，您可以点击“去设置”去重新开启通讯录权限。\"\n"
            + "    }\n"
            + "]";

    /**
     * Lookup table from permission name to its entry; packagePermissions and isRequire search it,
     * and applyPermissions(PE...) replaces its contents.
     */
    private Map<String, PE> mPermissionsExplains = new HashMap<>();
    /**
     * Entries the caller asked for, in order; getPermissions requests all of them, not just the
     * ungranted ones.
     */
    private List<PE> mApplyPermissions = new ArrayList<>();
    /**
     * Rebuilt by every checkPermission call; holds the subset of mApplyPermissions not yet
     * granted.
     */
    private List<PE> mDefectPermissions = new ArrayList<>();

    /**
     * False until a request ends with at least one refusal; then the allow button opens the system
     * settings instead of requesting again.
     */
    private boolean isSetting = false;
    private boolean mOutCancel = false;

    private String mRequireTitle = "缺少必要权限";
    private String mTitle = "申请权限";
    private String mAction = "申请权限";
    private String mRequireAction = "去设置";
    private String mCancelText = "取消";
    private int mMargin = 16;

    {
        // Instance initializers run in source order, so this block must stay below the
        // mPermissionsExplains initializer or put would hit a null map.
        initData();
    }

    @Override
    public int intLayoutId() {
        return R.layout.lazy_ext_permissions_dialog;
    }

    /**
     * Called by NiceDialog once the layout is inflated, so this is the first point where the view
     * can be filled in.
     */
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);
        mViewHolder = holder;

        preShow();
    }

    private void initData() {

        try {

            JSONArray array = new JSONArray(defaultPermissionsExplainsStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // A null default makes a missing key return null instead of an empty string.
                String permission = jsonObject.optString(KEY_PERMISSION, null);
                String explain = jsonObject.optString(KEY_EXPLAIN, null);
                String influence = jsonObject.optString(KEY_INFLUENCE, null);

                // Entries where StringUtils.isEmpty reports any field empty are skipped, so the
                // map only holds entries that have all three texts.
                if (StringUtils.isEmpty(permission)
                        || StringUtils.isEmpty(explain)
                        || StringUtils.isEmpty(influence)) {
                    continue;
                }
                PE pe = new PE(permission ,explain, influence);
                mPermissionsExplains.put(pe.getPermission(), pe);
            }
        } catch (JSONException e) {
            // A parse failure is only printed; the map keeps whatever entries were added before
            // the bad element.
            e.printStackTrace();
        }

    }

    private void initText() {
        setTitle(mTitle);

        // Re-checks grants at display time so the detail text lists only the explanations for
        // permissions still missing.
        setDetail(optExplainStr(checkPermission()));

        setLeftButton(mCancelText);

        setRightButton(mAction);

    }

    /**
     * Joins the influence texts with newlines, e.g. two entries give "A\nB"; a null or empty list
     * yields "".
     */
    private String optInfluenceStr(List<PE> list) {
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PE pe = list.get(i);
                if (pe == null) {
                    continue;
                }
                buffer.append(pe.getInfluence());
                if (i != (list.size() - 1)) {
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Same joining as optInfluenceStr, but over explain texts, for the first screen.
     */
    private String optExplainStr(List<PE> list) {
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PE pe = list.get(i);
                if (pe == null) {
                    continue;
                }
                buffer.append(pe.getExplain());
                if (i != (list.size() - 1)) {
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    private void setDetail(String detail) {
        mViewHolder.setText(R.id.lazy_ext_permissions_dialog_detail, detail);
    }

    private void setTitle(String title) {
        mViewHolder.setText(R.id.lazy_ext_permissions_dialog_title, title);
    }

    /**
     * Builder setters store values only; preShow applies outCancel and margin when the view is
     * created.
     */
    public PermissionsDialog outCancel(boolean outCancel) {
        this.mOutCancel = outCancel;
        return this;
    }

    public PermissionsDialog margin(int margin) {
        this.mMargin = margin;
        return this;
    }

    public PermissionsDialog listener(ApplyCallBack listener) {
        this.mListener = listener;
        return this;
    }

    private void initClickListener(){
        mViewHolder.setOnClickListener(R.id.lazy_ext_permissions_dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissByUser();
            }
        });

        mViewHolder.setOnClickListener(R.id.lazy_ext_permissions_dialog_allow, view -> {

            // After a refusal the button sends the user to the application info screen through
            // SystemUtils and closes the dialog.
            if (isSetting) {
                SystemUtils.turn2ApplicationInfoIntent();
                dismiss();
            } else {
                getPermissions();
            }

        });
    }

    private void dismissByUser() {
        if (mListener != null) {
            mListener.dismissByUser();
        }
        dismiss();
    }

    /**
     * Clears and refills the shared mDefectPermissions list and returns that same list, so callers
     * see the latest check.
     */
    private List<PE> checkPermission() {
        mDefectPermissions.clear();

        for (PE pe : mApplyPermissions) {
            if (ContextCompat.checkSelfPermission(this.mActivity, pe.getPermission())
                    != PackageManager.PERMISSION_GRANTED) {
                mDefectPermissions.add(pe);
            }
        }

        return mDefectPermissions;
    }

    /**
     * Resolves names through mPermissionsExplains; names with no entry are dropped silently, so
     * only permissions with a known explanation are requested.
     */
    public PermissionsDialog applyPermissions(String... permissions) {
        this.mApplyPermissions = packagePermissions(permissions);
        return this;
    }

    public PermissionsDialog requireTitle(String title) {
        this.mRequireTitle = title;
        return this;
    }

    public PermissionsDialog title(String title) {
        this.mTitle = title;
        return this;
    }

    public PermissionsDialog action(String action) {
        this.mAction = action;
        return this;
    }

    public PermissionsDialog requireAction(String action) {
        this.mRequireAction = action;
        return this;
    }

    public PermissionsDialog cancelText(String cancelText) {
        this.mCancelText = cancelText;
        return this;
    }

    /**
     * A null or empty argument leaves the current state untouched; otherwise the lookup map is
     * replaced too, so a later string-based call only finds these entries.
     */
    public PermissionsDialog applyPermissions(PE...  pes) {
        if (pes == null || pes.length <= 0) {
            return this;
        }

        // Clearing first keeps only the passed entries; a repeated permission name overwrites the
        // map slot but is added to the list twice.
        mPermissionsExplains.clear();
        mApplyPermissions.clear();

        for (PE pe : pes) {
            mPermissionsExplains.put(pe.getPermission(), pe);
            mApplyPermissions.add(pe);
        }

        return this;
    }

    /**
     * Copies to an array and delegates, so it has the same empty-input and replacement rules.
     */
    public PermissionsDialog applyPermissions(List<PE> list) {
        if (list == null || list.size() <= 0) {
            return this;
        }
        PE[] pes = new PE[list.size()];
        list.toArray(pes);
        return applyPermissions(pes);
    }

    /**
     * Keeps argument order and drops unknown names; e.g. {"a", "x"} with only "a" known gives a
     * one-element list.
     */
    private List<PE> packagePermissions(String... permissions) {
        List<PE> list = new ArrayList<>();
        for (String permission : permissions) {
            PE pe = mPermissionsExplains.get(permission);
            if (pe == null) {
                continue;
            }
            list.add(pe);
        }

        return list;
    }

    /**
     * Inverse of packagePermissions; a null or empty list gives an empty array.
     */
    private String[] unPackagePermissions(List<PE> list) {
        List<String> permissions = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (PE pe : list) {
                permissions.add(pe.getPermission());
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Nothing happens for a null activity; when every requested permission is already granted the
     * dialog is never shown and onAgreeAll fires directly.
     */
    public void showDialog(AppCompatActivity activity) {
        if (activity == null ) {
            return;
        }
        // Stored before checkPermission, which reads it.
        mActivity = activity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        if (!checkPermission().isEmpty()) {
            super.show(fragmentManager);
        } else {
            if (mListener != null) {
                mListener.onAgreeAll();
            }
        }
    }

    /**
     * Order matters: the texts need mViewHolder, which convertView has just set.
     */
    private void preShow() {
        initText();
        initClickListener();
        setOutCancel(mOutCancel);
        setMargin(mMargin);
    }

    /**
     * Relies on mDefectPermissions from the last checkPermission; if nothing is missing it reports
     * success without a system request.
     */
    public void getPermissions() {

        if (mDefectPermissions.isEmpty()) {
            if (mListener != null) {
                mListener.onAgreeAll();
            }
            dismiss();
            return;
        }

        // requestEach emits one Permission per requested name, then completes, which triggers the
        // Action below.
        new RxPermissions(this)
                .requestEach(unPackagePermissions(mApplyPermissions))
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        //  这个方法是一个一个接受，遍历结果，继续request
                        applyedList.add(permission.name);
                        // Both rationale cases record the name the same way, so the outcome logic
                        // only sees refused names.
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                // 第一次请求被拒绝
                                refusedList.add(permission.name);
                            } else  {
                                // 不再弹出请求权限提醒
                                refusedList.add(permission.name);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On a request error the user is sent to the application settings and the
                    // dialog closes.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //请求出错,跳到系统设置页面
                        SystemUtils.turn2ApplicationInfoIntent();
                        dismiss();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        Logger.e("action   action");
                        // Maps refused names back to entries; names lacking an entry in the
                        // current map are lost here.
                        String[] arr = new String[refusedList.size()];
                        refusedList.toArray(arr);
                        //未授权的权限封装
                        List<PE> list = packagePermissions(arr);

                        // Outcome is picked by refusal count against the request size: with 3
                        // requested and only the camera refused, 1 is neither 0 nor 3, so the
                        // partial branch runs with a one-entry list.
                        if (refusedList.size() == 0) {
                            //全部同意了
                            isSetting = false;
                            if (mListener != null) {
                                mListener.onAgreeAll();
                            }
                            dismiss();
                        } else if (refusedList.size() == mApplyPermissions.size()) {
                            //全部这拒绝了
                            List<PE> requires = hasRequire(list);
                            // The flag tells the caller whether any refused entry reports
                            // isRequire.
                            if (mListener != null) {
                                mListener.onAgreeNone(requires.size() > 0);
                            }
                            // From now on the allow button opens the settings screen.
                            isSetting = true;
                            // Required refusals take priority: only their influence texts are
                            // shown and the cancel button is hidden.
                            if (requires.size() > 0) {
                                setDetail(optInfluenceStr(requires));
                                showRequirePermission();
                            } else {
                                setDetail(optInfluenceStr(list));
                                showPermission();
                            }
                        } else {
                            //允许了部分
                            List<PE> requires = hasRequire(list);
                            if (mListener != null) {
                                mListener.onAgreePart(requires.size() > 0);
                            }
                            isSetting = true;
                            if (requires.size() > 0) {
                                setDetail(optInfluenceStr(requires));
                                showRequirePermission();
                            } else {
                                setDetail(optInfluenceStr(list));
                                showPermission();
                            }
                        }
                    }
                });
    }

    /**
     * Returns a new list of the entries whose isRequire is true, keeping their order; an empty
     * input gives an empty list.
     */
    private List<PE> hasRequire(List<PE> list) {
        List<PE> requires = new ArrayList<>();
        for (PE expl : list) {
            if (expl.isRequire()) {
                requires.add(expl);
            }
        }

        return requires;
    }

    /**
     * Linear search of the map values for the matching permission; an empty name or no match
     * returns false.
     */
    private  boolean isRequire(String permission) {
        if (StringUtils.isEmpty(permission)) {
            return false;
        }

        for (PE expl : mPermissionsExplains.values()) {
            if (!permission.equals(expl.getPermission())) {
                continue;
            }
            if (expl.isRequire()) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Hiding cancel leaves the settings button as the only choice in the dialog.
     */
    private void showRequirePermission() {
        setTitle(mRequireTitle);
        mViewHolder.getView(R.id.lazy_ext_permissions_dialog_cancel).setVisibility(View.GONE);
        setRightButton(mRequireAction);
    }

    /**
     * Keeps cancel visible but still labels the right button with the settings text, since
     * isSetting is now true.
     */
    private void showPermission() {
        setTitle(mTitle);
        mViewHolder.getView(R.id.lazy_ext_permissions_dialog_cancel).setVisibility(View.VISIBLE);

        setRightButton(mRequireAction);
    }

    /**
     * Public but needs mViewHolder, so it only works after convertView.
     */
    public PermissionsDialog setRightButton(String setRightText) {
        mViewHolder.setText(R.id.lazy_ext_permissions_dialog_allow, setRightText);
        return this;
    }

    public PermissionsDialog setLeftButton(String setLeftText) {
        mViewHolder.setText(R.id.lazy_ext_permissions_dialog_cancel, setLeftText);
        return this;
    }

    /**
     * Shared by the requestEach callbacks: every emitted name is added to applyedList and every
     * denied one to refusedList.
     */
    List<String> applyedList = new ArrayList<>();
    List<String> refusedList = new ArrayList<>();

}
