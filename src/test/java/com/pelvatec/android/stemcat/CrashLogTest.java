/*
 * Installs a recording default uncaught-exception handler before the app starts. Once the main
 * screen is up, it throws from a worker thread. The test checks that the exception reaches that
 * handler exactly once. It also checks that a single crash log, starting with the package name and
 * naming the exception, is written under the external cache directory.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashLogTest extends AppRun {
    /**
     * A copy-on-write list, because the handler adds to it on the worker thread while the test
     * reads it on its own.
     */
    private static final List<Throwable> handedOn = new CopyOnWriteArrayList<>();

    /** The platform's handler, there before the app starts: on a device it ends the process, here it ends the thread. */
    @BeforeClass
    public static void platformHandler() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            handedOn.add(e);
            throw new ThreadDeath();
        });
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLogAndHandedOn() throws Exception {
        toMain();
        RuntimeException crash = new IllegalStateException("课件加载崩溃");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();

        assertEquals(List.of(crash), handedOn);
        File[] logs = new File(app.getExternalCacheDir(), "crashLog").listFiles();
        assertEquals(1, logs.length);
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.startsWith("Package: " + app.getPackageName()));
        assertTrue(report, report.contains("IllegalStateException: 课件加载崩溃"));
    }
}
