/*
 * Shows a confirmation dialog described by a ValidationModel from a response and acts on the
 * button that is pressed. Title, message and button texts come from the model, and each button's
 * type decides its action. Type 102 resends the original request held in ValidationHttpModel, and
 * type 104 finishes the activity the dialog was shown on. Whatever the action, the held request
 * data is released after the click.
 */
package com.talverio.android.user.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.smart.android.dialog.MyDialog;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

public class ValidationManager {

    private Context context;
    private ValidationModel validationModel;
    private ValidationHttpModel validationHttpModel;

    public ValidationManager(Context context, ValidationModel validationModel, ValidationHttpModel validationHttpModel) {
        this.context = context;
        this.validationModel = validationModel;
        this.validationHttpModel = validationHttpModel;
    }

    public static ValidationManager create(Context context, ValidationModel validationModel, ValidationHttpModel validationHttpModel) {
        return new ValidationManager(context, validationModel, validationHttpModel);
    }

    public void showDialog() {
        boolean buttonHidden = false;
        // If either button has no text, the dialog is told to hide its no button.
        if (TextUtils.isEmpty(validationModel.getCancelText())||TextUtils.isEmpty(validationModel.getSubmitText())){
            buttonHidden = true;
        }
        // The dialog is marked not cancelable when either button is of type 104, so it has to be
        // answered by a button.
        MyDialog confirmDialog = new MyDialog(context).setNoButtonHidden(buttonHidden).setCancelableFlag(!(validationModel.getSubmitType() == 104 || validationModel.getCancelType() == 104))
                .setTitleText(validationModel.getTitle())
                .setMessageText(validationModel.getContent())
                .setNoButton(validationModel.getCancelText(), new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        handleButtonClick(validationModel.getCancelType());
                    }
                }).setYesButton(validationModel.getSubmitText(), new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        handleButtonClick(validationModel.getSubmitType());
                    }
                });
        confirmDialog.show();
    }

    /**
     * Type 102 resends through the stored client with the stored loading flag, url, params, parser
     * and callback. Type 104 finishes the context only if it is an Activity. Other types only
     * release.
     */
    private void handleButtonClick(int type) {
        if (type == 102) {
            // resend the original request
            validationHttpModel.client.sendRequestByPath(validationHttpModel.context, validationHttpModel.showLoading, validationHttpModel.url, validationHttpModel.params, validationHttpModel.parser, validationHttpModel.callBack);
        } else if (type == 104) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // Runs for every type, including unknown ones, and drops the references to the request and
        // callback.
        validationHttpModel.release();
    }

    /**
     * Holds the request that produced the validation response, so it can be sent again.
     */
    static class ValidationHttpModel {
        private BaseHttpClient client;
        private Context context;
        private boolean showLoading;
        private String url;
        private RequestParams params;
        private IParser parser;
        private INetCallBack callBack;

        ValidationHttpModel(Context context, BaseHttpClient client, boolean showLoading, String url, RequestParams params, IParser parser, INetCallBack callBack) {
            this.callBack = callBack;
            this.context = context;
            this.showLoading = showLoading;
            this.url = url;
            // Puts a validation field with value "1" into the params before keeping them, so any
            // resend carries it.
            this.params = params.put("validation", String.valueOf(1));
            this.parser = parser;
            this.client = client;
        }

        /**
         * showLoading is a primitive and keeps its value.
         */
        void release() {
            this.client = null;
            this.context = null;
            this.url = null;
            this.params = null;
            this.parser = null;
            this.callBack = null;
        }
    }

}
