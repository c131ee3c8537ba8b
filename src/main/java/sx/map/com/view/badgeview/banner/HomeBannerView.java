/*
 * A ViewPager that shows an auto-scrolling, looping banner. setBannerData wraps the list with a
 * copy of the last item in front and of the first item at the end, builds one HomeBannerFragment
 * per entry and calls setupPager; when scrolling settles on a copy, the pager jumps without
 * animation to the matching real page, so swiping seems endless. A Handler task advances one page
 * every three seconds while the view is visible to the user, the lifecycle is resumed and there
 * are at least two banners; resumed becomes true only through onResume, so the view must be
 * registered as a lifecycle observer. Taps open a screen chosen by the banner's link fields, and
 * page selection reports the page's dominant color and a cached gradient.
 */
package sx.map.com.view.badgeview.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.bean.BannerBean;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.mine.examCenter.activity.MyGradeActivityNew;
import sx.map.com.ui.mine.examCenter.activity.RegisterAndQueryActivity;
import sx.map.com.ui.mine.learnMaterials.activity.LearnMaterialsActivity;
import sx.map.com.ui.mine.plan.PlanActivity;
import sx.map.com.ui.study.videos.activity.CommonKnowledgeSliceActivity;
import map.com.utils.GradientUtils;
import map.com.utils.TabPagerAdapter;

public class HomeBannerView extends ViewPager implements LifecycleObserver {
    private static final int AUTO_SCROLL_DELAY = 3000;
    /**
     * Holds the wrapped list, so its indexes match pager positions and the fragments list one to
     * one.
     */
    private final List<BannerBean> banners = new ArrayList<>();
    private OnColorChangedListener colorListener;

    /**
     * Gradients keyed by color value; cleared whenever new data is set.
     */
    private final Map<Integer, Drawable> drawableCache = new HashMap<>();
    private TabPagerAdapter adapter;
    private int currentPosition;
    private boolean userTouching;
    private final List<HomeBannerFragment> fragments = new ArrayList<>();

