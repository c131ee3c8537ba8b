/*
 * Shows the user's profile screen: each time the activity resumes, it fills the name, signature
 * and avatar from values stored under SpUtils keys. Tapping the edit row opens MineEditActivity,
 * which writes the same keys. Returning from that screen therefore shows the edits.
 */
package sx.map.com.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.emptyview.EmptyView;

public class MineActivity extends BaseActivity {
    @BindView(R.id.ll_mine_edit) RelativeLayout llMine;
    @BindView(R.id.empty_view) EmptyView emptyView;
    @BindView(R.id.scv_mine)ScrollView scrollView;
    @BindView(R.id.im_head)ImageView imageHead;
    @BindView(R.id.tv_name)TextView tvName;
    @BindView(R.id.tv_signature)TextView tvSignature;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_mine;
    }

    @Override
    public void doBusiness() {

        llMine.setOnClickListener((View.OnClickListener) v -> {
            Intent intent = new Intent(MineActivity.this,MineEditActivity.class);
            startActivity(intent);
        });
        emptyView.showEmpty();
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    @Override
    protected void onResume() {
        // The refresh runs on every resume, not once in doBusiness, so values saved by
        // MineEditActivity appear as soon as the user comes back.
        refreshUserInfo();
        super.onResume();
    }

    private void refreshUserInfo(){
        tvName.setText((String) SpUtils.get(this,"name",""));
        // The signature is joined to a string instead of cast, so a stored value of any type still
        // becomes text; name and avatar are cast to String.
        tvSignature.setText(""+SpUtils.get(this,"qm",""));
        ImageLoader.loadImage(this, (String) SpUtils.get( this,"avator",""),imageHead,R.mipmap.mine_img_head_icon);
    }
}
