/*
 * Connects MineFragment's @BindView fields to the views of its inflated layout, and disconnects
 * them again. The constructor looks up each id in source and writes the view into the matching
 * field. unbind nulls the same fields and drops the target, so the fragment holds no views
 * afterwards. source must already contain every bound id, and unbind may be called at most once.
 */
package sx.map.com.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.pullscrollview.PullScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception quoting the field text, such as "field
    // 'userPhoto'", when the id is missing from source or the view is not of the given class, so a
    // layout change fails here instead of as a later null.
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.mine_user_photo_iv, "field 'userPhoto'", ImageView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.mine_pull_scroll_view, "field 'pullScrollView'", PullScrollView.class);
    // mHeadImg is declared as a plain View, so only the presence of the id is checked, not its
    // type.
    target.mHeadImg = Utils.findRequiredView(source, R.id.mine_background_img, "field 'mHeadImg'");
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.mine_tv_settings, "field 'tvSettings'", TextView.class);
    target.tvEnterSchool = Utils.findRequiredViewAsType(source, R.id.tv_enter_school, "field 'tvEnterSchool'", TextView.class);
    target.tvContactsTeacher = Utils.findRequiredViewAsType(source, R.id.tv_contacts_teacher, "field 'tvContactsTeacher'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvOpinion = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'tvOpinion'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvMyGrade = Utils.findRequiredViewAsType(source, R.id.tv_my_grade, "field 'tvMyGrade'", TextView.class);
    target.tvAdmission = Utils.findRequiredViewAsType(source, R.id.tv_regist_admission, "field 'tvAdmission'", TextView.class);
    target.tvExamination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tvExamination'", TextView.class);
    target.course_set_tv = Utils.findRequiredViewAsType(source, R.id.course_set_tv, "field 'course_set_tv'", TextView.class);
    target.learn_record_tv = Utils.findRequiredViewAsType(source, R.id.learn_record_tv, "field 'learn_record_tv'", TextView.class);
    target.ll_profession_info = Utils.findRequiredViewAsType(source, R.id.ll_profession_info, "field 'll_profession_info'", LinearLayout.class);
    target.tvMyCache = Utils.findRequiredViewAsType(source, R.id.tv_my_cache, "field 'tvMyCache'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.mine_sign_tv, "field 'tvSign'", TextView.class);
    target.tvLearnMaterials = Utils.findRequiredViewAsType(source, R.id.learn_materials_tv, "field 'tvLearnMaterials'", TextView.class);
    target.tvMyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_my_agreement, "field 'tvMyAgreement'", TextView.class);
    target.tvApplyExam = Utils.findRequiredViewAsType(source, R.id.tv_apply_exam, "field 'tvApplyExam'", TextView.class);
    target.tvExamLook = Utils.findRequiredViewAsType(source, R.id.tv_exam_look, "field 'tvExamLook'", TextView.class);
    target.tvGradeLook = Utils.findRequiredViewAsType(source, R.id.tv_grade_look, "field 'tvGradeLook'", TextView.class);
    target.tvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer references
    // the fragment after this call.
    this.target = null;

    // Every field set in the constructor is nulled here; a new @BindView field has to be added in
    // both places.
    target.userPhoto = null;
    target.pullScrollView = null;
    target.mHeadImg = null;
    target.tvSettings = null;
    target.tvEnterSchool = null;
    target.tvContactsTeacher = null;
    target.tvPhone = null;
    target.tvOpinion = null;
    target.tvStore = null;
    target.tvMyGrade = null;
    target.tvAdmission = null;
    target.tvExamination = null;
    target.course_set_tv = null;
    target.learn_record_tv = null;
    target.ll_profession_info = null;
    target.tvMyCache = null;
    target.tvName = null;
    target.tvSign = null;
    target.tvLearnMaterials = null;
    target.tvMyAgreement = null;
    target.tvApplyExam = null;
    target.tvExamLook = null;
    target.tvGradeLook = null;
    target.tvMyOrder = null;
  }
}
