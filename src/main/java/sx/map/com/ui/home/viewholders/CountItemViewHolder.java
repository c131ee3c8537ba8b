/*
 * Holds a row with a title TextView and a container view, both found by ButterKnife in the
 * constructor; bindTitle writes only the title text.
 */
package sx.map.com.ui.home.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sx.map.com.R;

public class CountItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.title) TextView textView;
  @BindView(R.id.container) View containerView;

  public CountItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * backgroundRes is accepted but not read by this method.
   */
  public void bindTitle(String title, int backgroundRes) {
    textView.setText(title);
  }
}
