/*
 * Base AsyncTask that shows a progress dialog while it runs. It also offers static helpers for
 * showing and closing the same dialog outside a task. The dialog lives in one static field, so at
 * most one is tracked at a time, and each new show dismisses the previous one. onPostExecute and
 * closeDialog dismiss whatever dialog is current, even one opened by another caller.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 执行时显示等待框的异步任务类
 *
 */

public abstract class WaitingTask<Result> extends AsyncTask<Integer, Integer, Result>
{
    private Context context;
    String message;
    /**
     * Shared by every instance and by the static helpers.
     */
    static ProgressDialog dialog;
    /**
     * Set to false before execute() to skip the dialog.
     */
    public boolean needshowprogress = true;
    public WaitingTask(Context cont)
    {
        context = cont;
    }

    public WaitingTask(Context cont, String message)
    {
        context = cont;
        this.message = message;
    }

    /**
     * 以默认文字显示
     * @param cx Activity
     */
    public static Dialog showWait(Context cx)
    {
        // Only this overload checks for a live Activity. It returns null in that case, so callers
        // must accept a null dialog.
        if(cx == null || !(cx instanceof Activity) || ((Activity) cx).isDestroyed())
            return null;//做个安全屏障
        return showWait(cx, R.string.operating_please_wait);
    }

    /**
     * 以文字的形式提示
     *
     * @param context Activity
     */
    public static Dialog showWait(Context context, String text)
    {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        // ProgressDialog.show already displays the dialog, and the following show() call has no
        // further effect.
        dialog = ProgressDialog.show(context, "", text, true);
        dialog.show();
        return dialog;
    }

    /**
     * 以文字的形式提示
     *
     * @param context Activity
     */
    public static Dialog showWait(Context context, int textId)
    {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = ProgressDialog.show(context, "", context.getText(textId), true);
        dialog.show();
        return dialog;
    }


    @Override
    protected void onPreExecute()
    {
        if(needshowprogress)
        {
            // Without an explicit message, the default text is filled in lazily from context.
            if(message == null)
                message = context.getString(R.string.operating_please_wait);

            if(dialog != null && dialog.isShowing())
                dialog.dismiss();

            dialog = ProgressDialog.show(context, "", message, true);
            // This dialog cannot be cancelled with the back key while the task runs.
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    @Override
    protected void onPostExecute(Result result)
    {
        // Nulling the field after dismissing lets the next show start fresh.
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
        // Drops the context reference once the task is done.
        context = null;
    }

    public static void closeDialog()
    {
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A static helper, not a lifecycle callback. Callers must invoke it themselves when leaving a
     * screen.
     */
    public static void onDestroy()
    {
        closeDialog();
        //确保退出时关闭等待框
    }
}
