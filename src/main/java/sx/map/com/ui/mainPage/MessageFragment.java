/*
 * Hosts the message tab: a ViewPager holding one notification page, a phone icon that dials the
 * service hotline, and a red-point flag pushed to MainActivity. Tapping the phone icon leads to
 * checkCallPermission, which either dials at once or asks for CALL_PHONE and dials from
 * onRequestPermissionsResult once the permission is granted. subscribeRedPoint registers on an
 * RxBus topic, and each event recomputes the flag. onDestroy unregisters that topic and disposes
 * the subscription. initViewPager and subscribeRedPoint are public, so they run only when a caller
 * invokes them.
 */
package sx.map.com.ui.mainPage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MessageRedPointBean;
import sx.map.com.ui.message.fragment.MessageNotificationFragment;
import sx.map.com.utils.RxBus;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.vp_message)
    ViewPager vpMessage;

    /**
     * Processor returned by RxBus for the red-point topic; the same instance is handed back to
     * unregister in onDestroy.
     */
    private FlowableProcessor<MessageRedPointBean> redPointSubject;
    private io.reactivex.disposables.Disposable redPointDisposable;
    /**
     * Last computed red-point state, read by updateRedPoint; it stays false until the first event
     * arrives.
     */
    private boolean showRedPoint = false;

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment_new;
    }

    @OnClick(R.id.iv_phone)
    public void onViewClicked() {
        checkCallPermission();
    }

    /**
     * 直接拨打客服热线
     */
    private void dialHotline() {
        // ACTION_CALL places the call directly, so CALL_PHONE must be granted before startActivity
        // or the launch is refused.
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + getString(R.string.service_hotline)));
        // 检查是否获得了权限（Android6.0运行时权限）
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(phoneIntent);
    }

    /**
     * 根据Boolean变量，来修改“消息”UI
     * true ‘消息’有红色图标
     * false ‘消息’没有红色图标
     */
    private void updateRedPoint() {
        ((MainActivity) context).setMessageRedPoint(showRedPoint);
    }

    // 调用拨打电话功能，首先检查是否有权限，如果没有自动获取
    private void checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the value onRequestPermissionsResult matches before it dials.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                dialHotline();
            }
        } else {
            dialHotline();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only when the result belongs to this request and the first entry is a grant; an
        // empty result array counts as a denial.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialHotline();
        }
    }

    public void initViewPager() {

        if (getFragmentManager() == null) {
            return;
        }

        final List<Fragment> fragments = new ArrayList<>();

        fragments.add(new MessageNotificationFragment());
        // The child fragment manager scopes the page fragment to this fragment; the list is
        // captured as final so getCount and getItem read the same single-entry list.
        vpMessage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
    }

    public void subscribeRedPoint() {
        redPointSubject = RxBus.getInstance().register("MESSAGE_FRAGMENT_SHOW_RED_POINT");

        redPointDisposable = redPointSubject.subscribe(messageRedPointBean -> {
            // The point shows only when the event asks for it and its position is above zero. For
            // example, isShowRedPoint true with position 0 gives false and clears the icon.
            showRedPoint = messageRedPointBean.isShowRedPoint && messageRedPointBean.position > 0;
            updateRedPoint();
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same topic string that subscribeRedPoint used; the disposable is
        // null-checked because subscribeRedPoint may never have run.
        RxBus.getInstance().unregister("MESSAGE_FRAGMENT_SHOW_RED_POINT", redPointSubject);
        if (redPointDisposable != null) {
            redPointDisposable.dispose();
        }
    }
}
