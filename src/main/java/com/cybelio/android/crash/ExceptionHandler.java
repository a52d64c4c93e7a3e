/*
 * Records an uncaught exception in a timestamped file under a crashLog folder in the external
 * cache, then passes the exception on to the handler it was built with and ends the process. The
 * constructor stores that previous handler and a context. uncaughtException captures the stack
 * trace, gets the folder from getCrashLogDir, writes app and device details from
 * CrashManagerConstants followed by the trace, and on every path finishes in the finally block.
 */
package com.cybelio.android.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public ExceptionHandler(Context ctx, Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        this.context = ctx;
    }


    /**
     * Joins the context's external cache directory with crashLog. It returns the path only when
     * FileUtils.createDir reports success; otherwise it returns an empty string, which
     * uncaughtException treats as no place to write.
     */
    public String getCrashLogDir() {
        String dir = context.getExternalCacheDir() + File.separator + "crashLog";
        if (FileUtils.createDir(dir)) {
            return dir;
        }
        return "";
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final Date now = new Date();
        final StringWriter stacktrace = new StringWriter();


        e.printStackTrace(new PrintWriter(stacktrace));
        try {

            String dir = getCrashLogDir();
            if (TextUtils.isEmpty(dir)) {
                return;
            }
            // The name is the current time formatted down to the second with underscores, plus the
            // .stacktrace suffix.
            String filename = dir + File.separator + new DateTime(System.currentTimeMillis()).format("yyyy_MM_dd_HH_mm_ss") + ".stacktrace";
            // Write the stacktrace to disk
            BufferedWriter bos = new BufferedWriter(new FileWriter(
                    filename));
            bos.write("Package: " + CrashManagerConstants.APP_PACKAGE + "\n");
            bos.write("Version: " + CrashManagerConstants.APP_VERSION + "\n");
            bos.write("Android: " + CrashManagerConstants.ANDROID_VERSION + "\n");
            bos.write("Manufacturer: " + CrashManagerConstants.PHONE_MANUFACTURER + "\n");
            bos.write("Model: " + CrashManagerConstants.PHONE_MODEL + "\n");
            bos.write("Date: " + now + "\n");
            bos.write("\n");
            bos.write(stacktrace.toString());
            bos.flush();
            bos.close();
        } catch (Exception ignored) {

        } finally {
            // This also runs after the early return for an empty folder and after any write
            // failure, so the previous handler always receives the exception before the process is
            // killed and exit is called.
            defaultHandler.uncaughtException(t, e);
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

}
