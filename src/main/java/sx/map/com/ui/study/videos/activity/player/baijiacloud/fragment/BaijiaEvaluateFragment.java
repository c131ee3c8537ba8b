/*
 * Shows, and lets the user submit, a star rating, chosen labels and a short text review for a
 * course lecturer. initData reads the course from the fragment arguments, draws the
 * remaining-characters hint and asks the server for an existing review. If that request succeeds
 * with data, the screen becomes a read-only view of the review; if it fails, the editor opens and
 * the label catalogue is fetched. Rating changes refilter the catalogue and redraw the label
 * checkboxes, and the commit button joins the checked labels and posts the review, then fetches it
 * again. All three requests share one parameter map.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.EvaluateLabelBean;
import sx.map.com.bean.EvaluateLecturerInfoBean;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.util.JsonUtils;
import sx.map.com.util.TextFilter;
import sx.map.com.util.log.LogUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.FlowLayout;
import sx.map.com.view.toast.ToastUtils;

/**
 * 类描述：    百家云课程讲师评价
 */
public class BaijiaEvaluateFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener {

    /**
     * Used as a prefix in the rating log line.
     */
    public static final String TAG = BaijiaEvaluateFragment.class.getSimpleName();

    @BindView(R.id.teacher_ratingbar)
    RatingBar evaluate_ratingbar;
    @BindView(R.id.techer_fl_content)
    FrameLayout fl_content;
    /**
     * Not bound to the layout: renderLabelCheckboxes creates it on first use, reuses it after that
     * and places it inside fl_content.
     */
    FlowLayout flowLayout;
    @BindView(R.id.evaluate_edit)
    EditText evaluate_edit;
    @BindView(R.id.last_content)
    TextView last_content;
    @BindView(R.id.last_num)
    TextView last_num;
    @BindView(R.id.evaluate_commit)
    TextView evaluate_commit;
    @BindView(R.id.evaluate_tips)
    TextView evaluate_tips;
    private CoursePlanBean coursePlan;                    //列表页面传递的参数
    private PublicDetailBean publicDetail;                //详情页面传递的参数
    private Bundle fragmentArgs;
    /**
     * Texts of the currently checked boxes, in the order they were checked; emptied on every
     * redraw and joined with commas on submit.
     */
    private List<String> checkedLabels;
    /**
     * Texts drawn as checkboxes: either the catalogue entries for the current star level, or the
     * labels of an existing review appended to it.
     */
    private List<String> labels;
    /**
     * Filled only when a stored review's label string contains a comma.
     */
    private List<String> evaluatedLabels;
    /**
     * Starts at 5, so a catalogue that loads before the user touches the bar is filtered for five
     * stars; 0 means no checkboxes are drawn.
     */
    private int starLevel = 5;                          //当前评分
    private String liveTime = "";
    private String courseId = "";
    private String lecturerId = "";
    private String courseName = "";
    private String courseDutyId = "";
    /**
     * When true, the lesson name is sent blank and the reload after submit uses an empty courseId.
     */
    private boolean noLesson = false;
    private String pendingText;
    /**
     * Rebuilt from scratch on every commit click.
     */
    private String labelsJoined = "";
    private String courseType = "";

    private String numTip;                                                  //字数提示语
    public static final int MAX_LENGTH = 50;                              //最多输入字符数

    /**
     * Shared by every request. The info and submit calls clear it first, but loadLabels only adds
     * a key, so the label request also carries courseDutyId, courseId and lecturerId left over
     * from the info request.
     */
    private HashMap<String, String> requestParams;
    /**
     * Full label catalogue, one entry per star value; while it is empty, onRatingChanged only
     * records the star.
     */
    private List<EvaluateLabelBean> labelBeans;
    /**
     * Enables or disables each drawn checkbox; set to false once an existing review is shown.
     */
    private boolean editable = true;

