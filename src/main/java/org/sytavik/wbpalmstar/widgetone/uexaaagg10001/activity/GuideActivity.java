/*
 * Two-page guide shown in a ViewPager, with a row of dot indicators that follows the selected
 * page. The guide ends in one of two ways: the "next" button on the last page, or a fast leftward
 * fling while on that page. Both paths meet in finishGuide, which stores a preference value, opens
 * the login route and closes the activity. The RES, TEXTRES and indicators arrays are indexed by
 * the same page position, so their lengths must match.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class GuideActivity extends BaseActivity {
	private final int RES [] = new int[]{
		R.drawable.boot_page1,
		R.drawable.boot_page2,
	};
	/**
	 * Row i holds the two text ids shown on the page whose image is RES[i].
	 */
	private final int TEXTRES[][] = new int[][]{
		{
			R.string.guide_1_1,
			R.string.guide_1_2
		},
		{
			R.string.guide_2_1,
			R.string.guide_2_2
		}
	};
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override public void onClick(View view) {
			finishGuide();
		}
	};
	private ViewGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = (ViewGroup) findViewById(R.id.start_viewGroup);
		// Sized 2 to match RES, because both the loop below and onPageSelected index it by page
		// position.
		final ImageView[] indicators = new ImageView[2];
		for (int i = 0; i < RES.length; i++) {
			ImageView imageView = new ImageView(getContext());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.dip2px(getContext(), 8), ScreenUtils
					.dip2px(getContext(), 8));
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(R.drawable.indicator_guide);
			// Only the first dot starts selected, since the pager opens on page 0.
			if (i == 0) {
				imageView.setSelected(true);
			}
			indicators[i] = imageView;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
					.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = ScreenUtils.dip2px(getContext(), 5);
			lp.rightMargin = ScreenUtils.dip2px(getContext(), 5);
			group.addView(imageView, lp);
		}

		final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override public int getCount() {
				return RES.length;
			}

			@Override public Object instantiateItem(ViewGroup container, int position) {
				// Inflated without a parent and added by hand below. The returned view is also the
				// key object that isViewFromObject compares against.
				View inflate = LayoutInflater.from(getContext()).inflate(R.layout.login_item_image, null, false);
				ImageView imageView = (ImageView) inflate.findViewById(R.id.icon);
				imageView.setBackgroundResource(RES[position]);
				TextView tvGuide1 = (TextView) inflate.findViewById(R.id.tv_guide1);
				TextView tvGuide2 = (TextView) inflate.findViewById(R.id.tv_guide2);
				tvGuide1.setText(TEXTRES[position][0]);
				tvGuide2.setText(TEXTRES[position][1]);
				View next = inflate.findViewById(R.id.next);
				// The button is shown and clickable only on the last page (position 1 of 2). On
				// earlier pages it is hidden and its listener is cleared.
				if (next != null) {
					if (position != RES.length - 1) {
						next.setVisibility(View.GONE);
						next.setOnClickListener(null);
					} else {
						next.setVisibility(View.VISIBLE);
						next.setOnClickListener(listener);
					}
				}
				container.addView(inflate);
				return inflate;
			}

			@Override public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			// One tracker serves this listener for the activity's life. After it is recycled,
			// finished stops it from being used again.
			private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
			private boolean finished = false;

			// A fast swipe to the left on the last page ends the guide
			@Override public boolean onTouch(View view, MotionEvent event) {
				// Movement is tracked only on the last page (getCount() - 1 = 1).
				if (!finished && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
					mVelocityTracker.addMovement(event);
					// Velocity is in pixels per 500 ms, and negative values mean leftward motion.
					mVelocityTracker.computeCurrentVelocity(500);
					float xVelocity = mVelocityTracker.getXVelocity();
					LogUtils.log("------------横向滑动速度： " + xVelocity);
					// On a 1080 px screen, the finger must move left faster than 1080 px per half
					// second to end the guide.
					if (xVelocity < -ScreenUtils.getScreenWidth(getContext())) {
						mVelocityTracker.recycle();
						finished = true;
						finishGuide();
						// Consumes the event so the pager does not also scroll.
						return true;
					}
				}
				// Returning false lets the pager handle the touch as usual.
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrollStateChanged(int state) {

			}

			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override public void onPageSelected(int position) {
				// Exactly one dot, the one at the new position, is left selected.
				for (int i = 0; i < indicators.length; i++) {
					if (i == position) {
						indicators[i].setSelected(true);
					} else {
						indicators[i].setSelected(false);
					}
				}
			}
		});
	}

	private void finishGuide() {
		// Both exit paths run this method, so the preference is written whichever way the guide
		// ends.
		SpUtils.getDefault(getContext()).putInt("LAST_VERSION_SHOW_GUIDER", 10);
		open("SecurityGuard://login");
		finish();
	}

	@Override public int getLayoutId() {
		return R.layout.login_act_guide;
	}

	@Override public boolean hasLogined() {
		return false;
	}
}
