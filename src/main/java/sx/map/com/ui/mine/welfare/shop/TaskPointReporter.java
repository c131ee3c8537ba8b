/*
 * Sends numbered user behaviors, each with an amount that is usually elapsed seconds, to the
 * server, either one per request or several in one batch. Both request paths handle the reply the
 * same way: if the server answers code "200" with a non-empty data array, the array becomes
 * TaskReceiver objects and is handed to TaskDialogQueue.launch. The duration helpers turn a start
 * timestamp into whole elapsed seconds and then call one of the two request paths. handleTaskClick
 * is separate: it maps the same numeric codes to an EventBus message and, for some codes, opens a
 * screen.
 */
package sx.map.com.ui.mine.welfare.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.bean.TaskBehaviors;
import sx.map.com.bean.welfare.TaskReceiver;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.examCenter.activity.ExamCenterActivity;
import sx.map.com.ui.mine.welfare.TaskDialogQueue;
import sx.map.com.ui.study.exercises.activity.ExerciseMainActivity;
import map.com.utils.JsonUtils;
import sx.map.com.utils.log.FileLogger;

public class TaskPointReporter {
    /**
     * Tag under which every server reply to a behavior report is written to FileLogger.
     */
    public static final String TASK_POINT_TAG = "TaskPoint";

    /**
     * Values 1 to 18 are sent as behaviorCode or as item codes, and handleTaskClick switches on
     * the same numbers.
     */
    public static final int BEHAVIOR_CODE_1 = 1;
    public static final int BEHAVIOR_CODE_2 = 2;
    public static final int BEHAVIOR_CODE_3 = 3;
    public static final int BEHAVIOR_CODE_4 = 4;
    public static final int BEHAVIOR_CODE_5 = 5;
    public static final int BEHAVIOR_CODE_6 = 6;
    public static final int BEHAVIOR_CODE_7 = 7;
    public static final int BEHAVIOR_CODE_8 = 8;
    public static final int BEHAVIOR_CODE_9 = 9;
    public static final int BEHAVIOR_CODE_10 = 10;
    public static final int BEHAVIOR_CODE_11 = 11;
    public static final int BEHAVIOR_CODE_12 = 12;
    public static final int BEHAVIOR_CODE_13 = 13;
    public static final int BEHAVIOR_CODE_14 = 14;
    public static final int BEHAVIOR_CODE_15 = 15;
    public static final int BEHAVIOR_CODE_16 = 16;
    public static final int BEHAVIOR_CODE_17 = 17;
    public static final int BEHAVIOR_CODE_18 = 18;

    /**
     * Posts one code and amount as form fields and returns nothing; the only visible effect of a
     * reply is the dialog queue launch.
     */
    public static void reportBehavior(Context context, final int behaviorCode, int num) {
        // The request and its callback capture the application context rather than the caller's,
        // because they can outlive the caller.
        final Context app = context.getApplicationContext();
        Map<String, String> map = new HashMap<>();
        // Both numbers go as strings, so code 15 with 42 seconds sends behaviorCode "15" and num
        // "42".
        map.put("behaviorCode", String.valueOf(behaviorCode));
        map.put("num", String.valueOf(num));

        String url = PackOkhttpUtils.getSUBaseUrl(app) + "services/sapp/app/task/point";
        PackOkhttpUtils.postString(app, url, map, new RSPCallback(app) {
            @Override
            public void onResponse(String response, int id) {
                // Every reply is logged at error level, whether or not it leads to a launch.
                FileLogger.error(TASK_POINT_TAG,
                        "任务行为埋点返回 " + behaviorCode + " - " + num + " - " + response);
                Map<String, String> retMap = JsonUtils.parseResultMap(response);

                String code = retMap.get("code");
                String data = retMap.get("data");

                // Only an exact "200" code with non-empty data reaches the parser; any other reply
                // stops here after logging.
                if (!TextUtils.isEmpty(code) && "200".equals(code) && !TextUtils.isEmpty(data)) {
                    List<TaskReceiver> taskList = JsonUtils.parseArray(data, TaskReceiver.class);
                    // An empty task array launches nothing.
                    if (!taskList.isEmpty()) {
                        TaskDialogQueue.launch(taskList);
                    }
                }
            }
        });
    }

    /**
     * start is epoch milliseconds; zero or negative means no start was recorded. Integer division
     * truncates, so 2500 ms elapsed reports 2 seconds and anything under 1000 ms reports nothing.
     * The result is sent as code 15.
     */
    public static void reportDuration(Context context, long start) {
        if (start > 0) {
            long now = System.currentTimeMillis();
            int seconds = (int) ((now - start) / 1000);

            if (seconds > 0) {
                reportBehavior(context, BEHAVIOR_CODE_15, seconds);
            }
        }
    }

    /**
     * Sends two items in one batch: code 6 carrying the seconds, and code 7 carrying the caller's
     * behaviorCode as its amount. For example, 30 seconds with behaviorCode 9 sends (6,30) and
     * (7,9).
     */
    public static void reportDurationWithCode(Context context, long start, int behaviorCode) {
        if (start > 0) {
            long now = System.currentTimeMillis();
            int seconds = (int) ((now - start) / 1000);

            if (seconds > 0) {
                List<TaskBehaviors.Item> behaviorCodes = new ArrayList<>(2);
                behaviorCodes.add(new TaskBehaviors.Item(BEHAVIOR_CODE_6, seconds));
                behaviorCodes.add(new TaskBehaviors.Item(BEHAVIOR_CODE_7, behaviorCode));

                postBehaviors(context, behaviorCodes);
            }
        }
    }

