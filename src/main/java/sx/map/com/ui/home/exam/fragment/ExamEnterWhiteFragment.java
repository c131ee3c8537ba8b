/*
 * Shows a candidate's exam registration record in read-only text views and lets the user either
 * report wrong details or confirm them. The record arrives through a sticky, main-thread event
 * subscription in getData, which stores it in examEnterInfo and then calls initViews to fill the
 * labelled fields. The two bottom buttons share onViewClicked. The wrong button opens an edit
 * dialog for the stored record, while the right button first posts a phone-code request and opens
 * the phone binding dialog only when that request succeeds. Both actions read examEnterInfo, so
 * until a record has been delivered they only show a toast.
 */
package sx.map.com.ui.home.exam.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.dialog.EditWrongInfoDialog;
import sx.map.com.view.dialog.ExamBindPhoneDialog;
import sx.map.com.view.toast.ToastUtils;

@Registered
public class ExamEnterWhiteFragment extends BaseFragment {

    @BindView(R.id.tv_info_tab)
    TextView tvInfoTab;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_politics_status)
    TextView tvPoliticsStatus;
    @BindView(R.id.tv_residence_place)
    TextView tvResidencePlace;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_birth_day)
    TextView tvBirthDay;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_student_type)
    TextView tvStudentType;
    @BindView(R.id.tv_exam_subject)
    TextView tvExamSubject;
    @BindView(R.id.tv_exam_language)
    TextView tvExamLanguage;
    @BindView(R.id.tv_exam_classy)
    TextView tvExamClassy;
    @BindView(R.id.tv_exam_region)
    TextView tvExamRegion;
    @BindView(R.id.tv_before_exam_education)
    TextView tvBeforeExamEducation;
    @BindView(R.id.tv_graduation_school)
    TextView tvGraduationSchool;
    @BindView(R.id.tv_graduation_date)
    TextView tvGraduationDate;
    @BindView(R.id.tv_graduation_number)
    TextView tvGraduationNumber;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_photo_collection)
    TextView tvPhotoCollection;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;
    @BindView(R.id.btn_wrong)
    Button btnWrong;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_first_school_batch)
    TextView tvFirstSchoolBatch;
    @BindView(R.id.tv_first_school)
    TextView tvFirstSchool;
    @BindView(R.id.tv_first_profession)
    TextView tvFirstProfession;
    @BindView(R.id.tv_second_school)
    TextView tvSecondSchool;
    @BindView(R.id.tv_second_profession)
    TextView tvSecondProfession;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Last record handed over by getData, and null until a matching event arrives. The display
     * code and both button actions read it, so they depend on it being set first.
     */
    ExamEnterInfoBean examEnterInfo;


    @Override
    public int getLayoutId2() {
        return R.layout.activity_mine_exam_enter_2;
    }


    /**
     * 发送验证码
     */
    private void sendPhoneCode() {
        // With no record the user sees a toast and no request is sent.
        if (examEnterInfo == null || TextUtils.isEmpty(examEnterInfo.getNetReportDataId() + "")) {
            ToastUtils.showToast(mContext, "数据异常");
            return;
        }
        // The request body carries a single parameter, netReportId, taken from the stored record.
        HashMap params = new HashMap<>();
        params.put("netReportId", examEnterInfo.getNetReportId());
        // onFail adds nothing beyond the superclass handling, so a failed send gets RSPCallback's
        // default treatment and no dialog opens.
        PackOkhttpUtils.postString(getActivity(), "sapp/netReportData/send/phoneCode", params, new RSPCallback(getActivity(), true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // The bind dialog opens only after the code request succeeds, so a failed send
                // never shows it.
                showBindPhoneDialog();
            }
        });
    }

    /**
     * 显示绑定手机弹框
     */
    private void showBindPhoneDialog() {
        // Passes the report id as a string, the stored phone number (the same value shown in
        // tvPhoneNumber) and the whole record. There is no null check here because the only caller
        // runs after sendPhoneCode has checked the record.
        ExamBindPhoneDialog dialog = new ExamBindPhoneDialog(mContext, "" + examEnterInfo.getNetReportId(), examEnterInfo.getLxsj(), examEnterInfo);
        dialog.show();

    }


    /**
     * 显示修改弹框
     */
    private void showEditWrongInfoDialog() {
        // With no loaded data, only a toast is shown and no dialog is opened.
        if (examEnterInfo == null) {
            ToastUtils.showToast(mContext, "数据异常");
            return;
        }
        // The edit dialog receives the same string form of the report id plus the record whose
        // details the user wants to correct.
        EditWrongInfoDialog dialog = new EditWrongInfoDialog(mContext, "" + examEnterInfo.getNetReportId(), examEnterInfo);
        dialog.show();
    }


    /**
     * Copies the record's values into the bound text views, and returns early without a record so
     * the views keep their layout text. It writes to the view fields, so it must run after binding
     * and never after unbind, when those fields are null.
     */
    public void initViews() {
        if (examEnterInfo == null) {
            return;
        }

        tvName.setText(examEnterInfo.getXm());
        //性别
        tvGender.setText(examEnterInfo.getXbname());
        //民族
        tvNation.setText(examEnterInfo.getMzname());
        //政治面貌
        tvPoliticsStatus.setText(examEnterInfo.getZzmmname());
        //户口所在地
        tvResidencePlace.setText(examEnterInfo.getHkname());
        //证件类型
        tvCardType.setText(examEnterInfo.getZjlxname());
        //证件号
        tvCardNumber.setText(examEnterInfo.getZjdm());
        //出生日期
        tvBirthDay.setText(examEnterInfo.getCsrq());
        //手机号
        tvPhoneNumber.setText(examEnterInfo.getLxsj());
        //考生类别
        tvStudentType.setText(examEnterInfo.getKslbname());
        //考试科目
        tvExamSubject.setText(examEnterInfo.getKmzname());
        //外语语种
        tvExamLanguage.setText(examEnterInfo.getWyyzname());
        //计划类别
        tvExamClassy.setText(examEnterInfo.getJhlbname());
        //报考校区
        tvExamRegion.setText(examEnterInfo.getXqname());
        //报名前学历
        tvBeforeExamEducation.setText(examEnterInfo.getKqxlname());
        //毕业学校
        tvGraduationSchool.setText(examEnterInfo.getByxx());
        //毕业时间
        tvGraduationDate.setText(examEnterInfo.getByrq());
        //毕业证书号
        tvGraduationNumber.setText(examEnterInfo.getByzshm());
        //所学专业
        tvProfession.setText(examEnterInfo.getByzy());
        //照片采集
        tvPhotoCollection.setText(examEnterInfo.getExaminationPhotoStatus().equals("1") ? "通过" : "未通过");
        // The last five views show the education batch and the first and second school and major
        // choices exactly as the record holds them.
        tvFirstSchoolBatch.setText(examEnterInfo.getEducationName());
        tvFirstSchool.setText(examEnterInfo.getFirstUnvsName());
        tvFirstProfession.setText(examEnterInfo.getFirstPfsnName());
        tvSecondSchool.setText(examEnterInfo.getSecondUnvsName());
        tvSecondProfession.setText(examEnterInfo.getSecondPfsnName());

    }


    /**
     * The binding class routes both buttons here. The view id picks the action, and any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.btn_wrong, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wrong:
                showEditWrongInfoDialog();
                break;
            case R.id.btn_right:
                sendPhoneCode();
                break;
        }
    }

    /**
     * Because the subscription is sticky, the most recent matching event posted before this
     * subscriber registers is still delivered on registration. MAIN mode runs the handler on the
     * UI thread so initViews can touch views. Events with any other code are ignored and leave the
     * previous record in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(EventMessage<ExamEnterInfoBean> eventMessage) {
        //报名信息事件
        if (eventMessage.getCode() == 700001) {
            examEnterInfo = eventMessage.getData();
            initViews();
        }
    }
}
