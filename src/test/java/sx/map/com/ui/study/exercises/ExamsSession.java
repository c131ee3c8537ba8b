/*
 * Signs the seed member into the stub backend and into the preferences the app reads, opens
 * exercise screens through the Study tab, and offers view-tree helpers the exam tests share.
 * signIn has to run before any screen that needs a session. layout measures at a fixed 1080-pixel
 * width and then drains the main looper. waitForList and holderView call it first, so that view
 * holders exist before they are read. findFirst, findClickable, assertLabelled and text each walk
 * the tree depth first, visiting a view before its children and the children in index order.
 */
package sx.map.com.ui.study.exercises;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.stub.BackendServer.waitUntil;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.constants.PreferenceKeys;
import sx.map.com.stub.BackendServer;

/** Signs the seed member 100001 (major 11) in, as the login screen would leave things; and view look-ups. */
public final class ExamsSession {

    /**
     * The same token keys the stub server's session map and is stored where the app reads its
     * token, so requests the app sends resolve to the seeded member.
     */
    public static final String TOKEN = "exams-test-token";

    private ExamsSession() {
    }

    public static BackendServer signIn(Context app) {
        BackendServer server = BackendServer.pointAppAt(app);
        JSONObject member = null;
        // The loop keeps the last member whose uid matches; if none matches, member stays null and
        // that null is what gets stored for the token.
        for (Object o : server.list("members")) {
            if ("100001".equals(((JSONObject) o).getString("uid"))) {
                member = (JSONObject) o;
            }
        }
        server.sessions.put(TOKEN, member);
        // commit writes synchronously, so the token and user id are already stored when a screen
        // opened afterwards reads them.
        app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("new_token", TOKEN).putString("userid", "100001").commit();
        PreferenceKeys.tokenKey = TOKEN;
        // Major 11 is set both as the only profession and as the current major, so exercise
        // screens agree on which major to load.
        MineProfessionInfoBean major = new MineProfessionInfoBean("11");
        major.setProfessionName("汉语言文学");
        ProfessionManager.getInstance().setProfessions(Collections.singletonList(major));
        ExercisePrefs.setCurrentMajor(app, "11");
        return server;
    }

    /** The exercise home (题库), opened from the Main screen's Study tab by the signed-in member. */
    public static sx.map.com.ui.study.exercises.activity.ExerciseMainActivity exerciseHome(BackendServer server, Context app) {
        sx.map.com.course.StudyScreens.signIn(server, app);
        sx.map.com.ui.study.exercises.activity.ExerciseMainActivity home = sx.map.com.course.StudyScreens.open(
                sx.map.com.course.StudyScreens.studyTab(), "题库", sx.map.com.ui.study.exercises.activity.ExerciseMainActivity.class);
        // Waiting for 现代汉语 means the home has received its data from the server before it is
        // returned.
        shows(home, "现代汉语");
        return home;
    }

    /** Waits until the screen shows the words. */
    public static void shows(Activity screen, String words) {
        sx.map.com.ui.login.Screens.waitFor(() -> sx.map.com.course.StudyScreens.shows(screen.getWindow().getDecorView(), words));
    }

    /** The question page opened by a finger on the words of a paper's row, once its first question's option shows. */
    public static sx.map.com.ui.study.exercises.activity.exam.ExamActivity paper(Activity list, String row, String option) {
        shows(list, row);
        sx.map.com.ui.study.exercises.activity.exam.ExamActivity exam = sx.map.com.course.StudyScreens.open(list, row,
                sx.map.com.ui.study.exercises.activity.exam.ExamActivity.class);
        shows(exam, option);
        return exam;
    }

    /** A finger on an option's words, then on 查看解析, which shows or hides the analysis. */
    public static void answer(Activity exam, String option) {
        sx.map.com.Touch.text(exam.getWindow().getDecorView(), option);
        // Visibility is read before the tap, so the assertion holds whichever way 查看解析 toggles the
        // analysis.
        boolean shown = exam.findViewById(sx.map.com.R.id.tv_parse).isShown();
        sx.map.com.Touch.text(exam.getWindow().getDecorView(), "查看解析");
        org.junit.Assert.assertNotEquals("查看解析 turns the analysis", shown, exam.findViewById(sx.map.com.R.id.tv_parse).isShown());
    }

    public static RecyclerView waitForList(Activity activity, int id, int count) {
        // Polls until the adapter holds at least count rows; with count 3 and only 2 items loaded
        // it keeps waiting.
        waitUntil(() -> {
            RecyclerView rv = activity.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count;
        });
        RecyclerView rv = activity.findViewById(id);
        // Unbound rows have no view holder, so without this layout
        // findViewHolderForAdapterPosition would return null.
        layout(rv);
        return rv;
    }

    public static View holderView(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        // A tap on the row is sent to its first descendant with a click listener, or to the row
        // itself when no view has one.
        View clickable = findClickable(holder.itemView);
        return clickable == null ? holder.itemView : clickable;
    }

    public static void layout(View v) {
        // The width is exactly 1080 and the height at most 1920. A measured height of 0 becomes 1,
        // so the view still gets a non-empty frame. Idling afterwards runs the work the layout
        // posted.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findClickable(View v) {
        // The view itself is checked before its children, so an outer clickable row wins over
        // clickable children.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findClickable(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T findFirst(View v, Class<T> type) {
        // The root counts too, so passing a view of the asked type returns that view.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findFirst(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown control the user taps or types into carries a Chinese word (its text, or an input's hint), none id-like; no shown text is a placeholder word. */
    public static void assertLabelled(View v) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sx.map.com.ui.login.Screens.assertNoPlaceholder(v);
        }
        if (v instanceof TextView && (v.hasOnClickListeners() || v instanceof android.widget.EditText)) {
            TextView t = (TextView) v;
            // An input is judged by its hint. String.valueOf turns a missing hint into "null",
            // which has no Chinese and three letters in a row, so the check fails.
            String word = String.valueOf(t instanceof android.widget.EditText ? t.getHint() : t.getText());
            boolean number = v.getId() == sx.map.com.R.id.card_state && word.matches("\\d+"); // an answer card's cell reads its question's number
            // The word must contain a CJK ideograph and no run of three Latin letters: 确定 passes,
            // OK lacks Chinese, and 提交btn has three letters in a row.
            if (!number && (!word.matches("(?s).*[\\u4e00-\\u9fa5].*") || word.matches("(?s).*[A-Za-z]{3,}.*"))) {
                throw new AssertionError("unlabelled " + (v.getId() == View.NO_ID ? v : v.getResources().getResourceEntryName(v.getId())) + ": " + word);
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                assertLabelled(g.getChildAt(i));
            }
        }
    }

    /**
     * Joins the text of every TextView in depth-first order with spaces; unlike assertLabelled,
     * hidden views are included.
     */
    public static String text(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join(" ", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
