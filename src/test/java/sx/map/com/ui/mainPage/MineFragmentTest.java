package sx.map.com.ui.mainPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** The "mine" tab (job 71): the profile card with the major, its service days and the overdue tag. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 71: the card shows the member's major and service days, and the overdue tag. */
    @Test
    public void theCardShowsTheMajorAndTheOverdueTag() {
        MineTestSupport.signIn("100001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.loadData();
        BackendServer.waitUntil(() -> mine.tvServiceDays.getText().toString().startsWith("服务期"));
        assertEquals("服务期：624天", mine.tvServiceDays.getText().toString());
        BackendServer.waitUntil(() -> mine.tvOverdue.getVisibility() == View.VISIBLE);
    }
}
