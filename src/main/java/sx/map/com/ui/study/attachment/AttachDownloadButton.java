/*
 * Image button whose picture follows a download state. States 0 to 4 map to the ongoing, waiting,
 * paused, failed and complete icons, and every other value maps to the initial icon. setState
 * updates both the picture and the stored state, while setIcon changes only the picture.
 */
package sx.map.com.ui.study.attachment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import sx.map.com.R;
import sx.map.com.net.download.IDownloader;

public class AttachDownloadButton extends AppCompatImageView {
    @IDownloader.STATE
    private int state;

    public AttachDownloadButton(Context context) {
        this(context, null);
    }

    public void setIcon(@IDownloader.STATE int state) {
        setImageResource(resolveIcon(state));
    }

    public void setState(@IDownloader.STATE int state) {
        setImageResource(resolveIcon(state));
        this.state = state;
    }

    public AttachDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -11 falls to the default branch, so a new button starts with the initial icon.
        setState(-11);
    }

    @DrawableRes
    private int resolveIcon(@IDownloader.STATE int state) {
        switch (state) {
            case 0:
                return R.mipmap.ic_download_ongoing;
            case 1:
                return R.mipmap.ic_download_wait;
            case 2:
                return R.mipmap.ic_download_pause;
            case 3:
                return R.mipmap.ic_download_fail;
            case 4:
                return R.mipmap.ic_download_complete;
            default:
                return R.mipmap.ic_download_init;
        }
    }
}
