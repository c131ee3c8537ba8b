/*
 * Binds the activity's tab layout and view pager by id from the given view, by default the
 * window's decor view, and assigns them to its fields. unbind clears both fields and the target
 * reference.
 */
package sx.map.com.ui.study.exercises.activity.normal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;

public class ChapterListActivity_ViewBinding implements Unbinder {
    private ChapterListActivity target;


    @Override
    @CallSuper
    public void unbind() {
        ChapterListActivity target = this.target;
        // Clearing target makes a second unbind call throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.learnTab = null;
        target.viewPager = null;

    }

    @UiThread
    public ChapterListActivity_ViewBinding(ChapterListActivity target) {
       this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ChapterListActivity_ViewBinding(ChapterListActivity target, View source) {
        this.target=target;
        target.learnTab = Utils.findRequiredViewAsType(source, R.id.learn_tab, "field 'learnTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    }
}
