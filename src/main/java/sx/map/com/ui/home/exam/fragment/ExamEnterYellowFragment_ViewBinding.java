/*
 * Connects each view field of ExamEnterYellowFragment to its view inside a given layout, and later
 * releases those fields. The constructor looks up every id under the source view with
 * ButterKnife's required lookup and assigns the cast view to the matching fragment field. unbind
 * sets those same fields back to null. The binder holds the fragment in target between the two
 * calls, which is what lets unbind run only once. The fragment's view fields are usable only after
 * the constructor returns and read as null after unbind.
 */
package sx.map.com.ui.home.exam.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;

public class ExamEnterYellowFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it and unbind clears it to null,
   * which is how a second unbind is detected.
   */
  private ExamEnterYellowFragment target;

  /**
   * Must run on the UI thread after a layout holding every listed id has been inflated. A missing
   * id, or a view of another class, makes the lookup throw IllegalStateException, and the quoted
   * field name appears in that message.
   */
  @UiThread
  public ExamEnterYellowFragment_ViewBinding(ExamEnterYellowFragment target, View source) {
    this.target = target;

    // Each lookup searches below source by id and casts the view to the given class. Every lookup
    // writes a different field, so their order does not change the result.
    target.tvYourNumber = Utils.findRequiredViewAsType(source, R.id.tv_your_number, "field 'tvYourNumber'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    // The address field is typed HtmlTextView, so the view with this id in the layout must be that
    // class or a subclass; a plain TextView fails the cast.
    target.tvExamAddress = Utils.findRequiredViewAsType(source, R.id.tv_exam_address, "field 'tvExamAddress'", HtmlTextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvInfoTab = Utils.findRequiredViewAsType(source, R.id.tv_info_tab, "field 'tvInfoTab'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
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
    target.tvSecondSchool = Utils.findRequiredViewAsType(source, R.id.tv_second_school, "field 'tvSecondSchool'", TextView.class);
    target.tvSecondProfession = Utils.findRequiredViewAsType(source, R.id.tv_second_profession, "field 'tvSecondProfession'", TextView.class);
    // The title bar is bound as a LinearLayout, so changing that view's type in the layout also
    // requires changing the fragment's field type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
  }

  /**
   * Drops the fragment's view references and may be called once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamEnterYellowFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder itself no longer refers to the fragment.
    this.target = null;

    // Every field set in the constructor is nulled here, so fragment code that reads these views
    // afterwards gets null.
    target.tvYourNumber = null;
    target.tvNumber = null;
    target.ivLocation = null;
    target.tvExamAddress = null;
    target.rlAddress = null;
    target.rlInfo = null;
    target.tvInfoTab = null;
    target.tvName = null;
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
    target.tvSecondSchool = null;
    target.tvSecondProfession = null;
    target.titleBar = null;
  }
}
