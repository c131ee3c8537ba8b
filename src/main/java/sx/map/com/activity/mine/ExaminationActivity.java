/*
 * Loads the user's exam entries from the server, shows the first entry's courses and admission
 * card number in a list, and lets the user switch between viewing and editing before submitting
 * the chosen courses. loadExamInput parses the response into entryList and seeds courseList,
 * admissionCardNo and professionId from element 0. initRecyclerView then builds one ProfessionBean
 * per entry and hands everything to ExaminationAdapter. The button uses isEditing as a two-step
 * toggle: the first tap makes the adapter editable and the second submits. onItemClick moves the
 * shared fields to another entry and returns to view mode; because courseList is cleared and
 * refilled, never reassigned, notifyDataSetChanged is what shows each change.
 */
package sx.map.com.activity.mine;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.ExaminationAdapter;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.ExaminationEntryBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.callback.ExamItemClickListener;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonSingleDialog;
import sx.map.com.view.ToastUtils;

/**
 * 考试录入页面
 */
public class ExaminationActivity extends BaseActivity implements ExaminationAdapter.ItemTypeProvider, ExamItemClickListener {

    @BindView(R.id.rcv_examination)
    RecyclerView recyclerView;
    @BindView(R.id.btn_exam)
    Button btnExam;
    private ExaminationAdapter adapter;
    /**
     * Course rows of the currently selected entry; the same list object goes to the adapter and is
     * only cleared and refilled afterwards.
     */
    private List<ExaminationEntryBean.ExamInputVOBean.ExamInputCourseListBean> courseList = new ArrayList<>();
    private String admissionCardNo;
    /**
     * Null until the first successful load; onItemClick uses the clicked position directly as an
     * index into it.
     */
    private List<ExaminationEntryBean> entryList;
    private String professionId;
    private List<ProfessionBean> professionList = new ArrayList<>();
    private CommonSingleDialog errorDialog;
    /**
     * Decides what the next button tap does: false enables editing, true submits.
     */
    private boolean isEditing = false;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_examination;
    }

    @Override
    protected void initData() {
        loadExamInput();
    }

    private void loadExamInput() {

        // An empty parameter map is posted; on failure the server text is shown in a dialog whose
        // confirm button closes the page.
        ApiClient.post(this, "sapp/sapp-api/exam/getExamInputList", new HashMap<String, String>(), new ApiCallback(this, false) {

            @Override
            protected void onFailure(JhBean bean) {
                LogUtils.d("examtest", bean.getData() + "");
                showErrorDialog(bean.getText());
            }

            @Override
            public void onSuccess(JhBean bean) {
                LogUtils.d("examtest", bean.getData() + "");
                // A TypeToken is needed because the data is a JSON array, and erasure would
                // otherwise lose the element type of the list.
                Type type = new TypeToken<List<ExaminationEntryBean>>() {
                }.getType();
                Gson gson = new Gson();
                entryList = gson.fromJson(bean.getData(), type);
                // Cleared before refilling so a repeated load cannot append the same courses
                // twice.
                courseList.clear();

                //默认有考试信息
                if (entryList != null && !entryList.isEmpty() &&
                        entryList.get(0).examInputVO.examInputCourseList != null &&
                        !entryList.get(0).examInputVO.examInputCourseList.isEmpty()) {
                    courseList.addAll(entryList.get(0).examInputVO.examInputCourseList);
                    admissionCardNo = entryList.get(0).examInputVO.admissionCardNo;
                    professionId = entryList.get(0).professionId;
                }
                // The list is only built when the first entry has at least one course; otherwise
                // adapter stays null and the button does nothing.
                if (!courseList.isEmpty()) {
                    initRecyclerView();
                }
            }
        });
    }

    /**
     * The dialog is built once and cached in errorDialog, so a later failure shows the first
     * message again; its only button dismisses it and finishes the activity.
     */
    private void showErrorDialog(String message) {
        if (errorDialog == null) {
            CommonSingleDialog.Builder builder = new CommonSingleDialog.Builder(this);
            builder.setMessage(message)
                    .setPositiveButton(getString(R.string.common_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setTitle(getString(R.string.common_tips)).setCancelable(false);
            errorDialog = builder.build();
        }
        errorDialog.show();
    }

    private void initRecyclerView() {

        // showFrozen becomes true if any entry is frozen and is copied into every bean, e.g.
        // entries [not frozen, frozen] give both beans isShowFrozen true with isFrozen false and
        // true.
        boolean showFrozen = false;
        for (ExaminationEntryBean bean : entryList) {
            if (bean.isFreeze()) {
                showFrozen = true;
            }
        }

        for (ExaminationEntryBean entry : entryList) {
            ProfessionBean professionBean = new ProfessionBean();
            professionBean.isFrozen = entry.isFreeze();
            professionBean.isShowFrozen = showFrozen;
            // Level type and profession name are joined with a hyphen, so "A" and "B" display as
            // "A-B".
            professionBean.professionName = entry.levelType + "-" + entry.professionName;
            professionBean.professionId = entry.professionId;
            professionList.add(professionBean);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed twice, as the provider of item view types and as the item click
        // listener.
        adapter = new ExaminationAdapter(this, courseList, this, this);
        adapter.setData(professionList, admissionCardNo);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    public void doBusiness() {

    }

    @OnClick(R.id.btn_exam)
    public void onBtnClick(View view) {
        // Taps before the list has been built are ignored.
        if (adapter != null) {
            if (!isEditing) {
                adapter.setEditable(true);
                isEditing = true;
                btnExam.setText("提交");
                adapter.notifyDataSetChanged();
            } else {
                submitExam();
            }
        }
    }

    /**
     * The card number comes from the adapter, so it reflects what the user typed. It is checked
     * before the token stored under "new_token", and each failed check only shows a toast and
     * sends nothing.
     */
    private void submitExam() {
        String cardNo = adapter.getCardNo();
        String token = (String) SpUtils.get(this, "new_token", "");
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.show(this, "准考证号不能为空");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.show(this, "提交的数据异常,请尝试重新登录");
        } else {
            // Only courses flagged isApplyExam are sent, as a String array: three courses flagged
            // true, false, true produce two ids.
            List<String> courseIds = new ArrayList<>();
            for (ExaminationEntryBean.ExamInputVOBean.ExamInputCourseListBean bean : courseList) {
                if (bean.isApplyExam) {
                    courseIds.add(bean.courseId);
                }
            }

            String[] courseIdArray = courseIds.toArray(new String[0]);

            params.put("admissionCardNo", cardNo);
            params.put("token", token);
            params.put("professionId", professionId);
            params.put("courseIdList", courseIdArray);

            // The loading dialog is closed in both callbacks; after a failure edit mode stays on
            // so the user can submit again.
            showLoadDialog();
            ApiClient.post(this, "sapp/sapp-api/exam/examInput", params, new ApiCallback(this) {

                @Override
                protected void onFailure(JhBean bean) {
                    closeLoadDialog();
                }

                @Override
                public void onSuccess(JhBean bean) {
                    closeLoadDialog();
                    onSubmitSuccess();
                }
            });
        }
    }

    /**
     * Leaves edit mode, keeps the submitted card number as the new admissionCardNo, writes it back
     * into the adapter and restores the "修改" label.
     */
    private void onSubmitSuccess() {
        adapter.setEditable(false);
        admissionCardNo = adapter.getCardNo().toString();
        adapter.setCardNo(admissionCardNo);
        adapter.notifyDataSetChanged();
        btnExam.setText("修改");
        isEditing = false;
    }

    @Override
    public int getLayoutId(int itemType) {
        // View type 0 maps to the spinner row, 2 to the text input row and any other value to the
        // course row layout.
        return itemType == 0 ? R.layout.mine_item_examination_sppiner : itemType == 2 ? R.layout.mine_item_examination_edittext : R.layout.mine_item_examination_list;
    }

    @Override
    public int getItemViewType(int position, Object o) {
        // Position 0 is the spinner row, position 1 the input row and every later position a
        // course row, so type 1 is never returned.
        return position == 0 ? 0 : position == 1 ? 2 : 3;
    }

    /**
     * Switches to the entry at position: the card number, profession and courses are replaced, and
     * any unsaved edit mode is dropped. A null course list leaves the list empty instead of
     * failing, and the single notify at the end refreshes all rows at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        courseList.clear();
        admissionCardNo = entryList.get(position).examInputVO.admissionCardNo;
        professionId = entryList.get(position).professionId;
        adapter.setData(professionList, admissionCardNo);
        adapter.setEditable(false);
        btnExam.setText("修改");
        isEditing = false;
        if (entryList.get(position).examInputVO.examInputCourseList != null) {
            courseList.addAll(entryList.get(position).examInputVO.examInputCourseList);
        }
        adapter.notifyDataSetChanged();
    }
}
