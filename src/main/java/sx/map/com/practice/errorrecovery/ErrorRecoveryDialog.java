/*
 * Shows a bottom-anchored, full-width dialog where the user ticks one or more error types for an
 * exercise, writes a description and submits it. The constructor order matters: initViews inflates
 * the layout and finds the views, setupTipAndTypes needs lastNumText and contentLayout from it
 * before it fills typeOptions and builds the check boxes, and bindListeners attaches the click and
 * text listeners last. Each checked box records its 1-based position as a string in selectedTypes,
 * which onClick validates and submitErrorCorrection posts with the user id and the trimmed text. A
 * successful post dismisses the dialog, and dismiss clears the selection and notifies the optional
 * DismissListener.
 */
package sx.map.com.practice.errorrecovery;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import map.com.utils.SessionManager;
import sx.map.com.view.FlowLayout;
import sx.map.com.view.toast.ToastUtils;

/**
 * 类描述：题目纠错弹窗
 */
public class ErrorRecoveryDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Window window;
    View rootView;
    FrameLayout closeLayout;
    FrameLayout contentLayout;
    EditText errorEdit;
    TextView lastNumText;
    TextView commitText;
    FlowLayout flowLayout;
    private String tipText;
    /**
     * Holds the ids of the checked types, each the string of its 1-based position in typeOptions,
     * in the order they were checked; dismiss clears it.
     */
    private List<String> selectedTypes;
    private List<String> typeOptions;
    private String exercisesId, exercisesTitle;
    /**
     * Limit used for the remaining-characters tip shown under the description box.
     */
    public static final int MAX_NUM = 50;
    /**
     * Optional; when it is null, dismiss notifies nobody.
     */
    DismissListener dismissListener;

    public ErrorRecoveryDialog(Context context, String exercisesId,
                               String exercisesTitle) {
        super(context, R.style.image_Dialog_style);
        this.context = context;
        this.exercisesId = exercisesId;
        this.exercisesTitle = exercisesTitle;
        initViews();
        setupTipAndTypes();
        bindListeners();
    }

    /**
     * selectedTypes is a List of String and index is a String, so remove takes the remove(Object)
     * overload and drops the matching id value, not the element at a position.
     */
    private void updateSelection(boolean isChecked, String index) {
        if (isChecked) {
            selectedTypes.add(index);
        } else {
            selectedTypes.remove(index);
        }
    }

    /**
     * The check boxes are built only when flowLayout is still null; in either case flowLayout is
     * then added to contentLayout.
     */
    private void initTypeViews() {
        if (flowLayout == null) {
            flowLayout = new FlowLayout(context);
            for (int i = 0; i < typeOptions.size(); i++) {
                CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.course_item_solive_evaluate_content, null);
                checkBox.setText(typeOptions.get(i));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String text = checkBox.getText().toString();
                        // The id is the label's position plus one, so "选项" at index 2 gives "3".
                        // Because the id is found by label text, two equal labels would both get
                        // the first one's id.
                        String index = typeOptions.indexOf(text) + 1 + "";
                        updateSelection(isChecked, index);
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
        contentLayout.addView(flowLayout);
    }

    /**
     * Builds the first tip with MAX_NUM as the count, then creates the type list. loadErrorTypes
     * must run before initTypeViews, which loops over typeOptions.
     */
    private void setupTipAndTypes() {
        selectedTypes = new ArrayList<>();
        typeOptions = new ArrayList<>();
        tipText = String.format(context.getString(R.string.solive_evaluate_edit_num_tip), MAX_NUM + "");
        SpannableString spannableString = new SpannableString(tipText);
        // Three color spans are set: light grey from the start through the first 入, red from just
        // after it up to the first 个, and light grey from 个 to the end, so the text between the
        // two marks stands out.
        int index = tipText.indexOf("入");
        int page = tipText.indexOf("个");
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fa4d32)), index + 1, page, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), page, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastNumText.setText(spannableString);
        loadErrorTypes();
        initTypeViews();
    }

    private void bindListeners() {
        closeLayout.setOnClickListener(this);
        commitText.setOnClickListener(this);
        errorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 12 characters typed gives 38 left. The box (maxLength 50) takes no more
                // than MAX_NUM.
                int numLeft = MAX_NUM - s.length();
                // A negative count returns early and leaves the previous tip on screen unchanged.
                if (numLeft < 0) return;
                // The tip is rebuilt with the same three spans as in setupTipAndTypes, now showing
                // the remaining count.
                tipText = String.format(context.getString(R.string.solive_evaluate_edit_num_tip), numLeft + "");
                SpannableString spannableString = new SpannableString(tipText);
                int index = tipText.indexOf("入");
                int page = tipText.indexOf("个");
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fa4d32)), index + 1, page, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c8c8c8)), page, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastNumText.setText(spannableString);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Must run first, because every other setup method uses the views found here.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_practice_error_recovery, null);
        setContentView(rootView);
        // 获取到当前的控件
        closeLayout = (FrameLayout) rootView.findViewById(R.id.fl_close);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);
        errorEdit = (EditText) rootView.findViewById(R.id.error_edit);
        lastNumText = (TextView) rootView.findViewById(R.id.last_num);
        commitText = (TextView) rootView.findViewById(R.id.error_commit);
        // 宽度铺满，高度自适应
        window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口动画
        window.setWindowAnimations(R.style.Error_Recovery_Style);
        // Taps outside the dialog do not close it; in this code it closes through the close button
        // or after a successful submit.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The list order defines the ids: the first label maps to "1" and the sixth to "6".
     */
    private void loadErrorTypes() {
        typeOptions.add("错别字");
        typeOptions.add("题干");
        typeOptions.add("选项");
        typeOptions.add("答案");
        typeOptions.add("解析");
        typeOptions.add("其他");
    }

    /**
     * Returns without posting when nothing is selected, a second guard behind onClick's own check.
     * The body holds the type ids as an array, the user id, the exercise id and the description,
     * plus the title only when it is non-empty. Only onSuccess is overridden here, so the dialog
     * closes only on a successful response.
     */
    private void submitErrorCorrection(String userId, String exercisesId, String editText) {
        if (selectedTypes == null || selectedTypes.size() == 0) return;
        // toArray with a zero-length array returns a new array sized to the list, e.g. two checked
        // types give a two-element array.
        String[] strings = selectedTypes.toArray(new String[0]);
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("correctionTypeIds", strings);
        stringStringHashMap.put("createUserId", userId);
        stringStringHashMap.put("exercisesId", exercisesId);
        stringStringHashMap.put("remark", editText);
        if (!TextUtils.isEmpty(exercisesTitle)) {
            stringStringHashMap.put("exercisesTitle", exercisesTitle);
        }
        PackOkhttpUtils.postString(context, "sapp/sapp-api/title/submitErrorCorrection", stringStringHashMap, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                ErrorRecoveryDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The framework dismiss runs first, then the selection is cleared and the listener
        // notified. This runs both for the close button and after a successful submit.
        super.dismiss();
        selectedTypes.clear();
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_commit:
                // The type is checked first, then the non-blank description, and only when both
                // checks pass is the trimmed text sent.
                String trim = errorEdit.getText().toString().trim();
                if (selectedTypes.size() == 0) {
                    ToastUtils.showToast(context, "请选择错误类型！");
                } else if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast(context, "请描述该错误！");
                } else {
                    // 提交纠错
                    String userId = SessionManager.getUserId(context);
                    submitErrorCorrection(userId, exercisesId, trim);
                }
                break;
            case R.id.fl_close:
                dismiss();
                break;
        }
    }

    /**
     * Callback invoked at the end of every dismiss call, once a listener is set.
     */
    interface DismissListener{
        void onDismissed();
    }
}
