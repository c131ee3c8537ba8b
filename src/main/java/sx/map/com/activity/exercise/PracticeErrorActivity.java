/*
 * Lists the user's wrong questions for one profession and lets the user delete them singly or in
 * bulk. The list reloads through loadWrongList in onResume, on pull-to-refresh, and when a true
 * value arrives on the RxBus channel "practice_error_refresh". The delete icon first switches rows
 * into edit mode; a second press opens a confirm dialog. select_tv toggles select-all, driven by
 * its own label text. Selection is held in selectAll, allList and lastList, all keyed by course
 * id. deleteWrongCollection posts the chosen ids and, on success, removes the matching beans from
 * errorBeans, which the adapter shares.
 */
package sx.map.com.activity.exercise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.PracticeErrorBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

/**
 * 标题：错题集
 */
public class PracticeErrorActivity extends BaseActivity implements View.OnClickListener,PracticeErrorAdapter.OnAllToLastListener, PracticeErrorAdapter.OnNoDataListener, PracticeErrorAdapter.OnDeleteListener {
    @BindView(R.id.storage_recycle)
    PullableRecyclerView error_recycle;
    @BindView(R.id.title_tv)
    TextView             title_tv;
    @BindView(R.id.select_tv)
    TextView             select_tv;//全选
    @BindView(R.id.pull_layout)
    PullToRefreshLayout  pull_layout;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.img_delete)
    ImageView  img_delete;//删除
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;//提示


    /**
     * Read from the "professionId" extra and sent with each list request.
     */
    private String                           professionId = "";
    /**
     * The same list instance is given to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<PracticeErrorBean>          errorBeans;
    private HashMap<String, String>          params;
    private PracticeErrorAdapter             adapter;
    /**
     * Set only by setEditMode; true while rows show their selection controls.
     */
    private boolean                          inEditMode   = false;
    /**
     * True after select-all and false after cancel or any successful reload; it decides whether
     * removeSelected deletes every row.
     */
    private boolean                          selectAll  = false;

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }


    /**
     * Course ids of rows chosen one by one. It is exposed through getLastList and only read or
     * cleared in this class; rows are matched against it by course id.
     */
    private List<String> lastList;
    /**
     * Course ids of every row, filled on select-all and emptied on cancel or reload.
     */
    private List<String> allList;//全选


    private io.reactivex.processors.FlowableProcessor<Boolean> refreshProcessor;

    public List<String> getLastList() {
        return lastList;
    }

    public List<String> getAllList() {
        return allList;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.older_activity_practice_storage;
    }


    @Override
    protected void initData() {
        params = new HashMap<>();

        title_tv.setText(getString(R.string.exercise_practise_error_title));

        allList = new ArrayList<>();
        lastList = new ArrayList<>();
        errorBeans = new ArrayList<>();
        professionId = getIntent().getStringExtra("professionId");
        adapter = new PracticeErrorAdapter(this, errorBeans, professionId);
        error_recycle.setLayoutManager(new LinearLayoutManager(PracticeErrorActivity.this));
        error_recycle.setAdapter(adapter);
        adapter.setOnNoDataListener(this);
        adapter.setOnDeleteListener(this);
        adapter.setOnAllToLastListener(this);//全选变单选

        // This subscription is released in onDestroy under the same channel name.
        refreshProcessor = RxBus.getInstance().subscribe("practice_error_refresh");
        no_data_view.initData(R.mipmap.practice_storage_empty_bg, getString(R.string.exercise_practise_error_no_data_tip));

        //接收刷新事件
        refreshProcessor.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                refresh(aBoolean);
            }

            // A false value on the channel is ignored; only true triggers a reload.
            public void refresh(Boolean flag) {
                if(flag) {
                    loadWrongList(null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so changes made on other screens
        // show up.
        loadWrongList(null);
    }

    /**
     * 加载错题
     * @param loadCallback
     */
    private void loadWrongList(final LoadCallback loadCallback) {
        params.clear();
        params.put("professionId", professionId);
        ApiClient.request(this, "/sapp/sapp-api/collection/getTitleWrongList", params, new ApiCallback2(this, true) {

            @Override
            public void onSuccess(SxBean result) {
                errorBeans.clear();
                errorBeans.addAll(JsonUtils.parseList(result.getData(), PracticeErrorBean.class));
                // Every reload drops checkboxes and selections on the rows and the stored
                // selection. inEditMode is left as it is.
                lastList.clear();
                allList.clear();
                selectAll = false;
                // The label must go back to the select-all text, because onClick decides the
                // toggle direction by comparing that text.
                select_tv.setText(getString(R.string.practice_set_select_all));
                for(int i = 0; i < errorBeans.size(); i ++) {
                    PracticeErrorBean item = errorBeans.get(i);
                    item.setSelect(false);
                    item.setShow(false);
                }
            }

            @Override
            protected void onComplete() {
                // The refresh callback runs before the redraw, so the indicator stops whether or
                // not rows changed.
                if(loadCallback != null) {
                    loadCallback.onComplete();
                }
                adapter.notifyDataSetChanged();
                // An empty result shows the no-data view with the image and tip set in initData or
                // onError.
                no_data_view.setVisibility(errorBeans.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(SxBean result) {
                // Rows are dropped on failure, so the next redraw shows an empty list.
                errorBeans.clear();
                if(TextUtils.isEmpty(result.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, result.getText());
                } else {
                    no_data_view.initData(R.mipmap.practice_storage_empty_bg, getString(R.string.exercise_practise_error_no_data_tip));
                }
            }
        });
    }

    @Override
    protected void initListener() {
        fl_back.setOnClickListener(this);
        select_tv.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadWrongList(new LoadCallback() {
                    @Override
                    public void onComplete() {
                        pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 启动错题集页面
     * @param context
     */
    public static void startActivity(Context context, String professionId) {
        Intent intent = new Intent();
        intent.setClass(context, PracticeErrorActivity.class);
        intent.putExtra("professionId", professionId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back://返回
                onBackPressed();
                break;
            case R.id.img_delete://删除
                // The first press only enters edit mode; deletion needs a second press.
                if(!inEditMode) {
                    setEditMode(true);
                    select_tv.setVisibility(View.VISIBLE);
                } else {
                    // With no rows, the second press does nothing.
                    if(errorBeans.size() == 0) return;
                    // Select-all or any row in lastList opens the confirm-delete dialog (true);
                    // nothing selected opens the no-selection dialog (false).
                    if(selectAll) {
                        showDeleteDialog(true);
                    } else {
                        if(lastList.size() == 0) {
                            showDeleteDialog(false);
                        } else {
                            showDeleteDialog(true);
                        }
                    }
                }
                break;
            case R.id.select_tv://全选
                // The label text is the state. While it reads select-all, a press selects every
                // row and switches it to cancel; otherwise it clears select-all.
                if(getString(R.string.practice_set_select_all).equals(select_tv.getText().toString())) {
                    select_tv.setText(getString(R.string.cancel));
                    selectAllItems(0);
                } else {
                    select_tv.setText(getString(R.string.practice_set_select_all));
                    selectAllItems(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择或者取消删除弹窗
     * @param isChecked
     */
    private void showDeleteDialog(final boolean isChecked) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(isChecked ? getString(R.string.exercise_practise_storage_cancel_all) : getString(R.string.exercise_practise_storage_no_select))
                .setNegativeButton(getString(R.string.common_dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(!isChecked) { //全不选
                            select_tv.setVisibility(View.GONE);
                            setEditMode(false);
                        }
                    }
                })
                .setPositiveButton(getString(R.string.common_dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(isChecked) {//全选
                            // removeSelected reads lastList, so lastList must be cleared only
                            // after it.
                            removeSelected();
                            lastList.clear();
                        }
                        finish();
                    }
                });
        builder.create().show();

    }

    /**
     * 编辑模式
     * @param flag
     */
    private void setEditMode(boolean flag) {
        inEditMode = flag;
        for(int i = 0; i < errorBeans.size(); i ++) {
            PracticeErrorBean errorBean = errorBeans.get(i);
            errorBean.setShow(flag);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全选
     * @param number 0：全选 其他：取消全选
     */
    private void selectAllItems(int number) {
        if(number == 0) {//全选
            // If lastList is already as long as the list, for example 3 of 3 rows chosen one by
            // one, select-all returns without changing selectAll or the rows.
            if(lastList.size() == errorBeans.size()) return;
            selectAll = true;
            allList.clear();
            for(int i = 0; i < errorBeans.size(); i ++) {
                PracticeErrorBean errorBean = errorBeans.get(i);
                allList.add(errorBean.getCourseId());
                errorBean.setSelect(true);
            }
        } else {
            // Cancel deselects only rows whose course id is not in lastList, so rows chosen one by
            // one stay selected.
            selectAll = false;
            allList.clear();
            for(int l = 0; l < errorBeans.size(); l ++) {
                PracticeErrorBean errorBean = errorBeans.get(l);
                if(lastList.contains(errorBean.getCourseId())) {

                } else {
                    errorBean.setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中记录
     */
    private void removeSelected() {
        List<PracticeErrorBean> errorBeanList = new ArrayList<>();
        if(selectAll) {
            deleteWrongCollection(null, errorBeans);
        } else {  //移除选中记录
            for(int i = 0; i < errorBeans.size(); i ++) {
                PracticeErrorBean errorBean = errorBeans.get(i);
                if(lastList.contains(errorBean.getCourseId())) {
                    errorBeanList.add(errorBean);
                }
            }
            deleteWrongCollection(null, errorBeanList);
        }
        if(errorBeans.size() == 0) {
            select_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the channel so refresh events stop reaching this finished screen.
        RxBus.getInstance().unsubscribe("practice_error_refresh", refreshProcessor);
        // The lists are emptied and dropped when the screen is destroyed.
        if(lastList != null) {
            lastList.clear();
            lastList = null;
        }
        if(errorBeans != null) {
            errorBeans.clear();
            errorBeans = null;
        }
    }

    @Override
    public void noData() {//没有数据
        select_tv.setVisibility(View.GONE);
    }

    @Override
    public void allToLast() {//全选变单个
        // Called by the adapter when a row is unticked after select-all; the label goes back so
        // the next press selects all again.
        select_tv.setText(getString(R.string.practice_set_select_all));
    }

    @Override
    public void delete(PracticeErrorBean errorBean) {
        deleteWrongCollection(errorBean, null);
    }

    /**
     * 批量删除错题   全选也走这里
     * @param practiceErrorBean
     * @param practiceErrorBeans 第一个参数和第二个参数 二选一即可
     */
    private void deleteWrongCollection(final PracticeErrorBean practiceErrorBean, final List<PracticeErrorBean> practiceErrorBeans) {
        params.clear();
        List<String> courseIdList = new ArrayList<>();
        // Exactly one argument should carry data. If the list is null or empty, the single bean is
        // used when it is non-null.
        if(practiceErrorBeans == null || practiceErrorBeans.size() == 0) {//没传list 则删除单条记录
            if(practiceErrorBean != null) {
                courseIdList.add(practiceErrorBean.getCourseId());
            }
        } else {
            for(int i = 0, s = practiceErrorBeans.size(); i < s; i ++) {
                PracticeErrorBean storageBean = practiceErrorBeans.get(i);
                courseIdList.add(storageBean.getCourseId());
            }
        }

        // Nothing is sent when there are no ids, for example an empty list with a null bean.
        if(courseIdList.size() == 0) return;
        String[] storageIds = courseIdList.toArray(new String[0]);
        HashMap paramsMap = new HashMap<>();
        // The profession id is read through SpUtils under "profession_id", not from the
        // professionId field used for loading.
        paramsMap.put("professionId", SpUtils.get(this, "profession_id", ""));
        paramsMap.put("courseIdList", storageIds);
        ApiClient.request(this, "/sapp/sapp-api/collection/emptyWrongCollection", paramsMap, new ApiCallback2(this, true) {

            @Override
            public void onSuccess(SxBean result) {
                // A non-null bean always wins, even if a list was also passed.
                if(practiceErrorBean != null) {  //移除单条数据
                    errorBeans.remove(practiceErrorBean);
                } else {                        //移除多条数据
                    // On the select-all path the argument is errorBeans itself, so every row is
                    // removed.
                    errorBeans.removeAll(practiceErrorBeans);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
