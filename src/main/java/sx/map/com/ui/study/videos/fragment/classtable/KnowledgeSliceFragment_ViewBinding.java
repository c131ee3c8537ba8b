/*
 * Looks up ten views of a KnowledgeSliceFragment under a given root view and stores them in the
 * fragment's fields, then clears them again in unbind. The constructor must run first; unbind
 * nulls the stored target and every field it set, so it can succeed only once per binding.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;

public class KnowledgeSliceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; it becomes null in unbind and marks the binding as cleared.
   */
  private KnowledgeSliceFragment target;

  @UiThread
  public KnowledgeSliceFragment_ViewBinding(KnowledgeSliceFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or the view is not of
    // the given class, so a layout without any of these ten ids fails here rather than on first
    // use.
    target.rl_subject_select = Utils.findRequiredViewAsType(source, R.id.rl_subject_select, "field 'rl_subject_select'", RelativeLayout.class);
    target.subject_name = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subject_name'", EditText.class);
    target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
    target.knowledge_slice_recycle = Utils.findRequiredViewAsType(source, R.id.knowledge_slice_recycle, "field 'knowledge_slice_recycle'", RecyclerView.class);
    target.course_recycle = Utils.findRequiredViewAsType(source, R.id.course_recycle, "field 'course_recycle'", RecyclerView.class);
    target.img_to_top = Utils.findRequiredViewAsType(source, R.id.img_to_top, "field 'img_to_top'", ImageView.class);
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSliceFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding never keeps the fragment
    // reachable afterwards.
    this.target = null;

    target.rl_subject_select = null;
    target.subject_name = null;
    target.search_tip = null;
    target.ll_course = null;
    target.cancel_btn = null;
    target.knowledge_slice_recycle = null;
    target.course_recycle = null;
    target.img_to_top = null;
    target.img_cancel = null;
    target.no_data_view = null;
  }
}
