/*
 * Lays out a label with up to four optional images around it, inflated from view_block into a
 * ripple-capable RelativeLayout. The three-argument constructor sizes the images from the screen,
 * inflates the layout, finds the child views and hands the styled attributes to initTypedArray.
 * initTypedArray writes to those children, so it must run after they are looked up. It first
 * records every attribute present into fields, then applies the text settings and sizes or hides
 * each image, so a width or height attribute reaches every image wherever it appears in the XML.
 */
package com.galtenix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenix.ui.R;
import com.galtenix.ui.ripple.widget.RelativeLayout;

public class BlockView extends RelativeLayout {
    /**
     * Label text; stays empty unless block_name is set in XML.
     */
    private String block_name = "";
    private TextView tv_block_name;
    private ImageView iv_drawable_top;
    private ImageView iv_drawable_bottom;
    private ImageView iv_drawable_left;
    private ImageView iv_drawable_right;
    private float textSize = 14f;
    private float paddingLeft = 0;
    private float paddingRight = 0;
    private float paddingTop = 0;
    private float paddingBottom = 0;
    /**
     * Set true in initTypedArray when the matching drawable attribute is present; the final pass
     * uses these to size and show that side's image or set it to GONE.
     */
    private boolean isLeft = false;
    private boolean isRight = false;
    private boolean isTop = false;
    private boolean isBottom = false;
    /**
     * Replaced in the constructor by the screen-based size, then by block_drawableWidth/Height if
     * those are given.
     */
    private float image_width = 100f;
    private float image_height = 100f;
    private int textColor = Color.parseColor("#000000");
    private float drawPadding = 10f;

    public BlockView(Context context) {
        this(context, null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does all the setup; the shorter constructors forward here with null attrs and style 0.
     */
    public BlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Default image size: a twentieth of the shorter screen side (integer division)
        float image = (outMetrics.widthPixels < outMetrics.heightPixels ? outMetrics.widthPixels
                : outMetrics.heightPixels) / 20;
        // Example: on a 1080×1920 screen the shorter side is 1080, so both sizes become 54 px and
        // drawPadding 5.4.
        image_width = image;
        image_height = image;
        drawPadding = image_width / 10;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_block, this);


        tv_block_name = (TextView) findViewById(R.id.block_name);
        iv_drawable_top = (ImageView) findViewById(R.id.drawableTop);
        iv_drawable_bottom = (ImageView) findViewById(R.id.drawableBottom);
        iv_drawable_left = (ImageView) findViewById(R.id.drawableLeft);
        iv_drawable_right = (ImageView) findViewById(R.id.drawableRight);
        // Reads BlockView attributes with defStyleAttr as the default style; the array is recycled
        // at the end of initTypedArray.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlockView, defStyleAttr, 0);
        initTypedArray(a);
    }

    private void initTypedArray(TypedArray a) {
        int n = a.getIndexCount();
        // Visits only attributes actually set, so any attribute not set keeps its field default.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.BlockView_block_name) {
                block_name = a.getString(attr);
            } else if (attr == R.styleable.BlockView_block_drawableBottom) {
                // The drawable becomes the ImageView background, so it fills whatever size the
                // final pass gives the view.
                iv_drawable_bottom.setBackgroundResource(a.getResourceId(attr, 0));
                iv_drawable_bottom.setVisibility(VISIBLE);
                isBottom = true;
            } else if (attr == R.styleable.BlockView_block_textSize) {
                // Read as a plain float and applied in sp below, e.g. 16 gives 16sp.
                textSize = a.getFloat(attr, 14f);
            } else if (attr == R.styleable.BlockView_block_drawableTop) {
                iv_drawable_top.setBackgroundResource(a.getResourceId(attr, 0));
                iv_drawable_top.setVisibility(VISIBLE);
                isTop = true;
            } else if (attr == R.styleable.BlockView_block_drawableLeft) {
                iv_drawable_left.setBackgroundResource(a.getResourceId(attr, 0));
                iv_drawable_left.setVisibility(VISIBLE);
                isLeft = true;
            } else if (attr == R.styleable.BlockView_block_drawableRight) {
                iv_drawable_right.setBackgroundResource(a.getResourceId(attr, 0));
                iv_drawable_right.setVisibility(VISIBLE);
                isRight = true;
            } else if (attr == R.styleable.BlockView_block_drawableHeight) {
                // getDimension converts to pixels, e.g. 48dp on a density-3 screen gives 144.
                image_height = a.getDimension(attr, 100);
            } else if (attr == R.styleable.BlockView_block_drawableWidth) {
                image_width = a.getDimension(attr, 100);
            } else if (attr == R.styleable.BlockView_block_textColor) {
                textColor = a.getColor(attr, Color.BLACK);
            }


        }
        // Applied only after the loop so that every attribute has been read first.
        tv_block_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv_block_name.setText(block_name);
        tv_block_name.setTextColor(textColor);
        // Each side follows the same rule: with a drawable, its LayoutParams get the shared image
        // size truncated to whole pixels and it is shown; without one it is GONE and takes no
        // space.
        if (isLeft) {
            // The cast requires this image's parent in view_block to be a RelativeLayout.
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) iv_drawable_left.getLayoutParams();
            layoutParams.width = (int) image_width;
            layoutParams.height = (int) image_height;
            iv_drawable_left.setLayoutParams(layoutParams);
            iv_drawable_left.setVisibility(VISIBLE);
        } else {
            iv_drawable_left.setVisibility(GONE);
        }
        if (isTop) {
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) iv_drawable_top.getLayoutParams();
            layoutParams.width = (int) image_width;
            layoutParams.height = (int) image_height;
            iv_drawable_top.setLayoutParams(layoutParams);
            iv_drawable_top.setVisibility(VISIBLE);
        } else
            iv_drawable_top.setVisibility(GONE);
        if (isBottom) {
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) iv_drawable_bottom.getLayoutParams();
            layoutParams.width = (int) image_width;
            layoutParams.height = (int) image_height;
            iv_drawable_bottom.setLayoutParams(layoutParams);
            iv_drawable_bottom.setVisibility(VISIBLE);
        } else
            iv_drawable_bottom.setVisibility(GONE);
        if (isRight) {
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) iv_drawable_right.getLayoutParams();
            layoutParams.width = (int) image_width;
            layoutParams.height = (int) image_height;
            iv_drawable_right.setLayoutParams(layoutParams);
            iv_drawable_right.setVisibility(VISIBLE);
        } else
            iv_drawable_right.setVisibility(GONE);
        // Returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
    }
}
