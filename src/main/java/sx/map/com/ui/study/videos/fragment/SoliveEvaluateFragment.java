/*
 * Lets a student rate a live lesson's lecturer and, when there are any, its assistants, using star
 * bars, selectable label checkboxes and optional text. It also shows an earlier evaluation
 * read-only. initViews2 reads the lesson from a course-plan or public-detail argument and asks the
 * server for existing evaluations. A failed response opens the editable form and loads the label
 * options; a non-empty success fills the bars and labels from the stored evaluation and hides the
 * editor. Changing a rating re-filters that side's label options by star and re-renders them.
 * Submitting posts both evaluations and then reloads them, which switches the page to read-only.
 */
package sx.map.com.ui.study.videos.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.EvaluateAllPeopleInfoBean;
import sx.map.com.bean.EvaluateLabelBean;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import map.com.utils.TextFilterUtils;
import map.com.utils.StringUtils;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.DateUtils;
import sx.map.com.view.FlowLayout;
import sx.map.com.view.toast.ToastUtils;

/**
 * 直播单节课的评价页面
 */
@SuppressLint("NonConstantResourceId")
public class SoliveEvaluateFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener {
    /**
     * Character count above which the counter text stops updating.
     */
    private static final int MAX_CONTENT_LENGTH = 50;
    public static final String TAG = SoliveEvaluateFragment.class.getSimpleName();

    @BindView(R.id.teacher_rating_bar)
    RatingBar mTeacherRatingBar;
    @BindView(R.id.assistant_rating_bar)
    RatingBar mAssistantRatingBar;
    @BindView(R.id.teacher_fl_content)
    ViewGroup teacher_fl_content;
    @BindView(R.id.assistant_fl_content)
    ViewGroup mAssistantFlContent;
    @BindView(R.id.evaluate_edit)
    EditText evaluate_edit;
    @BindView(R.id.evaluate_tips)
    TextView evaluate_tips;
    @BindView(R.id.last_content)
    TextView last_content;
    @BindView(R.id.evaluate_commit)
    TextView evaluate_commit;
    @BindView(R.id.last_num)
    TextView last_num;
    @BindView(R.id.assistant_eva_container)
    View mAssistantEvaContainer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Formatted counter text. Its part before the first slash and its part after it get different
     * colors.
     */
    private String evaluateTip;
    /**
     * Lesson start time parsed in initViews2. It stays null for public-detail lessons or when no
     * start time is given, and is sent as it is.
     */
    private Date broadcastTime;

    /**
     * Checked label texts for each side. Every re-render clears them, so changing the stars drops
     * earlier picks.
     */
    private final List<String> selectedTeacherLabels = new ArrayList<>();
    private final List<String> selectedAssistantLabels = new ArrayList<>();
    /**
     * Label texts currently offered as checkboxes, either filtered by star from allLabels or taken
     * from a stored evaluation.
     */
    private final List<String> teacherLabelOptions = new ArrayList<>();
    private final List<String> assistantLabelOptions = new ArrayList<>();
    /**
     * Full label list from the server. It stays empty until loadLabels succeeds, and rating
     * changes are ignored while it is empty.
     */
    private final List<EvaluateLabelBean> allLabels = new ArrayList<>();
    /**
     * This map is shared. submitEvaluation and loadLabels both clear it before filling it.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    /**
     * Both ratings default to five stars. They choose the first label set shown and are sent on
     * submit.
     */
    private int teacherStar = 5;
    private int assistantStar = 5;
    private String courseId = "";
    private String lecturerId = ""; //教师的Id
    private String courseName = ""; //课节名称
    private String courseDutyId = ""; //课节的开课关系id
    /**
     * When true, submit sends an empty lesson name. It is set for public lessons and for plans
     * whose course type name is empty or the text null.
     */
    private boolean lessonHidden = false;
    /**
     * Bundle value; "1" together with at least one assistant id turns on the assistant part of the
     * form.
     */
    private String type = "";
    /**
     * Applied to every checkbox on both sides when they are rendered. It is false while a stored
     * evaluation is shown.
     */
    public boolean teacherEditable = true;


