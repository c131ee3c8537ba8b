/*
 * Shows the sub-questions of one composite question in a bottom-anchored, full-width pager, with
 * one ExerciseTiMaoTiFragment for each entry of the smallTitleList passed in the Intent bundle.
 * loadQuestion turns an entry into a SmallDetailPracticeBean. At build time that bean only goes
 * into the fragment's arguments, while on page selection loadQuestion also posts refresh and
 * data-request events on RxBus and updates the counter and type labels. titleId follows the last
 * loaded entry and is posted as "practice_answer_timaoti" when a drag starts and on pause. Images
 * posted on "pratice_fragment_photoView_timaoti" open zoomable in the PhotoView.
 */
package sx.map.com.activity.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.library.PhotoView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.ChapterAllQuestionNaviationBean;
import sx.map.com.bean.PraticeImageBean;
import sx.map.com.bean.RefreshFragmentBean;
import sx.map.com.bean.SmallDetailPracticeBean;
import sx.map.com.bean.SmallPracticeBean;
import sx.map.com.fragment.exercise.ExerciseTiMaoTiFragment;
import sx.map.com.utils.RxBus;

public class PracticeTiMaoTiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by PracticeTiMaoTiActivity_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.ll_maoti)
    LinearLayout ll_maoti;
    @BindView(R.id.maoti_num)
    TextView maoti_num;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.practice_type_tv)
    TextView practice_type_tv;
    @BindView(R.id.timaoti_page)
    ViewPager timaoti_page;
    /**
     * One fragment per sub-question, in titleList order; pagerAdapter serves them by position.
     */
    private List<Fragment> fragments;
    private ExerciseTiMaoTiFragment fragment;
    private Bundle bundle;
    public String chapterId;
    public String courseId;
    private SmallPracticeBean smallBean;
    private int totalCount;
    /**
     * 1-based page number, read from the bundle and updated in onPageSelected.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    private boolean isScrolling = false;

    private FragmentPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PraticeImageBean imageBean;
    private String professionId;
    private io.reactivex.processors.FlowableProcessor<PraticeImageBean> imageSubject;
    /**
     * titleId of the entry most recently given to loadQuestion; after the build loop it belongs to
     * the last entry until a page is selected.
     */
    private String titleId;
    private List<ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean> titleList;
    private ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean smallTitle;
    public static final String TIMAOTI_DATA = "bundle";
    public static final int DATA_RESULT_CODE = 101;


    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_ti_mao_ti_layout;
    }

    @Override
    protected void initData() {
        PracticeSectionActivity.isBg = false;

        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);


        // Without the bundle, titleList stays null and no pager content is built.
        bundle = getIntent().getBundleExtra(TIMAOTI_DATA);
        if (null != bundle) {
            smallBean = (SmallPracticeBean) bundle.getSerializable("smallbean");
            // A numeric string such as "3" becomes page 3, which is pager index 2; a non-numeric
            // value throws NumberFormatException.
            if (null != bundle.getString("smallCurrentPage")) {
                currentPage = Integer.parseInt(bundle.getString("smallCurrentPage"));
            }
            professionId = smallBean.getProfessionID();
            chapterId = smallBean.getChapterId();
            courseId = smallBean.getCourseId();
            titleList = (List<ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean>) bundle.getSerializable("smallTitleList");
        }

        if (null != titleList) {
            totalCount = titleList.size();
            fragments = new ArrayList<>();
            for (int i = 0; i < totalCount; i++) {

                fragment = new ExerciseTiMaoTiFragment();
                // isFirst true and refresh false, so building the pages posts no events and leaves
                // the labels untouched.
                SmallDetailPracticeBean smallBean = loadQuestion(i, true, false);
                bindBean(fragment, smallBean);
                fragments.add(fragment);

            }

            createPagerAdapter();
            createPageListener();
            // Pager takes three fifths of the screen height, e.g. 1920 px gives 1152 px.
            timaoti_page.getLayoutParams().height = height * 3 / 5;
            timaoti_page.setAdapter(pagerAdapter);

            photoView.enable();
            photoView.setMaxScale(10);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);



            imageSubject = RxBus.getInstance().getProcessor("pratice_fragment_photoView_timaoti");
            // The listener is attached before setCurrentItem so that a starting page other than
            // the first fires onPageSelected and loads its question.
            timaoti_page.addOnPageChangeListener(pageChangeListener);
            timaoti_page.setCurrentItem(currentPage - 1);
            // A fresh pager is already at index 0, so selecting it fires no onPageSelected; the
            // first page is loaded explicitly instead.
            if(currentPage-1==0){
                loadQuestion(0, false, true);
            }
            // Keeps two pages on each side of the current one alive.
            timaoti_page.setOffscreenPageLimit(2);
            observeImage();

            //Activity点击外部自动销毁
            this.setFinishOnTouchOutside(true);

        }

    }


    private void bindBean(Fragment fragment, SmallDetailPracticeBean smallBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SmallDetailPracticeBean", smallBean);
        fragment.setArguments(bundle);
    }

    private void observeImage() {
        // Each posted image bean is kept in imageBean for the tap-back animation, shown in
        // photoView, and animated out from the source view, which is hidden meanwhile.
        imageSubject.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                bindImage((PraticeImageBean) o);
            }

            public void bindImage(PraticeImageBean IMYPractcieImageBean) {
                imageBean = IMYPractcieImageBean;
                photoView.setImageBitmap(IMYPractcieImageBean.getBitmap());

                IMYPractcieImageBean.getImageView().setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                photoView.animaFrom(IMYPractcieImageBean.getInfo());
            }
        });

    }

    @Override
    protected void initListener() {
        ll_maoti.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_maoti:
                // Returns DATA_RESULT_CODE to the caller that used startActivityForResult below.
                setResult(DATA_RESULT_CODE);
                finish();
                break;
            case R.id.photo_view:
                // A tap animates back and restores the source image.
                photoView.animaTo(imageBean.getInfo(), new Runnable() {
                    @Override
                    public void run() {
                        photoView.setVisibility(View.GONE);
                        imageBean.getImageView().setVisibility(View.VISIBLE);
                    }
                });
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reports the question that was last loaded when the screen loses focus.
        RxBus.getInstance().post("practice_answer_timaoti", titleId);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation after every finish call, including a tap outside.
        overridePendingTransition(0, R.anim.pop_activity_anim_back_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().post("pratice_fragment_photoView_timaoti", imageSubject);
    }

    private void createPagerAdapter() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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

    private void createPageListener() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Example: with totalCount 4, position 3 gives currentPage 4, so isLastPage becomes
            // true.
            @Override
            public void onPageSelected(int position) {
                currentPage = position + 1;
                loadQuestion(position, false, true);

                isLastPage = currentPage == totalCount;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; the start of a drag reports the
                // current question's titleId.
                if (state == 1) {
                    isScrolling = true;
                    RxBus.getInstance().post("practice_answer_timaoti", titleId);

                } else {
                    isScrolling = false;
                }
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                // With a single page, the last-page flag is set here because onPageSelected may
                // never run.
                if (totalCount == 1) {
                    isLastPage = true;
                }
                // A drag on the last page that stays at offset 0 found no next page; isScrolling
                // is reset so only one toast is shown per drag.
                if (isScrolling && isLastPage && positionOffsetPixels == 0) {
                    isScrolling = false;
                    showToastShortTime(getString(R.string.exercise_practise_is_last_tips));
                }
            }
        };
    }

    //refresh 为 true 时发送刷新事件
    private SmallDetailPracticeBean loadQuestion(int index, boolean isFirst, boolean refresh) {
        // Builds the bean from the activity's ids plus the entry at index, which must be inside
        // titleList, and stores its titleId. refresh posts a RefreshFragmentBean for that title.
        // When isFirst is false it also posts the bean as a data request and updates the labels,
        // e.g. smallNo 2 with totalCount 5 gives "2/5" followed by the suffix.
        smallTitle = titleList.get(index);
        SmallDetailPracticeBean smallBean = new SmallDetailPracticeBean();
        smallBean.setChapterId(chapterId);
        smallBean.setCourseId(courseId);
        smallBean.setProfessionID(professionId);
        smallBean.setBigNo(smallTitle.getBigNo());
        smallBean.setParentId(smallTitle.getParentId());
        smallBean.setSeqNo(smallTitle.getSeqNo());
        smallBean.setSmallNo(smallTitle.getSmallNo());
        smallBean.setTitleId(smallTitle.getTitleId());
        smallBean.setType(smallTitle.getType());
        titleId = smallTitle.getTitleId();
        smallBean.setSmallTitleList(smallTitle.getSmallTitleList());
        if (refresh) {
            RxBus.getInstance().post("exercise_fragment_refresh",
                    new RefreshFragmentBean("0", smallBean.getTitleId(), smallBean.getParentId(), true));
        }

        if (!isFirst) {
            RxBus.getInstance().post("practice_data_request_timaoti", smallBean);
            maoti_num.setText(smallBean.getSmallNo() + "/" + totalCount + "共小题");
            practice_type_tv.setText(typeName(smallBean.getType()));
        }
        return smallBean;
    }

    public static void startActivityForResult(Activity roomContext, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(roomContext, PracticeTiMaoTiActivity.class);
        intent.putExtra(TIMAOTI_DATA, bundle);
        // Request code 2 is what the caller receives back along with DATA_RESULT_CODE.
        roomContext.startActivityForResult(intent, 2);
    }

    /**
     * Maps type codes "1" to "5" to display labels; any other code gives an empty label, and a
     * null code throws in the String switch.
     */
    private String typeName(String type) {
        String typeName = "";
        switch (type) {
            case "1":
                typeName = "单选题";
                break;
            case "2":
                typeName = "多选题";
                break;
            case "3":
                typeName = "判断题";
                break;
            case "4":
                typeName = "填空题";
                break;
            case "5":
                typeName = "简答题";
                break;
        }
        return typeName;
    }
}
