/*
 * Supplies one page of an emoji grid: each emoji name becomes a square ImageView, and one extra
 * cell after the last emoji shows a backspace icon. Click handling lives in EmojiInputHelper,
 * which relies on that backspace cell sitting at getCount() - 1.
 */
package sx.map.com.emoji.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.emoji.util.EmojiResources;

/**
 * 聊天表情GridView中的每一项表情
 * 
 */
public class EmojiGridAdapter extends BaseAdapter {
	private Context context;
    private List<String> emojis;
    private int itemSize;

    private int emojiType;

    public EmojiGridAdapter(Context context, List<String> emojis, int itemSize,int emojiType) {
    	this.context = context;
        this.emojis = emojis;
        this.itemSize = itemSize;
        this.emojiType = emojiType;
	}

	@Override
	public String getItem(int position) {
		// Indexes emojis directly, so calling it for the backspace position is out of range for
		// the list; callers check for the last position first.
		return emojis.get(position);
	}

	@Override
	public int getCount() {
		return emojis.size() + 1;	//最后一项为退格键，所以要+1
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView emojiImg = new ImageView(context);
		// The padding is an eighth of the cell on each side, so a 96 px cell leaves a 72 px image
		// area.
		emojiImg.setPadding(itemSize/8, itemSize/8, itemSize/8, itemSize/8);
		emojiImg.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        if (position == getCount()-1) { //当为最后一项时，即退格键，放入退格键的图片
        	emojiImg.setImageResource(R.drawable.compose_emotion_delete);
        } else {
        	 String emoji = emojis.get(position);
        	emojiImg.setImageResource(EmojiResources.getEmojiResId(emojiType,emoji));
        }
		
		return emojiImg;
	}

}
