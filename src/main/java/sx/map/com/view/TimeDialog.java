/*
 * Dialog fragment that lists TimeDialogBean items from its arguments in a RecyclerView that cannot
 * scroll, with a cancel button that dismisses it and notifies a listener. The bean list must be in
 * the arguments under "timeDialogBean" before the fragment is created. onCreateView binds the
 * views through ButterKnife and sizes the list, and onDestroyView releases that binding.
 */
package sx.map.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.TimeDialogBean;
import sx.map.com.ui.home.adapter.TimeDialogAdapter;
import map.com.utils.DensityUtils;

public class TimeDialog extends DialogFragment {
    @BindView(R.id.imb_cancel)
    ImageButton imbCancel;
    Unbinder unbinder;
    @BindView(R.id.rcv_home_dialog)
    RecyclerView rcvHomeDialog;

    private List<TimeDialogBean> beans;
    private Activity activity;
    private DismissListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an Activity. The
        // stored activity is used for dp sizes and for the adapter.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.home_time_dialog);
        // The arguments must exist and hold the list under this key; the list is read only here.
        beans = getArguments().getParcelableArrayList("timeDialogBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; the size of the dialog window is set afterwards by
        // configureWindow.
        View view = inflater.inflate(R.layout.dialog_time_layout, null);
        unbinder = ButterKnife.bind(this, view);

        /*RecyclerView设置最小高度，并禁止滚动*/
        if (beans.size() < 2) {
            rcvHomeDialog.setMinimumHeight(DensityUtils.dp2px(activity, 140.0F));        //填入显示一个item的高度值
        } else {
            rcvHomeDialog.setMinimumHeight(DensityUtils.dp2px(activity, 280.0F));        //填入显示两个item的高度值
        }

        // Vertical scrolling is disabled, so the list cannot be scrolled inside the dialog.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcvHomeDialog.setLayoutManager(layoutManager);
        TimeDialogAdapter adapter = new TimeDialogAdapter(activity, beans);
        rcvHomeDialog.setAdapter(adapter);

        // getDialog() must already exist at this point, which DialogFragment provides when it is
        // shown as a dialog.
        configureWindow();
        return view;

    }

    private void configureWindow() {
        Dialog dialog = getDialog();
        // Taps outside do not close the dialog, but the back key still cancels it. Only the cancel
        // button calls the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Clearing the decor padding, together with MATCH_PARENT width, lets the content span the
        // full width of the window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;      //使背景暗化
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which clears the bound view fields and the cancel
        // click listener.
        unbinder.unbind();
    }


    @OnClick(R.id.imb_cancel)
    public void toCancel() {
        dismiss();
        // The listener is optional and is called after dismiss has been requested.
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onCancel();
    }
}
