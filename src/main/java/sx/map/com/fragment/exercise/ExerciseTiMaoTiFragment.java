/*
 * Shows one practice question whose kind and ids come from a serialized bean in the fragment
 * arguments, and submits the learner's answer when a matching event arrives on the bus. initData
 * registers the answer stream, copies the bean's ids into fields, loads the question and then
 * subscribes. The load builds one answer view for the question type inside the frame and publishes
 * the stem and done count on the bus. The subscriber reads that view's answer, grades choice and
 * judge questions against the loaded correct answers, and sends it to the server, after which a
 * refresh event is posted. The stream is unregistered in onDestroyView.
 */
package sx.map.com.fragment.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeSectionActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.DoneNumberAndIsCollection;
import sx.map.com.bean.LookQuestionBean;
import sx.map.com.bean.RefreshFragmentBean;
import sx.map.com.bean.SmallDetailPracticeBean;
import sx.map.com.bean.StemBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;

public class ExerciseTiMaoTiFragment extends BaseFragment {

    public static final String TAG = ExerciseTiMaoTiFragment.class.getSimpleName();

    private SmallDetailPracticeBean practiceBean;
    @BindView(R.id.load_different_fragment)
    FrameLayout load_different_fragment;



    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    private LookQuestionBean question;

    /**
     * Only the view matching the current type is created by loadQuestion; the others stay null,
     * which is why the subscriber null-checks each one before reading its answer.
     */
    SingleChoiceView singleChoiceView;
    MultiChoiceView multiChoiceView;
    JudgeView judgeView;
    FillView fillView;
    ShortAnswerView shortAnswerView;
    /**
     * requestParams is created once and reused, so each load overwrites the same keys rather than
     * building a fresh map.
     */
    private HashMap<String, String> requestParams, cacheParams;
    private io.reactivex.processors.FlowableProcessor<String> answerStream;
    private String titleId;
    private String chapterId;
    private String courseId;
    private String professionId;
    private String parentId;
    private String type;
    private String rightAndWrong;
    private String doneNumber;
    /**
     * Both lists come from the loaded question and are read later by the answer subscriber; until
     * the load succeeds they are null.
     */
    private List<String> correctAnswers, doneContents;
    private String[] answer;
    /**
     * Keeps "1" only when no bean is supplied; otherwise the bean's value replaces it.
     */
    private String smallNo = "1";

    @Override
    public int getLayoutId() {
        return R.layout.older_fragment_exercise_layout;
    }

    @Override
    public void initData() {
        // Registered before applyPracticeBean and subscribeAnswers because subscribeAnswers
        // subscribes to this stream and would fail on null.
        answerStream = RxBus.getInstance().register("practice_answer_timaoti");
        practiceBean = (SmallDetailPracticeBean) getArguments().getSerializable("SmallDetailPracticeBean");
        applyPracticeBean(practiceBean);
        subscribeAnswers();
    }

    /**
     * With a null bean nothing is loaded and type stays null, so every later answer event is
     * ignored.
     */
    private void applyPracticeBean(SmallDetailPracticeBean practiceBean) {
        if (practiceBean != null) {
            titleId = practiceBean.getTitleId();
            chapterId = practiceBean.getChapterId();
            courseId = practiceBean.getCourseId();
            professionId = practiceBean.getProfessionID();
            parentId = practiceBean.getParentId();
            type = practiceBean.getType();
            smallNo = practiceBean.getSmallNo();
            loadQuestion(parentId, titleId, null);
        }
    }

    @Override
    public void initListener() {

    }

