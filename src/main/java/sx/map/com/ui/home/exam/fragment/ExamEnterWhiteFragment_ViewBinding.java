/*
 * Connects ExamEnterWhiteFragment's view fields and click handler to the views under a given root,
 * and later undoes that link. The constructor looks up each id under source, casts it to the
 * declared widget type and writes it into the fragment's fields. A missing id or a wrong type
 * makes the lookup throw, so the bound layout must contain every id. Both buttons get listeners
 * that forward to onViewClicked, and their views are kept here so unbind can detach them. unbind
 * clears every field and may run only once per instance.
 */
package sx.map.com.ui.home.exam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamEnterWhiteFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null and uses that null to detect a second call.
   */
  private ExamEnterWhiteFragment target;

  /**
   * Kept so unbind can remove the click listener from this button without looking the view up
   * again.
   */
  private View btnWrongView;

  private View btnRightView;

  @UiThread
  public ExamEnterWhiteFragment_ViewBinding(final ExamEnterWhiteFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.btn_wrong, "field 'btnWrong' and method 'onViewClicked'");
    target.btnWrong = Utils.castView(view, R.id.btn_wrong, "field 'btnWrong'", Button.class);
    btnWrongView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap runs onViewClicked once rather than opening two dialogs
    // or sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one call. Each assignment is
    // independent, so their order does not matter.
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    target.tvInfoTab = Utils.findRequiredViewAsType(source, R.id.tv_info_tab, "field 'tvInfoTab'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvPoliticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_politics_status, "field 'tvPoliticsStatus'", TextView.class);
    target.tvResidencePlace = Utils.findRequiredViewAsType(source, R.id.tv_residence_place, "field 'tvResidencePlace'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birth_day, "field 'tvBirthDay'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvStudentType = Utils.findRequiredViewAsType(source, R.id.tv_student_type, "field 'tvStudentType'", TextView.class);
    target.tvExamSubject = Utils.findRequiredViewAsType(source, R.id.tv_exam_subject, "field 'tvExamSubject'", TextView.class);
    target.tvExamLanguage = Utils.findRequiredViewAsType(source, R.id.tv_exam_language, "field 'tvExamLanguage'", TextView.class);
    target.tvExamClassy = Utils.findRequiredViewAsType(source, R.id.tv_exam_classy, "field 'tvExamClassy'", TextView.class);
    target.tvExamRegion = Utils.findRequiredViewAsType(source, R.id.tv_exam_region, "field 'tvExamRegion'", TextView.class);
    target.tvBeforeExamEducation = Utils.findRequiredViewAsType(source, R.id.tv_before_exam_education, "field 'tvBeforeExamEducation'", TextView.class);
    target.tvGraduationSchool = Utils.findRequiredViewAsType(source, R.id.tv_graduation_school, "field 'tvGraduationSchool'", TextView.class);
    target.tvGraduationDate = Utils.findRequiredViewAsType(source, R.id.tv_graduation_date, "field 'tvGraduationDate'", TextView.class);
    target.tvGraduationNumber = Utils.findRequiredViewAsType(source, R.id.tv_graduation_number, "field 'tvGraduationNumber'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvPhotoCollection = Utils.findRequiredViewAsType(source, R.id.tv_photo_collection, "field 'tvPhotoCollection'", TextView.class);
    target.tvFirstSchoolBatch = Utils.findRequiredViewAsType(source, R.id.tv_first_school_batch, "field 'tvFirstSchoolBatch'", TextView.class);
    target.tvFirstSchool = Utils.findRequiredViewAsType(source, R.id.tv_first_school, "field 'tvFirstSchool'", TextView.class);
    target.tvFirstProfession = Utils.findRequiredViewAsType(source, R.id.tv_first_profession, "field 'tvFirstProfession'", TextView.class);
    target.tvSecondProfession = Utils.findRequiredViewAsType(source, R.id.tv_second_profession, "field 'tvSecondProfession'", TextView.class);
    target.tvSecondSchool = Utils.findRequiredViewAsType(source, R.id.tv_second_school, "field 'tvSecondSchool'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamEnterWhiteFragment target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail the check above.
    this.target = null;

    // Dropping the view references keeps the fragment from holding a discarded view tree. It also
    // means initViews must not run after this point.
    target.btnWrong = null;
    target.btnRight = null;
    target.llBottomBtn = null;
    target.tvInfoTab = null;
    target.tvGender = null;
    target.tvNation = null;
    target.tvPoliticsStatus = null;
    target.tvResidencePlace = null;
    target.tvCardType = null;
    target.tvCardNumber = null;
    target.tvBirthDay = null;
    target.tvPhoneNumber = null;
    target.tvStudentType = null;
    target.tvExamSubject = null;
    target.tvExamLanguage = null;
    target.tvExamClassy = null;
    target.tvExamRegion = null;
    target.tvBeforeExamEducation = null;
    target.tvGraduationSchool = null;
    target.tvGraduationDate = null;
    target.tvGraduationNumber = null;
    target.tvProfession = null;
    target.tvPhotoCollection = null;
    target.tvFirstSchoolBatch = null;
    target.tvFirstSchool = null;
    target.tvFirstProfession = null;
    target.tvSecondProfession = null;
    target.tvSecondSchool = null;
    target.tvName = null;

    // The listeners reference the fragment, so they are removed from the saved views before those
    // references are dropped.
    btnWrongView.setOnClickListener(null);
    btnWrongView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
