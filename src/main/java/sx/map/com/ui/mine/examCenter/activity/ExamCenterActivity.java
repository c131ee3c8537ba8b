/*
 * Shows the exam-center menu. initData adds overscroll to the scroll view, records whether the
 * stored major is empty, and asks the server whether the mock-exam entry should be visible. Clicks
 * from nine entries arrive in onViewClicked: four open RegisterAndQueryActivity with a type
 * string, three personal entries first pass through showLoginDialogIfNeeded, and the forecast and
 * mock-exam entries open directly. The majorEmpty flag set in initData is the state that decides
 * whether the gated entries open their page or show the tips dialog.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.forcecast.ForecastActivity;
import sx.map.com.ui.study.exam.ExamPaperListActivity;
import map.com.utils.JsonUtils;
import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.dialog.CommonDialog;

/**
 *  考试中心
 */
public class ExamCenterActivity extends BaseActivity {

	@BindView (R.id.scroll_view)
	ScrollView scrollView;
	@BindView (R.id.rl_mock_exam)
	View rlMockExam;
	/**
	 * Built on first need and reused on later clicks, so repeated taps show the same dialog
	 * instead of creating new ones.
	 */
	private CommonDialog emptyTipsDialog;

	@Override
	protected int getLayoutId () {
		return R.layout.activity_exam_center;
	}
	/**
	 * Set only in initData and never cleared, so the flag holds for the life of this activity even
	 * if a major is saved later.
	 */
	private boolean majorEmpty;

	/**
	 * The type extra carries the value chosen in onViewClicked: "0" for register, "1" for exam,
	 * "2" for exam search and "3" for grade search.
	 */
	private void openRegisterAndQuery (String type) {
		Intent intent = new Intent(this, RegisterAndQueryActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/**
	 * 专业为空时弹窗提示（可重新登录），已弹窗时返回 true
	 */
	private boolean showLoginDialogIfNeeded () {
		// Returns false straight away when a major is stored, letting the caller go on to open its
		// page.
		if (majorEmpty) {
			if (emptyTipsDialog == null) {
				CommonDialog.Builder builder = new CommonDialog.Builder(this);
				builder.setTitle(getString(R.string.exercise_pracitse_select_empty_tips))
						.setTextSize(16)
						.setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.common_re_login), new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialog, int which) {
								// The negative button ends the session through SessionManager
								// rather than only closing the dialog.
								SessionManager.logout2(ExamCenterActivity.this, false);
							}
						});
				emptyTipsDialog = builder.create();
			}
			emptyTipsDialog.show();
			return true;
		}
		return false;
	}


	public void loadPaperEntranceStatus () {
		Map<String, String> params = new HashMap<>();
		// The request sends no parameters; the URL is the base URL from PackOkhttpUtils plus the
		// fixed service path.
		PackOkhttpUtils.postString(mContext, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/examv2/api/appExamResource/getExamPaperEntranceStatus", params, new RSPCallback(mContext) {
			@Override
			public void onResponse (String response, int id) {
				Map<String, String> result = JsonUtils.parseResultMap(response);
				String code = result.get("code");
				String data = result.get("data");
				// The entry is shown only when code is "200" and data contains the character '0'
				// anywhere, e.g. data "0" or "[0,1]" shows it while "1" hides it; a missing data
				// or any other code also hides it.
				if (data != null && "200".equals(code)) {
					if (data.contains("0")) {
						rlMockExam.setVisibility(View.VISIBLE);
					} else {
						rlMockExam.setVisibility(View.GONE);
					}
				} else {
					rlMockExam.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initData () {
		OverScrollDecoratorHelper.setUpOverScroll(scrollView);
		//专业为空时做标记，点击相关入口时弹窗提示。
		String major = (String) SharedPrefsUtils.getShareValue(this, "major", "");
		if (TextUtils.isEmpty(major)) {
			majorEmpty = true;
		}
		// Independent of majorEmpty; the mock-exam entry's visibility comes only from the server
		// reply.
		loadPaperEntranceStatus();
	}

	@OnClick ({R.id.rl_register, R.id.rl_admission_card, R.id.rl_exam, R.id.rl_my_exam,
			   R.id.rl_exam_search, R.id.rl_my_grade, R.id.rl_grade_search,
			   R.id.rl_graduate_forecast, R.id.rl_mock_exam})
	public void onViewClicked (View view) {
		switch (view.getId()) {
			case R.id.rl_register:
				openRegisterAndQuery("0");
				break;
			case R.id.rl_admission_card:
				// Admission card, my exam and my grade depend on the major, so each returns early
				// here when the dialog was shown.
				if (showLoginDialogIfNeeded()) {
					return;
				}
				startActivity(new Intent(this, MyExamAdmissionCardActivity.class));
				break;
			case R.id.rl_exam:
				openRegisterAndQuery("1");
				break;
			case R.id.rl_my_exam:
				if (showLoginDialogIfNeeded()) {
					return;
				}
				startActivity(new Intent(this, ExaminationActivity.class));
				break;
			case R.id.rl_exam_search:
				openRegisterAndQuery("2");
				break;
			case R.id.rl_my_grade:
				if (showLoginDialogIfNeeded()) {
					return;
				}
				startActivity(new Intent(this, MyGradeActivityNew.class));
				break;
			case R.id.rl_grade_search:
				openRegisterAndQuery("3");
				break;
			case R.id.rl_graduate_forecast:
				// Forecast and mock exam are not gated by majorEmpty and open whatever the stored
				// major is.
				startActivity(new Intent(this, ForecastActivity.class));
				break;
			case R.id.rl_mock_exam:
				ExamPaperListActivity.start(mContext);
				break;
		}
	}

	@Override
	public boolean isShowTitleBar () {
		return true;
	}
}
