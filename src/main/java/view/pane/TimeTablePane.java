/*
 * Keeps the group and week being shown, plus a WeekPanel drawn for them. All bar buttons go to
 * actionPerformed: Show reads the group field, the week buttons move the Calendar by one week, and
 * each then calls refresh. refresh swaps in a new WeekPanel built from the controller, groupId and
 * week. MainFrame reads getGroupId, getTeacherLogin and getWeek to fill in its Books dialogs.
 */
package view.pane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import timeTableController.TimeTableController;
import view.timetable.WeekPanel;

/**
 * The main window's content: a bar to type the teacher login, choose the group shown and move
 * from week to week, over the WeekPanel of that group and week.
 */
public final class TimeTablePane extends JPanel implements ActionListener {
	private JTextField loginField;
	private JTextField groupField;
	private WeekPanel weekPanel;

	private TimeTableController controller;
	/**
	 * Stays -1 until Show accepts a group, and MainFrame treats -1 as no group chosen.
	 */
	private int groupId = -1;
	/**
	 * Starts at the current date and time. The week buttons change this one object, which getWeek
	 * returns and each new WeekPanel receives.
	 */
	private Calendar week = Calendar.getInstance();

	public TimeTablePane(TimeTableController controller) {
		super(new BorderLayout());
		this.controller = controller;

		JPanel bar = new JPanel();
		bar.add(new JLabel("Login"));
		loginField = new JTextField("");
		loginField.setPreferredSize(new Dimension(120, 20));
		bar.add(loginField);

		bar.add(new JLabel("Group"));
		groupField = new JTextField("");
		groupField.setPreferredSize(new Dimension(60, 20));
		bar.add(groupField);
		addButton(bar, "Show", "Show");
		addButton(bar, "Previous week", "PreviousWeek");
		addButton(bar, "Next week", "NextWeek");
		add(bar, BorderLayout.NORTH);

		// The first panel is built with groupId -1, before any group has been shown.
		weekPanel = new WeekPanel(this.controller, groupId, week);
		add(weekPanel, BorderLayout.CENTER);
	}

	private void addButton(JPanel bar, String text, String actionCommand) {
		JButton b = new JButton(text);
		b.setActionCommand(actionCommand);
		b.addActionListener(this);
		bar.add(b);
	}

	public final void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().compareTo("Show") == 0) {
			// Only digits pass, so a sign, a space or an empty field is refused with groupId left
			// unchanged; for example "5a" keeps it at -1.
			if (!Pattern.matches("[0-9]+", groupField.getText())) {
				JOptionPane.showMessageDialog(this, "groupId must be an integer !",
						"Inane error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			groupId = Integer.parseInt(groupField.getText());
		} else if (e.getActionCommand().compareTo("PreviousWeek") == 0) {
			// Adding to WEEK_OF_YEAR moves the date by seven days, across month and year ends.
			week.add(Calendar.WEEK_OF_YEAR, -1);
		} else if (e.getActionCommand().compareTo("NextWeek") == 0) {
			week.add(Calendar.WEEK_OF_YEAR, 1);
		}
		// Runs after all three commands; only a refused group returns before it.
		refresh();
	}

	/**
	 * Puts in a new WeekPanel for the current group and week and repaints it.
	 */
	public final void refresh() {
		// The old panel is dropped and a new one built, so controller changes appear only after
		// refresh. validate lays the new child out before repaint draws it.
		remove(weekPanel);
		weekPanel = new WeekPanel(controller, groupId, week);
		add(weekPanel, BorderLayout.CENTER);
		validate();
		repaint();
	}

	public final int getGroupId() {
		return groupId;
	}

	public final String getTeacherLogin() {
		return loginField.getText();
	}

	public final Calendar getWeek() {
		return week;
	}
}
