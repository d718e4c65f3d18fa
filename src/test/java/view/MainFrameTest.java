/*
 * Drives a real MainFrame through its menus, bar buttons and dialogs, then checks the controller's
 * contents, the messages shown and the pixels WeekPanel paints. click runs a button on the event
 * thread while a Timer reads and closes any JOptionPane, so tests get the message text without a
 * user. dialog, button, item and find locate components by title, text or type across the window
 * tree. redRows paints the week into an image to find where red appears in one column, which is
 * how booking blocks are checked.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdatepicker.impl.JDatePickerImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import timeTableController.TimeTableController;
import view.pane.TimeTablePane;
import view.timetable.WeekPanel;

/**
 * The jobs as a user does them in the window that main builds: the bar over the week, the Rooms
 * and Books menus, the dialogs they open and the week drawn. Each JOptionPane message is closed by
 * a Timer, and its text kept.
 */
public class MainFrameTest {
	/**
	 * What redRows returns when no pixel in the column is red.
	 */
	private static final int[] NO_BLOCK = { -1, -1 };
	private MainFrame frame;
	private TimeTableController controller;
	private TimeTablePane pane;
	/**
	 * Written by the Timer's action on the event thread and read on the test thread, hence
	 * volatile.
	 */
	private volatile String message;

	@Before
	public void setUp() {
		// Weeks that start on Sunday, where the Sunday column once showed the Sunday before.
		Locale.setDefault(Locale.US);
		frame = new MainFrame();
		controller = frame.getTimeTableController();
		pane = (TimeTablePane) frame.getContentPane();
	}

