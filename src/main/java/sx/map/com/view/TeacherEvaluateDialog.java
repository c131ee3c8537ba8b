/*
 * A dialog for rating a teacher with stars, label chips and free text. The constructor builds the
 * views, registers the rating listener, requests the label catalogue and wires the buttons. The
 * catalogue is stored in evaluateLabels, and each rating change filters it by star into labels and
 * rebuilds checkbox chips inside a FlowLayout. Each chip adds or removes its text in labelList.
 * Submit joins labelList with commas and posts it with the star, text and teacher ids. params is
 * one map shared by the label query and the submission, and postComment clears it first.
 */
package sx.map.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.EvaluateLabelBean;
import sx.map.com.bean.EvaluateTeacherBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.view.ToastHelper.ToastUtils;

public class TeacherEvaluateDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private EvaluateTeacherBean teacher;
    private TextView professionName;
    /**
     * labelList holds the texts of the chips currently checked, and labels holds the texts offered
     * for the current star.
     */
    private List<String> labelList = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    private EditText evaluateEdit;
    private RatingBar ratingBar;
    private FlowLayout flowLayout;

    private TextView cancelView;
    private TextView sureView;
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Stays at 5 until the first rating change.
     */
    private int star = 5;
    private String ratelist = "";
    private List<EvaluateLabelBean> evaluateLabels = new ArrayList<>();
    private Context mContext;
    private FrameLayout fl_content;

    /**
     * The context must be an Activity, because initView casts it to get the display size.
     */
    public TeacherEvaluateDialog(@NonNull Context context, EvaluateTeacherBean teacher) {
        super(context, R.style.image_Dialog_style);
        this.mContext = context;
        this.teacher = teacher;
        initView(LayoutInflater.from(context));
        initData();
        initListener();
    }

    private void updateSelection(boolean b, String label) {
        if (b) {
            labelList.add(label);
        } else
            labelList.remove(label);
    }


    /**
     * The same FlowLayout is reused. It must be detached from fl_content before this runs, or
     * addView throws because the view already has a parent; onRatingChanged removes it first. New
     * chips start unchecked and labelList is cleared, so earlier picks are dropped.
     */
    private void initFlowLayout() {
        if (flowLayout == null) {

            flowLayout = new FlowLayout(mContext);
        }
        labelList.clear();
        flowLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // 初始化按钮
            CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.course_item_solive_evaluate_content, null);
            checkBox.setText(labels.get(i));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                updateSelection(isChecked, checkBox.getText().toString());
                if (isChecked) {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_484848));
                } else {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
            });
            // 添加到FlowLayout里面去
            flowLayout.addView(checkBox);
        }
        fl_content.addView(flowLayout);
    }

    /**
     * 提交评价
     */
    private void postComment(String teacherUid, String content, String professionId, String ratelist, String star) {
        // The previous contents, including evaluateTarget from the label query, are cleared so
        // that only the submission fields are sent.
        params.clear();
        params.put("content", content);
        params.put("labels", ratelist);
        params.put("professionId", professionId);
        params.put("star", star);
        params.put("teacherUid", teacherUid);

        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/evaluate/evaluTeacher", params, new RSPCallback(mContext) {
            @Override
            public void onSuccess(RSPBean bean) {
                TeacherEvaluateDialog.this.dismiss();
                ToastUtils.showToast(TeacherEvaluateDialog.this.mContext, "提交成功");
            }
        });
    }

    /**
     * 查询评语
     */
    private void queryLabels() {
        // evaluateTarget "0" is added to the shared map, which is otherwise empty at this point.
        params.put("evaluateTarget", "0");
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/evaluate/label", params, new RSPCallback<EvaluateLabelBean>(mContext) {
            @Override
            public void onSuccess(List<EvaluateLabelBean> beans) {
                // The list is replaced wholesale and a null response leaves it empty. The labels
                // of the current rating are then shown.
                evaluateLabels.clear();
                if (beans != null) {
                    evaluateLabels.addAll(beans);
                }
                // The bar's current rating is passed, so the chips match any star set before the
                // response arrived.
                onRatingChanged(ratingBar, ratingBar.getRating(), false);
            }
        });
    }

    /**
     * Collects label texts from the entries whose star equals the current star, splitting comma
     * lists. For example, with star 4, the entries (4, "a,b") and (3, "c") yield ["a", "b"].
     */
    private List<String> splitList(List<EvaluateLabelBean> beans) {
        int size = beans.size();
        List<String> list = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            EvaluateLabelBean label = beans.get(j);
            if (star == label.getStar()) {
                if (label.getLabels().contains(",")) {
                    String[] split = label.getLabels().split(",");
                    list.addAll(Arrays.asList(split));
                } else {
                    list.add(label.getLabels());
                }
            }
        }
        return list;
    }

    private void initData() {
        ratingBar.setOnRatingBarChangeListener(this);
        queryLabels();
        // Without a teacher the profession name keeps the layout text, and submit only shows the
        // toast.
        if (teacher == null)
            return;
        professionName.setText(teacher.getProfessionName());
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Builds the joined string and trims the trailing comma. For example, ["A", "B"]
                // becomes "A,B," and then "A,B". If no label is checked or the teacher is null,
                // the dialog stays open and a toast asks for at least one label.
                ratelist = "";
                if (!labelList.isEmpty() && teacher != null) {
                    for (int i = 0; i < labelList.size(); i++) {
                        ratelist = String.format("%s%s,", ratelist, labelList.get(i));
                    }
                    ratelist = ratelist.substring(0, ratelist.length() - 1);
                    postComment(teacher.getTeacherUid(), evaluateEdit.getText().toString().trim(),
                            teacher.getProfessionId(), ratelist, star + "");
                    return;
                }
                ToastUtils.showToast(mContext, mContext.getString(R.string.least_one_label));
            }
        });
    }

    private void initView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.headmaster_evaluate_popwindow, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 78% of the display height by 89% of its width. For example, 1080x2340
        // gives 961 by 1825.
        lp.height = (int) (d.getHeight() * 0.78);
        lp.width = (int) (d.getWidth() * 0.89);//宽度
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        fl_content = view.findViewById(R.id.fl_content);
        professionName = view.findViewById(R.id.professionName);
        evaluateEdit = view.findViewById(R.id.evaluate_edit);
        ratingBar = view.findViewById(R.id.evaluate_ratingbar);
        cancelView = view.findViewById(R.id.cancel_tv);
        sureView = view.findViewById(R.id.sure_tv);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_tv) {
            dismiss();
        }
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating is truncated, so 3.5 becomes 3.
        star = (int) ratingBar.getRating();
        // Until the catalogue arrives, a rating change only records the star.
        if (evaluateLabels.isEmpty())
            return;
        switch (star) {
            case 0:
                labelList.clear();
        }
        labels.clear();
        labels.addAll(splitList(evaluateLabels));

        // With zero stars, or no labels for this star, the chips are removed and any selection is
        // dropped.
        if (star == 0 || labels.isEmpty()) {
            labelList.clear();
            fl_content.removeAllViews();
            return;
        }
        // The old FlowLayout is detached here so that initFlowLayout can add it back.
        fl_content.removeAllViews();
        initFlowLayout();
    }
}
