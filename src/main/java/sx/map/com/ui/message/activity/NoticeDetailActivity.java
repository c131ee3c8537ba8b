/*
 * Displays a notice whose title, date and content arrive as intent string extras named title, date
 * and content. doBusiness copies each non-empty extra into the matching bound TextView.
 */
package sx.map.com.ui.message.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_date_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_notice_detail;
    }

    @Override
    public void doBusiness() {
        String mTitle = getIntent().getStringExtra("title");
        String mTvTime = getIntent().getStringExtra("date");
        String mTvContent = getIntent().getStringExtra("content");

        // A missing or empty extra leaves that view showing whatever text its layout gives it.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mTvTime)) {
            tvTime.setText(mTvTime);
        }

        if (!TextUtils.isEmpty(mTvContent)) {
            tvContent.setText(mTvContent);
        }
    }
}
