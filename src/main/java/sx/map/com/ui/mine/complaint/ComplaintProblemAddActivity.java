/*
 * Lets the user choose complaint problems (TYPE_PROBLEM) or complaint types (any other add type)
 * as labels, started for a result from a fragment through launch. initData reads the add type and
 * shows only the trailing "自定义+" entry. loadObjectList then fetches the server entries and
 * rebuilds the list, re-appending that entry at the end. Clicking the entry opens an input dialog;
 * its text, stripped of emoji and limited to 10 characters, is inserted just before the entry
 * unless an equal label already exists. The title bar's right button returns the selected labels
 * under the key that matches the add type and finishes.
 */
package sx.map.com.ui.mine.complaint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintOrderContent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.TextFilterUtils;
import map.com.utils.SimpleTextWatcher;
import sx.map.com.view.LabelsView;
import sx.map.com.view.dialog.CommonDialog;

public class ComplaintProblemAddActivity extends BaseActivity implements LabelsView.LabelDataSource<ComplaintOrderContent>, LabelsView.LabelClickListener {

    @BindView(R.id.labels_view)
    LabelsView labelsView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * The dialog and its edit field are built on the first showInputDialog call and reused; the
     * title, hint and problem flag captured then stay fixed for later openings.
     */
    private EditText inputEdit;
    private Dialog inputDialog;

    private int addType = ComplaintConstants.TYPE_PROBLEM;
    /**
     * Single backing list for labelsView; once setLabels has run, its last element is always the
     * add entry, which insertLabel relies on.
     */
    private List<ComplaintOrderContent> labelList = new ArrayList<>();

    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView returns null rather than creating the decor view, and in that case
            // nothing is hidden; any exception is printed and swallowed.
            View view = getWindow().peekDecorView();
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadObjectList(final int type) {
        HashMap<String, String> map = new HashMap<>();
        // Sends "1" for TYPE_PROBLEM and "2" for any other type.
        map.put("catagory", type == ComplaintConstants.TYPE_PROBLEM ? "1" : "2");
        PackOkhttpUtils.postString(mContext, "sapp/complain/getComplainObjectList", map, new RSPCallback<ComplaintOrderContent>(mContext, false) {

            @Override
            public void onSuccess(List<ComplaintOrderContent> result) {
                // A null or empty result leaves the list as it was, which after initData is just
                // the add entry.
                if (result != null && !result.isEmpty()) {
                    for (ComplaintOrderContent order : result) {
                        // Each server item is tagged with the requested type before it is shown.
                        order.setContentType(type);
                    }
                    setLabels(result, type);
                }
            }
        });
    }

    private void setLabels(List<ComplaintOrderContent> contentList, int type) {
        labelList.clear();
        if (contentList != null) {
            labelList.addAll(contentList);
        }
        // For example, 3 server items give a 4-element list with the add entry at index 3.
        labelList.add(new ComplaintOrderContent(ComplaintConstants.TYPE_ADD, "自定义+", type));
        labelsView.setLabels(labelList, this);
    }

    private void insertLabel(ComplaintOrderContent content) {
        // Inserting at size - 1 keeps the add entry last: with 4 elements, the new label goes to
        // index 3 and the add entry moves to index 4.
        labelList.add(labelList.size() - 1, content);
        labelsView.setLabels(labelList, this);
    }

    /**
     * 添加自定义条目
     */
    private void addCustomLabel(boolean isProblemType, String text) {
        // The caller trims the text first, so input made only of spaces is ignored here.
        if (!TextUtils.isEmpty(text)) {
            boolean exists = false;
            for (ComplaintOrderContent content : labelList) {
                // The duplicate check uses an exact match. An existing "网络卡顿" does not block adding "卡顿".
                if (text.equals(content.getContent())) {
                    exists = true;
                    break;
                }
            }
            // A duplicate leaves the typed text in the field; only a successful insert clears it.
            if (!exists) {
                insertLabel(new ComplaintOrderContent(0, text, isProblemType ? ComplaintConstants.TYPE_PROBLEM : ComplaintConstants.TYPE_REQUEST));
                inputEdit.setText("");
            }
        }
    }

