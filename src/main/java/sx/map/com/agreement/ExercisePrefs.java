/*
 * Static helpers over SharedPrefsUtils' exercise store that keep exercise state. Most keys are a
 * fixed prefix with the course id appended, so each course has its own record time, cached
 * exercise JSON, last-viewed ids, recite position, selected course and use time. exeMode and
 * currentMajor are single global keys. The study phase chooses the key: the record-time pair uses
 * one prefix for PRACTICE and another for every other phase, while getPreId and setPreId give
 * RECITE, SCANNING and PRACTICE separate prefixes. The mode is stored as text and read back as a
 * StudyPhase.
 */
package sx.map.com.agreement;

import android.content.Context;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.exercise.mode.StudyPhase;

public class ExercisePrefs {
    private static final String exeMode = "key_exe_mode";
    /**
     * Public, unlike the other keys; setCurrentMajor writes under it, and no method here reads it.
     */
    public static final String currentMajor = "current_major";
    private static final String preDownId = "pre_down_id";
    private static final String preViewId = "pre_view_id";
    private static final String prePracticeId = "pre_practice_id";
    private static final String preFixView = "pre_fix_view";

    private static final String cachedExercise = "key_cache_ex";
    private static final String updateExercise = "key_updata_exercise";
    private static final String updateRecord = "key_updata_record";
    private static final String answerPractice = "key_answer_practice";
    private static final String preUsetime = "pre_usetime";
    private static final String selectedCourseId = "key_selected_course_id";

    /**
     * PRACTICE reads answerPractice plus the course id; any other phase reads updateRecord plus
     * the id. For example, course "42" with RECITE reads key_updata_record42.
     */
    public static long getRecordTime(Context context, String courseId, StudyPhase phase) {
        return SharedPrefsUtils.getExerciseLong(context,
                        StudyPhase.PRACTICE == phase ? (answerPractice + courseId) : (updateRecord + courseId));
    }

    public static String getCachedExercise(Context context, String courseId) {
        return SharedPrefsUtils.getExerciseString(context, cachedExercise + courseId);
    }

    public static StudyPhase getExeMode(Context context) {
        String exeModeStr = SharedPrefsUtils.getExerciseString(context, exeMode);
        StudyPhase exe;
        // The match ignores case, so "recite" also gives RECITE. A null, empty or unrecognised
        // string falls back to SCANNING.
        if (StudyPhase.RECITE.name().equalsIgnoreCase(exeModeStr)) {
            exe = StudyPhase.RECITE;
        } else if (StudyPhase.PRACTICE.name().equalsIgnoreCase(exeModeStr)) {
            exe = StudyPhase.PRACTICE;
        } else {
            exe = StudyPhase.SCANNING;
        }
        return exe;
    }

    public static long getUpdateExerciseTime(Context context, String courseId) {
        return SharedPrefsUtils.getExerciseLong(context, updateExercise + courseId);
    }

    public static String getPreId(Context context, StudyPhase phase, String courseId) {
        String id ;
        switch (phase) {
            case RECITE:
                id = SharedPrefsUtils.getExerciseString(context, preViewId + courseId);

                break;
            case SCANNING:
                id = SharedPrefsUtils.getExerciseString(context, preDownId + courseId);
                break;
            case PRACTICE:
                id = SharedPrefsUtils.getExerciseString(context, prePracticeId + courseId);
                break;
            // A phase without its own key yields an empty string rather than null.
            default:
                id = "";
                break;
        }
        return id;
    }

    public static int getPreFixView(Context context, String courseId) {
        return SharedPrefsUtils.getExerciseInt(context, preFixView + courseId);
    }

    public static String getSelectedCourseId(Context context, String courseId) {
        return SharedPrefsUtils.getExerciseString(context, selectedCourseId + courseId);
    }

    public static int getPreUsetime(Context context, String courseId) {
        return SharedPrefsUtils.getExerciseInt(context, preUsetime + courseId);
    }

    public static boolean isReciteMode(Context context) {
        return StudyPhase.RECITE == getExeMode(context);
    }

    /**
     * Clears both record keys: PRACTICE writes the answerPractice key, and SCANNING writes the
     * updateRecord key, which RECITE also reads.
     */
    public static void resetRecordTime(Context context, String courseId) {
        setRecordTime(context, courseId, 0, StudyPhase.PRACTICE);
        setRecordTime(context, courseId, 0, StudyPhase.SCANNING);
    }

    /**
     * Picks the key exactly as getRecordTime does, so a time written for a phase is read back for
     * that same phase.
     */
    public static void setRecordTime(Context context, String courseId, long ms, StudyPhase phase) {
        SharedPrefsUtils.putExerciseData(context,
                        StudyPhase.PRACTICE == phase ? (answerPractice + courseId) : (updateRecord + courseId), ms);
    }

    public static void setCachedExercise(Context context, String courseId, String exerciseJson) {
        SharedPrefsUtils.putExerciseData(context, cachedExercise + courseId, exerciseJson);
    }

    /**
     * Stores the raw text. getExeMode recognises only the RECITE and PRACTICE names, so any other
     * string reads back as SCANNING. Unlike the other setters, this one writes through the
     * application context.
     */
    public static void setExeMode(Context context, String phase) {
        SharedPrefsUtils.putExerciseData(context.getApplicationContext(), exeMode, phase);
    }

    public static void setUpdateExerciseTime(Context context, String courseId, long ms) {
        SharedPrefsUtils.putExerciseData(context, updateExercise + courseId, ms);
    }

    /**
     * Writes under the same per-phase prefix that getPreId reads; a phase with no case here writes
     * nothing.
     */
    public static void setPreId(Context context, StudyPhase phase, String courseId, String id) {
        switch (phase) {
            case RECITE:
                SharedPrefsUtils.putExerciseData(context, preViewId + courseId, id);
                break;
            case SCANNING:
                SharedPrefsUtils.putExerciseData(context, preDownId + courseId, id);
                break;
            case PRACTICE:
                SharedPrefsUtils.putExerciseData(context, prePracticeId + courseId, id);
                break;
        }
    }

    /**
     * Saves the position per course; getPreFixView reads it back from the same key.
     */
    public static void setPreFixView(Context context, String courseId, int position) {
        SharedPrefsUtils.putExerciseData(context, preFixView + courseId, position);
    }

    public static void setSelectedCourseId(Context context, String courseId, String selected) {
        SharedPrefsUtils.putExerciseData(context, selectedCourseId + courseId, selected);
    }

    /**
     * Saves the value per course; getPreUsetime reads it back from the same key.
     */
    public static void setPreUsetime(Context context, String courseId, int preUsetime1) {
        SharedPrefsUtils.putExerciseData(context, preUsetime + courseId, preUsetime1);
    }

    public static void setCurrentMajor(Context context, String major) {
        SharedPrefsUtils.putExerciseData(context, currentMajor, major);
    }

    // Names ExamActivity uses for setPreFixView / setPreId.
    public static void saveRecitePosition(Context context, String courseId, int position) { setPreFixView(context, courseId, position); }
    /**
     * Delegates to setPreId, so it writes the same per-phase key that getPreId reads.
     */
    public static void saveLastExerciseId(Context context, StudyPhase phase, String courseId, String id) { setPreId(context, phase, courseId, id); }
}
