/*
 * A wrap-content popup that offers to download either the video or its file. Each option calls the
 * matching callback method and then dismisses the popup. The cancel icon only dismisses it.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import sx.map.com.R;

public class VideoDownloadPopup extends PopupWindow {
    public interface DownloadCallback {
        void onDownloadFile();
        void onDownloadVideo();
    }

    public VideoDownloadPopup(Context context, @NonNull DownloadCallback callback) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Allows the popup to receive touches outside its own bounds.
        setOutsideTouchable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_download, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener((v) -> {
            dismiss();
        });
        view.findViewById(R.id.ll_download_video).setOnClickListener((v) -> {
            // The callback runs before dismiss(), so the popup is still showing while the download
            // starts.
            callback.onDownloadVideo();
            dismiss();
        });
        view.findViewById(R.id.ll_download_file).setOnClickListener((v) -> {
            callback.onDownloadFile();
            dismiss();
        });
        setContentView(view);
    }
}
