/*
 * Shows the current user's profile page: the header shows avatar, nickname, gender and signature
 * read from shared preferences, the counters show fans, follows and collections fetched from the
 * server, and a pager holds one MyPageFragment tab. initViews builds the fragment list before the
 * pager adapter is created to read it. onResume reloads both the header and the counters each time
 * the screen comes to the front, so preference changes made while another screen was open appear
 * on return. Tapping a counter opens the matching list screen, and the right title-bar button
 * opens MineEditActivity.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.bean.FansFollowsCollectionsBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.mineinfo.fragment.MyPageFragment;
import map.com.utils.ImageLoader;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.UserSession;

@SuppressLint("NonConstantResourceId")
public class MyPageActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_follows)
    TextView tvFollows;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_my_page)
    SlidingTabLayout tabMyPage;
    /**
     * fragments and tabTitles must stay index-aligned: the adapter counts pages from
     * fragments.size() but reads titles from tabTitles[position], so a second fragment without a
     * second title would throw ArrayIndexOutOfBoundsException.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"动态"};

    private void addFragments() {
        MyPageFragment momentFragment = new MyPageFragment();
        fragments.add(momentFragment);
    }

    private void refreshUserInfo() {
        String userAvatar = (String) SharedPrefsUtils.getShareValue(this, "avator", "");
        ImageLoader.loadWithPlaceholder(this, userAvatar, ivHead, R.mipmap.default_avatar);

        // The nickname is shown when set, otherwise the name; gender counts as male only when the
        // stored value equals the String "1", so a missing value or an Integer 1 shows the female
        // icon.
        String nickName = (String) SharedPrefsUtils.getShareValue(this, "nickname", "");
        String name = (String) SharedPrefsUtils.getShareValue(this, "name", "");
        Object gender = SharedPrefsUtils.getShareValue(this, "gender", "");
        boolean isMale = "1".equals(gender);
        tvNickname.setText(TextUtils.isEmpty(nickName) ? name : nickName);
        ivGender.setImageResource(isMale ? R.mipmap.icon_gender_mail : R.mipmap.icon_gender_femail);
        String signature = (String) SharedPrefsUtils.getShareValue(this, "qm", "");
        if (!TextUtils.isEmpty(signature)) {
            tvSignature.setText(signature);
        } else {
            tvSignature.setText(R.string.edit_your_signature);
        }
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        // The second argument 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible fragment reaches the resumed state.
        FragmentPagerAdapter mTeacherPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(mTeacherPageAdapter);
        // The tab layout gets the same titles and fragment list as the adapter, so its tabs match
        // the pages.
        tabMyPage.setViewPager(viewPager, tabTitles, this, fragments);
    }

    private void loadInteractionCount() {
        // Each count is printed followed by its label, so fansCount 12 gives "12粉丝"; a null
        // response leaves the previous texts in place.
        PackOkhttpUtils.postString(this, "community/community-api/my/getMyInteractionCount", new HashMap<>(), new RSPCallback<FansFollowsCollectionsBean>(this) {
            @Override
            public void onSuccess(FansFollowsCollectionsBean response) {
                if (response != null) {
                    tvFans.setText(String.format("%s粉丝", response.fansCount));
                    tvFollows.setText(String.format("%s关注", response.followCount));
                    tvCollect.setText(String.format("%s收藏", response.collectCount));
                }
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyPageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_page;
    }

    @Override
    protected void initViews() {
        addFragments();
        initViewPager();
    }

    /**
     * Both refreshes run on every resume, including the first one after initViews, so each return
     * to this screen sends a new counts request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
        loadInteractionCount();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, MineEditActivity.class));
    }

    /**
     * The fans and follows lists open for the current user id with a null third argument, while
     * the collections screen takes no user id.
     */
    @OnClick({R.id.tv_fans, R.id.tv_follows, R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fans:
                FansActivity.start(this, UserSession.getUserId(this), null);
                break;
            case R.id.tv_follows:
                FollowsActivity.start(this, UserSession.getUserId(this), null);
                break;
            case R.id.tv_collect:
                CollectActivity.start(this);
                break;
        }
    }
}
