/*
 * Marks the answer to question 4 helpful and checks that isHelp 1 is stored on the reply in the
 * seed. It then reopens the question by route. The vote text must show and the voting group must
 * be gone.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

import java.io.IOException;

public class FaqHelpfulTest extends AppRun {
    private JsonObject data;

    @Override
    protected JsonObject seed() throws IOException {
        return data = super.seed();
    }

    @Test
    public void markingAnAnswerHelpfulIsStoredAndShownAfterAReload() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/issueinfo?issueId=4");
        Activity detail = next("the question detail").get();
        waitUntil("the answer", () -> shows(detail.getWindow().getDecorView(), "用激光笔照射加了牛奶的水"));
        detail.findViewById(R.id.rb_help).performClick();
        JsonObject reply = data.getAsJsonArray("issues").get(3).getAsJsonObject().getAsJsonObject("issueReply");
        // The key is waited for before its value is read, since the store changes after the click
        // returns.
        waitUntil("the stored vote", () -> reply.has("isHelp"));
        assertEquals(1, reply.get("isHelp").getAsInt());
        // The first detail is finished so the reopened one has to load the vote again rather than
        // keep the click's state.
        detail.finish();

        RouterHelper.route(main, "http://test.example/android/issue/issueinfo?issueId=4");
        Activity again = next("the question detail again").get();
        View screen = again.getWindow().getDecorView();
        waitUntil("the vote shown", () -> shows(screen, "有帮助|我们会继续努力"));
        assertEquals(View.GONE, again.findViewById(R.id.rg).getVisibility());
    }
}
