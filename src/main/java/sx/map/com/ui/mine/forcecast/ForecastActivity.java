/*
 * Shows a graduation forecast. It posts to the graduationPrediction endpoint and picks the first
 * returned entry whose levelName contains "自考". It then fills a multi-type list with a header for
 * that entry, followed by its passed courses, or by a placeholder row when it has none. A
 * profession click in the header builds a ProfessionBean list from all returned entries and opens
 * a popup while dimming the window. Choosing a different profession makes that entry current and
 * rebuilds the list. The start button opens ForecastResultActivity for the current entry's
 * professionId.
 */
package sx.map.com.ui.mine.forcecast;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.ForcastBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ProfessionPopup;
import sx.map.com.view.emptyview.EmptyView;

public class ForecastActivity extends BaseActivity implements HeadViewBinder.ProfessionClickListener,ProfessionAdapter.ProfessionSelectListener {

    @BindView(R.id.rcv_forcast)
    RecyclerView rcvForcast;
    @BindView(R.id.rl_forecast)
    View rlForecast;

    /**
     * Passed to HeadViewBinder in initViews, so the header only sees a value read before that
     * call.
     */
    private String avatar;
    private MultiTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forcast;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    /**
     * The adapter's live item list. loadForecast and onProfessionSelected both clear it, refill it
     * and then notify the adapter.
     */
    private final Items items = new Items();
    /**
     * Every entry from the last successful response. Profession clicks and selections look entries
     * up here.
     */
    private final List<ForcastBean> forcastList = new ArrayList<>();
    private final List<ForcastBean.PassExamCourseListBean> courseList = new ArrayList<>();
    private final List<ProfessionBean> professions = new ArrayList<>();

    @Override
    protected void initData() {
        // Read under the key "avator" as it stands, defaulting to an empty string.
        avatar = (String) SharedPrefsUtils.getShareValue(this, "avator", "");
        loadForecast();
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        adapter = new MultiTypeAdapter();
        adapter.register(ForcastBean.class, new HeadViewBinder(this, avatar, this));
        adapter.register(ForcastBean.PassExamCourseListBean.class, new ForecastBeanViewBinder());
        adapter.register(ForecastPlaceholder.class, new EmptyBeanViewBinder());
        adapter.setItems(items);
        rcvForcast.setLayoutManager(new LinearLayoutManager(this));
        OverScrollDecoratorHelper.setUpOverScroll(rcvForcast, 0);
        rcvForcast.setAdapter(adapter);
    }

    /**
     * Stays null until a successful response contains a matching entry; onViewClicked checks for
     * this.
     */
    private ForcastBean currentForcast;

