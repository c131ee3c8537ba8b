/*
 * Looks up the nine views that EnterSchoolInforActivity declares with @BindView, assigns them to
 * its fields and clears them again on unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches any given root. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time instead of leaving a null field.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.EnterSchoolItem;

public class EnterSchoolInforActivity_ViewBinding implements Unbinder {
    /**
     * Held only between bind and unbind; null afterwards marks the binding as cleared.
     */
    private EnterSchoolInforActivity target;

    @UiThread
    public EnterSchoolInforActivity_ViewBinding(EnterSchoolInforActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterSchoolInforActivity_ViewBinding(EnterSchoolInforActivity target, View source) {
        this.target = target;

        // Order of lookups does not matter; each field is filled from its own id and cast to the
        // declared type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scv_school, "field 'scrollView'", ScrollView.class);
        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", EnterSchoolItem.class);
        target.item_card_number = Utils.findRequiredViewAsType(source, R.id.item_card_number, "field 'item_card_number'", EnterSchoolItem.class);
        target.item_photo_front = Utils.findRequiredViewAsType(source, R.id.item_photo_front, "field 'item_photo_front'", EnterSchoolItem.class);
        target.item_photo_back = Utils.findRequiredViewAsType(source, R.id.item_photo_back, "field 'item_photo_back'", EnterSchoolItem.class);
        target.item_photo = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'item_photo'", EnterSchoolItem.class);
        target.item_diploma = Utils.findRequiredViewAsType(source, R.id.item_diploma, "field 'item_diploma'", EnterSchoolItem.class);
        target.item_residence_permit = Utils.findRequiredViewAsType(source, R.id.item_residence_permit, "field 'item_residence_permit'", EnterSchoolItem.class);
        target.item_receipt = Utils.findRequiredViewAsType(source, R.id.item_receipt, "field 'item_receipt'", EnterSchoolItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterSchoolInforActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any use of them after unbind fails.
        target.scrollView = null;
        target.item_name = null;
        target.item_card_number = null;
        target.item_photo_front = null;
        target.item_photo_back = null;
        target.item_photo = null;
        target.item_diploma = null;
        target.item_residence_permit = null;
        target.item_receipt = null;

    }
}
