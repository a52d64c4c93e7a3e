/*
 * Each nested class runs the same launch under one graphics mode, so a caller can pick native or
 * legacy rendering. launch finds the launcher activity through the package manager and starts the
 * server on the port from app.apiDomain. It builds each activity the app starts until the app goes
 * quiet, then prints the last one's visible tree with dump. Only in native mode does it also draw
 * that activity to a PNG.
 */
package com.pelvatec.android.stemcat.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import com.pelvatec.android.stemcat.LegacyTextToast;

import standin.server.StandInServer;

/**
 * Not a test (no *Test name): driven by {@link RunApp}. Starts the stand-in server, then the app
 * from its launcher with its permissions granted, follows the screens it opens until it rests
 * (the login screen on a first start) and shows that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LegacyTextToast.class)
public abstract class AppLaunch {

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native extends AppLaunch {}

    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class Legacy extends AppLaunch {}

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
        // buildActivity needs the activity's Class, so the name is read from the launch intent's
        // component and loaded by reflection.
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launching:   " + cls.getName());

        // The server must listen on the port of app.apiDomain, where the app sends its requests;
        // if the property is missing, URI.create throws.
        StandInServer server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)
                .start(URI.create(System.getProperty("app.apiDomain")).getPort());
        System.out.println("stand-in server: " + server.domain());
        // The permissions are granted beforehand, so the app's checks for them succeed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // follow the screens the app opens until none opens for five seconds of its time
        for (int quiet = 0; quiet < 50; quiet++) {
            // Each pass moves the main looper 100 ms ahead in scheduled time, so 50 quiet passes
            // make 5 s. A newly opened activity sets quiet back to 0 and the wait restarts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads, such as network replies, post back
            // to the main looper.
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                // An intent without an explicit component is resolved through the package manager
                // to find its activity class.
                String name = next.getComponent() != null ? next.getComponent().getClassName() : info.activityInfo.name;
                System.out.println("opens:       " + name);
                // The new activity replaces the old one, so the last one opened is the one dumped
                // and drawn.
                activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), next).setup().get();
                quiet = 0;
            }
        }
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("view tree (visible views):");
        dump(root, 1);

        GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
        server.stop();
        System.out.println("graphics mode: " + mode + ", root " + root.getWidth() + "x" + root.getHeight());
        // In legacy mode the run prints a note and returns without a screenshot, and it still
        // counts as passed.
        if (mode != GraphicsMode.Mode.NATIVE) {
            System.out.println("screenshot:  skipped (needs native graphics)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path defaults to target/screenshot.png; its parent folders are made first because
        // FileOutputStream does not create them.
        File file = new File(System.getProperty("app.screenshot", "target/screenshot.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IllegalStateException("compress failed");
        }
        System.out.println("screenshot:  " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
    }

    /**
     * Prints one line per visible view, indented two spaces per depth, with its class, id name,
     * position, size and, for a TextView, its text. A view that is not VISIBLE is skipped with its
     * whole subtree.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no entry name throws NotFoundException and is printed in hex instead;
                // an id of 26, for example, gives #0x1a.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
