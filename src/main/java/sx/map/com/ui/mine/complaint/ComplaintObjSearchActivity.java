/*
 * Lets the user pick a complaint object from a server list or type a new one, and returns the
 * choice to the caller as an activity result. loadObjectList fills the objects list, and the text
 * watcher on the search field filters that list into LabelsView, showing an add option with the
 * typed text whenever the trimmed query is non-empty. Tapping a label or the add button goes
 * through returnResult, which sets content type 1 and finishes with RESULT_OK. The cancel button
 * finishes without setting a result.
 */
package sx.map.com.ui.mine.complaint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintOrderContent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.TextFilterUtils;
import sx.map.com.view.ClearableEditTextWithIcon;
import sx.map.com.view.LabelsView;

public class ComplaintObjSearchActivity extends BaseActivity implements LabelsView.LabelDataSource<ComplaintOrderContent>, LabelsView.LabelClickListener {
    /**
     * Public request code for callers to pass to startForResult; this activity itself never reads
     * it.
     */
    public static final int REQUEST_CODE = 0x101;
    @BindView(R.id.edt_search)
    ClearableEditTextWithIcon edtSearch; // 搜索
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.btn_search)
    View btnCancel; // 取消
    @BindView(R.id.labels_view)
    LabelsView labelsView; // 结果显示
    @BindView(R.id.rl_add)
    View rlAddContainer; // 添加按钮和description
    @BindView(R.id.tv_notice)
    TextView tvNotice; // description

    /**
     * Full server list, filled by loadObjectList; searches build new lists from it and never
     * change it.
     */
    private List<ComplaintOrderContent> objects = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_obj_search;
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        edtSearch.setDeleteImage(R.mipmap.ic_et_delete);
        edtSearch.setHint("输入投诉对象");

        // Caps the query at 10 characters; setFilters replaces any filters the field had before.
        edtSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = edtSearch.getText();
                if (editable != null) {
                    String content = editable.toString();
                    // Filtering can make the text differ from content. The field is then
                    // rewritten, and the rewrite re-enters this watcher.
                    String filterContent = TextFilterUtils.filterText(content);
                    if (!filterContent.equals(content)) {
                        edtSearch.setText(filterContent);
                        edtSearch.setSelection(filterContent.length());
                    }
                    // Trimming comes after the rewrite, so spaces stay in the field but not in the
                    // match or the notice.
                    filterContent = filterContent.trim();

                    // An empty or all-space query shows the whole list and hides the add option.
                    if (filterContent.isEmpty()) {
                        showResults(objects, false);
                    } else {
                        List<ComplaintOrderContent> newObjects = new ArrayList<>();
                        for (ComplaintOrderContent complaintOrderContentBean : objects) {
                            // A plain, case-sensitive substring match on the content. Results come
                            // from objects; the filter runs again when the list loads.
                            if (complaintOrderContentBean.getContent().contains(filterContent)) {
                                newObjects.add(complaintOrderContentBean);
                            }
                        }

                        showResults(newObjects, true);

                        // The notice quotes the trimmed query, e.g. "abc " is shown as 【abc】.
                        tvNotice.setText(String.format("搜素结果不太满意？添加【%s】为投诉对象", filterContent));
                    }
                }
            }
        });
        labelsView.setOnLabelClickListener(this);

        loadObjectList();
    }

    @OnClick({R.id.btn_search, R.id.tv_add})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                finish();
                break;

            case R.id.tv_add:
                Editable editable = edtSearch.getText();
                if (editable != null) {
                    // The trimmed text becomes the new object, so spaces alone add nothing.
                    String content = editable.toString().trim();
                    // Uses the field text, which the watcher has already filtered, trimmed here.
                    if (!TextUtils.isEmpty(content)) {
                        // 添加非列表的投诉对象
                        ComplaintOrderContent complaintOrderContentBean = new ComplaintOrderContent(content, 1);
                        returnResult(complaintOrderContentBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (edtSearch != null) {
            // Hides the keyboard when the screen stops so it does not stay open over the next
            // screen.
            InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
    }

    /**
     * 展示搜索结果
     * @param newObjects 搜索结果
     * @param isSearched 是否是经过搜索得到这些结果
     */
    private void showResults(List<ComplaintOrderContent> newObjects, boolean isSearched) {
        // Labels are hidden when the list is empty, and the add row appears only for searched
        // results, so a query with no matches shows just the add option.
        labelsView.setLabels(newObjects, this);
        labelsView.setVisibility(newObjects.isEmpty() ? View.GONE : View.VISIBLE);
        rlAddContainer.setVisibility(isSearched ? View.VISIBLE : View.GONE);
    }

    /**
     * 将被选择的投诉对象返回调用页
     * @param complaintOrderContentBean 被选择的对象
     */
    private void returnResult(ComplaintOrderContent complaintOrderContentBean) {
        Intent intent = new Intent();
        // Every returned item is marked type 1, whether it came from the list or was typed.
        complaintOrderContentBean.setContentType(1);
        intent.putExtra("complaint_object_item", complaintOrderContentBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 获取投诉对象列表
     */
    private void loadObjectList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("catagory", "0");
        PackOkhttpUtils.postString(mContext, "sapp/complain/getComplainObjectList", params, new RSPCallback<ComplaintOrderContent>(mContext, false) {
            @Override
            public void onSuccess(List<ComplaintOrderContent> orderContentBeans) {
                // A null or empty list changes nothing and leaves the view as it was.
                if (orderContentBeans != null && !orderContentBeans.isEmpty()) {
                    // Called only from initData, so the list is filled once per screen.
                    objects.addAll(orderContentBeans);
                    Editable query = edtSearch.getText();
                    if (query == null || query.length() == 0) {
                        showResults(objects, false);
                    } else {
                        // Setting the same text again fires the watcher, which filters the newly
                        // loaded list against a query typed before the list arrived.
                        edtSearch.setText(query.toString());
                        edtSearch.setSelection(edtSearch.length());
                    }
                }
            }
        });
    }

    /**
     * 回退并把结果返回
     * @param data 搜索并被选中的对象
     */
    @Override
    public void onLabelSelected(TextView label, Object data, int position) {
        // data is one of the items showResults passed to LabelsView, so the cast matches.
        returnResult((ComplaintOrderContent)data);
    }

    /**
     * 为labels view 提供显示内容
     * @param label lebel view
     * @param position 位置
     * @param data 显示数据
     * @return 显示内容
     */
    @Override
    public CharSequence getLabelText(TextView label, int position, ComplaintOrderContent data) {
        // Labels show the object's content text, the same text the search matches on.
        return data.getContent();
    }

    /**
     * The caller gets the chosen item under "complaint_object_item" in its onActivityResult, with
     * the request code it passed.
     */
    public static void startForResult(Fragment fragment, int requestCode)  {
        Intent intent = new Intent(fragment.getContext(), ComplaintObjSearchActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
