/*
 * Butter Knife binding for MineEditActivity. The constructor finds each annotated view by its
 * resource id under a root view and stores it in the activity's field of the same name, checking
 * its type. unbind nulls every one of those fields and clears the target, so the activity keeps no
 * view references afterwards. A second unbind call throws.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MineEditActivity_ViewBinding implements Unbinder {
  private MineEditActivity target;

  @UiThread
  public MineEditActivity_ViewBinding(MineEditActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must be in
    // place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditActivity_ViewBinding(MineEditActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if its id is missing from the layout or the view
    // is not of the given class.
    target.rlMineSignature = Utils.findRequiredViewAsType(source, R.id.rl_mine_signature, "field 'rlMineSignature'", RelativeLayout.class);
    target.rlMineBirth = Utils.findRequiredViewAsType(source, R.id.rl_mine_birth, "field 'rlMineBirth'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_mine_head, "field 'rlHead'", RelativeLayout.class);
    target.rlMineSex = Utils.findRequiredViewAsType(source, R.id.rl_mine_sex, "field 'rlMineSex'", RelativeLayout.class);
    target.rlMineCity = Utils.findRequiredViewAsType(source, R.id.rl_mine_city, "field 'rlMineCity'", RelativeLayout.class);
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'edtNickName'", EditText.class);
    target.edtTrueName = Utils.findRequiredViewAsType(source, R.id.edt_true_name, "field 'edtTrueName'", EditText.class);
    target.tvMineBirth = Utils.findRequiredViewAsType(source, R.id.tv_mine_birth, "field 'tvMineBirth'", TextView.class);
    target.tvMineCity = Utils.findRequiredViewAsType(source, R.id.tv_mine_city, "field 'tvMineCity'", TextView.class);
    target.tvMineProvince = Utils.findRequiredViewAsType(source, R.id.tv_mine_province, "field 'tvMineProvince'", TextView.class);
    target.tvMineSex = Utils.findRequiredViewAsType(source, R.id.tv_mine_sex, "field 'tvMineSex'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_mine_signature, "field 'tvSignature'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scv_mine_edit, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditActivity target = this.target;
    // Nulling target before the fields makes unbind one-shot; a repeat call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added to one list must be
    // added to the other.
    target.rlMineSignature = null;
    target.rlMineBirth = null;
    target.rlHead = null;
    target.rlMineSex = null;
    target.rlMineCity = null;
    target.edtNickName = null;
    target.edtTrueName = null;
    target.tvMineBirth = null;
    target.tvMineCity = null;
    target.tvMineProvince = null;
    target.tvMineSex = null;
    target.tvSignature = null;
    target.imgHead = null;
    target.scrollView = null;
  }
}
