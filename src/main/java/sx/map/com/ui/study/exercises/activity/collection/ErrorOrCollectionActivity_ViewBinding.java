/*
 * Connects an error-or-collection activity to its layout by finding each required view in a root
 * view, casting it and storing it in the activity's fields. Clicks on the remove text and on the
 * select-all row both go to the same `onViewClicked` method, which must branch on the view id.
 * `unbind` reverses all of this and can run only once.
 */
package sx.map.com.ui.study.exercises.activity.collection;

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
import sx.map.com.view.CommonNoDataView;

public class ErrorOrCollectionActivity_ViewBinding implements Unbinder
{
	private ErrorOrCollectionActivity target;
	/**
	 * The remove and select-all views are kept here only so that `unbind` can detach their click
	 * listeners after the activity's fields are cleared.
	 */
	private View viewTvRemove;
	private View viewRlSelectall;

	@UiThread
	public ErrorOrCollectionActivity_ViewBinding(ErrorOrCollectionActivity target) {
		// With no explicit root, the lookup searches the whole window through its decor view, so
		// the layout must already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ErrorOrCollectionActivity_ViewBinding(ErrorOrCollectionActivity target, View source) {
		this.target = target;

		// The required lookups throw an IllegalStateException naming the field if the id is
		// missing from the layout or the view has the wrong type, so a layout change that drops an
		// id fails here rather than later.
		target.select_tv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'select_tv'", TextView.class);
		target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
		target.tvTodaycount = Utils.findRequiredViewAsType(source, R.id.tv_todaycount, "field 'tvTodaycount'", TextView.class);
		target.tvAllcount = Utils.findRequiredViewAsType(source, R.id.tv_allcount, "field 'tvAllcount'", TextView.class);
		// One lookup serves both the `tvRemove` field and the click handler, which is why the
		// description names both.
		View view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onViewClicked'");
		target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
		viewTvRemove = view;
		// The debouncing listener drops a second click that arrives before the first one has been
		// handled, so a fast double tap calls `onViewClicked` once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
		target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
		target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
		target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
		target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
		// The select-all row is only a click target; the activity keeps no field for it.
		view = Utils.findRequiredView(source, R.id.rl_selectall, "method 'onViewClicked'");
		viewRlSelectall = view;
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
		ErrorOrCollectionActivity target = this.target;
		// A second call finds `target` already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.select_tv = null;
		target.no_data_view = null;
		target.tvTodaycount = null;
		target.tvAllcount = null;
		target.tvRemove = null;
		target.rlEdit = null;
		target.tvToday = null;
		target.tvAll = null;
		target.iv_select = null;
		target.rv_list = null;

		// Removing the listeners stops the anonymous classes, which capture the activity, from
		// keeping it reachable through views that outlive it.
		viewTvRemove.setOnClickListener(null);
		viewTvRemove = null;
		viewRlSelectall.setOnClickListener(null);
		viewRlSelectall = null;
	}
}
