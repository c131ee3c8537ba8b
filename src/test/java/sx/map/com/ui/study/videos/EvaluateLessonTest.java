/*
 * Robolectric tests for rating a lesson's lecturer: each test hosts the evaluation fragment in a
 * study host activity, drives its stars, label checkboxes, text field and submit button, and then
 * checks the stub backend's stored lessonEvaluations and the page's read-only state. setUp points
 * the app at a fresh backend and signs in, and only then can ratingPage look up a plan, so the
 * order matters. The "type" argument picks the variant: "1" also shows the assistant's stars, and
 * "2" shows the lecturer's alone. After each test the main looper is drained.
 */
package sx.map.com.ui.study.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;


import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;

/** Rating a lesson's lecturer from the player's evaluation page; a lesson is rated once. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateLessonTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        // The server must exist before signIn and before ratingPage calls StudyScreens.plan with
        // it.
        server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
    }

    @After
    public void idle() {
        // Runs tasks still posted to the main looper so they finish within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the view itself if it is a CheckBox. It
     * returns null when no box exists yet, which the tests read as "labels not loaded".
     */
    private static CheckBox firstBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox box = firstBox(((ViewGroup) view).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    /**
     * Counts every stored evaluation whose courseDutyId equals dutyUid, so duplicate submissions
     * raise the count above one.
     */
    private int evaluationsOf(String dutyUid) {
        int n = 0;
        for (Object o : server.list("lessonEvaluations")) {
            if (dutyUid.equals(((JSONObject) o).getString("courseDutyId"))) {
                n++;
            }
        }
        return n;
    }

    /** The rating page of a class (type "1" live, "2" replay), as its player shows it. */
    private View ratingPage(String type, String dutyUid) {
        StudyScreens.Host host = Robolectric.buildActivity(StudyScreens.Host.class).setup().get();
        SoliveEvaluateFragment page = new SoliveEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("coursePlanBean", StudyScreens.plan(server, dutyUid));
        page.setArguments(args);
        // commitNow builds the fragment's view synchronously; without it requireView would throw
        // because no view exists yet.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_knowledge_slice, page).commitNow();
        return page.requireView();
    }

    @Test
    public void ratingALessonIsKeptAndCannotBeRepeated() {
        View root = ratingPage("2", "9007");
        RatingBar stars = root.findViewById(R.id.teacher_rating_bar);
        // a replay rates the lecturer alone: the assistant's stars are not on the page
        assertFalse(root.findViewById(R.id.assistant_rating_bar).isShown());
        // the labels come from the server; five stars offer the five-star labels
        Screens.waitFor(() -> {
            // Moving from 4 to 5 makes each poll an actual change to five stars, so the page is
            // asked again for the five-star labels until they arrive.
            stars.setRating(4);
            stars.setRating(5);
            return firstBox(root.findViewById(R.id.teacher_fl_content)) != null;
        });
        firstBox(root.findViewById(R.id.teacher_fl_content)).setChecked(true);
        ((EditText) root.findViewById(R.id.evaluate_edit)).setText("讲得很清楚");
        sx.map.com.Touch.view(root.findViewById(R.id.evaluate_commit));
        // Waits for exactly one stored record; the final assertion repeats the count after the
        // page turns read-only to show no second record appeared.
        Screens.waitFor(() -> evaluationsOf("9007") == 1);

        // the page turns into the read-only view of the rating, so the lesson is rated once
        Screens.waitFor(() -> StudyScreens.shows(root, "评价内容：讲得很清楚"));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.evaluate_commit).getVisibility());
        assertEquals(1, evaluationsOf("9007"));
    }

    /** The page opens at five stars with their labels to pick, so a lesson is rated at five stars as it opens (no label showed until the stars were moved). */
    @Test
    public void aLessonIsRatedAtTheFiveStarsItOpensWith() {
        // Drops records for 9002 left by earlier runs, so a count of one means this submission.
        server.list("lessonEvaluations").removeIf(e -> "9002".equals(((JSONObject) e).getString("courseDutyId")));
        View root = ratingPage("2", "9002");
        Screens.waitFor(() -> firstBox(root.findViewById(R.id.teacher_fl_content)) != null);
        // Read before anything touches the stars, so the five comes from the page's initial state.
        assertEquals(5, (int) ((RatingBar) root.findViewById(R.id.teacher_rating_bar)).getRating());
        sx.map.com.Touch.view(firstBox(root.findViewById(R.id.teacher_fl_content)));
        sx.map.com.Touch.view(root.findViewById(R.id.evaluate_commit));
        Screens.waitFor(() -> evaluationsOf("9002") == 1);
        // Checks every stored record for 9002, not only the first.
        for (Object o : server.list("lessonEvaluations")) {
            if ("9002".equals(((JSONObject) o).getString("courseDutyId"))) {
                assertEquals(5, ((JSONObject) o).getIntValue("star"));
            }
        }
    }

    @Test
    public void aLiveClassRatesItsAssistantToo() {
        View root = ratingPage("1", "9001");
        RatingBar teacher = root.findViewById(R.id.teacher_rating_bar);
        RatingBar assistant = root.findViewById(R.id.assistant_rating_bar);
        Screens.waitFor(() -> {
            teacher.setRating(4);
            teacher.setRating(5);
            return firstBox(root.findViewById(R.id.teacher_fl_content)) != null;
        });
        assertTrue(StudyScreens.shows(root, "评价助教"));
        // Sets the assistant to three stars before its labels are read, so the label checked below
        // belongs to the three-star set.
        assistant.setRating(3);
        sx.map.com.Touch.view(firstBox(root.findViewById(R.id.teacher_fl_content)));
        CheckBox assistantLabel = firstBox(root.findViewById(R.id.assistant_fl_content));
        assertEquals("节奏偏快", assistantLabel.getText().toString());
        sx.map.com.Touch.view(assistantLabel);
        sx.map.com.Touch.view(root.findViewById(R.id.evaluate_commit));
        Screens.waitFor(() -> StudyScreens.shows(root, "我的评价"));

        // the read-only rating keeps the assistant's three stars and label
        assertTrue(assistant.isShown());
        // isIndicator means the bar now only displays the rating and takes no input.
        assertTrue(assistant.isIndicator());
        assertEquals(3, (int) assistant.getRating());
        assertEquals("节奏偏快", firstBox(root.findViewById(R.id.assistant_fl_content)).getText().toString());
    }
}
