/*
 * Gives a RecyclerView row a single TextView, looked up by the title id when the holder is built,
 * and bindTitle writes a string into it.
 */
package sx.map.com.ui.home.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sx.map.com.R;

public class AgendaItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.title) TextView textView;

  public AgendaItemViewHolder(View itemView) {
    super(itemView);
    // This must run before bindTitle, because it is what fills textView.
    ButterKnife.bind(this, itemView);
  }

  public void bindTitle(String title) {
    textView.setText(title);
  }
}
