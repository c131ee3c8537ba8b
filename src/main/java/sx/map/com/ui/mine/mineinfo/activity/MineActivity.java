/*
 * Shows the signed-in user's name, signature and avatar from values stored through SpUtils, and
 * opens MineEditActivity when the header row is tapped. doBusiness wires the header click, hides
 * the empty view and adds over-scroll to the scroll view. onResume rereads the stored values every
 * time, so changes saved on the edit screen appear on return.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.utils.AvatarLoader;
import sx.map.com.utils.SpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.emptyview.EmptyView;

public class MineActivity extends BaseActivity {
    @BindView(R.id.ll_mine_edit)
    RelativeLayout llMine;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.scv_mine)
    ScrollView scrollView;
    @BindView(R.id.im_head)
    ImageView imageHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;

    /**
     * Display name priority is the stored name, then the nickname, then the "用户" prefix plus a
     * phone suffix.
     */
    private void refreshProfile() {
        String name = (String) SpUtils.get(this, "name", "");
        String nickname = (String) SpUtils.get(this, "nickname", "");
        String cellphone = (String) SpUtils.get(this, "phone", "");
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else if (!TextUtils.isEmpty(nickname)) {
            tvName.setText(nickname);
        } else {
            // 无姓名和昵称时显示手机号后四位
            String suffix = cellphone.length() >= 4 ? cellphone.substring(cellphone.length()-4) : cellphone;
            tvName.setText("用户"+ suffix);
        }
        // Concatenating with "" turns whatever stored value is returned into text before it is
        // shown.
        tvSignature.setText( ""+ SpUtils.get(this, "qm", ""));
        // R.mipmap.default_avatar is passed as the fallback image for the stored avatar address.
        AvatarLoader.loadImage(this, (String) SpUtils.get(this, "avator", ""), imageHead, R.mipmap.default_avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_mine;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void doBusiness() {
        llMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineActivity.this, MineEditActivity.class));
            }
        });
        emptyView.hide();
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }
    /**
     * The profile is refreshed before super.onResume runs, so a stale profile is never shown on
     * return.
     */
    @Override protected void onResume() {
        // 刷新用户资料
        refreshProfile();
        super.onResume();
    }
}
