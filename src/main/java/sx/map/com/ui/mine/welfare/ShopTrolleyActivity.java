/*
 * Shows the activity_shop_trolley layout through BaseActivity, adding no behavior of its own.
 */
package sx.map.com.ui.mine.welfare;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

public class ShopTrolleyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_trolley;
    }
}
