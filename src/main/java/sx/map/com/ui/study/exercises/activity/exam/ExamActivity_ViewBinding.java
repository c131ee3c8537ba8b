/*
 * Connects the exam screen to its layout: each required view is found in a root view, cast as
 * needed and stored in the activity's fields. Four views (collection, submit, card and error) send
 * clicks through a debouncing listener to the one `onViewClicked` method, which switches on the
 * view id. `unbind` clears the fields and those listeners, and it can run only once.
 */
package sx.map.com.ui.study.exercises.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamActivity_ViewBinding implements Unbinder
{
	private ExamActivity target;
	/**
	 * These four references exist only so that `unbind` can remove their click listeners.
	 */
	private View viewRlCollection;
	private View viewRlSubmit;
	private View viewRlCard;
	private View viewRlError;

	@UiThread
	public ExamActivity_ViewBinding(ExamActivity target) {
		// Without an explicit root, the views are looked up under the window's decor view, so the
		// content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ExamActivity_ViewBinding(ExamActivity target, View source) {
		this.target = target;

		// Each required lookup throws an IllegalStateException that names the field if the id is
		// absent from the layout or has another type.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.practice_page, "field 'viewPager'", ViewPager.class);
		target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
		// One lookup feeds both the `rlCollection` field and its click handler.
		View view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
		target.rlCollection = view;
		viewRlCollection = view;
		// The debouncing listener drops a second click that arrives before the first one has been
		// handled, so a double tap does not toggle the collection twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.spaceCollection = Utils.findRequiredView(source, R.id.space_collection, "field 'spaceCollection'");
		view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rl_submit' and method 'onViewClicked'");
		target.rl_submit = view;
		viewRlSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.spaceSubmit = Utils.findRequiredView(source, R.id.space_submit, "field 'spaceSubmit'");
		target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
		// The card and error rows are click targets only; the activity keeps no field for them.
		view = Utils.findRequiredView(source, R.id.rl_card, "method 'onViewClicked'");
		viewRlCard = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_error, "method 'onViewClicked'");
		viewRlError = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ExamActivity target = this.target;
		// A repeated call finds `target` already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.tv_tips = null;
		target.rlCollection = null;
		target.spaceCollection = null;
		target.rl_submit = null;
		target.spaceSubmit = null;
		target.iv_collection = null;

		// Removing the listeners releases the anonymous classes that capture the activity.
		viewRlCollection.setOnClickListener(null);
		viewRlCollection = null;
		viewRlSubmit.setOnClickListener(null);
		viewRlSubmit = null;
		viewRlCard.setOnClickListener(null);
		viewRlCard = null;
		viewRlError.setOnClickListener(null);
		viewRlError = null;
	}
}
