/*
 * Wires ExamCenterActivity to its layout. The constructor looks up the scroll view and the
 * mock-exam row as fields and attaches a click listener to each of nine entry rows that forwards
 * to target.onViewClicked. The row views are kept in fields of their own so unbind can detach
 * those listeners after nulling the target's view fields. Construction must come before any click
 * or field use, and unbind may run once; a second call throws.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamCenterActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
	 */
	private ExamCenterActivity target;

	/**
	 * Held apart from the target's fields so unbind can still reach every row and remove its
	 * listener after target is cleared.
	 */
	private View viewRlMockExam;
	private View viewRlRegister;
	private View viewRlAdmissionCard;
	private View viewRlExam;
	private View viewRlMyExam;
	private View viewRlExamSearch;
	private View viewRlMyGrade;
	private View viewRlGradeSearch;
	private View viewRlGraduateForecast;

	@UiThread
	public ExamCenterActivity_ViewBinding(ExamCenterActivity target) {
		// Without an explicit root, lookups start at the window's decor view, so the activity's
		// content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ExamCenterActivity_ViewBinding(final ExamCenterActivity target, View source) {
		this.target = target;

		View view;
		// A lookup fails with an exception naming the field or method when the layout lacks the
		// id, rather than leaving a null field.
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
		// rl_mock_exam serves both as a field, whose visibility ExamCenterActivity toggles, and as
		// a click target, so one lookup feeds both.
		view = Utils.findRequiredView(source, R.id.rl_mock_exam, "field 'rlMockExam' and method 'onViewClicked'");
		target.rlMockExam = view;
		viewRlMockExam = view;
		// Each listener is a DebouncingOnClickListener, which drops a click arriving right after
		// another one, and passes the clicked view on so onViewClicked can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The remaining rows are click targets only; the activity holds no field for them.
		view = Utils.findRequiredView(source, R.id.rl_register, "method 'onViewClicked'");
		viewRlRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_admission_card, "method 'onViewClicked'");
		viewRlAdmissionCard = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_exam, "method 'onViewClicked'");
		viewRlExam = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_my_exam, "method 'onViewClicked'");
		viewRlMyExam = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_exam_search, "method 'onViewClicked'");
		viewRlExamSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_my_grade, "method 'onViewClicked'");
		viewRlMyGrade = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_grade_search, "method 'onViewClicked'");
		viewRlGradeSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_graduate_forecast, "method 'onViewClicked'");
		viewRlGraduateForecast = view;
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
		ExamCenterActivity target = this.target;
		// Guards against a second unbind, which would otherwise hit the nulled fields below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scrollView = null;
		target.rlMockExam = null;

		// Removing the listeners keeps the rows from holding references back to the activity after
		// unbind.
		viewRlMockExam.setOnClickListener(null);
		viewRlMockExam = null;
		viewRlRegister.setOnClickListener(null);
		viewRlRegister = null;
		viewRlAdmissionCard.setOnClickListener(null);
		viewRlAdmissionCard = null;
		viewRlExam.setOnClickListener(null);
		viewRlExam = null;
		viewRlMyExam.setOnClickListener(null);
		viewRlMyExam = null;
		viewRlExamSearch.setOnClickListener(null);
		viewRlExamSearch = null;
		viewRlMyGrade.setOnClickListener(null);
		viewRlMyGrade = null;
		viewRlGradeSearch.setOnClickListener(null);
		viewRlGradeSearch = null;
		viewRlGraduateForecast.setOnClickListener(null);
		viewRlGraduateForecast = null;
	}
}
