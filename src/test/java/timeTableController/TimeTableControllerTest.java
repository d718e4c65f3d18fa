/*
 * Checks TimeTableController directly, with a fresh controller per test from the field
 * initializer. It covers duplicate room ids, ascending id order, how the next booking id is worked
 * out, and refusal of a booking in an unknown room.
 */
package timeTableController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/**
 * The rules the room and booking jobs rest on.
 */
public class TimeTableControllerTest {
	private TimeTableController controller = new TimeTableController();

	@Test
	public void anExistingRoomIdIsRefusedAndKeepsItsCapacity() {
		assertTrue(controller.addRoom(12, 30));
		assertTrue(controller.addRoom(3, 10));
		assertFalse(controller.addRoom(12, 5));
		// Ids come back ascending, 3 before 12, whatever order they were added in.
		assertArrayEquals(new String[] { "3", "12" }, controller.roomsIdToString());
		assertEquals(2, controller.roomsToString().length);
		// Row 1 is room 12, whose capacity is still 30 after the refused add with 5.
		assertTrue(controller.roomsToString()[1].contains("30"));
	}

	@Test
	public void theNextBookingIdFollowsTheGroupsHighest() {
		controller.addRoom(1, 10);
		assertEquals(1, controller.getBookingsMaxId(7));
		assertTrue(controller.addBooking(7, 1, "t", new Date(), new Date(), 1));
		assertTrue(controller.addBooking(7, 2, "t", new Date(), new Date(), 1));
		assertFalse(controller.addBooking(7, 2, "u", new Date(), new Date(), 1));
		controller.removeBook(7, 1);
		// Removing booking 1 leaves 2 as the highest, so the next id is 3 and 1 is not reused.
		// Group 8 has no bookings and gets 1.
		assertEquals(3, controller.getBookingsMaxId(7));
		assertEquals(1, controller.getBookingsMaxId(8));
		assertArrayEquals(new String[] { "2" }, controller.booksIdToString(7));
		assertEquals(0, controller.booksIdToString(8).length);
	}

	@Test
	public void aBookingInAnUnknownRoomIsRefused() {
		assertFalse(controller.addBooking(7, 1, "t", new Date(), new Date(), 4));
		assertEquals(0, controller.booksIdToString(7).length);
	}
}
