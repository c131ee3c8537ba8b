/*
 * Describes one course in a study plan together with a list of its scheduled sessions. The outer
 * class holds course-level values such as term, exam data and a list count, and detailList holds
 * one DetailListBean per session. Each session may in turn carry a list of CoursewareVoListBean
 * name and url pairs. Every accessor reads or writes its field directly, with no checks, parsing
 * or copies, so String fields stay null and int fields stay 0 until set. Times, states and yes/no
 * values are all kept as text, leaving any conversion to the code that reads them.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

public class PlanOtherBean {

	/**
	 * One entry of detailList. As a static nested class it can be serialized without the outer
	 * class being Serializable. Its coursewareVoList is serialized with it, which works only if
	 * the list's runtime class is serializable as well.
	 */
	public static class DetailListBean implements Serializable {
		/**
		 * courseId and courseName repeat names used by the outer class, but the two copies are
		 * separate fields, and nothing here keeps them equal.
		 */
		private String courseId;
		private String courseImg;
		private String courseName;
		private String courseTypeName;
		private String coursedutyUid;
		/**
		 * The single courseware and coursewareUrl pair sits alongside coursewareVoList, which
		 * holds more such pairs; the two are set independently and nothing here ties one to the
		 * other.
		 */
		private String courseware;
		private String coursewareId;
		private String coursewareUrl;
		private List<CoursewareVoListBean> coursewareVoList;
		/**
		 * curSysTime, the freeze start and end, and the live start and end are stored as strings.
		 * Nothing in this class parses or compares them, so any check such as whether a session is
		 * live or frozen is done by the caller on the raw text.
		 */
		private String curSysTime;
		private String date;
		/**
		 * duration, isWatch and sortTime are ints and default to 0 when unset, unlike the String
		 * fields, which default to null.
		 */
		private int duration;
		private String freezeEndTime;
		private String freezeStartTime;
		private String freezeState;
		private String genseeDomain;
		private String genseeNickname;
		/**
		 * isWatch has only an int getter and no boolean helper, so callers compare the number
		 * themselves.
		 */
		private int isWatch;
		private String lectruerId;
		private String lectruerName;
		private String liveEndTime;
		private String liveNumber;
		private String liveStartTime;
		private String liveStatus;
		private String lookpsd;
		private String number;
		private String playurl;
		private String professionName;
		private String recordId;
		private String roomId;
		private String sdk_id;
		/**
		 * The class does not implement Comparable, so any ordering of sessions by sortTime is done
		 * by the code that holds the list.
		 */
		private int sortTime;
		/**
		 * The client token, join url and student token are plain strings returned exactly as
		 * stored.
		 */
		private String studentClientToken;
		private String studentJoinUrl;
		private String studentToken;
		private String subject;
		private String timeSlot;
		private String week;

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

		public String getCoursedutyUid() {
			return coursedutyUid;
		}

		public String getCourseware() {
			return courseware;
		}

		public String getCoursewareId() {
			return coursewareId;
		}

		public String getCoursewareUrl() {
			return coursewareUrl;
		}

		/**
		 * Returns the stored list itself, so adding to or removing from it changes this session's
		 * courseware; it is null until setCoursewareVoList runs.
		 */
		public List<CoursewareVoListBean> getCoursewareVoList() {
			return coursewareVoList;
		}

		public String getCurSysTime() {
			return curSysTime;
		}

		public String getDate() {
			return date;
		}

		public int getDuration() {
			return duration;
		}

		public String getFreezeEndTime() {
			return freezeEndTime;
		}

		public String getFreezeStartTime() {
			return freezeStartTime;
		}

		public String getFreezeState() {
			return freezeState;
		}

		public String getGenseeDomain() {
			return genseeDomain;
		}

		public String getGenseeNickname() {
			return genseeNickname;
		}

		public int getIsWatch() {
			return isWatch;
		}

		public String getLectruerId() {
			return lectruerId;
		}

		public String getLectruerName() {
			return lectruerName;
		}

		public String getLiveEndTime() {
			return liveEndTime;
		}

		public String getLiveNumber() {
			return liveNumber;
		}

		public String getLiveStartTime() {
			return liveStartTime;
		}

		public String getLiveStatus() {
			return liveStatus;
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

		public int getSortTime() {
			return sortTime;
		}

		public String getStudentClientToken() {
			return studentClientToken;
		}

		public String getStudentJoinUrl() {
			return studentJoinUrl;
		}

		public String getStudentToken() {
			return studentToken;
		}

		public String getSubject() {
			return subject;
		}

		public String getTimeSlot() {
			return timeSlot;
		}

		public String getWeek() {
			return week;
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

		public void setCoursedutyUid(String coursedutyUid) {
			this.coursedutyUid = coursedutyUid;
		}

		public void setCourseware(String courseware) {
			this.courseware = courseware;
		}

		public void setCoursewareId(String coursewareId) {
			this.coursewareId = coursewareId;
		}

		public void setCoursewareUrl(String coursewareUrl) {
			this.coursewareUrl = coursewareUrl;
		}

		/**
		 * Stores the given list reference without copying, so later changes to the caller's list
		 * show here.
		 */
		public void setCoursewareVoList(List<CoursewareVoListBean> coursewareVoList) {
			this.coursewareVoList = coursewareVoList;
		}

		public void setCurSysTime(String curSysTime) {
			this.curSysTime = curSysTime;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setFreezeEndTime(String freezeEndTime) {
			this.freezeEndTime = freezeEndTime;
		}

		public void setFreezeStartTime(String freezeStartTime) {
			this.freezeStartTime = freezeStartTime;
		}

		public void setFreezeState(String freezeState) {
			this.freezeState = freezeState;
		}

		public void setGenseeDomain(String genseeDomain) {
			this.genseeDomain = genseeDomain;
		}

		public void setGenseeNickname(String genseeNickname) {
			this.genseeNickname = genseeNickname;
		}

		public void setIsWatch(int isWatch) {
			this.isWatch = isWatch;
		}

		public void setLectruerId(String lectruerId) {
			this.lectruerId = lectruerId;
		}

		public void setLectruerName(String lectruerName) {
			this.lectruerName = lectruerName;
		}

		public void setLiveEndTime(String liveEndTime) {
			this.liveEndTime = liveEndTime;
		}

		public void setLiveNumber(String liveNumber) {
			this.liveNumber = liveNumber;
		}

		public void setLiveStartTime(String liveStartTime) {
			this.liveStartTime = liveStartTime;
		}

		public void setLiveStatus(String liveStatus) {
			this.liveStatus = liveStatus;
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

		public void setSortTime(int sortTime) {
			this.sortTime = sortTime;
		}

		public void setStudentClientToken(String studentClientToken) {
			this.studentClientToken = studentClientToken;
		}

		public void setStudentJoinUrl(String studentJoinUrl) {
			this.studentJoinUrl = studentJoinUrl;
		}

		public void setStudentToken(String studentToken) {
			this.studentToken = studentToken;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setTimeSlot(String timeSlot) {
			this.timeSlot = timeSlot;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		/**
		 * One courseware name and url pair. It is Serializable so that a DetailListBean holding a
		 * list of these can itself be serialized.
		 */
		public static class CoursewareVoListBean implements Serializable {

			private String courseware;
			private String coursewareUrl;

			public String getCourseware() {
				return courseware;
			}

			public String getCoursewareUrl() {
				return coursewareUrl;
			}

			public void setCourseware(String courseware) {
				this.courseware = courseware;
			}

			public void setCoursewareUrl(String coursewareUrl) {
				this.coursewareUrl = coursewareUrl;
			}
		}
	}

	/**
	 * Course-level fields. They describe the course as a whole, while per-session values live in
	 * the DetailListBean entries of detailList.
	 */
	private String broadcastNo;
	private String chooseCourse;
	private String courseCode;
	private String courseId;
	private String courseLiveStatus;
	private String courseName;
	private String courseTerm;
	private String endTime;
	private String examMethod;
	private String examTerm;
	private String examType;
	/**
	 * haveLiveBroadcast and isExam are Strings, not booleans, so callers decide which text counts
	 * as yes.
	 */
	private String haveLiveBroadcast;
	private String isExam;
	private String levelTypeName;
	/**
	 * listCount is set on its own; nothing here derives it from detailList or updates it when the
	 * list changes, so the two can differ.
	 */
	private int listCount;
	private String professionId;
	private String startTime;
	private List<DetailListBean> detailList;


	/**
	 * The only boolean field, false by default; no other member of this class reads it, and it
	 * changes only through setOpen.
	 */
	private boolean open;

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getBroadcastNo() {
		return broadcastNo;
	}

	public String getChooseCourse() {
		return chooseCourse;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseLiveStatus() {
		return courseLiveStatus;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseTerm() {
		return courseTerm;
	}

	/**
	 * Returns the stored list reference, or null if setDetailList was never called; a caller that
	 * loops over it must allow for null.
	 */
	public List<DetailListBean> getDetailList() {
		return detailList;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getExamMethod() {
		return examMethod;
	}

	public String getExamTerm() {
		return examTerm;
	}

	public String getExamType() {
		return examType;
	}

	public String getHaveLiveBroadcast() {
		return haveLiveBroadcast;
	}

	public String getIsExam() {
		return isExam;
	}

	public String getLevelTypeName() {
		return levelTypeName;
	}

	public int getListCount() {
		return listCount;
	}

	public String getProfessionId() {
		return professionId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setBroadcastNo(String broadcastNo) {
		this.broadcastNo = broadcastNo;
	}

	public void setChooseCourse(String chooseCourse) {
		this.chooseCourse = chooseCourse;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseLiveStatus(String courseLiveStatus) {
		this.courseLiveStatus = courseLiveStatus;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCourseTerm(String courseTerm) {
		this.courseTerm = courseTerm;
	}

	/**
	 * Keeps the caller's list as given, without copying, and leaves listCount unchanged.
	 */
	public void setDetailList(List<DetailListBean> detailList) {
		this.detailList = detailList;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExamMethod(String examMethod) {
		this.examMethod = examMethod;
	}

	public void setExamTerm(String examTerm) {
		this.examTerm = examTerm;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public void setHaveLiveBroadcast(String haveLiveBroadcast) {
		this.haveLiveBroadcast = haveLiveBroadcast;
	}

	public void setIsExam(String isExam) {
		this.isExam = isExam;
	}

	public void setLevelTypeName(String levelTypeName) {
		this.levelTypeName = levelTypeName;
	}

	public void setListCount(int listCount) {
		this.listCount = listCount;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
