package com.pelvatec.android.stemcat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.talverio.android.task.ui.RouterHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live jobs: the app's user in a live room, and a second user's device beside it. */
public abstract class LiveRun extends AppRun {
    /** What the second device's engine was told: method name and arguments. */
    protected final List<String> heard = new CopyOnWriteArrayList<>();

    /** From the start, by the supervisor route, into the task's live room as zhangsan. */
    protected Activity toSupervisorRoom() {
        return enter(toSupervisorTask(), 0);
    }

    /** From the start, by the supervisor route, to the task's live screen as zhangsan. */
    protected Activity toSupervisorTask() {
        Activity main = toMain();
        RouterHelper.route(main, "stemcat://app/android/supervisor/live?supervisionTaskId=1");
        Activity task = next("the supervisor live screen").get();
        waitUntil("the task", () -> shows(task.getWindow().getDecorView(), "公开课：杠杆原理"));
        return task;
    }

    /** Taps the screen's enter button, allows the camera and microphone it asks for, and waits in the room it opens. */
    protected Activity enter(Activity screen, int requestCode) {
        screen.findViewById(R.id.btngo).performClick();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        shadowOf(app).grantPermissions(asked);
        // normal permissions, granted at install on a device
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
        screen.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Activity room = next("the live room").get();
        waitUntil("joining the room", () -> LiveRoomActivity.engine != null
                && LiveRoomActivity.engine.getRoomState() == QNRoomState.CONNECTED);
        return room;
    }

    /** Taps a button and lets its click pass (ButterKnife ignores a second click until the looper runs). */
    protected void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lisi's access token, logged in from another device. */
    protected String lisi() throws IOException {
        return post("/person/login", null, "username=lisi&password=25D55AD283AA400AF464C76D713C07AD")
                .getAsJsonObject("data").get("accesstoken").getAsString();
    }

    /** lisi's device joins the supervision room with the token the server gives it and publishes its camera and microphone. */
    protected QNRTCEngine lisiJoins() throws IOException {
        String token = post("/liveRoom/token", lisi(), "type=100&dataId=1").getAsJsonObject("data").get("liveToken").getAsString();
        QNRTCEngineEventListener listener = (QNRTCEngineEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QNRTCEngineEventListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + Arrays.deepToString(args));
                    return null;
                });
        QNRTCEngine engine = QNRTCEngine.createEngine(app, new QNRTCSetting(), listener);
        engine.joinRoom(token);
        QNTrackInfo audio = engine.createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).create();
        QNTrackInfo video = engine.createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).create();
        engine.publishTracks(Arrays.asList(audio, video));
        return engine;
    }

    /** A form POST of another device to the stand-in server; the reply. */
    protected JsonObject post(String endpoint, String accessToken, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.domain() + "/organize/app" + endpoint).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        if (accessToken != null) {
            http.setRequestProperty("accesstoken", accessToken);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