    @Override
    public void initData() {
        this.fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            coursePlan = (CoursePlanBean) fragmentArgs.getSerializable("coursePlanBean");
            publicDetail = (PublicDetailBean) fragmentArgs.getSerializable("detailBean");
            // courseType goes into the submit request as type. The branches below fill the ids
            // only when exactly one of the two beans is present; otherwise they stay empty
            // strings.
            courseType = fragmentArgs.getString("type");
            //为列表页评价
            if (publicDetail == null && coursePlan != null) {
                // A non-empty time slot is preferred over the live time.
                if (!TextUtils.isEmpty(coursePlan.getTimeSlot())) {
                    liveTime = coursePlan.getTimeSlot();
                } else {
                    liveTime = coursePlan.getLiveTime();
                }
                lecturerId = coursePlan.getLectruerId();
                courseName = coursePlan.getCourseName();
                courseId = coursePlan.getCourseId();
                courseDutyId = coursePlan.getCoursedutyUid();
                // A missing course type name, or the literal text "null", marks the course as
                // having no lesson.
                noLesson = (TextUtils.isEmpty(coursePlan.getCourseTypeName())) || "null".equals(coursePlan.getCourseTypeName());
            } else if (publicDetail != null && coursePlan == null) {
                //为详情页评价
                if (TextUtils.isEmpty(publicDetail.getLiveStartTime())) {
                    liveTime = "";
                } else {
                    liveTime = publicDetail.getLiveStartTime();
                }
                lecturerId = publicDetail.getLectruerId();
                courseName = publicDetail.getCourseName();
                courseId = publicDetail.getId();
                courseDutyId = publicDetail.getCoursedutyUid();
                // Reviews opened from the detail page are always treated as having no lesson.
                noLesson = true;
            }
        }

        // Created before the rating listener and the first request, so their callbacks find the
        // lists ready.
        evaluatedLabels = new ArrayList<>();
        checkedLabels = new ArrayList<>();
        labels = new ArrayList<>();
        labelBeans = new ArrayList<>();
        requestParams = new HashMap<>();

        evaluate_ratingbar.setOnRatingBarChangeListener(this);

        // The first hint shows the full allowance, e.g. 50 characters left.
        numTip = String.format(getString(R.string.solive_evaluate_edit_num_tip), MAX_LENGTH + "");

        SpannableString spannableString = new SpannableString(this.numTip);
        int indexOfFirst = numTip.indexOf("入");
        int indexOfLast = numTip.indexOf("个");

        // Gray up to and including "入", red from there up to "个" (the span that holds the count),
        // and gray from "个" to the end.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), 0, indexOfFirst + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fa4d32)), indexOfFirst + 1, indexOfLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), indexOfLast, numTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        last_num.setText(spannableString);


