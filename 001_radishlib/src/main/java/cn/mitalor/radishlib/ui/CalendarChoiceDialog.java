/*
 * A borderless, draggable date-picker dialog that shows one month as a grid of CalendarLabel
 * cells, padded with disabled days from the neighbouring months. The constructor builds a header
 * with month and year arrows, a weekday title row, a day grid and a cancel/today/OK row, then
 * fills the grid for the current month. Each arrow click reads the month and year back from the
 * two header text fields, steps them and calls initDayPanel, which discards the whole grid and
 * rebuilds it. OK stores the focused cell's date in selectedDate, and showCalendarChoiceDialog
 * returns that value after running a fresh modal instance.
 */
package cn.mitalor.radishlib.ui;

import cn.mitalor.radishlib.StringAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CalendarChoiceDialog extends JDialog implements ActionListener, MouseListener, MouseMotionListener {
	private static final int DAYS_OF_WEEK = 7;
	/**
	 * Screen position of the previous drag event, or (-65535, -65535) while no drag is in
	 * progress; mouseDragged and mouseReleased share it.
	 */
	private Point lastLocation = null;
	private Color TITLE_PANEL_BACK_COLOR = new Color(200,200,200);
	private Color WEEK_TITLE_BACK_COLOR = new Color(250,150,150);
	/**
	 * Thickness of the empty border around mainPanel; MainPanel.paint fills exactly these strips
	 * in dark grey, so the 20-pixel top strip acts as the dialog's title bar for dragging.
	 */
	private int TOP_BORDER_HEIGHT = 20;
	private int LEFT_BORDER_WIDTH = 5;
	private int BOTTOM_BORDER_HEIGHT = 5;
	private int RIGHT_BORDER_WIDTH= 5;
	
	private MainPanel mainPanel = null;
	
	private JPanel yearAndMonthPanel = null;
	private JLabel previousYearButton = null;
	private JLabel nextYearButton = null;
	private JTextField yearTextField = null;
	private JLabel previousMonthButton = null;
	private JLabel nextMonthButton = null;
	private JTextField monthTextField = null;
	/**
	 * Displayed year and 1-based month, set at construction and by the today button; the arrow
	 * buttons read the header text fields rather than these.
	 */
	private int year = 0;
	private int month= 0;
	/**
	 * Date string of the focused cell when OK was released, in year-month-day form without zero
	 * padding; it stays null after cancel.
	 */
	private String selectedDate = null;
	
	private JPanel dayPanel = null;
	/**
	 * Cells of the current grid, one per slot in row-major order starting from the Sunday column
	 * of the first week; each initDayPanel call replaces the array.
	 */
	private CalendarLabel[] dayLabelList = null;
	
	private JPanel weekTitlePanel = null;
	private BorderedLabel[] weekTitleLabels = null;
	private String[] weekTitleStrings = {"日","一","二","三","四","五","六"};
	
	private String[] monthList = {"一月", "二月", "三月", "四月", "五月", "六月",
	                             "七月","八月","九月", "十月", "十一月", "十二月"};
	
	private JPanel actionPanel = null;
	private JLabel cancelLabel = null;
	private JLabel todayLabel = null;
	private JLabel okLabel = null;
	
	private JPanel dayAndTitlePanel = null;
	
	
	
	public CalendarChoiceDialog()
	{
		super();
		setUndecorated(true);
		addMouseMotionListener(this);
		this.setLayout(new BorderLayout());
		
		// Sentinel meaning no drag yet, so the first drag event only records its position.
		lastLocation = new Point(-65535, -65535);
		
		mainPanel = new MainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.addMouseMotionListener(this);
		mainPanel.addMouseListener(this);
		
		// Order matters: initYearAndMonthPanel adds to mainPanel and creates monthTextField, and
		// initDayPanel needs both that field and dayAndTitlePanel.
		initYearAndMonthPanel();
		initWeekTitlePanel();
		dayAndTitlePanel = new JPanel(new BorderLayout());
		dayAndTitlePanel.add(weekTitlePanel, BorderLayout.NORTH);
		dayAndTitlePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		mainPanel.add(dayAndTitlePanel, BorderLayout.CENTER);
		
		initActionPanel();
		mainPanel.add(actionPanel, BorderLayout.SOUTH);
		this.add(mainPanel, BorderLayout.CENTER);
		
		// Calendar.MONTH is 0-based, so one is added to get the 1-based month the rest of the
		// class uses.
		year = Calendar.getInstance().get(Calendar.YEAR);
		month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		
		initDayPanel(year, month);
	}
	
	private void initActionPanel()
	{
		cancelLabel = new JLabel("取消");
		todayLabel  = new JLabel("今天");
		okLabel     = new JLabel("确定");
		
		initActionLabelSetting(cancelLabel);
		initActionLabelSetting(todayLabel);
		initActionLabelSetting(okLabel);
		
		cancelLabel.addMouseListener(this);
		todayLabel.addMouseListener(this);
		okLabel.addMouseListener(this);
		
		// One row of three equal cells with 20-pixel gaps; the 100-pixel left inset pushes the
		// buttons toward the right edge.
		actionPanel = new JPanel(new GridLayout(1, 3, 20, 20));
		actionPanel.add(cancelLabel);
		actionPanel.add(todayLabel);
		actionPanel.add(okLabel);
		
		actionPanel.setBorder(BorderFactory.createEmptyBorder(5, 100, 5, 10));
	}
	
	private void initActionLabelSetting(JLabel label)
	{
		label.setOpaque(true);
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setBackground(Color.GRAY);
	}
	
	private void initYearAndMonthPanel()
	{
		//初始化年份与月份的选择面板
		yearAndMonthPanel = new JPanel(new BorderLayout());
		
		JPanel leftPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JPanel rightPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		
		leftPanel.setBackground(TITLE_PANEL_BACK_COLOR);
		rightPanel.setBackground(TITLE_PANEL_BACK_COLOR);
		yearAndMonthPanel.setBackground(TITLE_PANEL_BACK_COLOR);
		
		previousYearButton = new JLabel("<<");
		previousYearButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		previousMonthButton = new JLabel("<");
		
		nextYearButton = new JLabel(">>");
		nextYearButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		nextMonthButton = new JLabel(">");
		nextMonthButton.setHorizontalAlignment(JLabel.RIGHT);
		
		previousYearButton.addMouseListener(this);
		previousMonthButton.addMouseListener(this);
		nextYearButton.addMouseListener(this);
		nextMonthButton.addMouseListener(this);
		
		leftPanel.add(previousYearButton);
		leftPanel.add(previousMonthButton);
		
		rightPanel.add(nextMonthButton);
		rightPanel.add(nextYearButton);
		
		yearAndMonthPanel.add(leftPanel, BorderLayout.WEST);
		yearAndMonthPanel.add(rightPanel, BorderLayout.EAST);
		
		
		JPanel centerPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JPanel monthPanel = new JPanel(new BorderLayout());
		JPanel yearPanel = new JPanel(new BorderLayout());
		
		centerPanel.setBackground(TITLE_PANEL_BACK_COLOR);
		monthPanel.setBackground(TITLE_PANEL_BACK_COLOR);
		yearPanel.setBackground(TITLE_PANEL_BACK_COLOR);
		monthTextField = new JTextField(monthList[0]);
		// initDayPanel overwrites this text with the displayed year before the constructor
		// returns.
		yearTextField  = new JTextField("2015");
		
		// Only the month field is read-only; getSelectedYear parses whatever the year field holds,
		// so typing a year there changes where the arrows navigate.
		monthTextField.setEditable(false);
		monthTextField.setOpaque(false);
		yearTextField.setOpaque(false);
		monthTextField.setBorder(null);
		yearTextField.setBorder(null);
		
		monthTextField.setColumns(5);
		yearTextField.setColumns(5);
		monthTextField.setHorizontalAlignment(JLabel.CENTER);
		yearTextField.setHorizontalAlignment(JLabel.CENTER);
		
		monthPanel.add(monthTextField, BorderLayout.EAST);
		yearPanel.add(yearTextField, BorderLayout.WEST);
		
		centerPanel.add(monthPanel);
		centerPanel.add(yearPanel);
		
		yearAndMonthPanel.add(centerPanel, BorderLayout.CENTER);
		
		mainPanel.add(yearAndMonthPanel, BorderLayout.NORTH);
	}
	
	private String[] getYearList(int yearStart, int yearEnd)
	{
		// Returns null for a reversed range; otherwise (2014, 2016) yields {"2014", "2015",
		// "2016"}.
		if (yearEnd < yearStart) return null;
		int arrayLength = yearEnd - yearStart + 1;
		String[] yearListStrings = new String[arrayLength];
		int currentYear = 0;
		for (int i = 0; i < yearListStrings.length; i++) {
			currentYear = yearStart + i;
			yearListStrings[i] = ""+currentYear;
		}
		
		return yearListStrings;
	}
	
	private void initWeekTitlePanel()
	{
		// Guard so the title row is built only once.
		if (weekTitleLabels != null) return;
		weekTitlePanel = new JPanel(new GridLayout(1,DAYS_OF_WEEK));
		weekTitleLabels = new BorderedLabel[DAYS_OF_WEEK];
		for (int i = 0; i < weekTitleLabels.length; i++) {
			weekTitleLabels[i] = new BorderedLabel(weekTitleStrings[i]);
			weekTitleLabels[i].setHorizontalAlignment(JLabel.CENTER);
			
			//边框标志位组合
			if (i == 0)
				weekTitleLabels[i].setBorderSetting(BorderedLabel.BORDER_TOP | BorderedLabel.BORDER_LEFT | BorderedLabel.BORDER_BOTTOM | BorderedLabel.BORDER_RIGHT);
			else
				weekTitleLabels[i].setBorderSetting(BorderedLabel.BORDER_TOP | BorderedLabel.BORDER_BOTTOM | BorderedLabel.BORDER_RIGHT);
			
			weekTitleLabels[i].setBackground(WEEK_TITLE_BACK_COLOR);
			weekTitlePanel.add(weekTitleLabels[i]);
		}
	}
	
	private void initDayPanel(int year, int month)
	{
		// Removes the previous grid before building a new one, so the CENTER slot holds only the
		// current month.
		if (dayPanel != null) {
			dayAndTitlePanel.remove(dayPanel);
			dayAndTitlePanel.validate();
		}
		
		dayPanel = new JPanel();
		// month is 1-based here, hence monthList[month-1]; a value outside 1 to 12 throws
		// ArrayIndexOutOfBoundsException.
		monthTextField.setText(monthList[month-1]);
		yearTextField.setText(year+"");
		int dayCount = getMonthDayCount(year, month);
		//本月第一天在第一周中的偏移
		int firstDayOfWeek = CalendarLabel.getDayForWeek(year, month, 1);
		// Ceiling of (offset + days) / 7 gives the number of week rows: 31 days starting on Friday
		// (offset 5) gives (31+5+6)/7 = 6 rows, while 28 days starting on Sunday gives (28+0+6)/7
		// = 4.
		int weekCountOfMonth = (dayCount+firstDayOfWeek+DAYS_OF_WEEK-1)/DAYS_OF_WEEK;
		
		//上下个月剩余空间
		int labelCount = weekCountOfMonth * DAYS_OF_WEEK;
		// Rows times seven cells; the Friday example has 42 cells, split into 5 leading, 31 for
		// the month and 6 trailing.
		dayLabelList = new CalendarLabel[labelCount];
		dayPanel.setLayout(new GridLayout(weekCountOfMonth, DAYS_OF_WEEK));
		for (int i = 0; i < labelCount; i++) {
			if (dayLabelList[i] != null)
				dayPanel.remove(dayLabelList[i]);
			// Every slot gets a fresh cell and the border for its grid position before any date is
			// assigned.
			dayLabelList[i] = new CalendarLabel();
			initLabelBorder(dayLabelList[i], i, labelCount);
		}
		
		int lastMonthDayCount = getLastMonthDayCount(year, month);
		int dayValue = 0;
		//添加上个月剩余天数
		for (int i = 0; i < firstDayOfWeek; i++) {
			// Leading cells belong to the previous month, with January wrapping back to December
			// of the prior year.
			int labelYear = month==1?year-1:year;
			int labelMonth = month==1?12:month-1;
			// Counts back from the previous month's last day: with 30 days and offset 3 the cells
			// read 28, 29, 30.
			dayValue = lastMonthDayCount-firstDayOfWeek+i+1;
			dayLabelList[i].setDate(labelYear, labelMonth,dayValue);
			// Disabled so neighbouring-month days render in the label's disabled style.
			dayLabelList[i].setEnabled(false);
			dayPanel.add(dayLabelList[i]);
			System.out.println("add last month:"+i);
		}
		
		//添加本月天数
		for (int i = 0; i < dayCount; i++) {
			dayValue = i+1;
			// The month's days fill the slots directly after the offset, numbered 1 to dayCount.
			dayLabelList[firstDayOfWeek+i].setDate(year, month, dayValue);
			dayPanel.add(dayLabelList[firstDayOfWeek+i]);
			
			System.out.println("add this month:"+i);
		}
		
		//添加下个月剩余天数
		int nextMonthDayCount = labelCount-firstDayOfWeek-dayCount;
		// Trailing cells start at day 1 of the next month, with December wrapping to January of
		// the following year.
		for (int i = 0; i < nextMonthDayCount; i++) {
			
			int labelYear = month==12?year+1:year;
			int labelMonth = month==12?1:month+1;
			dayValue = i+1;
			dayLabelList[labelCount-nextMonthDayCount+i].setDate(labelYear, labelMonth,dayValue);
			dayLabelList[labelCount-nextMonthDayCount+i].setEnabled(false);
			// firstDayOfWeek+dayCount+i equals the index set on the lines above, so the same cell
			// is added; cells must be added in slot order because GridLayout places them by
			// insertion order.
			dayPanel.add(dayLabelList[firstDayOfWeek+dayCount+i]);
			
			System.out.println("add next month:"+i);
		}
		
		// validate lays out the new grid at once so it appears in place of the removed one.
		dayAndTitlePanel.add(dayPanel, BorderLayout.CENTER);
		dayAndTitlePanel.validate();
	}
	
	private void initLabelBorder(BorderedLabel label, int index, int maxIndex)
	{
		//边框标志位
		if (index % DAYS_OF_WEEK == 0)
			label.addBorderSetting(BorderedLabel.BORDER_LEFT);
		// Each cell draws its top and right edges, the first column also its left and the last row
		// its bottom, so shared edges are drawn once; index 35 of 42 gets all four.
		label.addBorderSetting(BorderedLabel.BORDER_TOP | BorderedLabel.BORDER_RIGHT);
		if (index >= maxIndex-DAYS_OF_WEEK)
			label.addBorderSetting(BorderedLabel.BORDER_BOTTOM);
	}
	
	private int getMonthDayCount(int year, int month)
	{
		boolean isLeap = false;
		// Gregorian leap rule: 2016 and 2000 are leap years, 1900 is not.
		if ((year%4==0&&year%100!=0)||year%400==0)
			isLeap = true;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			if (isLeap) return 29;
			else return 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		}
		
		// Reached only for a month outside 1 to 12.
		return 0;
	}
	
	private int getLastMonthDayCount(int year, int month)
	{
		int lastMonthYear = 0;
		int lastMonth = 0;
		
		// January wraps to December of the previous year, so (2015, 1) returns 31.
		if (month == 1) {
			lastMonthYear = year -1;
			lastMonth = 12;
		}
		else {
			lastMonthYear = year;
			lastMonth = month-1;
		}
		
		return getMonthDayCount(lastMonthYear, lastMonth);
	}
	
	
	/**
	 * Opens a new modal dialog on the 1-based month. setVisible blocks until cancel or OK hides it.
	 * Returns the day selected when OK is pressed, e.g. "2015-2-14", or null.
	 */
	public String showCalendarChoiceDialog(Point location, int year, int month)
	{
		// Works on a new dialog, so the instance this is called on keeps its own state.
		CalendarChoiceDialog calendarDialog = new CalendarChoiceDialog();
		calendarDialog.year = year;
		calendarDialog.month = month;
		// Rebuilds the grid for the requested month, replacing the current-month grid the
		// constructor built.
		calendarDialog.initDayPanel(year, month);
		calendarDialog.setLocation(location);
		calendarDialog.setSize(300,200);
		calendarDialog.setModal(true);
		calendarDialog.setVisible(true);
		return calendarDialog.selectedDate;
	}
	
	private int getSelectedMonth()
	{
		String selectedMonthString = monthTextField.getText();
		// Returns the 0-based index of the header month name, so the third name gives 2, or -1
		// when the text matches no entry.
		for (int i = 0; i < monthList.length; i++) {
			if (monthList[i].equals(selectedMonthString))
				return i;
		}
		return -1;
	}
	
	private int getSelectedYear()
	{
		String selectedYearString = yearTextField.getText().trim();
		
		// The parsed year is returned only when StringAdapter.isNumbers accepts the trimmed text;
		// otherwise -1 makes each arrow handler return without change.
		if (StringAdapter.isNumbers(selectedYearString))
			return Integer.parseInt(selectedYearString);
		else
			return -1;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// All buttons act on mouse release, and the event source picks the action; cancel hides
		// the dialog without touching selectedDate.
		if (e.getSource() == cancelLabel) {
			setVisible(false);
		}
		else if (e.getSource() == okLabel) {
			// The selected day is the cell holding focus.
			if (getFocusOwner() instanceof CalendarLabel)
				selectedDate = ((CalendarLabel)getFocusOwner()).getDate();
			// If focus is on something other than a day cell, selectedDate keeps its earlier
			// value, which is null for a fresh dialog.
			setVisible(false);
		}
		else if (e.getSource() == todayLabel) {
			Calendar today = Calendar.getInstance();
			year = today.get(Calendar.YEAR);
			month = today.get(Calendar.MONTH) + 1;
			initDayPanel(year, month);
			// Slot index is the offset plus the day minus one: the 14th in a month starting on
			// Tuesday (offset 2) lands in slot 15.
			dayLabelList[CalendarLabel.getDayForWeek(year, month, 1) + today.get(Calendar.DAY_OF_MONTH) - 1].requestFocus(true);
		}
		else if (e.getSource() == nextMonthButton) {
			
			// These locals shadow the fields; month here is the 0-based header index, hence
			// month+1 when calling initDayPanel.
			int month = getSelectedMonth();
			int year = getSelectedYear();
			if (month < 0 || year < 0) 
				return;
			// December (index 11) rolls over to January of the next year.
			year = month == 11 ? year+1 : year;
			month = month == 11 ? 0 : month+1;
			monthTextField.setText(monthList[month]);
			yearTextField.setText(year+"");
			initDayPanel(year, month+1);
		}
		else if (e.getSource() == previousMonthButton) {
			int month = getSelectedMonth();
			int year = getSelectedYear();
			if (month < 0 || year < 0)
				return;
			// January (index 0) rolls back to December of the previous year.
			year = month == 0 ? year-1 : year;
			month = month == 0 ? 11 : month-1;
			
			monthTextField.setText(monthList[month]);
			yearTextField.setText(year+"");
			initDayPanel(year, month+1);
		}
		else if (e.getSource() == nextYearButton) {
			int month = getSelectedMonth();
			int year = getSelectedYear();
			if (month < 0 || year < 0)
				return;
			year = year+1;
			yearTextField.setText(year+"");
			initDayPanel(year, month+1);
		}
		else if (e.getSource() == previousYearButton) {
			int month = getSelectedMonth();
			int year = getSelectedYear();
			if (month < 0 || year < 0)
				return;
			// Year 0 is not stepped below zero.
			year = year > 0 ? year-1 : year;
			
			yearTextField.setText(year+"");
			initDayPanel(year, month+1);
		}
		else if (e.getSource() == mainPanel) {
			// Releasing on mainPanel ends the drag, so the next drag starts from a new anchor
			// instead of jumping.
			lastLocation.x = -65535;
			lastLocation.y = -65535;
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Only drags whose source is mainPanel move the window.
		if (e.getSource() == mainPanel) {
			//第一次
			if (lastLocation.x == -65535 && lastLocation.y == -65535) {
				lastLocation.x = e.getXOnScreen();
				lastLocation.y = e.getYOnScreen();
				return;
			}
			
			// Moves the dialog by the pointer's travel since the last event: dialog at (100, 100),
			// last pointer (300, 300) and pointer now at (310, 305) give (110, 105).
			int xLocation = this.getLocation().x + e.getXOnScreen() - lastLocation.x;
			int yLocation = this.getLocation().y + e.getYOnScreen() - lastLocation.y;
			
			setLocation(xLocation, yLocation);
			
			lastLocation.x = e.getXOnScreen();
			lastLocation.y = e.getYOnScreen();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}
	
	private class MainPanel extends JPanel
	{
		public MainPanel() {
			// The empty border reserves the strips that paint fills, keeping child panels out of
			// them.
			this.setBorder(BorderFactory.createEmptyBorder(TOP_BORDER_HEIGHT, LEFT_BORDER_WIDTH, BOTTOM_BORDER_HEIGHT, RIGHT_BORDER_WIDTH));
		}
		
		@Override
		public void paint(Graphics g) {
			// The frame is drawn after the children, but they sit inside the border insets, so
			// only the reserved strips are covered.
			super.paint(g);
			g.setColor(Color.DARK_GRAY);
			// Top bar and side edges use a 5-pixel rounded arc; the bottom strip is a plain
			// rectangle.
			g.fillRoundRect(0, 0, getWidth(), TOP_BORDER_HEIGHT, 5, 5);
			g.fillRoundRect(0, 0, LEFT_BORDER_WIDTH, getHeight(), 5, 5);
			g.fillRoundRect(getWidth()-RIGHT_BORDER_WIDTH, 0, RIGHT_BORDER_WIDTH, this.getHeight(), 5, 5);
			g.fillRect(0, getHeight()-BOTTOM_BORDER_HEIGHT, getWidth(), BOTTOM_BORDER_HEIGHT);
		}
	}
}
