/*
 * Builds the main window around one TimeTableController that the TimeTablePane content shares and
 * that getTimeTableController hands out to whoever asks. Each menu item carries an action command,
 * and actionPerformed tells them apart by it. The Rooms commands open their dialog at once. The
 * Books commands need a group shown in the pane, meaning its groupId is not -1, and otherwise only
 * show an error message. Add Book also gets the pane's typed login and the date of the week shown.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import timeTableController.TimeTableController;
import view.booking.AddBookDialog;
import view.booking.RemoveBookDialog;
import view.pane.TimeTablePane;
import view.room.AddRoomDialog;
import view.room.RemoveRoomDialog;
import view.room.ShowRoomsDialog;

/**
 * The program's main window: the time table of the group shown, with the Rooms and Books menus
 * that open the dialogs.
 */
public final class MainFrame extends JFrame implements ActionListener {
	private TimeTableController timeTableController;
	private TimeTablePane timeTablePane;

	public MainFrame() {
		super("Time table");
		// Created before the pane, because the pane receives this instance in its constructor and
		// draws its bookings from it.
		this.timeTableController = new TimeTableController();
		this.timeTablePane = new TimeTablePane(this.timeTableController);
		setContentPane(this.timeTablePane);

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("Rooms");
		addItem(menu, "Add", "AddRoom");
		addItem(menu, "Remove", "RemoveRoom");
		addItem(menu, "Show", "ShowRooms");
		menuBar.add(menu);
		menu = new JMenu("Books");
		addItem(menu, "Add", "AddBook");
		addItem(menu, "Remove", "RemoveBook");
		menuBar.add(menu);
		setJMenuBar(menuBar);

		// WeekPanel draws out to x 1050 and y 705, below the pane's bar and the menu bar.
		setSize(1100, 820);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}

	/**
	 * Registers this frame as the listener, so every item ends in actionPerformed. The items are
	 * told apart by action command, not text, since "Add" and "Remove" appear under both menus.
	 */
	private void addItem(JMenu menu, String text, String actionCommand) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(actionCommand);
		item.addActionListener(this);
		menu.add(item);
	}

	public final TimeTableController getTimeTableController() {
		return this.timeTableController;
	}

	public final void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// The group is read before dispatch, but the -1 test comes after the three room commands,
		// so those work with no group shown while any other command is refused.
		int groupId = this.timeTablePane.getGroupId();
		if (command.compareTo("AddRoom") == 0) {
			new AddRoomDialog(this);
		} else if (command.compareTo("RemoveRoom") == 0) {
			new RemoveRoomDialog(this);
		} else if (command.compareTo("ShowRooms") == 0) {
			new ShowRoomsDialog(this);
		} else if (groupId == -1) {
			JOptionPane.showMessageDialog(this, "Select a group !", "Inane error",
					JOptionPane.ERROR_MESSAGE);
		} else if (command.compareTo("AddBook") == 0) {
			// getWeek hands out the pane's own Calendar. Its day, month (zero-based, as Calendar
			// counts months) and year are passed as separate ints.
			Calendar week = this.timeTablePane.getWeek();
			new AddBookDialog(this, groupId, this.timeTablePane.getTeacherLogin(),
					week.get(Calendar.DAY_OF_MONTH), week.get(Calendar.MONTH),
					week.get(Calendar.YEAR));
		} else if (command.compareTo("RemoveBook") == 0) {
			new RemoveBookDialog(this, groupId);
		}
	}

	/**
	 * The constructor already calls setVisible, so building the frame is enough to show it.
	 */
	public static void main(String[] args) {
		new MainFrame();
	}
}
