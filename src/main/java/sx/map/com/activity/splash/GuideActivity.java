/*
 * Shows a swipeable guide of three images, then leaves for the login screen and records that the
 * guide has been seen. initData builds one ImageView and one indicator dot per image and hands the
 * views to an adapter that reuses them by position. onPageSelected keeps the dots, the next text
 * and a delayed call to run() in step with the page. run() and a tap on the next text both write
 * first_enter_app as false, open LoginActivity and finish. onPause cancels the delayed call, and
 * onResume reposts it when currentPosition is the last page.
 */
package sx.map.com.activity.splash;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.login.LoginActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.utils.SpUtils;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, Runnable {
    @BindView(R.id.guide_vp)
    ViewPager mVp;
    @BindView(R.id.guide_ll)
    LinearLayout mLl;
    @BindView(R.id.guide_next_tv)
    TextView mNextTv;

    private List<ImageView> pageViews = new ArrayList<>();

    /**
     * Page images in display order; the length sets the number of pages and dots, and the last
     * index (3 images give index 2).
     */
    private int[] guideImages = new int[]{
            R.mipmap.guide_one,
            R.mipmap.guide_two,
            R.mipmap.guide_three
    };

    /**
     * -1 means no page has been selected yet, so onResume posts nothing until onPageSelected has
     * run.
     */
    private int currentPosition = -1;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity_guide;
    }

    @Override
    public void initListener() {
        mVp.setOnPageChangeListener(this);
        mNextTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initPageViews();
        addIndicatorDots();
        // With three pages, a limit of 3 keeps every other page alive, so once created, no page is
        // destroyed while swiping.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(pagerAdapter);
        // Applies the page-0 dot and next-text state directly, because setting the adapter does
        // not report the first page through the listener.
        onPageSelected(0);
    }

    @Override
    public void doBusiness() {

    }

    private void addIndicatorDots() {
        for (int i = 0; i < guideImages.length; i++) {
            View view = new View(GuideActivity.this);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.guide_dot_normal));
            // Size and margins are raw pixels, so each dot takes 20 + 5 + 5 = 30 px of row width,
            // or 90 px for three.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(5, 0, 5, 0);
            view.setLayoutParams(layoutParams);

            mLl.addView(view);
        }
    }

    private void initPageViews() {
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            pageViews.add(imageView);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        for (int i = 0; i < mLl.getChildCount(); i++) {
            mLl.getChildAt(i).setBackgroundDrawable(
                    getResources().getDrawable(i == position ? R.drawable.guide_dot_select : R.drawable.guide_dot_normal));
        }

        mNextTv.setVisibility(position == guideImages.length - 1 ? View.INVISIBLE : View.VISIBLE);
        // On the last page the next text is hidden and run() fires after 1000 ms. Leaving that
        // page cancels the pending call, so swiping back before it fires keeps the guide open.
        if (position == guideImages.length - 1) {
            mNextTv.postDelayed(this, 1000);
        } else {
            mNextTv.removeCallbacks(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        SpUtils.put(GuideActivity.this, "first_enter_app", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = pageViews.get(position);
            // The image resource is set each time a page is created, but the ImageView comes from
            // pageViews, so no new view is made.
            imageView.setImageResource(guideImages[position]);
            container.addView(imageView);

            return imageView;
        }
    };

    @Override
    public void run() {
        SpUtils.put(GuideActivity.this, "first_enter_app", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending exit so the activity does not switch to login while in the background.
        mNextTv.removeCallbacks(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reposts the exit on return to the last page, here after 2000 ms instead of the 1000 ms
        // used on selection.
        if (currentPosition == guideImages.length - 1) {
            mNextTv.postDelayed(this, 2000);
        }
    }
}
