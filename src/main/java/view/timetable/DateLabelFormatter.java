package view.timetable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFormattedTextField.AbstractFormatter;

/**
 * Shows the date picked in a JDatePickerImpl as dd/MM/yyyy, the format WeekPanel writes dates in,
 * and parses it back.
 */
public final class DateLabelFormatter extends AbstractFormatter {
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	@Override
	public final Object stringToValue(String text) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateFormat.parse(text));
		return calendar;
	}

	/**
	 * The picker hands a Calendar, or null before a date is picked.
	 */
	@Override
	public final String valueToString(Object value) throws ParseException {
		if (value == null) {
			return "";
		}
		return dateFormat.format(((Calendar) value).getTime());
	}
}
