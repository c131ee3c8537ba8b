/*
 * Sends one POST with no parameters to the study statistics endpoint, skipped when AppPrefs says
 * today is already recorded. Today is marked only from onSuccess, so a call whose request never
 * reaches onSuccess leaves the flag unset and a later call sends again.
 */
package sx.map.com.course.launch;

import android.content.Context;

import java.util.HashMap;

import sx.map.com.agreement.AppPrefs;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;

/**
 * 用户学习统计上报器
 */
public class StudyStatisticsReporter {

    /**
     * 上报用户学习数据统计，每天只上报一次
     * @param context 上下文
     */
    public static void report(final Context context) {
        if(AppPrefs.isLearnStatisticToday(context)) return;
        HashMap<String, Object> params = new HashMap<>();
        PackOkhttpUtils.postString(context, "sapp/appMemberStudyStatistics/insertStudyStatisticals", params, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean response) {
                AppPrefs.markLearnStatisticToday(context);
            }
        });
    }
}
