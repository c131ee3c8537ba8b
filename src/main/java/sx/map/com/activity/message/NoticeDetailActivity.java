/*
 * Shows a single notice whose heading, date and body come from the intent extras title, date and
 * content.
 */
package sx.map.com.activity.message;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;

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
        String heading = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("date");
        String content = getIntent().getStringExtra("content");
        // Each extra is applied only when it is non-empty, so a missing one leaves that TextView
        // with whatever text the layout gives it.
        if (!TextUtils.isEmpty(heading)) {
            title.setText(heading);
        }
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }
}
