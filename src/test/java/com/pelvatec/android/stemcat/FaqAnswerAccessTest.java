/*
 * Seeds the first user with an empty accessCodes array and opens question 3 by route. The detail
 * must show the question with no answer yet while the answer button view stays gone.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

import java.io.IOException;

public class FaqAnswerAccessTest extends AppRun {

    /** 张三 without the access code that lets a user answer. */
    @Override
    protected JsonObject seed() throws IOException {
        JsonObject seed = super.seed();
        // Replacing accessCodes with an empty array drops every code from that user, not only the
        // answer one.
        seed.getAsJsonArray("users").get(0).getAsJsonObject().add("accessCodes", new JsonArray());
        return seed;
    }

    @Test
    public void aUserWithoutTheAnswerCodeIsOfferedNoAnswerButton() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/issueinfo?issueId=3");
        View screen = next("the question detail").get().getWindow().getDecorView();
        waitUntil("the question without an answer", () -> shows(screen, "杠杆的力臂怎样画") && shows(screen, "暂无回答"));
        assertEquals(View.GONE, screen.findViewById(R.id.buttonEmpty).getVisibility());
    }
}
