/*
 * Shows the exam schedule for the user's registered majors. initData starts two independent
 * requests: one fetches the majors, selects the first and loads its exam rows, the other decides
 * whether the title bar's right button, which opens ExamEnterActivity, is visible. Exam rows are
 * regrouped by groupExamTerms into terms, dates and time slots, reversed, and handed to a fresh
 * MyTermsAdapter. With two or more majors, tapping the header opens a popup that dims the window,
 * and picking another major through onProfessionSelected updates the labels and reloads the
 * schedule; currentProfession must be set before loadExamTerms or the popup run.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.bean.ExamProfessionBean;
import sx.map.com.bean.ExamTermBean;
import sx.map.com.bean.MyTermsBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.ui.mine.exam.adapter.MyTermsAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.home.exam.activity.ExamEnterActivity;
import sx.map.com.ui.mine.forcecast.ProfessionAdapter;
import sx.map.com.view.DividerItemDecoration;
import sx.map.com.view.ProfessionPopup;
import sx.map.com.view.emptyview.EmptyView;

/**
 *  报考专业的考试安排
 */
public class ExaminationActivity extends BaseActivity implements ProfessionAdapter.ProfessionSelectListener {

	@BindView (R.id.rl_select_profession)
	RelativeLayout rlSelectProfession;
	@BindView (R.id.rcv_enter_exam)
	RecyclerView rcvEnterExam;
	@BindView (R.id.tv_profession_name)
	TextView tvProfessionName;
	@BindView (R.id.tv_province)
	TextView tvProvince;
	@BindView (R.id.tv_prompt)
	TextView tvPrompt;
	@BindView (R.id.iv_arrow)
	ImageView ivArrow;

	/**
	 * Null until loadIdentityCard succeeds with at least one major; loadExamTerms,
	 * showProfessionPopup and onProfessionSelected read it without a null check.
	 */
	ExamProfessionBean currentProfession;
	private List<ExamProfessionBean> professions = new ArrayList<>();
	private List<ProfessionBean> professionItems = new ArrayList<>();
	private List<MyTermsBean> terms = new ArrayList<>();
	/**
	 * Insertion-ordered, so terms keep the order in which their first date appeared in the server
	 * rows.
	 */
	private LinkedHashMap<String, MyTermsBean> termsByName = new LinkedHashMap<>();
	/**
	 * Keyed by exam date; each date's term and first course come from the first row carrying that
	 * date.
	 */
	private LinkedHashMap<String, MyTermsBean.DatesBean> datesByName = new LinkedHashMap<>();
	/**
	 * Kept so onRightClick can check again that reported data exists before opening
	 * ExamEnterActivity.
	 */
	private List<ExamEnterInfoBean> enterInfos;
	private String regionName;
	private PopupWindow professionPopup;

	@Override
	protected int getLayoutId () {
		return R.layout.mine_activity_grade_put_in_new;
	}

	private void initEnterExamList () {
		rcvEnterExam.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		MyTermsAdapter adapter = new MyTermsAdapter(this, terms);
		rcvEnterExam.setAdapter(adapter);
		// The adapter is replaced on every load, but the divider is added only once so repeated
		// loads do not stack dividers.
		if (rcvEnterExam.getItemDecorationCount() == 0) {
			rcvEnterExam.addItemDecoration(new DividerItemDecoration(this, "1"));
		}
	}

