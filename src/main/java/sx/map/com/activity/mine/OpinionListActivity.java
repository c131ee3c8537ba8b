/*
 * Lists feedback topics and opens OpinionActivity for the tapped one. initViews builds the adapter
 * over the shared opinionList. initData fetches page one, appends the results to that same list
 * and tells the adapter to redraw. The adapter must exist before the response arrives, because
 * onSuccess calls notifyDataSetChanged on it. Each row's click packs the topic's name, id and
 * answer into the extras OpinionActivity reads.
 */
package sx.map.com.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.CommonAdapter;
import sx.map.com.adapter.ViewHolder;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.OpinionBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;

public class OpinionListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list object, so items are added in place rather than by
     * replacing the field.
     */
    private List<OpinionBean> opinionList = new ArrayList<>();
    private CommonAdapter<OpinionBean> adapter;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_opinion_list;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void initData() {
        loadOpinions();
    }

    /**
     * 获取问题列表
     */
    private void loadOpinions() {
        showLoadDialog();
        HashMap param = new HashMap();
        // Only page 1 with a page size of 10 is requested; this screen fetches no further pages.
        param.put("pageNo", 1);
        param.put("pageSize", 10);
        ApiClient.post(this, "sapp/sapp-api/feedback/getFeedbackList", param, new ApiCallback(this) {
            @Override
            public void onSuccess(JhBean jhBean) {
                Type type = new TypeToken<List<OpinionBean>>() {
                }.getType();
                Gson gson = new Gson();
                // The response's data is parsed as a JSON array of OpinionBean; the TypeToken
                // carries the generic List type that a plain class literal would lose.
                List<OpinionBean> list = gson.fromJson(jhBean.getData(), type);
                opinionList.addAll(list);
                adapter.notifyDataSetChanged();
                closeLoadDialog();
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new CommonAdapter<OpinionBean>(this, R.layout.mine_item_opinion_list, opinionList) {
            @Override
            public void convert(ViewHolder holder, final OpinionBean item) {
                holder.setText(R.id.tv_title, item.problemName);
                // The listener is set each time a row is bound and captures that row's item, so a
                // recycled view opens the topic it currently shows.
                holder.setOnClickListener(R.id.rl_opinion_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OpinionListActivity.this, OpinionActivity.class);
                        intent.putExtra("name", item.problemName);
                        intent.putExtra("id", item.id);
                        intent.putExtra("answer", item.problemAnswer);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
