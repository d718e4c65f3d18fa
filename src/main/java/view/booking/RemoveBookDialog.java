/*
 * Lists the booking ids of one group and removes the selected booking each time Remove is pressed.
 * After a removal the list is reloaded from the controller and the main frame's timetable pane is
 * refreshed, and the dialog stays open for further removals.
 */
package view.booking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import view.MainFrame;
import view.pane.TimeTablePane;

public final class RemoveBookDialog extends JDialog implements ActionListener {
	private JScrollPane scrollPane;
	private JList bookList;
	private MainFrame mainFrame;
	private int groupId;

	public RemoveBookDialog(MainFrame mainFrame, int groupId) {
		super();
		this.mainFrame = mainFrame;
		this.groupId = groupId;
		setTitle("Select Book to remove");

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		String[] books = this.mainFrame.getTimeTableController().booksIdToString(this.groupId);
		bookList = new JList(books);
		// A contiguous range can be selected, but actionPerformed reads only getSelectedValue, the
		// first selected entry, so one booking is removed per click.
		bookList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		bookList.setLayoutOrientation(JList.VERTICAL);

		scrollPane = new JScrollPane(bookList);
		scrollPane.setPreferredSize(new Dimension(400, 150));
		scrollPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		JButton b = new JButton("Remove");
		b.addActionListener(this);
		b.setAlignmentX(Component.CENTER_ALIGNMENT);

		panel.add(scrollPane);
		panel.add(b);

		setContentPane(panel);
		setSize(400, 150);
		setVisible(true);
	}

	public final void actionPerformed(ActionEvent e) {
		// With nothing selected a click does nothing. The selected string is a booking id from
		// booksIdToString, parsed back to int.
		if (bookList.getSelectedValue() != null) {
			this.mainFrame.getTimeTableController().removeBook(groupId,
					Integer.parseInt((String) bookList.getSelectedValue()));
			// Reloading from the controller, instead of dropping the entry locally, keeps the list
			// in step with the bookings the controller still holds.
			bookList.setListData(this.mainFrame.getTimeTableController()
					.booksIdToString(this.groupId));
			validate();
			repaint();
			((TimeTablePane) this.mainFrame.getContentPane()).refresh();
		}
	}
}
