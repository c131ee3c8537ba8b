/*
 * Lists the learning-material groups of the user's current profession and opens a detail page for
 * one of them. initData reads the current profession, sets up a vertical list whose adapter shares
 * datumList, then calls loadMaterials. The request's callbacks refill datumList and keep the
 * freeze flag, then either show the empty view or push the flag into the adapter and refresh it.
 * Clicking a row sends the row bean, stamped with the profession id, to
 * LearnMaterialsDetailActivity. The edit action only shows a freeze notice dialog.
 */
package sx.map.com.ui.mine.learnMaterials.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.LearnMaterialsBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.cache.video.VideoCacheAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.emptyview.EmptyView;

@SuppressLint("NonConstantResourceId")
public class LearnMaterialsActivity extends BaseActivity implements VideoCacheAdapter.VideoCacheListener {

    /**
     * The same list instance is handed to the adapter in initData, so loadMaterials refills it in
     * place rather than replacing it, and onFinish then calls notifyDataSetChanged.
     */
    private final List<LearnMaterialsBean.ProfessionDatumListBean> datumList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MineProfessionInfoBean professionInfo;
    private VideoCacheAdapter adapter;
    /**
     * Freeze flag of the response entry matching the current profession; if several entries match,
     * the last one processed wins.
     */
    private boolean frozen;

    /**
     * Built on the first onEditClick and reused on later clicks.
     */
    private CommonDialog freezeDialog;

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    /**
     * Posts with no parameters and keeps only entries whose professionId equals the current
     * profession's id, so entries with an empty id or another profession's id add nothing.
     */
    private void loadMaterials() {

        PackOkhttpUtils.postString(this, "sapp/sapp-api/study/getStudyDatumByProfessionNew", new HashMap<>(), new RSPCallback<LearnMaterialsBean>(this) {

            @Override
            protected void onFail(RSPBean response) {
                // A failed request empties the list, so onFinish shows the empty state instead of
                // stale rows.
                datumList.clear();
            }

            @Override
            protected void onFinish() {
                if (datumList.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                    // adapter is still null when initData returned early for a missing profession
                    // id, hence the check before refreshing.
                    if (adapter != null) {
                        adapter.setFreezeMode(frozen);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onSuccess(List<LearnMaterialsBean> datas) {
                datumList.clear();
                if (datas != null) {
                    for (LearnMaterialsBean cacheVideoBean : datas) {
                        // For example, with current id "p1" and entries whose ids are "p1", "" and
                        // "p2", only the first entry contributes rows and sets the freeze flag.
                        if (!TextUtils.isEmpty(cacheVideoBean.professionId) && cacheVideoBean.professionId
                                .equals(professionInfo.getProfessionId())) {
                            frozen = cacheVideoBean.isFreeze();
                            if (cacheVideoBean.professionDatumList != null) {
                                datumList.addAll(cacheVideoBean.professionDatumList);
                            }
                        }
                    }

                }

            }
        });

    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }

    @Override
    public void onVideoClick(LearnMaterialsBean.ProfessionDatumListBean bean) {
        // The id is copied into the bean because the detail page sends the bean's professionId,
        // together with its courseId, in its course request.
        if (TextUtils.isEmpty(professionInfo.getProfessionId())) {
            showToastShortTime("数据异常");
        } else {
            Intent intent = new Intent(this, LearnMaterialsDetailActivity.class);
            bean.professionId = professionInfo.getProfessionId();
            // This extra name equals PROFESSION_DATUM_KEY, which the detail page reads back with
            // getParcelableExtra.
            intent.putExtra("ProfessionDatumListBean", bean);
            startActivity(intent);
        }

    }

    @Override
    public void onEditClick() {
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know),
                            (dialog, which) -> dialog.dismiss()).setTextSize(16);
            freezeDialog = builder.create();

        }
        freezeDialog.show();
    }

    @Override
    public void initData() {

        // Without a profession id the list is never configured and no request is sent, so adapter
        // stays null.
        professionInfo = ProfessionManager.getInstance().getCurrentProfession(mContext);
        if (TextUtils.isEmpty(professionInfo.getProfessionId())) {
            return;
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        adapter = new VideoCacheAdapter(this, R.layout.mine_item_my_material, datumList, this);

        recyclerView.setAdapter(adapter);
        loadMaterials();


    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_learn_materials;
    }

}
