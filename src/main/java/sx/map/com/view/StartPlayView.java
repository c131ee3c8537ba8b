/*
 * Overlay that asks the user before playing a video when the device is not on Wi-Fi. bind stores
 * the video id, a formatted size and the listener, and marks the view prepared. show then either
 * plays at once through the listener (on Wi-Fi, or once the overlay has already shown) or makes
 * itself visible with a layout chosen by the play mode. A tap on the start area hides the overlay
 * and reports onPlay with the stored mode and id; a tap on cancel reports onCancel.
 */
package sx.map.com.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

import sx.map.com.R;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.NetworkUtils;

public class StartPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * A private sentinel outside PlayMode. mode holds it until the first show call that actually
     * displays the overlay.
     */
    private static final int MODE_NONE = -1;
    public static final int MODE_IMMEDIATE = 0;
    public static final int MODE_CANCELABLE = 1;
    public static final int MODE_CONTINUE = 2;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {MODE_IMMEDIATE, MODE_CANCELABLE, MODE_CONTINUE})
    public @interface PlayMode {
    }

    private View container;
    private ImageView iconView;
    private TextView startText;
    private TextView noticeView;
    private TextView cancelText;

    private StartPlayListener listener;
    /**
     * hide checks this flag, so it only acts while the overlay is shown. isShowing and
     * checkPlayable also read it.
     */
    private boolean showing = false;
    /**
     * 如果是true,说明这个已经配置好了视频信息,可以进行播放
     */
    private boolean prepared = false;
    /**
     * 进入时显示的次数
     */
    private int shownCount = 0;
    @PlayMode
    private int mode = MODE_NONE;
    /**
     * Holds the formatted size from bind. show overwrites it with the fixed label text in the
     * modes that show a label instead of a size.
     */
    private String sizeText;
    private String sdkId;

    public StartPlayView(Context context) {
        this(context, null);
    }

    public StartPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void notifyPlay() {
        if (this.listener != null) {
            // mode is the last mode that reached the overlay. A play that starts on Wi-Fi before
            // any overlay has shown therefore reports MODE_NONE (-1).
            this.listener.onPlay(this.mode, this.sdkId);
        }
    }

    /**
     * 将字节数格式化为KB/M/G文本,小于1024时返回null
     *
     * @param size 字节数
     */
    private String formatSize(long size) {
        String text = null;
        if (size >= 1024) {
            // Example: 1536 bytes gives 1.5, which rounds to 2KB. 5242880 bytes gives 5120 KB and
            // then 5M. Exactly 1048576 bytes gives 1024, which is not above 1024, so the result is
            // 1024KB.
            float divSize = size / 1024.0F;
            if (divSize > 1024) {
                float divMegaSize = divSize / 1024;
                if (divMegaSize > 1024) {
                    // Only gigabytes keep one decimal place: 1610612736 bytes is 1.5 GB and prints
                    // as 1.5G.
                    DecimalFormat numDecimalFormat = new DecimalFormat("#.0");
                    float gSize = divMegaSize / 1024;
                    text = numDecimalFormat.format(gSize) + "G";
                } else {
                    text = Math.round(divMegaSize) + "M";
                }
            } else {
                text = Math.round(divSize) + "KB";
            }
        }
        return text;
    }


    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.layout_start_play_view, this);
        container = root.findViewById(R.id.start_container);
        iconView = root.findViewById(R.id.start_icon);
        startText = root.findViewById(R.id.tv_start);
        cancelText = root.findViewById(R.id.tv_cancel);
        noticeView = root.findViewById(R.id.tv_notice);
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(container, 100);
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(cancelText, 100);
        // Both taps go to onClick, which tells them apart by view id.
        container.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public void hide() {
        if (showing) {
            showing = false;
            setVisibility(View.GONE);
        }
    }

    public void bind(String sdkId, long size, StartPlayListener listener) {
        // Only bind sets prepared, so until bind has run once, show does nothing and returns
        // false.
        this.prepared = true;
        this.sdkId = sdkId;
        this.sizeText = formatSize(size);
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    @MainThread
    public boolean show(@PlayMode int mode, boolean push) {
        // show returns true only when it actually displays the overlay. False covers three cases:
        // not prepared, on Wi-Fi, or already shown once.
        if (!prepared) {
            return false;
        } else if (NetworkUtils.isWifi(getContext())) {
            //无需提示时直接播放
            if (push)
                notifyPlay();
            return false;
        } else if (shownCount != 0) {
            if (push)
                //已经显示过一次,直接进行播放
                notifyPlay();
            return false;
        }
        shownCount++;
        this.mode = mode;
        this.showing = true;
        setVisibility(VISIBLE);
        switch (mode) {
            // default and MODE_NONE share this break, so the view becomes visible with whatever
            // children were visible before.
            default:
            case MODE_NONE:
                break;
            case MODE_IMMEDIATE:
                noticeView.setVisibility(VISIBLE);
                cancelText.setVisibility(GONE);
                iconView.setVisibility(GONE);
                this.startText.setText(sizeText = "立即播放");
                break;
            case MODE_CANCELABLE:
                //显示提示+取消按钮,没有大小信息时显示立即播放
                cancelText.setVisibility(VISIBLE);
                noticeView.setVisibility(VISIBLE);
                // A size under 1024 bytes formats as null and lands in this branch.
                if (TextUtils.isEmpty(sizeText)) {
                    iconView.setVisibility(GONE);
                    this.startText.setText(sizeText = "立即播放");
                } else {
                    iconView.setVisibility(VISIBLE);
                    this.startText.setText(sizeText);
                }
                break;
            case MODE_CONTINUE:
                noticeView.setVisibility(VISIBLE);
                cancelText.setVisibility(GONE);
                iconView.setVisibility(GONE);
                this.startText.setText(sizeText = "继续播放");
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_container) {
            // The overlay is hidden before reporting, so listener code sees isShowing() as false.
            hide();
            if (this.listener != null) {
                this.listener.onPlay(this.mode, this.sdkId);
            }
        } else if (view.getId() == R.id.tv_cancel) {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        }
    }

    public interface StartPlayListener {
        void onPlay(@PlayMode int mode, String sdkId);

        void onCancel();
    }

    /** The listener under the name the older controllers use. */
    public interface PlayCallback extends StartPlayListener {
    }

    /** Binds the video and asks to play it: the overlay shows once off Wi-Fi, else play starts. */
    public void start(String sdkId, long size, PlayCallback callback) {
        bind(sdkId, size, callback);
        // The boolean result is not used, so the caller cannot tell whether the overlay appeared
        // or play started.
        show(MODE_CANCELABLE, true);
    }

    /** Playing may go on unless the overlay is waiting for the user. */
    public boolean checkPlayable(int progress) {
        return !showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费所有触摸事件
        return true;
    }

    /**
     * Changes only the id that later onPlay calls report. prepared and the size text stay as bind
     * left them.
     */
    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

}