    private final List<String> assistantIds = new ArrayList<>();


    /**
     * Rebuilds the assistant label area: it clears the selection and old views and inflates one
     * checkbox per option into a new FlowLayout. Each checkbox adds or removes its own text in
     * selectedAssistantLabels as it is checked, so the list follows the visible checks.
     */
    private void renderAssistantLabels() {
        FlowLayout flowLayout = new FlowLayout(getActivity());
        selectedAssistantLabels.clear();
        mAssistantFlContent.removeAllViews();
        for (int i = 0; i < assistantLabelOptions.size(); i++) {
            CheckBox checkBox = (CheckBox) View.inflate(getActivity(), R.layout.course_item_solive_evaluate_content, null);
            checkBox.setText(assistantLabelOptions.get(i));
            checkBox.setEnabled(teacherEditable);
            checkBox.setOnCheckedChangeListener((checkView, isChecked) -> updateSelectedLabels(isChecked, checkBox.getText().toString(), selectedAssistantLabels));
            flowLayout.addView(checkBox);
        }
        mAssistantFlContent.addView(flowLayout);
    }

    /**
     * Teacher counterpart of renderAssistantLabels, filling selectedTeacherLabels.
     */
    private void renderTeacherLabels() {
        FlowLayout flowLayout = new FlowLayout(getActivity());
        selectedTeacherLabels.clear();
        teacher_fl_content.removeAllViews();
        for (int i = 0; i < teacherLabelOptions.size(); i++) {
            CheckBox checkBox = (CheckBox) View.inflate(getActivity(), R.layout.course_item_solive_evaluate_content, null);
            checkBox.setText(teacherLabelOptions.get(i));
            checkBox.setEnabled(teacherEditable);
            checkBox.setOnCheckedChangeListener((checkView, isChecked) -> updateSelectedLabels(isChecked, checkBox.getText().toString(), selectedTeacherLabels));
            flowLayout.addView(checkBox);
        }
        teacher_fl_content.addView(flowLayout);
    }

