/*
 * Hosts the emoji input panel: a pager of emoji pages, a tab strip for picking a page, and topic,
 * photo and publish buttons whose clicks go to an OnEmotionActionListener. The edit text comes
 * from the host through bindEditText and must be set before onViewCreated, which hands it to the
 * EmotionKeyboard and to the shared EmojiInputHelper. onCreateView wires the buttons and
 * onViewCreated builds the keyboard and the pages, while onPause and each button click reset the
 * keyboard.
 */
package sx.map.com.ui.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.emoji.ui.EmojiFragmentPagerAdapter;
import sx.map.com.emoji.ui.HorizontalImageAdapter;
import sx.map.com.emoji.util.EmotionPrefs;
import sx.map.com.emoji.util.EmojiInputHelper;
import sx.map.com.picker.bean.SelectableItem;
import sx.map.com.ui.community.view.emotion.EmotionKeyboard;
import sx.map.com.ui.community.view.emotion.NoHorizontalScrollerViewPager;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class EmotionFragment extends BaseArgsFragment {

    private NoHorizontalScrollerViewPager viewPager;
    /**
     * Created in onViewCreated; onPause, the button handlers and isPanelVisible all use it, so
     * none of them may run before then.
     */
    private EmotionKeyboard emotionPanel;
    /**
     * Preference key that holds the selected tab index; initEmotion resets it to 0 and each tab
     * click reads it back.
     */
    private static final String CURRENT_POSITION_KEY = "CURRENT_POSITION_FLAG";
    private int currentPosition = 0;
    private HorizontalImageAdapter emotionAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private EditText editText;
    private OnEmotionActionListener listener;

    /**
     * When hideTopic is true, the topic button and its divider line are hidden.
     */
    public static EmotionFragment newInstance(boolean hideTopic) {
        Bundle args = new Bundle();
        args.putBoolean("hide_topic", hideTopic);
        EmotionFragment fragment = new EmotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pager gets one page, the emoji map fragment of type 1 from the factory; fragments is
     * cleared first so that a repeated call does not stack pages.
     */
    private void initPagerAdapter() {
        EmotionMapFragment emotionMapFragment = (EmotionMapFragment) EmotionMapFragmentFactory.getInstance().createFragment(1);
        fragments.clear();
        fragments.add(emotionMapFragment);
        EmojiFragmentPagerAdapter pagerAdapter = new EmojiFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Only the EditText is kept; call this before the view is created, since onViewCreated passes
     * the EditText to the keyboard and to EmojiInputHelper.
     */
    public void bindEditText(View contentView, EditText editText) {
        this.editText = editText;
    }


    protected void initEmotion() {
        initPagerAdapter();
        // Makes one tab per pager page with index 0 selected, and any further page would get a
        // plus icon and a numbered label; with the single page built above, the strip holds one
        // tab.
        final List<SelectableItem> list = new ArrayList<>();
        for (int index = 0; index < fragments.size(); index++) {
            if (index == 0) {
                SelectableItem item = new SelectableItem();
                item.drawable = getResources().getDrawable(R.mipmap.ic_emotion);
                item.text = "经典笑脸";
                item.selected = true;
                list.add(item);
            } else {
                SelectableItem item = new SelectableItem();
                item.drawable = getResources().getDrawable(R.drawable.ic_plus);
                item.text = "其他笑脸" + index;
                item.selected = false;
                list.add(item);
            }
        }
        currentPosition = 0;
        EmotionPrefs.putInt(getActivity(), CURRENT_POSITION_KEY, currentPosition);
        emotionAdapter = new HorizontalImageAdapter(getActivity(), list);
        emotionAdapter.setListener(new HorizontalImageAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View item, int position, List<SelectableItem> data) {
                // The previous tab comes from preferences rather than the field: clicking tab 2
                // while tab 0 is stored deselects 0, selects 2, stores 2, redraws only those two
                // rows and jumps the pager to page 2 without animation.
                int previousPosition = EmotionPrefs.getInt(getActivity(), CURRENT_POSITION_KEY, 0);
                data.get(previousPosition).selected = false;
                currentPosition = position;
                data.get(currentPosition).selected = true;
                EmotionPrefs.putInt(getActivity(), CURRENT_POSITION_KEY, currentPosition);
                emotionAdapter.notifyItemChanged(previousPosition);
                emotionAdapter.notifyItemChanged(currentPosition);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View item, int position, List<SelectableItem> data) {

            }
        });
    }

    protected void initViews(View contentView) {
        Bundle args = getArguments();
        boolean hideTopic = false;
        if (args != null) {
            hideTopic = args.getBoolean("hide_topic");
        }
        viewPager = contentView.findViewById(R.id.vp_emotionview_layout);
        TextView publish = contentView.findViewById(R.id.tv_publish);
        TextView topic = contentView.findViewById(R.id.tv_topic);
        ImageView photo = contentView.findViewById(R.id.iv_photo);
        View topic_line = contentView.findViewById(R.id.topic_line);
        // The topic click listener is set only when the topic button is shown.
        if (hideTopic) {
            topic.setVisibility(View.GONE);
            topic_line.setVisibility(View.GONE);
        } else {
            topic.setVisibility(View.VISIBLE);
            topic_line.setVisibility(View.VISIBLE);
            // Each button notifies the listener first and then resets the keyboard; with no
            // listener set, a click does nothing.
            topic.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onTopicClick();
                        emotionPanel.resetKeyboard();
                    }
                }
            });
        }
        // Publish gets a solid yellow background with a 4dp corner radius converted to pixels.
        ShapeBackgroundUtils.setSolidRoundedBackground(publish, ContextCompat.getColor(getContext(), R.color.yellow),
                DensityUtils.dp2px(getContext(), 4.0F));
        publish.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onPublishClick();
                    emotionPanel.resetKeyboard();
                }
            }
        });
        photo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick();
                    emotionPanel.resetKeyboard();
                }
            }
        });
    }

    public boolean isPanelVisible() {
        return emotionPanel.onBackPressed();
    }

    public void setListener(OnEmotionActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        initViews(rootView);
        return rootView;
    }

    public interface OnEmotionActionListener {
        void onTopicClick();

        void onPublishClick();

        void onPhotoClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the EmojiInputHelper singleton that onViewCreated gave the edit text.
        EmojiInputHelper.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        emotionPanel.resetKeyboard();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView is the root that onCreateView returned, so these lookups find views in this
        // fragment's own layout.
        emotionPanel = EmotionKeyboard.with(getActivity())
                .setEmotionView(getView().findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .bindEditText(editText)//绑定编辑框获取内容
                .bindToggleView(getView().findViewById(R.id.iv_emotion))//绑定表情开关
                .setAdjustResize();
        initEmotion();
        // The same singleton supplies the click listener on each emoji grid in EmotionMapFragment.
        EmojiInputHelper.getInstance().setEditText(editText);
        emotionPanel.bindEditText(editText);
    }
}
