/*
 * Base callback for HTTP requests that can own a loading dialog: onStart shows it, and whichever
 * of onSuccess or onFailure runs dismisses it and drops the reference. It also logs results and
 * holds a request time that the caller sets. Subclasses override these hooks and must call super
 * to keep the dialog handling.
 */
package com.dh.framework.callback;

import android.content.Context;

import com.dh.framework.widget.DHLoadingDialog;
import com.dh.logsdk.log.Log;

public abstract class DHHttpCallBack<T> {

    // 接口调用时间
    private long requestTime = 0;
    /**
     * Stays null unless a constructor asked for a dialog; it is reset to null after dismissal, so
     * a second completion call skips the dismiss.
     */
    private DHLoadingDialog loadingDialog;
    /**
     * Only onSuccess checks this flag; onFailure always logs.
     */
    private boolean logResult = true;

    public long getRequestTime() {
        return requestTime;
    }

    /**
     * With no Context the dialog stays null, so the callback never touches UI.
     */
    public DHHttpCallBack() {
    }

    public DHHttpCallBack(Context context) {
        this(context, true);
    }

    public DHHttpCallBack(Context context, boolean isShowDialog) {
        if (isShowDialog) {
            loadingDialog = new DHLoadingDialog(context);
        }
    }
    public DHHttpCallBack(Context context, boolean isShowDialog, boolean logResult) {
        if (isShowDialog) {
            loadingDialog = new DHLoadingDialog(context);
        }
        this.logResult = logResult;
    }

    /**
     * Always creates a dialog whatever the caller wants, and shows the given tip text instead of
     * the default.
     */
    public DHHttpCallBack(Context context, String tip) {
        loadingDialog = new DHLoadingDialog(context);
        loadingDialog.setTipsText(tip);
    }

    public void onStart() {
        // The isShowing check keeps repeated onStart calls from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showDialog();
        }
    }

    public void onSuccess(T entity) {
        if (logResult) {
            Log.d(entity != null ? entity.toString() : "no http result");
        }
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
    }

    /**
     * @param t       错误异常描述
     * @param strMsg  服务器返回结果
     * @param errorno 错误码
     */
    public void onFailure(Throwable t, int errorno, String strMsg) {
        Log.e(" Throwable-->>" + (t == null ? "" : t.getMessage()) + ", strMsg -->>" + strMsg + ",  errorno -->>" + errorno);
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
    }

    public void setRequestTime(long time) {
        requestTime = time;
    }

    /**
     * Only the tip text changes, so the dialog stays up across retries until success or failure
     * dismisses it.
     */
    public void onRetry(int count) {
        Log.d("接口重试中,当前重试剩余 " + count + " 次");
        if (loadingDialog != null){
            loadingDialog.setTipsText("dh_retrying");
        }
    }
}
