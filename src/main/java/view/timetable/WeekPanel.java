/*
 * Paints one week of a group's timetable. The grid has 24 hour rows and seven day columns from
 * Monday to Sunday, each column headed by its day name and date. Each booking of the group is
 * drawn as a red block in the column of the day it begins. On every repaint the bookings are
 * fetched from the controller into two tables keyed by booking id, one for begin dates and one for
 * end dates. Room and teacher labels are then queried for each drawn block. A group id of -1 draws
 * the empty grid without asking the controller for bookings.
 */
package view.timetable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import timeTableController.TimeTableController;

public final class WeekPanel extends JPanel {
	/**
	 * Entry i labels column i, which shows Monday plus i days, so the order must start with
	 * Monday.
	 */
	private static final String[] DAY_NAMES = {
		"MONDAY",
		"TUESDAY",
		"WEDNESDAY",
		"THURSDAY",
		"FRIDAY",
		"SATURDAY",
		"SUNDAY"
	};
	private TimeTableController controller;
	private int groupId;
	/**
	 * weekStart may fall on any day; painting works on clones. Because the field holds the
	 * caller's Calendar object, changes the caller makes to it show on the next repaint.
	 */
	private Calendar weekStart;

	public WeekPanel(final TimeTableController controller, final int groupId,
			final Calendar weekStart) {
		this.controller = controller;
		this.groupId = groupId;
		this.weekStart = weekStart;

		this.setBackground(Color.WHITE);
		this.setBorder(new BevelBorder(BevelBorder.RAISED, Color.DARK_GRAY,
				Color.WHITE, Color.DARK_GRAY, Color.WHITE));
	}

	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);

		g.setFont(new Font("default", Font.BOLD, 12));

		Calendar monday = (Calendar) weekStart.clone();
		Calendar date = (Calendar) weekStart.clone();
		// Columns run Monday to Sunday whatever the locale's first day of the week, so that
		// DAY_OF_WEEK 8 below is the Sunday after this Monday.
		date.setFirstDayOfWeek(Calendar.MONDAY);

		// shift to the Monday of the same week
		final int dayOfWeek = monday.get(Calendar.DAY_OF_WEEK);
		// Example: weekStart on a Wednesday has DAY_OF_WEEK 4, so diff 4 - 2 = 2 and the date
		// moves back two days. On a Sunday DAY_OF_WEEK is 1, so diff is -1 and the date moves
		// forward one day.
		final int diffToLastMonday = dayOfWeek - Calendar.MONDAY;
		monday.add(Calendar.DAY_OF_MONTH, -1 * diffToLastMonday);

		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		// Both tables are filled by getBookingsDate with booking ids as keys. Each id in
		// bookingsBegin must also be in bookingsEnd, since the end date is read with the same key
		// and a null end fails in setTime.
		Hashtable<Integer, Date> bookingsBegin = new Hashtable<Integer, Date>();
		Hashtable<Integer, Date> bookingsEnd = new Hashtable<Integer, Date>();
		if (groupId != -1) {
			this.controller.getBookingsDate(this.groupId, bookingsBegin,
					bookingsEnd);
		}

		// Rows are 25 px high from y = 100, so 24 rows reach y = 700, matching the 600 px day
		// columns. Each hour label sits 5 px below its row's top line, and the row width 980
		// equals 7 columns of 140 px.
		for (int i = 0; i < 24; i++) {
			g.setColor(Color.BLACK);
			g.drawRect(70, 100 + (i * 25), 980, 25);
			g.drawString(i + ":00", 30, 100 + (i * 25) + 5);
		}
		g.drawString("24:00", 30, 705);

		for (int i = 0; i < 7; i++) {
			g.setColor(Color.BLACK);
			// For i from 0 to 6 this sets DAY_OF_WEEK to 2 through 8, that is Monday through
			// Sunday.
			date.set(Calendar.DAY_OF_WEEK, monday.get(Calendar.DAY_OF_WEEK) + i);
			final String text = dateFormat.format(date.getTime());

			// dayDebut and dayFin bound the column's day from 00:00:00.000 to 23:59:59.999, both
			// inclusive, for testing where a booking begins.
			final Calendar dayDebut = (Calendar) date.clone();
			final Calendar dayFin = (Calendar) date.clone();
			dayDebut.set(Calendar.HOUR_OF_DAY, 0);
			dayDebut.set(Calendar.MINUTE, 0);
			dayDebut.set(Calendar.SECOND, 0);
			dayDebut.set(Calendar.MILLISECOND, 0);
			dayFin.set(Calendar.HOUR_OF_DAY, 23);
			dayFin.set(Calendar.MINUTE, 59);
			dayFin.set(Calendar.SECOND, 59);
			dayFin.set(Calendar.MILLISECOND, 999);

			g.drawString(DAY_NAMES[i], 110 + (i * 140), 50);
			g.drawString(text, 110 + (i * 140), 75);
			g.drawRect(70 + (i * 140), 100, 140, 600);
			if (groupId != -1) {
				g.setColor(Color.RED);
				// Every booking is checked against each of the seven columns.
				for (Map.Entry<Integer, Date> entry : bookingsBegin.entrySet()) {
					int key = entry.getKey();
					Date begin = bookingsBegin.get(key);
					Date end = bookingsEnd.get(key);

					Calendar bookBegin = Calendar.getInstance();
					bookBegin.setTime(begin);
					Calendar bookEnd = Calendar.getInstance();
					bookEnd.setTime(end);

					// A booking is drawn only in the column of the day it begins in, down to its end
					// or, when it ends on a later day, to 24:00.
					if (!bookBegin.before(dayDebut) && !bookBegin.after(dayFin)) {
						float minBegin = bookBegin.get(Calendar.HOUR_OF_DAY) * 60
								+ bookBegin.get(Calendar.MINUTE);
						// Times become minutes since midnight, so 9:30 gives 570.
						float minEnd = bookEnd.get(Calendar.HOUR_OF_DAY) * 60
								+ bookEnd.get(Calendar.MINUTE);
						if (bookEnd.after(dayFin)) {
							minEnd = 24 * 60;
						}

						// The day's 1440 minutes map onto 600 px. Example: 9:30 to 11:00 gives
						// offset 570 / 1440 * 600 = 237.5 and size 90 / 1440 * 600 = 37.5. After
						// truncation the block is drawn at y = 337 with height 37.
						float size = ((minEnd - minBegin) / (24 * 60)) * 600;
						float offset = (minBegin / (24 * 60)) * 600;
						g.setColor(Color.RED);
						g.fillRect(70 + (i * 140), (int) (100 + offset), 140,
								(int) size);

						g.setColor(Color.WHITE);
						// Two text lines are drawn 10 and 25 px below the block's top, and each
						// paint queries the controller for the room and the teacher of every drawn
						// block.
						g.drawString("Book : " + key + " Room : "
								+ this.controller.getRoom(this.groupId, key),
								70 + (i * 140), (int) (100 + offset) + 10);
						g.drawString(
								"Prof : "
										+ this.controller.getTeacherLogin(
												this.groupId, key) + " Group : "
										+ this.groupId, 70 + (i * 140),
								(int) (100 + offset) + 25);
					}
				}
			}
		}

	}

	@Override
	public final Dimension getPreferredSize() {
		// The fixed size of 1100x1000 covers the whole drawn area, whose grid ends near x = 1050
		// and y = 705.
		return new Dimension(1100, 1000);
	}
}
