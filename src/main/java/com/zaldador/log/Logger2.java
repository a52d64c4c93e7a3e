/*
 * Static logging facade that sends each message to every sink in a list; the static initializer
 * installs a logcat sink and an in-memory sink when the class loads. The public level methods map
 * to levels 1 to 5 and go through log, which drops level 1 and then calls each sink in list order.
 * Each sink does its own String.format, so the format string is parsed once per sink.
 */
package com.zaldador.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Logger2 {
    private static List<LogSink> sinks = new ArrayList<LogSink>();
	private static MemoryLogger memoryLogger;
    static {
	sinks.add(new LogcatLogger());
		memoryLogger=new MemoryLogger();
	sinks.add(memoryLogger);
    }

    private static void log(int level, String fmt, Object... args) {
	log(level, (Throwable)null, fmt, args);
    }

    private static void log(int level, Throwable ex, String fmt, Object... args) {
		// verbose messages are dropped
		if (level<2) { return; }
	// If fmt and args do not match, String.format throws in the first sink, so later sinks get
	// nothing and the exception reaches the caller.
	for (LogSink sink : sinks) {
	    sink.write(level, ex, fmt, args);
	}
    }

    public static void verbose(String fmt, Object... args) { log(1, fmt, args); }
    public static void debug(String fmt, Object... args) { log(2, fmt, args); }
    public static void info(String fmt, Object... args) { log(3, fmt, args); }
    public static void warn(String fmt, Object... args) { log(4, fmt, args); }
    public static void error(String fmt, Object... args) { log(5, fmt, args); }

    interface LogSink {
	void write(int level, Throwable ex, String fmt, Object... args);
    }

    static class LogcatLogger implements LogSink {
	@Override
	public void write(int level, Throwable ex, String fmt, Object... args) {
	    String message=String.format(fmt, args);
	    if (ex!=null) {
		StringWriter sr=new StringWriter();
		ex.printStackTrace(new PrintWriter(sr));
		// The newline is added only when there is text, so a throwable with an empty message gives
		// just the stack trace.
		if (message.length()!=0) {
		    message+="\n";
		}
		message+=sr.toString();
	    }
		// A level outside 1 to 5 matches no case, so nothing is written to logcat.
		switch(level) {
			case 1:
				Log.v("zaldador", message);
				break;
			case 2:
				Log.d("zaldador", message);
				break;
			case 3:
				Log.i("zaldador", message);
				break;
			case 4:
				Log.w("zaldador", message);
				break;
			case 5:
				Log.e("zaldador", message);
				break;
		}
	}
    }

    public static class MemoryLogger implements LogSink{
		private List<String> messages=new LinkedList<String>();
		
		// keeps at most the last 1000 messages
		@Override
		public synchronized void write(int level, Throwable ex, String fmt,
									   Object... args) {
			String msg=String.format(fmt,args);
			// At 1000 entries the oldest is removed before appending, so the size never goes above
			// 1000; the level and throwable are not stored.
			if(messages.size()>=1000){
				messages.remove(0);
			}
			messages.add(msg);
		}

	}
}
