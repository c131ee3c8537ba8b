/*
 * Drives ExamActivity under Robolectric's paused main looper to check its title-bar clock. The
 * test signs in, starts the exam from a bean with a 10-minute advised time, and waits for the
 * question list. It then moves the looper's clock forward and reads the title bar's right text
 * view. The text must stay the same while the activity is paused, and must turn red only after the
 * advised time has passed in the foreground.
 */
package sx.map.com.ui.study.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.study.exercises.ExamsSession.waitForList;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import sx.map.com.R;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;

/** The practice timer: it counts only in the foreground and turns red past the advised time. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Runs the tasks still queued on the main looper after each test, so that no posted work
        // carries over into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timerCountsInTheForegroundAndWarnsPastTheAdvisedTime() {
        ExamsSession.signIn(app);
        // chapter 2 advises 10 minutes
        ExamStartBean bean = new ExamStartBean("第二章 词汇", "11", "ch2", PracticeSource.CHAPTER_BRUSH, "c101",
                1700000000000L, StudyPhase.SCANNING, "", 10);
        // setup() takes the activity through create, start and resume, using the intent that
        // ExamActivity.startExam would send.
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, ExerciseTest.startIntent(bean)).setup();
        ExamActivity exam = controller.get();
        waitForList(exam, R.id.practice_section_lvlist, 2);
        TextView clock = exam.getTitleBar().getRightTextView();
        int red = ContextCompat.getColor(exam, R.color.red_my_select);

        // After 5 of the 10 advised minutes, the text colour must not yet be red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        String atFive = clock.getText().toString();
        assertNotEquals(red, clock.getCurrentTextColor());

        // in the background the clock stands still
        controller.pause();
        // If 30 paused minutes were counted, the total would pass 10 minutes, so the unchanged
        // text shows that the clock stops while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(atFive, clock.getText().toString());
        controller.resume();

        // each redraw of the shown clock moves Robolectric's clock on 15 ms: 10 min 15 s of it count about 10 min 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(15));
        // Five minutes before the pause and about five more now pass the 10-minute mark, so the
        // colour must be red.
        assertEquals(red, clock.getCurrentTextColor());
    }
}
