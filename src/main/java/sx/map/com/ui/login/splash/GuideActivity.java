/*
 * First-run guide that pages through five bundled images and then leads to login. initView()
 * builds one ImageView per image, the adapter hands those same views to the ViewPager, and
 * onPageSelected() shows the next button on every page but the last. Tapping that button or the
 * final image calls goToLogin(), which stores first_enter_app as false; SplashActivity checks that
 * flag before sending a user here.
 */
package sx.map.com.ui.login.splash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.LoginActivity;
import map.com.utils.SharedPrefsUtils;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    /**
     * Filled once by initView(). Its size is the page count, so it must be built before the
     * adapter is set.
     */
    private final List<ImageView> pageViews = new ArrayList<>();
    private final int[] guideImages = new int[] {
            R.mipmap.guide_one,
            R.mipmap.guide_two,
            R.mipmap.guide_three,
            R.mipmap.guide_four,
            R.mipmap.guide_five};
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = pageViews.get(position);
            // The drawable is assigned each time the pager instantiates the page, not when the
            // view is built.
            imageView.setImageResource(guideImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // The view stays in pageViews for reuse. It must be removed from the container because
            // instantiateItem adds the same instance again, and a view cannot have two parents.
            container.removeView(pageViews.get(position));
        }
        @Override
        public int getCount() {
            return pageViews.size();
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == o;
        }
    };

    private int maxPageOffset;

    @BindView(R.id.guide_vp)
    ViewPager mVp;
    @BindView(R.id.guide_next_tv)
    TextView mNextTv;


    private void goToLogin() {
        SharedPrefsUtils.putShareValue(this, "first_enter_app", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initView() {
        for (int ignored : guideImages) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(imageView);
        }
    }

    @Override
    public void initData() {
        initView();
        // A limit of 4 keeps up to 4 pages on each side alive, so all five guide pages stay
        // attached once created.
        mVp.setOffscreenPageLimit(4);
        mVp.setAdapter(pagerAdapter);
        // Called by hand so the next button is set for the first page before any swipe happens.
        onPageSelected(0);
    }

    @Override
    public void initListener() {
        mVp.addOnPageChangeListener(this);
        mNextTv.setOnClickListener(v -> goToLogin());
        // Index length - 1 is the last page, where the next button is hidden.
        pageViews.get(guideImages.length - 1).setOnClickListener(v -> goToLogin());
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity_guide;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > maxPageOffset) maxPageOffset = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < guideImages.length - 1) {
            mNextTv.setVisibility(View.VISIBLE);
        } else {
            mNextTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
