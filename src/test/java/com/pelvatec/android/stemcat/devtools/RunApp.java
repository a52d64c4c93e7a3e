package com.pelvatec.android.stemcat.devtools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app with Robolectric as its host against the stand-in server: boots the Application
 * from the manifest, launches the launcher Activity, follows it to the screen where it rests,
 * prints the visible view tree and, where Robolectric's
 * native graphics runtime loads, writes a PNG screenshot of the activity.
 * Run: mvn test-compile exec:exec@run-app
 */
public final class RunApp {
    public static void main(String[] args) throws java.io.IOException {
        // the app's API domains (and the Qiniu upload host and file domain) point at the stand-in server AppLaunch starts on a free port here
        if (System.getProperty("app.apiDomain") == null) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                String domain = "http://127.0.0.1:" + socket.getLocalPort();
                System.setProperty("app.apiDomain", domain);
                System.setProperty("app.trainDomain", domain);
                System.setProperty("app.qiniuUpHost", domain);
                System.setProperty("app.qiniuDomain", domain);
            }
        }
        Result result = new JUnitCore().run(AppLaunch.Native.class);
        if (!result.wasSuccessful() && nativeRuntimeMissing(result)) {
            System.out.println("native graphics unavailable here (" + firstMessage(result) + "); retrying in LEGACY mode");
            result = new JUnitCore().run(AppLaunch.Legacy.class);
        }
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static boolean nativeRuntimeMissing(Result result) {
        for (Failure f : result.getFailures()) {
            String trace = f.getTrace();
            if (trace.contains("native runtime") || trace.contains("nativeruntime") || trace.contains("UnsatisfiedLinkError")) {
                return true;
            }
        }
        return false;
    }

    private static String firstMessage(Result result) {
        return result.getFailures().isEmpty() ? "" : String.valueOf(result.getFailures().get(0).getMessage());
    }
}
