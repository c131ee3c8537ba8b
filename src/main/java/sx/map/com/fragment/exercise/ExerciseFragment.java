/*
 * Shows one practice question: it takes a BigPracticeBean from the fragment arguments, fetches the
 * question with getTitleById, and puts the view for its type into the container. Two RxBus
 * channels drive the rest. A "pratice_answer" event whose key equals this titleId reads the
 * current type view's answer, decides whether to send it, and posts submitAnswer. That request's
 * onFinish sends an "exercise_fragment_refresh" event, which the refresh handler turns into
 * another loadTitle call. loadTitle's success callback sets correctAnswers and doneContents, which
 * the answer handler later reads. Both channels are registered in initData and unregistered in
 * onDestroyView.
 */
package sx.map.com.fragment.exercise;

import android.text.TextUtils;
import android.util.Log;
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
import sx.map.com.bean.BigPracticeBean;
import sx.map.com.bean.DoneNumberAndIsCollection;
import sx.map.com.bean.LookQuestionBean;
import sx.map.com.bean.RefreshFragmentBean;
import sx.map.com.bean.StemBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;

/**
 * 练习Fragment，包含单选、多选、判断、填空、问答五种题型
 */
public class ExerciseFragment extends BaseFragment {
    /**
     * Log tag for the exception caught while a question view is being built.
     */
    public static final String TAG = ExerciseFragment.class.getSimpleName();
    /**
     * Not private because ExerciseFragment_ViewBinding assigns this field and no_data_view
     * directly.
     */
    @BindView(R.id.load_different_fragment)
    FrameLayout load_different_fragment;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;


    /**
     * Created on first use and kept for every loadTitle call, which overwrites the same keys each
     * time.
     */
    private HashMap<String, String> params;

    private String type;
    /**
     * Copied from the arguments bean in loadPractice and reused for both loading and submitting.
     */
    private String titleId, parentId, chapterId, courseId, professionId;//试题id，父id，章节id，课程id，专业id
    /**
     * Each event carries a titleId, and only the fragment showing that question acts on it.
     */
    private io.reactivex.processors.FlowableProcessor<String> answerProcessor; // 接收“提交答案”事件

    private io.reactivex.processors.FlowableProcessor<RefreshFragmentBean> refreshProcessor;//刷新当前Fragment事件

    /**
     * Only the view matching type is created in loadTitle, so the others can stay null and the
     * answer handler checks for that.
     */
    SingleChoiceView singleChoiceView;
    MultiChoiceView multiChoiceView;
    JudgeView judgeView;
    FillView fillView;
    ShortAnswerView shortAnswerView;

    private BigPracticeBean practiceBean;
    private LookQuestionBean lookQuestionBean;

    /**
     * Replaced on every successful load and compared with the user's answer for types 1 to 3.
     */
    private List<String> correctAnswers;//正确答案
    /**
     * Set again on each submit event from the current type view.
     */
    private String[] answer;//用户答案
    /**
     * Sent to the server as a string, and "true" also triggers the practice_error_refresh post
     * after a successful submit.
     */
    private String rightAndWrong;//true表示用户答案正确；false表示用户答案错误
    private String page;//第几道题

    /**
     * Lets a fill-in or short answer be skipped when it matches what the server already holds.
     */
    private List<String> doneContents;//填空题、问答题用户填写的全部答案

    @Override
    public int getLayoutId() {
        return R.layout.older_fragment_exercise_layout;
    }

    @Override
    public void initData() {
        // Both processors must exist before bindAnswerEvents subscribes to them and before
        // onDestroyView unregisters them.
        answerProcessor = RxBus.getInstance().register("pratice_answer");
        refreshProcessor = RxBus.getInstance().register("exercise_fragment_refresh");

        practiceBean = (BigPracticeBean) getArguments().getSerializable("BigPracticeBean");
        // With a null bean nothing is loaded and the container stays empty.
        loadPractice(practiceBean);

        bindAnswerEvents();
    }

