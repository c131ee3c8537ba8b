/*
 * Binds the topic detail activity's refresh layout, list, header texts and header container from
 * its layout. On unbind it clears all seven fields, once only, throwing on a second call.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class TopicSquareDetailActivity_ViewBinding implements Unbinder {
  private TopicSquareDetailActivity target;

  @UiThread
  public TopicSquareDetailActivity_ViewBinding(TopicSquareDetailActivity target) {
    // Looks views up in the window's decor view, so binding must follow setting the content
    // layout; any missing required view fails the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSquareDetailActivity_ViewBinding(TopicSquareDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.articles = Utils.findRequiredViewAsType(source, R.id.tv_articles, "field 'articles'", TextView.class);
    target.pageViews = Utils.findRequiredViewAsType(source, R.id.tv_page_views, "field 'pageViews'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'introduction'", TextView.class);
    // The header container is bound as a plain View, since the activity only toggles its
    // visibility.
    target.container = Utils.findRequiredView(source, R.id.rl_topic, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSquareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind hits the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.title = null;
    target.articles = null;
    target.pageViews = null;
    target.introduction = null;
    target.container = null;
  }
}
