/*
 * Study-day statistics with a per-profession breakdown; the nested MajorStatistical is a separate
 * type from the statistical package's MajorStatistical.
 */
package sx.map.com.bean.statistical;

import java.util.List;

public class StudyStatistical {

    public String professionId;

    public int studyDay;

    public float studyDayStatisticals;

    public List<MajorStatistical> depatmentStatisticals;

    public static class MajorStatistical {
        public String professionId;
        public String professionName;
        public float studyStatistical;
    }
}
