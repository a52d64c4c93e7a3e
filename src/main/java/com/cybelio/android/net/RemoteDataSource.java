/*
 * Sends the app's notification, push-token and IM-signature requests through the shared
 * XZNetClient. Each request is a path plus a parameter set, and where a typed result is needed, an
 * IParser reads the JSON with Gson. The callback methods return at once and report through
 * INetCallBack. getImSign instead wraps a blocking request in an RxJava Observable that emits one
 * string. getNotificationList also writes the page details from the response back into the
 * caller's PageInfo.
 */
package com.cybelio.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.data.ArrayMessageNotifyResData;
import com.cybelio.android.net.data.MessageNotifyResData;
import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RemoteDataSource {
    public static void updatePushToken(Context context, String token, INetCallBack callBack) {
        XZNetClient.getInstance().sendRequestByPath(context,false, "/getui/pushtoken", new RequestParams().put("pushtoken", token), null, callBack);
    }




    public static void getNotificationList(Context context, PageInfo pageInfo, INetCallBack<List<MessageNotifyModel>> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false,"/notification/list", buildPageParams(pageInfo),
                new IParser<List<MessageNotifyModel>>() {
                    @Override
                    public List<MessageNotifyModel> parse(Gson gson, int requestCode, Headers headers, String response) {
                        ArrayMessageNotifyResData data = gson.fromJson(response, ArrayMessageNotifyResData.class);
                        // The caller's PageInfo is updated in place from the response, so passing
                        // the same object to the next call carries the paging forward, since
                        // buildPageParams reads size and page from it.
                        pageInfo.copyFrom(data.getPageInfo());
                        // When the response has no data object, getArrayData returns an empty
                        // list.
                        return data.getArrayData();
                    }
                }, callBack);
    }






    /**
     * With readAll set, the request carries all=1 and ignores ids. Otherwise ids is sent as given
     * under notificationIds, but only when it is non-empty. With readAll false and empty ids, no
     * selection is sent at all.
     */
    public static void markNotificationsRead(Context context, String ids, boolean readAll, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        if (readAll) {
            params.put("all", "1");
        } else if (!TextUtils.isEmpty(ids)) {
            params.put("notificationIds", ids);
        }

        XZNetClient.getInstance().sendRequestByPath(context, true,"/notification/read", params, null, callBack);
    }




    public static void deleteNotifications(Context context, String notificationIds, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        // An empty id string leaves notificationIds out of the request.
        if (!TextUtils.isEmpty(notificationIds)) {
            params.put("notificationIds", notificationIds);
        }
        XZNetClient.getInstance().sendRequestByPath(context, true,"/notification/delete", params, null, callBack);
    }


    public static void getNotificationInfo(Context context, long notificationId, INetCallBack<MessageNotifyModel> callBack) {
        RequestParams params = new RequestParams();
        // Only positive ids are sent; zero or a negative id leaves the parameter out.
        if (notificationId > 0L) {
            params.put("notificationId", "" + notificationId);
        }
        XZNetClient.getInstance().sendRequestByPath(context,true, "/notification/info", params,
                new IParser<MessageNotifyModel>() {
                    @Override
                    public MessageNotifyModel parse(Gson gson, int requestCode, Headers headers, String response) {
                        MessageNotifyResData notifyResData = gson.fromJson(response, MessageNotifyResData.class);
                        return notifyResData.getData();
                    }
                }, callBack);
    }




    public static void getNotificationCount(Context context, INetCallBack<MessageNotifyModel> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false,"/notification/count", NetParams.createParams(),
                new IParser<MessageNotifyModel>() {
                    @Override
                    public MessageNotifyModel parse(Gson gson, int requestCode, Headers headers, String response) {
                        // The count response is read with the same MessageNotifyResData shape as
                        // getNotificationInfo and returned as one MessageNotifyModel.
                        MessageNotifyResData notifyResData = gson.fromJson(response, MessageNotifyResData.class);
                        return notifyResData.getData();
                    }
                }, callBack);
    }


    /**
     * Nothing is requested until the Observable is subscribed. The request then runs on whatever
     * thread subscription happens on, because requestImSign blocks in syncRequestByPath.
     */
    public static Observable<String> getImSign(Context context, String account) {
        return Observable.create(emitter -> requestImSign(account, context, emitter));
    }

    /**
     * Emits the string under the key value in the JSON body and then completes, or emits an error
     * when there is no body. Exceptions from the request or the JSON parsing propagate out of the
     * lambda, and Observable.create turns them into an onError.
     */
    private static void requestImSign(String account, Context context, ObservableEmitter emitter) throws Exception {
        RequestParams requestParams = NetParams.createParams();
        requestParams.put("imAccount", account);
        ResponseBody body = XZNetClient.getInstance().syncRequestByPath(context, false, "/imSign", requestParams, null).body();
        if (body != null) {
            JSONObject jo = new JSONObject(body.string());
            emitter.onNext(jo.getString("value"));
            emitter.onComplete();
        } else {
            emitter.onError(new RuntimeException("body = null"));
        }
    }

    /**
     * Puts the PageInfo's size and page into a fresh NetParams set; the chained put relies on put
     * returning the params.
     */
    private static RequestParams buildPageParams(PageInfo pageInfo) {
        RequestParams params = NetParams.createParams();
        params.put("size", pageInfo.getSize()).put("page", pageInfo.getPage());
        return params;
    }


}
