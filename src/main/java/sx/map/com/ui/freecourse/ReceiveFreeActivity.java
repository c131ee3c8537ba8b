/*
 * Shows the paid courses a user may claim for free and lets them select some before claiming. The
 * adapter reports each selection change, and the listener recolours the claim button and stores a
 * tag on it. Tapping the button reads that tag to decide between claiming at once and showing a
 * TryToLearnDialog first. The allowed course count comes from the first list item and goes to both
 * the adapter and the title.
 */
package sx.map.com.ui.freecourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.FreeCourseBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.freecourse.adapter.FreeCourseAdapter;
import sx.map.com.view.dialog.TryToLearnDialog;
import sx.map.com.view.ToastUtils;

/**
 * 免费领取课程列表
 */
public class ReceiveFreeActivity extends BaseActivity {


    @BindView(R.id.rl_course)
    RecyclerView rlCourse;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    private FreeCourseAdapter adapter;
    /**
     * Number of courses that may be claimed, read from the first item's getNumber; it stays 0 if
     * the list is empty.
     */
    private int courseCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onBackClick() {
       onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadGiveCourseList();
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(mContext, ShareImageActivity.class));
    }

    private void initView() {
        adapter = new FreeCourseAdapter(mContext);
        adapter.setListener((position, tag) -> {
            // The button turns yellow when at least one course is selected and gray otherwise.
            if (adapter.getSelectedRequests().size() > 0){
                tvReceive.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_round_yelow));
            }else{
                tvReceive.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_round_gray));
            }
            // showTryToLearnDialog later compares this tag from the adapter against "1".
            tvReceive.setTag(tag);
        });
        rlCourse.setLayoutManager(new LinearLayoutManager(mContext));
        rlCourse.setAdapter(adapter);
    }

    private void loadGiveCourseList() {
        HttpHelper.queryGiveCourseList(mContext, new RSPCallback<FreeCourseBean>(mContext) {

            @Override
            public void onSuccess(List<FreeCourseBean> dataList) {
                if (dataList != null && dataList.size()>0){
                    courseCount = dataList.get(0).getNumber();
                }
                // For example, a count of 2 gives the title 免费领取2门付费课程.
                getTitleBar().getCenterTextView().setText(String.format("免费领取%s门付费课程",courseCount));
                // The count is passed to the adapter together with the data.
                adapter.setData(dataList, courseCount);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @OnClick(R.id.tv_receive)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_receive){
            ArrayList selectedRequests = adapter.getSelectedRequests();
            // With nothing selected, only a toast is shown.
            if (selectedRequests == null || selectedRequests.size() == 0) {
                ToastUtils.showToast(mContext,"请选择课程！");
                return;
            }
            // String.valueOf turns a missing tag into "null", which takes the dialog branch.
            showTryToLearnDialog(String.valueOf(view.getTag()));
        }
    }
    private void showTryToLearnDialog(String isReceive) {
        TryToLearnDialog dialog = new TryToLearnDialog(this, adapter.getSelectedRequests());
        // Tag "1" claims the selected courses without showing the dialog; any other value shows
        // it.
        if (isReceive != null && isReceive.equals("1")){
            dialog.receiveCourses();
        }else{
            dialog.show();
        }
    }
}
