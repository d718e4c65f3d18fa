/*
 * Shows the room descriptions from the controller's roomsToString in a list, with a Refresh button
 * that reloads them. Nothing in the dialog changes rooms.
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

public final class ShowRoomsDialog extends JDialog implements ActionListener {
	private MainFrame mainFrame;
	private JList roomList;

	public ShowRoomsDialog(MainFrame mainFrame) {
		super();
		this.mainFrame = mainFrame;
		setTitle("Show Rooms");

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		String[] rooms = this.mainFrame.getTimeTableController().roomsToString();
		// When the controller returns null, the list starts empty and Refresh fills it.
		roomList = new JList(rooms != null ? rooms : new String[0]);
		roomList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		roomList.setLayoutOrientation(JList.VERTICAL);

		JScrollPane scrollPane = new JScrollPane(roomList);
		scrollPane.setPreferredSize(new Dimension(400, 150));
		scrollPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(scrollPane);

		JButton b = new JButton("Refresh");
		b.addActionListener(this);
		b.setAlignmentX(Component.CENTER_ALIGNMENT);

		panel.add(b);

		setContentPane(panel);
		setSize(400, 150);
		setVisible(true);
	}

	public final void actionPerformed(ActionEvent e) {
		// Each Refresh asks the controller again. A null result leaves the previous entries in
		// place instead of clearing the list.
		String[] rooms = this.mainFrame.getTimeTableController().roomsToString();
		if (rooms != null) {
			roomList.setListData(rooms);
		}
		// Validation and repaint run whether or not the data changed.
		validate();
		repaint();
	}
}
