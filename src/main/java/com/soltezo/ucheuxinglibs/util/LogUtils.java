/*
 * Sends log messages at five levels either to a pluggable CustomLogger or to android.util.Log, and
 * does nothing unless the boolean cached under show_log is true. After that gate, each method
 * checks its own static switch, with debug governed by logEnabled. It then builds a tag from the
 * caller's simple class name, method and line number. All configuration lives in public static
 * fields, so any code can change the tag, the switches or the logger at runtime, and every later
 * call sees the change.
 */
package com.soltezo.ucheuxinglibs.util;

import android.text.TextUtils;
import android.util.Log;

import com.soltezo.ucheuxinglibs.LibsBaseApplication;

public class LogUtils {

	/**
	 * Private constructor, because only static members are used.
	 */
	private LogUtils() {
	}

	/**
	 * Prefix for every tag; when null or empty, formatTag emits the method description alone.
	 */
	public static String tag = "TONY";

	/**
	 * Gates debug output only; the other levels have their own flags below. All default to true,
	 * so in practice the cached show_log value decides.
	 */
	public static boolean logEnabled = true;
	public static boolean errorLogEnabled = true;
	public static boolean infoLogEnabled = true;
	public static boolean verboseLogEnabled = true;
	public static boolean warnLogEnabled = true;

	/**
	 * CacheUtils key read by isShowLog with a default of false, so logging stays off until
	 * something stores true under this key.
	 */
	public static final String showLogKey = "show_log";

	/**
	 * Reads the cache through LibsBaseApplication.appContext on every call, so a change to the
	 * stored value takes effect on the next log line.
	 */
	private static boolean isShowLog() {
		return CacheUtils.getBoolean(LibsBaseApplication.appContext,
				showLogKey, false);
	}

	private static String formatTag(StackTraceElement element) {
		String methodDesc = String.format("%s.%s(L:%d)", element.getClassName()
				.substring(element.getClassName().lastIndexOf(".") + 1),
				element.getMethodName(), element.getLineNumber());

		if (!TextUtils.isEmpty(tag)) {
			return tag + ":" + methodDesc;
		} else {
			return methodDesc;
		}
	}

	public static void debug(String strMessage) {
		if (!isShowLog()) {
			return;
		}
		if (logEnabled) {
			// OtherUtils supplies the stack element used here, and that element is what puts a
			// code location into the tag.
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			// A non-null customLogger takes over this level entirely, and android.util.Log is then
			// not written to.
			if (customLogger != null) {
				customLogger.debug(formatTag, strMessage);
			} else {
				Log.d(formatTag, strMessage);
			}
		}
	}

	public static void debug(String strMessage, Throwable throwable) {
		if (!isShowLog()) {
			return;
		}
		if (logEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.debug(formatTag, strMessage, throwable);
			} else {
				Log.d(formatTag, strMessage, throwable);
			}
		}
	}

	public static void error(String strMessage) {
		if (!isShowLog()) {
			return;
		}
		if (errorLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.error(formatTag, strMessage);
			} else {
				Log.e(formatTag, strMessage);
			}
		}
	}

	public static void error(String strMessage, Throwable throwable) {
		if (!isShowLog()) {
			return;
		}
		if (errorLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.error(formatTag, strMessage, throwable);
			} else {
				Log.e(formatTag, strMessage, throwable);
			}
		}
	}

	public static void info(String strMessage) {
		if (!isShowLog()) {
			return;
		}
		if (infoLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.info(formatTag, strMessage);
			} else {
				Log.i(formatTag, strMessage);
			}
		}
	}

	public static void info(String strMessage, Throwable throwable) {
		if (!isShowLog()) {
			return;
		}
		if (infoLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.info(formatTag, strMessage, throwable);
			} else {
				Log.i(formatTag, strMessage, throwable);
			}
		}
	}

	public static void verbose(String strMessage) {
		if (!isShowLog()) {
			return;
		}
		if (verboseLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.verbose(formatTag, strMessage);
			} else {
				Log.v(formatTag, strMessage);
			}
		}
	}

	public static void verbose(String strMessage, Throwable throwable) {
		if (!isShowLog()) {
			return;
		}
		if (verboseLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.verbose(formatTag, strMessage, throwable);
			} else {
				Log.v(formatTag, strMessage, throwable);
			}
		}
	}

	public static void warn(String strMessage) {
		if (!isShowLog()) {
			return;
		}
		if (warnLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.warn(formatTag, strMessage);
			} else {
				Log.w(formatTag, strMessage);
			}
		}
	}

	public static void warn(String strMessage, Throwable throwable) {
		if (!isShowLog()) {
			return;
		}
		if (warnLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				customLogger.warn(formatTag, strMessage, throwable);
			} else {
				Log.w(formatTag, strMessage, throwable);
			}
		}
	}

	public static void warn(Throwable throwable) {
		if (!isShowLog()) {
			return;
		}
		if (warnLogEnabled) {
			String formatTag = formatTag(OtherUtils.getCallerStackTraceElement());
			if (customLogger != null) {
				// CustomLogger has no warn overload without content, so an empty message is
				// passed, while the android.util.Log branch uses its warn(tag, Throwable) form.
				customLogger.warn(formatTag, "", throwable);
			} else {
				Log.w(formatTag, throwable);
			}
		}
	}

	/**
	 * Null means output goes to android.util.Log; any non-null value receives every level.
	 */
	public static CustomLogger customLogger;

	/**
	 * Each method receives the tag already built by formatTag, not the raw tag field.
	 */
	public interface CustomLogger {
		void debug(String tag, String content);

		void debug(String tag, String content, Throwable tr);

		void debug(String tag, Throwable tr);

		void error(String tag, String content);

		void error(String tag, String content, Throwable tr);

		void info(String tag, String content);

		void info(String tag, String content, Throwable tr);

		void verbose(String tag, String content);

		void verbose(String tag, String content, Throwable tr);

		void warn(String tag, String content);

		void warn(String tag, String content, Throwable tr);
	}
}
