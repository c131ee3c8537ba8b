package sx.map.com.ui.mainPage.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.app.ProfessionManager;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.mine.MineTestSupport;

/** Job 32: a member just registered, with no major, finds the study tab's empty view, not a blank page. */
@RunWith(RobolectricTestRunner.class)
public class NewMemberStudyTabTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewMemberSeesTheEmptyView() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        Screens.signIn(server, MineTestSupport.app(), Screens.newMember(server, "13955550002", "new123456"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Touch.text(main.getWindow().getDecorView(), "学习");
        View study = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) study = f.requireView();
        }
        View root = study;
        Screens.waitFor(() -> root.findViewById(R.id.empty_view).isShown() && StudyScreens.shows(root, "暂无数据"));
    }
}
