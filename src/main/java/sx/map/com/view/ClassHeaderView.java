/*
 * Header bar for a class schedule screen: a continue-watching button, a sort icon and a title that
 * opens a two-column popup grid of schedules. setSchedules fills a shared schedule list, resets
 * the selection to the first entry and reports it. The popup's adapter reads that same list and
 * the selected index, and tapping a grid item updates the selection and notifies the
 * HeaderListener. Each button goes through the listener, so without one set the clicks do nothing.
 * The popup and its adapter are built lazily on the first title tap.
 */
package sx.map.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.study.ICourse;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.Schedule;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.DensityUtils;

public class ClassHeaderView extends LinearLayout
{
	public interface HeaderListener
	{
		void onSortClick();

		void onContinueClick(WatchRecord record);

		/**
		 * Receives a null schedule when the index has no entry, for example after an empty list is
		 * set.
		 */
		void onItemSelected(int index, @Nullable Schedule schedule);
	}

	private final TextView continueVideoView;
	private final ImageView sortIcon;
	private final TextView groupIndexView;
	/**
	 * This one list instance is passed to the popup adapter, so it is cleared and refilled in
	 * place, never replaced.
	 */
	private final List<Schedule> schedules = new ArrayList<>();
	@ICourse.CLASS_TYPE
	private int classType = 12;
	/**
	 * The position highlighted in the popup grid, read by the adapter when it binds each cell.
	 */
	private int selectedIndex;
	@Nullable
	private HeaderListener listener;
	@Nullable
	private WatchRecord lastWatch;
	private BaseRecyclerAdapter<Schedule> adapter;
	private GroupPopup popup;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	public ClassHeaderView(@NonNull Context context)
	{
		this(context, null);
	}

	public ClassHeaderView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ClassHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);

		View menuView = LayoutInflater.from(context).inflate(R.layout.layout_class_header, this, true);
		continueVideoView = menuView.findViewById(R.id.tv_continue_last_video);
		sortIcon = menuView.findViewById(R.id.iv_sort);
		groupIndexView = menuView.findViewById(R.id.tv_group_index);

		continueVideoView.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (listener != null && lastWatch != null)
				{
					listener.onContinueClick(lastWatch);
				}
			}
		});

		sortIcon.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (listener != null)
				{
					listener.onSortClick();
				}
			}
		});

		groupIndexView.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (listener != null)
				{
					showGroupPopup();
				}
			}
		});
	}

	private void notifySelected(int index)
	{
		if (listener == null) return;
		// Guards against empty lists and out-of-range indexes by passing null instead.
		Schedule schedule = !schedules.isEmpty() && index < schedules.size() ? schedules.get(index) : null;
		listener.onItemSelected(index, schedule);
	}

	@Nullable
	private String formatTitle(@Nullable Schedule schedule)
	{
		String title = null;
		if (schedule != null)
		{
			// Class type 11 shows the exam time, and any other type shows the live start time,
			// both formatted as a yyyy-MM-dd date.
			title = classType == 11
					? String.format("%s 开课", dateFormat.format(new Date(schedule.examTime)))
					: String.format("%s 开课", dateFormat.format(new Date(schedule.liveStartTime)));
		}
		return title;
	}

	private void showGroupPopup()
	{
		if (popup == null)
		{
			popup = new GroupPopup(getContext());
			popup.setOutsideTouchable(true);
		}
		// Repeated taps while the popup is open do not show it again.
		if (!popup.isShowing())
		{
			popup.showAsDropDown(this);
		}
	}

	public void updateTitle(@Nullable Schedule schedule)
	{
		// Other class types keep whatever title text was already there.
		if (classType == 12 || classType == 11)
		{
			groupIndexView.setText(formatTitle(schedule));
		}
	}

	public void setSchedules(@ICourse.CLASS_TYPE int classType, @Nullable List<Schedule> schedules)
	{
		this.classType = classType;
		this.schedules.clear();
		if (schedules != null)
		{
			this.schedules.addAll(schedules);
		}

		// Class type 13 hides the sort icon and the title even when schedules exist.
		if (this.schedules.isEmpty() || classType == 13)
		{
			sortIcon.setVisibility(GONE);
			groupIndexView.setVisibility(GONE);
		}
		else
		{
			sortIcon.setVisibility(VISIBLE);
			groupIndexView.setVisibility(VISIBLE);
		}

		// Resets to the first schedule and reports it even when the list is empty, in which case
		// the listener gets index 0 with a null schedule.
		selectedIndex = 0;
		// The adapter exists only once the popup has been opened.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		notifySelected(0);
	}

	public void setLastWatchData(WatchRecord watchRecord)
	{
		// Clearing the record first resets the watch status of the course in the previous record
		// to 0.
		if (watchRecord == null)
		{
			if (lastWatch != null)
			{
				lastWatch.liveCourse.setWatchCurrentDutyScheduleStatus(0);
			}
		}
		this.lastWatch = watchRecord;
		continueVideoView.setVisibility(this.lastWatch == null ? GONE : VISIBLE);
	}

	public void setListener(HeaderListener listener)
	{
		this.listener = listener;
	}

	class GroupPopup extends PopupWindow
	{
		@SuppressLint("InflateParams")
		public GroupPopup(Context context)
		{
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);

			View contentView = LayoutInflater.from(context).inflate(R.layout.layout_group_selector_pop, null);
			setContentView(contentView);
			// A tap on the popup background closes it.
			contentView.setOnClickListener(v -> dismiss());

			MaxHeightRecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
			recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
			recyclerView.setMaxHeight(DensityUtils.dp2px(context, 300.0F));
			me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

			final int spacing = DensityUtils.dp2px(context, 12.0F);
			recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
				{
					outRect.left = spacing;
					// Positions 0 and 1 form the first row of the two-column grid, so only later
					// rows get top spacing.
					if (parent.getChildAdapterPosition(view) > 1)
					{
						outRect.top = spacing;
					}
				}
			});

			adapter = new BaseRecyclerAdapter<Schedule>(context, R.layout.item_text, schedules)
			{
				@Override
				public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position)
				{
					Schedule schedule = this.data.get(position);
					TextView itemView = (TextView) holder.itemView;

					itemView.setText(formatTitle(schedule));
					itemView.setSelected(position == selectedIndex);
					itemView.setOnClickListener(new DebouncedClickListener() {
						@Override
						public void onSingleClick(View v) {
							// Selecting the current item again only closes the popup and sends no
							// notification.
							if (selectedIndex != position)
							{
								selectedIndex = position;
								adapter.notifyDataSetChanged();
								notifySelected(position);
							}
							GroupPopup.this.dismiss();
						}
					});
				}
			};
			recyclerView.setAdapter(adapter);
		}
	}

	/**
	 * Pairs a live course with a position, which is passed to onContinueClick.
	 */
	public static class WatchRecord
	{
		public LiveCourseBean liveCourse;
		public int position;

		public WatchRecord(LiveCourseBean liveCourse, int position)
		{
			this.liveCourse = liveCourse;
			this.position = position;
		}
	}
}
