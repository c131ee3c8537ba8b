/*
 * Loads a paper's exercises and answer records from the server, a local database or a separate
 * cache store, sorts the exercises, derives each one's right-answer ids and hands both lists to
 * the view once both are present. Network replies are first written to the database and then read
 * back, so the view gets lists read from local storage. A submission fills a request bean from the
 * answer map and computes its score. It is then either posted to the server, with the result
 * persisted by study phase and paper type, or in cache mode only written to the cache. DAOs are
 * created on first use, and clear() releases the database ones.
 */
package sx.map.com.exercise.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.bean.SubmitRecordBean;
import sx.map.com.bean.request.AnswerRecordReqBean;
import sx.map.com.bean.request.ExercisesReqBean;
import sx.map.com.bean.request.SubmitAnswerReqBean;
import sx.map.com.data.db.dao.AnswerCacheDao;
import sx.map.com.data.db.dao.AnswerRecordDao;
import sx.map.com.data.db.dao.ExerciseCacheDao;
import sx.map.com.data.db.dao.ExerciseDao;
import sx.map.com.data.db.dao.PracticeAnswerRecordDao;
import sx.map.com.e.event.NamedCode;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.mode.ExerciseStatus;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.presenter2.ExerciseDataListener;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import map.com.utils.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class ExercisePresenterImpl implements ExercisePresenter {

    private static final String TAG = "Exercises-m";

    private final Context context;
    /**
     * Supplies paper type, id, study phase, action, cache mode and submit metadata; paperType and
     * paperId are copied from it once in the constructor.
     */
    private final ExamStartBean host;
    private final PracticeSource paperType;
    private final String paperId;

    private final ExerciseDataListener view;

    /**
     * The most recently loaded lists; notifyView reaches the view only when both are non-null, and
     * clear() empties them in place.
     */
    private List<ExercisesBean.ExercisesListBean> exercises;
    private List<AnswerRecordBean.ExercisesRecordListBean> answerRecords;

    /**
     * Each DAO is created on first use and then reused; clear() closes and nulls the three
     * database DAOs, so a later call opens them again.
     */
    private ExerciseDao exerciseDao;
    private AnswerRecordDao answerRecordDao;
    private ExerciseCacheDao exerciseCacheDao;
    private AnswerCacheDao answerCacheDao;
    private PracticeAnswerRecordDao practiceRecordDao;


    public ExercisePresenterImpl(Context context, ExerciseDataListener view, ExamStartBean host) {
        this.context = context;
        this.view = view;
        this.host = host;
        paperType = host.getPaperType();
        paperId = host.getPaperId();
    }

    /**
     * Writes to the practice store when the study phase is PRACTICE, otherwise to the
     * answer-record store. With isOperate set, each record's answer list is emptied and isCorrect
     * set to 2 in place before writing, so the caller's beans change too. isDel deletes the
     * records instead of upserting them.
     */
    private void saveRecords(Collection<AnswerRecordBean.ExercisesRecordListBean> datas, boolean isOperate, boolean isDel) {
        if (isOperate) {
            for (AnswerRecordBean.ExercisesRecordListBean data : datas) {
                data.getAnswerContentList().clear();
                data.setIsCorrect(2);
            }
        }
        if (host.getStudyPhase() == StudyPhase.PRACTICE) {
            persistPracticeRecords(datas, isDel);
        } else {
            persistAnswerRecords(datas, isDel);
        }
    }

    private void persistAnswerRecords(Collection<AnswerRecordBean.ExercisesRecordListBean> datas, boolean isDel) {
        if (answerRecordDao == null) {
            answerRecordDao = new AnswerRecordDao(context);
        }
        if (isDel) {
            answerRecordDao.deleteNetBeans(datas, paperId);
        } else {
            answerRecordDao.addOrUpdate(datas, paperId);
        }
    }

    /**
     * Cache-mode counterpart of saveRecords: the same optional in-place wipe, then an upsert into
     * the cache store under paperId, with no delete path and no study-phase split.
     */
    private void cacheAnswerRecords(Collection<AnswerRecordBean.ExercisesRecordListBean> datas, boolean isOperate) {
        if (isOperate) {
            for (AnswerRecordBean.ExercisesRecordListBean beans : datas) {
                beans.getAnswerContentList().clear();
                beans.setIsCorrect(2);
            }
        }
        if (answerCacheDao == null) {
            answerCacheDao = new AnswerCacheDao(context);
        }
        answerCacheDao.addOrUpdate(datas, paperId);
    }

    private void persistPracticeRecords(Collection<AnswerRecordBean.ExercisesRecordListBean> datas, boolean isDel) {
        if (practiceRecordDao == null) {
            practiceRecordDao = new PracticeAnswerRecordDao(context);
        }
        if (isDel) {
            practiceRecordDao.deleteNetBeans(datas, paperId);
        } else {
            practiceRecordDao.addOrUpdate(datas, paperId);
        }
    }

    /**
     * Splits server exercises by change type: group 1 is added to the database and group 0 is
     * deleted from it; a null list is ignored.
     */
    private void saveExercises(List<ExercisesBean.ExercisesListBean> exercises) {
        if (exercises == null) return;

        SparseArray<List<ExercisesBean.ExercisesListBean>> groups = ExercisesConverter.groupByChangeType(exercises);
        if (exerciseDao == null) {
            exerciseDao = new ExerciseDao(context);
        }
        exerciseDao.addNetBeans(paperId, groups.get(1));
        exerciseDao.deleteNetBeans(paperId, groups.get(0));
    }

    /**
     * Rebuilds the submit list from scratch, with one entry per answer record. For RESET, both the
     * outgoing entry and the stored record are blanked first, so a reset scores 0. Otherwise the
     * score sums scoreValue over exercises found in exercisesMap whose record has isCorrect 1. For
     * example, records worth 2 and 3 with isCorrect 1, plus one with 0, give obtainScore 5.
     * Returns the same answerMap it was given, not a copy.
     */
    private Map<String, AnswerRecordBean.ExercisesRecordListBean> fillSubmitBean(SubmitAnswerReqBean postBean,
            Map<String, ExercisesBean.ExercisesListBean> exercisesMap, Map<String, AnswerRecordBean.ExercisesRecordListBean> answerMap) {
        LogHelper.error(TAG, "fillData2SubmitBean() size: " + answerMap.values().size());
        postBean.getSubmitExercisesList().clear();
        int totalScore = 0;
        for (AnswerRecordBean.ExercisesRecordListBean bean : answerMap.values()) {
            SubmitAnswerReqBean.SubmitExercisesListBean record = new SubmitAnswerReqBean.SubmitExercisesListBean();
            record.setExercisesId(bean.getExercisesId());
            if (postBean.getOperationStatus() == ExerciseAction.RESET.ordinal()) {
                record.setIsCorrect(2);
                record.setAnswerContentList(new ArrayList<>());
                bean.setIsCorrect(2);
                bean.setAnswerContentList(new ArrayList<>());
            } else {
                record.setIsCorrect(bean.getIsCorrect());
                record.setAnswerContentList(bean.getAnswerContentList());
            }
            record.setIsCollection(bean.getIsCollection());
            record.setParentId(bean.getParentId());
            record.setExercisesTypeId(bean.getExercisesTypeId());

            ExercisesBean.ExercisesListBean source = exercisesMap.get(bean.getExercisesId());
            if (source != null && 1 == bean.getIsCorrect()) {
                totalScore += source.getScoreValue();
            }
            // The matching exercise's parent id replaces the one copied from the record above.
            if (source != null) {
                record.setParentId(source.getParentId());
            } else {
                record.setParentId(bean.getParentId());
            }
            postBean.getSubmitExercisesList().add(record);
        }
        LogHelper.error(TAG, "fillData2SubmitBean() answers :" + postBean.getSubmitExercisesList().size());
        postBean.setObtainScore(totalScore);
        return answerMap;
    }

    /**
     * Sends two independent requests, one for exercises and one for answer records, each carrying
     * the timestamp stored for this paper. Each reply is stored locally, its timestamp is saved if
     * nonzero, and the local data is read back.
     */
    private void loadFromNetwork() {
        ExercisesReqBean namesBean = new ExercisesReqBean();
        namesBean.setPaperId(paperId);
        // PUSH papers are sent as type 0; every other source is sent as its enum ordinal.
        if (PracticeSource.PUSH == paperType) {
            namesBean.setPaperType(0);
        } else {
            namesBean.setPaperType(paperType.ordinal());
        }
        namesBean.setTimeStamp(ExercisePrefs.getUpdateExerciseTime(context, paperId));
        namesBean.setPaperModel(StudyPhase.toCode(host.getStudyPhase()));
        namesBean.setProfessionId(host.getProfessionId());

        // Nulling exercises stops the record callback, if it finishes first, from notifying the
        // view with the previous exercise list; loadExercises(true) then rereads the exercises
        // unconditionally.
        exercises = null;
        HttpHelper.pullExercisesList(context, namesBean, new RSPCallback<ExercisesBean>(context) {
            @Override
            public void onSuccess(ExercisesBean exercisesBean) {
                super.onSuccess(exercisesBean);
                saveExercises(exercisesBean.getExercisesList());
                if (exercisesBean.getTimeStamp() != 0) {
                    ExercisePrefs.setUpdateExerciseTime(context, paperId, exercisesBean.getTimeStamp());
                }
                loadExercises(true);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });

        AnswerRecordReqBean recordBean = new AnswerRecordReqBean();
        if (PracticeSource.PUSH == paperType) {
            recordBean.setPaperType(0);
        } else {
            recordBean.setPaperType(paperType.ordinal());
        }
        recordBean.setPaperId(paperId);
        recordBean.setPaperCreateTime(host.getCreateTime());
        recordBean.setTimeStamp(ExercisePrefs.getRecordTime(context, paperId, host.getStudyPhase()));
        recordBean.setPaperModel(StudyPhase.toCode(host.getStudyPhase()));
        HttpHelper.pullAnswerRecordList(context, recordBean, new RSPCallback<AnswerRecordBean>(context) {
            @Override
            public void onSuccess(AnswerRecordBean recordBean) {
                super.onSuccess(recordBean);
                // Server records are persisted as they are, with no wipe and no delete, before
                // being read back.
                saveRecords(recordBean.getExercisesRecordList(), false, false);
                if (recordBean.getTimeStamp() != 0) {
                    ExercisePrefs.setRecordTime(context, paperId, recordBean.getTimeStamp(), host.getStudyPhase());
                }
                loadRecords();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Counts the records for which ExerciseStatus.isNotCompleted returns true; the count is posted
     * with the paper id after a successful submit.
     */
    private int countCorrect(Map<String, AnswerRecordBean.ExercisesRecordListBean> questions) {
        int correct = 0;
        for (AnswerRecordBean.ExercisesRecordListBean question : questions.values()) {
            if (ExerciseStatus.isNotCompleted(question.getIsCorrect())) {
                correct++;
            }
        }
        return correct;
    }

    /**
     * Copies paper identity and host context into the request, then delegates to fillSubmitBean.
     * Here paperType is always the ordinal, unlike the pull requests, which map PUSH to 0.
     */
    private Map<String, AnswerRecordBean.ExercisesRecordListBean> prepareSubmitBean(SubmitAnswerReqBean postBean,
            Map<String, ExercisesBean.ExercisesListBean> exercisesMap, Map<String, AnswerRecordBean.ExercisesRecordListBean> answerMap) {
        postBean.setPaperId(this.paperId);
        postBean.setPaperType(paperType.ordinal());
        postBean.setCourseDutyId(host.getCourseDutyId());
        postBean.setCourseId(host.getCourseId());
        postBean.setProfessionId(host.getProfessionId());
        postBean.setPaperCreateTime(host.getCreateTime());
        postBean.setPaperModel(StudyPhase.toCode(host.getStudyPhase()));
        return fillSubmitBean(postBean, exercisesMap, answerMap);
    }

    /**
     * Reads both lists synchronously from the cache store under paperId and notifies the view
     * once.
     */
    private void loadFromCache() {
        if (exerciseCacheDao == null) {
            exerciseCacheDao = new ExerciseCacheDao(context);
        }
        exercises = exerciseCacheDao.getExListByCptId(this.paperId);
        sortExercises(exercises);
        fillRightAnswers(exercises);

        if (answerCacheDao == null) {
            answerCacheDao = new AnswerCacheDao(context);
        }
        answerRecords = answerCacheDao.getListByChapterId(this.paperId);
        notifyView();
    }

    /**
     * With update false, the database is read only when no exercises are held, so an already
     * loaded list is kept and the view is not notified again.
     */
    private void loadExercises(boolean update) {
        if (update || exercises == null || exercises.isEmpty()) {
            if (exerciseDao == null) {
                exerciseDao = new ExerciseDao(context);
            }
            exercises = exerciseDao.getExListByCptId(this.paperId);
            sortExercises(exercises);
            fillRightAnswers(exercises);
            notifyView();
        }
    }

    private void notifyView() {
        if (answerRecords != null && exercises != null && view != null) {
            view.onExercisesLoaded(exercises, answerRecords);
        }
    }

    private void loadPracticeRecords() {
        if (practiceRecordDao == null) {
            practiceRecordDao = new PracticeAnswerRecordDao(context);
        }
        answerRecords = practiceRecordDao.getListByChapterId(paperId);
    }

    private void loadAnswerRecords() {
        if (answerRecordDao == null) {
            answerRecordDao = new AnswerRecordDao(context);
        }
        answerRecords = answerRecordDao.getListByChapterId(paperId);
    }

    /**
     * Chooses the store by study phase, as saveRecords does, then notifies the view. If exercises
     * are still null, the notify does nothing and the later exercise load delivers both lists.
     */
    private void loadRecords() {
        if (StudyPhase.PRACTICE == host.getStudyPhase()) {
            loadPracticeRecords();
        } else {
            loadAnswerRecords();
        }
        notifyView();
    }

    /**
     * Rebuilds rightAnswer from option ids. If choiceConsultAnswer contains A and C, and options
     * A, B and C have ids 11, 12 and 13, rightAnswer becomes [11, 13]. Clearing first keeps
     * repeated loads from adding duplicate ids.
     */
    private void fillRightAnswers(List<ExercisesBean.ExercisesListBean> exercises) {
        for (ExercisesBean.ExercisesListBean bean : exercises) {
            bean.getRightAnswer().clear();
            for (ExercisesBean.ExercisesListBean.AnswerOptionListBean option : bean.getAnswerOptionList()) {
                if (bean.getChoiceConsultAnswer().contains(option.getOptionItem())) {
                    bean.getRightAnswer().add(option.getAnswerId());
                }
            }
        }
    }

    /**
     * Puts exercises without a parent id before those with one, then orders by ascending type id,
     * then by exercisesId as text. So a parentless type-3 exercise comes before a type-1 child,
     * and ids "10" and "9" sort as 10, 9.
     */
    private void sortExercises(List<ExercisesBean.ExercisesListBean> list) {
        Collections.sort(list, (o1, o2) -> {
            if (TextUtils.isEmpty(o1.getParentId()) && !TextUtils.isEmpty(o2.getParentId())) {
                return -1;
            } else if (!TextUtils.isEmpty(o1.getParentId()) && TextUtils.isEmpty(o2.getParentId())) {
                return 1;
            } else {
                if (o1.getExercisesTypeId() != o2.getExercisesTypeId()) {
                    return o1.getExercisesTypeId() - o2.getExercisesTypeId();
                } else {
                    return o1.getExercisesId().compareTo(o2.getExercisesId());
                }
            }
        });
    }

    private void submitToServer(SubmitAnswerReqBean postBean, Map<String, ExercisesBean.ExercisesListBean> exercisesMap,
            Map<String, AnswerRecordBean.ExercisesRecordListBean> answerMap) {
        // Captured before the -1 remap, so both callbacks still see the original status.
        final int operationStatus = postBean.getOperationStatus();
        // status -1 is sent to the server as 1; its result only goes to onCollectionChanged
        if (operationStatus == -1) {
            postBean.setOperationStatus(1);
        }
        final Map<String, AnswerRecordBean.ExercisesRecordListBean> preparedBeans = prepareSubmitBean(postBean, exercisesMap, answerMap);
        HttpHelper.saveOrSubmitAnswer(context, postBean, new RSPCallback<SubmitRecordBean>(context) {

            @Override
            public void onSuccess(SubmitRecordBean recordBean) {
                super.onSuccess(recordBean);
                if (operationStatus == -1) {
                    saveRecords(preparedBeans.values(), false, false);
                    view.onCollectionChanged(true);
                    return;
                }
                // For ERROR papers, records whose isCorrect is 1 are deleted from the store rather
                // than saved. Other papers upsert every prepared record, wiping the answers first
                // when the status is 0.
                if (host.getPaperType() == PracticeSource.ERROR) {
                    List<AnswerRecordBean.ExercisesRecordListBean> errors = new ArrayList<>();
                    for (AnswerRecordBean.ExercisesRecordListBean item : answerMap.values()) {
                        if (1 == item.getIsCorrect()) {
                            errors.add(item);
                        }
                    }
                    saveRecords(errors, false, true);
                } else {
                    saveRecords(preparedBeans.values(), operationStatus == 0, false);
                }
                if (recordBean.getTimeStamp() != 0) {
                    ExercisePrefs.setRecordTime(context, paperId, recordBean.getTimeStamp(), host.getStudyPhase());
                }
                // Status 0 clears the caller's answer map, after the save above, since
                // preparedBeans is that same map, and resets the stored record time, use time and
                // pre id. Status 1 stores the submitted use time, and 2 zeroes the use time and
                // pre id.
                switch (operationStatus) {
                    case 0:
                        answerMap.clear();
                        ExercisePrefs.resetRecordTime(context, paperId);
                        ExercisePrefs.setPreUsetime(context, paperId, 0);
                        ExercisePrefs.setPreId(context, host.getStudyPhase(), paperId, "");
                        ExercisePrefs.setPreUsetime(context, paperId, 0);
                        ExercisePrefs.setPreId(context, host.getStudyPhase(), paperId, "");
                        break;
                    case 1:
                        ExercisePrefs.setPreUsetime(context, paperId, postBean.getUseTime());
                        break;
                    case 2:
                        ExercisePrefs.setPreUsetime(context, paperId, 0);
                        ExercisePrefs.setPreId(context, host.getStudyPhase(), paperId, "");
                        break;
                }
                EventBus.getDefault().post(new NamedCode(paperId, countCorrect(preparedBeans)));
                // The status must be a valid ExerciseAction ordinal here; -1 has already returned
                // above.
                view.onOperationFinished(ExerciseAction.values()[operationStatus]);
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                if (operationStatus == -1) {
                    view.onCollectionChanged(false);
                } else {
                    view.onStatusChanged(ExerciseAction.values()[operationStatus]);
                }
            }
        });
    }

    /**
     * Outside cache mode the request goes to the server and the view hears back asynchronously. In
     * cache mode the answers are prepared the same way and written to the cache, and the view is
     * told at once. Status -1 is not remapped on this path.
     */
    @Override
    public void submitAnswer(SubmitAnswerReqBean postBean, Map<String, ExercisesBean.ExercisesListBean> exercisesMap,
            Map<String, AnswerRecordBean.ExercisesRecordListBean> answerMap) {

        if (!host.isCacheMode()) {
            submitToServer(postBean, exercisesMap, answerMap);
        } else {
            final int operationStatus = postBean.getOperationStatus();
            Map<String, AnswerRecordBean.ExercisesRecordListBean> preparedBeans = prepareSubmitBean(postBean, exercisesMap, answerMap);
            cacheAnswerRecords(preparedBeans.values(), operationStatus == 0);
            if (operationStatus == 0) {
                // Cleared only after caching, because preparedBeans is this same map.
                answerMap.clear();
            }
            if (operationStatus == -1) {
                view.onCollectionChanged(true);
            } else {
                view.onOperationFinished(ExerciseAction.values()[operationStatus]);
            }
        }
    }

    /**
     * A RESET action outside cache mode reads only the local database, records first and then
     * exercises if none are held. Otherwise, cache mode reads the cache and all other modes pull
     * from the server.
     */
    @Override
    public void loadData() {
        if (ExerciseAction.RESET == host.getAction() && !host.isCacheMode()) {
            loadRecords();
            loadExercises(false);
        } else {
            if (host.isCacheMode()) {
                loadFromCache();
            } else {
                loadFromNetwork();
            }
        }
    }

    /**
     * Empties the held lists in place, which also empties the same list objects the view received,
     * then closes the database DAOs.
     */
    @Override
    public void clear() {
        if (exercises != null) {
            exercises.clear();
        }
        if (answerRecords != null) {
            answerRecords.clear();
        }
        if (exerciseDao != null) {
            exerciseDao.close(context);
        }
        if (answerRecordDao != null) {
            answerRecordDao.close(context);
        }
        if (practiceRecordDao != null) {
            practiceRecordDao.close(context);
        }
        exerciseDao = null;
        practiceRecordDao = null;
        answerRecordDao = null;
    }
}
