/*
 * Loads one exam paper and keeps it as shared state for the exam screens, then submits the
 * answers. In online mode, start opens an event stream and onFrame collects modules until the
 * final packet triggers checkPrepared, which builds pages, creates the result and numbers the
 * questions. In local mode, loadExamPage reads a cached JSON result file, downloading it first
 * when needed, and rebuilds the right and wrong lists. finishExam leads to submit, which computes
 * statistics, saves the result as JSON and uploads it, and onUploadSucceeded then registers the
 * file URL with the server. Every list and dialog lives on a single instance that release clears,
 * and start calls release first.
 */
package sx.map.com.ui.study.exam.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.study.exam.data.ExamChildModule;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.data.Knowledge;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.data.answer.ExamPaperResult;
import sx.map.com.ui.study.exam.data.answer.ExamPaperStatistics;
import sx.map.com.ui.study.exam.data.answer.QuestionAnswerRecord;
import sx.map.com.ui.study.exam.data.answer.QuestionTypeStatistics;
import sx.map.com.ui.study.exam.callback.ConfirmCallback;
import sx.map.com.ui.study.exam.callback.RequestCallback2;
import sx.map.com.ui.study.exam.view.ForciblyCommitDialog;
import map.com.utils.FileUtils;
import map.com.utils.JsonUtils;
import map.com.utils.LogHelper;
import map.com.utils.OssTransferHelper;
import map.com.utils.UserSession;
import sx.map.com.utils.net.AnswerSheet;
import sx.map.com.utils.net.EventSource;
import sx.map.com.utils.net.SocketListenerAdapter;
import sx.map.com.view.ConfirmDialog;
import sx.map.com.view.LoadingDialog;
import sx.map.com.view.ToastHelper;

/**
 * Singleton that receives stream frames as a socket listener and file transfer results as both the
 * upload and the download callback of the same helper.
 */
