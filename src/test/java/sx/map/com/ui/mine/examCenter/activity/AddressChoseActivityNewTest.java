package sx.map.com.ui.mine.examCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.event.EventMessage;
import sx.map.com.bean.Province;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Exam registration and query (job 80): choosing the exam province. */
@RunWith(RobolectricTestRunner.class)
public class AddressChoseActivityNewTest {

    private Province picked;

    @Subscribe
    public void onPicked(EventMessage<Province> message) {
        if (message.getCode() == 500001) picked = message.getData();
    }

    @After
    public void idle() {
        EventBus.getDefault().unregister(this);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 80: the provinces of the level are offered, the current one checked; a tap picks one. */
    @Test
    public void aProvinceIsPicked() {
        MineTestSupport.signIn("100001");
        EventBus.getDefault().register(this);
        Intent intent = new Intent(MineTestSupport.app(), AddressChoseActivityNew.class)
                .putExtra("province", "北京").putExtra("levelType", "2");
        AddressChoseActivityNew chose = Robolectric.buildActivity(AddressChoseActivityNew.class, intent).setup().get();
        BackendServer.waitUntil(() -> chose.rgAdmission.getChildCount() == 2);
        assertTrue(((RadioButton) chose.rgAdmission.getChildAt(0)).isChecked());

        chose.rgAdmission.getChildAt(1).performClick();
        assertEquals("广东", picked.provinceName);
        assertTrue(chose.isFinishing());
    }
}
