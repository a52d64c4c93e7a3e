package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Runs the app from its launcher against the stand-in server. The app sets itself up once per process, so each
 * subclass holds one test: the build gives each test class a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LegacyTextToast.class)
public abstract class AppRun {
    protected StandInServer server;
    /** The stand-in's live data: what it was seeded with and what it has stored since. */
    protected JsonObject data;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        // the build sets app.apiDomain (read before the app is created) to this machine
        server = startServer(data = seed());
        // the Qiniu SDK's upload host and the uploaded files' domain are the same stand-in, unless the build names others
        System.setProperty("app.qiniuUpHost", System.getProperty("app.qiniuUpHost", System.getProperty("app.apiDomain")));
        System.setProperty("app.qiniuDomain", System.getProperty("app.qiniuDomain", System.getProperty("app.apiDomain")));
        app = RuntimeEnvironment.getApplication();
        // the app's session singletons outlive one test in this JVM: start each test logged out
        GlobalInfo.getInstance().logout();
    }

    /** The stand-in's data: its seed file, which a test may change first. */
    protected JsonObject seed() throws IOException {
        try (Reader reader = Files.newBufferedReader(StandInServer.DEFAULT_SEED, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A stand-in server with this data, on the port the app's domain setting names. */
    protected static StandInServer startServer(JsonObject data) throws IOException {
        return new StandInServer(data).start(URI.create(System.getProperty("app.apiDomain")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and the requests' replies) until the condition holds, 10 s at most. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the launcher activity as the system would. */
    protected ActivityController<? extends Activity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity that the intent resolves to (explicit, or an implicit action of the manifest). */
    @SuppressWarnings("unchecked")
    protected ActivityController<? extends Activity> start(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent, info);
            name = info.activityInfo.name;
        }
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts and starts it. */
    protected ActivityController<? extends Activity> next(String what) {
        Intent[] started = new Intent[1];
        waitUntil(what, () -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            // permission requests are answered by the test itself
            while (started[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction())) {
                started[0] = shadowOf(app).getNextStartedActivity();
            }
            return started[0] != null;
        });
        return start(started[0]);
    }

    /** Grants the splash the permission it asks for, as a person tapping "allow" would. */
    protected void allow(Activity splash, int requestCode, String permission) {
        shadowOf(app).grantPermissions(permission);
        splash.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** From the launcher to the login screen of a first start, through the intro's pages. */
    protected Activity toLogin() {
        Activity splash = launch().get();
        allow(splash, 0, Manifest.permission.READ_PHONE_STATE);
        allow(splash, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        passIntro(next("the intro").get());
        return next("the login screen").get();
    }

    /** Logs in by password as a seeded user and returns the main screen that opens. */
    protected Activity toMain() {
        return toMain("zhangsan", "123456");
    }

    /** Logs in by password as this user and returns the main screen that opens. */
    protected Activity toMain(String account, String password) {
        logIn(toLogin(), com.talverio.android.login.R.id.et_account, account, password);
        return next("the main screen").get();
    }

    /** Clicks the shown view that holds this text (or, as a tap does, the nearest one around it that takes clicks). */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Types into the view with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Whether a shown view holds this text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The logged-in user as the server's /person/info answers it now. */
    protected User fetchUser(Activity activity) {
        User[] user = new User[1];
        RemoteLoginSource.fetchUserInfo(activity, (data, u) -> user[0] = u);
        waitUntil("/person/info", () -> user[0] != null);
        return user[0];
    }

    /** Taps the list row that shows this text (the list's item click, or the recycler row's click). */
    protected static void clickItem(View root, String text) {
        View row = find(root, text);
        assertNotNull("nothing shows " + text, row);
        while (!(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof RecyclerView) {
            row.performClick();
            return;
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the list row or clickable view that holds this text, as a finger on it would. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The child of a list that shows this text, or null. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the next activity the app starts and returns its intent without starting it. */
    protected Intent nextIntent(String what) {
        Intent[] started = new Intent[1];
        waitUntil(what, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs in, opens this tab of the main screen and waits until the tab shows the text. */
    protected Activity toTab(int tab, String shown) {
        Activity main = toMain();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        waitUntil("the tab showing " + shown, () -> shows(main.getWindow().getDecorView(), shown));
        return main;
    }

    /** Drags a finger from the middle of the view by dy pixels (positive: down) and lifts it. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Pages the intro to its last page and taps the button there, which leads on. */
    protected void passIntro(Activity intro) {
        RecyclerView pages = intro.findViewById(com.talverio.android.login.R.id.recycler_view);
        pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
        waitUntil("the intro's last page", () -> shows(pages, "立即体验"));
        click(pages, "立即体验");
    }

    /** Sets a meta-data value of the manifest's application, as a build of the app with another setting has it. */
    protected void metaData(String key, int value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt(key, value);
    }

    /** Types the account and password into a login screen and taps its login button. */
    protected static void logIn(Activity login, int accountField, String account, String password) {
        type(login, accountField, account);
        type(login, com.talverio.android.login.R.id.et_password, password);
        login.findViewById(com.talverio.android.login.R.id.btn_login).performClick();
    }

    /** On a login screen: the old password is refused, the new one opens the main screen. */
    protected Activity passwordChanged(Activity login, int accountField, String account, String oldPassword, String newPassword) {
        logIn(login, accountField, account, oldPassword);
        waitUntil("the old password refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, accountField, account, newPassword);
        return next("the main screen").get();
    }

    /** On a screen with a send-code button: types the phone, has the code sent and types the code the server keeps. */
    protected void enterCode(Activity screen, String phone, int type) {
        type(screen, com.talverio.android.login.R.id.et_mobile, phone);
        screen.findViewById(com.talverio.android.login.R.id.btn_retry).performClick();
        waitUntil("the code sent", () -> server.captcha(phone, type) != null);
        type(screen, com.talverio.android.login.R.id.et_smscode, server.captcha(phone, type));
    }

    /** Opens the main screen's settings tab and waits until it shows this text (the user's name). */
    protected void settingsTab(Activity main, String shown) {
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), shown));
    }

    /** With a crop app on the device and the camera allowed, taps the avatar of 张三's profile; returns the profile, its image sources shown. */
    protected Activity avatarSources(Activity main) {
        ComponentName cropper = new ComponentName("com.android.gallery3d", "com.android.gallery3d.CropActivity");
        IntentFilter crops = IntentFilter.create("com.android.camera.action.CROP", "image/*");
        crops.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, crops);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        settingsTab(main, "张三");
        main.findViewById(R.id.rl_avatar).performClick();
        Activity profile = next("the profile").get();
        profile.findViewById(com.cybelio.android.R.id.rl_avatar).performClick();
        waitUntil("the image sources", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取"));
        return profile;
    }

    /** In the chooser the screen shows, takes "选取视频" and hands this video from the device's store back as picked. */
    protected void chooseVideo(Activity screen, android.net.Uri video) {
        View[] chooser = new View[1];
        waitUntil("the video sources", () -> shows(chooser[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选取视频"));
        clickItem(chooser[0], "选取视频");
        shadowOf(screen).receiveResult(nextIntent("the video picker"), Activity.RESULT_OK, new Intent().setData(video));
    }

    /** Plays the player's video, which lasts this long at this address (as the host's media engine reads it), and waits until it plays. */
    protected void play(com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer player, String url, int ms) {
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(url,
                new java.util.HashMap<>()), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        player.startPlayLogic();
        com.shuyu.gsyvideoplayer.GSYVideoManager videos = com.shuyu.gsyvideoplayer.GSYVideoManager.instance();
        waitUntil("the video playing", () -> videos.getPlayer() != null && videos.getPlayer().getDuration() == ms);
    }

    /** From the start, by its route, the seeded plan's detail, and the screen its lesson with this name opens. */
    protected Activity toPlanLesson(String name) {
        RouterHelper.route(toMain(), "stemcat://app/android/learn/newtraindetail?id=1");
        View plan = next("the plan detail").get().getWindow().getDecorView();
        waitUntil("the lesson " + name, () -> shows(plan, name));
        tap(plan, name);
        return next("the lesson " + name).get();
    }

    /** From the launcher to the detail of the caller's course with this name, through the learning tab. */
    protected ActivityController<? extends Activity> toCourse(String name) {
        Activity main = toMain();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitUntil("the course " + name, () -> main.findViewById(R.id.rv_my) != null && row(main.findViewById(R.id.rv_my), name) != null);
        row(main.findViewById(R.id.rv_my), name).findViewById(R.id.btnlearn).performClick();
        return next("the course detail");
    }

    /** Starts the seeded paper 安全知识测试 from its info screen; the test screen, its first question shown. */
    protected Activity startPaper(Activity info) {
        waitUntil("the paper", () -> shows(info.getWindow().getDecorView(), "本次考试共2道题"));
        info.findViewById(R.id.btn_start).performClick();
        Activity testing = next("the test").get();
        waitUntil("the first question", () -> shows(testing.getWindow().getDecorView(), "发现实验室起火"));
        return testing;
    }
}
