package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RouteWalkTest extends AppRun {

    @Test
    public void everyRouteOpensItsScreenAndAnUnknownOneAsksForAnUpgrade() {
        Activity main = toMain();
        // LinkedHashMap keeps the routes in the listed order, so they open, and any failures
        // appear, in that order.
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/android/issue/issueinfo?issueId=1", "com.smart.android.faq.ui.QuestionDetailsActivity");
        routes.put("/android/issue/index", "com.smart.android.faq.ui.FaqListActivity");
        routes.put("/android/elecplan/index", "com.talverio.android.electroniclesson.ui.ElecLessCenterActivity");
        routes.put("/android/learncenter/coursedetail?id=1", "com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity");
        routes.put("/android/learncenter/Certificatelist", "com.talverio.android.learncenter.ui.coursetrainv3.MyCertificateListActivity");
        routes.put("/android/learncenter/index", "com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity");
        // Two paths may lead to the same class; learncenter/index and
        // learncenter/newtraindetailinfo both expect LearnCenterv3Activity.
        routes.put("/android/learncenter/newtraindetailinfo", "com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity");
        routes.put("/android/learn/index", "com.talverio.android.learncenter.ui.LearnCenterActivity");
        routes.put("/android/learn/newtraindetailinfo", "com.talverio.android.learncenter.ui.LearnCenterActivity");
        routes.put("/android/learn/newtraindetail?id=1&educationSubPhaseId=1", "com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity");
        routes.put("/android/learn/traindetail?trainStaffId=1", "com.talverio.android.learncenter.ui.train.TrainDetailActivity");
        routes.put("/android/supervisor/live?supervisionTaskId=1", "com.android.smart.qndroid.activity.SupervisorLiveActivity");
        routes.put("/android/supervisor/liveinfo?supervisionTaskId=1", "com.android.smart.qndroid.activity.SupervisorLiveActivity");
        routes.put("/android/notification/detail?notifyId=1", "com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity");
        routes.put("/android/set/setting", "com.cybelio.android.ui.me.SettingActivity");
        // The web route carries a page on the test server, so the address comes from
        // server.domain().
        routes.put("/android/web/h5?url=" + server.domain() + "/page.html", "com.smart.android.ui.web.WebActivity");
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, String> route : routes.entrySet()) {
            RouterHelper.route(main, "stemcat://app" + route.getKey());
            try {
                Activity screen = next(route.getKey()).get();
                // A screen of the right class that is already finishing still counts as a failure,
                // since it closed itself straight after opening.
                if (!screen.getClass().getName().equals(route.getValue()) || screen.isFinishing()) {
                    failed.add(route.getKey() + " -> " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
                }
            } catch (Throwable e) {
                failed.add(route.getKey() + " -> " + e);
                e.printStackTrace();
            }
        }
        // Comparing with an empty list puts every failed route into the failure message at once.
        assertEquals(new ArrayList<String>(), failed);
        // without its id the train detail closes itself
        RouterHelper.route(main, "stemcat://app/android/learn/traindetail");
        // Without trainStaffId the route still starts TrainDetailActivity, and it must be
        // finishing.
        assertTrue(next("the train detail without its id").get().isFinishing());

        RouterHelper.route(main, "stemcat://app/android/nothing/here?id=1");
        assertEquals("当前版本暂不支持该功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started, so the unknown route
        // opened no screen.
        Intent none = shadowOf(app).getNextStartedActivity();
        assertEquals(null, none);
    }
}
