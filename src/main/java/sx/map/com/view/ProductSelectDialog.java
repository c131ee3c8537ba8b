/*
 * Builds, in code, a bottom sheet where the user picks one option per product specification and an
 * exchange quantity; every choice is written straight into the ProductDetail passed in. The
 * constructor lays out the name, the score, one radio row per specification and a minus/count/plus
 * row. The buttons' listeners then update the product, and maxCount sets the ceiling for the plus
 * button. Confirm only hands that same product object to the listener given through
 * setOnConfirmListener, so the caller reads the choices from it and decides whether to dismiss.
 * show widens the window once it is showing.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.bean.welfare.ProductSpecification;
import sx.map.com.bean.welfare.ProductSpecificationType;

/**
 * Bottom dialog of the points shop product page: one choice per specification and the quantity
 * (1 up to the remaining stock and the purchase limit). Confirm hands the product, with the
 * choices written into it, to the listener; the listener decides whether to close the dialog.
 */
public class ProductSelectDialog extends Dialog {

    /**
     * Shared with the caller: the dialog changes its selected count and each specification's
     * current selection in place rather than keeping its own copy.
     */
    private final ProductDetail product;
    private OnConfirmListener onConfirmListener;
    private final TextView countView;

    public ProductSelectDialog(Context context, ProductDetail product) {
        super(context);
        this.product = product;
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // For example, at density 2.0 this gives 32 px of padding on every side.
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);

        TextView name = new TextView(context);
        name.setText(product.getName());
        name.setTextSize(16);
        root.addView(name);
        TextView score = new TextView(context);
        score.setText(product.getExchangeScore() + "升学币");
        score.setTextColor(Color.parseColor("#F1BB00"));
        root.addView(score);

        List<ProductSpecification> specs = product.getSpecificationList();
        if (specs != null) {
            for (final ProductSpecification spec : specs) {
                TextView title = new TextView(context);
                title.setText(spec.getSpecificationName());
                title.setPadding(0, dp(12), 0, dp(4));
                root.addView(title);
                RadioGroup group = new RadioGroup(context);
                group.setOrientation(RadioGroup.HORIZONTAL);
                List<ProductSpecificationType> types = spec.getSpecificationTypes();
                if (types != null) {
                    for (int i = 0; i < types.size(); i++) {
                        RadioButton button = new RadioButton(context);
                        // RadioGroup tracks the checked button by id, so each button needs a
                        // distinct id for the group to keep only one choice per row.
                        button.setId(ViewGroup.generateViewId());
                        button.setText(types.get(i).getName());
                        final int index = i;
                        // Only checks are recorded, not unchecks, so the specification holds the
                        // index of the last button checked in this group. No button starts
                        // checked, so curSelected keeps whatever the product already held until
                        // the user taps one.
                        button.setOnCheckedChangeListener((b, checked) -> {
                            if (checked) spec.setCurSelected(index);
                        });
                        group.addView(button);
                    }
                }
                root.addView(group);
            }
        }

        LinearLayout countRow = new LinearLayout(context);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        countRow.setPadding(0, dp(12), 0, dp(12));
        TextView countLabel = new TextView(context);
        countLabel.setText("兑换数量");
        countRow.addView(countLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button minus = new Button(context);
        minus.setText("-");
        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        countView.setMinWidth(dp(40));
        Button plus = new Button(context);
        plus.setText("+");
        countRow.addView(minus);
        countRow.addView(countView);
        countRow.addView(plus);
        root.addView(countRow);
        // A count of zero or less is raised to 1 only when something can be taken. With maxCount()
        // of 0 the count stays as it was and plus can never raise it. For example, stock 5 with
        // limit 0 and count 0 becomes count 1.
        if (product.getSelectedCount() <= 0 && maxCount() > 0) product.setSelectedCount(1);
        showCount();
        minus.setOnClickListener(v -> {
            // The floor is 1: at 1 the minus tap leaves the count unchanged, though the text is
            // still refreshed.
            if (product.getSelectedCount() > 1) product.setSelectedCount(product.getSelectedCount() - 1);
            showCount();
        });
        plus.setOnClickListener(v -> {
            // maxCount is re-read on every tap, so it follows the product's current stock and
            // limit. For example, stock 10, limit 3 and count 3 stays at 3.
            if (product.getSelectedCount() < maxCount()) product.setSelectedCount(product.getSelectedCount() + 1);
            showCount();
        });

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // With no listener set the tap does nothing, and in either case the dialog stays open
            // unless the listener closes it.
            if (onConfirmListener != null) onConfirmListener.onConfirm(product);
        });
        root.addView(confirm);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Anchors the sheet to the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** The most that may be taken: the remaining stock, capped by the purchase limit if set. */
    int maxCount() {
        // For example, stock 8 with limit 3 gives 3, and stock 8 with limit 0 gives 8, since a
        // limit of 0 or less counts as none. A negative stock is lifted to 0 by the last line.
        int max = product.getRemainInventoryNum();
        if (product.getPurchaseLimitationNum() > 0) max = Math.min(max, product.getPurchaseLimitationNum());
        return Math.max(0, max);
    }

    private void showCount() {
        countView.setText(String.valueOf(product.getSelectedCount()));
    }

    private int dp(int v) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 16 dp at density 1.5 is 24.0,
        // plus 0.5, giving 24.
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The width is set to match the screen once the dialog is showing, so the sheet spans the
        // full width rather than the default dialog width.
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnConfirmListener {
        void onConfirm(ProductDetail productDetail);
    }
}
