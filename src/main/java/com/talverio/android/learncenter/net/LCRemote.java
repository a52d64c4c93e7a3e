/*
 * Wraps each learning-center server call in one static method that hands a request to the
 * XZNetClient singleton, either by path through sendRequestByPath or, further down, through
 * sendRequest with a ReqUrl. Each method turns its arguments into RequestParams keys and passes
 * either null or an anonymous IParser. Each parser maps the body with the supplied Gson onto a
 * ResData wrapper and returns its data or its array data. Paged list methods start from
 * buildPageParams and, inside the parser, copy the server's paging into the caller's PageInfo, so
 * one object carries paging state from request to response. The class keeps no fields.
 */
package com.talverio.android.learncenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.Certificate;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.Course;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.talverio.android.learncenter.bean.HomeWork;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.bean.LessonWithRealia;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperAnswer;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.Train;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.ReqUrl;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class LCRemote {

    /**
     * Starts the paging keys that every paged list method here sends: size and page, read from
     * pageInfo at call time. It uses NetParams.createParams rather than new RequestParams, and it
     * returns the params so callers can chain more keys, as listStaffPapers does. A null pageInfo
     * throws NullPointerException before any request is made.
     */
    private static RequestParams buildPageParams(PageInfo pageInfo) {
        RequestParams params = NetParams.createParams();
        params.put("size", pageInfo.getSize())
                .put("page", pageInfo.getPage());
        return params;
    }

    /**
     * Sends educationLessonId and parses the body as a LessonPhaseResData. getLessonInfo below
     * does the same against /person/education/lessonInfo, so the two differ only in path.
     */
    public static void getLessonPhase(Context context, long lessonId, final INetCallBack<LessonPhase> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/person/education/educationLessonInfo",
                new RequestParams("educationLessonId", lessonId),
                new IParser<LessonPhase>() {
                    @Override
                    public LessonPhase parse(Gson gson, int ret, Headers headers, String data) {
                        // The whole body string is mapped onto the wrapper, and only its data
                        // field reaches the caller; ret and headers are not read.
                        return gson.fromJson(data, LessonPhaseResData.class).getData();
                    }
                }, callBack);
    }

    /**
     * The scanned code string goes out unchanged as qrCode next to the lesson id. No parser is
     * passed, so nothing in this class shapes the value the callback sees.
     */
    public static void signEducation(Context context, String code, long lessonId, INetCallBack callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/person/education/sign",
                new RequestParams("qrCode", code)
                        .put("educationLessonId", lessonId), null, callBack);
    }

    public static void learnEducation(Context context, long educationLessonId, INetCallBack callBack) {
        // Unlike signEducation, this call passes false as the second argument, so this progress
        // report asks for no loading display.
        XZNetClient.getInstance().sendRequestByPath(context, false, "/person/education/learn",
                new RequestParams().put("educationLessonId", educationLessonId), null, callBack);
    }

    /**
     * The caller's showLoading goes in as the second argument; most other methods fix it to true or
     * false.
     */
    public static void getEducationInfo(Context context, boolean showLoading, long id, final INetCallBack<NewTrain> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, showLoading, "/person/education/info",
                new RequestParams("educationId", id), new IParser<NewTrain>() {
                    @Override
                    public NewTrain parse(Gson gson, int ret, Headers headers, String data) {
                        // The wrapper is NetTrainResData while the result type is NewTrain, so its
                        // getData must return a NewTrain for this to compile. listEducations
                        // parses the same element type from ArrayNewTrainResData.
                        return gson.fromJson(data, NetTrainResData.class).getData();
                    }
                }, callBack);
    }

    public static void getLessonInfo(Context context, long lessonId, final INetCallBack<LessonPhase> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/person/education/lessonInfo",
                new RequestParams("educationLessonId", lessonId),
                new IParser<LessonPhase>() {
                    @Override
                    public LessonPhase parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, LessonPhaseResData.class).getData();
                    }
                }, callBack);
    }

    /**
     * A fresh Gson serialises the whole list into one JSON array string, which is sent as
     * materialVOS. An empty list goes out as [] and a null list as the string null.
     */
    public static void saveVideoMaterials(Context context, long videoId, List<VideoMaterial> materials, INetCallBack callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/realiaVideo/edit",
                new RequestParams("realiaVideoId", videoId).
                        put("materialVOS", new Gson().toJson(materials)), null, callBack);
    }

    /**
     * Sends trainStaffId and lessonId with no parser. The deprecated learnLesson further down
     * sends the same two keys to /train/lesson/learn instead.
     */
    public static void learnLastTrainLesson(Context context, long staffId, long lessonId, INetCallBack callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false, "/train/lesson/last/learn",
                new RequestParams("trainStaffId", staffId)
                        .put("lessonId", lessonId), null, callBack);
    }

    public static void getMaterialInfo(Context context, long materialId, final INetCallBack<LessonResource> callBack) {
        // This call passes false as the second argument, while the single-item lookups around it,
        // getLessonInfo and getRealiaMatterInfo, pass true.
        XZNetClient.getInstance().sendRequestByPath(context, false, "/material/info",
                new RequestParams("materialId", materialId), new IParser<LessonResource>() {
                    @Override
                    public LessonResource parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, LessonResourceResData.class).getData();
                    }
                }, callBack);
    }

    @Deprecated
    public static void isLessonDeleted(Context context, long lessonId, INetCallBack callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false, "/train/lesson/data/isdeleted",
                new RequestParams("lessonId", lessonId), null, callBack);
    }

    @Deprecated
    public static void learnLesson(Context context, long staffId, long lessonId, INetCallBack callBack) {
        // Uses the same trainStaffId and lessonId keys as learnLastTrainLesson, sent to a
        // different path.
        XZNetClient.getInstance().sendRequestByPath(context, false, "/train/lesson/learn",
                new RequestParams("trainStaffId", staffId)
                        .put("lessonId", lessonId), null, callBack);
    }

    public static void getRealiaMatterInfo(Context context, long matterId, final INetCallBack<LessonWithRealia> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/realiaMatter/info",
                new RequestParams("realiaMatterId", matterId), new IParser<LessonWithRealia>() {
                    @Override
                    public LessonWithRealia parse(Gson gson, int ret, Headers headers, String data) {
                        // Parses a LessonWithRealiaResData and returns only its data as the single
                        // result.
                        return gson.fromJson(data, LessonWithRealiaResData.class).getData();
                    }
                }, callBack);
    }

    public static void listCourses(Context context, final PageInfo pageInfo, final INetCallBack<List<Course>> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false, "/course/list",
                buildPageParams(pageInfo), new IParser<List<Course>>() {
                    @Override
                    public List<Course> parse(Gson gson, int ret, Headers headers, String data) {
                        // A single Gson pass yields both the list and the page info from the same
                        // body.
                        ArrayCourseResData arrayData = gson.fromJson(data, ArrayCourseResData.class);
                        // Runs inside parse, before the callback sees the list. The PageInfo the
                        // caller passed in already holds the returned paging when results arrive.
                        pageInfo.copyFrom(arrayData.getPageInfo());
                        // Only the list is returned here; the paging has already reached the
                        // caller through pageInfo.
                        return arrayData.getArrayData();
                    }
                }, callBack);
    }

    /**
     * The id argument is sent as trainStaffId, so callers pass the train-staff id. getCourseInfo
     * and learnLastTrainLesson use the same key.
     */
    public static void getTrainInfo(Context context, long id, final INetCallBack<Train> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/train/info",
                new RequestParams("trainStaffId", id), new IParser<Train>() {
                    @Override
                    public Train parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, TrainResData.class).getData();
                    }
                }, callBack);
    }

    public static void getCourseInfo(Context context, boolean showLoading, long trainStaffId,
                                     long courseId, final INetCallBack<Course> callBack) {
        // The path depends on trainStaffId, yet the key is sent in both cases. For example,
        // trainStaffId 0 with courseId 7 posts courseId=7 and trainStaffId=0 to /course/info,
        // while trainStaffId 15 posts to /train/course/info. A negative id also takes the
        // /course/info path.
        XZNetClient.getInstance().sendRequestByPath(context, showLoading, trainStaffId > 0 ?
                        "/train/course/info" : "/course/info",
                new RequestParams("courseId", courseId)
                        .put("trainStaffId", trainStaffId), new IParser<Course>() {
                    @Override
                    public Course parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, CourseResData.class).getData();
                    }
                }, callBack);
    }

    public static void listCoursePractical(Context context, long trainStaffId, long courseId,
                                           final INetCallBack<List<Practical>> callBack) {
        RequestParams params = new RequestParams("courseId", courseId);
        // Unlike getCourseInfo, trainStaffId is added only when it is positive.
        if (trainStaffId > 0) {
            params.put("trainStaffId", trainStaffId);
        }
        // The same test picks the path, so the key appears exactly when the /train path is used.
        // With trainStaffId 3, courseId and trainStaffId go to /train/course/info/realia; with 0,
        // courseId goes alone to /course/info/realia.
        XZNetClient.getInstance().sendRequestByPath(context, false, trainStaffId > 0 ?
                        "/train/course/info/realia" : "/course/info/realia",
                params, new IParser<List<Practical>>() {
                    @Override
                    public List<Practical> parse(Gson gson, int ret, Headers headers, String data) {
                        // This list is not paged: only the array data is read, and no PageInfo is
                        // touched.
                        return gson.fromJson(data, ArrayPracticalResData.class).getArrayData();
                    }
                }, callBack);
    }

    public static void getRealiaVideoInfo(Context context, long id, final INetCallBack<Practical> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/realiaVideo/info",
                new RequestParams("realiaVideoId", id), new IParser<Practical>() {
                    @Override
                    public Practical parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, PracticalResData.class).getData();
                    }
                }, callBack);
    }

    public static void listStaffPapers(Context context, final PageInfo pageInfo, final INetCallBack<List<Paper>> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, false, "/answer/paper/list/staff",
                buildPageParams(pageInfo).put("examRegionType", 101), new IParser<List<Paper>>() {
                    @Override
                    public List<Paper> parse(Gson gson, int ret, Headers headers, String data) {
                        ArrayPaperData arrayData = gson.fromJson(data, ArrayPaperData.class);
                        // Updates the caller's PageInfo before the list is returned, as in
                        // listCourses.
                        pageInfo.copyFrom(arrayData.getPageInfo());
                        return arrayData.getArrayData();
                    }
                }, callBack);
    }

    public static void checkPaperStatus(Context context, long paperId, long realiaId, int type,
                                        long staffId, final INetCallBack<Paper> callBack) {
        // staffId is sent under the key personId. These keys and the dataId rule match
        // startLessonPaper exactly; the two differ only in path and in passing false rather than
        // true as the second argument.
        RequestParams params = new RequestParams("paperId", paperId)
                .put("personId", staffId)
                .put("examRegionType", type);
        // dataId is sent only for a positive realiaId, so 0 checks the paper with no data id
        // attached.
        if (realiaId > 0) {
            params.put("dataId", realiaId);
        }
        XZNetClient.getInstance().sendRequestByPath(context, false, "/answer/paper/status/check",
                params, new IParser<Paper>() {
                    @Override
                    public Paper parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, PaperResData.class).getData();
                    }
                }, callBack);
    }

    /**
     * Looks up by answerPaperId, whereas getPaperInfo looks up by paperId plus examRegionType.
     * checkPaperStatus, getAnswerPaperInfo, getPaperInfo and startLessonPaper all parse the same
     * PaperResData wrapper.
     */
    public static void getAnswerPaperInfo(Context context, long id, final INetCallBack<Paper> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/answer/paper/info",
                new RequestParams("answerPaperId", id), new IParser<Paper>() {
                    @Override
                    public Paper parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, PaperResData.class).getData();
                    }
                }, callBack);
    }

    public static void getPaperInfo(Context context, long id, int type, final INetCallBack<Paper> callBack) {
        // type is sent as examRegionType, the same key the paper status and start calls use.
        XZNetClient.getInstance().sendRequestByPath(context, true, "/paper/info",
                new RequestParams("paperId", id).
                        put("examRegionType", type), new IParser<Paper>() {
                    @Override
                    public Paper parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, PaperResData.class).getData();
                    }
                }, callBack);
    }

    public static void startLessonPaper(Context context, long paperId, long realiaId, int type,
                                        long staffId, final INetCallBack<Paper> callBack) {
        RequestParams params = new RequestParams("paperId", paperId)
                .put("personId", staffId)
                .put("examRegionType", type);
        // As in checkPaperStatus, a realiaId of 0 or less leaves dataId out of the request.
        if (realiaId > 0) {
            params.put("dataId", realiaId);
        }
        XZNetClient.getInstance().sendRequestByPath(context, true, "/answer/paper/lesson/start",
                params, new IParser<Paper>() {
                    @Override
                    public Paper parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, PaperResData.class).getData();
                    }
                }, callBack);
    }

    public static void submitPaperResult(Context context, long id, long time, List<PaperAnswer> answers,
                                         INetCallBack<Paper> callBack) {
        // examTime carries the time argument unchanged. A fresh Gson serialises the answers list
        // into one JSON string under questionVOS.
        XZNetClient.getInstance().sendRequestByPath(context, true, "/answer/paper/result",
                new RequestParams("answerPaperId", id)
                        .put("examTime", time)
                        .put("questionVOS", new Gson().toJson(answers)), null, callBack);
    }

    public static void listEducations(Context context, boolean showLoading, final PageInfo pageInfo, final INetCallBack<List<NewTrain>> callBack) {
        // showLoading is forwarded as given, and paging follows the same copy-back pattern as
        // listCourses.
        XZNetClient.getInstance().sendRequestByPath(context, showLoading, "/person/education/list",
                buildPageParams(pageInfo), new IParser<List<NewTrain>>() {
                    @Override
                    public List<NewTrain> parse(Gson gson, int ret, Headers headers, String data) {
                        ArrayNewTrainResData arrayData = gson.fromJson(data, ArrayNewTrainResData.class);
                        pageInfo.copyFrom(arrayData.getPageInfo());
                        return arrayData.getArrayData();
                    }
                }, callBack);
    }

    public static void getHomeworkInfo(Context context, long homeworkId, final INetCallBack<HomeWork> callBack) {
        XZNetClient.getInstance().sendRequestByPath(context, true, "/homework/info",
                new RequestParams("homeworkId", "" + homeworkId), new IParser<HomeWork>() {
                    @Override
                    public HomeWork parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, HomeWorkResData.class).getData();
                    }
                }, callBack);
    }

    public static void submitHomework(Context context, long homeworkId, String remark,
                                      String attachmentUrl, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("homeworkId", "" + homeworkId);
        // TextUtils.isEmpty is true for null and for a zero-length string, so either value leaves
        // the key out. With remark "" and attachmentUrl null, the request carries homeworkId
        // alone.
        if (!TextUtils.isEmpty(remark))
            params.put("content", remark);
        if (!TextUtils.isEmpty(attachmentUrl))
            params.put("material", attachmentUrl);
        XZNetClient.getInstance().sendRequestByPath(context, true, "/homework/submit",
                params, null, callBack);
    }

    public static void listCertificates(Context context, final PageInfo pageInfo, final INetCallBack<List<Certificate>> callBack) {
        // From here on, each method calls sendRequest with a ReqUrl created from "apitrain" and a
        // path, instead of sendRequestByPath with a bare path.
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.
                create("apitrain", "/certificateRecord/list"), buildPageParams(pageInfo), new IParser<List<Certificate>>() {
            @Override
            public List<Certificate> parse(Gson gson, int ret, Headers headers, String data) {
                ArrayCertificateResData arrayData = gson.fromJson(data, ArrayCertificateResData.class);
                // The caller's PageInfo is overwritten with the returned paging before the list is
                // handed back.
                pageInfo.copyFrom(arrayData.getPageInfo());
                return arrayData.getArrayData();
            }
        }, callBack);
    }

    public static void listMyCourses(Context context, final PageInfo pageInfo, final INetCallBack<List<MyCourse>> callBack) {
        // Pages /coursePerson/list into MyCourse items. listCoursePersons below pages
        // /coursePerson/courseList into CoursePerson items, with identical paging handling.
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.create("apitrain", "/coursePerson/list"),
                buildPageParams(pageInfo), new IParser<List<MyCourse>>() {
                    @Override
                    public List<MyCourse> parse(Gson gson, int ret, Headers headers, String data) {
                        ArrayMyCourseResData arrayData = gson.fromJson(data, ArrayMyCourseResData.class);
                        pageInfo.copyFrom(arrayData.getPageInfo());
                        return arrayData.getArrayData();
                    }
                }, callBack);
    }

    public static void listCoursePersons(Context context, final PageInfo pageInfo, final INetCallBack<List<CoursePerson>> callBack) {
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.create("apitrain", "/coursePerson/courseList"),
                buildPageParams(pageInfo), new IParser<List<CoursePerson>>() {
                    @Override
                    public List<CoursePerson> parse(Gson gson, int ret, Headers headers, String data) {
                        ArrayCoursePersonResData arrayData = gson.fromJson(data, ArrayCoursePersonResData.class);
                        pageInfo.copyFrom(arrayData.getPageInfo());
                        return arrayData.getArrayData();
                    }
                }, callBack);
    }

    public static void applyCourse(Context context, long id, INetCallBack callBack) {
        // The id goes out as courseAssignmentId, and no parser is supplied.
        XZNetClient.getInstance().sendRequest(context, true, ReqUrl.create("apitrain", "/coursePerson/apply"),
                new RequestParams().put("courseAssignmentId", id), null, callBack);
    }

    public static void getCoursePersonInfo(Context context, boolean showLoading, long id, final INetCallBack<MyCourse> callBack) {
        // showLoading is forwarded as given, as in getEducationInfo.
        XZNetClient.getInstance().sendRequest(context, showLoading, ReqUrl.create("apitrain", "/coursePerson/info"),
                new RequestParams().put("coursePersonId", id), new IParser<MyCourse>() {
                    @Override
                    public MyCourse parse(Gson gson, int ret, Headers headers, String data) {
                        // Parses a MyCourseResData into a single MyCourse, the same element type
                        // that listMyCourses returns.
                        return gson.fromJson(data, MyCourseResData.class).getData();
                    }
                }, callBack);
    }

    public static void getClassHourInfo(Context context, long classHourId, final INetCallBack<ClassHour> callBack) {
        // Sends classHourId and parses a ClassHourResData. getClassHourEducationInfo below sends
        // the same key and parses the same wrapper from /coursePerson/educationLessonInfo.
        XZNetClient.getInstance().sendRequest(context, true, ReqUrl.create("apitrain", "/coursePerson/lessonInfo"),
                new RequestParams("classHourId", classHourId), new IParser<ClassHour>() {
                    @Override
                    public ClassHour parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, ClassHourResData.class).getData();
                    }
                }, callBack);
    }

    public static void learnClassHour(Context context, long classHourId, INetCallBack callBack) {
        // Passes false as the second argument, as every other learn call in this class does.
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.create("apitrain", "/coursePerson/learn"),
                new RequestParams().put("classHourId", classHourId), null, callBack);
    }

    public static void getClassHourEducationInfo(Context context, long id, final INetCallBack<ClassHour> callBack) {
        XZNetClient.getInstance().sendRequest(context, true, ReqUrl.create("apitrain",
                "/coursePerson/educationLessonInfo"), new RequestParams("classHourId", id), new IParser<ClassHour>() {
            @Override
            public ClassHour parse(Gson gson, int ret, Headers headers, String data) {
                return gson.fromJson(data, ClassHourResData.class).getData();
            }
        }, callBack);
    }

    public static void signClassHour(Context context, String code, long id, INetCallBack callBack) {
        // Mirrors signEducation with classHourId in place of educationLessonId, but passes false
        // rather than true as the second argument.
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.create("apitrain", "/coursePerson/sign"),
                new RequestParams("qrCode", code).put("classHourId", id), null, callBack);
    }

    public static void updateVideoTime(Context context, long id, long time, INetCallBack callBack) {
        // time is sent unchanged as lastVideoTime alongside classHourId, and false is passed as
        // the second argument.
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.create("apitrain", "/coursePerson/videoTime"),
                new RequestParams().put("lastVideoTime", time).put("classHourId", id), null, callBack);
    }

    public static void readCertificate(Context context, final INetCallBack<Certificate> callBack) {
        // Sends an empty RequestParams and parses one Certificate from CertificateResData, unlike
        // listCertificates, which returns a paged list.
        XZNetClient.getInstance().sendRequest(context, false, ReqUrl.create("apitrain", "/certificateRecord/read"),
                new RequestParams(), new IParser<Certificate>() {
                    @Override
                    public Certificate parse(Gson gson, int ret, Headers headers, String data) {
                        return gson.fromJson(data, CertificateResData.class).getData();
                    }
                }, callBack);
    }

}