public final class ExamPresenter extends SocketListenerAdapter implements OssTransferHelper.OssUploadCallback, OssTransferHelper.OssDownloadCallback {
    public static final String TAG = "ExamPresenter";
    /**
     * What code for the timeout message queued by start and removed by checkPrepared once pages
     * exist, or by release.
     */
    public static final int TIMEOUT_WHAT = 0;
    /**
     * Created lazily by getInstance; the static setters do nothing until it exists.
     */
    private static ExamPresenter instance;
    // 数据
    private final List<ExamChildModule> modules = new ArrayList<>();//题包
    /**
     * Each module head followed by that module's top-level questions; a material question stays as
     * one entry here.
     */
    private final List<Paper> pages = new ArrayList<>();//题集题包+问题
    /**
     * Filled only in local mode by buildResultLists; a material question with mixed child results
     * can appear both here and in correctPages.
     */
    private final List<Paper> wrongPages = new ArrayList<>();// 做错
    private final List<Paper> correctPages = new ArrayList<>();// 做对
    private final List<Paper> questions = new ArrayList<>();//按顺序排列的题包头和题目（材料题展开为小题）
    // 当前问题
    private Question currentQuestion;
    // 试卷
    private ExamPaper examPaper;
    // 是否准备完毕
    private boolean prepared = false;
    // 本地
    private boolean local;
    // 试卷题目数量
    private int questionCount = 0;
    // 事件源
    private EventSource eventSource;
    // 请求回调
    private RequestCallback2 callback;
    // 提交回调
    private ConfirmCallback submitCallback;
    /**
     * Dialogs are created on first use, reused afterwards, and dropped by release so the next exam
     * builds new ones.
     */
    private Dialog confirmSubmitDialog;
    private Dialog progressDialog;
    private Dialog failDialog;
    // oss上传下载工具
    private OssTransferHelper fileLoader;
    // 加载提示
    private Dialog loadingDialog;
    // 试卷结果
    private ExamPaperResult result;
    // 提交模式
    private boolean submitMode = false;
    /**
     * Besides the timeout, this handler is used to post the download, upload and stream-error
     * callbacks so their UI work runs on the thread whose Looper was current when the instance was
     * built. On timeout it closes the stream and reports error code 2.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            closeEventSource();
            if (callback != null) {
                callback.onError(2);
            }
        }
    };

    private ExamPresenter() {
        LogHelper.FileLogger.debug(TAG, "new ExamPresenter（）");
    }

    // 建立结果列表
    private void buildResultLists() {
        // 仅本地模式需要统计
        if (local) {
            int index = 0;
            for (Paper page : pages) {
                if (page.isMaterialQuestion()) {
                    Question question = (Question) page;
                    question.setAnalyze(true);
                    if (question.getChildExerciseVOS() != null) {
                        for (Question childQuestion : question.getChildExerciseVOS()) {
                            childQuestion.setAnalyze(true);
                            childQuestion.initAnswer(result.getAnswers().get(index));
                            index++;
                        }
                    }
                } else if (page.isQuestion()) {
                    Question question = (Question) page;
                    question.setAnalyze(true);
                    question.initAnswer(result.getAnswers().get(index));
                    index++;
                }
            }
            result.getResults().setCount(index);
            // 做对做错
            int totalScore = 0;
            for (ExamChildModule module : modules) {
                List<Question> wrongs = new ArrayList<>();
                List<Question> corrects = new ArrayList<>();
                totalScore += module.getExamSubjectTotalScore();
                if (module.getExerciseVOS() == null) continue;
                for (Question question : module.getExerciseVOS()) {
                    // 材料题
                    if (question.isMaterialQuestion()) {
                        // A material question is wrong if any child is not fully correct and
                        // correct if any child is, so mixed children put it in both lists and no
                        // children put it in neither.
                        boolean wrong = false;
                        boolean correct = false;
                        if (question.getChildExerciseVOS() != null) {
                            for (Question childQuestion : question.getChildExerciseVOS()) {
                                if (childQuestion.isAllCorrect()) {
                                    correct = true;
                                } else {
                                    wrong = true;
                                }
                            }
                        }
                        if (wrong) {
                            wrongs.add(question);
                        }
                        if (correct) {
                            corrects.add(question);
                        }
                    } else {
                        if (question.isAllCorrect()) {
                            corrects.add(question);
                        } else {
                            wrongs.add(question);
                        }
                    }
                }
                // A module head is added only when that module contributes at least one question
                // to the list.
                if (!wrongs.isEmpty()) {
                    wrongPages.add(module.getModuleHead());
                    wrongPages.addAll(wrongs);
                }
                if (!corrects.isEmpty()) {
                    correctPages.add(module.getModuleHead());
                    correctPages.addAll(corrects);
                }
            }
            result.getResults().setFullScore(totalScore);
        }
    }

    // 建立结果
    private void createResult() {
        result = new ExamPaperResult();
        result.setSubjectContents(modules);
        result.setPaperId(examPaper.getId());
        result.initAnswers();
    }

    // 做标记
    private void assignPositions() {
        // mark numbers every page, heads included, while subId numbers only answerable items:
        // plain questions and each material child. For pages [head, Q1, M with 2 children, head2,
        // Q2], positions are 0 to 4, indexes are Q1=0, children 1 and 2, Q2=3, and questionCount
        // becomes 4. questions becomes [head, Q1, c0, c1, head2, Q2].
        int mark = 0;
        int subId = 0;
        // 页面
        for (Paper page : pages) {
            page.setPosition(mark++);
            if (page.isMaterialQuestion()) {
                Question question = (Question) page;
                // 材料题小题
                if (question.getChildExerciseVOS() != null) {
                    int childId = 0;
                    for (Question child : question.getChildExerciseVOS()) {
                        // A child's score is the parent's score scaled by the child's percentage;
                        // children share the parent's page position and get their own child
                        // position starting at 0.
                        child.setScore(ExamUtils.scaleScore(question.getScore(), child.getChildScorePercent()));
                        child.setPosition(question.getPosition());
                        child.setIndexInAllQuestion(subId++);
                        child.setChildPosition(childId++);
                        // 考试模式要初始化作答记录
                        questions.add(child);
                        // In exam mode the records are appended in the same order as
                        // indexInAllQuestion, so record i belongs to the question with index i;
                        // createResult must run first so result exists.
                        if (!local) {
                            child.initAnswer(null);
                            result.addAnswerRecord(child.getAnswer());
                        }
                    }
                }
            } else if (page.isQuestion()) {
                Question question = (Question) page;
                question.setIndexInAllQuestion(subId++);
                questions.add(page);
                // 考试模式要初始化作答记录
                if (!local) {
                    question.initAnswer(null);
                    result.addAnswerRecord(question.getAnswer());
                }
            } else {
                // Non-question pages such as module heads are kept so questions mirrors pages with
                // material questions expanded.
                questions.add(page);
            }
        }
        questionCount = subId;
    }

    // 建页面
    private void buildPages() {
        // Modules with a null or empty question list are skipped, head included.
        for (ExamChildModule module : modules) {
            List<Question> examQuestions = module.getExerciseVOS();
            if (examQuestions != null && !examQuestions.isEmpty()) {
                pages.add(module.getModuleHead());
                pages.addAll(examQuestions);
            }
        }
    }

    // 是否全部做完
    private boolean isAllAnswered() {
        // Only entries that report isQuestion are checked; an empty list counts as all answered.
        for (Paper paper : questions) {
            if (paper.isQuestion() && !paper.isAnswered()) {
                return false;
            }
        }
        return true;
    }

    // 题包全部收到后整理数据
    private void checkPrepared(ExamChildModule module) {
        // module is the final packet, whose size is the expected number of modules. Preparation
        // runs once, and only after at least that many modules have arrived. With a size of 0 or
        // too few modules nothing is built, and the queued timeout later reports error 2.
        if (!prepared &&
                module != null
                && module.getSize() != 0
                && modules.size() >= module.getSize()) {
            prepared = true;
            buildPages();
            // When every module is empty, prepared is still set but the timeout stays queued and
            // fires error 2.
            if (!pages.isEmpty()) {
                // 取消超时
                timeoutHandler.removeMessages(TIMEOUT_WHAT);
                // 结果
                createResult();
                // 标记
                assignPositions();
                LogHelper.FileLogger.error(TAG, "examPaperId : " + examPaper.getId());
                LogHelper.FileLogger.error(TAG, "isPrepare-> examModules: " + modules.size() + " pages: " + pages.size() + " question: " + questions.size());
            }
        }
    }

    // 请求本地试卷数据
    private void loadExamPage(boolean tryDownload, Context context, String fileName) {
        // start passes tryDownload true; after a download the retry passes false, so a second miss
        // reports error 0 instead of downloading again.
        File file = FileUtils.getCachedFile(context, fileName);
        if (file != null) {
            LogHelper.FileLogger.error(TAG, "queryLocalExamPage success");
            String json = JsonUtils.readFileText(file);
            // An empty file returns without calling the callback.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The parsed result must be set before buildResultLists, which reads its answers;
            // prepared is set only after all three steps.
            result = JsonUtils.parseObject(json, ExamPaperResult.class);
            modules.addAll(result.getSubjectContents());
            // 处理数据
            buildPages();
            buildResultLists();
            assignPositions();
            prepared = true;
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // 请求下载
            if (tryDownload) {
                requestExamPage(context, fileName);
            } else {
                if (callback != null) {
                    callback.onError(0);
                }
            }
        }
    }

    // 计算成绩结果
    private void computeStatistics() {
        // Statistics are grouped by title type. For a material question worth 10 with children
        // scoring 3 and 4, the type gets full score +10, score +7 and number +2. A material page
        // is counted only if it also reports isQuestion. The final score is the sum of all type
        // scores, and useTime is in milliseconds.
        ExamPaperStatistics statistics = result.getResults();
        statistics.setPaperDetails(null);
        ArrayList<String> knowledge = new ArrayList<>();
        statistics.setKnowledge(knowledge);
        statistics.setEndTimeLong(System.currentTimeMillis());
        statistics.setEndTime(ExamUtils.formatUtcTime(statistics.getEndTimeLong()));
        statistics.setUseTime(statistics.getEndTimeLong() - statistics.getStartTimeLong());
        // Keyed by title type; getStatistics creates one entry the first time each type is seen.
        Map<Integer, QuestionTypeStatistics> tempMap = new HashMap<>(6);
        for (Paper page : pages) {
            if (page.isQuestion()) {
                Question question = (Question) page;
                QuestionTypeStatistics typeStatistics = getStatistics(tempMap, question.getTitleType());
                typeStatistics.addFullScore(question.getScore());
                if (page.isMaterialQuestion()) {
                    if (question.getChildExerciseVOS() != null) {
                        for (Question child : question.getChildExerciseVOS()) {
                            typeStatistics.addScore(child.getAnswer().getScore());
                            collectKnowledge(child, knowledge);
                            typeStatistics.addNumber();
                        }
                    }
                } else {
                    typeStatistics.addNumber();
                    typeStatistics.addScore(question.getAnswer().getScore());
                    collectKnowledge(question, knowledge);
                }
            }
        }
        int score = 0;
        for (QuestionTypeStatistics statisticsItem : tempMap.values()) {
            statistics.addExamStatistics(statisticsItem);
            score += statisticsItem.getScore();
        }
        statistics.setScore(score);
    }

    // 请求下载
    private void requestExamPage(Context context, String fileName) {
        LogHelper.FileLogger.error(TAG, "requestExamPage");
        // The loading dialog cannot be dismissed by the user; the download callbacks close it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        if (fileLoader == null) {
            fileLoader = new OssTransferHelper();
        }
        fileLoader.setDownloadCallback(this);
        // The first argument is false for this download, while submit passes true together with
        // the upload callback.
        fileLoader.requestTransfer(false, context, "json", fileName, null);
    }

    // 显示失败弹窗
    private void showFailDialog(Context context) {
        // Built once with the first context it gets; confirming retries the submit with the
        // loading dialog, and cancelling reports onCancel.
        if (failDialog == null) {
            failDialog = new ConfirmDialog(context)
                    .setTitle("提交失败")
                    .setMessage("是否重新提交")
                    .setCancelText("取消")
                    .setConfirmText("确认")
                    .setConfirmListener(v -> {
                        submit(true, context);
                    })
                    .setCancelListener(v -> {
                        if (submitCallback != null) {
                            submitCallback.onCancel();
                        }
                    });
            failDialog.setCancelable(false);
            failDialog.setCanceledOnTouchOutside(false);
        }
        failDialog.show();
    }

    /**
     * Ignored if no instance exists yet; start also sets the request callback directly.
     */
    public static void setSubmitCallback(ConfirmCallback submitCallback) {
        if (instance != null) {
            instance.submitCallback = submitCallback;
        }
    }

