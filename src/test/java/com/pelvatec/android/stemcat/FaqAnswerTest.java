/*
 * Answers question 3 by text and recorded voice, checks the reply stored in the seed data, and
 * plays the downloaded voice on the detail. It revises the text while the voice stays. It then
 * sends an answer screen opened earlier, which the server refuses. answer and send start each
 * answer screen from the detail's recorded request and hand its result back by hand.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.utils.FileUtils;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

public class FaqAnswerTest extends AppRun {
    /**
     * The seed object is kept so the test can read the reply as it changes during the flow.
     */
    private JsonObject data;

    @Override
    protected JsonObject seed() throws IOException {
        return data = super.seed();
    }

    @Test
    public void answerWithTextAndVoiceIsUploadedStoredShownAndRevised() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/issueinfo?issueId=3");
        Activity detail = next("the question detail").get();
        View screen = detail.getWindow().getDecorView();
        waitUntil("the answer button", () -> shows(screen, "我来回答"));
        // a second answer begun before the first is sent: the question is answered meanwhile
        Activity late = answer(detail, "我来回答", "用直尺量出支点到力的作用线的距离");
        // Takes the late screen's request off the detail's queue, so the next send pairs the
        // second answer with its own request.
        shadowOf(detail).getNextStartedActivityForResult();

        Activity answer = answer(detail, "我来回答", "动力臂是支点到动力作用线的距离");
        answer.findViewById(R.id.ivmic).performClick();
        // Advances the main looper three seconds so the recording has that length before it is
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        answer.findViewById(R.id.btnfinish).performClick();
        waitUntil("the recording", () -> answer.findViewById(R.id.llplay).getVisibility() == View.VISIBLE);
        send(detail, answer);
        waitUntil("the answer shown", () -> shows(screen, "动力臂是支点到动力作用线的距离"));
        JsonObject reply = data.getAsJsonArray("issues").get(2).getAsJsonObject().getAsJsonObject("issueReply");
        assertEquals("动力臂是支点到动力作用线的距离", reply.get("content").getAsString());
        String sound = reply.get("sound").getAsString();
        assertTrue(sound.startsWith(server.domain() + "/.mp3"));
        // the detail's player takes the uploaded voice from the server
        File cached = new File(FileUtils.getDirPath("audio"), AudioFileUtil.getCacheFileName(sound));
        waitUntil("the voice downloaded", () -> cached.length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.apview3).getVisibility());
        // the host's media engine knows the voice's length (MP3 frames of 1152 samples at 44.1 kHz, 417 bytes each)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) (cached.length() / 417 * 1152 * 1000 / 44100), 0));
        ImageView play = detail.findViewById(R.id.ibplay);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.al_image_audio_stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        Activity revise = answer(detail, "修改", "动力臂是从支点到动力作用线的垂直距离");
        send(detail, revise);
        waitUntil("the revised answer", () -> shows(screen, "动力臂是从支点到动力作用线的垂直距离"));
        assertEquals("动力臂是从支点到动力作用线的垂直距离", reply.get("content").getAsString());
        // Revising only the text keeps the earlier sound URL in the stored reply.
        assertEquals(sound, reply.get("sound").getAsString());

        // the server refuses the late answer; its screen stays with the typed answer
        click(late.getWindow().getDecorView(), "发布");
        waitUntil("the refusal", () -> "该问题已有回答".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(late.isFinishing());
        assertTrue(shows(late.getWindow().getDecorView(), "用直尺量出支点到力的作用线的距离"));
    }

    /** Opens the answer screen by the button with this text and types the answer. */
    private Activity answer(Activity detail, String button, String text) {
        click(detail.getWindow().getDecorView(), button);
        // peekNext leaves the request queued, so send can later take it with getNext and pair it
        // with this screen's result.
        Activity answer = start(shadowOf(detail).peekNextStartedActivityForResult().intent).get();
        type(answer, R.id.edtcontent, text);
        return answer;
    }

    /** Publishes the answer and hands its result back to the detail. */
    private void send(Activity detail, Activity answer) {
        click(answer.getWindow().getDecorView(), "发布");
        waitUntil("the answer sent", answer::isFinishing);
        // Takes the oldest queued request, so answer screens must be sent in the order they were
        // opened unless an earlier one is popped first, as done for the late one.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(request, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
    }
}
