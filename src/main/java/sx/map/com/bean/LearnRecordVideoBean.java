/*
 * Carries one video learning-record entry as 23 private String fields with a plain getter and
 * setter for each. Values pass through untouched: nothing is parsed, checked or derived, and every
 * field is null until its setter runs. It overrides no toString, so printing an instance gives
 * Object's class-name-and-hash form, and it does not implement Serializable.
 */
package sx.map.com.bean;

public class LearnRecordVideoBean {
	private String courseDutyUid;
	private String courseId;
	private String courseImg;
	private String courseName;
	private String courseTypeName;
	private String coursewareId;
	/**
	 * date, leaveTime, liveTime, timeSlot and studySchedule are kept as text; any comparison or
	 * arithmetic on them needs parsing by the caller.
	 */
	private String date;
	private String genseeDomain;
	private String leaveTime;
	/**
	 * Accessor names follow the field spelling exactly, for example getLectruerId, so renaming a
	 * field means renaming its getter and setter as well.
	 */
	private String lectruerId;
	private String lectruerName;
	private String liveTime;
	/**
	 * lookpsd, playurl, sdk_id and week share their names, minus the leading underscore, with
	 * fields of LearnRecordPracticeBean, but neither class references the other.
	 */
	private String lookpsd;
	private String number;
	private String playurl;
	private String professionId;
	private String professionName;
	/**
	 * Ids such as recordId, roomId, courseId and professionId are Strings, not numbers, so
	 * equality checks must use equals rather than ==.
	 */
	private String recordId;
	private String roomId;
	/**
	 * getSdk_id and setSdk_id keep the underscore from the field name.
	 */
	private String sdk_id;
	private String studySchedule;
	private String timeSlot;
	private String week;

	public String getCourseDutyUid() {
		return courseDutyUid;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseImg() {
		return courseImg;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseTypeName() {
		return courseTypeName;
	}

	public String getCoursewareId() {
		return coursewareId;
	}

	public String getDate() {
		return date;
	}

	public String getGenseeDomain() {
		return genseeDomain;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public String getLectruerId() {
		return lectruerId;
	}

	public String getLectruerName() {
		return lectruerName;
	}

	public String getLiveTime() {
		return liveTime;
	}

	public String getLookpsd() {
		return lookpsd;
	}

	public String getNumber() {
		return number;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getProfessionId() {
		return professionId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getSdk_id() {
		return sdk_id;
	}

	public String getStudySchedule() {
		return studySchedule;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public String getWeek() {
		return week;
	}

	public void setCourseDutyUid(String courseDutyUid) {
		this.courseDutyUid = courseDutyUid;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCourseTypeName(String courseTypeName) {
		this.courseTypeName = courseTypeName;
	}

	public void setCoursewareId(String coursewareId) {
		this.coursewareId = coursewareId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setGenseeDomain(String genseeDomain) {
		this.genseeDomain = genseeDomain;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public void setLectruerId(String lectruerId) {
		this.lectruerId = lectruerId;
	}

	public void setLectruerName(String lectruerName) {
		this.lectruerName = lectruerName;
	}

	public void setLiveTime(String liveTime) {
		this.liveTime = liveTime;
	}

	public void setLookpsd(String lookpsd) {
		this.lookpsd = lookpsd;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setSdk_id(String sdk_id) {
		this.sdk_id = sdk_id;
	}

	public void setStudySchedule(String studySchedule) {
		this.studySchedule = studySchedule;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
