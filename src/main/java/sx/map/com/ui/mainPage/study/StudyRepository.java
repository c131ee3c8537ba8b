/*
 * Process-wide gateway to the study endpoints. Each method packs its parameters into a HashMap and
 * posts it through PackOkhttpUtils.postString, then folds the RSPCallback success and failure
 * branches into one Callback2 result, where null means the request failed or had nothing usable.
 * The only shared state is the selected profession held by the singleton. getAllCourse,
 * getTodayLiveCourseList, getPlanCourseList and getChooseCourseList read its id, so setProfession
 * must run before them, while the other lookups take professionId as an argument.
 * fetchProfessionList instead stores its result in ProfessionManager and announces it on EventBus.
 */
package sx.map.com.ui.mainPage.study;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.PracticeSetBean;
import sx.map.com.bean.StudyPermission;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.bean.study.CourseScheduleBean;
import sx.map.com.bean.study.ICourse;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.RecordCourseBean;
import sx.map.com.event.profession.ProfessionRefreshEvent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import map.com.utils.JsonUtils;

public class StudyRepository {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process, so the
     * profession below is shared by every caller.
     */
    private static StudyRepository instance;
    /**
     * Selected profession; it stays null until a non-null value is passed to setProfession, and
     * the profession-dependent requests return early while it is null.
     */
    private MineProfessionInfoBean profession;

    private StudyRepository() {
    }

    public static StudyRepository getInstance() {
        if (instance == null) {
            instance = new StudyRepository();
        }
        return instance;
    }