    // 收到本题的提交事件时，取出当前题型视图中的答案并提交
    private void subscribeAnswers() {
        answerStream.subscribe(new Consumer<String>() {
            @Override
            public void accept(String titleId) throws Exception {
                // Events carry a titleId, and only the one naming this fragment's question is
                // handled.
                if (TextUtils.isEmpty(type) || !titleId.equals(ExerciseTiMaoTiFragment.this.titleId))
                    return;
                answer = null;
                boolean shouldSubmit = true;
                switch (type) {
                    case "1":
                        if (singleChoiceView != null) {
                            answer = singleChoiceView.getAnswer();
                        }
                        break;
                    case "2":
                        if (multiChoiceView != null) {
                            answer = multiChoiceView.getAnswer();
                        }
                        break;
                    case "3":
                        if (judgeView != null) {
                            answer = judgeView.getAnswer();
                        }
                        break;
                    case "4":
                        if (fillView != null) {
                            answer = fillView.getAnswer();
                        }
                        break;
                    case "5":
                        if (shortAnswerView != null) {
                            answer = shortAnswerView.getAnswer();
                        }
                        break;
                }
                // No view for the type, or an empty answer, ends handling without grading or
                // submitting.
                if (answer == null || answer.length == 0) return;
                switch (type) {
                    case "1":
                    case "2":
                    case "3":
                        // Choice and judge answers are graded by ordered list equality: correct
                        // ["A","C"] against {"A","C"} gives "true", but {"C","A"} gives "false".
                        // With no correct answers loaded, the grade is still set but nothing is
                        // submitted.
                        if (correctAnswers == null || correctAnswers.size() == 0) {
                            shouldSubmit = false;
                        }
                        if (correctAnswers != null && correctAnswers.equals(Arrays.asList(answer))) {
                            rightAndWrong = "true";
                        } else {
                            rightAndWrong = "false";
                        }
                        break;
                    case "4":
                    case "5":
                        // Fill and short answers already saved on the server are not resent when
                        // unchanged. Otherwise at least one non-empty entry is needed: {"", "x"}
                        // is submitted, {"", ""} is not.
                        if (doneContents != null && doneContents.size() > 0) {
                            if (doneContents.equals(Arrays.asList(answer))) {
                                shouldSubmit = false;
                            }
                        } else {
                            if (answer == null || answer.length == 0) {
                                shouldSubmit = false;
                            } else {
                                shouldSubmit = false;
                                for (int i = 0; i < answer.length; i++) {
                                    if (!TextUtils.isEmpty(answer[i])) {
                                        shouldSubmit = true;
                                    }
                                }
                            }
                        }
                        rightAndWrong = "true";//填空题、简答题均记为做对
                        break;
                }
                if (shouldSubmit)
                    submitAnswer(ExerciseTiMaoTiFragment.this.titleId, ExerciseTiMaoTiFragment.this.chapterId,
                            ExerciseTiMaoTiFragment.this.answer, ExerciseTiMaoTiFragment.this.courseId,
                            ExerciseTiMaoTiFragment.this.professionId, ExerciseTiMaoTiFragment.this.rightAndWrong,
                            ExerciseTiMaoTiFragment.this.type);
            }
        });
    }

    /**
     * The parentId sent is the fragment's field, not a parameter, so it is the one copied from the
     * bean.
     */
    private void submitAnswer(final String titleId, String chapterId, String[] answer, String courseId, String professionId, String rightAndWrong,final String type) {
        HashMap<String, Object> answerParams = new HashMap<>();
        if (answerParams == null) {
            answerParams = new HashMap<>();
        }
        answerParams.put("titleId", titleId);
        answerParams.put("chapterId", chapterId);
        answerParams.put("parentId", parentId);
        // The whole answer array is sent under one key, one entry per blank or option.
        answerParams.put("contentArr", answer);
        answerParams.put("courseId", courseId);
        answerParams.put("professionId", professionId);
        answerParams.put("rightAndWrong", rightAndWrong);
        answerParams.put("type", type);


        ApiClient.request(getActivity(),"/sapp/sapp-api/title/submitAnswer",  answerParams, new ApiCallback2(getActivity(), false, false) {
            @Override
            protected void onFinish() {
                // The refresh event is posted from onFinish, while onSuccess ignores the response,
                // so listeners are told about this question whatever the body contains.
                RxBus.getInstance().post("exercise_fragment_refresh", new RefreshFragmentBean("0", titleId, parentId, true));
            }

            @Override
            public void onSuccess(SxBean sxBean) {
            }
        });

    }

