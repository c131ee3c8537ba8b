/*
 * A bottom-sheet dialog that rates one item from the list in EvaluateInfo, with stars, label chips
 * and free text. onStart loads the label sets once, keyed by star count, and then loads the
 * spinner's current item. loadEvaluate serves an item's earlier evaluation from the evaluateList
 * cache, or else fetches it and caches the result. fillForm shows the chips for the current star
 * count and restores any saved choices. submit posts the rating to the chapter or material
 * endpoint and writes it into the cache so that reopening the same item shows it. The context must
 * be an Activity because onStart casts it.
 */
package sx.map.com.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.EvaluateBean;
import sx.map.com.bean.EvaluateLabelBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.view.LabelsView;
import sx.map.com.view.spinner.NameSpinnerAdapter;
import sx.map.com.view.toast.ToastUtils;

/**
 * The dialog is its own listener for clicks, for the rating bar and for the spinner; any click
 * other than the save button closes it.
 */
public class EvaluateDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, AdapterView.OnItemSelectedListener {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EvaluateType {
    }

    /**
     * 题库评价
     */
    public static final int TYPE_CHAPTER = 0;

    /**
     * 资料评价
     */
    public static final int TYPE_MATERIAL = 1;

    /**
     * Label sets from the server, one per star count. While this list is empty, onStart requests
     * it again each time the dialog is shown.
     */
    private final List<EvaluateLabelBean> labelList = new ArrayList<>();

    private RatingBar ratingBar;
    private LabelsView labelsView;
    private EditText etOther;
    private TextView btnSave;
    private View loadingView;
    private Spinner spinner;

    /**
     * Cache of evaluations per spinner item, found by id. An entry whose isEmpty() is true marks
     * an item fetched with no earlier evaluation.
     */
    private final List<EvaluateBean> evaluateList = new ArrayList<>();

    private final Context context;
    @NonNull
    private final EvaluateInfo info;

    public EvaluateDialog(@NonNull Context context, @NonNull EvaluateInfo info) {
        super(context, R.style.card_dialog);
        this.context = context;

        this.info = info;
    }

    /**
     * Cast without a check, so a non-Activity context fails here when onStart runs.
     */
    private Activity getActivity() {
        return (Activity) context;
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvType = findViewById(R.id.tv_type);
        btnSave = findViewById(R.id.btn_save);
        ImageView ivClose = findViewById(R.id.iv_close);
        loadingView = findViewById(R.id.loading_view);
        spinner = findViewById(R.id.spinner);
        ratingBar = findViewById(R.id.rb_star);
        labelsView = findViewById(R.id.labels_view);
        etOther = findViewById(R.id.et_other);

        ivClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Starts at 5 stars; a cached evaluation that is not empty overrides this when its item
        // loads.
        ratingBar.setRating(5);
        ratingBar.setOnRatingBarChangeListener(this);

        spinner.setAdapter(new NameSpinnerAdapter(context, info.items));
        // The listener is attached after this call. The selected item is loaded explicitly once
        // the labels arrive.
        spinner.setSelection(0, true);
        spinner.setOnItemSelectedListener(this);

        tvTitle.setText(info.type == TYPE_CHAPTER ? "题库评价" : "资料评价");
        tvType.setText(info.type == TYPE_CHAPTER ? "习题类型" : "资料类型");
    }

