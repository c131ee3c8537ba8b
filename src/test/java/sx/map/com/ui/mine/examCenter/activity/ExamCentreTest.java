package sx.map.com.ui.mine.examCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** The exam centre: admission tickets (job 81), the exam arrangement (job 82), grades (job 83). */
@RunWith(RobolectricTestRunner.class)
public class ExamCentreTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 81: my admission tickets are listed. */
    @Test
    public void admissionTicketsAreListed() {
        MineTestSupport.signIn("100001");
        MyExamAdmissionCardActivity cards = Robolectric.buildActivity(MyExamAdmissionCardActivity.class).setup().get();
        BackendServer.waitUntil(() -> cards.recyclerView.getAdapter() != null && cards.recyclerView.getAdapter().getItemCount() == 1);
    }

    /** Job 82: the exam arrangement of my major is shown. */
    @Test
    public void theExamArrangementIsShown() {
        MineTestSupport.signIn("100001");
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        BackendServer.waitUntil(() -> exams.rcvEnterExam.getAdapter() != null && exams.rcvEnterExam.getAdapter().getItemCount() >= 1);
        assertEquals("汉语言文学", exams.tvProfessionName.getText().toString().replaceAll(".*?(汉语言文学).*", "$1"));
    }

    /** Job 83: the grades of my major are listed. */
    @Test
    public void gradesAreListed() {
        MineTestSupport.signIn("100001");
        MyGradeActivityNew grades = Robolectric.buildActivity(MyGradeActivityNew.class).setup().get();
        BackendServer.waitUntil(() -> grades.rcvGrade.getAdapter() != null && grades.rcvGrade.getAdapter().getItemCount() == 2);
    }
}
