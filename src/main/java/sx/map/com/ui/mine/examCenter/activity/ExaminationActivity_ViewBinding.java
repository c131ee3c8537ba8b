/*
 * Binds ExaminationActivity's six view fields from its layout and forwards clicks on the
 * major-selection row to onViewClicked through a debouncing listener. The row view is also stored
 * here so unbind can detach its listener after nulling the target's fields; unbind works once and
 * throws on a second call.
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

public class ExaminationActivity_ViewBinding implements Unbinder {
	private ExaminationActivity target;

	private View viewRlSelectProfession;

	@UiThread
	public ExaminationActivity_ViewBinding(ExaminationActivity target) {
		// Lookups from the decor view need the activity's layout to be set before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ExaminationActivity_ViewBinding(final ExaminationActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.rl_select_profession, "field 'rlSelectProfession' and method 'onViewClicked'");
		// One lookup serves both the field, cast to RelativeLayout with an error naming the field
		// if the type differs, and the click target.
		target.rlSelectProfession = Utils.castView(view, R.id.rl_select_profession, "field 'rlSelectProfession'", RelativeLayout.class);
		viewRlSelectProfession = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// These views are fields only; their text and visibility are set by the activity's request
		// callbacks.
		target.rcvEnterExam = Utils.findRequiredViewAsType(source, R.id.rcv_enter_exam, "field 'rcvEnterExam'", RecyclerView.class);
		target.tvProfessionName = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tvProfessionName'", TextView.class);
		target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
		target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
		target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ExaminationActivity target = this.target;
		// A null target marks bindings already cleared, so a second call fails here instead of
		// touching nulled fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlSelectProfession = null;
		target.rcvEnterExam = null;
		target.tvProfessionName = null;
		target.tvProvince = null;
		target.tvPrompt = null;
		target.ivArrow = null;

		viewRlSelectProfession.setOnClickListener(null);
		viewRlSelectProfession = null;
	}
}