    /**
     * The lesson name is checked in order, so the first phrase wins if both appear. A match sends
     * a batch with a code 1 or code 2 item plus a code 4 item, both carrying the same seconds; 90
     * seconds on a matching first-phrase lesson sends (1,90) and (4,90). An empty name or no match
     * sends only code 4 through the single request.
     */
    public static void reportLessonDuration(Context context, long start, String lessonName) {
        if (start > 0) {
            long now = System.currentTimeMillis();
            int seconds = (int) ((now - start) / 1000);

            if (seconds > 0) {
                List<TaskBehaviors.Item> behaviorCodes = null;
                if (!TextUtils.isEmpty(lessonName)) {
                    if (lessonName.contains("学前辅导")) {
                        behaviorCodes = new ArrayList<>(2);
                        behaviorCodes.add(new TaskBehaviors.Item(BEHAVIOR_CODE_1, seconds));
                    } else if (lessonName.contains("开学典礼")) {
                        behaviorCodes = new ArrayList<>(2);
                        behaviorCodes.add(new TaskBehaviors.Item(BEHAVIOR_CODE_2, seconds));
                    }
                }

                // A null list means no lesson phrase matched, so the single-behavior endpoint is
                // used instead of the batch one.
                if (behaviorCodes == null) {
                    reportBehavior(context, BEHAVIOR_CODE_4, seconds);
                } else {
                    behaviorCodes.add(new TaskBehaviors.Item(BEHAVIOR_CODE_4, seconds));
                    postBehaviors(context, behaviorCodes);
                }
            }
        }
    }

    /**
     * Same truncation and skip rules as reportDuration, reported as code 3.
     */
    public static void reportStudyDuration(Context context, long start) {
        if (start > 0) {
            long now = System.currentTimeMillis();
            int seconds = (int) ((now - start) / 1000);

            if (seconds > 0) {
                reportBehavior(context, BEHAVIOR_CODE_3, seconds);
            }
        }
    }

    /**
     * Same truncation and skip rules, reported as code 5.
     */
    public static void reportReadDuration(Context context, long start) {
        if (start > 0) {
            long now = System.currentTimeMillis();
            int seconds = (int) ((now - start) / 1000);

            if (seconds > 0) {
                reportBehavior(context, BEHAVIOR_CODE_5, seconds);
            }
        }
    }

    /**
     * Wraps the items in TaskBehaviors and posts that object to the batch endpoint. items is
     * captured final so the reply log can serialize exactly what was sent.
     */
    public static void postBehaviors(Context context, @NonNull final List<TaskBehaviors.Item> items) {
        final Context app = context.getApplicationContext();
        TaskBehaviors taskBehaviors = new TaskBehaviors();
        taskBehaviors.setBehaviorCodes(items);

        // Batch endpoint; single reports use task/point instead.
        String url = PackOkhttpUtils.getSUBaseUrl(app) + "services/sapp/app/task/pointMuti";
        PackOkhttpUtils.postObj2(app, url, taskBehaviors, new RSPCallback(app) {
            @Override
            public void onResponse(String response, int id) {
                FileLogger.error(TASK_POINT_TAG,
                        "任务行为埋点返回 " + JSON.toJSONString(items) + " - " + response);

                Map<String, String> retMap = JsonUtils.parseResultMap(response);

                String code = retMap.get("code");
                String data = retMap.get("data");

                // Same acceptance rule as the single report: exact "200" code and non-empty data.
                if (!TextUtils.isEmpty(code) && "200".equals(code) && !TextUtils.isEmpty(data)) {
                    List<TaskReceiver> taskList = JsonUtils.parseArray(data, TaskReceiver.class);
                    if (!taskList.isEmpty()) {
                        TaskDialogQueue.launch(taskList);
                    }
                }
            }
        });
    }

    /**
     * Every branch posts event 800004 with a value chosen by code group (1, -1, 2 or 0), and the
     * -1 groups also start an activity from the given context. Codes outside 1 to 18 do nothing.
     */
    public static void handleTaskClick(Context context, int code) {
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 10:
                // Value 1 covers codes 1 to 5, 8 and 10.
                EventBus.getDefault().post(new EventMessage<>(800004, 1));
                break;

            case 6:
            case 7:
                // The -1 event is posted before the exercise screen is started.
                EventBus.getDefault().post(new EventMessage<>(800004, -1));
                context.startActivity(new Intent(context, ExerciseMainActivity.class));
                break;

            case 9:
                // Code 9 posts the same -1 value, then opens the exam center screen.
                EventBus.getDefault().post(new EventMessage<>(800004, -1));
                context.startActivity(new Intent(context, ExamCenterActivity.class));
                break;

            case 11:
            case 12:
            case 13:
            case 14:
                // Value 2 covers codes 11 to 14.
                EventBus.getDefault().post(new EventMessage<>(800004, 2));
                break;

            case 15:
            case 16:
            case 17:
            case 18:
                // Value 0 covers codes 15 to 18.
                EventBus.getDefault().post(new EventMessage<>(800004, 0));
                break;

            default:
                break;
        }
    }
}
