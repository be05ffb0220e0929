import java.awt.Point;

import cn.mitalor.radishlib.ui.CalendarChoiceDialog;

/**
 * Opens the date picker on a month (year and month as arguments, 2015 2 when none are given) and
 * prints the date it returns, or null.
 */
public class PickDate {
	public static void main(String[] args) {
		int year = args.length > 1 ? Integer.parseInt(args[0]) : 2015;
		int month = args.length > 1 ? Integer.parseInt(args[1]) : 2;
		String date = new CalendarChoiceDialog().showCalendarChoiceDialog(new Point(100, 100), year, month);
		System.out.println("Picked: " + date);
		System.exit(0);
	}
}
