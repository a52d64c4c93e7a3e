/*
 * Handles the end-to-end lifecycle of one HTTP request. While a request runs with loading enabled,
 * it shows a loading dialog and cancels the request if that dialog is dismissed. At the end it
 * hides the dialog, records the server time and reacts to the status code or the validation data.
 * The expired-login code and status 40000 are posted as events. A validation of type 101 opens a
 * ValidationManager dialog that can resend the same request, and a missing validation or type 102
 * shows the server message as a toast. onRequestEnd finishes by clearing the handler's references,
 * so nothing may read them afterwards.
 */
package com.talverio.android.user.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.smart.android.dialog.LoadingDialog;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.AsyncHttpResponseHandler;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.Platform;
import com.xz.android.net.internal.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class DefaultAsyncHttpResponseHandler extends AsyncHttpResponseHandler implements DialogInterface.OnDismissListener {

    /**
     * Set only while a loading dialog is showing; it is null before onRequestStart and after
     * onRequestEnd.
     */
    private LoadingDialog loadingDialog;

    public DefaultAsyncHttpResponseHandler(Context context, BaseHttpClient client, Platform platform, String url,
                                           RequestParams params, boolean logEnabled, boolean showLoading, Object tag,
                                           IParser parser, Gson gson, INetCallBack netCallBack) {
        super(context, client, platform, url, params, logEnabled, showLoading, tag, parser, gson, netCallBack);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With loading disabled there is no request tied to a dialog, and onRequestEnd clears this
        // flag first, so a dismiss that follows the end of the request does nothing.
        if (!isShowLoading()) {
            return;
        }
        // dismissing the loading dialog cancels the request
        getClient().cancelRequests(getRequestTag());
    }

    @Override
    public void onRequestStart() {
        if (!isShowLoading()) {
            return;
        }
        // A new dialog is made for each request, and touches outside it are ignored, so an outside
        // tap does not cancel the request.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(this);
        loadingDialog.show();
    }
    @Override
    public void onRequestEnd() {
        // Read before the flag is cleared, so the validation retry below can reuse the original
        // loading setting.
        boolean showLoading = isShowLoading();
        if (showLoading) {
            // Cleared before dismiss, so the dismiss listener, if it runs, returns early instead
            // of cancelling a request that has already ended.
            setShowLoading(false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.setOnDismissListener(null);
                loadingDialog = null;
            }
        }
        // Every finished response updates the stored server time, whatever its status.
        ServerData.instance.setServerTime(getResponseData().getSystemTime());
        if (getStatusCode() == LoginStateChangeEvent.expiredState.getCode()) {
            EventBus.getDefault().post(LoginStateChangeEvent.expiredState);
        }else if (getStatusCode()==40000){
            EventBus.getDefault().post(NewVersionNotifyEvent.INSTANCE);
        } else {
            ValidationModel model = getResponseData().getValidation();
            // A missing validation or type 102 falls back to a toast of the server message, using
            // the application context; any type other than 101 and 102 gets no feedback.
            if (model==null||model.getType()==102){
                Toast.makeText(getContext().getApplicationContext(),getResponseData().getMessage(),Toast.LENGTH_SHORT).show();
            }else if (model.getType()==101){
                // The validation dialog needs an activity; if the stack has none, the response
                // gets no feedback.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity!=null) {
                    // Client, params, parser and callback are captured here, before the references
                    // are cleared below.
                    ValidationManager.create(activity, model, new ValidationManager.ValidationHttpModel(getContext(), getClient(), showLoading, getUrl(), getParams(), getParser(), getCallBack())).showDialog();
                }
            }
        }
        // Drops the references to the tag, callback, Gson, parser, platform and client, so a
        // finished handler does not keep them alive; their getters return null from here on.
        setTag(null);
        setCallBack(null);
        setGson(null);
        setParser(null);
        setPlatform(null);
        setClient(null);
    }
}
