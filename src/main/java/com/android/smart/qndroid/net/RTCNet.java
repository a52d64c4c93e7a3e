/*
 * Static wrappers for the live-room and supervision endpoints. Each builds RequestParams, chooses
 * a path, and passes an optional parser to the XZNetClient singleton, which delivers the result to
 * the caller's INetCallBack. Each parser uses Gson to read the body into a response envelope class
 * and returns its data part. finishLive and banAudioVideo pass no parser.
 */
package com.android.smart.qndroid.net;

import android.content.Context;

import com.android.smart.qndroid.net.model.ArrayLiveUserResData;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.net.model.LiveRoomResData;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.SupervisionLiveModel;
import com.android.smart.qndroid.net.model.SupervisionLiveResData;
import com.google.gson.Gson;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class RTCNet {
    /**
     * 获取RoomToken
     * @param mContext
     * @param type
     * @param dataId
     */
    public static void getLiveRoomToken(Context mContext, int type, long dataId, INetCallBack<LiveRoomModel> callBack){
        RequestParams params = new RequestParams();
        // Numbers are sent as strings made by concatenation. For example, type 2 and dataId 15
        // become "2" and "15".
        params.put("type", "" + type);
        params.put("dataId", "" + dataId);

        final String url = "/liveRoom/token";
        // parse ignores the status code and headers and returns the room model taken from the
        // envelope's data field.
        IParser parser = new IParser() {
            @Override
            public Object parse(Gson mGson, int statusCode, Headers headers, String responseData) {
                return parseRoom(mGson, statusCode, headers, responseData);
            }

            public LiveRoomModel parseRoom(Gson mGson, int statusCode, Headers headers, String responseData){
                return mGson.fromJson(responseData, LiveRoomResData.class).getData();
            }
        };

        XZNetClient.getInstance().sendRequestByPath(mContext,true, url, params, parser, callBack);
    }


    public static void getLiveUserList(Context mContext, String roomName, INetCallBack<List<LiveUserModel>> callBack){
        RequestParams params = new RequestParams();
        params.put("roomName", roomName);

        final String url = "/liveRoom/personList";
        IParser parser = new IParser() {
            @Override
            public Object parse(Gson mGson, int statusCode, Headers headers, String responseData) {
                return parseUsers(mGson, statusCode, headers, responseData);
            }

            // Returns the array inside the paged data object, not the envelope.
            public List<LiveUserModel> parseUsers(Gson mGson, int statusCode, Headers headers, String responseData){
                return mGson.fromJson(responseData, ArrayLiveUserResData.class).getArrayData();
            }
        };
        XZNetClient.getInstance().sendRequestByPath(mContext,false, url, params, parser, callBack);
    }

    public static void getSupervisionInfo(Context mContext, String supervisionTaskId, INetCallBack<SupervisionLiveModel> callBack){
        RequestParams params = new RequestParams();
        params.put("supervisionTaskId", supervisionTaskId);

        final String url = "/supervisionTask/info";

        IParser parser = new IParser() {
            @Override
            public Object parse(Gson mGson, int statusCode, Headers headers, String responseData) {
                return parseSupervision(mGson, statusCode, headers, responseData);
            }

            public SupervisionLiveModel parseSupervision(Gson mGson, int statusCode, Headers headers, String responseData){
                return mGson.fromJson(responseData, SupervisionLiveResData.class).getData();
            }
        };
        XZNetClient.getInstance().sendRequestByPath(mContext,false, url, params, parser, callBack);
    }

    /**
     * dataId is sent under the supervisionTaskId key. There is no parser, so the callback is not
     * given a parsed model.
     */
    public static void finishLive(Context mContext, long dataId, INetCallBack callBack){
        RequestParams params = new RequestParams();
        params.put("supervisionTaskId", "" + dataId);
        final String url = "/supervisionTask/liveFinish";
        XZNetClient.getInstance().sendRequestByPath(mContext,true, url, params, null, callBack);
    }

    /**
     * 禁言或禁视讯
     * @param mContext
     * @param roomName
     * @param personId
     * @param isBanAudio
     * @param isBanVideo
     */
    public static void banAudioVideo(Context mContext, String roomName, int isBanAudio, int isBanVideo, String personId, INetCallBack callBack){
        RequestParams params = new RequestParams();
        params.put("roomName", roomName);
        // Negative flags are left out. For example, audio 1 and video -1 send roomName,
        // isBanAudio=1 and personId only.
        if (isBanAudio >= 0) {
            params.put("isBanAudio", "" + isBanAudio);
        }
        if (isBanVideo >= 0) {
            params.put("isBanVideo", "" + isBanVideo);
        }
        params.put("personId", personId);
        final String url = "/liveRoom/banAudioVideo";
        XZNetClient.getInstance().sendRequestByPath(mContext,false, url, params, null, callBack);
    }
}
