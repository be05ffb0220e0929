/*
 * Drives CalendarChoiceDialog with synthetic mouse clicks. showCalendarChoiceDialog blocks until
 * the dialog closes, so open calls it on a second thread that stores the return value in result.
 * It then polls the window list until the dialog shows. Helpers walk the component tree to find
 * labels by text, the header text fields and the CalendarLabel cells. close clicks a button label
 * and joins the caller thread, and After disposes every window so a failed test leaves no dialog
 * behind.
 */
package cn.mitalor.radishlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class CalendarChoiceDialogTest {
	private Thread caller;
	/**
	 * The sentinel tells a call that never returned apart from one that returned null: if the join
	 * in close times out, this value fails the assertions.
	 */
	private volatile String result = "not returned";
	private CalendarChoiceDialog dialog;

	@After
	public void disposeDialogs() {
		for (Window window : Window.getWindows())
			window.dispose();
	}

	@Test
	public void opensOnGivenMonthMovesOnAndReturnsPickedDay() throws Exception {
		open(2015, 2);
		assertEquals(Arrays.asList("二月", "2015"), header());
		// February 2015 begins on a Sunday and has 28 days, so all 28 cells are enabled. March
		// needs 35 cells, of which 31 are enabled; the 4 extra cells are disabled, and label skips
		// them.
		assertGrid(28, 28, "2015-2-1");
		click(label(">"));
		assertEquals(Arrays.asList("三月", "2015"), header());
		assertGrid(35, 31, "2015-3-1");
		select(label("14"));
		assertEquals("2015-3-14", close("确定"));
	}

	@Test
	public void todayShowsCurrentMonthAndSelectsToday() throws Exception {
		Calendar today = Calendar.getInstance();
		open(2015, 2);
		click(label("今天"));
		assertEquals(today.get(Calendar.YEAR) + "", header().get(1));
		// Today's cell receives focus asynchronously, so the test polls until it does instead of
		// checking at once.
		awaitFocus(label(today.get(Calendar.DAY_OF_MONTH) + ""));
		assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH), close("确定"));
	}

	@Test
	public void cancelAndOkWithoutSelectionReturnNull() throws Exception {
		open(2015, 2);
		select(label("14"));
		// Cancel returns null even after a day was picked, and OK with no pick returns null too.
		assertNull(close("取消"));
		open(2015, 2);
		assertNull(close("确定"));
	}

	private void open(final int year, final int month) throws Exception {
		caller = new Thread(new Runnable() {
			public void run() {
				result = new CalendarChoiceDialog().showCalendarChoiceDialog(new Point(50, 50), year, month);
			}
		});
		caller.start();
		// Polls for up to 100 × 50 ms, five seconds in all.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows())
				if (window instanceof CalendarChoiceDialog && window.isShowing())
					dialog = (CalendarChoiceDialog) window;
		}
		assertTrue("dialog shown", dialog != null);
		// An empty task run with invokeAndWait returns only after the events queued ahead of it
		// have been handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	private String close(String text) throws Exception {
		click(label(text));
		caller.join(5000);
		// Clearing dialog lets the next open search again, since its loop runs only while dialog
		// is null.
		dialog = null;
		return result;
	}

	private void select(JLabel day) throws Exception {
		click(day);
		awaitFocus(day);
	}

	private void awaitFocus(JLabel day) throws Exception {
		for (int i = 0; i < 100 && !day.isFocusOwner(); i++)
			Thread.sleep(50);
		assertTrue("day selected", day.isFocusOwner());
	}

	private void click(final Component target) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Both press and release are dispatched on the event thread, so the test does not
				// depend on which of the two the dialog's listener reacts to.
				target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private JLabel label(String text) {
		// Only enabled labels match, so "14" finds the current month's cell rather than a disabled
		// filler cell.
		for (Component component : components(dialog, new ArrayList<Component>()))
			if (component instanceof JLabel && component.isEnabled() && text.equals(((JLabel) component).getText()))
				return (JLabel) component;
		throw new AssertionError("no label " + text);
	}

	private List<String> header() {
		List<String> texts = new ArrayList<String>();
		for (Component component : components(dialog, new ArrayList<Component>()))
			if (component instanceof JTextField)
				texts.add(((JTextField) component).getText());
		return texts;
	}

	private void assertGrid(int cells, int enabled, String firstDate) {
		List<CalendarLabel> days = new ArrayList<CalendarLabel>();
		int enabledCount = 0;
		for (Component component : components(dialog, new ArrayList<Component>()))
			if (component instanceof CalendarLabel) {
				days.add((CalendarLabel) component);
				enabledCount += component.isEnabled() ? 1 : 0;
			}
		assertEquals(cells, days.size());
		assertEquals(enabled, enabledCount);
		assertEquals(firstDate, days.get(0).getDate());
	}

	/**
	 * Collects components depth first in container order, so the grid cells come out in layout
	 * order and days.get(0) is the first cell.
	 */
	private static List<Component> components(Container container, List<Component> found) {
		for (Component component : container.getComponents()) {
			found.add(component);
			if (component instanceof Container)
				components((Container) component, found);
		}
		return found;
	}
}
