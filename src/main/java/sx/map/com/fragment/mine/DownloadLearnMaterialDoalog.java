/*
 * Shows a dialog anchored to the bottom of the screen and stretched to the screen width, listing
 * the download tasks for one course. The constructor stores the course id, inflates the layout,
 * sizes and animates the window, then builds the adapter, which loads and filters tasks at once,
 * and finally wires the close button. The order matters: initView must run first because it
 * assigns the views the later steps use.
 */
package sx.map.com.fragment.mine;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sx.map.com.R;

public class DownloadLearnMaterialDoalog extends Dialog{

    private View rootView;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private DownloadLearnMaterialDoalogAdapter adapter;
    private String courseId;

    /**
     * courseId is handed to the adapter, which keeps only tasks whose material bean carries this
     * same profession id.
     */
    public DownloadLearnMaterialDoalog(@NonNull Context context, String courseId) {
        super(context, R.style.image_Dialog_style);
        this.courseId = courseId;
        initView(context);
        initRecyclerView(context);
        initListener();
    }

    private void initView(Context context) {
        // Inflating with no parent leaves rootView without layout params; they only exist once
        // setContentView has added the view to the window.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_download_learn_material, null);
        setContentView(rootView);
        closeButton = (ImageView) rootView.findViewById(R.id.img_close);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.download_rcy);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Forces full width in pixels, for example 1080 on a screen 1080 pixels wide, whatever the
        // layout's own width says.
        layoutParams.width = screenWidth;
        rootView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.jump_page_dialog_animation);
        setCanceledOnTouchOutside(true);
    }

    private void initRecyclerView(Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadLearnMaterialDoalogAdapter(context, this, courseId);
        // Tasks are loaded while the dialog is being built, so the list is already filled the
        // first time it shows.
        adapter.loadTasks(DownloadLearnMaterialDoalogAdapter.MODE_ALL);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
