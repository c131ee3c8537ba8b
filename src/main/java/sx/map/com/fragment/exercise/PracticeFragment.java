/*
 * Hosts a two-page pager, holding PracticeSelectedFragment then PracticeAllFragment, under a
 * header with collection and wrong-question counts and a profession selector. The header is filled
 * only from RxBus posts. practice_index_base_info supplies the counts, the current profession and
 * the selector's list, and practice_index_show_or_hide swaps the pager and indicator for the empty
 * view. Picking a different profession saves its id and posts practice_index_refresh, so
 * PracticeAllFragment reloads and broadcasts again. The freeze flag set along either path blocks
 * opening the collection and wrong-question screens.
 */
package sx.map.com.fragment.exercise;

import android.content.DialogInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeErrorActivity;
import sx.map.com.activity.exercise.PracticeStorageActivity;
import sx.map.com.activity.exercise.ProfessionPopup;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.PracticeIndexBaseInfoBean;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.SXViewPagerIndicator;

/**
 * 练习Fragment
 */

public class PracticeFragment extends BaseFragment implements View.OnClickListener, ProfessionPopup.OnProfessionSelectedListener {

    @BindView(R.id.ll_storage)
    LinearLayout ll_storage;
    @BindView(R.id.storage_num_tv)
    TextView storage_num_tv;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.error_num_tv)
    TextView error_num_tv;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.profession_name)
    TextView profession_name;
    @BindView(R.id.practice_index_page)
    ViewPager practice_index_page;
    @BindView(R.id.practice_ic)
    SXViewPagerIndicator practice_ic;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    @BindView(R.id.ll_ind)
    LinearLayout ll_ind;

    private List<Fragment> fragments;
    private PracticeAllFragment allFragment;
    private PracticeSelectedFragment selectedFragment;
    private FragmentStatePagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Handed to the popup when it is first built; later broadcasts refill this same list instead
     * of replacing it.
     */
    private List<PracticeIndexBaseInfoBean.ProfessionInfo> professionList;

    private ProfessionPopup professionPopup;
    private FlowableProcessor<PracticeIndexBaseInfoBean> baseInfoSubject;
    /**
     * Sent to the collection and wrong-question screens, and compared in click so that picking the
     * same profession again is ignored.
     */
    private String currentProfessionId;
    private FlowableProcessor<Boolean> freezeSubject;
    /**
     * Stays false until a broadcast or a selection sets it.
     */
    private boolean freeze = false;
    private CommonDialog freezeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.practice_fragment;
    }

    @Override
    public void initListener() {
        ll_storage.setOnClickListener(this);
        ll_error.setOnClickListener(this);
        rl_select.setOnClickListener(this);
    }

    @Override
    public void initData() {
        professionList = new ArrayList<>();
        fragments = new ArrayList<>();
        allFragment = new PracticeAllFragment();
        selectedFragment = new PracticeSelectedFragment();
        // The order fixes the pages: index 0 is the selected-courses page and index 1 the
        // all-courses page.
        fragments.add(selectedFragment);
        fragments.add(allFragment);

        fragmentManager = getChildFragmentManager();

        initPagerAdapter();
        practice_index_page.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so each keeps its own subscriptions while off
        // screen.
        practice_index_page.setOffscreenPageLimit(2);
        practice_ic.setWeight(2);
        practice_ic.setVp(practice_index_page);

        freezeSubject = RxBus.getInstance().register("practice_index_show_or_hide");
        baseInfoSubject = RxBus.getInstance().register("practice_index_base_info");
        no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.exercise_practise_all_empty_tips));
        baseInfoSubject.subscribe(new Consumer<PracticeIndexBaseInfoBean>() {
            @Override
            public void accept(PracticeIndexBaseInfoBean practiceIndexBaseInfoBean) throws Exception {
                handleBaseInfo(practiceIndexBaseInfoBean);
            }

            public void handleBaseInfo(PracticeIndexBaseInfoBean practiceInfo){
                // The selector appears only once base info has arrived.
                rl_select.setVisibility(View.VISIBLE);
                // Replaced on every broadcast.
                professionList.clear();
                professionList.addAll(practiceInfo.getInfoListBean());
                currentProfessionId = practiceInfo.getCurrentProfessionId();
                freeze = practiceInfo.isFreeze();
                // 收藏错题
                if(!TextUtils.isEmpty(practiceInfo.getCollectionNumber())) {storage_num_tv.setText(practiceInfo.getCollectionNumber());};
                if(!TextUtils.isEmpty(practiceInfo.getWrongNumber())){error_num_tv.setText(practiceInfo.getWrongNumber());};
                // 当前选择的专业
                if(!TextUtils.isEmpty(practiceInfo.getCurrentProfessionName())) profession_name.setText(practiceInfo.getLevelName() + " - " + practiceInfo.getCurrentProfessionName());
                // The popup is built once, from the first non-empty list, and registers this
                // fragment for selections.
                if (professionPopup == null && professionList != null && professionList.size() != 0) {
                    professionPopup = new ProfessionPopup(getActivity(), professionList);
                    professionPopup.setOnProfessionSelectedListener(PracticeFragment.this);
                }
            }
        });

        freezeSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hide) throws Exception {
                handleFreeze(hide);
            }

            public void handleFreeze(Boolean hide) throws Exception{
                // True means there is nothing to practise, so the pager and indicator are hidden.
                if(hide){
                    ll_ind.setVisibility(View.GONE);
                    practice_index_page.setVisibility(View.GONE);
                    no_data_view.setVisibility(View.VISIBLE);
                }else {
                    ll_ind.setVisibility(View.VISIBLE);
                    practice_index_page.setVisibility(View.VISIBLE);
                    no_data_view.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initPagerAdapter() {
        // getItem returns the instances created in initData instead of new ones, so the pager
        // shows exactly those two fragments.
        pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_storage:
                // 被冻结
                if(freeze){
                    showFreezeDialog();
                    return;
                }
                PracticeStorageActivity.startActivity(getActivity(), currentProfessionId);
                break;
            case R.id.rl_select:
                // Does nothing until a base-info broadcast has built the popup.
                if (professionPopup != null) {
                    if (professionPopup.isShowing()) {
                        professionPopup.dismiss();
                    } else {
                        professionPopup.showAsDropDown(rl_select, 0, 0);
                    }
                }
                break;
            case R.id.ll_error:
                // 被冻结
                if(freeze){
                    showFreezeDialog();
                    return;
                }
                PracticeErrorActivity.startActivity(getActivity(), currentProfessionId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registers in initData, so the bus stops calling into this fragment after
        // it is destroyed.
        RxBus.getInstance().unregister("practice_index_base_info", baseInfoSubject);
        RxBus.getInstance().unregister("practice_index_show_or_hide", freezeSubject);
    }

    /**
     * 专业选择
     *
     * @param selected 选中的专业
     */
    @Override
    public void click(PracticeIndexBaseInfoBean.ProfessionInfo selected) {
        // Selecting the current profession again does nothing, which avoids a needless reload.
        if(!selected.getProfessionId().equals(currentProfessionId)){

            profession_name.setText(selected.getLevelName() + " - " +selected.getProfessionName());
            currentProfessionId = selected.getProfessionId();
            freeze = selected.isFreeze();
            // Saved before the post, so that PracticeAllFragment's reload reads the new id when
            // choosing which profession to show.
            SpUtils.put(getActivity(), "profession_id", currentProfessionId);
            RxBus.getInstance().post("practice_index_refresh", true);
        }
    }

    private void showFreezeDialog() {
        // Built on the first frozen tap and reused afterwards.
        if(freezeDialog == null){
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice)).setPositiveButton(getString(R.string.common_sure_i_know),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setStyle(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }
}
