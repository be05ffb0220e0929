/*
 * Runs Test.main with System.out captured, then restored in finally. It expects exactly five "Test
 * OK" markers and no "Test FAIL".
 */
package cn.mitalor.radishlib.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CheckProgramTest {
	@Test
	public void mainPrintsFiveTestOk() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			cn.mitalor.radishlib.test.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = bytes.toString();
		// A limit of -1 keeps trailing empty parts, so n markers always give n + 1 parts, even
		// when the output ends with a marker.
		assertEquals(5, printed.split("Test OK", -1).length - 1);
		assertFalse(printed.contains("Test FAIL"));
	}
}
