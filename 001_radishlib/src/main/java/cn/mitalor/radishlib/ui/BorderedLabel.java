/*
 * A Swing label that draws one-pixel lines along any chosen mix of its four edges in a settable
 * colour, with the edge choices kept as bit flags in one int that paint tests.
 */
package cn.mitalor.radishlib.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

public class BorderedLabel extends JLabel {
	/**
	 * Each flag is a distinct bit, so flags combine with |; BORDER_TOP | BORDER_BOTTOM gives 0x5,
	 * which draws only the top and bottom lines.
	 */
	public static final int BORDER_NONE = 0x0;
	public static final int BORDER_TOP = 0x1;
	public static final int BORDER_LEFT = 0x2;
	public static final int BORDER_BOTTOM = 0x4;
	public static final int BORDER_RIGHT = 0x8;
	
	private static final Color DEFAULT_BORDER_COLOR = new Color(80, 150, 230);

	private int borderSetting = BORDER_NONE;
	private Color borderColor = DEFAULT_BORDER_COLOR;
	public BorderedLabel() {
	}

	public BorderedLabel(String text) {
		super(text);
		setOpaque(true);
	}

	@Override
    public void paint(Graphics g) {
		// Lines are drawn after the label paints itself, so they sit on top; the bottom and right
		// lines use height - 1 and width - 1, the last visible pixel row and column.
		super.paint(g);
		g.setColor(this.borderColor);
		if ((this.borderSetting & BORDER_TOP) != 0) {
			g.drawLine(0, 0, getWidth(), 0);
		}
		if ((this.borderSetting & BORDER_LEFT) != 0) {
			g.drawLine(0, 0, 0, getHeight());
		}
		if ((this.borderSetting & BORDER_BOTTOM) != 0) {
			g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		}
		if ((this.borderSetting & BORDER_RIGHT) != 0) {
			g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
		}
    }

	public int getBorderSetting() {
		return this.borderSetting;
	}

	public void setBorderSetting(int borderSetting) {
		this.borderSetting = borderSetting;
	}

	public void addBorderSetting(int borderSetting) {
		// ORs in the new flags so edges already set stay on, whereas setBorderSetting replaces
		// them all.
		this.borderSetting = (borderSetting | this.borderSetting);
	}

	public Color getBorderColor() {
		return this.borderColor;
	}
	
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

}
