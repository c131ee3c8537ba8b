/*
 * A full-screen-style loading dialog that plays an animated drawable through Glide once onCreate
 * inflates its layout. Touches outside the dialog do not close it.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import sx.map.com.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private ImageView loadingView;
    /**
     * Glide options: centre-crop, the system error icon on failure, high priority, and disk
     * caching of the decoded resource only.
     */
    RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .error(android.R.drawable.stat_notify_error)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public LoadingDialog(Context context) {
        super(context, R.style.load_dialog);
        this.context = context;
    }

    private void initLoadingView() {
        setContentView(R.layout.common_view_load_dialog);
        loadingView = findViewById(R.id.load_dialog_iv);
        Glide.with(context).load(R.drawable.loading_gif).apply(requestOptions).into(loadingView);
    }

    @Override
    public void dismiss() {
        // Adds no behaviour beyond Dialog.dismiss.
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initLoadingView();
    }

}
