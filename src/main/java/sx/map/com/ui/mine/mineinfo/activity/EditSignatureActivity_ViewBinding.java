/*
 * Butter Knife binding that fills EditSignatureActivity.editText with the view whose id is
 * edt_signature. That view must be a CustomEditText. The one-argument constructor searches the
 * window's decor view. unbind nulls the field and may run only once; a second call throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CustomEditText;

public class EditSignatureActivity_ViewBinding implements Unbinder {
    private EditSignatureActivity target;

    @UiThread
    public EditSignatureActivity_ViewBinding(EditSignatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSignatureActivity_ViewBinding(EditSignatureActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'editText'", CustomEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
    }
}
