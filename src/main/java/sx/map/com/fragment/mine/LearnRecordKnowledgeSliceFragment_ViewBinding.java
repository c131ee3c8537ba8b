/*
 * ButterKnife binder for the knowledge slice record fragment. The constructor finds the refresh
 * layout, the recycler and the no-data view in the inflated layout and assigns them to the
 * fragment's package-visible fields. unbind clears all three and refuses to run twice.
 */
package sx.map.com.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class LearnRecordKnowledgeSliceFragment_ViewBinding implements Unbinder {
    private LearnRecordKnowledgeSliceFragment target;

    @UiThread
    public LearnRecordKnowledgeSliceFragment_ViewBinding(LearnRecordKnowledgeSliceFragment target, View source) {
        this.target = target;

        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        // The recycler field is bound to the video course id because this fragment reuses the
        // video course layout.
        target.knowledge_slice_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'knowledge_slice_recycle'", PullableRecyclerView.class);
        // Each lookup throws if the view is missing or has the wrong type, naming the field in the
        // message.
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnRecordKnowledgeSliceFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pull_layout = null;
        target.knowledge_slice_recycle = null;
        target.no_data_view = null;
    }
}
