/*
 * Lets the user rate a live lesson with stars, tick comment labels and write a short comment, or
 * shows an evaluation that already exists as read-only. initData reads the course plan from the
 * arguments, draws the remaining-character counter and calls loadEvaluateInfo. If that request
 * succeeds with an entry, the stored star, labels and content are shown with editing switched off.
 * If it fails, editing is switched on and loadLabels fetches the label groups, and onRatingChanged
 * then redraws the labels for each star. The commit button joins the ticked labels and calls
 * submitEvaluate, which reloads the info on success. All three requests share the requestParams
 * map and the labelNames and selectedLabels lists.
 */
package sx.map.com.fragment.course;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.EvaluateLabelBean;
import sx.map.com.bean.EvaluateLecturerInfoBean;
import sx.map.com.bean.SxBean;
import sx.map.com.http.ApiCallback2;
import sx.map.com.http.ApiClient;
import sx.map.com.utils.EmojiFilter;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LogUtils;
import sx.map.com.view.FlowLayout;
import sx.map.com.view.ToastUtils;

/**
 * desc   : sapp---直播课评价
 */
public class SoliveEvaluateFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener {
    /**
     * Used as the prefix of the rating log line in onRatingChanged.
     */
    public static final String TAG = SoliveEvaluateFragment.class.getSimpleName();
    /**
     * Counter start value: the tip shows TIPNUM minus the length of the emoji-filtered comment,
     * e.g. 50 - 12 = 38.
     */
    public static final int TIPNUM = 50;

    @BindView(R.id.lever_tip)
    TextView lever_tip; //评价等级提升提示

    @BindView(R.id.evaluate_ratingbar)
    RatingBar evaluate_ratingbar; //评分

    @BindView(R.id.fl_content)
    FrameLayout fl_content; //评价标签flowlayout

    /**
     * Created on the first renderLabels call, then reused and re-added to fl_content on every
     * redraw.
     */
    FlowLayout flowLayout;

    @BindView(R.id.evaluate_edit)
    EditText evaluate_edit; //评论

    @BindView(R.id.last_num)
    TextView last_num;  //剩余字数

    @BindView(R.id.evaluate_commit)
    TextView evaluate_commit; //提交

    @BindView(R.id.last_content)
    TextView last_content; //评价内容

    @BindView(R.id.evaluate_tips)
    TextView evaluate_tips; //评价

    private Bundle arguments;
    private CoursePlanBean coursePlan;


    /**
     * Matched against EvaluateLabelBean.getStar() to choose which labels show, and sent as the
     * "star" string on submit; the default 5 is used until the rating bar reports a change.
     */
    private int starLevel = 5;
    private String timeSlot = "";
    private String courseId = "";  //科目id
    private String lecturerId = "";
    private String courseName = "";
    private String courseDutyUid = "";
    /**
     * True when the course type name is empty or the literal text "null"; submit then sends an
     * empty "lesson", and the reload after submit sends an empty course id.
     */
    private boolean hideLesson = false;
    /**
     * Every label group returned by loadLabels, one bean per star value, kept so a star change can
     * refilter without a new request.
     */
    private List<EvaluateLabelBean> labelBeans;
    /**
     * Names drawn as checkboxes by renderLabels; filled either from the star filter or from a
     * saved evaluation.
     */
    private List<String> labelNames;
    /**
     * Labels of an existing evaluation; filled only when the stored label text contains a comma.
     */
    private List<String> savedLabels;
    private String selectedLabelsText = "";
    private String evaluateType = "";

    /**
     * Texts of the checked boxes in check order; renderLabels clears it, so a star change drops
     * earlier choices.
     */
    private List<String> selectedLabels;
    /**
     * One map for every request: submitEvaluate and loadEvaluateInfo clear it first, while
     * loadLabels only adds its key, so the keys of the info request go along with it.
     */
    private HashMap<String, String> requestParams;
    private String numTipFormat;
    private String pendingContent;

