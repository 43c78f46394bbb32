/*
 * Checks the Logger against Robolectric's captured logcat and the log file it writes. Each test
 * starts with debug on, the tag set and init emptying the file, so whole strings can be compared.
 * The expected strings give the format: d, i, v and w prefix "=>-", while e prefixes "=>" and also
 * appends a line to the file. error logs the exception and its frames but leaves the file alone.
 */
package com.fc30.window.utility;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLog.getLogsForTag;

import android.util.Log;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
	private static final File FILE = new File("/data/data/com.fc30.window/files/inject.log");
	private Logger logger = Logger.getLogger();

	@Before
	public void setUp() {
		// Resetting debug and tag here undoes setDebug(false) and setTag("Other") from earlier
		// tests.
		Logger.setDebug(true);
		logger.setTag("FC30Daemon");
		FILE.getParentFile().mkdirs();
		Logger.init();
	}

	private String logcat(String tag) {
		String s = "";
		for (LogItem item : getLogsForTag(tag)) {
			// Each item becomes its level number, message and ";". For example, Log.DEBUG (3) with
			// "=>-a" gives "3=>-a;".
			s += item.type + item.msg + ";";
		}
		return s;
	}

	private String file() throws Exception {
		return new String(Files.readAllBytes(FILE.toPath()));
	}

	@Test
	public void logsEachLevelUnderTheTag() {
		logger.d("a");
		logger.i("b");
		logger.v("c");
		logger.w("d");
		assertEquals(Log.DEBUG + "=>-a;" + Log.INFO + "=>-b;" + Log.VERBOSE + "=>-c;" + Log.WARN + "=>-d;",
				logcat("FC30Daemon"));
	}

	@Test
	public void eLogsAndAppendsToTheFile() throws Exception {
		logger.e("one");
		logger.e("two");
		assertEquals(Log.ERROR + "=>one;" + Log.ERROR + "=>two;", logcat("FC30Daemon"));
		assertEquals("=>one\n=>two\n", file());
	}

	@Test
	public void errorLogsTheExceptionAndItsFrames() throws Exception {
		Exception ex = new Exception("bad");
		ex.setStackTrace(new StackTraceElement[] { new StackTraceElement("A", "m", "A.java", 7) });
		logger.error(ex);
		// Expected layout: the exception text, one "[ file:line ]" per frame, then the exception
		// text again, each ending in \r\n.
		assertEquals(Log.ERROR + "=> - " + ex + "\r\n[ A.java:7 ]\r\n" + ex + "\r\n;", logcat("FC30Daemon"));
		assertEquals("", file());
	}

	@Test
	public void initStartsAnEmptyFile() throws Exception {
		logger.e("old");
		Logger.init();
		assertEquals("", file());
	}

	@Test
	public void writeToFileAppendsAndNeverThrows() throws Exception {
		logger.writeToFile("x");
		assertEquals("x\n", file());
		FILE.delete();
		// With the directory gone the write cannot succeed, so the test passes only if writeToFile
		// swallows the failure and creates nothing.
		FILE.getParentFile().delete();
		logger.writeToFile("y");
		assertFalse(FILE.exists());
	}

	@Test
	public void debugOffSilencesEveryLevel() throws Exception {
		Logger.setDebug(false);
		assertFalse(Logger.canDebug());
		logger.d("a");
		logger.i("a");
		logger.v("a");
		logger.w("a");
		logger.e("a");
		logger.error(new Exception());
		assertEquals("", logcat("FC30Daemon"));
		assertEquals("", file());
	}

	@Test
	public void setTagChangesTheTag() {
		logger.setTag("Other");
		logger.i("a");
		assertEquals(Log.INFO + "=>-a;", logcat("Other"));
		assertEquals("", logcat("FC30Daemon"));
	}
}
