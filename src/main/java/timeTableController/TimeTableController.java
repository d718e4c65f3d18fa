package timeTableController;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import timeTableModel.Booking;

/**
 * Holds the rooms and each group's bookings in memory while the program runs. Rooms are kept by
 * id with their capacity, and bookings by group id, then by booking id.
 */
public final class TimeTableController {
	private TreeMap<Integer, Integer> rooms = new TreeMap<Integer, Integer>();
	private Map<Integer, TreeMap<Integer, Booking>> bookings = new Hashtable<Integer, TreeMap<Integer, Booking>>();

	/**
	 * Adds a room, or returns false when a room with that id exists.
	 */
	public final boolean addRoom(int roomId, int capacity) {
		if (rooms.containsKey(roomId)) {
			return false;
		}
		rooms.put(roomId, capacity);
		return true;
	}

	public final void removeRoom(int roomId) {
		rooms.remove(roomId);
	}

	/**
	 * The room ids, ascending.
	 */
	public final String[] roomsIdToString() {
		return toStrings(rooms.keySet().toArray());
	}

	/**
	 * One line per room with its id and capacity.
	 */
	public final String[] roomsToString() {
		String[] lines = new String[rooms.size()];
		int i = 0;
		for (Map.Entry<Integer, Integer> room : rooms.entrySet()) {
			lines[i++] = "Room : " + room.getKey() + " Capacity : " + room.getValue();
		}
		return lines;
	}

	/**
	 * The id for a new booking of the group: one more than its highest booking id, or 1 when it
	 * has none.
	 */
	public final int getBookingsMaxId(int groupId) {
		TreeMap<Integer, Booking> books = groupBookings(groupId);
		return books.isEmpty() ? 1 : books.lastKey() + 1;
	}

	/**
	 * Stores a booking, or returns false when the room does not exist or the group already holds
	 * bookId.
	 */
	public final boolean addBooking(int groupId, int bookId, String teacherLogin, Date dateBegin,
			Date dateEnd, int roomId) {
		TreeMap<Integer, Booking> books = groupBookings(groupId);
		if (!rooms.containsKey(roomId) || books.containsKey(bookId)) {
			return false;
		}
		books.put(bookId, new Booking(teacherLogin, dateBegin, dateEnd, roomId));
		return true;
	}

	/**
	 * The group's booking ids, ascending.
	 */
	public final String[] booksIdToString(int groupId) {
		return toStrings(groupBookings(groupId).keySet().toArray());
	}

	public final void removeBook(int groupId, int bookId) {
		groupBookings(groupId).remove(bookId);
	}

	/**
	 * Fills begins and ends with the begin and end of each of the group's bookings, by booking id.
	 */
	public final void getBookingsDate(int groupId, Hashtable<Integer, Date> begins,
			Hashtable<Integer, Date> ends) {
		for (Map.Entry<Integer, Booking> book : groupBookings(groupId).entrySet()) {
			begins.put(book.getKey(), book.getValue().getDateBegin());
			ends.put(book.getKey(), book.getValue().getDateEnd());
		}
	}

	public final int getRoom(int groupId, int bookId) {
		return groupBookings(groupId).get(bookId).getRoomId();
	}

	public final String getTeacherLogin(int groupId, int bookId) {
		return groupBookings(groupId).get(bookId).getTeacherLogin();
	}

	private TreeMap<Integer, Booking> groupBookings(int groupId) {
		if (!bookings.containsKey(groupId)) {
			bookings.put(groupId, new TreeMap<Integer, Booking>());
		}
		return bookings.get(groupId);
	}

	private static String[] toStrings(Object[] ids) {
		String[] strings = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			strings[i] = String.valueOf(ids[i]);
		}
		return strings;
	}
}
