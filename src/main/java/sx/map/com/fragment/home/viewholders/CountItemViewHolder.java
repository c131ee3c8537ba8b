/*
 * List row holder that binds its title text and container view from the item layout when it is
 * built, and shows a given title.
 */
package sx.map.com.fragment.home.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sx.map.com.R;

/**
 * 显示标题的列表条目
 */

public class CountItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView textView;
    @BindView(R.id.container)
    View containerView;
    public CountItemViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means the fields are set before bindTitle can be called.
        ButterKnife.bind(this, itemView);
    }

    public void bindTitle(String title, int position) {
        textView.setText(title);
    }
}