	private void loadExamTerms () {
		Map<String, String> params = new HashMap<>();
		// The query is keyed by the selected major's level and department uids.
		params.put("levelId", currentProfession.getLevelTypeUid());
		params.put("departmentUid", currentProfession.getDepartmentUid());
		PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/queryExamInfo", params, new RSPCallback<ExamTermBean>(this) {
			@Override
			protected void onFail (RSPBean rspBean) {
				// Any failure shows empty view 4, so the last profession's terms are not left under
				// the new profession's name.
				showEmptyView(EmptyView.STATE_ERROR);
			}

			@Override
			public void onSuccess (List<ExamTermBean> examTermBeans) {
				// A null or empty reply shows the empty state and puts the prompt text under the
				// major.
				if (examTermBeans == null || examTermBeans.isEmpty()) {
					showEmptyView(EmptyView.STATE_EMPTY);
					//报考专业下面显示提示文字
					tvPrompt.setText("温馨提示：若已有报考但未显示，请联系班主任录入");
				} else {
					hideEmptyView();
					tvPrompt.setText("");
					// Order matters: grouping rebuilds terms, the reverse turns first-seen order
					// around, e.g. terms T1 then T2 from the server show as T2 above T1, and only
					// then is the adapter built from the new list.
					groupExamTerms(examTermBeans);
					Collections.reverse(terms);
					initEnterExamList();
				}
			}
		});
	}

	/**
	 * 加载报考信息，有数据时显示标题栏右侧按钮
	 */
	private void loadNetReportData () {
		PackOkhttpUtils.postString(this, "sapp/netReportData/get/netReportData", new HashMap<String, String>(), new RSPCallback<ExamEnterInfoBean>(this) {
			@Override
			protected void onFail (RSPBean rspBean) {
				// On failure the right button is hidden before the base callback handles the
				// error.
				getTitleBar().getRightImageButton().setVisibility(View.GONE);
				super.onFail(rspBean);
			}

			@Override
			public void onSuccess (List<ExamEnterInfoBean> enterInfoBeans) {
				enterInfos = enterInfoBeans;
				if (enterInfos == null || enterInfos.isEmpty()) {
					getTitleBar().getRightImageButton().setVisibility(View.GONE);
				} else {
					getTitleBar().getRightImageButton().setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 获取报考专业列表，默认选中第一个并加载其考试安排
	 */
	private void loadIdentityCard () {
		PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/getExamIdentityCard", new HashMap<String, String>(), new RSPCallback<ExamProfessionBean>(this) {
			@Override
			public void onSuccess (List<ExamProfessionBean> examProfessionBeans) {
				professions = examProfessionBeans;
				// With no majors the method returns without setting currentProfession, so no
				// schedule is requested and the header click guard later returns as well.
				if (professions == null || professions.isEmpty()) {
					return;
				}
				// A single major hides the arrow, matching the guard in onViewClicked that ignores
				// taps below two majors.
				if (professions.size() < 2) {
					ivArrow.setVisibility(View.GONE);
				}
				currentProfession = examProfessionBeans.get(0);
				regionName = currentProfession.getRegionName();
				tvProvince.setText(regionName);
				tvProfessionName.setText(String.format("%s-%s", currentProfession.getLevelTypeName(), currentProfession.getDepartmentName()));
				loadExamTerms();
			}
		});
	}

	@Override
	protected void initData () {
		loadIdentityCard();
		loadNetReportData();
	}

	@Override
	protected void onRightClick () {
		if (enterInfos != null && !enterInfos.isEmpty()) {
			startActivity(new Intent(this, ExamEnterActivity.class));
		}
	}

	@OnClick (R.id.rl_select_profession)
	public void onViewClicked (View view) {
		switch (view.getId()) {
			case R.id.rl_select_profession:
				// The popup is offered only when there is a real choice; null or one major ignores
				// the tap.
				if (professions == null || professions.size() < 2) {
					return;
				}
				showProfessionPopup();
				break;
		}
	}

	private void showProfessionPopup () {
		// Items are rebuilt from professions on each opening so the selected flag follows the
		// current major.
		professionItems.clear();
		if (professions == null || professions.isEmpty()) {
			return;
		}
		for (ExamProfessionBean professionBean : professions) {
			ProfessionBean professionBeanNew = new ProfessionBean();
			// An item is marked selected when its department uid equals the current major's.
			if (currentProfession.getDepartmentUid().equals(professionBean.getDepartmentUid())) {
				professionBeanNew.isSelected = true;
			}
			professionBeanNew.professionId = professionBean.getDepartmentUid();
			professionBeanNew.professionName = professionBean.getDepartmentName();
			professionBeanNew.levelName = professionBean.getLevelTypeName();
			professionItems.add(professionBeanNew);
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;//设置透明度
		getWindow().setAttributes(params);
		// The activity is both the selection listener and the owner of dismissListener, which
		// restores full window alpha when the popup closes.
		professionPopup = ProfessionPopup.create(this, professionItems, this, dismissListener);
		professionPopup.showAtLocation(getTitleBar(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 按考试分层级
	 * MyTermsBean(考试批次)->DatesBean(考试日期)->DayBean(课程名+时间段)
	 */
	private void groupExamTerms (List<ExamTermBean> examTermBeans) {
		// All three collections are cleared first, so regrouping a new major's rows never mixes in
		// the previous major's dates or terms.
		datesByName.clear();
		terms.clear();
		termsByName.clear();
		for (ExamTermBean examTermBean : examTermBeans) {
			// First pass: one DatesBean per distinct date, holding the term and the course and
			// slot of the first row with that date.
			if (!datesByName.containsKey(examTermBean.getExamDate())) {
				MyTermsBean.DatesBean datesBean = new MyTermsBean.DatesBean();
				datesBean.examDateName = examTermBean.getExamDate();
				datesBean.examTermName = examTermBean.getExamTerm();
				MyTermsBean.DayBean dayBean = new MyTermsBean.DayBean();
				dayBean.courseName = examTermBean.getCourseName();
				dayBean.timeSlot = examTermBean.getTimeSlot();
				datesBean.dayBeans.add(dayBean);
				datesByName.put(examTermBean.getExamDate(), datesBean);
			}
		}
		//补充同一考试日期下的其他时间段
		for (ExamTermBean examTermBean : examTermBeans) {
			// Second pass: a row adds a DayBean only when its time slot is not yet under its date.
			// Example: rows (D1,T1,A,9:00), (D1,T1,B,14:00), (D1,T1,C,9:00), (D2,T1,D,9:00) give
			// D1 = [A 9:00, B 14:00] and D2 = [D 9:00], since C repeats D1's 9:00 slot.
			MyTermsBean.DatesBean datesBean = datesByName.get(examTermBean.getExamDate());
			if (datesBean != null) {
				boolean dayBeanExisted = false;
				for (MyTermsBean.DayBean dayBean : datesBean.dayBeans) {
					if (dayBean.timeSlot.equals(examTermBean.getTimeSlot())) {
						dayBeanExisted = true;
					}
				}
				//该时间段尚不存在时添加
				if (datesBean.dayBeans.isEmpty() || !dayBeanExisted) {
					MyTermsBean.DayBean dayBean = new MyTermsBean.DayBean();
					dayBean.timeSlot = examTermBean.getTimeSlot();
					dayBean.courseName = examTermBean.getCourseName();
					datesBean.dayBeans.add(dayBean);
				}
			}
		}
		Collection<MyTermsBean.DatesBean> datesBeans = datesByName.values();
		//按考试批次分组
		for (MyTermsBean.DatesBean datesBean : datesBeans) {
			// Each distinct term name gets one MyTermsBean; a date goes to the term of its first
			// row, so in the example both D1 and D2 end up under T1.
			if (!termsByName.containsKey(datesBean.examTermName)) {
				MyTermsBean termsBean = new MyTermsBean();
				termsBean.termsName = datesBean.examTermName;
				termsByName.put(termsBean.termsName, termsBean);
			}
		}
		//将考试日期归入对应批次
		for (MyTermsBean.DatesBean datesBean : datesBeans) {
			MyTermsBean termsBean = termsByName.get(datesBean.examTermName);
			if (termsBean != null) {
				termsBean.datesBeans.add(datesBean);
			}
		}
		// terms now points to a new list built from termsByName, which loadExamTerms then reverses
		// and gives to a new adapter.
		terms = new ArrayList<>(termsByName.values());
	}


	@Override
	public List<View> setVisibleViews () {
		return Collections.singletonList(rcvEnterExam);
	}

	@Override
	public void onProfessionSelected (ProfessionBean professionBean) {
		// The popup is closed and the window alpha restored before any check, so picking the
		// already selected major still closes it.
		dismissListener.onDismiss();
		if (currentProfession.getDepartmentUid().equals(professionBean.professionId)) {
			return;
		}
		// Matches by department uid; if several match, the last wins, and with none
		// currentProfession stays as it was while the labels are reset and the schedule still
		// reloads.
		for (ExamProfessionBean examProfessionBean : professions) {
			if (examProfessionBean.getDepartmentUid().equals(professionBean.professionId)) {
				currentProfession = examProfessionBean;
			}
		}
		tvProfessionName.setText(String.format("%s-%s", currentProfession.getLevelTypeName(), currentProfession.getDepartmentName()));
		tvProvince.setText(currentProfession.getRegionName());
		loadExamTerms();
	}

	/**
	 * Called from onProfessionSelected as well as passed to the popup, so it dismisses
	 * professionPopup itself and undoes the 0.7 alpha set in showProfessionPopup.
	 */
	private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss () {
			professionPopup.dismiss();
			//恢复透明度
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	};

	@Override
	public boolean isShowEmptyView () {
		return true;
	}

	@Override
	public boolean isShowTitleBar () {
		return true;
	}
}
