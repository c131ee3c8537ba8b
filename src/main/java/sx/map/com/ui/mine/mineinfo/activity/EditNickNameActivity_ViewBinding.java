/*
 * Butter Knife binding that fills EditNickNameActivity.editText with the view whose id is
 * edt_signature. That view must be a CustomEditTextTenWord. The one-argument constructor searches
 * the window's decor view. unbind nulls the field and may run only once; a second call throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CustomEditTextTenWord;

public class EditNickNameActivity_ViewBinding implements Unbinder {
    private EditNickNameActivity target;

    @UiThread
    public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNickNameActivity_ViewBinding(EditNickNameActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'editText'", CustomEditTextTenWord.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
    }
}
