/*
 * Fills a schedule grid from a flat list of Course cells, choosing each cell's text from its date
 * and index. The corner cell (date 0, index 0) shows today's month and day. The header column
 * (date 0) shows the index, and the header row (index 0) shows a day label from RES. Every other
 * cell shows the course name, or a plus sign when the name is empty.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Course;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder> {

	private Context mContext;
	public List<Course> mCourses;

	public ScheduleAdapter(Context context, List<Course> courses) {
		this.mContext = context;
		this.mCourses = courses;
	}

	/**
	 * Holds day labels for date values 1 to 5. A date outside that range throws
	 * ArrayIndexOutOfBoundsException in onBindViewHolder.
	 */
	public final int[] RES = {R.string.one, R.string.two, R.string.three, R.string.four, R.string.five};

	@Override
	public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ScheduleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_single_textview, parent, false));
	}

	@Override
	public void onBindViewHolder(ScheduleHolder holder, int position) {
		Course course = mCourses.get(position);
		if (course.date == 0) {
			if (course.index == 0) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				// Calendar.MONTH counts from 0, so one is added: a date in March gives 2 + 1 = 3.
				holder.label.setText(String.format(Locale.getDefault(), mContext.getString(R.string.mm_dd_format), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
			} else {
				holder.label.setText(String.valueOf(course.index));
			}
		} else {
			if (course.index == 0) {
				// For example, date 3 selects RES[2], the third label.
				holder.label.setText(RES[course.date-1]);
			} else {
				holder.label.setText(TextUtils.isEmpty(course.course) ? "+" : course.course);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mCourses.size();
	}

	public class ScheduleHolder extends RecyclerView.ViewHolder {
		// bound by ScheduleAdapter$ScheduleHolder$$ViewBinder
		TextView label;

		public ScheduleHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