    /**
     * Enables or disables every checkbox on the next renderLabels; false after an existing
     * evaluation is shown, true after the info request fails.
     */
    private boolean evaluationEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_solive_evaluate;
    }

    @Override
    public void initData() {
        arguments = getArguments();
        if (null != arguments) {
            coursePlan = ((CoursePlanBean) arguments.getSerializable("coursePlanBean"));
            evaluateType = arguments.getString("type");
            timeSlot = coursePlan.getTimeSlot();
            lecturerId = coursePlan.getLectruerId();
            courseName = coursePlan.getCourseName();
            courseId = coursePlan.getCourseId();
            courseDutyUid = coursePlan.getCoursedutyUid();
            // The literal string "null" counts as empty, as well as an empty or null name.
            hideLesson = TextUtils.isEmpty(coursePlan.getCourseTypeName()) || "null".equals(coursePlan.getCourseTypeName());
        }

        // The lists and the map are created here, before loadEvaluateInfo runs, because its
        // callbacks and the listeners write into them.
        savedLabels = new ArrayList<>();
        selectedLabels = new ArrayList<>();
        labelNames = new ArrayList<>();
        labelBeans = new ArrayList<>();
        requestParams = new HashMap<>();


        evaluate_ratingbar.setOnRatingBarChangeListener(this);
        // Draws the counter at its full value before any text is typed.
        numTipFormat = String.format(getString(R.string.solive_evaluate_edit_num_tip), TIPNUM + "");
        SpannableString span = new SpannableString(numTipFormat);
        // Colours by position: up to and including "入" grey, the part between that and "个" (the
        // number) highlighted, and from "个" on grey again; the formatted string must contain both
        // characters, with "入" first.
        int i = numTipFormat.indexOf("入");
        int j = numTipFormat.indexOf("个");
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), 0, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fa4d32)), i + 1, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), j, numTipFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        last_num.setText(span);

        // The duty uid goes in as the first argument, which loadEvaluateInfo sends as
        // "courseDutyId".
        loadEvaluateInfo(courseDutyUid, courseId, lecturerId);
    }


    @Override
    public void initListener() {
        evaluate_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each click so labels from an earlier submit are not carried over.
                selectedLabelsText = "";

                // With no label checked the click does nothing and shows no message.
                if (selectedLabels.size() != 0) {
                    for (int i = 0; i < selectedLabels.size(); i++) {
                        selectedLabelsText += selectedLabels.get(i) + ",";
                    }

                    // Drops the trailing comma: ["A", "B"] builds "A,B," and becomes "A,B".
                    selectedLabelsText = selectedLabelsText.substring(0, selectedLabelsText.length() - 1);
                    // The comment is trimmed; the star is sent as text, e.g. 4 becomes "4".
                    submitEvaluate(timeSlot, evaluate_edit.getText().toString().trim(), courseId, selectedLabelsText, lecturerId, courseName, starLevel + "", evaluateType, courseDutyUid);
                }
            }
        });

        evaluate_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String editable = evaluate_edit.getText().toString();
                String str = EmojiFilter.filter(editable); //过滤Emoji表情
                // setText starts this callback again with the filtered text, which then equals
                // itself, so the loop stops after one pass; the cursor is moved to the end because
                // setText resets it.
                if (!str.equals(editable)) {
                    evaluate_edit.setText(str);
                    evaluate_edit.setSelection(str.length());
                }
                int lastNum = TIPNUM - str.length();
                // When the text is longer than TIPNUM the counter is left at its last value and
                // the text is not cut.
                if (lastNum >= 0) {
                    numTipFormat = String.format(getString(R.string.solive_evaluate_edit_num_tip), lastNum + "");
                    SpannableString span = new SpannableString(numTipFormat);
                    int prefixEnd = numTipFormat.indexOf("入");
                    int suffixStart = numTipFormat.indexOf("个");
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), 0, prefixEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fa4d32)), prefixEnd + 1, suffixStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c8c8c8)), suffixStart, numTipFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    last_num.setText(span);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void renderLabels() {
        // Made once and kept, so later redraws reuse the same container.
        if (null == flowLayout) {
            flowLayout = new FlowLayout(getActivity());
        }
        selectedLabels.clear();
        // The container is taken out of fl_content before it is added again at the end, since a
        // view that still has a parent cannot be added to another.
        fl_content.removeAllViews();
        flowLayout.removeAllViews();
        for (int i = 0; i < labelNames.size(); i++) {
            final CheckBox checkBox = (CheckBox) View.inflate(getActivity(), R.layout.course_item_solive_evaluate_content, null);
            checkBox.setText(labelNames.get(i));
            // Boxes drawn for a saved evaluation are disabled, so their listener cannot fire from
            // user taps.
            checkBox.setEnabled(evaluationEnabled);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The label text is the key; if two boxes share a text, unchecking one removes
                    // only the first matching entry.
                    updateSelectedLabel(b, checkBox.getText().toString());
                    if (b) {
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

    private void updateSelectedLabel(boolean checked, String labName) {
        if (checked) {
            selectedLabels.add(labName);
        } else {
            selectedLabels.remove(labName);
        }
    }

    //星级变化--标签内容变化
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        LogUtils.d(TAG + "当前评分：" + ratingBar.getRating());
        // The cast drops any fraction, e.g. a rating of 3.5 gives star level 3.
        starLevel = (int) ratingBar.getRating();
        //根据星级更新可点击的标签内容
        if (labelBeans == null || labelBeans.size() == 0 || labelNames == null) {
            return;
        }

        // At zero stars the selection and the drawn boxes are removed and nothing new is drawn.
        if (starLevel == 0) {
            selectedLabels.clear();
            if (null != flowLayout) {
                flowLayout.removeAllViews();
            }
        }

        labelNames.clear();
        // Replaces the drawn names with the labels of the new star level.
        labelNames.addAll(getLabelsForStar(labelBeans));
        if (starLevel == 0 || labelNames == null) {
            return;
        }
        renderLabels();
    }

    private void loadLabels(String targetId) {
        // Adds its key to whatever the shared map still holds from the last request.
        requestParams.put("evaluateTarget", targetId);
        ApiClient.request(getActivity(), "/sapp/sapp-api/evaluate/label", requestParams, new ApiCallback2(getActivity(), false) {
            @Override
            public void onSuccess(SxBean mSuccessData) {
                // Stores the labels and draws those of the current star level.
                labelBeans.clear();
                // Replaces any earlier groups, then draws the labels of the current star level
                // unless it is zero.
                labelBeans.addAll(JsonUtils.parseList(mSuccessData.getData(), EvaluateLabelBean.class));
                labelNames.clear();
                labelNames.addAll(getLabelsForStar(labelBeans));
                if (starLevel != 0) {
                    renderLabels();
                }
            }
        });
    }

    /**
     * Goes through every group whose star equals starLevel and splits its comma-separated text
     * into names, e.g. "A,B" gives ["A", "B"] and "A" gives ["A"]; several matching groups are
     * concatenated.
     */
    private List<String> getLabelsForStar(List<EvaluateLabelBean> labelBeans) {
        int size = labelBeans.size();
        List<String> names = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            EvaluateLabelBean bean = labelBeans.get(j);
            if (starLevel == bean.getStar()) {
                if (bean.getLabels().contains(",")) {
                    names.addAll(Arrays.asList(bean.getLabels().split(",")));
                } else {
                    names.add(bean.getLabels());
                }

            }
        }
        return names;
    }

    private void submitEvaluate(final String timeSlot, String content, final String courseId, String labels, final String lecturerId, final String courseName, final String star, final String type, final String courseDutyUid) {
        // Cleared so no key from an earlier request goes with the evaluation.
        requestParams.clear();
        requestParams.put("broadcastTime", timeSlot);
        requestParams.put("content", content);
        requestParams.put("courseDutyId", courseDutyUid);
        requestParams.put("courseId", courseId);
        requestParams.put("labels", labels);
        requestParams.put("lecturerId", lecturerId);
        requestParams.put("lesson", hideLesson ? "" : courseName);
        requestParams.put("star", star);
        requestParams.put("type", type);

        ApiClient.request(getActivity(), "/sapp/sapp-api/evaluate/evaluLecturer", requestParams, new ApiCallback2(getActivity(), false, true) {
            @Override
            public void onSuccess(SxBean mSuccessData) {
                ToastUtils.show(getActivity(), "提交成功");
                // Cleared because loadEvaluateInfo appends the saved labels instead of replacing
                // the list.
                labelNames.clear();
                loadEvaluateInfo(courseDutyUid, hideLesson ? "" : courseId, lecturerId);
            }
        });
    }

    //评价信息
    private void loadEvaluateInfo(String timeSlot, final String courseId, final String teacherId) {
        // Cleared so the label request's "evaluateTarget" key is not sent here.
        requestParams.clear();
        requestParams.put("courseDutyId", timeSlot);
        requestParams.put("courseId", courseId);
        requestParams.put("lecturerId", teacherId);
        ApiClient.request(getActivity(), "/sapp/sapp-api/evaluate/getEvaluLecturerInfo", requestParams, new ApiCallback2(getActivity(), false) {
            @Override
            public void onSuccess(SxBean mSuccessData) {
                List<EvaluateLecturerInfoBean> infoBeens = JsonUtils.parseList(mSuccessData.getData(), EvaluateLecturerInfoBean.class);
                // Only the first entry is used; an empty or missing list changes nothing on
                // screen.
                if (null != infoBeens && infoBeens.size() > 0) {
                    EvaluateLecturerInfoBean infoBeen = infoBeens.get(0);
                    evaluate_ratingbar.setRating(Float.valueOf(infoBeen.getStar()));
                    // An indicator rating bar ignores touches, so the shown star cannot be
                    // changed.
                    evaluate_ratingbar.setIsIndicator(true);

                    savedLabels.clear();

                    String labels = infoBeen.getEvaluationLabels();
                    // The saved labels are appended to labelNames, so it must be empty beforehand,
                    // as it is after initData or submitEvaluate.
                    if (labels.contains(",")) {
                        String[] split = labels.split(",");
                        savedLabels.addAll(Arrays.asList(split));
                        labelNames.addAll(savedLabels);
                    } else {
                        labelNames.add(labels);
                    }

                    // Set before renderLabels so the saved labels are drawn as disabled boxes.
                    evaluationEnabled = false;
                    renderLabels();

                    if (!TextUtils.isEmpty(infoBeen.getEvaluationContent())) {
                        last_content.setText("评价内容：" + infoBeen.getEvaluationContent());
                    }
                    // Hides the editor, counter and commit button and shows the saved content; the
                    // commit button stays INVISIBLE, so it keeps its space in the layout.
                    evaluate_tips.setText("已评价");
                    last_content.setVisibility(View.VISIBLE);
                    evaluate_edit.setVisibility(View.GONE);
                    evaluate_commit.setVisibility(View.INVISIBLE);
                    if (last_num != null) {
                        last_num.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            protected void onFailure(SxBean data) {
                // Any failure of the info request puts the screen into edit mode and then loads
                // the label groups for selection.
                if (last_num != null) {
                    last_num.setVisibility(View.VISIBLE);
                }

                evaluate_commit.setVisibility(View.VISIBLE);
                last_content.setVisibility(View.GONE);
                evaluate_edit.setVisibility(View.VISIBLE);
                evaluate_ratingbar.setIsIndicator(false);
                evaluationEnabled = true;

                loadLabels("1");
            }


        });

    }


}
