/*
 * Keeps the state of one exercise session between a data model and an ExerciseView2. attach builds
 * the model with this object as its listener and starts a load. The ExerciseDataListener callbacks
 * then come back here: onExercisesLoaded indexes the exercises by id and into a root/child tree,
 * sets scores and positions, and picks the current exercise, which the view methods then display.
 * Answer records, the current exercise and the shared submit request are read by later calls such
 * as submitRecord2, toggleCollection and recordAnswer. release clears all of this, and a new
 * attach is needed before the model is used again.
 */
package sx.map.com.exercise.presenter2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.bean.request.SubmitAnswerReqBean;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.progress.SelectionCounts;
import sx.map.com.exercise.ui.ExerciseView2;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import map.com.utils.LogHelper;

public class ExercisePresenterImpl implements ExercisePresenter, ExerciseDataListener {

    private static final String TAG = "Exercises-p";

    private Context context;
    private ExerciseView2 view;
    /**
     * The data model, from the older presenter package; it is created lazily in attach and set to
     * null by release.
     */
    private sx.map.com.exercise.presenter.ExercisePresenter model;

    /**
     * Counts of answerable positions and of right and wrong records; each call to refreshCounts
     * rewrites the right and wrong figures.
     */
    private final SelectionCounts progress = new SelectionCounts();

    /**
     * Top-level exercises (no parent); a type 6 exercise holds its children in its child list.
     */
    private final List<ExercisesBean.ExercisesListBean> rootList = new ArrayList<>();

    /**
     * All loaded exercises, keyed by exercise id.
     */
    private final Map<String, ExercisesBean.ExercisesListBean> exercisesById = new HashMap<>();
    /**
     * Answer records keyed by exercise id; this map can also hold records that only carry a
     * collection flag, created by toggleCollection before any answer exists.
     */
    private final Map<String, AnswerRecordBean.ExercisesRecordListBean> answerRecords = new HashMap<>();

    /**
     * Ids passed to recordAnswer; as a set, it counts a question answered several times only once
     * for the duration report in submitRecord2.
     */
    private final Set<String> answeredIds = new HashSet<>();

    /**
     * Zero means the timer has not started; startTimer sets it only once.
     */
    private long startTime = 0;


    /**
     * Starts as an empty bean rather than null, so code that reads its id before the first load
     * does not dereference null.
     */
    private ExercisesBean.ExercisesListBean currentExercise = new ExercisesBean.ExercisesListBean();

    private ExamStartBean host;

    /**
     * Reused by every submitRecord2 call: onExercisesLoaded sets the total score once, and each
     * submit overwrites the use time and operation status.
     */
    private final SubmitAnswerReqBean submitRequest = new SubmitAnswerReqBean();

    /**
     * Instances come from ExercisePresenterCache, which calls this protected constructor.
     */
    protected ExercisePresenterImpl() {

    }

    /**
     * parent id -> children list, populated during {@link #onExercisesLoaded}
     **/
    private final Map<String, ArrayList<ExercisesBean.ExercisesListBean>> childrenByParentId = new HashMap<>();


    /**
     * Get or lazily create the children array list for {@code parentId} and register
     * {@code map[parentId]} to point at it.
     */
    private ArrayList<ExercisesBean.ExercisesListBean> ensureChildList(
            Map<String, ArrayList<ExercisesBean.ExercisesListBean>> map, String parentId) {
        // The lookup always goes through childrenByParentId, so a type 6 root and its children
        // share one list object, whatever their order. For example, root P gets an empty list L,
        // and a later child whose parentId is P appends to L, which P already holds.
        ArrayList<ExercisesBean.ExercisesListBean> list = childrenByParentId.get(parentId);
        if (list == null) {
            list = new ArrayList<>();
            childrenByParentId.put(parentId, list);
        }
        map.put(parentId, list);
        return list;
    }

    @Override
    public void submitRecord2(ExerciseAction operaStatus, int useTime, ExamStartBean host) {
        LogHelper.fileLog(TAG, "submitRecord() operaStatus: " + operaStatus + " useTime: " + useTime);
        // The view is used here without a null check, so this call must come after attach and
        // before release.
        view.showLoadDialog();
        this.host = host;
        submitRequest.setUseTime(useTime);
        // The operation is sent as the enum ordinal, so reordering ExerciseAction constants
        // changes the values sent.
        submitRequest.setOperationStatus(operaStatus.ordinal());
        // The full exercise and answer maps go with every submit.
        model.submitAnswer(submitRequest, exercisesById, answerRecords);
        // A study duration is reported only when saving or submitting in the SCANNING phase, and
        // only if at least one answer was recorded; the count reported is the number of distinct
        // answered ids.
        if ((operaStatus == ExerciseAction.SAVE || operaStatus == ExerciseAction.SUBMIT)
                && host.getStudyPhase() == StudyPhase.SCANNING && !answeredIds.isEmpty()) {
            TaskPointReporter.reportDurationWithCode(context, startTime, answeredIds.size());
        }
    }