    private final Handler handler = new Handler();
    private boolean autoScrollRunning = false;
    private boolean visibleToUser = true;
    private boolean resumed = false;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // While touched the task skips the advance but still reposts itself, so the loop
            // continues until its callbacks are removed.
            if (!userTouching) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next, true);
            }
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    };

    public HomeBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void openRegisterAndQuery(String position) {
        Intent intent = new Intent(getContext(), RegisterAndQueryActivity.class);
        intent.putExtra("type", position);
        getContext().startActivity(intent);
    }

    private void openBannerLink(int currentItem) {
        // currentItem is a pager position and indexes the wrapped list directly, because the
        // copies hold the same beans as the real pages they mirror.
        BannerBean bannerBean = banners.get(currentItem);
        // linkType 1 opens linkUrl in the web view; any other type dispatches on linkPage, and a
        // linkPage outside 1 to 9 does nothing.
        if (bannerBean.linkType == 1) {
            // 外链
            if (!TextUtils.isEmpty(bannerBean.linkUrl)) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("web_url", bannerBean.linkUrl);
                getContext().startActivity(intent);
            }
        } else {
            // 内链
            switch (bannerBean.linkPage) {
                case 1:
                    if (!TextUtils.isEmpty(bannerBean.linkUrl)) {
                        Intent intent = new Intent(getContext(), WebviewActivity.class);
                        intent.putExtra("web_url", bannerBean.linkUrl);
                        intent.putExtra("title", "详情");
                        getContext().startActivity(intent);
                    }
                    break;
                case 2:
                    // 我的成绩
                    getContext().startActivity(new Intent(getContext(), MyGradeActivityNew.class));
                    break;
                case 3:
                    // 我的学习安排
                    getContext().startActivity(new Intent(getContext(), PlanActivity.class));
                    break;
                case 4:
                    // 教材征订
                    getContext().startActivity(new Intent(getContext(), LearnMaterialsActivity.class));
                    break;
                // Cases 5 to 8 open the same screen and differ only in the type extra, "0" to "3".
                case 5:
                    openRegisterAndQuery("0");
                    break;
                case 6:
                    openRegisterAndQuery("1");
                    break;
                case 7:
                    openRegisterAndQuery("2");
                    break;
                case 8:
                    openRegisterAndQuery("3");
                    break;
                case 9:
                    CommonKnowledgeSliceActivity.start(getContext());
                    break;
            }
        }
    }

    private void restartAutoScroll() {
        // Pushes the next advance a full delay past the end of a touch; does nothing while
        // auto-scroll is stopped.
        if (autoScrollRunning) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    }

    private void setupPager() {
        // The cast requires the view's context to be an AppCompatActivity; any other context
        // throws ClassCastException.
        FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        adapter = new TabPagerAdapter(fragmentManager, fragments, null);
        setAdapter(adapter);
        // Clearing keeps listeners from piling up when setBannerData runs again, but it also
        // removes listeners added from outside, such as the one from
        // HomeBannerIndicator.bindViewPager, so those must be added after the data is set.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (colorListener != null) {
                    // Stays -1 if the lookup throws, and is also -1 when the page's image has not
                    // loaded yet.
                    int key = -1;
                    try {
                        key = fragments.get(position).getDominantColor();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Drawable drawable;
                    // Pages with the same dominant color share one drawable.
                    if (drawableCache.containsKey(key)) {
                        drawable = drawableCache.get(key);
                    } else {
                        drawable = GradientUtils.createGradientDrawable(key, 4, 200, 48);
                        drawableCache.put(key, drawable);
                    }
                    colorListener.onColorChanged(key, drawable);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With 3 real banners the wrapped size is 5: settling on position 0 jumps to 3,
                // settling on 4 jumps to 1. The jump is not animated, so the change of position
                // goes unseen.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition == 0) {
                        setCurrentItem(banners.size() - 2, false);
                    } else if (currentPosition == banners.size() - 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });

        // 触摸检测（点击 vs 滑动）
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOnTouchListener(new OnTouchListener() {
            float downX, downY;
            // 0 means the gesture can still count as a tap; -1 means it has moved at least the
            // touch slop on either axis.
            int clickState = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        userTouching = true;
                        clickState = 0;
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float diffX = Math.abs(downX - event.getX());
                        float diffY = Math.abs(downY - event.getY());
                        if (diffX >= touchSlop || diffY >= touchSlop) {
                            clickState = -1;
                        }
                        break;
                    // A tap opens the current page's link; the auto-scroll delay restarts either
                    // way. Returning false leaves the event to ViewPager, so swiping still works.
                    case MotionEvent.ACTION_UP:
                        if (clickState == 0) {
                            int current = getCurrentItem();
                            openBannerLink(current);
                        }
                        userTouching = false;
                        restartAutoScroll();
                        break;
                    // Cancel only clears the touching flag; the already scheduled task keeps
                    // running on its own timer.
                    case MotionEvent.ACTION_CANCEL:
                        userTouching = false;
                        break;
                }
                return false;
            }
        });

        BannerScroller scroller = new BannerScroller(getContext());
        scroller.setDuration(1500);
        scroller.replaceScroller(this);
        // With several banners the limit covers every page, so all fragments stay created and can
        // load their images and colors before they are shown.
        int offscreenPageLimit = (banners.size() == 1) ? 1 : banners.size() + 2;
        setOffscreenPageLimit(offscreenPageLimit);

        // Position 1 is the first real banner; a single banner neither wraps nor scrolls.
        if (banners.size() > 1) {
            setCurrentItem(1, false);
            startAutoScroll();
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorListener = listener;
    }

    public void startAutoScroll() {
        // All four conditions must hold; the running flag prevents posting the task twice.
        if (visibleToUser && resumed && !autoScrollRunning && banners.size() > 1) {
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
            autoScrollRunning = true;
        }
    }

    public void stopAutoScroll() {
        if (autoScrollRunning) {
            handler.removeCallbacks(autoScrollTask);
            autoScrollRunning = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removes any pending advance before the fragments are dropped and detached.
        handler.removeCallbacks(autoScrollTask);
        fragments.clear();
        if (adapter != null) {
            adapter.detachAllFragments(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        resumed = false;
        stopAutoScroll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumed = true;
        startAutoScroll();
    }

    /**
     * Example: data [A, B, C] becomes [C, A, B, C, A]; a single item or an empty list is kept as
     * is.
     */
    public void setBannerData(@NonNull List<BannerBean> data) {
        banners.clear();
        drawableCache.clear();

        int size = data.size();
        if (size > 1) {
            banners.add(data.get(size - 1));
            banners.addAll(data);
            banners.add(data.get(0));
        } else {
            banners.addAll(data);
        }

        // Old fragments are detached before new ones replace them in the list the adapter is built
        // from.
        if (adapter != null) {
            adapter.detachAllFragments(this);
        }
        fragments.clear();
        for (BannerBean bannerBean : banners) {
            fragments.add(HomeBannerFragment.newInstance(bannerBean.imgUrl));
        }
        setupPager();
    }

    /**
     * Hiding stops the timer; showing restarts it only if the lifecycle is resumed and there are
     * at least two banners.
     */
    public void setIsVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        if (visibleToUser) startAutoScroll();
        else stopAutoScroll();
    }

    /**
     * Receives the selected page's dominant color, -1 when unknown, and the gradient drawable
     * built from it.
     */
    public interface OnColorChangedListener {
        void onColorChanged(@ColorInt int color, Drawable drawable);
    }
}
