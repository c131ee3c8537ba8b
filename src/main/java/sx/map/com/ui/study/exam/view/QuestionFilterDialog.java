/*
 * Builds a bottom sheet offering three question filters and a cancel button. Its views are created
 * in the constructor, which casts the context to Activity, so it must be given one. Each filter
 * button dismisses the sheet and reports a mode to the listener: 0 for all, 1 for errors, 2 for
 * correct. Cancel only dismisses.
 */
package sx.map.com.ui.study.exam.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import sx.map.com.R;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class QuestionFilterDialog extends Dialog implements View.OnClickListener {

	View rootView;
	LinearLayout parentLayout;
	TextView errorButton, correctButton, allButton, cancelButton;
	private Context context;

	public QuestionFilterDialog(Context context) {
		super(context, R.style.SelectProDialog);
		this.context = context;
		// Runs in the constructor rather than onCreate, so the buttons exist as soon as the dialog
		// is built.
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.question_filter_dialog_layout, null);
		setContentView(rootView);

		parentLayout = (LinearLayout) rootView.findViewById(R.id.view_parent);
		cancelButton = rootView.findViewById(R.id.tv_cancel);
		errorButton = rootView.findViewById(R.id.btn_error);
		correctButton = rootView.findViewById(R.id.btn_correct);
		allButton = rootView.findViewById(R.id.btn_all);
		ShapeBackgroundUtils.setRoundedBackgroundKeepColor(parentLayout, DensityUtils.dp2px(getContext(), 10.0F));
		ShapeBackgroundUtils.setRoundedBackgroundKeepColor(cancelButton, DensityUtils.dp2px(getContext(), 14.0F));

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);

		// The context must be an Activity here, or the cast throws.
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth() * 1.0);
		setCanceledOnTouchOutside(true);

		cancelButton.setOnClickListener(v -> dismiss());

		errorButton.setOnClickListener(this);
		correctButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
	}

	private OnFilterListener listener;

	public void setListener(OnFilterListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The sheet is dismissed before the listener runs. With no listener set, a filter tap only
		// closes it.
		dismiss();
		if(listener != null) {
			// Any other id, such as cancel with its own lambda, matches no case and reports
			// nothing.
			switch (v.getId()) {
				case R.id.btn_all:
					listener.onFilterSelected(0);
					break;
				case R.id.btn_error:
					listener.onFilterSelected(1);
					break;
				case R.id.btn_correct:
					listener.onFilterSelected(2);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full width and content height at the bottom, with a transparent window background so the
		// layout's rounded backgrounds show through.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Receives 0 for all questions, 1 for errors and 2 for correct ones, matching the button
	 * mapping in onClick.
	 */
	public interface OnFilterListener {
		void onFilterSelected(int mode);
	}
}
