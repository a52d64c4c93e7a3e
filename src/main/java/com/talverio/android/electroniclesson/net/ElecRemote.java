/*
 * Issues the lesson-plan network calls through the shared client. Each method fills RequestParams
 * and names an endpoint path; where a typed result is wanted, it also supplies a parser that turns
 * the JSON body into beans via the response wrapper classes. The list calls page through a
 * caller-owned PageInfo: its size and current page go out with the request, and the parser copies
 * the server's paging data back into that same object. List filters are added only when set, so an
 * id of 0 sends no filter.
 */
package com.talverio.android.electroniclesson.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.bean.TeachCata;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * <p>
 * describe：电子教案远程访问
 * </p>
 */
public class ElecRemote {
    /**
     * 根据教案目录id 查询活动列表
     */
    public static void listPlanActivities(Context context, long catalogueId, final PageInfo pageInfo, INetCallBack<List<ElecPlanActBean>> callBack) {
        RequestParams params = buildPageParams(pageInfo);
        // Only a positive id narrows the list; 0 or a negative id sends no catalogue filter.
        if (catalogueId > 0) {
            params.put("teachCatalogueId", catalogueId);
        }

        XZNetClient.getInstance().sendRequestByPath(context, false, "/tPActivity/list", params, new IParser<List<ElecPlanActBean>>() {
            @Override
            public List<ElecPlanActBean> parse(Gson gson, int statusCode, Headers headers, String result) {
                ArrayElecPlanActResData resData = gson.fromJson(result, ArrayElecPlanActResData.class);
                // Overwrites the caller's PageInfo with the server's paging as soon as the body is
                // parsed. The returned list is null if the body had no data part.
                if (pageInfo != null) {
                    pageInfo.copyFrom(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询问题列表
     */
    public static void listQuestions(Context context, long sourceId, long categoryId, String content, int flag, final PageInfo pageInfo, INetCallBack<List<ElecQuestionBean>> callBack) {
        RequestParams params = buildPageParams(pageInfo);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // Type is always 100 for these calls, and flag goes out as the status filter. The content,
        // category and source filters are added only when given.
        params.put("type", 100);
        params.put("status", flag);
        if (categoryId > 0) {
            params.put("categoryId", categoryId);
        }
        if (sourceId > 0) {
            params.put("sourceId", sourceId);
        }

        XZNetClient.getInstance().sendRequestByPath(context, false, "/issue/list", params, new IParser<List<ElecQuestionBean>>() {
            @Override
            public List<ElecQuestionBean> parse(Gson gson, int statusCode, Headers headers, String result) {
                ArrayElecQuestionResData resData = gson.fromJson(result, ArrayElecQuestionResData.class);
                if (pageInfo != null) {
                    pageInfo.copyFrom(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        }, callBack);
    }

    /**
     * 创建问题
     */
    public static void createQuestion(Context context, long sourceId, long categoryId, String content, ArrayList<String> images, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        // Both ids are always sent here, even when 0, unlike listQuestions, which drops
        // non-positive ids.
        params.put("sourceId", sourceId);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // The images go as a single JSON array string; for example, two paths a and b become
        // ["a","b"]. A null or empty list leaves the field out.
        if (images != null && !images.isEmpty()) {
            params.put("images", new Gson().toJson(images));
        }
        params.put("categoryId", categoryId);
        params.put("type", 100);
        XZNetClient.getInstance().sendRequestByPath(context, true, "/issue/add", params, null, callBack);
    }

    /**
     * 查询问题类型
     */
    public static void listIssueCategories(Context context, INetCallBack<List<IssueCategoryBean>> callBack) {
        RequestParams params = new RequestParams();
        // Uses the same fixed type value as the question calls.
        params.put("type", 100);

        XZNetClient.getInstance().sendRequestByPath(context, false, "/issue/categoryList", params, new IParser<List<IssueCategoryBean>>() {
            @Override
            public List<IssueCategoryBean> parse(Gson gson, int statusCode, Headers headers, String result) {
                ArrayIssueCategoryResData resData = gson.fromJson(result, ArrayIssueCategoryResData.class);

                return resData.getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询教案目录
     */
    public static void listTeachCatalogues(Context context, INetCallBack<TeachCata> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false, "/teachCatalogue/list", new RequestParams(), new IParser<TeachCata>() {
            @Override
            public TeachCata parse(Gson gson, int statusCode, Headers headers, String result) {
                // The whole catalogue arrives as one root node, and the nested children lists form
                // the tree.
                TeachCataResData resData = gson.fromJson(result, TeachCataResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /********************************************************************************/
    /************************************ 辅助方法 ***********************************/
    /********************************************************************************/

    private static RequestParams buildPageParams(PageInfo pageInfo) {
        // Starts from the base params from NetParams. Size and page are added only when a PageInfo
        // is given; a null pageInfo sends neither.
        RequestParams params = NetParams.createParams();
        if (pageInfo != null) {
            params.put("size", pageInfo.getSize())
                    .put("page", pageInfo.getCurrentPage());
        }
        return params;
    }
}