    private void loadQuestion(String parentId, String titleId, final LoadCallback callback) {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        // With an empty titleId no request is made and the callback's onComplete is never called.
        if (!TextUtils.isEmpty(titleId)) {
        // The entrance value depends on a static practice type kept by PracticeSectionActivity:
        // "0" for chapter practice, "1" for anything else.
        if("chapter".equals(PracticeSectionActivity.practiceType)){
            requestParams.put("entrance", "0");
        }else{
            requestParams.put("entrance", "1");
        }
            requestParams.put("chapterId", chapterId);
            requestParams.put("professionId", professionId);
            requestParams.put("parentId", parentId);
            requestParams.put("courseId", courseId);
            requestParams.put("titleId", titleId);
            requestParams.put("versionNo", "2.2.7");


            ApiClient.request(getActivity(), "/sapp/sapp-api/title/getTitleById", requestParams, new ApiCallback2(getActivity(),false,false) {
                 @Override
                 public void onSuccess(SxBean sxBean) {
                     // The content area is shown before parsing, so a parse or view failure below
                     // leaves an empty but visible frame.
                     showLoadState(false, sxBean);
                     question = JsonUtils.fromJson(sxBean.getData(), LookQuestionBean.class);
                     correctAnswers = question.getCorrectAnswerArr();
                     doneContents = question.getDoneContentArr();
                     doneNumber = question.getDoneNumber();
                     String isCollection = question.getIsCollection();
                     // Missing counts and collection flags default to "0" before being published
                     // with the stem.
                     if (TextUtils.isEmpty(doneNumber)) {
                         doneNumber = "0";
                     }
                     if (TextUtils.isEmpty(isCollection)) {
                         isCollection = "0";
                     }
                     DoneNumberAndIsCollection doneNumberAndIsCollection = new DoneNumberAndIsCollection(doneNumber, isCollection, question.getTitleId() + "", "0", true);
                     StemBean stemBean = new StemBean();
                     stemBean.setStem(question.getStem());
                     stemBean.setTitleId(question.getTitleId() + "");
                     RxBus.getInstance().send("exercise_titleid_stem", stemBean);
                     RxBus.getInstance().send("exercise_done_num", doneNumberAndIsCollection);
                     try {
                         // With no type the stem and done count are still published, but no answer
                         // view is built.
                         if(type==null||"".equals(type)){
                             return;
                         }
                         // Cleared first so that a repeated load replaces the previous answer view
                         // instead of stacking a second one.
                         load_different_fragment.removeAllViews();
                         switch (type) {
                             case "1":
                                 singleChoiceView = new SingleChoiceView(getActivity(), question, smallNo, false);
                                 load_different_fragment.addView(singleChoiceView);
                                 break;
                             case "2":
                                 multiChoiceView = new MultiChoiceView(getActivity(), question, smallNo);
                                 load_different_fragment.addView(multiChoiceView);
                                 break;
                             case "3":
                                 judgeView = new JudgeView(getActivity(), question, smallNo);
                                 load_different_fragment.addView(judgeView);
                                 break;
                             case "4":
                                 fillView = new FillView(getActivity(), question, smallNo);
                                 load_different_fragment.addView(fillView);
                                 break;
                             case "5":
                                 shortAnswerView = new ShortAnswerView(getActivity(), question, smallNo);
                                 load_different_fragment.addView(shortAnswerView);
                                 break;
                             // An unknown type falls back to a single-choice view with an empty
                             // smallNo.
                             default:
                                 singleChoiceView = new SingleChoiceView(getActivity(), question, "", false);
                                 load_different_fragment.addView(singleChoiceView);
                                 break;
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }

                 @Override
                 protected void onFail(SxBean sxBean) {
                     showLoadState(true, sxBean);
                 }

                 @Override
                 public void onFinish() {
                     // The optional callback is notified from onFinish; applyPracticeBean passes
                     // null.
                     if (callback != null) {
                         callback.onComplete();
                     }
                 }
             });
        }
    }

 private void showLoadState(boolean isError, SxBean apiResult) {
        // Both views must still be bound; if either is null the load result changes nothing on
        // screen.
        if (no_data_view != null && load_different_fragment != null) {
            if (!isError) {
                no_data_view.setVisibility(View.GONE);
                load_different_fragment.setVisibility(View.VISIBLE);
            } else {
                // An empty error code shows the no-network image with the server text; any code
                // shows the generic section error tip instead.
                if (TextUtils.isEmpty(apiResult.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, apiResult.getText());
                } else {
                    no_data_view.initData(R.mipmap.course_no_plan, getString(R.string.exercise_practise_section_error_tips));
                }
                no_data_view.setVisibility(View.VISIBLE);
                load_different_fragment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same key and processor as the register call in initData.
        RxBus.getInstance().unregister("practice_answer_timaoti",answerStream);
    }


}
