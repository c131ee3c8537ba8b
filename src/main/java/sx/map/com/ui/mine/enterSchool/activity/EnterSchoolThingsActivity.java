/*
 * Admission screen with three entries: orders, agreements and school information. initData checks
 * the stored major once and records whether it is empty. Only the school information entry is
 * gated by that flag: when it is set, a dialog built lazily and then reused is shown instead of
 * opening the screen. The dialog either dismisses itself or logs the user out.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.UserUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.order.activity.OrderListActivity;
import sx.map.com.view.dialog.CommonDialog;

/**
 * 功能:入学须知界面
 */

public class EnterSchoolThingsActivity extends BaseActivity {

    private CommonDialog dialog;
    /**
     * Set only in initData and never cleared here, so the gate stays in place for the life of this
     * activity.
     */
    private boolean majorMissing;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_school;
    }

    @Override
    protected void initData() {
        // The default is "", so a missing preference and an empty one both count as missing.
        String major = (String) SpUtils.get(this, "major", "");
        if (TextUtils.isEmpty(major)) {
            majorMissing = true;
        }
    }

    @OnClick({R.id.rl_order, R.id.rl_agreement, R.id.rl_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_order://订单
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.rl_agreement://协议
                startActivity(new Intent(this, MyAgreementActivity.class));
                break;
            case R.id.rl_school:
                // Returning here keeps the school information screen from opening while the dialog
                // is shown.
                if (showMajorDialogIfNeeded()) {
                    return;
                }
                startActivity(new Intent(this, EnterSchoolInforActivity.class));
                break;
        }
    }

    /**
     * Returns true only when it showed the dialog. The dialog is built on first need and reused,
     * so repeated taps do not create new dialogs.
     */
    private boolean showMajorDialogIfNeeded() {
        if (majorMissing) {
            if (dialog == null) {
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setMessage(getString(R.string.exercise_pracitse_select_empty_tips)).setMessageSize(16)
                        .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This parameter hides the field of the same name, but both refer
                                // to the shown dialog.
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.common_re_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserUtils.logout(EnterSchoolThingsActivity.this, false);
                    }
                });
                dialog = builder.create();
            }
            dialog.show();
            return true;
        }
        return false;
    }
}
