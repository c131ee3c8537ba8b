/*
 * Shows the user's saved courses for one profession as a list and lets them remove entries one at
 * a time or in bulk. The professionId from the launching Intent is sent to the collection-list
 * endpoint on every resume and every pull-to-refresh, and the reply replaces the contents of
 * beans, the list handed to the StorageAdapter. Delete mode and selection are held in
 * inDeleteMode, selectAll and lastList, and are copied onto each bean after every reload so rows
 * keep their marks. Removals go through cancelCollection, which takes beans out of the list only
 * after the server answers. The adapter reports back through the empty, all-to-last and delete
 * listener callbacks this class implements.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.PracticeStorageBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

/**
 * 收藏夹
 */
public class PracticeStorageActivity extends BaseActivity implements View.OnClickListener, StorageAdapter.EmptyListener, StorageAdapter.AllToLastListener, StorageAdapter.DeleteListener {

    /**
     * These view fields are assigned by PracticeStorageActivity_ViewBinding from the layout ids
     * and set back to null by its unbind, so they are only usable between the two.
     */
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.storage_recycle)
    PullableRecyclerView storage_recycle;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.select_tv)
    TextView select_tv;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    private StorageAdapter adapter;
    /**
     * Rows shown by the adapter; cleared and refilled in place rather than reassigned, and set to
     * null in onDestroy.
     */
    private List<PracticeStorageBean> beans;
    /**
     * Gets every course id on select-all and is emptied on select-none; in this class it is read
     * only through getAllList.
     */
    private List<String> allList;//全部列表
    /**
     * Course ids treated as picked; loadStorage, selectAllOrNone and removeSelected test
     * membership by courseId. Cleared after a confirmed bulk removal and nulled in onDestroy.
     */
    private List<String> lastList;//已选择列表
    /**
     * Copied onto every bean's show flag by setShowDelete and again after each reload.
     */
    private boolean inDeleteMode = false;
    /**
     * When true, reloads mark every bean selected and removeSelected sends the whole list.
     */
    private boolean selectAll = false;
    /**
     * Shared request map for the list call; cleared before each use so no stale keys are sent.
     */
    private HashMap<String, String> params;

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public List<String> getLastList() {
        return lastList;
    }

    public List<String> getAllList() {
        return allList;
    }

    /**
     * Replaced in initData by the Intent extra, which is null if the launcher did not set it.
     */
    private String professionId="";

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.older_activity_practice_storage;
    }

    /**
     * Creates the lists before the adapter because the adapter is given beans; no data is fetched
     * here, since onResume does that.
     */
    @Override
    protected void initData() {
        params = new HashMap<>();
        title_tv.setText(getString(R.string.exercise_practise_storage_title));

        allList = new ArrayList<>();
        lastList = new ArrayList<>();
        beans = new ArrayList<>();
        professionId = getIntent().getStringExtra("professionId");
        adapter = new StorageAdapter(this, beans, professionId);
        storage_recycle.setLayoutManager(new LinearLayoutManager(this));
        storage_recycle.setAdapter(adapter);
        adapter.setAllToLastListener(this);
        adapter.setDeleteListener(this);
        adapter.setEmptyListener(this);

        // Default empty-state image and text; onFail may swap in the no-network image.
        no_data_view.initData(R.mipmap.practice_storage_empty_bg, getString(R.string.exercise_practise_storage_no_data_tip));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on each return to the screen; null callback because no refresh spinner needs
        // stopping here.
        loadStorage(null);
    }

    @Override
    protected void initListener() {
        fl_back.setOnClickListener(this);
        select_tv.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadStorage(new LoadCallback() {
                    @Override
                    public void onDone() {
                        // Runs from onFinish, so the pull spinner is stopped once the request
                        // completes.
                        pull_layout.refreshFinish(0);
                    }
                });

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    /**
     * Fetches the saved list for professionId. onSuccess or onFail fills or empties beans, then
     * onFinish runs the callback, redraws the adapter and shows the empty view only when no rows
     * remain. Example: with selectAll false and lastList holding "c2", a reply of c1, c2, c3 marks
     * only c2 as selected.
     */
    private void loadStorage(final LoadCallback callback) {
        params.clear();
        params.put("professionId", professionId);
        ApiClient.request(this, "/sapp/sapp-api/collection/getCollectionList", params, new ApiCallback2(this, true) {
            @Override
            public void onSuccess(SxBean bean) {
                // Replaces the whole list and sets each bean's select and show flags from the
                // current delete mode and selection, so reloaded rows keep their marks.
                beans.clear();
                beans.addAll(JsonUtils.parseArray(bean.getData(), PracticeStorageBean.class));
                for (int i = 0; i < beans.size(); i++) {
                    PracticeStorageBean temp = beans.get(i);
                    temp.setSelect(selectAll || lastList.contains(temp.getCourseId()));
                    temp.setShow(inDeleteMode);
                }
            }

            @Override
            protected void onFinish() {
                if (null != callback) {
                    callback.onDone();
                }

                adapter.notifyDataSetChanged();
                // Also covers the failure path, which cleared beans, so a failed load shows the
                // empty view.
                no_data_view.setVisibility(beans.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFail(SxBean bean) {
                beans.clear();
                if (TextUtils.isEmpty(bean.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, bean.getText());
                } else {
                    no_data_view.initData(R.mipmap.practice_storage_empty_bg, getString(R.string.exercise_practise_storage_no_data_tip));
                }
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Launch helper; the id passed here is what initData later reads as professionId.
     */
    public static void startActivity(Context context, String professionId) {
        Intent intent = new Intent();
        intent.setClass(context, PracticeStorageActivity.class);
        intent.putExtra("professionId", professionId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            // The same TextView works as a toggle, and its current label decides the branch: while
            // it reads "select all" it switches to "cancel" and selects every row (type 0);
            // otherwise it restores the label and clears selection (type 1).
            case R.id.select_tv:
                if (getString(R.string.practice_set_select_all).equals(select_tv.getText().toString())) {
                    select_tv.setText(getString(R.string.cancel));
                    selectAllOrNone(0);
                } else {
                    select_tv.setText(getString(R.string.practice_set_select_all));
                    selectAllOrNone(1);
                }
                break;
            case R.id.img_delete:
                // The first tap only enters delete mode and reveals the toggle. Later taps, when
                // rows exist, open the dialog with isAll true if selectAll is set or lastList has
                // entries, and false if nothing is picked; with no rows nothing happens.
                if (!inDeleteMode) {
                    setShowDelete(true);
                    select_tv.setVisibility(View.VISIBLE);
                } else {
                    if (beans.size() != 0) {
                        if (selectAll) {
                            showCancelDialog(true);
                        } else {
                            if (lastList.size() == 0) {
                                showCancelDialog(false);
                            } else {
                                showCancelDialog(true);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * isAll picks the message: confirm removal, or tell the user nothing is selected. Cancel in
     * the nothing-selected case leaves delete mode and hides the toggle. Confirm starts the
     * removal request when isAll is true and closes the screen in both cases, without waiting for
     * the server reply.
     */
    private void showCancelDialog(final boolean isAll) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(isAll ? getString(R.string.exercise_practise_storage_cancel_all) : getString(R.string.exercise_practise_storage_no_select))
                .setNegativeButton(getString(R.string.common_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isAll) {
                            select_tv.setVisibility(View.GONE);
                            setShowDelete(false);
                        }
                    }
                })
                .setPositiveButton(getString(R.string.common_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isAll) {
                            removeSelected();
                            lastList.clear();
                        }
                        finish();
                    }
                });
        builder.create().show();
    }

    //是否显示删除符
    private void setShowDelete(boolean show) {
        // Stores the mode and copies it to every bean, then redraws so the delete marks appear or
        // disappear.
        inDeleteMode = show;
        for (int i = 0; i < beans.size(); i++) {
            PracticeStorageBean temp = beans.get(i);
            temp.setShow(show);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Type 0 marks every row selected and fills allList, but returns early without setting
     * selectAll when lastList is already as long as beans (e.g. 3 of 3 picked). Type 1 clears
     * selectAll and allList and unmarks only rows whose courseId is not in lastList, so rows
     * picked one by one stay marked.
     */
    private void selectAllOrNone(final int type) {
        if (type == 0) {
            if (lastList.size() == beans.size()) {
                return;
            }

            selectAll = true;
            allList.clear();
            for (int i = 0; i < beans.size(); i++) {
                PracticeStorageBean temp = beans.get(i);
                allList.add(temp.getCourseId());
                temp.setSelect(true);
            }
        } else {
            selectAll = false;
            allList.clear();
            for (int i = 0; i < beans.size(); i++) {
                PracticeStorageBean temp = beans.get(i);
                if (!lastList.contains(temp.getCourseId())) {
                    temp.setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeSelected() {
        // With selectAll the whole beans list is sent; otherwise only rows whose courseId is in
        // lastList.
        List<PracticeStorageBean> selected = new ArrayList<>();
        if (selectAll) {
            cancelCollection(null, beans);
        } else {
            for (int i = 0; i < beans.size(); i++) {
                PracticeStorageBean temp = beans.get(i);
                if (lastList.contains(temp.getCourseId())) {
                    selected.add(temp);
                }
            }
            cancelCollection(null, selected);
        }

        // Reads the list as it is now; cancelCollection shrinks it only when the reply arrives.
        if(beans.size()==0){
            select_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls the lists; cancelCollection's reply checks beans for null and skips the update
        // when the screen is gone.
        super.onDestroy();
        if (null != lastList) {
            lastList.clear();
            lastList = null;
        }
        if (null != beans) {
            beans.clear();
            beans = null;
        }
    }

    @Override
    public void noData() {
        select_tv.setVisibility(View.GONE);
    }

    @Override
    public void allToLast() {
        select_tv.setText(getString(R.string.practice_set_select_all));
    }

    @Override
    public void delete(PracticeStorageBean bean) {
        cancelCollection(bean,null);
    }


    /**
     * Uses the single bean when it is given and no list is; otherwise collects the ids from
     * selected, e.g. rows A and B give courseIdList [idA, idB]. An empty id list sends nothing.
     * professionId here comes from the "profession_id" preference, not the Intent. On success the
     * bean, or every selected bean, is removed from beans by equals and the adapter redraws.
     */
    private void cancelCollection(final PracticeStorageBean bean, final List<PracticeStorageBean> selected) {
        params.clear();
        List<String> params_courseId = new ArrayList<>();
        if (bean != null && (selected == null || selected.size() == 0)) {
            params_courseId.add(bean.getCourseId());
        } else {
            int size = selected.size();
            for (int i = 0; i < size; i++) {
                params_courseId.add(selected.get(i).getCourseId());
            }
        }
        if(params_courseId.size()==0){
            return;
        }
        String[] courseIdArray = params_courseId.toArray(new String[0]);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("professionId", SpUtils.get(this, "profession_id", ""));
        hashMap.put("courseIdList", courseIdArray);
        ApiClient.request(this, "/sapp/sapp-api/collection/cancelCollection", hashMap, new ApiCallback2(this, true) {
            @Override
            public void onSuccess(SxBean result) {
                if (beans == null) {
                    return;
                }
                if(null!=bean){
                    beans.remove(bean);
                }else {
                    beans.removeAll(selected);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
