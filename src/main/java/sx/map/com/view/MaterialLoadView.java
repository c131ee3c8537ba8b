/*
 * A download button for a material item that shows one of six states and reports taps to a
 * listener according to the state. Callers drive it with updateState, which records the state and
 * restyles the progress bar and label. onClick reads that stored state to decide whether a tap
 * means pause, open or download. The view never changes state on its own, so the caller must call
 * updateState again after acting on a callback.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sx.map.com.R;

/**
 * 资料下载进度View
 */

public class MaterialLoadView extends LinearLayout implements View.OnClickListener {

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_ERROR = 5;

    private ProgressBar progressBar;
    private TextView downloadText;
    private OnProgressListener progressListener;
    /**
     * Holds the last state passed to updateState. It starts at 0, the same as STATE_DEFAULT, so
     * taps before any update are reported as download clicks.
     */
    private int state;

    public MaterialLoadView(Context context) {
        super(context);
        inflateLayout(context);
        init();
    }

    public MaterialLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        init();
    }

    public MaterialLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        init();
    }

    private void init() {
        // Progress is shown as a percentage, so the bar's maximum is 100 and updateState expects a
        // progress value in 0..100.
        progressBar.setMax(100);
        setOnClickListener(this);
    }

    private void inflateLayout(Context context) {
        // The layout is inflated without a parent and then added as a child, so its root sits
        // inside this LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.material_load_view_layout, null);
        progressBar = rootView.findViewById(R.id.progress_material);
        downloadText = rootView.findViewById(R.id.tv_download);
        addView(rootView);
    }

    /**
     * A state outside 0..5 is still stored, so it affects onClick, but nothing changes on screen.
     */
    public void updateState(int state, long progress) {
        this.state = state;
        switch (state) {
            case STATE_DEFAULT: {
                progressBar.setVisibility(GONE);
                downloadText.setBackgroundResource(R.drawable.material_download_bg);
                downloadText.setTextColor(getResources().getColor(R.color.color_ffffff));
                downloadText.setText(getResources().getString(R.string.material_down_load_tips_default));
            }
            break;
            case STATE_START:
            case STATE_LOADING: {
                // A value above 100 is shown as 0: 130 displays 0% with an empty bar, while 42
                // displays 42%.
                if (progress > 100) {
                    progress = 0;
                }
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress((int) progress);
                downloadText.setTextColor(getResources().getColor(R.color.color_F1BB00));
                downloadText.setBackground(null);
                // %% prints a literal percent sign after the number. The label background is
                // removed so that only the percentage text shows.
                downloadText.setText((String.format("%s%%", progress)));
            }
            break;
            case STATE_PAUSE: {
                progressBar.setVisibility(GONE);
                downloadText.setBackgroundResource(R.drawable.material_continue_download_bg);
                downloadText.setTextColor(getResources().getColor(R.color.color_f8d147));
                downloadText.setText(getResources().getString(R.string.material_down_load_tips_pause));
            }
            break;
            case STATE_SUCCESS: {
                progressBar.setVisibility(GONE);
                downloadText.setBackgroundResource(R.drawable.material_download_look_bg);
                downloadText.setTextColor(getResources().getColor(R.color.color_F1BB00));
                downloadText.setText(getResources().getString(R.string.material_down_load_tips_success));
            }
            break;
            case STATE_ERROR: {
                progressBar.setVisibility(GONE);
                downloadText.setBackgroundResource(R.drawable.material_download_error_bg);
                downloadText.setTextColor(getResources().getColor(R.color.color_ff2a3e));
                downloadText.setText(getResources().getString(R.string.material_down_load_tips_error));
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (null != progressListener) {
            // Taps in the start and loading states ask to pause, taps in the success state ask to
            // open, and taps in the default, pause and error states ask to download. Without a
            // listener, taps do nothing.
            switch (state) {
                case STATE_START:
                case STATE_LOADING: {
                    progressListener.onPauseClick(MaterialLoadView.this);
                }
                break;
                case STATE_SUCCESS: {
                    progressListener.onOpenClick(MaterialLoadView.this);
                }
                break;
                default: {
                    progressListener.onDownloadClick(MaterialLoadView.this);
                }
                break;
            }
        }
    }

    public void setOnSxProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public interface OnProgressListener {
        void onDownloadClick(MaterialLoadView materialLoadView);

        void onPauseClick(MaterialLoadView materialLoadView);

        void onOpenClick(MaterialLoadView materialLoadView);
    }
}
