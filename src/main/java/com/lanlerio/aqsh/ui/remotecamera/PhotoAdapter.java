/*
 * Pager adapter that shows each photo as a full-size ImageView loaded from its local file and
 * rotated by the angle the view reports for its position. Each page's key object is the ImageView
 * itself, which isViewFromObject matches by identity. notifyDataSetChanged sets a counter so that
 * the next getItemPosition calls discard the existing pages and rebuild them.
 */
package com.lanlerio.aqsh.ui.remotecamera;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.remotecamera.IRemoteCameraConstruct.IRemoteCameraView;
import com.lanlerio.model.entity.Photo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;

public class PhotoAdapter extends PagerAdapter {
    private final List<Photo> mPhotoList;
    private Context mContext;
    private IRemoteCameraView mView;
    /**
     * Number of getItemPosition calls that must still answer POSITION_NONE; notifyDataSetChanged
     * sets it to the list size.
     */
    private int mChildCount = 0;

    public PhotoAdapter(List<Photo> photoList, Context context, IRemoteCameraView view) {
        mPhotoList = photoList;
        mContext = context;
        mView = view;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Photo photo = mPhotoList.get(position);
        ImageView img = new ImageView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(params);
        img.setTag(R.id.glide_tag, position);
        // The angle is read only when the page is built, so a changed angle shows only after the
        // page is recreated.
        ViewCompat.setRotation(img, mView.getAngle(position));
        ImageLoaderUtils.getInstance()
                .builder()
                .with(mContext)
                .load(photo.localPath)
                .errorDrawable(R.drawable.icon_error_square)
                .placeHolderDrawable(R.drawable.icon_error_square)
                .into(img);
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Force the pager to recreate every page after a data change
        if (mChildCount > 0) {
            // Example: after a change that leaves 5 photos, the counter is 5, so the next five
            // calls return POSITION_NONE and later calls fall through to the default
            // POSITION_UNCHANGED.
            mChildCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }
}
