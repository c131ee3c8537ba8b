/*
 * Connects a ScoreActivity to its layout. The constructor looks up ten views by id, stores them in
 * the activity's fields, and routes clicks on the show and reset buttons to onViewClicked through
 * debouncing listeners. unbind reverses all of it, leaving the activity's view fields null.
 */
package sx.map.com.ui.study.exercises.activity.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CircleBarView;

public class ScoreActivity_ViewBinding implements Unbinder {
    private ScoreActivity target;

    private View showButtonView;
    private View resetButtonView;

    @UiThread
    public ScoreActivity_ViewBinding(ScoreActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", CircleBarView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
        showButtonView = Utils.findRequiredView(source, R.id.tv_show, "method 'onViewClicked'");
        // Both buttons share onViewClicked, which tells them apart by view id; the debouncing
        // listener swallows rapid repeat clicks.
        showButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        resetButtonView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        resetButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDes = null;
        target.tvTime = null;
        target.tvRight = null;
        target.tvError = null;
        target.tv_count = null;
        target.recyclerView = null;
        target.tvRank = null;
        target.pbProgress = null;
        target.tvScore = null;
        target.tvTotalScore = null;

        // Detaches the listeners, which hold the activity, and drops the button references.
        showButtonView.setOnClickListener(null);
        showButtonView = null;
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
    }
}
