/*
 * Shows a registration record together with its exam code and the assigned registration point,
 * with no action buttons. Like the white variant, it receives the record through a sticky
 * main-thread event subscription in getData, keeps it in examEnterInfo and fills the text views in
 * initViews. The address line is rendered as HTML, with a bold fixed label placed before the
 * location text taken from the record.
 */
package sx.map.com.ui.home.exam.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.ui.base.BaseFragment;

@Registered
public class ExamEnterYellowFragment extends BaseFragment {


    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_exam_address)
    HtmlTextView tvExamAddress;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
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
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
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
    @BindView(R.id.tv_your_number)
    TextView tvYourNumber;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Set only by getData, and null until an event with the expected code arrives.
     */
    ExamEnterInfoBean examEnterInfo;

    @Override
    public void initViews2() {

    }

    @Override
    public void initData3() {

    }

    @Override
    public int getLayoutId2() {
        // Uses a different layout from the white fragment. That layout includes the exam code and
        // address views bound above.
        return R.layout.activity_mine_exam_enter;
    }


    /**
     * Returns without touching any view when no record exists. Otherwise it writes into the bound
     * views, so it must run after binding.
     */
    public void initViews() {

        if (examEnterInfo == null) {
            return;
        }
        //准考证
        tvNumber.setText(examEnterInfo.getExaminationCode());
        // setHtml parses the whole string, so the strong tag renders the label in bold. Any markup
        // inside the location text from the record is also rendered rather than shown literally.
        tvExamAddress.setHtml("<strong>指定报名点：</strong>" + examEnterInfo.getExaminationConfirmLocation());
        //姓名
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
        // These five views show the education batch and the first and second school and major
        // choices unchanged from the record.
        tvFirstSchoolBatch.setText(examEnterInfo.getEducationName());
        tvFirstSchool.setText(examEnterInfo.getFirstUnvsName());
        tvFirstProfession.setText(examEnterInfo.getFirstPfsnName());
        tvSecondSchool.setText(examEnterInfo.getSecondUnvsName());
        tvSecondProfession.setText(examEnterInfo.getSecondPfsnName());

    }


    /**
     * Sticky delivery hands over the latest matching event posted before registration, and the
     * main thread lets initViews update views. Events with other codes are ignored and keep the
     * previous record.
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
