/*
 * Fills the user's profile page: name, signature and avatar from shared preferences, the current
 * major card, a four-column grid of service entries, welfare coins with a birthday menu, and
 * message red dots. initViews builds the fixed service items and their adapter, while initData
 * wires listeners, subscribes to the notice bus and the message presenter, and requests major
 * info. loadData then sends the complaint, welfare, value-added service and overdue requests,
 * unless the user has no major. Event-bus handlers mostly set pending flags that onResume
 * consumes, so only what changed is reloaded. The complaint permission response rebuilds the grid
 * and the red dot on the main activity's tab.
 */
package sx.map.com.ui.mainPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import map.com.utils.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.AddService;
import sx.map.com.bean.Item;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.OverdueState;
import sx.map.com.bean.complaint.ComplainPermission;
import sx.map.com.bean.welfare.Points;
import sx.map.com.bean.welfare.WelfarePermission;
import sx.map.com.app.ProfessionManager;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.e.annotation.Registered;
import sx.map.com.event.bean.MajorInfoLoadedEvent;
import sx.map.com.event.EventMessage;
import sx.map.com.mine.adapter.MineListAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.helpCenter.activity.HelpCenterActivity;
import sx.map.com.ui.mine.bookcourse.activity.BookCourseActivity;
import sx.map.com.ui.mine.complaint.ComplaintActivity;
import sx.map.com.ui.mine.enrollment.AboutEnrollmentListActivity;
import sx.map.com.ui.mine.examCenter.activity.ExamCenterActivity;
import sx.map.com.ui.mine.imageUpload.ImageUploadActivity;
import sx.map.com.ui.mine.mineTeacher.TeacherActivity;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import sx.map.com.ui.mine.msg.MsgActivity;
import sx.map.com.ui.mine.msg.MsgPresenter;
import sx.map.com.ui.mine.order.activity.OrderListActivity;
import sx.map.com.ui.mine.refund.RefundStatusHelper;
import sx.map.com.ui.mine.settins.activity.SettingsActivity;
import sx.map.com.ui.mine.settins.activity.ThemeActivity;
import sx.map.com.ui.mine.statistical.StatisticalActivity;
import sx.map.com.ui.mine.valueAddService.ValueAddServiceActivity;
import sx.map.com.ui.mine.welfare.WelfareActivity;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import sx.map.com.ui.mine.workorder.WorkOrderTrackActivity;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.RxBus;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.ImageLoader;
import map.com.utils.FontUtils;
import map.com.utils.LogHelper;
import sx.map.com.view.CommonListItemView;
import sx.map.com.view.ExpandMenu;
import sx.map.com.view.MajorSelectView;
import sx.map.com.view.RedPointImageView;

/**
 * 我的fragment
 */
