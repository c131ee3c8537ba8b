/*
 * Holds one schedule response in two readings. The current, history and recorded entries are kept
 * as Schedule objects and, from the same raw JSON, as LiveCourseBean or MyStudyCourseBean. Each
 * setter receives the raw fastjson object or array and converts it once per reading.
 */
package sx.map.com.bean.study;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class CourseScheduleBean {

  public Schedule currentCarouselCountAppCourseDutyRespVO;

  public List<Schedule> historyCarouselCountAppCourseDutyRespVO;

  public List<Schedule> lmsCourseRecordDutyListRespVOS;

  public Schedule getCurrentSchedule() {
    return currentCarouselCountAppCourseDutyRespVO;
  }

  /**
   * Never returns null: a missing list becomes Collections.emptyList(), which is immutable, so
   * callers must not add to it.
   */
  public List<Schedule> getHistorySchedule() {
    return historyCarouselCountAppCourseDutyRespVO==null? Collections.emptyList() : historyCarouselCountAppCourseDutyRespVO;
  }

  public List<Schedule> getRecordSchedule() {
    return lmsCourseRecordDutyListRespVOS==null? Collections.emptyList() : lmsCourseRecordDutyListRespVOS;
  }

  // The course schedule screen reads the same answer as full course beans; the
  // setters below (which fastjson prefers to the fields) keep both readings.
  private LiveCourseBean currentLiveCourse;
  private List<LiveCourseBean> historyLiveCourse;
  private List<MyStudyCourseBean> recordCourse;

  /**
   * A null input sets both readings to null, which keeps them in step.
   */
  public void setCurrentCarouselCountAppCourseDutyRespVO(JSONObject raw) {
    currentCarouselCountAppCourseDutyRespVO = raw == null ? null : raw.toJavaObject(Schedule.class);
    currentLiveCourse = raw == null ? null : raw.toJavaObject(LiveCourseBean.class);
  }

  public void setHistoryCarouselCountAppCourseDutyRespVO(JSONArray raw) {
    historyCarouselCountAppCourseDutyRespVO = raw == null ? null : raw.toJavaList(Schedule.class);
    historyLiveCourse = raw == null ? null : raw.toJavaList(LiveCourseBean.class);
  }

  public void setLmsCourseRecordDutyListRespVOS(JSONArray raw) {
    lmsCourseRecordDutyListRespVOS = raw == null ? null : raw.toJavaList(Schedule.class);
    // Recorded entries map to MyStudyCourseBean rather than LiveCourseBean.
    recordCourse = raw == null ? null : raw.toJavaList(MyStudyCourseBean.class);
  }

  public LiveCourseBean getCurrentLiveCourse() {
    return currentLiveCourse;
  }

  /**
   * May return null, unlike getHistorySchedule.
   */
  public List<LiveCourseBean> getHistoryLiveCourse() {
    return historyLiveCourse;
  }

  public List<MyStudyCourseBean> getRecordCourse() {
    return recordCourse;
  }


}
