/*
 * Connects the three enrollment list items to AboutEnrollmentListActivity.onViewClick through
 * debouncing click listeners. It keeps each item view and the target activity in fields so that
 * unbind can detach the listeners and drop the references. Construction must come first, and
 * unbind may run only once after it.
 */
package sx.map.com.ui.mine.enrollment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AboutEnrollmentListActivity_ViewBinding implements Unbinder {
    private AboutEnrollmentListActivity target;

    private View scholarshipView;
    private View lecturerView;
    private View admissionInfoView;

    @UiThread
    public AboutEnrollmentListActivity_ViewBinding(AboutEnrollmentListActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutEnrollmentListActivity_ViewBinding(final AboutEnrollmentListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id, so a layout change that removes an
        // item breaks binding instead of leaving the click silently unwired.
        view = Utils.findRequiredView(source, R.id.item_apply_for_scholarship, "method 'onViewClick'");
        scholarshipView = view;
        // The debouncing listener drops taps that follow too closely, so a double tap does not
        // open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_lecturer, "method 'onViewClick'");
        lecturerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_admission_info, "method 'onViewClick'");
        admissionInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutEnrollmentListActivity target = this.target;
        // A null target marks bindings as already cleared, so a second unbind throws rather than
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        scholarshipView.setOnClickListener(null);
        scholarshipView = null;
        lecturerView.setOnClickListener(null);
        lecturerView = null;
        admissionInfoView.setOnClickListener(null);
        admissionInfoView = null;

    }
}
