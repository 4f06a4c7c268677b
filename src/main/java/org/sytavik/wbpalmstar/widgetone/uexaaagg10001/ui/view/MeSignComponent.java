/*
 * A guide-view Component for one highlight step. It gives fixed anchor and fit codes, the
 * horizontal offset passed to the constructor, and no vertical offset. getView inflates the
 * tooltip layout and chooses the texts by isSign. In sign mode it gives the spacer view a tenth of
 * the screen height, and otherwise it hides the spacer. The tooltip is sized to the screen width
 * passed in.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class MeSignComponent implements Component {
    private int screenWidth;
    private int screenHeight;
    private boolean isSign;
    private int offset;

    public MeSignComponent(int screenWidth,int screenHeight, boolean isSign,int offset) {
        super();
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
        this.isSign=isSign;
        this.offset=offset;
    }


    @Override
    public int getAnchor() {
        // A fixed code passed to the guideview library. getFitPosition likewise returns a fixed
        // code.
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // Logs the stored values and returns the offset unchanged.
        LogUtils.log("screenwith="+screenWidth+"offset="+offset);
        return offset;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_me_sign_view, null);
        View view=ll.findViewById(R.id.view);
        LinearLayout.LayoutParams rlParams=null;
        rlParams=(LinearLayout.LayoutParams)view.getLayoutParams();
        TextView tv1=(TextView)ll.findViewById(R.id.tv_device_guide1);
        LinearLayout.LayoutParams layoutParams=null;
        layoutParams=(LinearLayout.LayoutParams)tv1.getLayoutParams();
        // layoutParams is tv1's own params object, so widening it also widens tv1 to screenWidth.
        layoutParams.width=screenWidth;
        ll.setLayoutParams(layoutParams);
        TextView tv2=(TextView)ll.findViewById(R.id.tv_device_guide2);
        if(isSign){
            // The spacer gets a tenth of the screen, for example 192 px on a 1920 px screen.
            rlParams.height=screenHeight/10;
            tv1.setText(R.string.component_title_my_sign);
            tv2.setText(R.string.component_title_my_sign_introduce);
        }else{
            view.setVisibility(View.GONE);
            tv1.setText(R.string.component_title_my_love);
            tv2.setText(R.string.component_title_my_love_introduce);
        }
        // ll gets its own LayoutParams sized like tv1's, so the spacer height (screenHeight/10)
        // applies only to the spacer view.
        ll.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height));
        return ll;
    }

}