    @Override
    public void refreshProgress() {
        // The view is copied into a local and checked for null, because release can set the field
        // to null.
        ExerciseView2 v = view;
        if (v != null) {
            v.showResult(progress);
        }
    }

    /**
     * Toggle collection state for a question, submit it to the server and refresh the view.
     */
    @Override
    public void toggleCollection(ExercisesBean.ExercisesListBean bean) {
        if (bean == null) return;
        AnswerRecordBean.ExercisesRecordListBean answer = answerRecords.get(bean.getExercisesId());
        // An exercise with no answer yet gets a blank record that is stored in the map, so the
        // star survives until recordAnswer replaces the record and copies the flag across.
        if (answer == null) {
            answer = new AnswerRecordBean.ExercisesRecordListBean();
            answer.setExercisesId(bean.getExercisesId());
            answer.setExercisesTypeId(bean.getExercisesTypeId());
            answerRecords.put(bean.getExercisesId(), answer);
        }
        // Any value other than 0 counts as starred and becomes 0.
        if (answer.getIsCollection() == 0) {
            answer.setIsCollection(1);
        } else {
            answer.setIsCollection(0);
        }

        // A separate request keeps the shared submitRequest untouched and sends only this one
        // record.
        SubmitAnswerReqBean submit = new SubmitAnswerReqBean();
        submit.setOperationStatus(-1); // -1 = collection-only submit
        Map<String, AnswerRecordBean.ExercisesRecordListBean> only = new HashMap<>();
        only.put(bean.getExercisesId(), answer);
        model.submitAnswer(submit, exercisesById, only);
        ExerciseView2 v = view;
        if (v != null) {
            // This refreshes the current exercise, which need not be the bean that was toggled.
            v.showRecord(exercisesById.get(currentExercise.getExercisesId()),answerRecords.get(currentExercise.getExercisesId()));
        }
    }

    @Override
    public void startTimer() {
        // Later calls leave the first start time alone, so the reported duration runs from the
        // first start.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void attach(Context context, ExerciseView2 view, ExamStartBean host) {
        this.context = context;
        this.view = view;
        this.host = host;
        // The model is built only on the first attach after construction or release, using that
        // call's context and host; later attaches reuse it.
        if (model == null) {
            model = new sx.map.com.exercise.presenter.ExercisePresenterImpl(context, this, host);
        }
        // Every attach reloads, and the results come back through the listener callbacks on this
        // object.
        model.loadData();
    }

    @Override
    public void showExerciseSheet() {
        ExerciseView2 v = view;
        if (v != null) {
            v.showExercisesByUid(rootList, answerRecords, currentExercise.getExercisesId(), progress);
        }
    }

    @Override
    public void showCurrentExercise() {
        ExerciseView2 v = view;
        if (v != null) {
            v.showExercises(rootList, answerRecords, currentExercise, progress);
        }

    }

    @Override
    public void onStatusChanged(ExerciseAction status) {
        ExerciseView2 v = view;
        if (v != null) {
            v.handleAction(status);
        }
    }

    @Override
    public void release() {
        // After release, the model is null, so submitRecord2 and toggleCollection need a new
        // attach first; attach then builds a fresh model.
        answerRecords.clear();
        exercisesById.clear();
        rootList.clear();
        childrenByParentId.clear();
        model.clear();
        view = null;
        model = null;
        context = null;
    }

    @Override
    public void onOperationFinished(ExerciseAction operation) {
        // Saves the current exercise id under the host's cache key; context must still be set when
        // this runs.
        if (host.shouldCacheExercise()) {
            ExercisePrefs.setCachedExercise(context, host.getCacheKey(), currentExercise.getExercisesId());
        }
        // RESET drops every answer and collection record held in memory.
        if (operation == ExerciseAction.RESET) {
            answerRecords.clear();
        }
        ExerciseView2 v = view;
        if (v != null) {
            v.notifyAction(operation);
        }
    }


