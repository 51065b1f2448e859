/*
 * Static helpers send each message to the Android log under one fixed tag, then pass it to write,
 * whose body is empty. logError and error hand back their message, so a caller can log and reuse
 * the text in one expression. Any exception raised while logging is caught and dropped.
 */
package com.test.app.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

public class AppLogger {
	private static String lastInfo = "";
	private static String lastError = "";
	private static File logFile = null;

	private static final boolean DEBUG_ENABLED = false;
	
	public static String logError(String error) {
		try {
			Log.e("dtzf_debug", error);
			write("ERROR", error);
		} catch (Exception e) {
		}
		return error;
	}

	public static String error(String error, Throwable throwable) {
		try {
			Log.e("dtzf_debug", error, throwable);
			// The throwable's stack trace is rendered to text by stackTraceOf and joined to the
			// message with CRLF.
			write("ERROR", error + "\r\n" + stackTraceOf(throwable));
		} catch (Exception e) {
			// If the Android log call throws, the message and trace go to standard output instead.
			try {
				System.out.println(error);
				throwable.printStackTrace();
			} catch (Exception exception) {
			}
		}

		return error;
	}

	private static String stackTraceOf(Throwable throwable) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream printer = new PrintStream(out);
		throwable.printStackTrace(printer);
		// Closing the PrintStream flushes it before the buffer is turned into a string.
		printer.close();
		return out.toString();
	}

	public static void log(String info) {
		try {
			Log.i("dtzf_debug", info);
			write("INFO", info);
		} catch (Exception e) {
		}
	}
	
	// File output of log messages is disabled.
	private static void write(String level, String message) {
	}
}
