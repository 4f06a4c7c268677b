package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.EmotionUtils;

/**
 * One page of the emoji grid: a square cell of itemWidth per emotion name, showing the drawable
 * EmotionUtils names for it (none when the name has no image).
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotionNames;
    private int itemWidth;
    private int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    @Override
    public int getCount() {
        return emotionNames.size();
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        String imgName = EmotionUtils.getImgByName(emotionMapType, getItem(position));
        int resId = imgName == null || imgName.isEmpty() ? 0
                : context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        iv.setImageResource(resId);
        return iv;
    }
}