    public static void setCallback(RequestCallback2 callback) {
        if (instance != null) {
            instance.callback = callback;
        }
    }

    /**
     * Adds the knowledge names of a question that is not fully correct, skipping names already in
     * the list.
     */
    private void collectKnowledge(Question question, List<String> knowledge) {
        if (!question.isAllCorrect()) {
            for (Knowledge data : question.getExerciseCourseKnowledgeVOS()) {
                if (!knowledge.contains(data.getKnowledgeName())) {
                    knowledge.add(data.getKnowledgeName());
                }
            }
        }
    }


    /**
     * Clears the lists, flags and dialogs, and cancels the pending timeout along with any posted
     * callbacks not yet run. Dialogs are dropped without being dismissed. currentQuestion and
     * local are left as they are.
     */
    public static void release() {
        if (instance != null) {
            instance.closeEventSource();
            instance.timeoutHandler.removeCallbacksAndMessages(null);
            instance.callback = null;
            instance.submitCallback = null;
            instance.questions.clear();
            instance.pages.clear();
            instance.wrongPages.clear();
            instance.correctPages.clear();
            instance.modules.clear();
            instance.submitMode = false;
            instance.prepared = false;
            instance.questionCount = 0;
            instance.examPaper = null;
            instance.confirmSubmitDialog = null;
            instance.progressDialog = null;
            instance.failDialog = null;
            instance.loadingDialog = null;
            instance.result = null;
            if (instance.fileLoader != null) {
                instance.fileLoader.cancel();
            }
            instance.fileLoader = null;
        }
    }

