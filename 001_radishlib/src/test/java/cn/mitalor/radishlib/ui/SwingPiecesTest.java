/*
 * Tests small Swing pieces without ever showing a window. UIAdapter centring is checked by
 * arithmetic, and BorderedLabel by painting into an off-screen image. CalendarLabel's weekday and
 * colour states are driven by calling its listener methods directly. LinerPanel's vertical
 * stacking is checked after laying out the tree by hand.
 */
package cn.mitalor.radishlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingPiecesTest {
	@Test
	public void centresOnParentAndOnScreen() {
		JPanel father = new JPanel();
		father.setBounds(10, 20, 200, 100);
		JPanel son = new JPanel();
		son.setSize(50, 30);
		// x = 10 + (200 - 50) / 2 = 85 and y = 20 + (100 - 30) / 2 = 55, so the father's own
		// location is added. A null father centres on the screen instead, and a null son gives
		// null.
		assertEquals(new Point(85, 55), UIAdapter.getCenterLocation(father, son));
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		assertEquals(new Point((screen.width - 50) / 2, (screen.height - 30) / 2), UIAdapter.getCenterLocation(null, son));
		assertNull(UIAdapter.getCenterLocation(father, null));
	}

	@Test
	public void borderedLabelDrawsOnlyChosenSides() {
		BorderedLabel label = new BorderedLabel("x");
		label.setBackground(Color.WHITE);
		label.setSize(20, 10);
		// Side flags combine with bitwise OR. Pixels on the top edge (1,0) and the right edge
		// (19,5) must carry the border colour, while the left edge (0,5) and the bottom edge (5,9)
		// must not.
		label.setBorderSetting(BorderedLabel.BORDER_TOP | BorderedLabel.BORDER_RIGHT);
		BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		label.paint(g);
		g.dispose();
		int border = label.getBorderColor().getRGB();
		assertEquals(border, image.getRGB(1, 0));
		assertEquals(border, image.getRGB(19, 5));
		assertNotEquals(border, image.getRGB(0, 5));
		assertNotEquals(border, image.getRGB(5, 9));
	}

	@Test
	public void calendarLabelColoursWeekendHoverAndFocus() {
		// Months are 1-based here and Sunday is 0: 1 February 2015 is a Sunday (0), the 14th a
		// Saturday (6) and the 4th a Wednesday (3).
		assertEquals(0, CalendarLabel.getDayForWeek(2015, 2, 1));
		assertEquals(6, CalendarLabel.getDayForWeek(2015, 2, 14));
		assertEquals(3, CalendarLabel.getDayForWeek(2015, 2, 4));
		CalendarLabel weekend = new CalendarLabel();
		weekend.setDate(2015, 2, 14);
		assertEquals("14", weekend.getText());
		assertEquals(Color.RED, weekend.getForeground());
		CalendarLabel weekday = new CalendarLabel();
		weekday.setDate(2015, 2, 4);
		assertEquals(Color.BLACK, weekday.getForeground());
		// The listener methods are called with null events, so they must not read the event.
		// Hovering turns the background grey (200) and leaving restores white; for a weekend cell,
		// focus gives a pink background and losing focus restores red text on white.
		weekday.mouseEntered(null);
		assertEquals(new Color(200, 200, 200), weekday.getBackground());
		weekday.mouseExited(null);
		assertEquals(Color.WHITE, weekday.getBackground());
		weekend.focusGained(null);
		assertEquals(new Color(250, 150, 150), weekend.getBackground());
		weekend.focusLost(null);
		assertEquals(Color.RED, weekend.getForeground());
		assertEquals(Color.WHITE, weekend.getBackground());
	}

	@Test
	public void linerPanelStacksTopToBottom() {
		LinerPanel liner = new LinerPanel();
		JPanel[] panels = new JPanel[3];
		for (int i = 0; i < panels.length; i++) {
			panels[i] = new JPanel();
			panels[i].add(new JLabel("panel " + i));
			liner.addPanel(panels[i]);
		}
		liner.setSize(200, 300);
		// Nothing lays out an unshown tree by itself, so layoutAll runs doLayout from the top
		// down. Each panel's top must then equal the previous panel's bottom, starting at 0, so no
		// gaps are allowed.
		layoutAll(liner);
		int lastBottom = 0;
		for (JPanel panel : panels) {
			Point top = SwingUtilities.convertPoint(panel, 0, 0, liner);
			assertEquals(lastBottom, top.y);
			assertTrue(panel.getHeight() > 0);
			lastBottom = top.y + panel.getHeight();
		}
	}

	private static void layoutAll(java.awt.Container container) {
		container.doLayout();
		for (java.awt.Component child : container.getComponents()) {
			if (child instanceof java.awt.Container)
				layoutAll((java.awt.Container) child);
		}
	}
}
