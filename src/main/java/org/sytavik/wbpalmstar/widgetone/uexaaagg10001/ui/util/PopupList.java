package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A long press on a RecyclerView item shows a small bar of choices where the finger is. A tap on a
 * choice closes the bar and reports the item view, the choice's index and the item's position.
 */
public class PopupList {
    private Context mContext;
    private List<String> mPopupItemList;
    private OnPopupListClickListener mListener;
    private PopupWindow mPopupWindow;

    public void init(Context context, final RecyclerView indexView, List<String> popupItemList, OnPopupListClickListener listener) {
        mContext = context;
        mPopupItemList = popupItemList;
        mListener = listener;
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = indexView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    show(indexView, child, indexView.getChildAdapterPosition(child), (int) e.getRawX(), (int) e.getRawY());
                }
            }
        });
        indexView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    private void show(View anchor, final View contextView, final int position, int rawX, int rawY) {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setBackgroundColor(0xCC000000);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPopupItemList.size(); i++) {
            final int index = i;
            TextView item = new TextView(mContext);
            item.setText(mPopupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (mListener != null) {
                        mListener.onPopupListClick(contextView, index, position);
                    }
                }
            });
            bar.addView(item);
        }
        mPopupWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, rawX, rawY);
    }

    public interface OnPopupListClickListener {
        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