    // 提交
    private void submit(boolean showProgress, Context context) {
        // 上传文件
        if (result != null) {
            if (showProgress) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(false);
                }
                loadingDialog.show();
            }
            computeStatistics();
            // 保存到本地
            String fileName = ExamUtils.buildJsonFileName(examPaper.getId());
            String localPath = FileUtils.saveStringToCache(context, fileName, JsonUtils.toJson(result));
            // When saving returns no path, no upload starts and no callback is made.
            if (localPath != null) {
                //上传到云
                if (fileLoader == null) {
                    fileLoader = new OssTransferHelper();
                }
                fileLoader.setUploadCallback(this);
                fileLoader.requestTransfer(true, context, "json", fileName, localPath);
            }
        }
    }

    // 显示确认弹窗
    private void showConfirmDialog(Context context) {
        // The title is recomputed on each show, so it reflects unanswered questions at that
        // moment.
        if (confirmSubmitDialog == null) {
            confirmSubmitDialog = new ConfirmDialog(context)
                    .setCancelText("取消")
                    .setMessage("提交后题目答案不可再更改")
                    .setConfirmListener(v -> {
                        submit(true, context);
                    });
        }
        ((ConfirmDialog) confirmSubmitDialog).setTitle(isAllAnswered() ? "确认提交吗" : "还有未作答的题，确认提交吗");
        confirmSubmitDialog.show();
    }

    // 显示提交进度
    private void showWaitDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ForciblyCommitDialog(context);
        }
        progressDialog.show();
    }

    // 获取题型统计
    private QuestionTypeStatistics getStatistics(Map<Integer, QuestionTypeStatistics> tempMap, int titleType) {
        // Returns the existing entry for the type or creates, stores and returns a new one.
        if (tempMap.containsKey(titleType)) {
            return tempMap.get(titleType);
        }
        QuestionTypeStatistics statistics = new QuestionTypeStatistics();
        statistics.setTitleType(titleType);
        tempMap.put(titleType, statistics);
        LogHelper.FileLogger.debug(TAG, "新增： " + ExamUtils.getQuestionTypeName(titleType));
        return statistics;
    }

    /**
     * Double-checked locking so concurrent first callers share one instance.
     */
    public static ExamPresenter getInstance() {
        if (instance == null) {
            synchronized (ExamPresenter.class) {
                if (instance == null) {
                    instance = new ExamPresenter();
                }
            }
        }
        return instance;
    }

    @NonNull
    public List<Paper> getQuestions() {
        return questions;
    }

    // 0：全部，1：做错，2：做对
    public @NonNull
    List<Paper> getPagesByType(int type) {
        // Returns the live list rather than a copy; any unknown type falls back to all pages.
        switch (type) {
            case 0:
                return pages;
            case 1:
                return wrongPages;
            case 2:
                return correctPages;
            default:
                return pages;
        }
    }

    public int getQuestionCount() {
        return questionCount;
    }

    // 开始
    public void start(Context context, boolean local, @NonNull ExamPaper examPaper, RequestCallback2 callback) {
        // Clears any previous exam's state and callbacks before the new paper and callback are
        // stored.
        release();
        this.examPaper = examPaper;
        this.local = local;
        this.callback = callback;
        if (!local) {
            String url = PackOkhttpUtils.getSUBaseUrl(context) + "services/examv2/api/appExamResource/pushExamPaper?examPaperId=" + examPaper.getId();
            eventSource = new EventSource.Builder(this).url(url)
                    .headers(Headers.of("token", UserSession.getToken(context))).build();
            // The 5000 ms timeout is queued before connecting, so a stream that never delivers its
            // final packet still ends in error 2.
            timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_WHAT, 5000);
            eventSource.connect();
        } else {
            // An empty file name leaves the presenter unprepared without calling the callback.
            if (!TextUtils.isEmpty(examPaper.getFileName())) {
                loadExamPage(true, context, examPaper.getFileName());
            }
        }
    }

    // 判断是否就绪
    public boolean isReady() {
        return prepared && !pages.isEmpty() && !questions.isEmpty();
    }

    // 设置当前问题
    public void setCurrentQuestion(Question question) {
        currentQuestion = question;
    }

    @Override
    public void onDownloadFailed(Context context, String message) {
        timeoutHandler.post(() -> {
            ToastHelper.ToastUtils.showToast(context, message);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDownloadSucceeded(Context context, String fileName, InputStream inputStream) {
        // The stream is saved to the cache first, and the posted loadExamPage then reads it back
        // from there.
        FileUtils.saveStreamToCache(context, fileName, inputStream);
        timeoutHandler.post(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadExamPage(false, context, fileName);
        });
    }

    // 最后一包只带总包数，不计入题包
    @Override
    public void onFrame(String msgId, AnswerSheet answerSheet) {
        // Modules are appended in arrival order, which decides the page order built later.
        ExamChildModule examModule = JsonUtils.parseObject(answerSheet.getPayload(), ExamChildModule.class);
        if (examModule.isLastData()) {
            closeEventSource();
            checkPrepared(examModule);
        } else {
            modules.add(examModule);
        }
    }

    @Override
    public void onUploadSucceeded(Context context, UploadFileAdmissionBean bean, String fileName) {
        if (fileLoader != null) {
            HashMap<String, String> params = new HashMap<>();
            StringBuilder url = new StringBuilder();
            // The URL is the OSS domain, then "json", then the file name, joined by the path
            // separator; for domain D and file F that gives D/json/F.
            url.append(bean.oss_domain).append(File.separator).append("json").append(File.separator).append(fileName);
            params.put("examPaperId", String.valueOf(examPaper.getId()));
            params.put("url", url.toString());
            PackOkhttpUtils.postString(context, PackOkhttpUtils.getSUBaseUrl(context) + "services/examv2/api/appExamResource/addMemberExamRecords", params, new RSPCallback(context) {
                @Override
                public void onSuccess(RSPBean response) {
                    if (examPaper != null) {
                        examPaper.setExerciseSnapshotUrl(url.toString());
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (submitCallback != null) {
                        submitCallback.onConfirm(true);
                    }
                }


                @Override
                protected void onFail(RSPBean response) {
                    // A failed server registration is handled the same way as a failed upload.
                    onUploadFailed(context, "上传失败，请检查网络");
                }
            });
        }
    }

    @Override
    public void onUploadFailed(Context context, String message) {
        // Reports onConfirm(false) first, then offers the retry dialog only in forced submit mode.
        timeoutHandler.post(() -> {
            ToastHelper.ToastUtils.showToast(context, message);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (submitCallback != null) {
                submitCallback.onConfirm(false);
            }
            if (submitMode) {
                showFailDialog(context);
            }
        });
    }

    @Override
    public void onError(Throwable t) {
        LogHelper.FileLogger.verbose(TAG, "onError: " + t.toString());
        closeEventSource();
        timeoutHandler.post(() -> {
            // Stream errors are reported as code 1 only before preparation; after that they are
            // only logged.
            if (!prepared) {
                if (callback != null) {
                    callback.onError(1);
                }
            }
        });
    }

    /**
     * The reference is kept after closing, so repeated calls close the same stream again.
     */
    public void closeEventSource() {
        LogHelper.FileLogger.error(TAG, "closeEventSource");
        if (eventSource != null) {
            eventSource.close();

        }
    }

    /**
     * Forced mode shows the wait dialog and submits at once; otherwise the user must confirm, and
     * confirming submits with the loading dialog.
     */
    public void finishExam(Context context, boolean submitMode) {
        this.submitMode = submitMode;
        if (submitMode) {
            showWaitDialog(context);
            submit(false, context);
        } else {
            showConfirmDialog(context);
        }
    }

    public ExamPaperResult getResult() {
        return result;
    }

    @Nullable
    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    @NonNull
    public ExamPaper getExamPaper() {
        return examPaper;
    }

    /**
     * Without a paper it shows a toast, finishes the activity and returns 0.
     */
    public int getLimitTime(Activity cx) {
        if (examPaper == null) {
            ToastHelper.ToastUtils.showToast(cx, "数据错误！");
            cx.finish();
            return 0;
        }
        return examPaper.getLimitTime();
    }
}
