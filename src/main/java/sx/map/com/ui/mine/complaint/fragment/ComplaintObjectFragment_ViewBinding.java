/*
 * Binds the fragment's view fields to views found under the given root, and sends clicks on the
 * complaint-target item and the save button to the fragment's onClick. The constructor looks up
 * each required view and fails if one is missing or has the wrong type. It keeps both clickable
 * views so that unbind can remove their listeners. unbind may run only once, because target is
 * cleared on the first call.
 */
package sx.map.com.ui.mine.complaint.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonListItemView;
import sx.map.com.view.ItemInfoView;
import sx.map.com.view.LabelsView;

public class ComplaintObjectFragment_ViewBinding implements Unbinder {
    private ComplaintObjectFragment target;

    private View viewItemComplaintObj;
    private View viewBtnSave;

    @UiThread
    public ComplaintObjectFragment_ViewBinding(final ComplaintObjectFragment target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemInfoView.class);
        // This view is both a field and a click source, so it is found once and then cast to the
        // field type.
        view = Utils.findRequiredView(source, R.id.item_complaint_obj, "field 'itemComplaintObj' and method 'onClick'");
        target.itemComplaintObj = Utils.castView(view, R.id.item_complaint_obj, "field 'itemComplaintObj'", CommonListItemView.class);
        viewItemComplaintObj = view;
        // DebouncingOnClickListener drops rapid repeated taps before forwarding them, so a double
        // tap does not launch the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.problemLabelsView = Utils.findRequiredViewAsType(source, R.id.problem_labels_view, "field 'problemLabelsView'", LabelsView.class);
        target.requestLabelsView = Utils.findRequiredViewAsType(source, R.id.type_labels_view, "field 'requestLabelsView'", LabelsView.class);
        // The save button has no field, only a click handler, so it is held only in viewBtnSave.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintObjectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        target.scrollView = null;
        target.itemPhone = null;
        target.itemComplaintObj = null;
        target.problemLabelsView = null;
        target.requestLabelsView = null;

        // Removing the listeners stops the views from calling back into a fragment whose fields
        // have been cleared.
        viewItemComplaintObj.setOnClickListener(null);
        viewItemComplaintObj = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
