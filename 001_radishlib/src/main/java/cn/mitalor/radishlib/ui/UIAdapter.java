/*
 * Computes the top-left point that centres one component over another, or over the screen when no
 * reference component is given.
 */
package cn.mitalor.radishlib.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class UIAdapter {
	public static Point getCenterLocation(Component father, Component son)
	{
		if (son == null)
			return null;
		
		Rectangle fatherBounds = null;
		//确定位置参照物
		if (father == null)
		{
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screenSize = kit.getScreenSize();
			fatherBounds = new Rectangle(0, 0, screenSize.width, screenSize.height);
		}
		else
			fatherBounds = father.getBounds();

		Rectangle sonBounds = son.getBounds();
		Point point = new Point();
		
		// Halves the size difference with integer division: a father at x 10 and 300 wide with a
		// 200-wide son gives 10 + 50 = 60, and a wider son gives a point left of the father.
		point.x = fatherBounds.x + (fatherBounds.width-sonBounds.width)/2;
		point.y = fatherBounds.y + (fatherBounds.height-sonBounds.height)/2;
		
		return point;
	}
}
