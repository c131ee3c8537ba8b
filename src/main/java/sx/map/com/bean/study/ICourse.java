/*
 * Groups int codes under empty marker annotations; values repeat across groups (SELECTED and
 * PRESENT are both 1, LIVE_ON is 0), so compare a code only within its group.
 */
package sx.map.com.bean.study;

public interface ICourse {

    int ALL         = 0;
    int SELECTED    = 1;
    int PRESENT     = 1;
    int PRO         = 2;

    @interface TYPE {
    }

    @interface CLASS_TYPE {
    }

    @interface COURSE_TYPE {
    }

    int ADDITION = 0;
    int LIVE = 0;

    int ADD      = 10;
    int RECORD   = 11;
    int HISTORY  = 12;
    int CUR_LIVE = 13;

    @interface LIVE_STATUS {
    }

    int LIVE_ON        = LIVE;
    int REPLAY         = 1;
    int LIVE_ENDED     = 1;
    int LIVE_NOT_START = 2;
    int LIVE_ABOUT_START = 3;
    int LIVE_REPLAY = 4;

    @interface WATCH_TYPE {
    }
}
