/*
 * Static debugging helpers: stack-trace capture, console and log output, toasts, a heap usage
 * summary and a dump of Volley requests. The output methods are gated by isDebuggable, which
 * returns false as shown, so they return without effect. forceCrash, getStackTrace,
 * getUsedMemorySize, generateException and useTestPayments do not check that gate.
 */
package com.landaria.utils;

import android.content.Context;
import android.util.Log;
import android.util.MalformedJsonException;
import android.widget.Toast;

import com.android.volley.Request;

public class UDebug {

	private static final String TAG = UString.makeTag(UDebug.class);

	public static final void forceCrash(String erorMessage) {
		// Throws IllegalArgumentException carrying the message, whatever the build.
		throw new IllegalArgumentException(erorMessage);
	}

	public static String getStackTrace() {
		// A fresh Exception records the current call path, so the text shows who called
		// getStackTrace.
		return Log.getStackTraceString(new Exception());
	}

	public static void printStackTrace() {
		if (isDebuggable()) {
			System.out.println(Log.getStackTraceString(new Exception()));
		}
	}

	public static void printExceptionStackTrace(Throwable tr) {
		if (tr!=null && isDebuggable()) {
			System.out.println("============= STACK TRACE (start)");
			tr.printStackTrace();
			System.out.println("============= STACK TRACE (end)");
		}
	}

	public static void toastShort(Context ctx, CharSequence msg) {
		if (isDebuggable()) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void toastLong(Context ctx, CharSequence msg) {
		if (isDebuggable()) {
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void log(CharSequence msg) {
		if (isDebuggable()) {
			Log.d("System.out", "=== " + msg);
		}
	}

	public static void oups(CharSequence msg) {
		if (isDebuggable()) {
			System.out.println("=== OUPS :: " + msg);
		}
	}

	// How much memory is used.
	public static String getUsedMemorySize() {
		long freeSize = 0L;
		long totalSize = 0L;
		long usedSize = -1L;
		try {
			Runtime info = Runtime.getRuntime();
			freeSize = info.freeMemory();
			totalSize = info.totalMemory();
			// totalMemory is the heap the runtime holds now, so used means allocated minus free
			// within it. Each division by 1024*1024 is done in integers before the float cast, so
			// 1,572,864 bytes shows as "1.0 MB".
			usedSize = totalSize - freeSize;
			return "Total: " + (float) (totalSize / (1024 * 1024)) + " MB" +
					"\nFree:  " + (float) (freeSize / (1024 * 1024)) + " MB" +
					"\nUsed:  " + (float) (usedSize / (1024 * 1024)) + " MB";
		}
		catch(Exception e) {
			e.printStackTrace();
			printExceptionStackTrace(e);
		}
		return "N/A";
	}

	private static final boolean USE_TEST_PAYMENTS = true;

	public static boolean useTestPayments() {
		// Returns true while USE_TEST_PAYMENTS is true, whatever isDebuggable returns.
		return isDebuggable() || USE_TEST_PAYMENTS;
	}


	private static String wsMethodI2S(int methodInt) {
		// Maps Volley's method constants to names; any other value, such as PATCH or TRACE, gives
		// "UNKNOWN".
		switch (methodInt) {
			case Request.Method.GET:
				return "GET";
			case Request.Method.POST:
				return "POST";
			case Request.Method.PUT:
				return "PUT";
			case Request.Method.DELETE:
				return "DELETE";
			case Request.Method.HEAD:
				return "HEAD";
			case Request.Method.OPTIONS:
				return "OPTIONS";
			default: return "UNKNOWN";
		}
	}

	/**
	 * To show info when doing a Volley WS call.
	 */
	public static<T> void logWsRequest(Request<T> request) {
		// Gated by isDebuggable(), like the other output here.
		if (!isDebuggable()) {
			return;
		}
		StringBuilder traceLine = new StringBuilder();
		traceLine.append("=================================================== WS start =================================================\n");
		traceLine.append(wsMethodI2S(request.getMethod())).append(" ").append(request.getUrl()).append("\n");
		try {
			// getBody can throw, for example Volley's AuthFailureError; the catch lets the dump go
			// on with method, URL and call stack.
			byte[] body = request.getBody();
			if (body != null) {
				traceLine.append(new String(body, "UTF-8")).append("\n");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Appends the current stack, so the log shows where the request was logged from.
		traceLine.append(Log.getStackTraceString(new Exception()));
		traceLine.append("\n=================================================== WS end ===================================================\n");
		Log.d("bipfun.WS", traceLine.toString());
	}


	public static void generateException(String msg) throws MalformedJsonException {
		// Always throws; MalformedJsonException is a checked IOException, so callers must catch or
		// declare it.
		throw new MalformedJsonException(msg);
	}

	/**
	 * Whether debug-only output (logs, toasts, stack traces) is enabled.
	 */
	public static boolean isDebuggable() {
		return false;
	}

	/**
	 * Unlike {@link #isDebuggable()}, this function is not meant to be changed during development.
	 */
	public static boolean isDebuggableNotChangeable() {
		return false;
	}

}
