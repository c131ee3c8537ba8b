/*
 * Inflates each listed layout in a plain Activity and checks that every listed control shows a
 * word with at least one Han character and no Latin letter.
 */
package sx.map.com.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;

/** What the user taps or types into on the home, article, open-course, free-course and exam-entry screens shows a Chinese word. */
@RunWith(RobolectricTestRunner.class)
public class HomeLabelsTest {
    /**
     * Each row starts with a layout, followed by the ids of the controls to check in it.
     */
    private static final int[][] CONTROLS = {
            {R.layout.fragment_home, R.id.iv_home_time, R.id.iv_home_annual_report, R.id.iv_home_free_course, R.id.iv_home_exam_enter},
            {R.layout.dialog_time_layout, R.id.imb_cancel},
            {R.layout.dialog_publish_comment_layout, R.id.cancel_tv, R.id.publish_tv, R.id.publish_et},
            {R.layout.dialog_share_layout, R.id.iv_close, R.id.ll_wechat, R.id.ll_quan},
            {R.layout.fragment_search_course_history, R.id.search_delete_history},
            {R.layout.item_day_live_class_layout, R.id.id_tv_reserve_status},
            {R.layout.open_course_main_item_daily_lesson, R.id.id_tv_reserve_status},
            {R.layout.open_course_recent_daily_live_lesson, R.id.id_tv_go_reserve_course},
            {R.layout.dialog_try_to_learn, R.id.et_number, R.id.iv_close, R.id.btn_confirm, R.id.btn_cancel},
            {R.layout.item_myfree_course, R.id.bt_4},
            {R.layout.item_myfree_course_subpage, R.id.tv_start, R.id.tv_download, R.id.tv_dotask},
            {R.layout.dialog_exam_bind_phone, R.id.iv_close, R.id.edt_phone_code, R.id.btn_confirm},
            {R.layout.dialog_edit_wrong_info, R.id.iv_close, R.id.et_info, R.id.btn_confirm},
    };

    @Test
    public void tappedControlsShowAChineseWord() {
        // A plain Activity provides a themed context for inflating layouts without running any app
        // screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int[] layout : CONTROLS) {
            // Inflated with no parent, so each layout is checked on its own.
            View root = LayoutInflater.from(activity).inflate(layout[0], null);
            for (int i = 1; i < layout.length; i++) {
                View control = root.findViewById(layout[i]);
                // The id's entry name is used as the assertion message, so a failure names the
                // control.
                String name = activity.getResources().getResourceEntryName(layout[i]);
                // The word is taken in this order: an EditText's hint, since an EditText is also a
                // TextView and must be checked first; a TextView's text; an ImageView's content
                // description when it has a drawable; otherwise the first TextView under the
                // control, found by a search with an empty text, which any text contains. A
                // missing control gives null and fails.
                CharSequence word = control instanceof EditText ? ((EditText) control).getHint()
                        : control instanceof TextView ? ((TextView) control).getText()
                        : control instanceof ImageView && ((ImageView) control).getDrawable() != null
                        ? control.getContentDescription()
                        : control != null && HomeScreens.withText(control, "") != null
                        ? ((TextView) HomeScreens.withText(control, "")).getText() : null;
                // For example, 更多 passes, while OK and 确定OK both fail.
                assertTrue(name, word != null && word.toString().matches(".*\\p{IsHan}.*") && !word.toString().matches(".*[A-Za-z].*"));
            }
        }
    }
}
