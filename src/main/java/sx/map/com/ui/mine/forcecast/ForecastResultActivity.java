/*
 * For the profession id given to start, shows how many courses are passed and how many credits
 * they total. doBusiness posts one request with no parameters, which returns prediction entries
 * for every profession. It shows the first entry whose professionId equals the extra, and ignores
 * the rest. If nothing matches, or the answer is null, the text views keep whatever the layout
 * gives them. totalCredits and formatCredits are static, so the sum and its display text can be
 * worked out without the screen.
 */
package sx.map.com.ui.mine.forcecast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.ForcastBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;

/**
 * Result of the graduation forecast for one profession: how many courses are passed and the
 * credits they add up to, from the same prediction data the forecast screen lists.
 */
public class ForecastResultActivity extends BaseActivity {

    /**
     * The one extra key, written by start and read back in doBusiness.
     */
    private static final String KEY_PROFESSION_ID = "professionId";
    private TextView tvProfession;
    private TextView tvCourses;
    private TextView tvCredits;

    public static void start(Context context, String professionId) {
        Intent intent = new Intent(context, ForecastResultActivity.class);
        intent.putExtra(KEY_PROFESSION_ID, professionId);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mineb_activity_forecast_result;
    }

    @Override
    protected void initViews() {
        setTitle("毕业预测结果");
        tvProfession = findViewById(R.id.tv_forecast_result_profession);
        tvCourses = findViewById(R.id.tv_forecast_result_courses);
        tvCredits = findViewById(R.id.tv_forecast_result_credits);
    }

    @Override
    public void doBusiness() {
        final String professionId = getIntent().getStringExtra(KEY_PROFESSION_ID);
        // An empty parameter map is sent; filtering by profession happens locally in onSuccess.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/graduationPrediction", new HashMap<>(), new RSPCallback<ForcastBean>(this) {
            @Override
            public void onSuccess(List<ForcastBean> beans) {
                if (beans == null) return;
                for (ForcastBean bean : beans) {
                    // TextUtils.equals accepts null on either side. A missing extra therefore
                    // matches only an entry whose professionId is also null.
                    if (TextUtils.equals(professionId, bean.professionId)) {
                        show(bean);
                        return;
                    }
                }
            }
        });
    }

    private void show(ForcastBean bean) {
        tvProfession.setText(bean.professionName);
        // A null course list counts as 0 passed courses.
        int passed = bean.passExamCourseList == null ? 0 : bean.passExamCourseList.size();
        tvCourses.setText(String.format(Locale.CHINA, "已通过 %d 门课程", passed));
        // The total is formatted by formatCredits, so whole numbers appear without a decimal part.
        tvCredits.setText(String.format(Locale.CHINA, "已获得 %s 学分", formatCredits(totalCredits(bean))));
    }

    /** Adds up the credits of the passed courses; a credit that is not a number counts 0. */
    static double totalCredits(ForcastBean bean) {
        // For example, credits "2", "3.5", null and "abc" give 5.5. Double.parseDouble throws
        // NullPointerException for null and NumberFormatException for "abc", and both are caught.
        double total = 0;
        if (bean.passExamCourseList != null) {
            for (ForcastBean.PassExamCourseListBean course : bean.passExamCourseList) {
                try {
                    total += Double.parseDouble(course.credit);
                } catch (NumberFormatException | NullPointerException e) {
                    // not a number: adds nothing
                }
            }
        }
        return total;
    }

    static String formatCredits(double credits) {
        // A whole total drops its fraction through the long cast, so 5.0 becomes "5". Any other
        // total keeps Double's text, so 5.5 becomes "5.5".
        return credits == Math.floor(credits) ? String.valueOf((long) credits) : String.valueOf(credits);
    }
}