@SuppressLint("NonConstantResourceId")
@Registered
public class MineFragment extends BaseFragment implements ValueReceiver<Item> {
  @BindView(R.id.cl_major)
  View majorLayout;
  @BindView(R.id.rl_value_added_services)
  CommonListItemView rlAddServices;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_signature)
  TextView tvSignature;
  @BindView(R.id.im_head)// 头像
  ImageView imHead;
  @BindView(R.id.tv_major_name) // 专业名字
  TextView tvMajorName;
  @BindView(R.id.tv_service_days)// 专业服务天数
  TextView tvServiceDays;
  @BindView(R.id.major_selector)
  MajorSelectView majorSelectView;
  @BindView(R.id.tv_overdue)
  View tvOverdue;
  @BindView(R.id.img_msg)
  RedPointImageView ivMsg;
  @BindView(R.id.service_recycler_view)
  RecyclerView serviceRecyclerView;
  @BindView(R.id.animationView)
  LottieAnimationView lottieAnimationView;
  @BindView(R.id.rl_coin)
  View rlCoin;
  @BindView(R.id.tv_coin_count)
  TextView tvCoinCount;
  @BindView(R.id.tv_welfare)
  View tvWelfare;
  @BindView(R.id.fl_refund_card)
  View flRefundCard;
  @BindView(R.id.expanded_menu)
  ExpandMenu expandMenu;
  @BindView(R.id.tv_my_order)
  View tvMineOrder;
  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  private MineListAdapter serviceAdapter;
  /**
   * Final and shared by reference with the adapter, so in-place edits appear in the grid once
   * notifyDataSetChanged is called.
   */
  private final List<Item> serviceItems = new ArrayList<>();

  /**
   * Set only in initData from the stored major; when true, loadData does nothing and onResume
   * stops after the profile refresh.
   */
  private boolean noMajor; // 无专业
  /**
   * Null until the complaint permission request succeeds; while it is null, refreshServiceItems
   * adds no complaint entry.
   */
  private ComplainPermission complainPermission;
  private MsgPresenter msgPresenter; // 消息module

  /**
   * Set by event code 800009 and cleared in onResume, which then reloads the major once.
   */
  private boolean majorRefreshPending; // 需要刷新专业
  private boolean welfareOpened; // 福利社是否开通
  /**
   * Set by event code 800010 and cleared in onResume, which then reloads the overdue tag once.
   */
  private boolean overduePending; // 学生的会员状态发生变化，需要更新该学生的会员过期状态

  /**
   * Subscription to the RxBus key notice_and_msg_refresh; the observable is kept as well because
   * unsubscribe in onDestroyView needs the same instance.
   */
  private Disposable noticeRefreshDisposable;
  private io.reactivex.Flowable<Integer> noticeRefreshObservable;

  /**
   * Created lazily on the first showRefundCard call and reused afterwards.
   */
  private RefundStatusHelper refundCardHelper;

  private MineListAdapter createServiceAdapter(RecyclerView listView,
                                               List<Item> items) {
    // The fragment itself is passed to the adapter as the ValueReceiver, so taps on a grid item
    // arrive in onValue.
    listView.setLayoutManager(new GridLayoutManager(context, 4));
    MineListAdapter serviceAdapter = new MineListAdapter(context, items, this);
    listView.setAdapter(serviceAdapter);
    listView.setNestedScrollingEnabled(false);// 防止卡顿
    listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    return serviceAdapter;
  }

  /**
   * 刷新用户信息
   */
  private void refreshUserInfo() {
    // 用户真实姓名
    String name = (String) SharedPrefsUtils.getShareValue(getActivity(), "name", "");
    String nickName = (String) SharedPrefsUtils.getShareValue(getActivity(), "nickname", "");
    String phone = (String) SharedPrefsUtils.getShareValue(getActivity(), "phone", "");
    // Display priority is real name, then nickname, then masked phone; if all three are empty the
    // previous text is left in place.
    if (!TextUtils.isEmpty(name)) {
      tvName.setText(name);
    } else if (!TextUtils.isEmpty(nickName)) {
      tvName.setText(nickName);
    } else if (!TextUtils.isEmpty(phone)) {
      // Keeps only the last four characters of the phone, e.g. 12345678 becomes 用户5678.
      tvName.setText(String.format("用户%s", phone.substring(phone.length() - 4)));
    }
    // 签名
    String signature = SharedPrefsUtils.getShareStringRaw(getActivity(), "qm");
    tvSignature.setText(signature);
    // 头像
    String avatar = SharedPrefsUtils.getShareStringRaw(getActivity(), "avator");
    ImageLoader.loadWithPlaceholder(getActivity(), avatar, imHead, R.mipmap.default_avatar);
  }

  private void loadAddedServices() {
    HashMap<String, Object> params = new HashMap<>();
    PackOkhttpUtils.postString(context, PackOkhttpUtils.getSUBaseUrl(context) + "services/sapp/app/added/services", params, new RSPCallback<AddService>(context) {
      @Override
      public void onSuccess(List<AddService> data) {
        // An empty list hides the value-added entry; otherwise only the first service's name is
        // shown.
        if (data.isEmpty()) {
          rlAddServices.setVisibility(View.GONE);
        } else {
          rlAddServices.setVisibility(View.VISIBLE);
          String name = data.get(0).getAppName();
          if (!TextUtils.isEmpty(name)) {
            String sub = name;
            // Longer names are cut to six characters plus "...", e.g. a nine-character name shows
            // its first six followed by the ellipsis.
            if (name.length() > 6) {
              sub = name.substring(0, 6) + "...";
            }
            rlAddServices.getTvValue().setText(sub);
          }
        }
      }

      @Override
      protected void onFail(RSPBean bean) {
        // 隐藏入口
        if (rlAddServices != null) {
          // On failure the entry is hidden rather than left showing stale or empty text.
          rlAddServices.setVisibility(View.GONE);
        }
      }
    });
  }

  private void loadComplainPermission() {
    PackOkhttpUtils.postString(getActivity(), "sapp/complain/haveComplainPermission",
            new HashMap<String, Object>(), new RSPCallback<ComplainPermission>(context) {
              @Override
              public void onSuccess(ComplainPermission permission) {
                // The permission is stored before the refresh so refreshServiceItems can rebuild
                // the complaint entry; passing true forces that rebuild even when unread messages
                // exist.
                complainPermission = permission;
                refreshMsgAndNotice(true);
              }
            });
  }

  /**
   * 联网获取专业数据
   */
  private void loadMajorInfo() {
    PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/center/getProfessionWithStudyByMemberNew",
            new HashMap<String, Object>(), new RSPCallback<MineProfessionInfoBean>(context) {
              @Override
              public void onSuccess(List<MineProfessionInfoBean> data) {
                // The list goes into ProfessionManager first, so getCurrentProfession below
                // selects from the fresh data.
                ProfessionManager.getInstance().setProfessions(data);
                //显示信息 如果有当前的专业，就显示当前的
                if (data != null) {
                  MineProfessionInfoBean profession = ProfessionManager.getInstance().getCurrentProfession
                          (getContext());
                  showMajorInfo(profession);
                }
              }

              @Override
              protected void onFinish() {
                // Posted in onFinish rather than onSuccess, so subscribers are told the load ended
                // whether or not data arrived.
                EventBus.getDefault().post(new MajorInfoLoadedEvent());
              }
            });
  }

  /**
   * 查询当前用户的订单是否有即将过期的订单
   */
  private void loadOverdueState() {
    PackOkhttpUtils.postString(context, "sapp/sapp-api/member/isOverdue", new HashMap<String, Object>(), new RSPCallback<OverdueState>(context) {
      @Override
      public void onSuccess(OverdueState data) {
        showOverdueTag(data.isOverdue());
      }

      @Override
      protected void onFail(RSPBean bean) {
        // A failed request hides the tag instead of keeping its last state.
        showOverdueTag(false);
      }
    });
  }

  /**
   * 专业   有专业（展示有专业的视图） 无专业（灰色背景，隐藏服务期）
   * 服务期剩余天数
   *
   * @param major 当前专业
   */
  private void showMajorInfo(MineProfessionInfoBean major) {
    // With no major or a blank name the card turns gray and the service days hide; the selector
    // and name text are left as they were.
    if (major == null || TextUtils.isEmpty(major.getProfessionName())) {
      majorLayout.setBackgroundResource(R.mipmap.bg_gray_mine_major);
      tvServiceDays.setVisibility(View.GONE);
      return;
    }
    majorSelectView.setVisibility(View.VISIBLE);
    majorSelectView.setMajorInfo(major);
    tvServiceDays.setVisibility(View.VISIBLE);
    //拼接专业名称、专业层次和专业类型
    tvMajorName.setText(MajorSelectView.joinMajorName(major.getProfessionName(), major.getLevelName(), major.getClassType()));
    // 冻结 灰色  过期 已到期  其余 蓝色
    if (major.isFreeze()) {
      majorLayout.setBackgroundResource(R.mipmap.bg_gray_mine_major);
      tvServiceDays.setText(String.format("冻结期：%s天", major.getDistanceFreezeEndDays()));
    } else if (major.isExpired()) {
      majorLayout.setBackgroundResource(R.mipmap.bg_gray_mine_major);
      tvServiceDays.setText("已到期");
    } else {
      majorLayout.setBackgroundResource(R.mipmap.bg_blue_mine_major);
      tvServiceDays.setText(String.format("服务期：%s天", major.getDistanceServiceEndDays()));
    }
  }

  /**
   * 更新通知数据
   */
  private void refreshMsgAndNotice(boolean fromComplainUpdate) {
    // 是否有未读未确认的消息
    boolean unReadMessage = msgPresenter.hasUnreadNotice();
    LogHelper.error("MsgPresenter", "refreshMsgAndNotice: " + unReadMessage);
    // The tab dot is first set from unread messages alone; refreshServiceItems may later replace
    // it with the complaint state, but only when nothing is unread.
    notifyMainTabRedDot(unReadMessage);
    // 通知消息红点
    ivMsg.setRedPointVisibility(unReadMessage);
    // With no unread messages the complaint state decides the tab dot, so the grid is always
    // refreshed; with unread messages only a complaint update rebuilds it.
    if (fromComplainUpdate || !unReadMessage) {
      refreshServiceItems(unReadMessage);
    }
  }

  private void notifyMainTabRedDot(boolean unReadMessage) {
    // Requires the fragment's context to be a MainActivity, otherwise the cast throws.
    MainActivity ac = (MainActivity) context;
    ac.setMineRedPoint(unReadMessage);
  }

  private void refreshServiceItems(boolean unReadMessage) {
    // Skips the update until initViews has created the adapter, leaving the list untouched.
    if (serviceAdapter == null) {
      return;
    }
    // Removes any existing complaint entry so repeated calls keep at most one; breaking right
    // after remove stops the for-each loop before it can throw ConcurrentModificationException.
    for (Item item : serviceItems) {
      if (item.title == R.string.to_complaint) {
        serviceItems.remove(item);
        break;
      }
    }

    boolean noticeAsNew = false;
    // 我的服务投诉消息红点
    if (complainPermission != null) {
      noticeAsNew = complainPermission.isHaveNewMsg();
      // With unread messages the tab dot is already on, so the complaint flag only sets it when
      // nothing is unread.
      if (!unReadMessage) {
        notifyMainTabRedDot(noticeAsNew);
      }
      // Appended after the four fixed items, carrying isHaveNewMsg as its isNotice flag.
      Item complaintItem = new Item(R.string.to_complaint, R.mipmap.icon_mine_complaint);
      complaintItem.isNotice = noticeAsNew;
      serviceItems.add(complaintItem);
    } else if (!unReadMessage) {
      notifyMainTabRedDot(false);
    }
    serviceAdapter.notifyDataSetChanged();
  }

  /**
   * 即将过期 标签
   *
   * @param show 是否显示
   */
  private void showOverdueTag(boolean show) {
    // Null-checked because it is only called from network callbacks, which can arrive at any
    // point.
    if (tvOverdue != null) {
      tvOverdue.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show) {
        ShapeBackgroundUtils.setSolidRadiiBackground(tvOverdue, Color.RED,
                new float[]{6.0F, 0.0F, 6.0F, 0.0F});
      }
    }
  }

  private void showRefundCard(boolean forGo) {
    // forGo is false when called from onResume and true from the refund card click; both pass the
    // card view to the helper.
    if (refundCardHelper == null) {
      refundCardHelper = new RefundStatusHelper();
    }
    refundCardHelper.checkRefundState(flRefundCard, context, forGo);
  }

  private void loadWelfarePermission() {
    WelfareApi.getWelfarePermission(context, new RSPCallback<WelfarePermission>(context) {
      @Override
      public void onSuccess(WelfarePermission data) {
        // welfareOpened also decides whether onPause pauses the animation and whether onResume
        // reloads coins.
        welfareOpened = data.isOpened();
        if (welfareOpened) {
          lottieAnimationView.playAnimation();
          tvWelfare.setVisibility(View.VISIBLE);
          rlCoin.setVisibility(View.VISIBLE);
          rlCoin.setAnimation(AnimationUtils.makeInAnimation(context, true));
          // Coins are requested only after the welfare service is confirmed open.
          loadCoinPoints();
        } else {
          tvWelfare.setVisibility(View.GONE);
          rlCoin.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  public void initData() {
    OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    // 福利社菜单
    expandMenu.setOnClickListener((v) -> {
      WelfareActivity.start(context);
    });
    // Only this line sets noMajor, so the answer holds for the fragment's lifetime; loadMajorInfo
    // below still runs even without a major.
    noMajor = TextUtils.isEmpty(SharedPrefsUtils.getShareStringRaw(context, "major"));

    noticeRefreshObservable = RxBus.getInstance().subscribe("notice_and_msg_refresh");
    // Each bus emission ignores its value and refreshes with fromComplainUpdate false, so the grid
    // is rebuilt only when nothing is unread.
    noticeRefreshDisposable = noticeRefreshObservable.subscribe((flag) -> refreshMsgAndNotice(false));

    msgPresenter = MsgPresenter.getInstance();
    msgPresenter.register(context);

    lottieAnimationView.setImageAssetsFolder("images");
    // The very large repeat count keeps the coin animation looping; playback starts only once
    // welfare is known to be open.
    lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
    lottieAnimationView.setSpeed(0.6f);
    FontUtils.setBoldFont(tvCoinCount);

    majorSelectView.hideNameViews();
    // Picking a major in the selector calls showMajorInfo directly, with no server request.
    majorSelectView.configure(false, this::showMajorInfo);
    majorSelectView.getMajorSelector().setImageResource(R.mipmap.icon_white_arrow_down);
    // 获取当前用户的专业信息
    loadMajorInfo();
    // 没专业时隐藏专业区域
    majorLayout.setVisibility(noMajor ? View.GONE : View.VISIBLE);
  }

  @Override
  public void loadData() {
    // Without a major none of the four requests run, so those views keep their layout defaults.
    if (noMajor) {
      return;
    }
    // 我的服务投诉 小红点
    loadComplainPermission();
    loadWelfarePermission();
    // 增值服务
    loadAddedServices();
    loadOverdueState();
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_fragment;
  }

  @Override
  protected void initViews() {
    // Cleared first so that recreating the view does not duplicate the four fixed items.
    serviceItems.clear();
    serviceItems.add(new Item(R.string.mine_appointment_class, R.mipmap.icon_mine_book));
    serviceItems.add(new Item(R.string.help, R.mipmap.icon_help_center));
    serviceItems.add(new Item(R.string.upload_image, R.mipmap.icon_upload_image));
    serviceItems.add(new Item(R.string.my_work_order, R.mipmap.icon_mine_work_order));
    serviceRecyclerView.setNestedScrollingEnabled(false);
    // The adapter must exist before the complaint response arrives, or refreshServiceItems
    // silently skips the grid update.
    serviceAdapter = createServiceAdapter(serviceRecyclerView, serviceItems);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK re-themes the activity.
    if (requestCode == ThemeActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      // Only a live context is cast and told to re-theme the activity.
      if (context != null) {
        MainActivity ac = (MainActivity) context;
        ac.onThemeChanged();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes initData's setup, so initData must have run first: the observable, disposable and
    // presenter are all assigned only there.
    RxBus.getInstance().unsubscribe("notice_and_msg_refresh", noticeRefreshObservable);
    noticeRefreshDisposable.dispose();
    msgPresenter.unregister();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The animation is played only when welfare is open, so only then is it paused.
    if (welfareOpened) {
      lottieAnimationView.pauseAnimation();
    }
    // Paired with startDelayed in onResume, which restarts the menu only if it is still shown.
    expandMenu.stop();
  }

  @Override
  public void onResume() {
    super.onResume();
    // 刷新用户信息
    refreshUserInfo();
    // Profile text refreshes on every resume, even without a major; everything below needs one.
    if (noMajor) {
      return;
    }
    showRefundCard(false);
    // 刷新专业信息
    if (majorRefreshPending) {
      // Each flag is cleared before its reload, so one event triggers exactly one request.
      majorRefreshPending = false;
      loadMajorInfo();
    }
    // 会员即将过期标签
    if (overduePending) {
      overduePending = false;
      loadOverdueState();
    }

    // 刷新福利社金币数
    if (welfareOpened) {
      lottieAnimationView.playAnimation();
      loadCoinPoints();
    }
    // isShown also requires visible ancestors, so a hidden menu is not restarted.
    if (expandMenu.isShown()) {
      expandMenu.startDelayed(1000);
    }
  }

  @OnClick({
          R.id.tv_my_order,
          R.id.rl_enrollment,
          R.id.rl_mine_top,
          R.id.tv_mine_teacher,
          R.id.img_theme,
          R.id.img_msg,
          R.id.rl_value_added_services,
          R.id.img_settings,
          R.id.cl_major,
          R.id.rl_coin,
          R.id.fl_refund_card,
          R.id.tv_welfare,
          R.id.tv_examination_center
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_my_order:
        startActivity(new Intent(getActivity(), OrderListActivity.class));
        break;
      case R.id.rl_enrollment:
        AboutEnrollmentListActivity.launch(context);
        break;
      case R.id.rl_mine_top:
        startActivity(new Intent(getActivity(), MyPageActivity.class));
        break;
      case R.id.tv_mine_teacher:
        TeacherActivity.launch(context);
        break;
      case R.id.img_theme:
        // Started for a result so onActivityResult can ask the main activity to re-theme.
        ThemeActivity.start(this, ThemeActivity.REQUEST_CODE);
        break;
      case R.id.img_msg:
        MsgActivity.start(context);
        break;
      case R.id.img_settings:
        startActivity(new Intent(getActivity(), SettingsActivity.class));
        break;
      case R.id.rl_value_added_services:
        ValueAddServiceActivity.start(context);
        break;
      case R.id.cl_major:
        // getCurrentProfession must return non-null here; the statistics page opens only when both
        // id and name are non-empty.
        MineProfessionInfoBean profession = ProfessionManager.getInstance().getCurrentProfession
                (getContext());
        if (!TextUtils.isEmpty(profession.getProfessionId()) &&
                !TextUtils.isEmpty(profession.getProfessionName())) {
          StatisticalActivity.start(context, profession.getProfessionId());
        }
        break;
      case R.id.fl_refund_card:
        showRefundCard(true);
        break;
      // 福利社
      case R.id.rl_coin:
      // Falls through from the coin row, so both the coin row and the welfare label open the
      // welfare page.
      case R.id.tv_welfare:
        WelfareActivity.start(context);
        break;
      case R.id.tv_examination_center:
        startActivity(new Intent(getActivity(), ExamCenterActivity.class));
        break;
    }
  }

  @Override
  public void onValue(Item item) {
    // Grid taps are dispatched by the item's title string id; the complaint case is reachable only
    // after refreshServiceItems adds that item.
    switch (item.title) {
      case R.string.help:
        HelpCenterActivity.start(context);
        break;
      case R.string.mine_appointment_class:
        BookCourseActivity.start(context);
        break;
      case R.string.my_work_order:
        WorkOrderTrackActivity.start(getActivity());
        break;
      case R.string.to_complaint:
        ComplaintActivity.start(context);
        break;
      case R.string.upload_image:
        ImageUploadActivity.start(context);
        break;
    }
  }

  /**
   * 刷新专业信息
   */
  @Subscribe
  public void refreshMajor(EventMessage<Integer> event) {
    // Only sets the flag; the reload waits for the next onResume.
    if (event.getCode() == 800009) {
      majorRefreshPending = true;
    }
  }

  /**
   * 其他页面切换专业后，刷新专业卡片
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMajorPicked(sx.map.com.e.event.MineProfessionHolder holder) {
    // Redraws the card at once on the main thread, without the pending-flag path used by
    // refreshMajor.
    showMajorInfo(holder.getProfession());
  }

  /**
   * 刷新会员是否即将过期的标签显示
   */
  @Subscribe
  public void refreshOrderOverdue(EventMessage<OverdueState> event) {
    // Only sets the flag; the overdue request waits for the next onResume.
    if (event.getCode() == 800010) {
      overduePending = true;
    }
  }

  /**
   * 福利社积分刷新后隐藏福利菜单
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshScore(EventMessage<Integer> event) {
    // Code 800011 hides the birthday menu right away on the main thread.
    if (event.getCode() == 800011) {
      if (expandMenu != null) {
        expandMenu.setVisibility(View.GONE);
      }
    }
  }

  private void loadCoinPoints() {
    WelfareApi.getPoints(context, new RSPCallback<Points>(context) {
      @Override
      public void onSuccess(Points data) {
        // The server score replaces the coin count text on each successful load.
        tvCoinCount.setText(String.valueOf(data.getMemberScore()));
        // The menu is shown only when isBirthday is true and isReceived is false; every other
        // combination hides it.
        if (data.isBirthday() && !data.isReceived()) {
          // An already-visible menu is not re-animated on repeated loads.
          if (expandMenu.getVisibility() != View.VISIBLE) {
            expandMenu.setVisibility(View.VISIBLE);
            // The entrance animation and delayed start run only while resumed; otherwise the next
            // onResume starts the now-visible menu.
            if (isResumed()) {
              expandMenu.setAnimation(AnimationUtils.makeInAnimation(context, false));
              expandMenu.startDelayed(1000);
            }
          }
        } else {
          expandMenu.setVisibility(View.GONE);
        }
      }

      @Override
      protected void onFail(RSPBean bean) {
        // On failure the count shows "--" and the menu hides, provided both views are still bound.
        if (tvCoinCount != null && expandMenu != null) {
          tvCoinCount.setText("--");
          expandMenu.setVisibility(View.GONE);
        }
      }
    });
  }
}
