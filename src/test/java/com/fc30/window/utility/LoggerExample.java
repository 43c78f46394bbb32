/*
 * Drives the Logger through every level and one exception under Robolectric. It echoes logcat to
 * standard out, then prints what the log file holds.
 */
package com.fc30.window.utility;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// An example, not a test: the Logger used as a caller would. Run: mvn -q test -Dtest=LoggerExample
@RunWith(RobolectricTestRunner.class)
public class LoggerExample {
	@Test
	public void run() throws Exception {
		// Routing ShadowLog to System.out makes the logcat lines show in the run output.
		ShadowLog.stream = System.out;
		File file = new File("/data/data/com.fc30.window/files/inject.log");
		// The directory must exist first, or the final read finds no file to open.
		file.getParentFile().mkdirs();
		Logger.init();
		Logger logger = Logger.getLogger();
		logger.i("daemon started");
		logger.d("window opened");
		logger.w("window slow");
		logger.e("window lost");
		logger.error(new IllegalStateException("no window"));
		System.out.println(file + ":\n" + new String(Files.readAllBytes(file.toPath())));
	}
}
