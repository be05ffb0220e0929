/*
 * Checks StringAdapter's digit test and its two comparisons, then SystemAdapter.getClipBoardText
 * on the system clipboard and on a private Clipboard. The system-clipboard test needs a display,
 * because Toolkit's clipboard access throws in headless mode.
 */
package cn.mitalor.radishlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import org.junit.Test;

public class StringAndSystemAdapterTest {
	@Test
	public void comparesDigitStringsAndStrings() {
		assertTrue(StringAdapter.isNumbers("0123"));
		// A leading minus sign means the string is not all digits.
		assertFalse(StringAdapter.isNumbers("-12"));
		// The strings compare as numbers: "10" beats "9", although as text "9" would rank higher.
		// Any non-digit input, as in "1a", gives 0.
		assertEquals(1, StringAdapter.compareStringNumber("10", "9"));
		assertEquals(-1, StringAdapter.compareStringNumber("12", "13"));
		assertEquals(0, StringAdapter.compareStringNumber("42", "42"));
		assertEquals(0, StringAdapter.compareStringNumber("1a", "2"));
		// These pairs fit an order by length first, then by characters: "b" is shorter than "aa"
		// so it comes first, and "ab" follows "aa".
		assertEquals(-1, StringAdapter.compareString("b", "aa"));
		assertEquals(1, StringAdapter.compareString("ab", "aa"));
		assertEquals(0, StringAdapter.compareString("ab", "ab"));
	}

	@Test
	public void readsSystemClipboardWhenNoneIsGiven() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("system text"), null);
		assertEquals("system text", SystemAdapter.getClipBoardText(null));
	}

	@Test
	public void readsTextOnlyFromGivenClipboard() {
		Clipboard clipboard = new Clipboard("own");
		// A new clipboard with nothing set yields null.
		assertNull(SystemAdapter.getClipBoardText(clipboard));
		clipboard.setContents(new StringSelection("own text"), null);
		assertEquals("own text", SystemAdapter.getClipBoardText(clipboard));
		// Content offering only an image flavor must also yield null, since there is no text to
		// read.
		clipboard.setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.imageFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return null;
			}
		}, null);
		assertNull(SystemAdapter.getClipBoardText(clipboard));
	}
}
