/*
 * A singleton logger that sends messages to Android's Log under a settable tag, with every level
 * silenced when the static debug flag is false. Only e() also appends its message to a log file.
 * Call init() before e() so the file exists: with debug on, init() deletes any old file and
 * creates a new empty one.
 */
package com.fc30.window.utility;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
	private static boolean debug = true;
	private static Logger instance = new Logger();
	private String tag = "FC30Daemon";
	private static File mLogFile = null;
	
	public static boolean canDebug() {
		return debug;
	}
	
	/**
	 * The value from getFunctionName() and a dash go in front of the message, so "hi" becomes
	 * "=>-hi".
	 */
	private String createMessage(String message) {
		StringBuilder sb = new StringBuilder();
		String functionName = getFunctionName();
		
		if (functionName == null) {
			sb.append(message);
		} else {
			sb.append(functionName);
			sb.append("-");
			sb.append(message);
		}
		return sb.toString();
	}
	
	private String getFunctionName() {
		return "=>";
	}
	
	public static Logger getLogger() {
		return instance;
	}

	public static void init() {
		if (Logger.canDebug()) {
			mLogFile = new File("/data/data/com.fc30.window/files/inject.log");
			if(mLogFile.exists())
			{
				mLogFile.delete();
			}
		}
		// mLogFile is still null here if debug was off, so no file is created.
		if (mLogFile == null) return;
		try
		{
			mLogFile.createNewFile();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void setDebug(boolean debug) {
		Logger.debug = debug;
	}
	
	public void d(String message) {
		if (!debug) return;
		message = createMessage(message);
		Log.d(tag, message);
	}
	
	public void e(String message) {
		if (!debug) return;
		// The prefix is added directly with no dash, giving "=>hi" rather than the "=>-hi" made by
		// the other levels.
		message = "=>" + message;
		writeToFile(message);
		Log.e(tag, message);
	}
	/**
	 * Builds a header line, then one "[ file:line ]" line per stack frame, then the exception text
	 * again, and sends it only to Log.e.
	 */
	public void error(Exception e) {
		if (!debug) return;
		StringBuffer sb = new StringBuffer();
		
		String functionName = getFunctionName();
		StackTraceElement[] sts = e.getStackTrace();
		
		if (functionName != null) {
			sb.append(functionName + " - " + e + "\r\n");
		}
		if (sts != null && sts.length > 0) {
			for (StackTraceElement st : sts) {
				if (st != null) {
					sb.append("[ " + st.getFileName() + ":"
							+ st.getLineNumber() + " ]\r\n");
				}
			}
			sb.append(e + "\r\n");
		}
		Log.e(tag, sb.toString());
	}
	public void i(String message) {
		if (!debug) return;
		message = createMessage(message);
		Log.i(tag, message);
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void v(String message) {
		if (!debug) return;
		message = createMessage(message);
		Log.v(tag, message);
	}
	public void w(String message) {
		if (!debug) return;
		message = createMessage(message);
		Log.w(tag, message);
	}
	
	public void writeToFile(String message) // write log to log file
	{
		try
		{
			// Opens the file in append mode and closes it on every call, so each message is
			// flushed at once; on failure the stack trace is printed and the message is lost.
			BufferedWriter bw = new BufferedWriter(new FileWriter(mLogFile, true));
			bw.append(message);
			bw.newLine();
			bw.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
