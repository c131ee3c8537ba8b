/*
 * Binds each field of a StudentInforActivity to its view by resource id, and clears those fields
 * again on unbind. The one-argument constructor looks the views up from the activity window's
 * decor view. The two-argument one accepts any root, so the same lookups can run against another
 * view tree. The binding holds the activity only until unbind runs, and unbind nulls every field
 * it set.
 */
package sx.map.com.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class StudentInforActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private StudentInforActivity target;

  @UiThread
  public StudentInforActivity_ViewBinding(StudentInforActivity target) {
    // Delegates with the decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentInforActivity_ViewBinding(StudentInforActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent
    // under source or the view is not of the given class; the quoted string names the field in
    // that error. A failure stops the constructor partway, leaving earlier fields set and later
    // ones unset.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scv_student_info, "field 'scrollView'", ScrollView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.rlMineSex = Utils.findRequiredViewAsType(source, R.id.rl_sexy, "field 'rlMineSex'", RelativeLayout.class);
    target.rlMineCity = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlMineCity'", RelativeLayout.class);
    target.rlMineCityNow = Utils.findRequiredViewAsType(source, R.id.rl_address_now, "field 'rlMineCityNow'", RelativeLayout.class);
    target.tvMineCity = Utils.findRequiredViewAsType(source, R.id.tv_mine_city, "field 'tvMineCity'", TextView.class);
    target.tvMineCounty = Utils.findRequiredViewAsType(source, R.id.tv_mine_county, "field 'tvMineCounty'", TextView.class);
    target.tvMineProvince = Utils.findRequiredViewAsType(source, R.id.tv_mine_province, "field 'tvMineProvince'", TextView.class);
    target.tvMineCityNow = Utils.findRequiredViewAsType(source, R.id.tv_mine_city_now, "field 'tvMineCityNow'", TextView.class);
    target.tvMineCountyNow = Utils.findRequiredViewAsType(source, R.id.tv_mine_county_now, "field 'tvMineCountyNow'", TextView.class);
    target.tvMineProvinceNow = Utils.findRequiredViewAsType(source, R.id.tv_mine_province_now, "field 'tvMineProvinceNow'", TextView.class);
    target.tvMineSex = Utils.findRequiredViewAsType(source, R.id.tv_mine_sex, "field 'tvMineSex'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The id card field is bound to the view with id tv_number.
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvIdCard'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // From here on, the contact fields are EditText views, so their text is editable, unlike the
    // TextView fields above.
    target.edtQQ = Utils.findRequiredViewAsType(source, R.id.edt_qq, "field 'edtQQ'", EditText.class);
    target.edtWeixin = Utils.findRequiredViewAsType(source, R.id.edt_weixin, "field 'edtWeixin'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtEmergency = Utils.findRequiredViewAsType(source, R.id.edt_emergency, "field 'edtEmergency'", EditText.class);
    target.edtEmergencyPhone = Utils.findRequiredViewAsType(source, R.id.edt_emergency_phone, "field 'edtEmergencyPhone'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInforActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first; the nulling below writes through the local
    // copy.
    this.target = null;

    target.scrollView = null;
    target.btnConfirm = null;
    target.rlMineSex = null;
    target.rlMineCity = null;
    target.rlMineCityNow = null;
    target.tvMineCity = null;
    target.tvMineCounty = null;
    target.tvMineProvince = null;
    target.tvMineCityNow = null;
    target.tvMineCountyNow = null;
    target.tvMineProvinceNow = null;
    target.tvMineSex = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIdCard = null;
    target.tvAge = null;
    target.edtQQ = null;
    target.edtWeixin = null;
    target.edtEmail = null;
    target.edtEmergency = null;
    target.edtEmergencyPhone = null;
    target.edtAddress = null;
  }
}
