/*
 * Requests a list of runtime permissions through RxPermissions from an activity or fragment, sorts
 * each reply into shared static lists, and reports the outcome to a listener. Both
 * requestPermissions overloads build an RxPermissions instance and hand off to requestEach.
 * requestEach resets the lists, maps permission strings to their beans through unPermissions, and
 * subscribes. Each emitted Permission is filed as granted, refused, or refused with no further
 * prompts, and necessary ones are also copied to their own lists. Completion calls the listener's
 * callback, while an error shows a dialog that either cancels or restarts the whole request; the
 * isGranted overloads only query the current status.
 */
package com.zenberix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    /**
     * Maps each requested permission string to its bean so replies, which carry only the name, can
     * be looked back up; refilled by unPermissions on every request.
     */
    private static Map<String,PermissionsBean> permissionsMap=new HashMap<>();
    private static List<PermissionsBean> grantedList=new ArrayList<>();//授予成功的权限
    private static List<PermissionsBean> refusedList=new ArrayList<>();//拒绝的
    private static List<PermissionsBean> noAskList=new ArrayList<>();//禁止弹出请求框的
    private static List<PermissionsBean> refusedNecessaryList=new ArrayList<>();//拒绝必要的权限
    private static List<PermissionsBean> noAskNecessaryList=new ArrayList<>();//拒绝必要的权限
    /**
     * Starts true, is set false by any refusal, and is reset at the start of each request.
     */
    private static boolean isGrantedAll=true;//是否所有权限通过了
    /**
     * 申请权限(activity中)
     * 权限能用回调返回,必要性只是返回必要性权限通过状态
     * 出错时取消是errorCancell回调，确定会重新请求权限
     * @param activity 当前activity
     * @param permissionsBean 封装权限类型
     * @param permissionsListener 回调 请求完成时callback,出错取消时errorCancell
     */
    public static void requestPermissions(FragmentActivity activity, final List<PermissionsBean> permissionsBean, final PermissionsListener permissionsListener){
        RxPermissions rxPermissions = new RxPermissions(activity);
        requestEach(activity,rxPermissions,permissionsBean,permissionsListener);
    }

    /**
     * 申请权限(fragment)
     * 权限能用回调返回,必要性只是返回必要性权限通过状态
     * 出错时取消是errorCancell回调，确定会重新请求权限
     * @param fragment 当前fragment
     * @param permissionsBean 封装权限类型
     * @param permissionsListener 回调 请求完成时callback,出错取消时errorCancell
     */
    public static void requestPermissions(Fragment fragment, List<PermissionsBean> permissionsBean, final PermissionsListener permissionsListener) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        // The fragment's activity serves as the context for the error dialog.
        requestEach(fragment.getActivity(),rxPermissions,permissionsBean,permissionsListener);

    }
    private static void requestEach(final Context mContext, final RxPermissions rxPermissions, final List<PermissionsBean> permissionsBean, final PermissionsListener listener){
        // The lists and the flag are static and shared by all requests, so they are cleared first;
        // the callback receives these same list objects, which the next request clears again.
        grantedList.clear();
        refusedList.clear();
        noAskList.clear();
        refusedNecessaryList.clear();
        noAskNecessaryList.clear();
        isGrantedAll=true;
        // unPermissions runs as an argument before the subscription, so permissionsMap is filled
        // before accept looks any name up.
        rxPermissions.requestEach(unPermissions(permissionsBean)).
                subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            grantedList.add(permissionsMap.get(permission.name));
                            return;
                        }
                        if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            refusedList.add(permissionsMap.get(permission.name));
                            // A necessary bean is added both to the general refused list and to
                            // the necessary one.
                            if(permissionsMap.get(permission.name).isNecessary()){
                                refusedNecessaryList.add(permissionsMap.get(permission.name));
                            }
                            isGrantedAll=false;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            noAskList.add(permissionsMap.get(permission.name));
                            if(permissionsMap.get(permission.name).isNecessary()){
                                noAskNecessaryList.add(permissionsMap.get(permission.name));
                            }
                            isGrantedAll=false;
                        }
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("授予权限时发生错误，是否继续？");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener!=null){
                            listener.errorCancell();
                        }
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying with the same arguments clears all results again, so partial
                        // results from the failed attempt are discarded.
                        requestEach(mContext, rxPermissions, permissionsBean, listener);
                    }
                });
                builder.show();
            }
        },new Action() {
            @Override
            public void run() throws Exception {
                // Runs once every permission has been emitted; passes the refused, no-ask,
                // necessary-refused and necessary-no-ask lists in that order.
                if (listener!=null){
                    listener.callback(isGrantedAll,refusedList,noAskList,refusedNecessaryList,noAskNecessaryList);
                }
            }
        });
    }

    /**
     * activity判断请求
     */
    public static boolean isGranted(FragmentActivity activity, String per){
        return isGranted(new RxPermissions(activity),per);
    }

    /**
     * fragment判断请求
     */
    public static boolean isGranted(Fragment fragment, String per){
        return isGranted(new RxPermissions(fragment),per);
    }
    /**
     * Reports the current status only and never prompts the user.
     */
    private static boolean isGranted(RxPermissions rx, String per){
        return rx.isGranted(per);
    }

    /**
     * Clears the map, then collects permission strings in list order; a null or empty list yields
     * an empty array. With a duplicate permission string, the array keeps both entries while the
     * map keeps only the later bean.
     */
    private static  String[] unPermissions(List<PermissionsBean> permissionsBean){
        permissionsMap.clear();
        List<String> permissions=new ArrayList<>();
        if (permissionsBean!=null&&!permissionsBean.isEmpty()){
            for (PermissionsBean permissionsBeans: permissionsBean) {
                permissions.add(permissionsBeans.getPermission());
                permissionsMap.put(permissionsBeans.getPermission(),permissionsBeans);
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }
}
