/*
 * Collects a room id and a capacity and asks the controller to add the room when Add or Enter is
 * pressed. Both fields must contain digits only. When addRoom returns false, the dialog reports
 * that the room already exists and stays open; on success it closes and confirms.
 */
package view.room;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import view.MainFrame;

public final class AddRoomDialog extends JDialog implements ActionListener {
	private JTextField roomIdField;
	private JTextField capacityField;

	private MainFrame mainFrame;

	public AddRoomDialog(MainFrame mainFrame) {
		super();
		this.mainFrame = mainFrame;
		setTitle("Add an Room");
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JLabel labelText = new JLabel("roomId");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		roomIdField = new JTextField("");
		roomIdField.setSize(new Dimension(200, 20));
		// Like the capacity field below, the 200x20 size only serves to give setMaximumSize a
		// value, so BoxLayout keeps the field at that size instead of stretching it.
		roomIdField.setMaximumSize(new Dimension(roomIdField.getSize().width, roomIdField.getSize().height));
		panel.add(labelText);
		panel.add(roomIdField);

		labelText = new JLabel("capacity");
		labelText.setAlignmentX(Component.CENTER_ALIGNMENT);
		capacityField = new JTextField("");
		capacityField.setSize(new Dimension(200, 20));
		capacityField.setMaximumSize(new Dimension(capacityField.getSize().width, capacityField.getSize().height));
		panel.add(labelText);
		panel.add(capacityField);

		JButton b = new JButton("Add");
		b.setActionCommand("AddRoom");
		b.addActionListener(this);
		this.getRootPane().setDefaultButton(b);
		b.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(b);

		setContentPane(panel);
		setSize(300, 250);
		setVisible(true);
	}

	public final void actionPerformed(ActionEvent e) {
		// Both checks run on every event, before the command is looked at. The pattern [0-9]+
		// rejects empty text, signs and spaces, so "" and "-3" get the integers error. A digit
		// string too large for an int, such as 9999999999, still matches, and parseInt then throws
		// NumberFormatException.
		boolean roomIdOk = Pattern.matches("[0-9]+", roomIdField.getText());
		boolean capacityOk = Pattern.matches("[0-9]+", capacityField.getText());

		// Only the Add button's command, also fired by Enter as the default button, reaches the
		// controller.
		if (e.getActionCommand().compareTo("AddRoom") == 0) {
			if (roomIdOk && capacityOk) {
				boolean res = this.mainFrame
						.getTimeTableController().addRoom(
								Integer.parseInt(roomIdField.getText()),
								Integer.parseInt(capacityField.getText()));
				// A false result from addRoom is always reported as an existing room id.
				if (res) {
					dispose();
					JOptionPane.showMessageDialog(this.mainFrame, "Room Added !");
				} else {
					JOptionPane.showMessageDialog(this.mainFrame,
							"Error : Room already exists !",
							"Inane error", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(this.mainFrame,
						"roomId and capacity must be integers !", "Inane error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