    /**
     * Refills the shared map and posts both evaluations in one request. The plain star and labels
     * keys carry the assistant values, and the lecturer values go under the lecturer-prefixed
     * keys. Stars are sent as strings, so 4 becomes "4". On success the evaluations are reloaded,
     * which shows the saved result read-only.
     */
    private void submitEvaluation(String evaluateEdit, String courseId, String lecturerLabels, String lecturerId,
                                  String courseName, String type, String courseDutyId, String assistantLabel) {
        params.clear();
        params.put("star", "" + assistantStar);
        params.put("labels", assistantLabel);
        params.put("content", evaluateEdit);
        params.put("courseId", courseId);
        params.put("assistantIdList", assistantIds);
        params.put("courseDutyId", courseDutyId);
        params.put("lesson", lessonHidden ? "" : courseName);
        params.put("broadcastTime", broadcastTime);
        params.put("mideaType", "1");

        params.put("lecturerStar", "" + teacherStar);
        params.put("lecturerLabels", lecturerLabels);
        params.put("lecturerId", lecturerId);
        params.put("type", type);

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/evaluate/evaluLecturerAndAssistant", params, new RSPCallback(getActivity()) {
            @Override
            protected void onFail(RSPBean rspBean) {
                ToastUtils.showToast(mContext, "评价失败");
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                ToastUtils.showToast(mContext, "发布成功");
                loadEvaluations(courseDutyId, courseId, assistantIds, lecturerId);
            }
        });
    }

    /**
     * 加载评价标签
     */
    private void loadLabels() {
        // Keys left from an earlier submitEvaluation are cleared so only evaluateTarget is sent.
        params.clear();
        params.put("evaluateTarget", "1");
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/evaluate/label", params, new RSPCallback<EvaluateLabelBean>(getActivity()) {
            @Override
            public void onSuccess(List<EvaluateLabelBean> evaluateLabelBeans) {
                allLabels.clear();
                if (evaluateLabelBeans != null) {
                    allLabels.addAll(evaluateLabelBeans);
                }
                teacherLabelOptions.clear();
                teacherLabelOptions.addAll(filterLabelsByStar(teacherStar, allLabels));
                renderTeacherLabels();
                assistantLabelOptions.clear();
                assistantLabelOptions.addAll(filterLabelsByStar(assistantStar, allLabels));
                renderAssistantLabels();
            }
        });
    }

    /**
     * Builds its own local map, so the shared params are left as they are. It asks for the stored
     * evaluations of this lesson's lecturer and assistants.
     */
    private void loadEvaluations(String courseDutyId, String courseId, List<String> assistantIds, String lecturerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseDutyId", courseDutyId);
        params.put("courseId", courseId);
        params.put("assistantIdList", assistantIds);
        params.put("lecturerId", lecturerId);

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/evaluate/getEvaluAssistantInfo", params, new RSPCallback<EvaluateAllPeopleInfoBean>(getActivity()) {
            @Override
            protected void onFail(RSPBean rspBean) {
                if (last_num != null) {
                    last_num.setVisibility(View.VISIBLE);
                    if (evaluate_commit != null) {
                        evaluate_commit.setVisibility(View.VISIBLE);
                    }
                    if (last_content != null) {
                        last_content.setVisibility(View.GONE);
                    }
                    if (evaluate_edit != null) {
                        evaluate_edit.setVisibility(View.VISIBLE);
                    }
                    if (mTeacherRatingBar != null) {
                        mTeacherRatingBar.setIsIndicator(false);
                    }
                    teacherEditable = true;
                    loadLabels();

                    if ("1".equals(type) && !SoliveEvaluateFragment.this.assistantIds.isEmpty()) {
                        if (mAssistantEvaContainer != null) {
                            mAssistantEvaContainer.setVisibility(View.VISIBLE);
                        }
                        if (mAssistantRatingBar != null) {
                            mAssistantRatingBar.setIsIndicator(false);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(List<EvaluateAllPeopleInfoBean> evaluateAllPeopleInfoBeans) {
                if (evaluateAllPeopleInfoBeans.size() > 0) {
                    EvaluateAllPeopleInfoBean teacherBean = evaluateAllPeopleInfoBeans.get(0);

                    // setRating also fires onRatingChanged, which may render star-filtered labels
                    // first. The stored labels rendered below replace them.
                    mTeacherRatingBar.setRating(teacherBean.getStar());
                    mTeacherRatingBar.setIsIndicator(true);

                    teacherLabelOptions.clear();
                    List<String> teacherLabels = new ArrayList<>();
                    String labels = teacherBean.getEvaluationLabels();
                    // Splits stored labels on commas, so "a,b" gives two options. Without a comma
                    // the whole string becomes one option.
                    if (labels.contains(",")) {
                        String[] split = labels.split(",");
                        teacherLabels.addAll(Arrays.asList(split));
                        teacherLabelOptions.addAll(teacherLabels);
                    } else {
                        teacherLabelOptions.add(labels);
                    }
                    // Set before rendering so these checkboxes, and the assistant ones rendered
                    // below, come out disabled.
                    teacherEditable = false;
                    renderTeacherLabels();

                    // last_content keeps its earlier text when the stored content is empty.
                    if (!TextUtils.isEmpty(teacherBean.getEvaluationContent())) {
                        last_content.setText(String.format("评价内容：%s", teacherBean.getEvaluationContent()));
                    }
                    evaluate_tips.setVisibility(View.VISIBLE);
                    evaluate_tips.setText("我的评价");
                    last_content.setVisibility(View.VISIBLE);
                    evaluate_edit.setVisibility(View.GONE);
                    // INVISIBLE hides the button but keeps its space in the layout.
                    evaluate_commit.setVisibility(View.INVISIBLE);
                    if (last_num != null) {
                        last_num.setVisibility(View.GONE);
                    }

                    // A single entry means only the lecturer has an evaluation, so the assistant
                    // area is hidden.
                    if (evaluateAllPeopleInfoBeans.size() == 1) {
                        mAssistantEvaContainer.setVisibility(View.GONE);
                    } else {
                        if (mAssistantEvaContainer != null) {
                            mAssistantEvaContainer.setVisibility(View.VISIBLE);
                        }

                        EvaluateAllPeopleInfoBean assInfo = evaluateAllPeopleInfoBeans.get(1);
                        mAssistantRatingBar.setRating(assInfo.getStar());
                        mAssistantRatingBar.setIsIndicator(true);

                        assistantLabelOptions.clear();
                        List<String> assistantLabel = new ArrayList<>();
                        String assLabels = assInfo.getEvaluationLabels();
                        if (assLabels.contains(",")) {
                            String[] split = assLabels.split(",");
                            assistantLabel.addAll(Arrays.asList(split));
                            assistantLabelOptions.addAll(assistantLabel);
                        } else {
                            assistantLabelOptions.add(assLabels);
                        }
                        renderAssistantLabels();
                    }
                }
            }
        });
    }

    /**
     * Collects label texts from each bean whose star equals the given one, splitting on commas.
     * With star 4 and beans (4, "clear,patient") and (5, "fun"), the result is [clear, patient].
     * Input order and duplicates are kept.
     */
    private List<String> filterLabelsByStar(int star, List<EvaluateLabelBean> labels) {
        int size = labels.size();
        List<String> filterLabels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            EvaluateLabelBean evaluateLabelBean = labels.get(i);
            if (star == evaluateLabelBean.getStar()) {
                String[] split;
                if (evaluateLabelBean.getLabels().contains(",")) {
                    split = evaluateLabelBean.getLabels().split(",");
                    filterLabels.addAll(Arrays.asList(split));
                } else {
                    filterLabels.add(evaluateLabelBean.getLabels());
                }
            }
        }
        return filterLabels;
    }

    /**
     * List.remove(Object) drops only the first equal text, so two options with the same text share
     * entries.
     */
    private void updateSelectedLabels(boolean isChecked, String text, List<String> labels) {
        if (isChecked) {
            labels.add(text);
        } else {
            labels.remove(text);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_solive_evaluate;
    }

    /**
     * Reads the course-plan argument or the public-detail argument, each only when the other is
     * absent. With both or neither present, the ids stay empty strings. It then sets the default
     * ratings and a zero counter and asks for existing evaluations.
     */
    @Override
    public void initViews2() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            CoursePlanBean coursePlanBean = bundle.getParcelable("coursePlanBean");
            PublicDetailBean publicDetailBean = (PublicDetailBean) bundle.getSerializable("detailBean");
            type = bundle.getString("type");
            if (publicDetailBean == null && coursePlanBean != null) {
                lecturerId = coursePlanBean.getLectruerId();
                courseName = coursePlanBean.getCourseName();
                courseId = coursePlanBean.getCourseId();
                courseDutyId = coursePlanBean.getCoursedutyUid();
                lessonHidden = TextUtils.isEmpty(coursePlanBean.getCourseTypeName()) || "null".equals(coursePlanBean.getCourseTypeName());
                assistantIds.clear();
                if (coursePlanBean.getAssistantIdList() != null) {
                    assistantIds.addAll(coursePlanBean.getAssistantIdList());
                }
                if (coursePlanBean.getLiveStartTime() != null) {
                    String liveStartTime = coursePlanBean.getLiveStartTime();
                    // 非数字或为 0 时按日期字符串解析，否则按时间戳解析
                    long timestamp = 0L;
                    try {
                        timestamp = Long.parseLong(liveStartTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The value "0" also takes the date path, because only a nonzero parse result
                    // counts as a timestamp.
                    if (timestamp == 0L) {
                        broadcastTime = DateUtils.parseDate(liveStartTime);
                    } else {
                        broadcastTime = DateUtils.parseTimestamp(liveStartTime);
                    }
                }
            } else if (publicDetailBean != null && coursePlanBean == null) {
                lecturerId = publicDetailBean.getLectruerId();
                courseName = publicDetailBean.getCourseName();
                courseId = publicDetailBean.getId();
                courseDutyId = publicDetailBean.getCoursedutyUid();
                lessonHidden = true;
            }
        }
        // The bars show the stars whose labels loadLabels renders and submit sends.
        mTeacherRatingBar.setRating(teacherStar);
        mAssistantRatingBar.setRating(assistantStar);
        // Attached after the initial setRating calls, so those calls do not re-filter labels.
        mTeacherRatingBar.setOnRatingBarChangeListener(this);
        mAssistantRatingBar.setOnRatingBarChangeListener(this);

        // The counter starts at 0. Text before the first slash gets color_c8c8c8 and text after it
        // gets color_fa4d32, and the slash itself is left uncolored.
        evaluateTip = String.format(getString(R.string.solive_evaluate_edit_num_tip_new), "0");
        SpannableString msp = new SpannableString(evaluateTip);
        int i = evaluateTip.indexOf("/");
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fa4d32)), i + 1, evaluateTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        last_num.setText(msp);

        // This first request decides whether the form opens editable or read-only.
        loadEvaluations(courseDutyId, courseId, assistantIds, lecturerId);
    }


    /**
     * Commit needs at least one teacher label. For type "1" with assistants it also needs at least
     * one assistant label. The selected labels are joined with StringUtils.listToString and sent
     * with the trimmed text.
     */
    @Override
    public void initData3() {
        evaluate_commit.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selectedTeacherLabels.isEmpty()) {
                    ToastUtils.showToast(getActivity(), "请选择至少一个标签");
                    return;
                }

                // Stays empty when the assistant part does not apply, so the assistant labels are
                // sent empty.
                String assistantLabelContent = "";
                if ("1".equals(type) && !assistantIds.isEmpty()) {
                    if (selectedAssistantLabels.isEmpty()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.least_one_label));
                        return;
                    }
                    assistantLabelContent = StringUtils.listToString(selectedAssistantLabels);
                }

                String teacherLabelContent = StringUtils.listToString(selectedTeacherLabels);
                submitEvaluation(evaluate_edit.getText().toString().trim(), courseId, teacherLabelContent, lecturerId,
                        courseName, type, courseDutyId, assistantLabelContent);
            }
        });

        evaluate_edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When filtering changes the text, the filtered text is written back with the
                // cursor at the end. setText runs this watcher again with the filtered text.
                String text = evaluate_edit.getText().toString();
                String text1 = TextFilterUtils.filter(text);
                if (!text1.equals(text)) {
                    evaluate_edit.setText(text1);
                    evaluate_edit.setSelection(text1.length());
                }

                int length = text1.length();
                // Above 50 characters the counter is not updated and keeps its last shown count.
                if (length > MAX_CONTENT_LENGTH) {
                    return;
                }

                evaluateTip = String.format(getString(R.string.solive_evaluate_edit_num_tip_new), "" + length);
                SpannableString msp = new SpannableString(evaluateTip);
                int i = evaluateTip.indexOf("/");
                msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fa4d32)), i + 1, evaluateTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                last_num.setText(msp);
            }

        });
    }

    /**
     * Ignored while no labels are loaded. The rating is cut to an int, so 3.5 becomes 3. That
     * side's options are then re-filtered and re-rendered, which also clears its selection.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (allLabels.isEmpty()) {
            return;
        }
        switch (ratingBar.getId()) {
            case R.id.teacher_rating_bar:
                teacherStar = (int) ratingBar.getRating();
                teacherLabelOptions.clear();
                teacherLabelOptions.addAll(filterLabelsByStar(teacherStar, allLabels));
                renderTeacherLabels();
                break;
            case R.id.assistant_rating_bar:
                assistantStar = (int) ratingBar.getRating();
                assistantLabelOptions.clear();
                assistantLabelOptions.addAll(filterLabelsByStar(assistantStar, allLabels));
                renderAssistantLabels();
                break;
            default:
                break;
        }
    }
}
