/*
 * Lists the enrollment-related entries and routes each tap to a destination: an admission info
 * screen, a lecturer web page or the scholarship screen. Taps reach onViewClick through the
 * ButterKnife binding class for this activity. The admission entry first reads the stored "major"
 * preference; when it is empty, a tips dialog is shown instead of opening the screen.
 */
package sx.map.com.ui.mine.enrollment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.net.H5Url;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.mine.enterSchool.activity.EnterSchoolInforActivity;
import sx.map.com.ui.mine.scholarship.ScholarshipMainActivity;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.UserSession;
import sx.map.com.view.dialog.CommonDialog;

@SuppressLint("NonConstantResourceId")
public class AboutEnrollmentListActivity extends BaseActivity {
    /**
     * Built on first use by showEmptyTipsDialog and then reused, so repeated taps show the same
     * dialog instance.
     */
    private CommonDialog emptyTipsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_enrollment_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }


    /**
     * Only the three ids listed in the annotation are routed here, so the default branch is
     * reached only if another view is wired to this method.
     */
    @OnClick({R.id.item_apply_for_scholarship, R.id.item_lecturer, R.id.item_admission_info})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.item_admission_info: {
                // The admission info page needs a stored major
                if (TextUtils.isEmpty(SharedPrefsUtils.getShareStringRaw(mContext, "major"))) {
                    showEmptyTipsDialog();
                } else {
                    startActivity(new Intent(mContext, EnterSchoolInforActivity.class));
                }
            }
            break;

            case R.id.item_lecturer:
                // The URL is the configured H5 base URL with "lecturer" appended, so the base URL
                // must already end with a separator for the path to be well formed.
                WebviewActivity.start(mContext, H5Url.getH5BaseUrl(mContext) + "lecturer", getString(R.string.lecturer));
                break;

            case R.id.item_apply_for_scholarship:
                startActivity(new Intent(mContext, ScholarshipMainActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Both buttons close the flow: the positive one only dismisses, while the negative one calls
     * logout2 with false.
     */
    private void showEmptyTipsDialog() {
        if (emptyTipsDialog == null) {
            final CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            builder.setTitle(getString(R.string.exercise_pracitse_select_empty_tips))
                    .setTextSize(16)
                    .setPositiveButton(getString(R.string.common_sure_i_know), (dialog, which) -> dialog.dismiss())
                    .setNegativeButton(getString(R.string.common_re_login), (dialog, which) -> {
                        UserSession.logout2(mContext, false);
                    });

            emptyTipsDialog = builder.create();
        }

        emptyTipsDialog.show();
    }

    /**
     * Lets other screens open this page with just a Context, without building the Intent
     * themselves.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutEnrollmentListActivity.class));
    }
}