    /**
     * Called once the exercise list and the answer records have been loaded. Rebuilds
     * {@code exercisesById}, {@code rootList}, the children map, positional indices,
     * selection counts, and the current-question pointer.
     */
    @Override
    public void onExercisesLoaded(List<ExercisesBean.ExercisesListBean> exerciseListBeans,
                                  List<AnswerRecordBean.ExercisesRecordListBean> answerListBeans) {

        LogHelper.fileLog(TAG, "onLoadSucc() exerciseListCount: " + exerciseListBeans.size() + " answerListCount: " + answerListBeans.size());
        // Clearing everything first means a reload replaces the earlier data instead of adding to
        // it.
        this.answerRecords.clear();
        this.exercisesById.clear();
        this.rootList.clear();
        this.childrenByParentId.clear();
        // An empty load leaves all collections empty and only closes the loading dialog.
        if (exerciseListBeans.isEmpty()) {
            ExerciseView2 v = view;
            if (v != null) {
                v.dismissLoadDialog();
            }
            return;
        }
        for (AnswerRecordBean.ExercisesRecordListBean recordListBean : answerListBeans) {
            // In COLLECTION and RECITE phases, records are blanked: isCorrect 2 is counted neither
            // right nor wrong, and earlier answers are not shown.
            if (host.getStudyPhase() == StudyPhase.COLLECTION || host.getStudyPhase() == StudyPhase.RECITE) {
                recordListBean.setIsCorrect(2);
                recordListBean.getAnswerContentList().clear();
            }
            // If two records share an exercise id, the later one wins.
            answerRecords.put(recordListBean.getExercisesId(), recordListBean);
        }
        int totalScore = 0;
        for (int i = 0; i < exerciseListBeans.size(); i++) {
            ExercisesBean.ExercisesListBean exercisesListBean = exerciseListBeans.get(i);
            // Despite its name, typeId holds the exercise id.
            String typeId = exercisesListBean.getExercisesId();
            exercisesById.put(typeId, exercisesListBean);
            // An empty parentId or "0" marks a top-level exercise.
            if (TextUtils.isEmpty(exercisesListBean.getParentId()) || "0".equals(exercisesListBean.getParentId())) {
                rootList.add(exercisesListBean);
                if (exercisesListBean.getExercisesTypeId() == 6) {
                    exercisesListBean.setChildList(ensureChildList(childrenByParentId, exercisesListBean.getExercisesId()));
                }
            } else {
                // A child is appended to its parent's list in input order, even if the parent
                // comes later in the input.
                ensureChildList(childrenByParentId, exercisesListBean.getParentId()).add(exercisesListBean);
            }
            // Type 6 is only a container and scores 0; any other type id keeps the scoreValue it
            // already had. Example: two type 1 questions at 2 points and a type 6 group with two
            // type 2 children at 3 points give 2+2+0+3+3 = 10.
            switch (exercisesListBean.getExercisesTypeId()) {
                case 1:
                    exercisesListBean.setScoreValue(host.getScoreOfType1());
                    break;
                case 2:
                    exercisesListBean.setScoreValue(host.getScoreOfType2());
                    break;
                case 3:
                    exercisesListBean.setScoreValue(host.getScoreOfType3());
                    break;
                case 4:
                    exercisesListBean.setScoreValue(host.getScoreOfType4());
                    break;
                case 5:
                    exercisesListBean.setScoreValue(host.getScoreOfType5());
                    break;
                case 6:
                    exercisesListBean.setScoreValue(0);
                    break;
            }
            totalScore = totalScore + exercisesListBean.getScoreValue();
        }
        submitRequest.setTotalScore(totalScore);
        // Positions number only answerable items. For roots A (type 1), G (type 6 with c0 and c1)
        // and B, this gives A all 0 / big 0 / small 0; c0 1/1/0; c1 2/1/1; B 3/2/0; and an answer
        // count of 4.
        int position = 0;
        for (int i = 0; i < rootList.size(); i++) {
            ExercisesBean.ExercisesListBean bean = rootList.get(i);
            int exercisesTypeId = bean.getExercisesTypeId();
            if (exercisesTypeId == 6) {
                // This is the same list the type 6 root got earlier; it stays null for a type 6
                // root with no children at all.
                ArrayList<ExercisesBean.ExercisesListBean> childList = childrenByParentId.get(bean.getExercisesId());
                bean.setChildList(childList);
                if (childList != null) {
                    for (int j = 0; j < childList.size(); j++) {
                        ExercisesBean.ExercisesListBean childExercises = childList.get(j);
                        childExercises.setAllPosition(position);
                        childExercises.setBigPosition(i);
                        childExercises.setSmallPosition(j);
                        position++;
                    }
                }
            } else {
                bean.setAllPosition(position);
                bean.setBigPosition(i);
                bean.setSmallPosition(0);
                position++;
            }
        }
        // Children whose parent is not a type 6 root get no position, so they are not part of this
        // count.
        progress.setAnswerCount(position);
        ExercisesBean.ExercisesListBean firstExercise = rootList.get(0);
        // 题号跳转的
        LogHelper.fileLog(TAG, "onLoadSucc() lastDownId: " + host.getLastDownId());
        // The load resumes at lastDownId only if that id names a loaded exercise; otherwise it
        // starts at the first question, and for a group that means its first child.
        if (!TextUtils.isEmpty(host.getLastDownId()) && exercisesById.get(host.getLastDownId()) != null) {
            currentExercise = exercisesById.get(host.getLastDownId());
        } else if (firstExercise.getExercisesTypeId() == 6) {
            currentExercise = firstExercise.getChildList().get(0);
        } else {
            currentExercise = firstExercise;
        }
        
        // The right and wrong counts are computed only after the phase blanking above, so blanked
        // records are excluded.
        refreshCounts();
        ExerciseView2 v = view;
        if (v != null) {
            v.showRecordList(rootList, answerRecords,progress);
            v.showRecord(currentExercise,answerRecords.get(currentExercise.getExercisesId()));
            boolean collection = false;
            // The flag depends only on lastDownId being non-empty, even when that id was not found
            // among the loaded exercises.
            if (!TextUtils.isEmpty(host.getLastDownId())) {
                collection = true;
            }
            v.updateCollectState(currentExercise,collection);
        }
    }

