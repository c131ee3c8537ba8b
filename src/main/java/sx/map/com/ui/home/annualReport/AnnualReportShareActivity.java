/*
 * Loads an annual report from the server, shows it on a card, and lets the user share an image of
 * that card to the in-app community or to WeChat. initData styles the keyword title and posts the
 * request. Its success callback fills the avatar, name, keyword list, description and flag text,
 * using buildKeywordText to turn the keyword list into bulleted lines. The share buttons reach
 * onClick through bound listeners, and both share paths capture layoutShareContent as a bitmap at
 * the moment of the click.
 */
package sx.map.com.ui.home.annualReport;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AnnualReportBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PublishActivity;
import map.com.utils.BitmapSaver;
import map.com.utils.BitmapUtils;
import map.com.utils.CenteredImageSpan;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.wxapi.WxAPI;

public class AnnualReportShareActivity extends BaseActivity {
    @BindView(R.id.iv_user_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_user_name)
    TextView  tvUserName;
    @BindView(R.id.tv_key_words)
    TextView  tvKeyWords;
    @BindView(R.id.tv_description)
    TextView  tvDescription;
    @BindView(R.id.tv_flag)
    TextView  tvFlag;
    @BindView(R.id.tv_keyword_title)
    TextView  tvKeywordTitle;
    @BindView(R.id.layout_share_content)
    CardView  layoutShareContent;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_annual_report;
    }

    /**
     * Builds one line per keyword as "#  keyword" and places a 6dp dot image over each '#'. The
     * start of the next line is the keyword length plus the four added characters. For ["ab",
     * "cde"] the text is "#  ab\n#  cde\n", spans go at 0 and 0 + 2 + 4 = 6, and the final newline
     * is then dropped. A null or empty list gives empty text.
     */
    private CharSequence buildKeywordText(List<String> keywordList) {
        SpannableStringBuilder keywordBuilder = new SpannableStringBuilder();
        if (keywordList != null && !keywordList.isEmpty()) {
            Drawable dot = ContextCompat.getDrawable(mContext, R.drawable.shape_black_point);
            if (dot != null) {
                int width = DensityUtils.dp2px(mContext, 6f);
                int height = DensityUtils.dp2px(mContext, 6f);
                // One drawable instance with fixed bounds is shared by every span.
                dot.setBounds(0, 0, width, height);
                int index = 0;
                for (String keyword : keywordList) {
                    keywordBuilder.append("#  ").append(keyword).append("\n");
                    // the leading '#' is replaced by the dot drawable
                    keywordBuilder.setSpan(new CenteredImageSpan(dot, ImageSpan.ALIGN_BASELINE), index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    index += keyword.length() + 4;
                }
            }

            keywordBuilder.replace(keywordBuilder.length() - 1, keywordBuilder.length(), "");
        }
        return keywordBuilder;
    }

    @Override
    protected void initData() {
        int radius = DensityUtils.dp2px(mContext, 4f);
        ShapeBackgroundUtils.setSolidRadiiBackground(tvKeywordTitle, Color.RED, new float[]{0f, radius, radius, 0f});
        // The request sends an empty parameter map. The view fields are filled only in onSuccess,
        // so they keep their layout contents until a response arrives.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/learningReport/annualReport", new HashMap<>(), new RSPCallback<AnnualReportBean>(this) {
            @Override
            public void onSuccess(AnnualReportBean data) {
                Glide.with(AnnualReportShareActivity.this)
                        .load(data.getIconUrl())
                        .into(ivAvatar);
                tvUserName.setText(data.getMemberName());
                tvKeyWords.setText(buildKeywordText(data.getLevelContent()));
                tvDescription.setText(data.getDocContent());
                tvFlag.setText(data.getFlagContent());
            }
        });
    }

    @OnClick({R.id.tv_share_community, R.id.tv_share_moments, R.id.tv_share_wechat})
    public void onClick(View view) {
        // The ids come from the three listeners set up by the view binding; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.tv_share_community:
                shareToCommunity();
                break;
            case R.id.tv_share_moments:
                shareToWx(true);
                break;
            case R.id.tv_share_wechat:
                shareToWx(false);
                break;
            default:
                break;
        }
    }

    private void shareToCommunity() {
        // the QR code is hidden while the shared image is captured
        ivQrCode.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the QR code's space, so the captured card has the same
        // layout as on screen. Visibility is restored as soon as the capture and save calls
        // return.
        PublishActivity.start(this, BitmapSaver.saveBitmap(true, this, BitmapUtils.viewToBitmap(layoutShareContent)));
        ivQrCode.setVisibility(View.VISIBLE);
    }

    private void shareToWx(boolean isMoment) {
        // The WeChat check comes first, so no bitmap is captured when sharing cannot happen.
        // Unlike the community path, the QR code stays visible in this image.
        if (!WxAPI.instance().isWeiXinAppInstall()) {
            ToastUtils.showToast(this, "未安装微信");
            return;
        }
        // The second argument is 1 for moments and 0 for a chat share.
        WxAPI.instance().shareImageToWx(BitmapUtils.viewToBitmap(layoutShareContent),
                isMoment ? 1 : 0);
    }
}
