// Stand-in for NineGridView (com.lzy.ninegrid): only what this app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * Up to nine thumbnails in rows of three square cells; a single image takes the full width at the
 * single image ratio (width / height). Thumbnails are loaded with the static image loader; a tap
 * goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    private static ImageLoader imageLoader;
    private static ImageLoader imageBigLoader;

    private NineGridViewClickAdapter adapter;
    private float singleImageRatio = 1f;
    private boolean loaded;
    private final int spacing;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static void setImageBigLoader(ImageLoader loader) {
        imageBigLoader = loader;
    }

    /** The loader for full-size images, or the thumbnail loader when none is set. */
    public static ImageLoader getImageBigLoader() {
        return imageBigLoader != null ? imageBigLoader : imageLoader;
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
        requestLayout();
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        loaded = false;
        int count = Math.min(9, adapter.getImageInfo().size());
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index);
                }
            });
            addView(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cellWidth = count == 1 ? width : (width - 2 * spacing) / 3;
        int cellHeight = count == 1 ? (int) (width / singleImageRatio) : cellWidth;
        int rows = (count + 2) / 3;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cellHeight + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            int left = (i % 3) * (child.getMeasuredWidth() + spacing);
            int top = (i / 3) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (!loaded && imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), child, infos.get(i).getThumbnailUrl());
            }
        }
        loaded = loaded || imageLoader != null;
    }
}
