package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Guide shown once below the relation list of the add-device screen, as wide as the screen.
 */
public class AddDeviceComponent implements Component {
    private final int screenWidth;
    private final Context context;

    public AddDeviceComponent(int screenWidth, int targetHeight, Context context) {
        this.screenWidth = screenWidth;
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.home_video_guide_view, null);
        TextView tv1 = (TextView) ll.findViewById(R.id.tv_video_guide1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv1.getLayoutParams();
        layoutParams.width = screenWidth;
        ll.setLayoutParams(layoutParams);
        tv1.setText(context.getString(R.string.component_title_relation));
        ((TextView) ll.findViewById(R.id.tv_video_guide2)).setText(context.getString(R.string.component_title_relation_introduce));
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
