/*
 * Lists the room ids from the controller and removes the selected room on each Remove click. After
 * each removal it reloads the list so that it shows the remaining rooms. Unlike the booking
 * removal dialog, it does not refresh the timetable pane.
 */
package view.room;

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

public final class RemoveRoomDialog extends JDialog implements ActionListener {
	private JScrollPane scrollPane;
	private JList roomList;
	private MainFrame mainFrame;

	public RemoveRoomDialog(MainFrame mainFrame) {
		super();
		this.mainFrame = mainFrame;
		setTitle("Select room to remove");

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		String[] rooms = this.mainFrame.getTimeTableController().roomsIdToString();
		roomList = new JList(rooms);
		// A range may be selected, but only getSelectedValue, the first selected entry, is used,
		// so one room is removed per click.
		roomList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		roomList.setLayoutOrientation(JList.VERTICAL);

		scrollPane = new JScrollPane(roomList);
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
		// With no selection the click is ignored. The selected entry is an id string from
		// roomsIdToString, parsed back to the int room id.
		if (roomList.getSelectedValue() != null) {
			this.mainFrame.getTimeTableController().removeRoom(
					Integer.parseInt((String) roomList.getSelectedValue()));
			// The list is refilled from the controller after removal, so it shows the rooms the
			// controller still holds.
			roomList.setListData(this.mainFrame.getTimeTableController()
					.roomsIdToString());
			validate();
			repaint();
		}
	}
}