    private void loadPractice(BigPracticeBean practiceBean) {
        if (practiceBean != null) {
            titleId = practiceBean.getTitleId();
            chapterId = practiceBean.getChapterId();
            courseId = practiceBean.getCourseId();
            professionId = practiceBean.getProfessionID();
            parentId = practiceBean.getParentId();
            type = practiceBean.getType();
            // Handed to each question view's constructor.
            page = practiceBean.getmPage();
            // 加载题干
            loadTitle(parentId, titleId, null, false);
        }
    }

    @Override
    public void initListener() {
    }

    /**
     * 用户点击提交答案时，RxBus接受事件后，开始将答案提交给服务器后台
     */
    private void bindAnswerEvents() {
        answerProcessor.subscribe(new Consumer<String>() {
            @Override
            public void accept(String requestKey) throws Exception {
                // Every fragment on this channel receives each event; a fragment whose titleId
                // differs, or whose type is empty, ignores it.
                if (!TextUtils.isEmpty(type) && requestKey.equals(titleId)) {
                    // Cleared first so an answer from an earlier event is not sent when no view of
                    // the current type exists.
                    answer = null;
                    switch (type) {//答案匹配
                        case "1"://单选
                            if (singleChoiceView != null) {
                                answer = singleChoiceView.getAnswer();
                            }
                            break;
                        case "2"://多选
                            if (multiChoiceView != null) {
                                answer = multiChoiceView.getAnswer();
                            }
                            break;
                        case "3"://判断
                            if (judgeView != null) {
                                answer = judgeView.getAnswer();
                            }
                            break;
                        case "4"://填空
                            if (fillView != null) {
                                answer = fillView.getAnswer();
                            }
                            break;
                        case "5"://问答
                            if (shortAnswerView != null) {
                                answer = shortAnswerView.getAnswer();
                            }
                            break;
                    }
                    // No view or no entries means there is nothing to submit.
                    if (answer == null || answer.length == 0) {
                        return;
                    }
                    //判断是否是正确答案
                    boolean isAnswer = false;
                    switch (type) {
                        case "1":
                        case "2":
                        case "3":
                            // For choice and true/false questions, whether to submit depends only
                            // on the loaded correct answers being non-empty, not on the result of
                            // the comparison below.
                            if (correctAnswers != null && correctAnswers.size() != 0) {
                                isAnswer = true;
                            }
                            // Compared in any order, as answers come in the order they were chosen.
                            if (LookQuestionViews.sameChoices(Arrays.asList(answer), correctAnswers)) {
                                rightAndWrong = "true";
                            } else {
                                rightAndWrong = "false";
                            }
                            break;
                        case "4":
                        case "5":
                            //如果已有答案，则只有答案和已有答案不一致时，才能提交；否则不需要判断
                            if (doneContents != null && doneContents.size() > 0) {
                                // For example, stored ["a","b"] with answer ["a","b"] sends
                                // nothing, while ["a","c"] is sent. List equality is
                                // order-sensitive.
                                if (!doneContents.equals(Arrays.asList(answer))) {
                                    isAnswer = true;
                                }
                            } else {
                                if (answer != null && answer.length != 0) {
                                    // On a first answer, at least one non-empty entry is needed:
                                    // ["", "x"] is submitted and ["", ""] is not.
                                    for (int i = 0; i < answer.length; i++) {
                                        String s = answer[i];
                                        if (!TextUtils.isEmpty(s)) {
                                            isAnswer = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            //填空题、问答题不判断对错
                            rightAndWrong = "true";
                            break;
                        default:
                            break;
                    }
                    if (isAnswer) {
                        submitAnswer(titleId, chapterId, answer, courseId, professionId, rightAndWrong, type);

                    }
                }
            }
        });
        //刷新当前Fragment事件
        refreshProcessor.subscribe(new Consumer<RefreshFragmentBean>() {
            @Override
            public void accept(RefreshFragmentBean refreshFragmentBean) throws Exception {
                // A direct refresh reloads whatever question this fragment holds, with no titleId
                // check. An isRefresh of "0" reloads only the status; any other value rebuilds the
                // view.
                if (refreshFragmentBean.dirctRefresh) {//直接刷新数据
                    if ("0".equals(refreshFragmentBean.isRefresh)) {
                        loadTitle(parentId, titleId, null, true);
                    } else {
                        loadTitle(parentId, titleId, null, false);
                    }
                } else {
                    // Otherwise only the fragment whose titleId matches reacts, using the same "0"
                    // rule.
                    if (refreshFragmentBean.titleId.equals(titleId)) {//titleId相等，则刷新此Fragment
                        if ("0".equals(refreshFragmentBean.isRefresh)) {
                            loadTitle(parentId, titleId, null, true);
                        } else {
                            loadTitle(parentId, titleId, null, false);
                        }

                    }
                }

            }
        });
    }

    /**
     * 提交答案
     */
    private void submitAnswer(final String titleId, String chapterId, String[] answer, String courseId, String professionId, final String rightAndWrong, String type) {
        // A new map for each submit, kept apart from the params field that loadTitle shares.
        HashMap params = new HashMap<>();//设置传给服务器的键值对

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("titleId", titleId);
        params.put("parentId", parentId);
        params.put("chapterId", chapterId);
        // The answer array itself is stored under contentArr, not a joined string.
        params.put("contentArr", answer);
        params.put("courseId", courseId);
        params.put("professionId", professionId);
        params.put("rightAndWrong", rightAndWrong);
        params.put("type", type);

        ApiClient.post(getActivity(), "/sapp/sapp-api/title/submitAnswer", params, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean bean) {
                // Fill-in and short answers are always marked "true", so their successful submits
                // also post this event.
                if ("true".equals(rightAndWrong)) {
                    RxBus.getInstance().post("practice_error_refresh", true);//当前Fragment中提交答案是正确的，发送事件
                }
            }

            @Override
            protected void onFinish() {
                // Reloads this question's status once the submit request finishes, so counts and
                // stored answers reflect the new answer.
                RxBus.getInstance().send("exercise_fragment_refresh", new RefreshFragmentBean(
                        "0", titleId, parentId, false));//通知刷新当前题目的状态
            }
        });
    }

    /**
     * 根据试题Id，查询试题详情
     *
     * @param refreshTitleId 试题ID
     */
    private void loadTitle(String parentId, String refreshTitleId, final LoadCallback loadCallback, final boolean isRefresh) {
        // Reuses the map from earlier loads, so each key below is overwritten rather than added.
        if (params == null) {
            params = new HashMap<>();
        }

        //试题id不为空时，可加载
        if (!TextUtils.isEmpty(refreshTitleId)) {
            // The entrance value comes from a static field on PracticeSectionActivity, so it
            // follows that activity's current practice type and not this fragment.
            if ("chapter".equals(PracticeSectionActivity.practiceType)) {
                params.put("entrance", "0");
            } else {
                params.put("entrance", "1");
            }
            params.put("chapterId", chapterId);
            params.put("professionId", professionId);
            params.put("parentId", parentId);
            params.put("courseId", courseId);
            params.put("titleId", refreshTitleId);
            params.put("versionNo", "2.2.7");
            // With an empty titleId no request is made and loadCallback is never called.
            ApiClient.post(getActivity(), "/sapp/sapp-api/title/getTitleById", params, new ApiCallback2(getActivity(), false, false) {
                @Override
                public void onSuccess(SxBean bean) {
                    // Switches to the question container before the data is parsed.
                    showState(false, bean);
                    lookQuestionBean = JsonUtils.parseObject(bean.getData(), LookQuestionBean.class);
                    // Stored here for the answer handler, which compares against this list on the
                    // next submit event.
                    correctAnswers = lookQuestionBean.getCorrectAnswerArr();// 练习正确答案
                    // 填空题、问答题用户已填写的答案
                    doneContents = lookQuestionBean.getDoneContentArr();

                    String doneNumber = lookQuestionBean.getDoneNumber();
                    String isCollection = lookQuestionBean.getIsCollection();

                    // An empty count or collection flag is sent as "0" so subscribers never get an
                    // empty string.
                    doneNumber = TextUtils.isEmpty(doneNumber)?"0":doneNumber;
                    isCollection = TextUtils.isEmpty(isCollection)?"0":isCollection;
                    //刷新已做题信息
                    DoneNumberAndIsCollection mDoneNumberAndIsCollection = new DoneNumberAndIsCollection(
                            doneNumber,
                            isCollection,
                            lookQuestionBean.getTitleId() + "", "1", false);
                    StemBean stemBean = new StemBean();
                    stemBean.setStem(lookQuestionBean.getStem());
                    stemBean.setTitleId(lookQuestionBean.getTitleId() + "");
                    // Other screens listen on these two channels for the stem text and the
                    // done-count and collection state.
                    RxBus.getInstance().post("exercise_titleid_stem", stemBean);
                    RxBus.getInstance().post("exercise_done_num", mDoneNumberAndIsCollection);
                    if (!isRefresh) {//刷新只是更改状态，不重新加载View
                        try {
                            if (type != null && !"".equals(type)) {
                                // Old views are removed before the new one is added, so the
                                // container holds only one question view. Fields for other types
                                // keep their last views.
                                load_different_fragment.removeAllViews();
                                switch (type) {
                                    case "1"://单选
                                        singleChoiceView = new SingleChoiceView(getActivity(), lookQuestionBean, page, false);
                                        load_different_fragment.addView(singleChoiceView);
                                        break;
                                    case "2"://多选
                                        multiChoiceView = new MultiChoiceView(getActivity(), lookQuestionBean, page);
                                        load_different_fragment.addView(multiChoiceView);
                                        break;
                                    case "3"://判断
                                        judgeView = new JudgeView(getActivity(), lookQuestionBean, page);
                                        load_different_fragment.addView(judgeView);
                                        break;
                                    case "4"://填空
                                        fillView = new FillView(getActivity(), lookQuestionBean, page);
                                        load_different_fragment.addView(fillView);
                                        break;
                                    case "5"://问答
                                        shortAnswerView = new ShortAnswerView(getActivity(), lookQuestionBean, page);
                                        load_different_fragment.addView(shortAnswerView);
                                        break;
                                    // Uses the single-choice view with its final flag set to true,
                                    // stored in the same singleChoiceView field.
                                    case "6":
                                        singleChoiceView = new SingleChoiceView(getActivity(), lookQuestionBean, page, true);
                                        load_different_fragment.addView(singleChoiceView);

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // A failure while building the view is logged instead of passed to the
                            // network callback.
                            Log.e(TAG, "build question view failed", e);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (loadCallback != null) {
                        loadCallback.onLoadFinish();
                    }
                }

                @Override
                protected void onFailure(SxBean bean) {
                    // Shows the error view in place of the question.
                    showState(true, bean);
                }
            });
        }
    }


    /**
     * 根据请求，展示错误界面和各种题型
     */
    private void showState(boolean isError, SxBean errorSx) {
        // Both views are cleared on unbind, so a response that arrives after the view is destroyed
        // does nothing here.
        if (no_data_view == null || load_different_fragment == null) {
            return;
        }
        if (!isError) {
            no_data_view.setVisibility(View.GONE);
            load_different_fragment.setVisibility(View.VISIBLE);
        } else {
            // An empty code shows the no-network image with the server's text; any code shows the
            // generic section error tip.
            if (TextUtils.isEmpty(errorSx.getCode())) {
                no_data_view.initData(R.mipmap.img_no_net, errorSx.getText());
            } else {
                no_data_view.initData(R.mipmap.course_no_plan, getString(R.string.exercise_practise_section_error_tips));
            }
            no_data_view.setVisibility(View.VISIBLE);
            load_different_fragment.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both channels registered in initData, so events stop reaching this destroyed
        // view.
        RxBus.getInstance().unregister("pratice_answer", answerProcessor);
        RxBus.getInstance().unregister("exercise_fragment_refresh", refreshProcessor);
    }

}
