/*
 * Shows a bottom popup for rating a complaint from one to five stars and picking labels that
 * depend on the star count. init() inflates the layout, wires the rating bar and save button, and
 * starts a request for the per-star label lists; when that returns with five entries, the
 * five-star labels are shown, and each later user rating change swaps in the list for that count.
 * showWithDim() dims the host window and onDismiss() restores it, so the context must be an
 * Activity. The save button hands the rating and the selected labels to the OnSubmitListener, if
 * one is set.
 */
package sx.map.com.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintStar;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;

public class ComplaintStarPopup extends PopupWindow
        implements View.OnClickListener, PopupWindow.OnDismissListener, RatingBar.OnRatingBarChangeListener, LabelsView.LabelTextProvider<ComplaintStar.Star> {
    /**
     * Star count and the exact size the server list must have; a rating of N reads entry N-1.
     */
    public final int starCount = 5;
    private Context context;

    private View contentView;
    private RatingBar ratingBar;
    private LabelsView labelsView;

    private List<ComplaintStar> starList;

    public ComplaintStarPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
    }

    private void loadStarList() {
        Map<String, String> params = new HashMap<>();
        PackOkhttpUtils.postString(context, "sapp/complain/getComplainStarList", params, new RSPCallback<ComplaintStar>(context, false) {
            @Override
            public void onSuccess(List<ComplaintStar> list) {
                starList = list;
                // The rating bar starts at five stars, so the five-star labels are shown once the
                // list arrives.
                showLabels(starCount);
            }
        });
    }

    private void showLabels(int starIndex) {
        // Any other list size leaves the labels unchanged, which also covers a rating change that
        // happens before the response arrives.
        if (starList == null || starList.size() != starCount) {
            return;
        }
        // Entry i holds the labels for i+1 stars, e.g. a 3-star rating reads index 2.
        ComplaintStar complaintStar = starList.get(starIndex - 1);
        labelsView.setLabels(complaintStar.getList(), this);
    }

    @Override
    public CharSequence getLabelText(TextView label, int position, ComplaintStar.Star data) {
        return data.getContent();
    }

    public ComplaintStarPopup init() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
        setAnimationStyle(R.style.pop_avator_animation);


        contentView = LayoutInflater.from(context).inflate(R.layout.layout_star, null);
        ratingBar = contentView.findViewById(R.id.rb_star);
        ratingBar.setOnRatingBarChangeListener(this);
        // This reaches onRatingChanged with fromUser false and a rating of 5, which skips
        // showLabels, so labelsView not yet being assigned is never touched.
        ratingBar.setRating(starCount);

        labelsView = contentView.findViewById(R.id.labels_view);
        contentView.findViewById(R.id.save).setOnClickListener(this);
        setContentView(contentView);
        loadStarList();
        return this;
    }

    public interface OnSubmitListener {
        void onSubmit(int star, List<ComplaintStar.Star> selectedStar);
    }

    private OnSubmitListener listener;

    public void setSubmitListener(OnSubmitListener l) {
        this.listener = l;
    }

    public void showWithDim() {
        // Lowers the whole Activity window to 70% opacity while the popup shows; onDismiss puts it
        // back to 1.
        WindowManager.LayoutParams windowLayoutParams = ((Activity) context).getWindow().getAttributes();
        windowLayoutParams.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(windowLayoutParams);
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the save button uses this listener, and with no OnSubmitListener a click does
        // nothing. Casting truncates a fractional rating, e.g. 3.5 is reported as 3.
        if (listener != null)
            listener.onSubmit((int) ratingBar.getRating(), labelsView.getSelectLabelData());
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams windowLayoutParams = ((Activity) context).getWindow().getAttributes();
        windowLayoutParams.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(windowLayoutParams);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Keeps the rating at least 1. The setRating call re-enters this method with fromUser
        // false, so the 1-star labels are shown here directly.
        if (rating < 1) {
            ratingBar.setRating(1);
            showLabels(1);
        } else {
            if (fromUser)
                showLabels((int) rating);
        }
    }
}
