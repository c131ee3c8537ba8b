/*
 * Connects StatisticalActivity to its layout. The constructor looks up the major selector, the tab
 * layout and both recycler views by id, each of which must exist with the declared type. It then
 * routes clicks on the class title to onClick through a debouncing listener that drops rapid
 * repeat clicks. unbind reverses all of this, clearing the fields and removing the listener.
 */
package sx.map.com.ui.mine.statistical;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;
import sx.map.com.view.MajorSelectView;

public class StatisticalActivity_ViewBinding implements Unbinder {
    private StatisticalActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View viewClassTitle;

    @UiThread
    public StatisticalActivity_ViewBinding(StatisticalActivity target) {
        // With no root view given, the search starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticalActivity_ViewBinding(final StatisticalActivity target, View source) {
        this.target = target;

        target.majorSelectView = Utils
                .findRequiredViewAsType(source, R.id.major_selector, "field 'majorSelectView'",
                        MajorSelectView.class);
        target.tabLayout = Utils
                .findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",
                        TabLayout.class);
        target.topRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.statistical_recycle_view, "field 'topRecyclerView'",
                        RecyclerView.class);
        target.bottomRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_view, "field 'bottomRecyclerView'",
                        RecyclerView.class);

        viewClassTitle = Utils.findRequiredView(source, R.id.class_title,
                "method 'onClick'");

        viewClassTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the clicked view, and onClick checks its id before acting.
                target.onClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticalActivity target = this.target;
        // Throws on a second call, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.majorSelectView = null;
        target.tabLayout = null;
        target.topRecyclerView = null;
        target.bottomRecyclerView = null;

        // Removing the listener drops its captured reference to the activity.
        viewClassTitle.setOnClickListener(null);
        viewClassTitle = null;
    }
}