    /**
     * Records answers for the given courses; the callback receives true on success and null on
     * failure, never false.
     */
    public void submitAnswer(Context context, String professionId, String[] courseIdList, boolean isAction, Callback2<Boolean> callback) {
        HashMap<String, Object> array = new HashMap<>();
        array.put("professionId", professionId);
        // isAction is sent as 1 when true and as 2 when false.
        array.put("action", (isAction ? 1 : 2));
        array.put("courseIdList", courseIdList);
        PackOkhttpUtils.postString(context, "/sapp/sapp-api/study/submitAnswer", array, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean resultString) {
                // Task points are reported only after a successful submit with isAction set, so a
                // failed submit or one with isAction false triggers no report.
                if (isAction) {
                    TaskPointReporter.reportBehavior(context, TaskPointReporter.BEHAVIOR_CODE_8, 1);
                }
                callback.onResult(true);
            }

            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Single-result callback used by every request here; a null result stands for failure, a
     * missing or frozen profession, or, in getRecordCourseList, an empty list.
     */
    public interface Callback2<T> {
        void onResult(@Nullable T result);
    }

    @Nullable
    public MineProfessionInfoBean getProfession() {
        return profession;
    }

    /**
     * Null is ignored, so once a profession is stored it can be replaced but never cleared through
     * this method.
     */
    public void setProfession(MineProfessionInfoBean profession) {
        if (profession == null) return;
        this.profession = profession;
    }

    public void getAllCourse(Context context, Callback2<List<BaseCourseBean>> callback) {
        // Copied into a local so the null check, the freeze check and the id read all see the same
        // object even if setProfession runs in between.
        final MineProfessionInfoBean profession = this.profession;
        // With no profession, or a frozen one, the callback fires synchronously with null and no
        // request is made.
        if (profession == null) {
            callback.onResult(null);
            return;
        }
        if (profession.isFreeze()) {
            callback.onResult(null);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", profession.getProfessionId());
        // selectType is fixed at 0 here, whereas getTodayLiveCourseList lets the caller pick it
        // from ICourse.COURSE_TYPE.
        map.put("selectType", 0);
        PackOkhttpUtils.postString(context, "sapp/study/getAllCourse", map, new RSPCallback<BaseCourseBean>(context) {
            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(List<BaseCourseBean> result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Fetches today's live courses for the selected profession and the caller's course type,
     * delivering the list, or null on failure.
     */
    public void getTodayLiveCourseList(Context context, @ICourse.COURSE_TYPE int selectType, Callback2<List<LiveCourseBean>> callback) {
        final MineProfessionInfoBean profession = this.profession;
        if (profession != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("professionId", profession.getProfessionId());
            map.put("selectType", selectType);
            PackOkhttpUtils.postString(context, "sapp/study/getTodayStudyLiveCourseList",
                    map, new RSPCallback<LiveCourseBean>(context) {

                        @Override
                        protected void onFail(RSPBean bean) {
                            callback.onResult(null);
                        }

                        @Override
                        public void onSuccess(List<LiveCourseBean> result) {
                            callback.onResult(result);
                        }
                    });
        }
    }

    /**
     * Same guards as getAllCourse, but against the plan endpoint and without a selectType
     * parameter.
     */
    public void getPlanCourseList(Context context, Callback2<List<BaseCourseBean>> callback) {
        final MineProfessionInfoBean profession = this.profession;
        if (profession == null) {
            callback.onResult(null);
            return;
        }
        if (profession.isFreeze()) {
            callback.onResult(null);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", profession.getProfessionId());
        PackOkhttpUtils.postString(context, "sapp/study/plan/getAllCourse", map, new RSPCallback<BaseCourseBean>(context) {
            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(List<BaseCourseBean> result) {
                callback.onResult(result);
            }
        });
    }


    /**
     * Loads recorded courses and converts each RecordCourseBean into a LiveCourseBean, so callers
     * handle them like live ones.
     */
    public void getRecordCourseList(Context context, String professionId, String courseId, long examTime, int carouselCount, Callback2<List<LiveCourseBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", professionId);
        map.put("courseId", courseId);
        // The exam fields are sent only with a positive examTime; with examTime 0 the body holds
        // just professionId and courseId, and carouselCount is dropped even if set.
        if (examTime > 0) {
            map.put("examTime", examTime);
            map.put("carouselCount", carouselCount);
        }
        PackOkhttpUtils.postString(context, "sapp/myStudy/getRecordCourseList", map, new RSPCallback<RecordCourseBean>(context) {
            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(List<RecordCourseBean> list) {
                // A null list and an empty list both reach the callback as null, the same value as
                // a failed request.
                if (list == null) {
                    callback.onResult(null);
                    return;
                }
                if (list.isEmpty()) {
                    callback.onResult(null);
                    return;
                }
                List<LiveCourseBean> result = new ArrayList<>(list.size());
                // The profession name comes from ProfessionManager's current profession while the
                // id is the argument, and both are stamped onto every converted course.
                String professionName = ProfessionManager.getInstance().getCurrentProfession(context).getProfessionName();
                for (RecordCourseBean bean : list) {
                    result.add(bean.toLiveCourseBean(professionName, professionId));
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Returns one CourseScheduleBean for the course, or null on failure.
     */
    public void getCourseSchedule(Context context, String professionId, String courseId, Callback2<CourseScheduleBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/myStudy/getRecordCourseAndBackPlay", map, new RSPCallback<CourseScheduleBean>(context) {
            @Override
            public void onSuccess(CourseScheduleBean bean) {
                callback.onResult(bean);
            }

            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Practice sets are requested by the selected profession's id and come back as PracticeSetBean
     * items.
     */
    public void getChooseCourseList(Context context, Callback2<List<PracticeSetBean>> callback) {
        if (profession == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", profession.getProfessionId());
        PackOkhttpUtils.postString(context, "/sapp/sapp-api/study/chooseCourseList", map, new RSPCallback<PracticeSetBean>(context) {

            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(List<PracticeSetBean> result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Takes the same arguments and applies the same examTime rule as getRecordCourseList, but the
     * server returns LiveCourseBean items directly, so no conversion is done.
     */
    public void getCourseDutyList(Context context, String professionId, String courseId, long examTime, int carouselCount, Callback2<List<LiveCourseBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", professionId);
        map.put("courseId", courseId);
        if (examTime > 0) {
            map.put("examTime", examTime);
            map.put("carouselCount", carouselCount);
        }
        PackOkhttpUtils.postString(context, "sapp/myStudy/getAppCourseDutyRespVOList", map, new RSPCallback<LiveCourseBean>(context) {
            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(List<LiveCourseBean> result) {
                callback.onResult(result);
            }
        });
    }

    public void getCourseVideoList(Context context, String professionId, String courseId, Callback2<List<KnowledgeSliceBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("professionId", professionId);
        // isOpen is sent as the string "0", not as a number.
        map.put("isOpen", "0");
        PackOkhttpUtils.postString(context, "sapp/myStudy/getCourseVideoList", map, new RSPCallback<KnowledgeSliceBean>(context) {
            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(List<KnowledgeSliceBean> result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Unlike the other methods, it targets a full URL built on the base from getSUBaseUrl and
     * overrides onError and onResponse, so it reads the raw response body itself; a network error
     * yields false rather than null.
     */
    public void checkExamPaperEntranceStatus(Context context, Callback2<Boolean> callback) {
        String baseUrl = PackOkhttpUtils.getSUBaseUrl(context);
        PackOkhttpUtils.postString(context, baseUrl + "services/examv2/api/appExamResource/getExamPaperEntranceStatus", new HashMap<>(), new RSPCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult(false);
            }

            @Override
            public void onResponse(String response, int id) {
                // parseResultMap turns the body into string fields, so code and data are compared
                // as text.
                Map<String, String> map = JsonUtils.parseResultMap(response);
                String code = map.get("code");
                String data = map.get("data");
                // the entrance is open only for a "200" response whose data contains "0"
                callback.onResult(data != null && "200".equals(code) && data.contains("0"));
            }
        });
    }

    /**
     * Sends an empty body; the result is the server's StudyPermission, or null on failure.
     */
    public void getStudyPermission(Context context, Callback2<StudyPermission> callback) {
        HashMap<String, Object> array = new HashMap<>();
        PackOkhttpUtils.postString(context, "sapp/sapp-api/title/haveStudyCourse", array, new RSPCallback<StudyPermission>(context) {
            @Override
            public void onSuccess(StudyPermission result) {
                callback.onResult(result);
            }

            @Override
            protected void onFail(RSPBean bean) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Has no callback: the profession list is stored in ProfessionManager on success, and
     * listeners learn of it through a ProfessionRefreshEvent.
     */
    public void fetchProfessionList(Context context) {
        HashMap<String, Object> array = new HashMap<>();
        PackOkhttpUtils.postString(context, "sapp/sapp-api/center/getProfessionWithStudyByMemberNew", array, new RSPCallback<MineProfessionInfoBean>(context) {
            // The event is posted from onFinish rather than onSuccess, so it is not tied to the
            // success branch that stores the list.
            @Override
            protected void onFinish() {
                EventBus.getDefault().post(new ProfessionRefreshEvent());
            }

            @Override
            public void onSuccess(List<MineProfessionInfoBean> result) {
                ProfessionManager.getInstance().setProfessions(result);
            }
        });
    }
}