    private void returnResult(ArrayList<ComplaintOrderContent> list) {
        Intent intent = new Intent();
        String key;
        // Every add type other than TYPE_PROBLEM uses the request key.
        if (addType == ComplaintConstants.TYPE_PROBLEM) {
            key = ComplaintConstants.EXTRA_PROBLEM_LIST;
        } else {
            key = ComplaintConstants.EXTRA_REQUEST_LIST;
        }
        intent.putParcelableArrayListExtra(key, list);
        // Only sets the result; onRightClick finishes the screen afterwards.
        setResult(Activity.RESULT_OK, intent);
    }

    private void showInputDialog(boolean isProblemType) {
        if (inputDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            inputDialog = builder.setTitle(isProblemType ? "请输入投诉问题" : "请输入投诉类型")
                    .setHint(isProblemType ? "输入您的问题（10个字以内）" : "输入您的问题类型（10个字以内）")
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        //确定
                        addCustomLabel(isProblemType, builder.getInputText().trim());
                    })
                    .setNegativeButton("取消", (dialogInterface, i) -> {
                        //取消
                        inputDialog.dismiss();
                    })
                    .create();

            inputEdit = builder.getEditText();

            // The 10-character limit matches the limit stated in the hint.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            inputEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = inputEdit.getText();
                    if (editable != null) {
                        String text = editable.toString();
                        String filtered = TextFilterUtils.filterEmoji(text);
                        // Writing the filtered text back fires this watcher again, but on that
                        // pass the text is already filtered, so it stops there; the cursor is
                        // moved to the end.
                        if (!filtered.equals(text)) {
                            inputEdit.setText(filtered);
                            inputEdit.setSelection(filtered.length());
                        }
                    }
                }
            });
        }
        inputDialog.show();
    }

    /**
     * Callers may pass this value to launch, which takes the request code as a parameter rather
     * than reading this constant.
     */
    public static final int REQUEST_CODE = 0x100;

    public static void launch(Fragment fragment, int type, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), ComplaintProblemAddActivity.class);
        starter.putExtra(ComplaintConstants.EXTRA_ADD_TYPE, type);
        // Starting through the fragment sends the result back to that fragment's onActivityResult.
        fragment.startActivityForResult(starter, requestCode);

    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        ComplaintOrderContent content = (ComplaintOrderContent) data;
        // Only the add entry opens the input dialog; it is never left picked.
        if (content.isAdd()) {
            label.setSelected(false);
            showInputDialog(content.getContentType() == ComplaintConstants.TYPE_PROBLEM);
        }
    }

    @Override
    public CharSequence getLabelText(TextView label, int position, ComplaintOrderContent data) {
        // Only the add entry is restyled to gray; every label displays its content text.
        if (data.isAdd()) {
            label.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            label.setBackgroundResource(R.drawable.bg_round_gray_stroke_radius5);
        }
        return data.getContent();
    }


    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        addType = getIntent().getIntExtra(ComplaintConstants.EXTRA_ADD_TYPE, ComplaintConstants.TYPE_PROBLEM);

        // The click listener is attached before any labels are set, so the add entry responds as
        // soon as it appears.
        labelsView.setOnLabelClickListener(this);

        if (addType == ComplaintConstants.TYPE_PROBLEM) {
            setTitle("投诉问题添加");
        } else {
            setTitle("投诉类型添加");
        }

        // Shows the add entry at once, so custom labels can be added before the network request
        // returns.
        setLabels(null, addType);

        loadObjectList(addType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onRightClick() {
        ArrayList<ComplaintOrderContent> result = labelsView.getSelectLabelData();
        // With nothing selected no result is set, so the caller receives Android's default
        // RESULT_CANCELED. The add entry cannot be part of the selection, because onLabelClick
        // deselects it.
        if (!result.isEmpty()) {
            returnResult(result);
        }
        finish();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_problem_add;
    }
}
