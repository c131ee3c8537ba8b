/*
 * Collects the values used to start one lesson's playback: course and schedule details, a set of
 * underscore-prefixed playback fields, and teacher, subject and live date. An instance can be
 * created empty and filled through setters, or built with the nine-argument constructor, which
 * fills only a playback subset. toString prints the playback fields and not the course fields.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class PlayParamsBean implements Serializable {

	/**
	 * Every field is a String that defaults to null; no setter checks or trims its input.
	 */
	private String	courseDutyUid;
	private String	courseId;
	private String	courseImg;
	private String	courseName;
	private String	courseTypeName;
	private String	date;
	private String	dutyType;
	private String	lectruerName;
	private String	playTime;
	private String	professionName;
	private String	timeSlot;
	private String	uid;
	private String	week;
	/**
	 * teacher, subject and liveDate are declared on one line but work like the other private
	 * fields, each with its own getter and setter.
	 */
	private String   teacher ,subject ,liveDate ;
	private String	_banhaoid	;
	private String	_id;
	private String	_lookpsd;
	private String	_nickname;
	private String	_playtype;
	private String	number;
	private String	_sdk_id;
	private String	_serviceType;
	private String	_source;
	private String	_token	;
	private String	_webpasword;
	private String	_is_zb;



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

	public String getDate() {
		return date;
	}

	public String getDutyType() {
		return dutyType;
	}

	public String getLectruerName() {
		return lectruerName;
	}

	public String getLiveDate() {
		return liveDate;
	}

	public String getNumber() {
		return number;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getProfessionName() {
		return professionName;
	}

	public String getSubject() {
		return subject;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public String getUid() {
		return uid;
	}

	public String getWeek() {
		return week;
	}

	public String get_banhaoid() {
		return _banhaoid;
	}

	public String get_id() {
		return _id;
	}

	public String get_is_zb() {
		return _is_zb;
	}

	public String get_lookpsd() {
		return _lookpsd;
	}

	public String get_nickname() {
		return _nickname;
	}

	public String get_playtype() {
		return _playtype;
	}

	public String get_sdk_id() {
		return _sdk_id;
	}

	public String get_serviceType() {
		return _serviceType;
	}

	public String get_source() {
		return _source;
	}

	public String get_token() {
		return _token;
	}

	public String get_webpasword() {
		return _webpasword;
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

	public void setDate(String date) {
		this.date = date;
	}

	public void setDutyType(String dutyType) {
		this.dutyType = dutyType;
	}

	public void setLectruerName(String lectruerName) {
		this.lectruerName = lectruerName;
	}

	public void setLiveDate(String liveDate) {
		this.liveDate = liveDate;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void set_banhaoid(String _banhaoid) {
		this._banhaoid = _banhaoid;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public void set_is_zb(String _is_zb) {
		this._is_zb = _is_zb;
	}

	public void set_lookpsd(String _lookpsd) {
		this._lookpsd = _lookpsd;
	}

	public void set_nickname(String _nickname) {
		this._nickname = _nickname;
	}

	public void set_playtype(String _playtype) {
		this._playtype = _playtype;
	}

	public void set_sdk_id(String _sdk_id) {
		this._sdk_id = _sdk_id;
	}

	public void set_serviceType(String _serviceType) {
		this._serviceType = _serviceType;
	}

	public void set_source(String _source) {
		this._source = _source;
	}

	public void set_token(String _token) {
		this._token = _token;
	}

	public void set_webpasword(String _webpasword) {
		this._webpasword = _webpasword;
	}

	/**
	 * Builds its text from the underscore fields, number, teacher, subject, liveDate and uid, in
	 * that order. Course fields such as courseId and courseName are left out. Unset fields appear
	 * as the text null, because string concatenation turns a null reference into "null".
	 */
	@Override
	public String toString() {
		return "NewLiveBean{" +
				"_banhaoid='" + _banhaoid + '\'' +
				", _id='" + _id + '\'' +
				", _lookpsd='" + _lookpsd + '\'' +
				", _nickname='" + _nickname + '\'' +
				", _playtype='" + _playtype + '\'' +
				", number='" + number + '\'' +
				", _sdk_id='" + _sdk_id + '\'' +
				", _serviceType='" + _serviceType + '\'' +
				", _source='" + _source + '\'' +
				", _token='" + _token + '\'' +
				", _webpasword='" + _webpasword + '\'' +
				", _is_zb='" + _is_zb + '\'' +
				", teacher='" + teacher + '\'' +
				", subject='" + subject + '\'' +
				", liveDate='" + liveDate + '\'' +
				", uid='" + uid + '\'' +
				'}';
	}

	/**
	 * Copies nine arguments in the order _id, _lookpsd, _nickname, number, _sdk_id, _source,
	 * teacher, subject, liveDate. Every other field, including uid, _token and all course fields,
	 * stays null until its setter runs. Because all parameters are Strings, passing two of them in
	 * swapped order still compiles.
	 */
	public PlayParamsBean(String _id, String _lookpsd, String _nickname, String number, String _sdk_id, String _source, String teacher, String subject, String liveDate) {
		this._id = _id;
		this._lookpsd = _lookpsd;
		this._nickname = _nickname;
		this.number = number;
		this._sdk_id = _sdk_id;
		this._source = _source;
		this.teacher = teacher;
		this.subject = subject;
		this.liveDate = liveDate;
	}

	/**
	 * Declaring the nine-argument constructor removes Java's implicit no-argument one, so this
	 * constructor restores it; it leaves every field null.
	 */
	public PlayParamsBean() {
	}
}
