/*
 * Shows a dialog with three rows for the standard, satellite and traffic map types, placed near
 * the top of the screen, and reports the chosen type to a listener. getFragment stores the
 * starting type and the listener. onCreateView inflates the layout, positions the window, wires
 * the rows and checks the row that matches the starting type. setCheckedView checks one row,
 * unchecks the others, and turns that row's index in mRLs into a type code through MAP_TYPES, so
 * the two arrays must stay in the same order.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.IMapTypeChangedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.RelativeLayoutEx;

public class MapTypeSelectFragment extends BaseDialogFragment implements View.OnClickListener{

    public static final  int    MAP_TYPE_STANDARD = 0;     // 普通地图
    public static final  int    MAP_TYPE_SATELLITE= 1;     // 卫星地图
    public static final  int    MAP_TYPE_TRAFFIC  = 2;     // 实时路况图

    /**
     * Indexed in step with mRLs, so index 1 (the rlReal row) maps to MAP_TYPE_SATELLITE.
     */
    private static final int [] MAP_TYPES = new int []{ MAP_TYPE_STANDARD, MAP_TYPE_SATELLITE, MAP_TYPE_TRAFFIC };

    /**
     * Read only in onCreateView to choose the first checked row, so setType must be called before
     * the view is created to have any effect.
     */
    private int mType;
    private RelativeLayoutEx [] mRLs;

    /**
     * May be null, in which case selections are not reported.
     */
    private IMapTypeChangedListener listener;

    public static MapTypeSelectFragment getFragment(int mapType, IMapTypeChangedListener l) {
        MapTypeSelectFragment fg = new MapTypeSelectFragment();
        fg.mType = mapType;
        fg.listener = l;
        return fg;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map_type, container, false);

        Window dialogWindow = getDialog().getWindow();
        // A transparent background lets the layout's own shape show, and TOP gravity with
        // verticalMargin 0.2f puts the dialog about a fifth of the window height below the top,
        // centred horizontally.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.verticalMargin = 0.2f;
        dialogWindow.setAttributes(lp);  

        RelativeLayoutEx rlStandard  = (RelativeLayoutEx) view.findViewById(R.id.map_type_rl_standard);
        RelativeLayoutEx rlReal      = (RelativeLayoutEx) view.findViewById(R.id.map_type_rl_real);
        RelativeLayoutEx rlTraffic   = (RelativeLayoutEx) view.findViewById(R.id.map_type_rl_traffic);
        View close     = view.findViewById(R.id.map_type_btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapTypeSelectFragment.this.dismiss();
            }
        });

        // Order must match MAP_TYPES: standard, satellite, traffic.
        mRLs = new RelativeLayoutEx[] {rlStandard, rlReal, rlTraffic};

        rlStandard.setOnClickListener(this);
        rlReal.setOnClickListener(this);
        rlTraffic.setOnClickListener(this);

        // An unknown type, such as 5, falls through to default and checks the standard row.
        // Because setCheckedView notifies the listener, building the view also reports the
        // starting type once.
        switch (mType) {
            case MAP_TYPE_SATELLITE:
                setCheckedView(rlReal);
                break;
            case MAP_TYPE_TRAFFIC:
                setCheckedView(rlTraffic);
                break;
            case MAP_TYPE_STANDARD:
            default:
                setCheckedView(rlStandard);
                break;
        }

        return view;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * The row's position in mRLs decides the reported type. For example, rlTraffic at index 2
     * reports MAP_TYPES[2], which is MAP_TYPE_TRAFFIC, and a row not found in mRLs leaves the
     * index at 0, so standard is reported. mRLs is only set in onCreateView, so this must not run
     * before then.
     */
    public void setCheckedView(RelativeLayoutEx checked) {
        checked.setChecked(true);
        int checkedIndex = 0;
        for (int i=0, len=mRLs.length; i<len; i++) {
            RelativeLayoutEx rl = mRLs[i];
            if (rl != checked) {
                rl.setChecked(false);
            } else {
                checkedIndex = i;
            }
        }
        if (listener != null) {
            listener.onMapTypeSelected(MAP_TYPES[checkedIndex]);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three rows use this fragment as their click listener, so the cast holds. The
        // close button has its own listener.
        setCheckedView((RelativeLayoutEx)v);
    }

}
