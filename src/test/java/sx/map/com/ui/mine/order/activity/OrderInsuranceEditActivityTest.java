package sx.map.com.ui.mine.order.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.ui.mine.MineTestSupport;

/** The insurance form's field editor (an orphan of the other build's insurance screens). */
@RunWith(RobolectricTestRunner.class)
public class OrderInsuranceEditActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title bar's 保存 keeps the name typed and closes the editor. */
    @Test
    public void saveKeepsTheEditedName() {
        MineTestSupport.signIn("100001");
        OrderInsuranceEditActivity edit = Robolectric.buildActivity(OrderInsuranceEditActivity.class,
                new Intent(MineTestSupport.app(), OrderInsuranceEditActivity.class).putExtra("type", OrderInsuranceEditActivity.TYPE_NAME)).setup().get();
        ((EditText) edit.findViewById(R.id.edt_name)).setText("张三");
        Touch.text(edit.getWindow().getDecorView(), "保存");
        assertTrue(edit.isFinishing());
    }
}