    private void loadForecast() {
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/graduationPrediction", new HashMap<>(), new RSPCallback<ForcastBean>(this) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // Code "404" shows the error state, from which retryToLoadData reloads. Code
                // "800001", or that exact text, shows the empty state. Any other failure leaves
                // the screen as it was.
                if ("404".equals(rspBean.getCode())) {
                    showEmptyView(EmptyView.STATE_ERROR);
                } else if ("800001".equals(rspBean.getCode()) || "仅针对自考".equals(rspBean.getText())) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                }
            }

            @Override
            public void onSuccess(List<ForcastBean> beans) {
                if (beans == null || beans.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    // Results replace any earlier ones.
                    forcastList.clear();
                    forcastList.addAll(beans);
                    boolean show = true;
                    ForcastBean firstMatch = null;
                    // The loop takes the first match. If no entry's levelName contains "自考", show
                    // stays true and the empty state appears even though data arrived.
                    for (ForcastBean bean : forcastList) {
                        if (bean.levelName.contains("自考")) {
                            firstMatch = bean;
                            show = false;
                            break;
                        }
                    }
                    if (show) {
                        showEmptyView(EmptyView.STATE_EMPTY);
                    } else {
                        hideEmptyView();
                        courseList.clear();
                        items.clear();
                        // The first entry whose levelName contains "自考" becomes current.
                        currentForcast = firstMatch;
                        // Counts all entries, matching or not. For example, two entries with only
                        // one match still turn the arrow on. The flag is kept in showArrow so
                        // later selections give the newly chosen entry the same value.
                        if (forcastList.size()>=2){
                            showArrow = true;
                            currentForcast.isShowArrow = showArrow;
                        }
                        // A null or empty course list still shows the header, followed by one
                        // placeholder row.
                        if (currentForcast.passExamCourseList == null || currentForcast.passExamCourseList.isEmpty()) {
                            items.add(currentForcast);
                            items.add(new ForecastPlaceholder());
                            notifyAdapter();
                        } else {
                            courseList.addAll(currentForcast.passExamCourseList);
                            items.add(currentForcast);
                            items.addAll(courseList);
                            notifyAdapter();
                        }
                    }
                }
            }
        });
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(rlForecast);
    }

    @Override
    public void onProfessionClick() {
        professions.clear();
        // Rebuilt on each click, marking as selected whichever entry shares the current entry's
        // professionId.
        for (ForcastBean bean : forcastList) {
            ProfessionBean professionBean = new ProfessionBean();
            if (currentForcast.professionId.equals(bean.professionId))
                professionBean.isSelected = true;
            professionBean.professionId = bean.professionId;
            professionBean.professionName = bean.professionName;
            professionBean.freezeState = bean.freezeState;
            professionBean.levelName = bean.levelName;
            professions.add(professionBean);
        }
        showProfessionPopup();
    }


    @OnClick(R.id.btn_start_forecast)
    public void onViewClicked() {
        // Nothing happens until a forecast entry with a non-empty professionId has been chosen.
        if (currentForcast == null || TextUtils.isEmpty(currentForcast.professionId))
            return;
        ForecastResultActivity.start(this,currentForcast.professionId);
    }

    @Override
    public void retryToLoadData() {
        loadForecast();
    }



    private PopupWindow professionPopup;
    /**
     * Restores full window opacity after the popup closes. onProfessionSelected also calls it
     * directly to close the popup once a choice is made.
     */
    final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            professionPopup.dismiss();
            WindowManager.LayoutParams params = ForecastActivity.this.getWindow().getAttributes();
            params.alpha = 1.0f;
            ForecastActivity.this.getWindow().setAttributes(params);
        }
    };

    private void showProfessionPopup() {
        WindowManager.LayoutParams params = ForecastActivity.this.getWindow().getAttributes();
        // Dims the window to 70% while the popup is open; dismissListener sets it back to 1.0.
        params.alpha = 0.7f;
        ForecastActivity.this.getWindow().setAttributes(params);
        professionPopup = ProfessionPopup.create(this, professions, this,dismissListener);
        professionPopup.showAtLocation(getTitleBar(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * False until a response with two or more entries arrives; nothing here resets it afterwards.
     */
    private boolean showArrow;

    @Override
    public void onProfessionSelected(ProfessionBean bean) {
        // Closes the popup and restores opacity before the early return below, so re-picking the
        // same profession still closes it.
        dismissListener.onDismiss();
        //未改变选择的专业
        if (currentForcast.professionId.equals(bean.professionId))
            return;
        // The loop does not stop at the first hit, so if several entries share the professionId,
        // the last one becomes current.
        for (ForcastBean forcast : forcastList) {
            if (forcast.professionId.equals(bean.professionId)){
                currentForcast = forcast;
                currentForcast.isShowArrow = showArrow;
            }
        }
        // A chosen entry without "自考" in its levelName shows the empty state and leaves items
        // unchanged.
        if (currentForcast.levelName.contains("自考")) {
            items.clear();
            items.add(currentForcast);
            if (currentForcast.passExamCourseList == null || currentForcast.passExamCourseList.isEmpty())
                items.add(new ForecastPlaceholder());
            else {
                items.addAll(currentForcast.passExamCourseList);
            }
            adapter.notifyDataSetChanged();
        }else {
            showEmptyView(EmptyView.STATE_EMPTY);
        }
    }
}
