package sx.map.com.view;

import android.app.Activity;
import android.view.View;

import sx.map.com.R;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

/**
 * Fills the CommonLinearTitleBar (id title_bar) of a screen that keeps the base title bar off:
 * the title in the middle, the left button going back, and optionally a right image button.
 */
public class TitleBarHelper {

    private TitleBarHelper() {
    }

    /**
     * Title with a left button that goes back (onBackPressed). Same as setTitle/setup.
     */
    public static CommonLinearTitleBar initTitle(final Activity activity, String title) {
        return init(activity, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        }, 0, null);
    }

    public static CommonLinearTitleBar setTitle(Activity activity, String title) {
        return initTitle(activity, title);
    }

    public static CommonLinearTitleBar setup(Activity activity, String title) {
        return initTitle(activity, title);
    }

    /**
     * Title, left-button listener, and a right image button (rightImageRes 0 = none) with its
     * listener. Returns null if the screen's layout has no title_bar.
     */
    public static CommonLinearTitleBar init(Activity activity, String title, final View.OnClickListener backListener,
                                            int rightImageRes, final View.OnClickListener rightListener) {
        View view = activity.findViewById(R.id.title_bar);
        if (!(view instanceof CommonLinearTitleBar)) {
            return null;
        }
        CommonLinearTitleBar titleBar = (CommonLinearTitleBar) view;
        titleBar.getCenterTextView().setText(title);
        titleBar.getCenterTextView().setVisibility(View.VISIBLE);
        if (rightImageRes != 0) {
            titleBar.getRightImageButton().setImageResource(rightImageRes);
            titleBar.getRightImageButton().setVisibility(View.VISIBLE);
        }
        titleBar.setListener(new CommonLinearTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonLinearTitleBar.ACTION_LEFT_BUTTON) {
                    if (backListener != null) {
                        backListener.onClick(v);
                    }
                } else if (action == CommonLinearTitleBar.ACTION_RIGHT_BUTTON) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            }
        });
        return titleBar;
    }
}
