/*
 * Seeds extra open courses and checks the learning tab's lists. The tab shows five open courses,
 * and the all-courses screen loads 15 and then 2 more on a load-more. My courses shows the
 * caller's course with its state. A route opens the learning centre with its sections.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;
import com.talverio.android.learncenter.R;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

import java.io.IOException;

public class CourseListsTest extends AppRun {

    @Override
    protected JsonObject seed() throws IOException {
        // 17 courses open to the caller: more than one page of the full list
        JsonObject seed = super.seed();
        JsonArray open = seed.getAsJsonArray("courseAssignments");
        // Adds 15 courses, ids 3 to 17, each a deep copy of the element at index 1; deepCopy keeps
        // every edit on its own object rather than rewriting the copied element.
        for (int i = 3; i <= 17; i++) {
            JsonObject course = open.get(1).getAsJsonObject().deepCopy();
            course.addProperty("courseAssignmentId", i);
            course.addProperty("name", "选修课" + i);
            open.add(course);
        }
        return seed;
    }

    @Test
    public void learningTabOpensAllCoursesPageByPageMyCoursesAndTheRoutedCentre() {
        Activity main = toTab(1, "新教师入职培训");
        waitUntil("the open courses", () -> shows(main.getWindow().getDecorView(), "选修课5"));
        // The tab's list holds 5 items even though 17 courses are open.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rv_course)).getAdapter().getItemCount());

        main.findViewById(R.id.tvcourseall).performClick();
        Activity all = next("all courses").get();
        PullRefreshRecyclerListView pull = all.findViewById(R.id.pull_refresh_view);
        RecyclerView list = pull.getListView();
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 15);
        // onLoadMore is called directly, as a pull would, to ask for the second page; the count
        // then grows from 15 to 17.
        pull.onLoadMore(pull);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 17);

        main.findViewById(R.id.tvmyall).performClick();
        View mine = next("my courses").get().getWindow().getDecorView();
        waitUntil("the caller's course and its state", () -> shows(mine, "新教师入职培训") && shows(mine, "进行中"));

        RouterHelper.route(main, "http://test.example/android/learncenter/index");
        View centre = next("the learning centre").get().getWindow().getDecorView();
        waitUntil("the centre's sections", () -> shows(centre, "实验室安全") && shows(centre, "安全知识测试"));
    }
}
