/*
 * Shows a result screen with a title bar, where the back button just calls onBackPressed. Two
 * tappable views lead onward: one opens ShareImageActivity and the other opens
 * MyFreeCourseActivity.
 */
package sx.map.com.ui.freecourse;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

public class ReceiveResultActivity extends BaseActivity {

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_result;
    }


    /**
     * A single handler serves both views and branches on the clicked view's id; clicks on ids
     * outside these two cases do nothing.
     */
    @OnClick({R.id.tv_sharefrend, R.id.tv_checkclass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sharefrend:
                Intent intent = new Intent(mContext, ShareImageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_checkclass:
                Intent intent2 = new Intent(this, MyFreeCourseActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
