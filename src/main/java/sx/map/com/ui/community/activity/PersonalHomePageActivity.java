/*
 * Shows one member's profile page and a pager holding that member's posts fragment. The page is
 * opened either with a member id, in which case the profile is fetched by loadUserInfo, or with a
 * UserInfoBean in the intent, which is bound at once. initData settles memberId before it builds
 * the fragment and the pager, so the fragment gets that id. The nullable userInfo field is the
 * shared state: the fans and follows clicks, the follow button and the title bar's right action do
 * nothing until it is set. A follow or unfollow is posted to the server, then the profile is
 * reloaded to redraw the button and counts, and the new state is broadcast on EventBus.
 */
package sx.map.com.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.FollowBean;
import sx.map.com.bean.UserInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.fragment.CommunityReportDialog;
import sx.map.com.ui.community.fragment.PersonalFragment;
import sx.map.com.ui.mine.mineinfo.activity.FansActivity;
import sx.map.com.ui.mine.mineinfo.activity.FollowsActivity;
import map.com.utils.ImageLoader;
import sx.map.com.view.UserRelationView;
import sx.map.com.view.ToastUtils;

/*
 * 个人主页
 */
public class PersonalHomePageActivity extends BaseActivity {
    /**
     * Intent extra keys. start sets only the member id and startWithTeacher sets only the bean;
     * initData checks the member id first.
     */
    public static final String EXTRA_MEMBER_ID = "memberid";
    public static final String EXTRA_TEACHER_INFO = "teacher_info";
    private CommunityReportDialog moreDialog;
    private CommunityReportDialog complaintDialog;
    @BindView(R.id.iv_head) CircleImageView ivHead;
    @BindView(R.id.tv_nickname) TextView tvNickname;
    @BindView(R.id.relation_view) UserRelationView relationView;
    @BindView(R.id.iv_gender) ImageView ivGender;
    @BindView(R.id.ll_fans) View llFans;
    @BindView(R.id.tv_fans) TextView tvFans;
    @BindView(R.id.tv_follows) TextView tvFollows;
    @BindView(R.id.tv_signature) TextView tvSignature;
    @BindView(R.id.btn_follows) TextView btnFollows;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tab_my_page) SlidingTabLayout tabMyPage;
    @BindView(R.id.view_pager) ViewPager viewPager;
    /**
     * Must stay the same length as fragments, since getPageTitle indexes both with the same
     * position.
     */
    private String[] pageTitles = new String[]{"动态"};

    /**
     * Opens the page knowing only the id, so nothing is shown until the profile request returns.
     */
    public static void start(Context context, String memberid) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalHomePageActivity.class);
        intent.putExtra(EXTRA_MEMBER_ID, memberid);
        context.startActivity(intent);
    }

    /**
     * Opens the page with a profile already in hand; it is bound without a request, and its
     * memberId drives the fragment and the follow calls.
     */
    public static void startWithTeacher(Context context, UserInfoBean teacherInfo) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalHomePageActivity.class);
        intent.putExtra(EXTRA_TEACHER_INFO, teacherInfo);
        context.startActivity(intent);
    }

    /**
     * Null until the intent supplies it or loadUserInfo succeeds. Every click path and
     * onRightClick checks it before use.
     */
    @Nullable private UserInfoBean userInfo;
    private String memberId;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_personal_page;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override protected void initData() {
        // A non-empty member id takes priority; the teacher bean is only read when the id is
        // missing or empty.
        memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        if (TextUtils.isEmpty(memberId)) {
            userInfo = getIntent().getParcelableExtra(EXTRA_TEACHER_INFO);
            if (userInfo == null)
                return;//没有传入用户id，也没有传入teacherInfo，直接返回
            // The id is copied from the bean so the fragment, the dialogs and the follow requests
            // all use the same id as the bound profile.
            memberId = userInfo.memberId;
            bindUserInfo();
        } else {
            //刷新userInfo
            loadUserInfo();
        }
        // Runs on both paths once memberId is set. The early return above skips these calls,
        // leaving the pager with no adapter.
        addPersonalFragment();
        initViewPager();
    }

    /**
     * Created on first use and then reused for the life of the activity. The complaint dialog
     * inside it is likewise built on the first complaint and reused.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            // The first argument is false for this menu and true for the complaint dialog below;
            // both dialogs carry memberId.
            moreDialog = CommunityReportDialog.newInstance(false, "", memberId);
            moreDialog.setReportListener(new CommunityReportDialog.ReportActionListener() {
                // Choosing unfollow from this menu has no effect here; following is handled by the
                // follow button.
                @Override public void onUnfollow() {
                }

                @Override public void onComplaint() {//弹出举报对话框
                    if (complaintDialog == null)
                        complaintDialog = CommunityReportDialog.newInstance(true, "", memberId);
                    complaintDialog.show(getSupportFragmentManager(), "complaint");
                }
            });
        }
        moreDialog.show(getSupportFragmentManager(), "black");
    }

    /**
     * The fans and follows screens receive the counts from the last profile loaded, not fresh
     * ones.
     */
    @OnClick({R.id.tv_fans, R.id.tv_follows, R.id.btn_follows}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fans://点击粉丝
                if (userInfo != null)
                    FansActivity.start(this, memberId, userInfo.fansCount);
                break;
            case R.id.tv_follows://点击关注
                if (userInfo != null)
                    FollowsActivity.start(this, memberId, userInfo.followCount);
                break;
            case R.id.btn_follows:
                if (userInfo != null) {
                    // followState 0 (not following) sends type "1" to follow. Any other state,
                    // such as 1 (following) or 2 (mutual), sends "2" to unfollow.
                    if (userInfo.followState == 0) {
                        followMember(PersonalHomePageActivity.this, "1");
                    } else {
                        followMember(PersonalHomePageActivity.this, "2");
                    }
                }
                break;
        }
    }


    @Override protected void onRightClick() {
        if (userInfo != null)
            showMoreDialog();
    }

    /**
     * type "1" follows and "2" unfollows the member in memberId; the onSuccess branch below relies
     * on the same two values.
     */
    private void followMember(Context context, final String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("memberId", memberId);
        PackOkhttpUtils.postString(context, "community/community-api/follow/followMember", map, new RSPCallback(context, false) {
            @Override public void onSuccess(RSPBean rspBean) {
                // The profile is reloaded rather than patched locally, so followState and the
                // counts come from the server and bindUserInfo redraws the button from them.
                loadUserInfo();
                FollowBean followBean = new FollowBean();
               followBean.setMemberId(memberId);
                // The event's follow status is "1" after a follow and "0" after an unfollow. It is
                // posted under code 100002 to subscribers of the default EventBus.
                if ("1".equals(type)) {
                    followBean.setFollowStatus("1");
                    ToastUtils.showToast(PersonalHomePageActivity.this,getString(R.string.community_follow_success));
                } else {
                    followBean.setFollowStatus("0");
                    ToastUtils.showToast(PersonalHomePageActivity.this, getString(R.string.community_follow_cancel));
                }
                EventBus.getDefault().post(new EventMessage<>(100002, followBean));
            }
        });
    }

    /**
     * Called once from initData. A second call would add a duplicate page without a matching
     * title.
     */
    private void addPersonalFragment() {
        PersonalFragment personalFragment = PersonalFragment.newInstance(memberId);
        fragments.add(personalFragment);
    }


    /**
     * Can run more than once: from the intent bean and again after each successful load. Every
     * view it touches is therefore set explicitly on each call, including the empty nickname case.
     */
    private void bindUserInfo() {
        if (userInfo == null) return;
        ImageLoader.loadWithPlaceholder(this, userInfo.iconUrl, ivHead, R.mipmap.default_avatar);
        // Any userSex other than "1", including null, shows the female icon.
        boolean isMale = "1".equals(userInfo.userSex);
        //昵称
        if (TextUtils.isEmpty(userInfo.genseeNickname)) {
            tvNickname.setText("");
        } else {
            tvNickname.setText(userInfo.genseeNickname);
        }
        //绑定身份
        relationView.setVisibility(View.VISIBLE);
        relationView.setRelation(userInfo.identityTagCode, userInfo.memberId);

        //性别
        ivGender.setImageResource(isMale ? R.mipmap.icon_gender_mail : R.mipmap.icon_gender_femail);
        //老师主页没有关注、个人签名。
        if (!userInfo.isTeacher()) {
            llFans.setVisibility(View.VISIBLE);
            tvSignature.setVisibility(View.VISIBLE);
            btnFollows.setVisibility(View.VISIBLE);
            // The counts are inserted as they are, so a fansCount of 12 shows "12粉丝".
            tvFans.setText(String.format("%s粉丝", userInfo.fansCount));//粉丝
            tvFollows.setText(String.format("%s关注", userInfo.followCount));//关注
            //签名
            if (!TextUtils.isEmpty(userInfo.signature)) {
                tvSignature.setVisibility(View.VISIBLE);
                tvSignature.setText(userInfo.signature);
            } else {
                tvSignature.setVisibility(View.GONE);
            }
            updateFollowButton(userInfo);
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // 1: 只有当前页面进入 RESUMED 状态
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override public int getCount() {
                return fragments.size();
            }

            @NonNull @Override public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        };

        viewPager.setAdapter(adapter);
        // The tab strip receives the same titles and fragments as the adapter, so tab N selects
        // page N.
        tabMyPage.setViewPager(viewPager, pageTitles, this, fragments);
    }

    /**
     * 更新关注按钮状态
     */
    private void updateFollowButton(@NonNull UserInfoBean userInfo) {
        // Values outside 0 to 2 leave the button's text, color and background unchanged.
        switch (userInfo.followState) {
            //未关注
            case 0:
                btnFollows.setText(R.string.add_follow);
                btnFollows.setTextColor(Color.BLACK);
                btnFollows.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow_radius2));
                break;
            //已关注
            case 1:
                btnFollows.setText(R.string.cancel_follow);
                btnFollows.setTextColor(Color.GRAY);
                btnFollows.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_radius2));
                break;
            //互相关注
            case 2:
                btnFollows.setText(R.string.mutual_follow);
                btnFollows.setTextColor(Color.GRAY);
                btnFollows.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_radius2));
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void loadUserInfo() {
        // No request is made without an id.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // The response data is a JSON array of profiles. Only the first element is used, and a
        // null or empty list keeps the previous profile on screen.
        PackOkhttpUtils.postString(this, "community/community-api/follow/queryMemberInfoByMemberId", map, new RSPCallback(this) {
            @Override public void onSuccess(RSPBean rspBean) {
                Type type = new TypeToken<List<UserInfoBean>>() {
                }.getType();
                List<UserInfoBean> beans = new Gson().fromJson(rspBean.getData(), type);
                if (beans == null || beans.isEmpty()) {
                    return;
                }
                userInfo = beans.get(0);
                bindUserInfo();
            }
        });
    }
}
