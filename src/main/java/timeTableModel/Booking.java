package timeTableModel;

import java.util.Date;

/**
 * One booking of a group: the teacher who made it, its begin and end, and the room it takes.
 */
public final class Booking {
	private String teacherLogin;
	private Date dateBegin;
	private Date dateEnd;
	private int roomId;

	public Booking(String teacherLogin, Date dateBegin, Date dateEnd, int roomId) {
		this.teacherLogin = teacherLogin;
		this.dateBegin = dateBegin;
		this.dateEnd = dateEnd;
		this.roomId = roomId;
	}

	public final String getTeacherLogin() {
		return this.teacherLogin;
	}

	public final Date getDateBegin() {
		return this.dateBegin;
	}

	public final Date getDateEnd() {
		return this.dateEnd;
	}

	public final int getRoomId() {
		return this.roomId;
	}
}
