/*
 * Connects MyGradeActivityNew to its layout. The constructor looks up five views by id, assigns
 * them to the activity's fields and routes debounced taps on the profession selector to
 * onViewClicked. unbind later clears those fields and the listener. It is meant for the UI thread,
 * after the activity's content view exists.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyGradeActivityNew_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MyGradeActivityNew target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View clickView;

    @UiThread
    public MyGradeActivityNew_ViewBinding(MyGradeActivityNew target) {
        // Searches from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGradeActivityNew_ViewBinding(final MyGradeActivityNew target, View source) {
        this.target = target;

        View view;
        // The required lookup fails if the id is absent from the layout, naming both the field and
        // the method in the message.
        view = Utils.findRequiredView(source, R.id.rl_select_profession, "field 'rlSelectProfession' and method 'onViewClicked'");
        target.rlSelectProfession = Utils.castView(view, R.id.rl_select_profession, "field 'rlSelectProfession'", RelativeLayout.class);
        clickView = view;
        // The debouncing listener ignores a repeated tap that arrives before the previous one has
        // been handled, so a double tap calls onViewClicked once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rcvGrade = Utils.findRequiredViewAsType(source, R.id.rcv_grade, "field 'rcvGrade'", RecyclerView.class);
        target.tvProfessionName = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tvProfessionName'", TextView.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGradeActivityNew target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlSelectProfession = null;
        target.rcvGrade = null;
        target.tvProfessionName = null;
        target.tvProvince = null;
        target.ivArrow = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
