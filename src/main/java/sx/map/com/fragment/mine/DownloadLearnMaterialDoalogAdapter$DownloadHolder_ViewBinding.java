/*
 * ButterKnife binder for a download row holder. The constructor finds the row's name text,
 * progress view and divider in the inflated item and writes them straight into the holder's
 * package-visible fields. unbind clears those fields, and it may be called only once per binder.
 */
package sx.map.com.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SxProgressViewNew;

public class DownloadLearnMaterialDoalogAdapter$DownloadHolder_ViewBinding implements Unbinder {
    private DownloadLearnMaterialDoalogAdapter.DownloadHolder target;

    @UiThread
    public DownloadLearnMaterialDoalogAdapter$DownloadHolder_ViewBinding(DownloadLearnMaterialDoalogAdapter.DownloadHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted field name is used in that error message.
        target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
        target.download_View = Utils.findRequiredViewAsType(source, R.id.download_View, "field 'download_View'", SxProgressViewNew.class);
        target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadLearnMaterialDoalogAdapter.DownloadHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.course_name = null;
        target.download_View = null;
        target.line_view = null;
    }
}
