/*
 * A guide-view Component for the listening step. It uses fixed anchor and fit codes, the
 * horizontal offset passed to the constructor, and a vertical offset of 30. getView fills the
 * video guide layout with the listener title and introduction strings.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class MyAudioComponent implements Component {

    int offset;
    public MyAudioComponent(int offset) {
        super();
        this.offset=offset;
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
        // Logs the stored offset and returns it unchanged.
        LogUtils.log("offset="+offset);
        return offset;
    }

    @Override
    public int getYOffset() {
        return 30;
    }

    @Override
    public View getView(LayoutInflater inflater) {

        // Reuses the video guide layout. Only the two strings set below differ from the other
        // components.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.home_video_guide_view, null);
        TextView tv1=(TextView)ll.findViewById(R.id.tv_video_guide1);
        TextView tv2=(TextView)ll.findViewById(R.id.tv_video_guide2);
        tv1.setText(R.string.component_title_listener);
        tv2.setText(R.string.component_title_listener_introduce);
        return ll;
    }

}
