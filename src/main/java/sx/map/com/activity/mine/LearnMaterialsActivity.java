/*
 * Lists study materials grouped by profession. initData fetches every profession with its course
 * materials from the server. setupSpinnerAndList then fills a dropdown with one entry per
 * profession and fills a RecyclerView with the first profession's courses. Choosing a dropdown
 * entry swaps the contents of datumList and professionId in place, then refreshes the adapter. The
 * class is also the adapter's item listener: OnItemClick opens LearnMaterialsDetailActivity for
 * the tapped course under the selected profession, and showFreezeDialog shows the freeze notice.
 */
package sx.map.com.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.MaterialsAdapter2;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.LearnMaterialsBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.spinner.NiceSpinner;

/**
 * Description: 学习资料
 */
public class LearnMaterialsActivity extends BaseActivity implements MaterialsAdapter2.MaterialItemListener {

    @BindView(R.id.rcv_learn_materials)
    RecyclerView rcvMyCache;
    @BindView(R.id.spinner_materials)
    NiceSpinner spinner;

    private List<String> stringList = new ArrayList<>();
    /**
     * Backing list given to the adapter constructor; it is cleared and refilled rather than
     * reassigned, so the reference the adapter received is the one that changes.
     */
    private List<LearnMaterialsBean.ProfessionDatumListBean> datumList = new ArrayList<>();
    /**
     * Parsed server response, one entry per profession, in the same order as the spinner entries,
     * so spinner position i is index i here.
     */
    private List<LearnMaterialsBean> professionList;
    private MaterialsAdapter2 adapter;
    /**
     * Id of the selected profession; OnItemClick refuses to navigate while this is null or empty.
     */
    private String professionId;
    /**
     * 冻结提示弹框
     */
    private CommonDialog freezeDialog;

    private List<FileInfo> fileInfoList;
    private Dao<FileInfo, Integer> fileDao;
    private LearnMaterialsBean currentMaterial;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_learn_materials;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadProfessions();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Posts an empty parameter map and parses the data as a JSON array of LearnMaterialsBean. A
     * null or empty result returns before setupSpinnerAndList, so neither the spinner nor the list
     * is set up. Failures are ignored.
     */
    private void loadProfessions() {
        HashMap mParams = new HashMap();
        ApiClient.post(this, "sapp/sapp-api/study/getStudyDatumByProfession", mParams, new ApiCallback(this) {
            @Override
            protected void onFailure(JhBean bean) {

            }

            @Override
            public void onSuccess(JhBean bean) {
                Type listType = new TypeToken<List<LearnMaterialsBean>>() {
                }.getType();
                Gson gson = new Gson();
                professionList = gson.fromJson(bean.getData(), listType);
                if (professionList == null || professionList.isEmpty()) {
                    return;
                }
                // The first profession is preselected: its courses fill the list and its id
                // becomes professionId.
                datumList.addAll(professionList.get(0).professionDatumList);
                professionId = professionList.get(0).professionId;
                setupSpinnerAndList();
            }
        });
    }

    /**
     * Every spinner entry gets the same isShowFrozen, which is true if any profession is frozen,
     * while isFrozen is per entry. For example, with A frozen and B not, both entries get
     * isShowFrozen true and only A gets isFrozen true. Labels read levelType-professionName.
     */
    private void setupSpinnerAndList() {
        List<ProfessionBean> mProfessionNames = new ArrayList<>();
        boolean isShowFreeze = false;
        for (LearnMaterialsBean learnMaterialsBean : professionList) {
            if (learnMaterialsBean.isFreeze()) {
                isShowFreeze = true;
            }
        }
        for (LearnMaterialsBean professionBean : professionList) {
            ProfessionBean bean = new ProfessionBean();
            bean.isFrozen = professionBean.isFreeze();
            bean.isShowFrozen = isShowFreeze;
            bean.professionName = professionBean.levelType + "-" + professionBean.professionName;
            bean.professionId = professionBean.professionId;
            mProfessionNames.add(bean);
        }
        spinner.attachDataSource(mProfessionNames);

        // Position i indexes professionList directly. The adapter's freeze state is set before the
        // refresh so the rows redraw with the chosen profession's state.
        spinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                datumList.clear();
                datumList.addAll(professionList.get(i).professionDatumList);
                professionId = professionList.get(i).professionId;
                adapter.setFreezeState(professionList.get(i).isFreeze());
                adapter.notifyDataSetChanged();
            }
        });

        // 设置列表
        rcvMyCache.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
        // The adapter is assigned here; the click handler registered above dereferences it when a
        // user picks an entry.
        adapter = new MaterialsAdapter2(this, R.layout.mine_item_my_material, datumList, this);
        adapter.setFreezeState(professionList.get(0).isFreeze());
        rcvMyCache.setAdapter(adapter);

        // With a single profession there is nothing to switch to, so the arrow is hidden and
        // clicks are disabled.
        if (professionList.size() == 1) {
            spinner.hideArrow();
            spinner.setClickable(false);
        }
    }

    /**
     * Builds the dialog on first use and reuses it on later calls; its only button dismisses it.
     */
    @Override
    public void showFreezeDialog() {
        if (freezeDialog == null) {
            CommonDialog.Builder mAppendBuilder = new CommonDialog.Builder(this);
            mAppendBuilder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    })
                    .setTextSize(16);
            freezeDialog = mAppendBuilder.create();
        }
        freezeDialog.show();
    }

    /**
     * Passes the course id, name and image plus the selected professionId, under the keys
     * LearnMaterialsDetailActivity.initData reads.
     */
    @Override
    public void OnItemClick(LearnMaterialsBean.ProfessionDatumListBean professionDatumListBean) {
        if (TextUtils.isEmpty(professionId)) {
            showToast("数据异常");
            return;
        }
        Intent intent = new Intent(LearnMaterialsActivity.this, LearnMaterialsDetailActivity.class);
        intent.putExtra("courseId", professionDatumListBean.courseId);
        intent.putExtra("professionId", professionId);
        intent.putExtra("subject", professionDatumListBean.courseName);
        intent.putExtra("imageUrl", professionDatumListBean.courseImg);
        startActivity(intent);
    }
}
