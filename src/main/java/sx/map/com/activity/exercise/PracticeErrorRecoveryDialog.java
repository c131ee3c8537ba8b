/*
 * Shows a bottom-anchored dialog where a learner reports an error in an exercise: they tick one or
 * more error-type labels, type a description while a counter shows characters left out of TIPNUM,
 * and submit. The constructor builds the view, then fills the counter tip and label grid, then
 * wires listeners. Ticking a label adds or removes its 1-based type id in selectedTypes. The
 * commit button checks that list and the text before submitError posts them with the user id,
 * exercise id and title. dismiss clears the selection and notifies the ErrorStatusListener, which
 * must be set beforehand.
 */
package sx.map.com.activity.exercise;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.SxBean;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.LoginUtils;
import sx.map.com.view.FlowLayout;
import sx.map.com.view.ToastUtils;

/**
 * @Desc 纠错Dialog
 */
public class PracticeErrorRecoveryDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    View contentView;
    private Window window;

    FrameLayout closeLayout;
    FrameLayout contentLayout;
    EditText errorEdit;
    TextView lastNum;
    TextView commitView;

    FlowLayout flowLayout;
    private List<String> errorTypes;
    private List<String> selectedTypes;//选中的标签
    private HashMap<String, String> tipCache;

    public static final int TIPNUM = 50;  //评价字数50
    private String tipText;  //剩余字数提示

    private String chapterId;
    /**
     * Added to the submission only when non-empty.
     */
    private String exercisesTitle;
    private String courseId;
    /**
     * Sent to the server as exercisesId when the report is submitted.
     */
    private String titleId;

    public PracticeErrorRecoveryDialog(Context context, String chapterId, String courseId, String titleId, String exercisesTitle) {
        super(context, R.style.image_Dialog_style);
        this.context = context;
        this.chapterId = chapterId;

        this.chapterId = chapterId;
        this.courseId = courseId;
        this.titleId = titleId;
        this.exercisesTitle = exercisesTitle;

        inflater = LayoutInflater.from(context);

        // The three init steps must run in this order: initTip writes into lastNum and
        // contentLayout, which initView looks up, and bindListeners attaches to views found there.
        initView();
        initTip();
        bindListeners();
    }


    private void initView() {
        // Inflated with a null parent, so the root's own layout_ params are ignored and the window
        // settings below decide the dialog's size.
        contentView = inflater.inflate(R.layout.dialog_practice_error_recovery, null);
        setContentView(contentView);

        closeLayout = (FrameLayout) contentView.findViewById(R.id.fl_close);
        contentLayout = (FrameLayout) contentView.findViewById(R.id.fl_content);
        errorEdit = (EditText) contentView.findViewById(R.id.error_edit);
        lastNum = (TextView) contentView.findViewById(R.id.last_num);
        commitView = (TextView) contentView.findViewById(R.id.error_commit);
        window = PracticeErrorRecoveryDialog.this.getWindow();
        // Makes the dialog span the screen width, size its height to its content and sit at the
        // bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//充满屏幕
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Error_Recovery_Style);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initTip() {
        tipCache = new HashMap<>();
        selectedTypes = new ArrayList<>();
        errorTypes = new ArrayList<>();
        // Fills the format resource with TIPNUM as a string, giving the initial characters-left
        // tip.
        tipText = String.format(context.getString(R.string.solive_evaluate_edit_num_tip), TIPNUM + "");
        SpannableString spannableString = new SpannableString(tipText);
        // The tip is coloured in three runs split at the first "入" and the first "个": grey up to
        // and including "入", red from there up to "个", grey from "个" to the end; the resource text
        // must contain both, with "入" first, or setSpan rejects the bounds.
        int t1 = tipText.indexOf("入");
        int t2 = tipText.indexOf("个");
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), 0, t1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fa4d32)), t1 + 1, t2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), t2, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastNum.setText(spannableString);
        // Labels must be in errorTypes before initFlowLayout builds one checkbox per entry.
        initErrorTypes();
        initFlowLayout();
    }

    private void bindListeners() {
        closeLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);
        errorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Characters left is 50 minus the current length, e.g. 12 typed characters gives
                // 38; past 50 the result is negative and the tip keeps its last value.
                int length = TIPNUM - s.length();
                if (length >= 0) {
                    // Rebuilds and recolours the tip exactly as initTip does, with the remaining
                    // count in place of TIPNUM.
                    tipText = String.format(context.getString(R.string.solive_evaluate_edit_num_tip), length + "");
                    SpannableString spannableString = new SpannableString(tipText);
                    int t1 = tipText.indexOf("入");
                    int t2 = tipText.indexOf("个");
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), 0, t1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fa4d32)), t1 + 1, t2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), t2, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lastNum.setText(spannableString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initErrorTypes() {
        // This order defines the type ids sent to the server, position plus one: the first label
        // is "1", the sixth "6".
        errorTypes.add("错别字");
        errorTypes.add("题干");
        errorTypes.add("选项");
        errorTypes.add("答案");
        errorTypes.add("解析");
        errorTypes.add("其他");
    }

    private void initFlowLayout() {
        // Builds the checkboxes only when no grid exists yet.
        if (flowLayout == null) {
            flowLayout = new FlowLayout(context);
            for (int i = 0; i < errorTypes.size(); i++) {
                final CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.course_item_solive_evaluate_content, null);
                checkBox.setText(errorTypes.get(i));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The id is found from the label text via indexOf, so labels must be
                        // distinct; ticking the third label gives "3".
                        String errorType = checkBox.getText().toString();
                        String typeNum = (errorTypes.indexOf(errorType) + 1) + "";
                        updateSelected(isChecked, typeNum);
                        // Text darkens when ticked and turns grey when unticked.
                        if (isChecked) {
                            checkBox.setTextColor(context.getResources().getColor(R.color.color_484848));
                        } else {
                            checkBox.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                    }
                });
                flowLayout.addView(checkBox);
            }
        }
        // A view can have only one parent, so adding the same grid again would throw; this method
        // runs once, from initTip.
        contentLayout.addView(flowLayout);
    }

    /**
     * selectedTypes keeps ids in the order they were ticked; remove takes the id String as an
     * object, so it drops the matching entry rather than an index.
     */
    private void updateSelected(boolean isChecked, String typeNum) {
        if (isChecked) {
            selectedTypes.add(typeNum);
        } else {
            selectedTypes.remove(typeNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.error_commit:
                // The description is trimmed, so text of only whitespace counts as empty.
                String reason = errorEdit.getText().toString().trim();
                // The label selection is checked first, then the text; each failure shows a toast
                // and leaves the dialog open.
                if (selectedTypes.size() == 0) {
                    ToastUtils.showToast(context, "请选择错误类型！");
                    break;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(context, "请描述该错误！");
                    break;
                }
                // The logged-in user's id and titleId go in as creator and exercise ids.
                submitError(LoginUtils.getUserId(context), titleId, reason);
                break;
        }
    }

    private void submitError(String createUserId, String exercisesId, String reason) {
        // Repeats the empty-selection guard, so the method sends no request when nothing is
        // ticked.
        if (selectedTypes == null || selectedTypes.size() == 0) return;
        // Ids are sent as a string array under correctionTypeIds.
        String[] correctionTypeIds = selectedTypes.toArray(new String[]{});
        HashMap map = new HashMap<>();
        map.put("correctionTypeIds", correctionTypeIds);
        map.put("createUserId", createUserId);
        map.put("exercisesId", exercisesId);
        map.put("remark", reason);
        if (!TextUtils.isEmpty(this.exercisesTitle))
            map.put("exercisesTitle", this.exercisesTitle);
        // Only onSuccess is overridden here, dismissing the dialog after the server accepts the
        // report.
        ApiClient.post(context, "/sapp/sapp-api/title/submitErrorCorrection", map, new ApiCallback2(context, true) {
            @Override
            public void onSuccess(SxBean sxBean) {
                PracticeErrorRecoveryDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // After closing, the ticked ids are cleared and the listener is called; setDismissDialog
        // must have been called first, since dismissListener is used without a null check.
        super.dismiss();
        selectedTypes.clear();
        dismissListener.changeErrorStatus();
    }

    /**
     * Receives changeErrorStatus on every dismiss, whether from the close button, a successful
     * submit or any other dismiss call.
     */
    ErrorStatusListener dismissListener;

    public void setDismissDialog(ErrorStatusListener dismissDialog) {
        this.dismissListener = dismissDialog;
    }

    interface ErrorStatusListener {
        void changeErrorStatus();
    }
}
