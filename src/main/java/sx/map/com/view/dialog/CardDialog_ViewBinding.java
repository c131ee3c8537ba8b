/*
 * Connects CardDialog's annotated fields to views in the inflated layout and routes the reset
 * label's clicks to onViewClicked. The constructor looks each view up by id and throws if one is
 * missing or of the wrong type. unbind clears every field and the reset listener and may be called
 * only once.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class CardDialog_ViewBinding implements Unbinder {
    private CardDialog target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View resetView;

    @UiThread
    public CardDialog_ViewBinding(final CardDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain every bound id.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.ivCount = Utils.findRequiredViewAsType(source, R.id.iv_count, "field 'ivCount'", ImageView.class);
        target.tvDownCount = Utils.findRequiredViewAsType(source, R.id.tv_down_count, "field 'tvDownCount'", TextView.class);
        target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
        target.practiceCardRecycle = Utils.findRequiredViewAsType(source, R.id.practice_card_recycle, "field 'practiceCardRecycle'", PullableRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        resetView = view;
        // DebouncingOnClickListener ignores repeat taps until the next frame, so a fast double tap
        // on reset reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.practiceSectionCard = Utils.findRequiredViewAsType(source, R.id.practice_section_card, "field 'practiceSectionCard'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardDialog target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCount = null;
        target.ivCount = null;
        target.tvDownCount = null;
        target.rlStatus = null;
        target.practiceCardRecycle = null;
        target.tvReset = null;
        target.practiceSectionCard = null;

        // Removing the listener drops the anonymous class's reference to the dialog.
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
