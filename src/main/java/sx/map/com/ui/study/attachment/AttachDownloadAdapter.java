/*
 * Shows one row per DownloadBean. A row is labelled as courseware when its type is 3 and as video
 * otherwise, and carries a progress bar, a coloured status text and an AttachDownloadButton. Each
 * button tap is routed to the listener by the row's state. State 4 asks the listener to open the
 * item, state 0 asks it to stop, and any other state first redraws the row as in progress and then
 * asks it to start. The list is held by reference, so the owner updates beans in place and then
 * calls notifyDataSetChanged.
 */
package sx.map.com.ui.study.attachment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.net.download.DownloadBean;
import sx.map.com.utils.aop.NoDoubleClick;

public class AttachDownloadAdapter extends RecyclerView.Adapter<AttachDownloadAdapter.DownloadVH> {

  /**
   * Shared with the owning activity, which changes these beans when state broadcasts arrive.
   */
  private List<DownloadBean> downloadBeans;
  /**
   * Set after construction; while it is null, button taps do nothing.
   */
  private OnAttachActionListener listener;

  public AttachDownloadAdapter(List<DownloadBean> downloadBeans) {
    this.downloadBeans = downloadBeans;
  }

  @Override
  public int getItemCount() {
    return downloadBeans.size();
  }

  @Override
  public void onBindViewHolder(@NonNull DownloadVH holder, int position) {
    DownloadBean bean = downloadBeans.get(position);
    String prefix;
    if (bean.getType() == 3) {
      prefix = "课件";
    } else {
      prefix = "视频";
    }
    holder.nameText.setText(String.format("%s - %s", prefix, bean.getName()));

    int state = bean.getState();
    holder.downloadButton.setState(state);
    // The bar is visible only while downloading (state 0), but its progress is set in every state
    // so it is current when shown.
    holder.progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    holder.progressBar.setProgress(bean.getProgress());

    switch (state) {
      case 0:
        holder.stateText.setVisibility(View.VISIBLE);
        holder.stateText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.orange));
        // Shows the percentage; for example, progress 42 renders as "42%", with the doubled
        // percent sign producing the literal sign.
        holder.stateText.setText(String.format("%s%%", bean.getProgress()));
        break;
      case 1:
        holder.stateText.setVisibility(View.VISIBLE);
        holder.stateText.setTextColor(Color.parseColor("#FF3B30"));
        holder.stateText.setText("等待缓存");
        break;
      case 2:
        holder.stateText.setVisibility(View.VISIBLE);
        holder.stateText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.orange));
        holder.stateText.setText("已暂停");
        break;
      case 3:
        holder.stateText.setVisibility(View.VISIBLE);
        holder.stateText.setTextColor(Color.parseColor("#C2C2C2"));
        holder.stateText.setText("缓存失败");
        break;
      default:
        // Completed (4) and any unknown state show no status text, so only the button icon
        // reflects them.
        holder.stateText.setVisibility(View.GONE);
        break;
    }

    // The lambda captures state and position as of this bind, so a tap acts on the values from the
    // row's last bind.
    holder.downloadButton.setOnClickListener(v -> {
      //点击事件
      if (listener == null) return;
      //已经下载完成，执行播放/阅读操作
      if (state == 4) {
        listener.onActionClick(position, bean.getType());
        //若是下载中，则调用暂停
      } else if (state == 0) {
        listener.onStopDownload(position, bean.getType());
        //其他状态
      } else {
        //请求下载
        onStartDownload(bean, holder);
      }
    });
  }

  @NoDoubleClick
  private void onStartDownload(DownloadBean bean, DownloadVH holder) {
    // Icon 0 resolves to the in-progress image. Only the picture changes; the button's stored
    // state stays as it was until the next bind.
    holder.downloadButton.setIcon(0);
    holder.progressBar.setVisibility(View.VISIBLE);
    holder.stateText.setVisibility(View.VISIBLE);
    holder.stateText.setText(String.format("%s%%", bean.getProgress()));
    // Reached only from the click handler, after its null check on listener.
    listener.onDownloadRequested(bean);
  }

  @NonNull
  @Override
  public DownloadVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new DownloadVH(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_attachment_download, parent, false));
  }

  public void setListener(OnAttachActionListener listener) {
    this.listener = listener;
  }

  public interface OnAttachActionListener {
    void onDownloadRequested(DownloadBean bean);

    void onActionClick(int position, int type);

    void onStopDownload(int position, int type);
  }

  static class DownloadVH extends RecyclerView.ViewHolder {

    TextView nameText, stateText;
    AttachDownloadButton downloadButton;
    ProgressBar progressBar;

    DownloadVH(@NonNull View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.tv_attachment_name);
      stateText = itemView.findViewById(R.id.tv_download_state);
      downloadButton = itemView.findViewById(R.id.btn_download);
      progressBar = itemView.findViewById(R.id.progress_download);
    }
  }
}
