/*
 * Pages a ViewPager through a list of prebuilt GridViews. instantiateItem adds the page view
 * itself to the container and returns it as the page key, which is why isViewFromObject can
 * compare by identity. destroyItem removes that same view, and the container is cast to ViewPager,
 * so it must be one.
 */
package sx.map.com.emoji.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 聊天表情ViewPager适配器
 * 
 */
public class EmojiPagerAdapter extends PagerAdapter {

	private List<GridView> pages;
	
	public EmojiPagerAdapter(List<GridView> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 ((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    ((ViewPager) container).addView(pages.get(position));  
        return pages.get(position); 
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	

}