	@After
	public void tearDown() {
		// MainFrame shows itself, and dialogs can stay open. Disposing every window keeps them
		// from being found by title or type in the next test.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	@Test
	public void showingAGroupAndMovingAWeekDrawsThatWeeksBooking() {
		controller.addRoom(1, 10);
		Calendar nextMonday = monday(7);
		// Booked on next week's Monday, so it appears only after Next week is clicked.
		controller.addBooking(5, 1, "t", at(nextMonday, 9, 30), at(nextMonday, 11, 0), 1);
		showGroup("5");
		assertArrayEquals(NO_BLOCK, redRows(209));
		click(button(pane, "Next week"));
		// Monday 9:30 to 11:00 paints red from y 337 to 373 at x 209, inside Monday's column.
		assertArrayEquals(new int[] { 337, 373 }, redRows(209));
		click(button(pane, "Previous week"));
		assertArrayEquals(NO_BLOCK, redRows(209));
		// Packed or in a scroll pane, the week is as wide as its grid, which ends at x 1050.
		assertTrue(find(pane, WeekPanel.class).get(0).getPreferredSize().width > 1050);
	}

	@Test
	public void aLetterInGroupAndBooksWithNoGroupGiveTheirMessages() {
		// With no Show yet, groupId is -1, so both Books items return the message instead of
		// opening a dialog.
		assertEquals("Select a group !", click(item("Books", "Add")));
		assertEquals("Select a group !", click(item("Books", "Remove")));
		showGroup("5a");
		assertEquals("groupId must be an integer !", message);
		// The refused text leaves groupId at its starting -1.
		assertEquals(-1, pane.getGroupId());
	}

	@Test
	public void addRoomTellsALetterAndAnExistingId() {
		click(item("Rooms", "Add"));
		JDialog dialog = dialog("Add an Room");
		List<JTextField> fields = find(dialog, JTextField.class);
		fields.get(0).setText("101");
		// A letter O instead of a zero, so the capacity is not an integer.
		fields.get(1).setText("3O");
		assertEquals("roomId and capacity must be integers !", click(button(dialog, "Add")));
		fields.get(1).setText("30");
		assertEquals("Room Added !", click(button(dialog, "Add")));
		assertArrayEquals(new String[] { "101" }, controller.roomsIdToString());

		click(item("Rooms", "Add"));
		dialog = dialog("Add an Room");
		fields = find(dialog, JTextField.class);
		fields.get(0).setText("101");
		fields.get(1).setText("5");
		// Id 101 was added above, so it is refused even with a different capacity.
		assertEquals("Error : Room already exists !", click(button(dialog, "Add")));
	}

	@Test
	public void removeRoomDropsTheSelectedRoom() {
		controller.addRoom(101, 30);
		controller.addRoom(102, 20);
		click(item("Rooms", "Remove"));
		JDialog dialog = dialog("Select room to remove");
		JList list = find(dialog, JList.class).get(0);
		// Selected by the string "101", the form roomsIdToString returns.
		list.setSelectedValue("101", false);
		click(button(dialog, "Remove"));
		// The list in the dialog, which is still open, shrinks as well as the controller.
		assertEquals(1, list.getModel().getSize());
		assertArrayEquals(new String[] { "102" }, controller.roomsIdToString());
	}

	@Test
	public void showRoomsListsEachRoomAndRefreshes() {
		controller.addRoom(101, 30);
		controller.addRoom(102, 20);
		click(item("Rooms", "Show"));
		JDialog dialog = dialog("Show Rooms");
		JList list = find(dialog, JList.class).get(0);
		assertEquals(2, list.getModel().getSize());
		controller.addRoom(103, 5);
		// After Refresh, the room added straight to the controller is listed too.
		click(button(dialog, "Refresh"));
		assertEquals(3, list.getModel().getSize());
	}

	@Test
	public void addBookingDrawsItInItsDaysColumnAtItsHours() {
		controller.addRoom(1, 10);
		// Field 0 of the bar is the login field, which Books > Add uses as the teacher login.
		find(pane, JTextField.class).get(0).setText("t");
		showGroup("5");
		Calendar monday = monday(0);
		// With no date picked, the booking is refused with a message.
		addBooking(null, "9", "30", "11", "0");
		assertEquals("Select a valid date !", message);
		addBooking(monday, "9", "30", "11", "0");
		assertEquals("Book Added !", message);
		Calendar sunday = monday(6);
		addBooking(sunday, "10", "0", "11", "0");
		// Two ids show that the dateless attempt stored nothing.
		assertArrayEquals(new String[] { "1", "2" }, controller.booksIdToString(5));
		assertEquals("t", controller.getTeacherLogin(5, 1));
		// Monday's column is x 70 to 210 and Sunday's 910 to 1050.
		assertArrayEquals(new int[] { 337, 373 }, redRows(209));
		// x 211 is just past Monday's column, so no red there shows the block stays inside its
		// day.
		assertArrayEquals(NO_BLOCK, redRows(211));
		// Sunday 10:00 to 11:00, at x 1048 near the grid's right edge: the last column shows this
		// week's Sunday.
		assertArrayEquals(new int[] { 350, 374 }, redRows(1048));
	}

	@Test
	public void removeBookingLeavesTheListAndTheWeek() {
		controller.addRoom(1, 10);
		Calendar monday = monday(0);
		controller.addBooking(5, 1, "t", at(monday, 9, 30), at(monday, 11, 0), 1);
		showGroup("5");
		assertArrayEquals(new int[] { 337, 373 }, redRows(209));
		click(item("Books", "Remove"));
		JDialog dialog = dialog("Select Book to remove");
		JList list = find(dialog, JList.class).get(0);
		list.setSelectedValue("1", false);
		click(button(dialog, "Remove"));
		assertEquals(0, list.getModel().getSize());
		// Removing the booking also redraws the week with no block left.
		assertArrayEquals(NO_BLOCK, redRows(209));
	}

	/**
	 * Fills Books > Add for the group shown and clicks Add; a null day leaves the date unpicked.
	 */
	private void addBooking(Calendar day, String... times) {
		click(item("Books", "Add"));
		JDialog dialog = dialog("Add a Book");
		if (day != null) {
			JDatePickerImpl picker = find(dialog, JDatePickerImpl.class).get(0);
			picker.getModel().setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
					day.get(Calendar.DAY_OF_MONTH));
			// Both setDate and setSelected are set, matching a date picked by hand.
			picker.getModel().setSelected(true);
		}
		// The first text field is the picker's own.
		List<JTextField> fields = find(dialog, JTextField.class);
		for (int i = 0; i < times.length; i++) {
			fields.get(i + 1).setText(times[i]);
		}
		click(button(dialog, "Add"));
	}

