/*
 * Tests the value-added services path. MineFragment is hosted in a bare AppCompatActivity and
 * loads its data. The test waits until the Mine entry shows the first service's name, then clicks
 * it and builds the list screen from the intent it started. Once the list holds two services,
 * onValue is given a service, and the intent it starts must open the web screen at that service's
 * link.
 */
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

import sx.map.com.R;
import sx.map.com.bean.AddService;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.mainPage.MineFragment;
import sx.map.com.view.CommonListItemView;
import sx.map.com.ui.mine.MineTestSupport;

/** Value-added services. */
@RunWith(RobolectricTestRunner.class)
public class ValueAddServiceActivityTest {

    @After
    public void idle() {
        // Clears the shared ProfessionManager singleton so what this test loaded is not seen by
        // later tests.
        sx.map.com.app.ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Mine tab's entry names the first service and opens the list; one opens its page in the web screen. */
    @Test
    public void servicesAreListedAndOpenTheirPage() {
        MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.loadData();
        CommonListItemView entry = mine.getView().findViewById(R.id.rl_value_added_services);
        // The value view may be null before the data is bound, hence the null check.
        BackendServer.waitUntil(() -> entry.getTvValue() != null && "学历查询".equals(entry.getTvValue().getText().toString()));
        HomeScreens.click(entry);
        Intent list = MineTestSupport.started(host);
        assertEquals(ValueAddServiceActivity.class.getName(), list.getComponent().getClassName());
        ValueAddServiceActivity services = Robolectric.buildActivity(ValueAddServiceActivity.class, list).setup().get();
        BackendServer.waitUntil(() -> services.recyclerView.getAdapter() != null && services.recyclerView.getAdapter().getItemCount() == 2);

        // Only appName and appLink are set; the assertions check that onValue passes appLink
        // through unchanged as the KEY_URL extra.
        AddService degree = com.alibaba.fastjson.JSON.parseObject(
                "{\"appName\":\"学历查询\",\"appLink\":\"https://h5.app.example/added/degree\"}", AddService.class);
        services.onValue(degree);
        Intent web = MineTestSupport.started(services);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.app.example/added/degree", web.getStringExtra(WebviewActivity.KEY_URL));
    }
}
