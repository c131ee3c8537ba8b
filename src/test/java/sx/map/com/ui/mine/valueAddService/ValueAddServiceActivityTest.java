package sx.map.com.ui.mine.valueAddService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.bean.AddService;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.mine.MineTestSupport;

/** Value-added services (job 98). */
@RunWith(RobolectricTestRunner.class)
public class ValueAddServiceActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 98: the services are listed and one opens its page in the web screen. */
    @Test
    public void servicesAreListedAndOpenTheirPage() {
        MineTestSupport.signIn("100001");
        ValueAddServiceActivity services = Robolectric.buildActivity(ValueAddServiceActivity.class).setup().get();
        BackendServer.waitUntil(() -> services.recyclerView.getAdapter() != null && services.recyclerView.getAdapter().getItemCount() == 2);

        AddService degree = com.alibaba.fastjson.JSON.parseObject(
                "{\"appName\":\"学历查询\",\"appLink\":\"https://h5.app.example/added/degree\"}", AddService.class);
        services.onValue(degree);
        Intent web = MineTestSupport.started(services);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.app.example/added/degree", web.getStringExtra(WebviewActivity.KEY_URL));
    }
}
