/*
 * A guide-view Component for the personal info step. It uses fixed anchor and fit codes and zero
 * offsets. getView fills the video guide layout with the "my" title and introduction, and sizes it
 * to the screen width passed in.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PersonInfoComponent implements Component {
    private int screenWidth;

    public PersonInfoComponent(int screenWidth) {
        super();
        this.screenWidth=screenWidth;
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

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.home_video_guide_view, null);
        TextView tv1=(TextView)ll.findViewById(R.id.tv_video_guide1);
        LinearLayout.LayoutParams layoutParams=null;
        layoutParams=(LinearLayout.LayoutParams)tv1.getLayoutParams();
        // tv1's own params object is widened to screenWidth and then set on the whole layout, so
        // tv1 and its container share one params instance.
        layoutParams.width=screenWidth;
        ll.setLayoutParams(layoutParams);
        TextView tv2=(TextView)ll.findViewById(R.id.tv_video_guide2);
        tv1.setText(R.string.component_title_my);
        tv2.setText(R.string.component_title_my_introduce);
        return ll;
    }

}
