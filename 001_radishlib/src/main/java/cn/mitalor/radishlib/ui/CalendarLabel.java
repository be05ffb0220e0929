/*
 * One clickable day cell that stores a year, month and day, shows the day number and colours
 * itself by weekday, hover and focus. Clicking takes keyboard focus, which the enclosing dialog
 * reads as the selection. Focus and mouse events switch it between the red weekend, black weekday,
 * blue-on-pink selected and blue-on-grey hovered styles. The static getDayForWeek also tells the
 * dialog where a month starts in its grid.
 */
package cn.mitalor.radishlib.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;

public class CalendarLabel extends BorderedLabel implements FocusListener,MouseListener {
	/**
	 * Day indices 0 to 6, as returned by getDayForWeek; they match grid columns that start on
	 * Sunday.
	 */
	private static final int SUNDAY = 0; 
	private static final int MONDAY = 1;
	private static final int TUESDAY = 2;
	private static final int WEDNESDAY = 3;
	private static final int THURSDAY = 4;
	private static final int FRIDAY = 5;
	private static final int SATURDAY = 6;
	
	private static final Color DEFAULT_COLOR = new Color(0, 0, 0);
	private static final Color WEEKEND_DAY_COLOR = new Color(255,0, 0);
	private static final Color MOUSE_SELECTED_COLOR = new Color(0,0, 255);
	private static final Color MOUSE_SELECTED_BACK_COLOR = new Color(250,150, 150);
	private static final Color MOUSE_ENTERED_COLOR = new Color(0,0,255);
	private static final Color MOUSE_ENTERED_BACK_COLOR = new Color(200,200,200);
	private static final Color MOUSE_EXIT_BACK_COLOR = new Color(255, 255, 255);
	
	private int year = 0;
	private int month = 0;
	private int day = 0;
	/**
	 * Cached weekday of the stored date, used to restore the weekend colour after hover or focus
	 * ends.
	 */
	private int dayOfWeek = 0;
	
	public CalendarLabel()
	{
		super();
		initLabel();
	}
	
	private void initLabel()
	{
		// day is still 0 during construction, so the label has no text until setDate.
		if (day != 0)
			this.setText(day+"");
		
		this.addFocusListener(this);
		this.addMouseListener(this);
		
		this.setFocusable(true);
		this.setOpaque(true);
		setForeground(DEFAULT_COLOR);
		this.setBackground(MOUSE_EXIT_BACK_COLOR);
		this.setHorizontalAlignment(JLabel.CENTER);
	}
	
	public void setDate(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		
		this.dayOfWeek = getDayForWeek(year, month, day);
		if (this.dayOfWeek == CalendarLabel.SUNDAY || dayOfWeek == CalendarLabel.SATURDAY)
			setForeground(WEEKEND_DAY_COLOR);
		else
			setForeground(DEFAULT_COLOR);
		
		this.setText(day+"");
	}
	
	public String getDate()
	{
		return year+"-"+month+"-"+day;
	}
	
	public static int getDayForWeek(int year, int month, int day)
	{
		// Builds an unpadded string such as "2015-2-14", which the numeric fields of the pattern
		// still parse.
		String dateFormatString = year+"-"+month+"-"+day;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
		// 0 to 6.
		c.setFirstDayOfWeek(Calendar.SUNDAY);
		
		try {
			c.setTime(format.parse(dateFormatString));
		} catch (ParseException e) {
			System.err.println("Error date:"+dateFormatString);
			// Unparseable input returns -1, which matches no weekday constant.
			return -1;
		}
		//MONDAY = 2, SUNDAY = 1
		return c.get(Calendar.DAY_OF_WEEK)-1;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Focus outranks hover: mouseExited keeps this style while the cell owns focus.
		setForeground(MOUSE_SELECTED_COLOR);
		setBackground(MOUSE_SELECTED_BACK_COLOR);
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (dayOfWeek == CalendarLabel.SUNDAY || dayOfWeek == CalendarLabel.SATURDAY)
			setForeground(WEEKEND_DAY_COLOR);
		else
			setForeground(DEFAULT_COLOR);
		
		this.setBackground(MOUSE_EXIT_BACK_COLOR);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Clicking takes focus, which is how a day becomes the one OK reads.
		requestFocus(true);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		setForeground(MOUSE_ENTERED_COLOR);
		setBackground(MOUSE_ENTERED_BACK_COLOR);
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		// Leaving the cell restores the weekday colours unless it holds focus, in which case the
		// selected colours replace the hover ones.
		if (!isFocusOwner())
		{
			if (dayOfWeek == CalendarLabel.SUNDAY || dayOfWeek == CalendarLabel.SATURDAY)
				setForeground(WEEKEND_DAY_COLOR);
			else
				setForeground(DEFAULT_COLOR);
			
			this.setBackground(MOUSE_EXIT_BACK_COLOR);
		}
		else
		{
			setForeground(MOUSE_SELECTED_COLOR);
			setBackground(MOUSE_SELECTED_BACK_COLOR);
		}
	}
}
