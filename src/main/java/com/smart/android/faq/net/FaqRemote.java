/*
 * Builds the request parameters for each question-and-answer endpoint and sends them with
 * XZNetClient by path. Most calls pass an IParser that turns the JSON body into the typed value
 * the callback receives; deleteComment and markReplyHelpful pass no parser. The list calls take an
 * optional PageInfo in both directions: its size and page go out as parameters, and the parser
 * copies the server's page info back into the same object. So a caller that keeps one PageInfo
 * across calls sees it updated after each parsed page.
 */
package com.smart.android.faq.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.faq.bean.CategoryBean;
import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class FaqRemote {


    /**
     * Each filter is optional. A state of -1, an empty status or a null categoryId leaves that
     * parameter out, so getQuestionList(ctx, -1, null, null, p, cb) sends only the paging fields.
     */
    public static void getQuestionList(Context context, int state, String status, Long categoryId, PageInfo pageInfo,
                                       INetCallBack<List<QuestionBean>> callBack) {
        RequestParams params = buildPageParams(pageInfo);
        if (state != -1) {
            params.put("state", state);
        }

        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }

        if (categoryId != null) {
            params.put("categoryId", categoryId.longValue());
        }

        // The list calls pass false as the second argument, while the detail and write calls pass
        // true.
        XZNetClient.getInstance().sendRequestByPath(context, false, "/issue/list", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String content) {
                ArrayQuestionResData data = gson.fromJson(content, ArrayQuestionResData.class);
                // Fills the caller's PageInfo from the parsed response. This runs inside the
                // parser, before the callback gets the list.
                if (pageInfo != null) {
                    pageInfo.copyFrom(data.getPageInfo());
                }
                return data.getArrayData();
            }
        }, callBack);
    }


    /**
     * The pending flag is sent as the state parameter only when it is above zero, so 0 or a
     * negative value requests the issue without it.
     */
    public static void getQuestionDetail(Context context, long issueId, int pending, INetCallBack<QuestionBean> callBack) {
        RequestParams params = new RequestParams();
        params.put("issueId", issueId);

        if (pending > 0) {
            params.put("state", pending);
        }

        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/info", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String content) {
                // Unwraps the QuestionResData envelope, so the callback gets the QuestionBean
                // itself.
                return gson.fromJson(content, QuestionResData.class).getData();
            }
        }, callBack);


    }


    public static void addComment(Context context, long issueId, String comment, INetCallBack<CommnetBean> callBack) {
        RequestParams params = new RequestParams();
        params.put("issueId", issueId);
        params.put("content", comment);

        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/commentAdd", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String content) {
                return gson.fromJson(content, CommentResData.class).getData();
            }
        }, callBack);
    }


    /**
     * Sends only the comment id and passes no parser, so the callback is raw-typed.
     */
    public static void deleteComment(Context context, long issueCommentId, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("issueCommentId", issueCommentId);

        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/commentDelete", params, null, callBack);
    }


    /**
     * Every request carries content, sound and soundTime. Missing text becomes "", and a missing
     * sound becomes "" with soundTime 0, whatever soundTime was passed. For example, addReply(ctx,
     * 7, null, "", 30, cb) sends content "", sound "" and soundTime 0.
     */
    public static void addReply(Context context, long issueId, String content, String sound, long soundTime,
                                INetCallBack<IssueReplyBean> callBack) {
        RequestParams params = new RequestParams();
        params.put("issueId", issueId);

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        } else {
            params.put("content", "");
        }

        if (!TextUtils.isEmpty(sound)) {
            params.put("sound", sound);
            params.put("soundTime", soundTime);
        } else {
            params.put("sound", "");
            params.put("soundTime", 0L);
        }

        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/replyAdd", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String body) {
                return gson.fromJson(body, IssueReplyResData.class).getData();
            }
        }, callBack);
    }


    /**
     * Targets an existing reply by issueReplyId and otherwise shapes its fields like addReply.
     */
    public static void editReply(Context context, long issueReplyId, String content, String sound, long soundTime,
                                 INetCallBack<IssueReplyBean> callBack) {

        RequestParams params = new RequestParams();
        params.put("issueReplyId", issueReplyId);

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        } else {
            params.put("content", "");
        }

        if (!TextUtils.isEmpty(sound)) {
            params.put("sound", sound);
            params.put("soundTime", soundTime);
        } else {
            // With no sound, only an empty sound is sent. soundTime is left out of the request.
            params.put("sound", "");
        }

        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/replyEdit", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String body) {
                return gson.fromJson(body, IssueReplyResData.class).getData();
            }
        }, callBack);

    }


    /**
     * isHelp is forwarded as given, and no parser is passed.
     */
    public static void markReplyHelpful(Context context, long issueReplyId, int isHelp, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("issueReplyId", issueReplyId);
        params.put("isHelp", isHelp);

        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/replyHelp", params, null, callBack);
    }


    /**
     * Reuses the paging parameters and adds the issue id, then copies page info back the same way
     * getQuestionList does.
     */
    public static void getCommentList(Context context, long issueId, PageInfo pageInfo,
                                      INetCallBack<List<CommnetBean>> callBack) {

        RequestParams params = buildPageParams(pageInfo);
        params.put("issueId", issueId);

        XZNetClient.getInstance().sendRequestByPath(context, false, "/issue/commentList", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String content) {
                ArrayCommentResData data = gson.fromJson(content, ArrayCommentResData.class);
                if (pageInfo != null) {
                    pageInfo.copyFrom(data.getPageInfo());
                }
                return data.getArrayData();
            }
        }, callBack);


    }

    /**
     * Sends the type as its only parameter; the response carries no paging here.
     */
    public static void getCategoryList(Context context, int type, INetCallBack<List<CategoryBean>> callBack) {
        RequestParams params = NetParams.createParams();
        params.put("type", type);

        XZNetClient.getInstance().sendRequestByPath(context, false, "/issue/categoryList", params, new IParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String content) {
                return gson.fromJson(content, ArrayCategoryResData.class).getArrayData();
            }
        }, callBack);
    }


    /**
     * Starts from NetParams.createParams and adds size and page only when pageInfo is non-null, so
     * a null pageInfo sends no paging fields.
     */
    private static RequestParams buildPageParams(PageInfo pageInfo) {
        RequestParams params = NetParams.createParams();
        if (pageInfo != null) {
            params.put("size", pageInfo.getSize()).put("page", pageInfo.getCurrentPage());
        }
        return params;
    }

}