    @Override
    public void changeCurrentExercise2(String key) {
        LogHelper.fileLog(TAG, "changeCurrentExercise() key:" + key);
        // The key is an exercise id, resolved through exercisesById.
        currentExercise = exercisesById.get(key);
        ExerciseView2 v = view;
        if (v != null) {
            v.showRecord(currentExercise, answerRecords.get(key));
        }
    }

    @Override
    public void onCollectionChanged(boolean result) {
        // true means the server accepted the change, so nothing needs undoing.
        if (result) return;
        ExerciseView2 v = view;
        if (v != null) {
            String key = currentExercise.getExercisesId();
            AnswerRecordBean.ExercisesRecordListBean answer = answerRecords.get(key);
            if (answer != null) {
                // For flags 0 and 1, 1 minus the value flips the flag back, undoing
                // toggleCollection's local change; it acts on the current exercise.
                answer.setIsCollection(1 - answer.getIsCollection());
            }
            v.showRecord(exercisesById.get(key),answer);
        }
    }

    public void recordAnswer(AnswerRecordBean.ExercisesRecordListBean record, boolean save) {
        // put returns the record it replaced, and that record carries any collection flag set
        // earlier.
        AnswerRecordBean.ExercisesRecordListBean held = answerRecords.put(record.getExercisesId(), record);
        if (held != null) {
            // a star set before the first answer sits on the record toggleCollection made
            record.setIsCollection(held.getIsCollection());
        }
        // Counts are refreshed before the id is added, and they come from answerRecords, so this
        // order does not change the result.
        refreshCounts();
        answeredIds.add(record.getExercisesId());
        LogHelper.fileLog(TAG, "exerciseSet: " + answeredIds.size() + "/" + exercisesById.size());
    }


    /**
     * Count the answer records by their isCorrect value (1 and 0) and store the counts
     * in {@code progress}.
     */
    public void refreshCounts() {
        // isCorrect 1 is counted as right and 0 as wrong; any other value, such as 2, counts as
        // neither.
        int wrong = 0;
        int right = 0;
        // Collection-only records are counted too, according to whatever isCorrect value they
        // hold.
        for (AnswerRecordBean.ExercisesRecordListBean record : answerRecords.values()) {
            if (1 == record.getIsCorrect()) {
                right++;
            }else  if (record.getIsCorrect() == 0){
                wrong++;
            }
        }
        progress.setWrongCount(wrong);
        progress.setRightCount(right);

    }

    /**
     * Unlike toggleCollection, this method does not store the new record; a caller has to pass it
     * to recordAnswer for it to count.
     */
    public AnswerRecordBean.ExercisesRecordListBean getOrCreateAnswerRecord(ExercisesBean.ExercisesListBean bean) {
        AnswerRecordBean.ExercisesRecordListBean answer = answerRecords.get(bean.getExercisesId());
        if (answer == null) {
            answer = new AnswerRecordBean.ExercisesRecordListBean();
            if (TextUtils.isEmpty(answer.getExercisesId())) {
                answer.setExercisesId(bean.getExercisesId());
                answer.setExercisesTypeId(bean.getExercisesTypeId());
                answer.setParentId(bean.getParentId());
            }
        }
        return answer;
    }

    /**
     * Valid only after a load that produced at least one top-level exercise.
     */
    public ExercisesBean.ExercisesListBean getFirstExercise() {
        return rootList.get(0);
    }

    /**
     * Does nothing; startTime is kept, so a paused session still counts from its first start.
     */
    @Override
    public void pause() {
    }
}