	private void showGroup(String groupId) {
		// Field 1 is the group field; find returns the bar's fields in the order they were added,
		// login first.
		find(pane, JTextField.class).get(1).setText(groupId);
		click(button(pane, "Show"));
	}

	/**
	 * The Monday of the week shown, plus days.
	 */
	private Calendar monday(int days) {
		// Cloned so that stepping back to Monday leaves the pane's week untouched.
		Calendar day = (Calendar) pane.getWeek().clone();
		// Steps back one day at a time, at most six steps; from a Thursday, three steps reach
		// Monday. The time of day is kept.
		while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		day.add(Calendar.DAY_OF_MONTH, days);
		return day;
	}

	private static Date at(Calendar day, int hour, int minute) {
		// The clone keeps the date, and seconds and milliseconds stay as they were in day.
		Calendar time = (Calendar) day.clone();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		return time.getTime();
	}

	/**
	 * The first and last y drawn red at x in the week shown, or -1 and -1.
	 */
	private int[] redRows(int x) {
		WeekPanel week = find(pane, WeekPanel.class).get(0);
		// Big enough for the week's whole drawing, so no column is clipped.
		BufferedImage image = new BufferedImage(1100, 720, BufferedImage.TYPE_INT_RGB);
		week.paint(image.getGraphics());
		int[] rows = { -1, -1 };
		for (int y = 0; y < 720; y++) {
			if (image.getRGB(x, y) == Color.RED.getRGB()) {
				// The first red y is kept once set and the last is updated on every hit, so a
				// column with two blocks reports the top of the first and the bottom of the last.
				rows[0] = rows[0] == -1 ? y : rows[0];
				rows[1] = y;
			}
		}
		return rows;
	}

	/**
	 * Clicks the button as a user would and returns the message it shows, or null.
	 */
	private String click(AbstractButton button) {
		// Cleared so that a click showing no message returns null, not an earlier text.
		message = null;
		// Every 50 ms on the event thread, the Timer looks for a showing JDialog whose first
		// content is a JOptionPane. It keeps the text and disposes the dialog, which lets the
		// modal call return.
		Timer timer = new Timer(50, e -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog) {
					Component first = ((JDialog) window).getContentPane().getComponent(0);
					if (first instanceof JOptionPane) {
						message = (String) ((JOptionPane) first).getMessage();
						window.dispose();
					}
				}
			}
		});
		timer.start();
		try {
			// On the event thread, a modal message runs its own event loop, so the Timer closes it
			// only once it is shown.
			SwingUtilities.invokeAndWait(button::doClick);
		} catch (Exception e) {
			// An exception from the click arrives wrapped by invokeAndWait and fails the test.
			throw new AssertionError(e);
		}
		// Stopped once the click has finished, with any message already read.
		timer.stop();
		return message;
	}

	private JMenuItem item(String menu, String text) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = frame.getJMenuBar().getMenu(i);
			// The menu name is tested in the loop condition, so items of other menus are never
			// compared. This keeps Rooms > Add apart from Books > Add.
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
				if (m.getItem(j).getText().equals(text)) {
					return m.getItem(j);
				}
			}
		}
		throw new AssertionError("no item " + menu + " > " + text);
	}

	/**
	 * Only showing dialogs match, so one disposed by an earlier click is skipped.
	 */
	private static JDialog dialog(String title) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window instanceof JDialog
					&& title.equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	private static JButton button(Container container, String text) {
		// The first match in find's depth-first order wins.
		for (JButton button : find(container, JButton.class)) {
			if (button.getText().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Walks the component tree depth-first, each parent before its children and in each
	 * container's order. A matched component is still searched, which is why a JDatePickerImpl's
	 * own text field comes before the fields added after it.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}
