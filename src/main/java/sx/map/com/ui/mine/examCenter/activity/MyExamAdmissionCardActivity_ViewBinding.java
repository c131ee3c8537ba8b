/*
 * Wires MyExamAdmissionCardActivity's recyclerView field to the rv_my_card view, found under the
 * window's decor view by default, and clears it again in unbind. unbind may run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyExamAdmissionCardActivity_ViewBinding implements Unbinder {
    private MyExamAdmissionCardActivity target;

    @UiThread
    public MyExamAdmissionCardActivity_ViewBinding(MyExamAdmissionCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyExamAdmissionCardActivity_ViewBinding(MyExamAdmissionCardActivity target, View source) {
        this.target = target;

        // Throws if the layout has no rv_my_card view or if that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_card, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyExamAdmissionCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
