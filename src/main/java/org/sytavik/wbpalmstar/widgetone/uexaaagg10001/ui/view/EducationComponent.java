package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class EducationComponent implements Component {

    private int offset;
    private int screenWidth;

    public EducationComponent(int offset,int screenWidth) {
        this.offset = offset;
        this.screenWidth = screenWidth;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_edu_apply_pass, null);
        TextView titleTv = ll.findViewById(R.id.tv_video_guide1);
        TextView introduceTv = ll.findViewById(R.id.tv_video_guide2);
        // The title's LinearLayout params get the screen width and are set on the root layout, so
        // the overlay spans the screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        layoutParams.width = screenWidth;
        ll.setLayoutParams(layoutParams);

        titleTv.setText(R.string.education_apply_pass);
        introduceTv.setText(R.string.education_apply_pass_introduce);
        return ll;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return offset;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