    private void loadLabels() {
        Map<String, Object> param = new HashMap<>();
        // Chapter ratings use target code 4 and material ratings use 3, the same mapping as in
        // loadEvaluate.
        param.put("evaluateTarget", info.type == TYPE_CHAPTER ? 4 : 3);

        PackOkhttpUtils.postString(context, "sapp/sapp-api/appraise/getAppraiseLables", param, new RSPCallback<EvaluateLabelBean>(context) {
            @Override
            protected void onFail(RSPBean rspBean) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<EvaluateLabelBean> data) {
                labelList.clear();
                if (data != null) {
                    labelList.addAll(data);
                }
                // fillForm needs the label sets, so the selected item's evaluation is loaded only
                // after they arrive. On failure labelList stays empty, and onStart asks again next time.
                loadEvaluate(spinner.getSelectedItemPosition());
            }
        });
    }

    /**
     * Shows the evaluation for the item at position. It first looks in the cache; if that misses,
     * it shows the loading view and asks the server.
     */
    private void loadEvaluate(int position) {
        final String labelId = info.items.get(position).id;

        // Retrieved evaluation conditions from cache data
        for (EvaluateBean bean : evaluateList) {
            if (labelId.equals(bean.getId())) {
                // Use cache data.
                if (!bean.isEmpty()) {
                    ratingBar.setRating(bean.getStar());
                }
                fillForm(bean);
                loadingView.setVisibility(View.GONE);
                return;
            }
        }

        loadingView.setVisibility(View.VISIBLE);

        // Initiate the request for obtaining the evaluation information, as no cache data was found.
        Map<String, Object> param = new HashMap<>();
        param.put("courseId", info.courseId);
        // Compares with the literal 0, which is TYPE_CHAPTER, giving the same 4/3 mapping as
        // loadLabels.
        param.put("evaluateTarget", info.type == 0 ? 4 : 3);
        param.put("id", labelId);

        PackOkhttpUtils.postString(context, "sapp/sapp-api/appraise/getHistoryAppraiseLables", param, new RSPCallback<EvaluateBean>(context) {

            @Override
            public void onSuccess(EvaluateBean data) {
                if (data == null) {
                    // An empty response is stored as an empty bean, so the item is cached and the
                    // server is not asked again.
                    data = new EvaluateBean();
                }

                data.setId(labelId);

                // indexOf uses EvaluateBean's equals to find an earlier entry, which is replaced
                // in place; otherwise the bean is appended.
                int index = evaluateList.indexOf(data);

                if (index >= 0) {
                    evaluateList.set(index, data);
                } else {
                    evaluateList.add(data);
                }

                // If the user picked another item while the request was running, the result stays
                // cached but is not shown, so it cannot overwrite the form for the newer item.
                if (!labelId.equals(info.items.get(spinner.getSelectedItemPosition()).id)) {
                    return;
                }

                if (!data.isEmpty()) {
                    ratingBar.setRating(data.getStar());
                }
                fillForm(data);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the form for the current whole star count (the rating is truncated to an int). It
     * shows that star's label set, restores choices from data, and sets the button text to "再次提交"
     * only when a non-empty cached evaluation exists for the selected item, otherwise "匿名提交".
     */
    private void fillForm(@Nullable EvaluateBean data) {
        if (labelsView == null) {
            return;
        }

        // The text box is cleared first and is filled again only by restoreSelections, so a call
        // with null leaves it empty.
        etOther.setText("");
        int star = (int) ratingBar.getRating();
        boolean notFound = true;

        for (EvaluateLabelBean labelBean : labelList) {
            if (labelBean.getStar() == star) {
                List<String> levelLabels = labelBean.getLabelList();
                labelsView.setLabels(levelLabels);
                restoreSelections(levelLabels, data);
                notFound = false;
                break;
            }
        }

        if (notFound) {
            // With no label set for this star count, for example before labels load or with a
            // rating of 0, no chips are shown and submit will refuse.
            labelsView.setLabels(null);
        }

        int position = spinner.getSelectedItemPosition();
        final String labelId = info.items.get(position).id;
        boolean hasEvaluated = false;

        for (EvaluateBean bean : evaluateList) {
            if (bean.isEmpty()) {
                continue;
            }

            if (labelId.equals(bean.getId())) {
                btnSave.setText("再次提交");
                hasEvaluated = true;
                break;
            }
        }

        if (!hasEvaluated) {
            btnSave.setText("匿名提交");
        }
    }

    /**
     * Maps each saved label string to its index in the current label set. Saved labels that are
     * missing from the set are skipped, so after a rating change only matching chips come back.
     */
    private void restoreSelections(List<String> levelLabels, @Nullable EvaluateBean data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // 恢复选中状态
        List<Integer> selectLabels = new ArrayList<>();

        for (String label : data.getLabelList()) {
            for (int i = 0; i < levelLabels.size(); i++) {
                if (label.equals(levelLabels.get(i))) {
                    selectLabels.add(i);
                    break;
                }
            }
        }

        if (!selectLabels.isEmpty()) {
            labelsView.setSelects(selectLabels);
        }

        if (!TextUtils.isEmpty(data.getAppraiseContent())) {
            etOther.setText(data.getAppraiseContent());
        } else {
            etOther.setText("");
        }
    }

    /**
     * Builds the request from the spinner item, the rating and the chosen chips. It stops with a
     * toast unless the current star count has a label set and at least one chip is chosen. The
     * free text is sent only if it is not blank after trimming.
     */
    private void submit() {
        Map<String, Object> param = new HashMap<>();
        int star = (int) ratingBar.getRating();

        param.put("courseId", info.courseId);
        param.put("courseName", info.courseName);

        int position = spinner.getSelectedItemPosition();

        // Chapter ratings send the item as labelNo/labelName and material ratings as
        // categoryId/categoryName; onSuccess reads back whichever key was used.
        if (info.type == TYPE_CHAPTER) {
            param.put("labelNo", info.items.get(position).id);
            param.put("labelName", info.items.get(position).name);
        } else {
            param.put("categoryId", info.items.get(position).id);
            param.put("categoryName", info.items.get(position).name);
        }

        boolean notFound = true;
        for (EvaluateLabelBean labelBean : labelList) {
            if (labelBean.getStar() == star) {
                param.put("appraiseScoreKey", star + "");
                param.put("appraiseScoreName", labelBean.getStarName());

                List<String> selectLabels = labelsView.getSelectLabelData();
                if (!selectLabels.isEmpty()) {
                    StringBuilder builder = new StringBuilder();

                    for (String s : selectLabels) {
                        builder.append(s).append(",");
                    }

                    // Joins the chips with commas and drops the last one, for example ["A","B"]
                    // gives "A,B," and then "A,B".
                    param.put("appraiseLables", builder.substring(0, builder.length() - 1));
                    notFound = false;
                }

                break;
            }
        }

        if (notFound) {
            ToastUtils.showToast(context, context.getString(R.string.least_one_label));
            return;
        }

        String content = etOther.getText().toString().trim();

        if (!TextUtils.isEmpty(content)) {
            param.put("appraiseContent", content);
        }

        loadingView.setVisibility(View.VISIBLE);
        PackOkhttpUtils.postString(context, info.type == TYPE_CHAPTER ? "sapp/sapp-api/appraise/insertChapterLabelAppraise" : "sapp/sapp-api/appraise/insertMaterialsTypeAppraise", param, new RSPCallback(context, true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(RSPBean rspModel) {
                loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(context, "评价成功");

                EvaluateBean cacheData = new EvaluateBean();

                if (info.type == TYPE_CHAPTER) {
                    cacheData.setId((String) param.get("labelNo"));
                } else {
                    cacheData.setId((String) param.get("categoryId"));
                }

                // The cache entry is added before its fields are set. It is the same object, so
                // the setters that follow still update the cached entry.
                int index = evaluateList.indexOf(cacheData);

                if (index >= 0) {
                    evaluateList.set(index, cacheData);
                } else {
                    evaluateList.add(cacheData);
                }

                // The star is read back from the string stored in the request, for example "4"
                // becomes 4. appraiseContent is null when no text was sent.
                cacheData.setStar(Integer.parseInt((String) param.get("appraiseScoreKey")));
                cacheData.setStarName((String) param.get("appraiseScoreName"));
                cacheData.setLabels((String) param.get("appraiseLables"));
                cacheData.setAppraiseContent((String) param.get("appraiseContent"));

                btnSave.setText("再次提交");
                dismiss();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_save) {
            //提交
            submit();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_evaluate_teacher);

        initViews();
    }

    /**
     * Places the window at the bottom with full width and content height, then loads labels only
     * if none are held. On failure the labels stay empty, so the next show retries.
     */
    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            // These metrics are filled but not used below; the width comes from MATCH_PARENT.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (getWindow() != null) {
                WindowManager.LayoutParams param = getWindow().getAttributes();
                param.gravity = Gravity.BOTTOM;
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(param);
            }
        }

        if (labelList.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);

            loadLabels();
        }
    }

    /**
     * Spinner changes go through loadEvaluate, so a cached item is shown at once without a
     * request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        loadEvaluate(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A change of star count shows that star's label set with nothing restored and the text
     * cleared, because data is null.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        fillForm(null);
    }

    /**
     * Spinner entry: id is the key used for the cache and for the request, and name is what the
     * spinner shows.
     */
    public static class SpinnerItem implements NameSpinnerAdapter.NamedItem {
        public SpinnerItem(String id, String name) {
            this.name = name;
            this.id = id;
        }

        public String name;
        public String id;

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Fixed inputs for one dialog. The spinner positions index into items, so items must not be
     * empty.
     */
    public static class EvaluateInfo {
        public final int type;
        public final String courseId;
        public final String courseName;
        public final List<SpinnerItem> items;


        public EvaluateInfo(@EvaluateType int type, String courseId, String courseName, List<SpinnerItem> items) {
            this.type = type;
            this.courseId = courseId;
            this.courseName = courseName;
            this.items = items;
        }
    }
}
