/*
 * Binds the two views of LearnRecordKnowledgeSliceFragment from the inflated layout by id and
 * clears them on unbind; findRequiredViewAsType fails in the constructor if a view is missing or
 * of the wrong type. After unbind both fields are null, which is why the fragment checks
 * pull_layout before closing the refresh.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class LearnRecordKnowledgeSliceFragment_ViewBinding implements Unbinder {
  private LearnRecordKnowledgeSliceFragment target;

  @UiThread
  public LearnRecordKnowledgeSliceFragment_ViewBinding(LearnRecordKnowledgeSliceFragment target,
      View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.knowledge_slice_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'knowledge_slice_recycle'", PullableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnRecordKnowledgeSliceFragment target = this.target;
    // Clearing target first means a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.knowledge_slice_recycle = null;
  }
}
