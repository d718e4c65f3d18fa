/*
 * Builds and shows a dialog for entering a booking for one group and teacher. The user picks a
 * room from the controller's room ids and a day from a date picker preset to the given day, then
 * types begin and end hours and minutes as numbers. Pressing Add, or Enter since it is the default
 * button, joins the picked day with the typed times and gets a booking id for the group from the
 * controller. It passes everything to addBooking. On success the dialog closes, the main frame's
 * timetable pane is refreshed and a confirmation appears; on failure an error message is shown and
 * the dialog stays open.
 */
package view.booking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;

import view.MainFrame;
import view.pane.TimeTablePane;
import view.timetable.DateLabelFormatter;

public final class AddBookDialog extends JDialog implements ActionListener {
	private JTextField beginHourField;
	private JTextField beginMinuteField;
	private JTextField endHourField;
	private JTextField endMinuteField;
	private JDatePanelImpl datePanel;
	private JDatePickerImpl datePicker;
	private JComboBox roomCombo;

	private MainFrame mainFrame;
	private int groupId;
	private String teacherLogin;

	/**
	 * The constructor shows the dialog at once through setVisible(true). jour, mois and annee are
	 * handed to UtilDateModel.setDate unchanged, in the order year, month, day.
	 */
	public AddBookDialog(MainFrame mainFrame, int groupId, String teacherLogin, int jour, int mois, int annee) {
		super();
		this.mainFrame = mainFrame;
		this.groupId = groupId;
		this.teacherLogin = teacherLogin;
		setTitle("Add a Book");

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JLabel labelText = new JLabel("RoomId");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(labelText);
		String[] rooms = this.mainFrame.getTimeTableController()
				.roomsIdToString();
		roomCombo = new JComboBox(rooms);
		// Selecting index 0 needs at least one room id, because JComboBox throws
		// IllegalArgumentException for index 0 on an empty list.
		roomCombo.setSelectedIndex(0);
		// The dialog also hears combo changes, but actionPerformed handles only the AddBook
		// command, so picking a room has no effect until Add is pressed.
		roomCombo.addActionListener(this);
		panel.add(roomCombo);

		UtilDateModel model = new UtilDateModel();
		model.setDate(annee, mois, jour);
		// These properties give the date panel its texts for the today, month and year labels.
		Properties p = new Properties();
		p.put("text.today", "Today");
		p.put("text.month", "Month");
		p.put("text.year", "Year");
		this.datePanel = new JDatePanelImpl(model, p);
		datePicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());
		panel.add(datePicker);

		labelText = new JLabel("Hour begin");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		beginHourField = new JTextField("");
		// Setting the size before display only gives getSize a value, which then caps the field at
		// 200x20 through setMaximumSize. Without that cap, BoxLayout would stretch the field to
		// the dialog's width.
		beginHourField.setSize(new Dimension(200, 20));
		beginHourField.setMaximumSize(new Dimension(beginHourField.getSize().width, beginHourField.getSize().height));
		beginHourField.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(labelText);
		panel.add(beginHourField);
		labelText = new JLabel("Minutes Begin");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		beginMinuteField = new JTextField("");
		beginMinuteField.setSize(new Dimension(200, 20));
		beginMinuteField.setMaximumSize(new Dimension(beginMinuteField.getSize().width, beginMinuteField.getSize().height));
		beginMinuteField.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(labelText);
		panel.add(beginMinuteField);
		labelText = new JLabel("Hour End");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		endHourField = new JTextField("");
		endHourField.setSize(new Dimension(200, 20));
		endHourField.setMaximumSize(new Dimension(endHourField.getSize().width, endHourField.getSize().height));
		endHourField.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(labelText);
		panel.add(endHourField);
		labelText = new JLabel("Minutes End");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		endMinuteField = new JTextField("");
		endMinuteField.setSize(new Dimension(200, 20));
		endMinuteField.setMaximumSize(new Dimension(endMinuteField.getSize().width, endMinuteField.getSize().height));
		endMinuteField.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(labelText);
		panel.add(endMinuteField);
		JButton b = new JButton("Add");
		b.setActionCommand("AddBook");
		b.addActionListener(this);
		// As the default button, Add is triggered by Enter in any field of the dialog.
		this.getRootPane().setDefaultButton(b);
		b.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(b);

		setContentPane(panel);
		pack();
		setVisible(true);
	}

	public final void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().compareTo("AddBook") == 0) {
			Date date = (Date) datePicker.getModel().getValue();
			// When no date is selected the picker's value is null, so the error branch at the end
			// is taken and nothing is sent.
			if(date != null){
				Calendar begin = Calendar.getInstance();
				begin.setTime(date);
				// Cloning before any time is set keeps begin and end on the same picked day. Only
				// hours and minutes are replaced, so seconds and milliseconds carry over from the
				// picked date. An end earlier than the begin is passed on as typed.
				Calendar end = (Calendar) begin.clone();
				// The fields are parsed here without further checks: empty or non-numeric text
				// makes Integer.parseInt throw NumberFormatException. A lenient Calendar carries
				// out-of-range values over, so hour 9 with minute 75 becomes 10:15.
				begin.set(Calendar.HOUR_OF_DAY,
					Integer.parseInt(beginHourField.getText()));
				begin.set(Calendar.MINUTE,
						Integer.parseInt(beginMinuteField.getText()));
				end.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(endHourField.getText()));
				end.set(Calendar.MINUTE,
						Integer.parseInt(endMinuteField.getText()));
	
				Date dateBegin = begin.getTime();
				Date dateEnd = end.getTime();
	
				// Combo entries are the id strings from roomsIdToString, parsed back to the int
				// room id.
				int roomId = Integer.parseInt((String) roomCombo.getSelectedItem());
				// The id for the new booking is whatever getBookingsMaxId returns for this group,
				// and it is handed to addBooking unchanged.
				int bookId = this.mainFrame.getTimeTableController()
						.getBookingsMaxId(this.groupId);
				boolean res = this.mainFrame
						.getTimeTableController().addBooking(groupId, bookId,
								teacherLogin, dateBegin, dateEnd, roomId);
				// The cast below requires the main frame's content pane to be a TimeTablePane at
				// this moment; otherwise it throws ClassCastException after the dialog is already
				// disposed.
				if (res) {
					dispose();
					((TimeTablePane) this.mainFrame.getContentPane()).refresh();
					JOptionPane.showMessageDialog(this.mainFrame, "Book Added !");
				} else {
					JOptionPane.showMessageDialog(this.mainFrame, "Error !!",
							"Inane error", JOptionPane.ERROR_MESSAGE);
				}
			}
			else
				JOptionPane.showMessageDialog(this.mainFrame, "Select a valid date !",
						"Inane error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
