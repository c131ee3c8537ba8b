/*
 * Binds the banner fragment's ImageView from its inflated layout and clears it again on unbind.
 * The constructor must run before the fragment touches iv, and unbind may be called only once.
 */
package sx.map.com.view.badgeview.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class HomeBannerFragment_ViewBinding implements Unbinder {
    private HomeBannerFragment fragment;

    @UiThread
    public HomeBannerFragment_ViewBinding(HomeBannerFragment fragment, View source) {
        this.fragment = fragment;
        fragment.iv = Utils.findRequiredViewAsType(source, R.id.iv_home_banner, "field 'iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBannerFragment target = this.fragment;
        // A second unbind finds fragment already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        target.iv = null;
    }
}
