/*
 * Store screen with a title bar whose only content is an empty-state view, which doBusiness
 * switches to its empty display.
 */
package sx.map.com.activity.mine;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.emptyview.EmptyView;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.store_empty)
    EmptyView emptyView;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_store;
    }

    @Override
    public void doBusiness() {
        emptyView.showEmpty();
    }
}