        // The outcome of this request decides between the editable form and the read-only view.
        loadLecturerEvaluation(courseDutyId, courseId, lecturerId);
    }

    @Override
    public void initListener() {
        evaluate_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                labelsJoined = "";
                // At least one label is required.
                if (checkedLabels.size() == 0) {
                    ToastUtils.show(getActivity(), "请选择至少一个标签");
                    return;
                }
                // The check uses the untrimmed text, so whitespace-only input passes here and is
                // then sent trimmed to empty.
                if (TextUtils.isEmpty(evaluate_edit.getText().toString())) {
                    ToastUtils.show(getActivity(),getString( R.string.solive_play_course_comment_no_content));
                    return;
                }
                // Checked labels ["a","b"] become "a,b," and then "a,b"; the size check above
                // keeps the substring from running on an empty string.
                for (int i = 0; i < checkedLabels.size(); i++) {
                    labelsJoined = labelsJoined + checkedLabels.get(i) + ",";
                }
                labelsJoined = labelsJoined.substring(0, labelsJoined.length() - 1);
                // The star is sent as text, e.g. "4".
                submitEvaluation(liveTime, evaluate_edit.getText().toString().trim(), courseId, labelsJoined, lecturerId, courseName, starLevel + "", courseType, courseDutyId);


            }
        });
        evaluate_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String inputStr = evaluate_edit.getText().toString();
                // If filtering changes the text, setText replaces it and the cursor moves to the
                // end. setText calls this watcher again with text that already matches, so the
                // replacement stops there.
                String inputFilter = TextFilter.filter(inputStr);
                if (!inputFilter.equals(inputStr)) {
                    evaluate_edit.setText(inputFilter);
                    evaluate_edit.setSelection(inputFilter.length());
                }
                // 12 characters leave 38. A negative result, e.g. 53 characters giving -3, returns
                // early, and the counter keeps its last value.
                int leftNum = MAX_LENGTH - inputFilter.length();
                if (leftNum < 0) {
                    return;
                }
                numTip = String.format(getString(R.string.solive_evaluate_edit_num_tip), leftNum + "");

                SpannableString spannableString = new SpannableString(numTip);
                int indexOfFirst = numTip.indexOf("入");
                int indexOfLast = numTip.indexOf("个");
                // Same three-part coloring as in initData, so only the count appears in red.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), 0, indexOfFirst + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fa4d32)), indexOfFirst + 1, indexOfLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), indexOfLast, numTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                last_num.setText(spannableString);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 提交评价
     *
     * @param liveTime   直播课为直播时间
     */
    private void submitEvaluation(String liveTime, String content, String courseId, String label, String lecturerId, String lesson, String star, String type, String courseDutyId) {
        // Cleared so that keys left over from the label request are not sent.
        requestParams.clear();
        //直播时间
        requestParams.put("broadcastTime", liveTime);
        //评价内容
        requestParams.put("content", content);
        requestParams.put("courseDutyId", courseDutyId);
        //课程ID
        requestParams.put("courseId", courseId);
        //评价标签
        requestParams.put("labels", label);
        requestParams.put("lecturerId", lecturerId);
        //课程名称
        requestParams.put("lesson", noLesson ? "" : lesson);
        //评分
        requestParams.put("star", star);
        //课程类型
        requestParams.put("type", type);

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/evaluate/evaluLecturer", requestParams, new RSPCallback(getActivity(), false, true) {
            @Override
            public void onSuccess(RSPBean r) {
                ToastUtils.show(getActivity(), "提交成功");
                // Cleared so the reload adds the stored review's labels to an empty list rather
                // than to the catalogue labels.
                labels.clear();
                // Fetches the review just saved, which switches the screen to the read-only view.
                loadLecturerEvaluation(courseDutyId, noLesson ? "" : courseId, lecturerId);
            }
        });
    }

    /**
     * 获取评价标签
     */
    private void loadLabels(String tag) {
        // Added to whatever the map already holds; the only caller passes "1".
        requestParams.put("evaluateTarget", tag);
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/evaluate/label", requestParams, new RSPCallback(getActivity(), false) {
            @Override
            public void onSuccess(RSPBean r) {
                // Stores the catalogue and draws the labels for the current star level. Later
                // rating changes refilter it in onRatingChanged.
                labelBeans.clear();
                labelBeans.addAll(JsonUtils.parseList(r.getData(), EvaluateLabelBean.class));
                labels.clear();
                labels.addAll(filterLabelsByStar(labelBeans));
                // At star level 0, the labels are stored but not drawn.
                if (starLevel != 0) {
                    renderLabelCheckboxes();
                }
            }
        });
    }

    /**
     * 获取已有课程评价
     */
    private void loadLecturerEvaluation(String coursedutyUid, String courseId, String lectruerId) {
        // The same three identifiers are also sent on the label request that follows a failure.
        requestParams.clear();
        requestParams.put("courseDutyId", coursedutyUid);
        requestParams.put("courseId", courseId);
        requestParams.put("lecturerId", lectruerId);
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/evaluate/getEvaluLecturerInfo", requestParams, new RSPCallback(getActivity(), false) {
            @Override
            protected void onFail(RSPBean r) {
                //未评价时允许评价
                if (last_num != null) {
                    last_num.setVisibility(View.VISIBLE);
                }
                if (evaluate_commit != null) {
                    evaluate_commit.setVisibility(View.VISIBLE);
                }
                if (last_content != null) {
                    last_content.setVisibility(View.GONE);
                }
                if (evaluate_edit != null) {
                    evaluate_edit.setVisibility(View.VISIBLE);
                }
                if (evaluate_ratingbar != null) evaluate_ratingbar.setIsIndicator(false);
                editable = true;
                // The catalogue is fetched only on this path, when there is no stored review.
                loadLabels("1");
            }

            @Override
            public void onSuccess(RSPBean r) {

                // Only the first entry is used. An empty or null list leaves the screen unchanged
                // and fetches no labels.
                List<EvaluateLecturerInfoBean> infos = JsonUtils.parseList(r.getData(), EvaluateLecturerInfoBean.class);
                if (infos != null && infos.size() > 0) {
                    EvaluateLecturerInfoBean infoBean = infos.get(0);
                    // setRating also calls onRatingChanged. That updates starLevel and, if the
                    // catalogue is already loaded, refills labels with that star's catalogue
                    // before the review labels are appended below.
                    evaluate_ratingbar.setRating(Float.valueOf(infoBean.getStar()));
                    evaluate_ratingbar.setIsIndicator(true);
                    evaluatedLabels.clear();
                    String lableStorage = infoBean.getEvaluationLabels();
                    // "a,b" adds two labels; "a" adds one and leaves evaluatedLabels empty.
                    if (lableStorage.contains(",")) {
                        String[] labels = lableStorage.split(",");
                        evaluatedLabels.addAll(Arrays.asList(labels));
                        BaijiaEvaluateFragment.this.labels.addAll(evaluatedLabels);
                    } else {
                        BaijiaEvaluateFragment.this.labels.add(lableStorage);
                    }

                    // Set before rendering so the redrawn checkboxes come out disabled; rendering
                    // also empties checkedLabels.
                    editable = false;
                    renderLabelCheckboxes();
                    //设置已评价内容
                    if (!TextUtils.isEmpty(infoBean.getEvaluationContent())) {
                        last_content.setText("评价内容：" + infoBean.getEvaluationContent());
                    }

                    //显示已评价提示并隐藏输入框
                    evaluate_tips.setText("已评价");
                    last_content.setVisibility(View.VISIBLE);
                    evaluate_edit.setVisibility(View.GONE);
                    // INVISIBLE keeps the button's space in the layout, while the hidden input
                    // uses GONE.
                    evaluate_commit.setVisibility(View.INVISIBLE);
                    if (last_num != null) {
                        last_num.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 动态渲染标签
     */
    private void renderLabelCheckboxes() {
        // Created once and refilled on each call.
        if (flowLayout == null) {
            flowLayout = new FlowLayout(getActivity());
        }
        // Every checkbox is recreated unchecked, so the old selection is dropped along with it.
        checkedLabels.clear();
        // The flow layout is detached from the frame and emptied before it is filled again and
        // re-added below.
        fl_content.removeAllViews();
        flowLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // The item layout's root view must be a CheckBox, or this cast fails.
            CheckBox checkBox = (CheckBox) View.inflate(getActivity(), R.layout.course_item_solive_evaluate_content, null);
            checkBox.setText(labels.get(i));
            checkBox.setEnabled(editable);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Updates checkedLabels first, then sets a darker text color when checked and
                    // a lighter one when unchecked.
                    onLabelCheckedChanged(isChecked, checkBox.getText().toString());
                    if (isChecked) {
                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                    } else {
                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                    }
                }
            });

            flowLayout.addView(checkBox);
        }
        fl_content.addView(flowLayout);

    }

    /**
     * 从全部标签中筛选当前几星的标签
     */
    private List<String> filterLabelsByStar(List<EvaluateLabelBean> labels) {
        // With starLevel 4 and a four-star entry "a,b", the result is [a, b]. Entries for other
        // stars are skipped, and several entries with the same star are concatenated in catalogue
        // order.
        List<String> nowLabels = new ArrayList();
        int size = labels.size();
        for (int x = 0; x < size; x++) {
            EvaluateLabelBean evaluateLabelBean = labels.get(x);
            if (starLevel == evaluateLabelBean.getStar()) {
                String lableStorage = evaluateLabelBean.getLabels();
                if (lableStorage.contains(",")) {
                    String[] labelArray = lableStorage.split(",");
                    nowLabels.addAll(Arrays.asList(labelArray));
                } else {
                    nowLabels.add(lableStorage);
                }
            }
        }

        return nowLabels;
    }

    private void onLabelCheckedChanged(boolean checked, String label) {
        if (checked) {
            checkedLabels.add(label);
        } else {
            // remove drops the first equal text, so duplicate label texts share one entry at a
            // time.
            checkedLabels.remove(label);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        LogUtils.d(TAG + "当前评分：" + ratingBar.getRating());
        // The cast truncates, so a rating of 3.5 becomes 3.
        starLevel = (int) ratingBar.getRating();
        if (labelBeans == null || labelBeans.size() == 0) {
            return;
        }
        if (labels == null) {
            return;
        }

        // At 0 the selection is cleared and labels is refilled, but no redraw follows, so the
        // checkboxes already on screen are left as they were.
        if (starLevel == 0) {
            checkedLabels.clear();
        }
        labels.clear();
        labels.addAll(filterLabelsByStar(labelBeans));
        if (starLevel == 0) {
            return;
        }
        if (labels != null) {
            renderLabelCheckboxes();
        }

    }


    @Override
    public int getLayoutId() {
        // The layout whose views the binding class looks up.
        return R.layout.course_fragment_solive_evaluate;
    }
}
