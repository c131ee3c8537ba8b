/*
 * Connects ScholarshipMainActivity's five view fields to the layout: scroll view, empty hint, the
 * two section containers and the rule text. The two-argument constructor looks up each field by
 * id, and the lookup fails if an id is missing or a view has the wrong type. The single-argument
 * form uses the window's decor view, so it needs the content view already set. No click listeners
 * are attached. unbind nulls every field and throws if called a second time.
 */
package sx.map.com.ui.mine.scholarship;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ScholarshipMainActivity_ViewBinding implements Unbinder {
  private ScholarshipMainActivity target;

  @UiThread
  public ScholarshipMainActivity_ViewBinding(ScholarshipMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScholarshipMainActivity_ViewBinding(ScholarshipMainActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Typed as a plain View, so no cast is checked here.
    target.layoutEmptyHint = Utils.findRequiredView(source, R.id.layout_empty_hint, "field 'layoutEmptyHint'");
    target.layoutSingleCourse = Utils.findRequiredViewAsType(source, R.id.layout_single_course_scholarship, "field 'layoutSingleCourse'", ViewGroup.class);
    target.layoutTenThousandScholarship = Utils.findRequiredViewAsType(source, R.id.layout_ten_thousand_scholarship, "field 'layoutTenThousandScholarship'", ViewGroup.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScholarshipMainActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.layoutEmptyHint = null;
    target.layoutSingleCourse = null;
    target.layoutTenThousandScholarship = null;
    target.tvRule = null;
  }
}
