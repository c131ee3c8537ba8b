/*
 * Bottom tab bar of four tabs, each shown by a Lottie animation, with a badge dot on the last tab.
 * The constructor inflates the layout, wires one click listener to all four tab containers and
 * sets every animation to a shared resting progress. A click maps the tapped container to an
 * index. selectTab then plays that tab's animation, resets every other tab and notifies the
 * listener. It does nothing when the index is already selected or out of range.
 */
package sx.map.com.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sx.map.com.R;

public class HomeTabView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Order matters: list positions 0 to 3 must match the indexes chosen in onClick.
     */
    private final List<LottieAnimationView> animViews = new ArrayList<>();
    private final View minePoint;
    private final View mineTab;
    /**
     * -1 means no tab has been selected yet, so the first valid selectTab call always runs.
     */
    private int selectedIndex = -1;
    private TabSelectListener listener;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setElevation exists only from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_home_tab, this, true);
        LottieAnimationView avHome = rootView.findViewById(R.id.av_home);
        LottieAnimationView avStudy = rootView.findViewById(R.id.av_study);
        LottieAnimationView avCommunity = rootView.findViewById(R.id.av_community);
        LottieAnimationView avMine = rootView.findViewById(R.id.av_mine);
        minePoint = rootView.findViewById(R.id.mine_point);
        rootView.findViewById(R.id.layout_tab_home).setOnClickListener(this);
        rootView.findViewById(R.id.layout_tab_study).setOnClickListener(this);
        rootView.findViewById(R.id.layout_tab_community).setOnClickListener(this);
        mineTab = rootView.findViewById(R.id.layout_tab_mine);
        mineTab.setOnClickListener(this);
        animViews.addAll(Arrays.asList(avHome, avStudy, avCommunity, avMine));
        for (LottieAnimationView animView : animViews) {
            setLottieAnimationView(animView);
        }
    }

    /**
     * Each animation runs over its full range at 2.2 times speed. A cancelled animation jumps back
     * to the 0.52 resting progress that unselected tabs also use.
     */
    private void setLottieAnimationView(final LottieAnimationView animView) {
        animView.setMinAndMaxProgress(0f, 1.0f);
        animView.setProgress(0.52f);
        animView.setSpeed(2.2f);
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animView.setProgress(0.52f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void selectTab(int index) {
        if (index >= 0 && index < animViews.size()) {
            if (selectedIndex != index) {
                for (int i = 0; i < animViews.size(); i++) {
                    // The listener fires before selectedIndex is updated, so getSelectedTabIndex
                    // still returns the previous tab inside the callback.
                    if (i == index) {
                        animViews.get(i).playAnimation();
                        if (listener != null) {
                            listener.onTabSelected(i);
                        }
                        selectedIndex = i;
                    } else {
                        // A running animation on a deselected tab is stopped before its progress
                        // is reset. Cancelling also triggers the listener above, which sets the
                        // same resting progress.
                        if (animViews.get(i).isAnimating()) {
                            animViews.get(i).cancelAnimation();
                        }
                        animViews.get(i).setProgress(0.52f);
                    }
                }
            }
        }
    }

    public int getSelectedTabIndex() {
        return selectedIndex;
    }

    public View getTabMine() {
        return mineTab;
    }

    @Override
    public void onClick(View v) {
        // An id missing from the switch falls back to index 0, the first tab.
        int index = 0;
        switch (v.getId()) {
            case R.id.layout_tab_home:
                index = 0;
                break;
            case R.id.layout_tab_study:
                index = 1;
                break;
            case R.id.layout_tab_community:
                index = 2;
                break;
            case R.id.layout_tab_mine:
                index = 3;
                break;
        }
        selectTab(index);
    }

    public void setMinePoint(boolean show) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the layout.
        minePoint.setVisibility(show ? VISIBLE : GONE);
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }

    /**
     * Holds a single listener, replaced on each call; null is allowed because selectTab checks for
     * it.
     */
    public void setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
