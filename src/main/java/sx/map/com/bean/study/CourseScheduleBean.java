package sx.map.com.bean.study;

import java.util.Collections;
import java.util.List;

public class CourseScheduleBean {

  public Schedule currentCarouselCountAppCourseDutyRespVO;

  public List<Schedule> historyCarouselCountAppCourseDutyRespVO;

  public List<Schedule> lmsCourseRecordDutyListRespVOS;

  public Schedule getCurrentSchedule() {
    return currentCarouselCountAppCourseDutyRespVO;
  }

  public List<Schedule> getHistorySchedule() {
    // Never returns null: a missing list becomes the shared immutable empty list, so callers must
    // not add to it.
    return historyCarouselCountAppCourseDutyRespVO==null? Collections.emptyList() : historyCarouselCountAppCourseDutyRespVO;
  }

  public List<Schedule> getRecordSchedule() {
    return lmsCourseRecordDutyListRespVOS==null? Collections.emptyList() : lmsCourseRecordDutyListRespVOS;
  }


}
