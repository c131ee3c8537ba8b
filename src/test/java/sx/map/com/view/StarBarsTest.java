/*
 * Opens each screen that rates with a RatingBar: a live class's rating page, the class teacher
 * dialog, the chapter dialog and the complaint popup. On each it checks that the bar's content
 * width fits exactly its stars, and that a touch inside the fourth star gives four. One signed-in
 * member and one host activity serve all of the screens in turn.
 */
package sx.map.com.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import sx.map.com.view.dialog.EvaluateDialog;

/** The star bars a member rates with. */
@RunWith(RobolectricTestRunner.class)
public class StarBarsTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rule: each bar draws its five stars, and a finger on the 4th drawn star gives four. */
    @Test
    public void aTouchOnTheFourthStarGivesFour() {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
        StudyScreens.Host host = Robolectric.buildActivity(StudyScreens.Host.class).setup().get();

        // a live class's rating page, as its player shows it, rates the lecturer and the assistant
        server.list("lessonEvaluations").removeIf(e -> "9001".equals(((com.alibaba.fastjson.JSONObject) e).getString("courseDutyId"))); // not yet rated (EvaluateLessonTest rates it)
        SoliveEvaluateFragment page = new SoliveEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("type", "1");
        args.putParcelable("coursePlanBean", StudyScreens.plan(server, "9001"));
        page.setArguments(args);
        // commitNow lets requireView be called right after this line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_knowledge_slice, page).commitNow();
        RatingBar assistant = page.requireView().findViewById(R.id.assistant_rating_bar);
        // Waits for the assistant bar to be shown before touching either bar.
        BackendServer.waitUntil(assistant::isShown);
        fourthStarGivesFour("lecturer", page.requireView().findViewById(R.id.teacher_rating_bar));
        fourthStarGivesFour("assistant", assistant);

        // the class teacher's evaluation
        TeacherEvaluateDialog teacher = new TeacherEvaluateDialog(host, null);
        teacher.show();
        fourthStarGivesFour("class teacher", teacher.findViewById(R.id.evaluate_ratingbar));

        // a material's or a chapter's rating, once its earlier rating has come
        EvaluateDialog chapter = new EvaluateDialog(host, new EvaluateDialog.EvaluateInfo(EvaluateDialog.TYPE_CHAPTER, "c101", "现代汉语",
                Collections.singletonList(new EvaluateDialog.SpinnerItem("t1", "单选题"))));
        chapter.show();
        // The dialog shows its loading view while it fetches the earlier rating, so waiting for it
        // to leave VISIBLE means that rating has come.
        BackendServer.waitUntil(() -> chapter.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
        fourthStarGivesFour("chapter", chapter.findViewById(R.id.rb_star));

        // an answered complaint's rating
        ComplaintStarPopup complaint = new ComplaintStarPopup(host).init();
        complaint.showWithDim();
        fourthStarGivesFour("complaint", complaint.getContentView().findViewById(R.id.rb_star));
    }

    private static void fourthStarGivesFour(String screen, RatingBar bar) {
        // Lets the screen finish its layout before the bar's width is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One star's width is the intrinsic width of the background layer in the bar's progress
        // LayerDrawable.
        int star = ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.background).getIntrinsicWidth();
        // The content width must equal the stars times one star's width; for example, 5 stars of
        // 40 pixels need exactly 200. A wider bar would shift the touch below away from the drawn
        // star.
        assertEquals(screen, bar.getNumStars() * star, bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // 3.5 star widths from the content start is the middle of the fourth star; with 40 pixel
        // stars that is padding plus 140.
        Touch.at(bar, bar.getPaddingLeft() + 3.5f * star);
        // A zero delta means a rating rounded to a half or a whole different value fails.
        assertEquals(screen, 4f, bar.getRating(), 0f);
    }
}
