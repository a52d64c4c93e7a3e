/*
 * Reaches the learning centre, a course detail, the course list, a plan detail and a train detail
 * through router URIs and taps, and checks that each shows seeded titles. A lesson tap must open
 * its document in WebActivity. centre stays bound to the first screen's view, so later taps on it
 * still go to that activity after others have opened.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.smart.android.ui.web.WebActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

public class OlderLearnScreensTest extends AppRun {

    @Test
    public void routesOpenTheSeededTrainsCoursesAndLessons() {
        Activity main = toMain();
        RouterHelper.route(main, "stemcat://app/android/learn/index");
        View centre = next("the learn centre").get().getWindow().getDecorView();
        waitUntil("the plan card and the course", () -> shows(centre, "班主任能力提升计划") && shows(centre, "教育心理学基础"));

        tap(centre, "教育心理学基础");
        View course = next("the course detail").get().getWindow().getDecorView();
        // The chapter has to be tapped open before its lessons appear.
        waitUntil("the chapter", () -> shows(course, "学习动机"));
        tap(course, "学习动机");
        waitUntil("its lessons", () -> shows(course, "动机理论"));
        tap(course, "动机理论");
        Activity document = next("the lesson's document").get();
        // Compares the class exactly, so a subclass of WebActivity would fail.
        assertEquals(WebActivity.class, document.getClass());

        // The more button sits on the centre's view and is clicked even though the course screens
        // opened above it.
        centre.findViewById(com.talverio.android.learncenter.R.id.tv_course_more).performClick();
        View courses = next("the course list").get().getWindow().getDecorView();
        waitUntil("the courses", () -> shows(courses, "认识学生的心理发展"));

        tap(centre, "班主任能力提升计划");
        View plan = next("the plan detail").get().getWindow().getDecorView();
        // The phase title is matched together with its counter text, exactly as it appears on
        // screen.
        waitUntil("its phases and lessons", () -> shows(plan, "班级常规 (0/7)") && shows(plan, "家校沟通工作坊"));

        // Routing with trainStaffId=1 opens the train detail directly, without a tap from the
        // centre.
        RouterHelper.route(main, "stemcat://app/android/learn/traindetail?trainStaffId=1");
        View train = next("the train detail").get().getWindow().getDecorView();
        waitUntil("the train and its course", () -> shows(train, "暑期教师研修") && shows(train, "教育心理学基础"));
    }
}
