/*
 * Shows one photo in a transparent dialog with its creation time, a reason label and an image
 * loaded by Glide at a chosen rotation. getInstance or setPhoto supplies the photo and its index,
 * and onCreateView binds the views and builds four rotation transformations. updateUI redraws
 * everything from photo and mRotate when the fragment resumes, when a rotate button is pressed, or
 * when a new photo arrives while resumed. The previous and next buttons only report the current
 * index to an OnPageChangedListener, whose owner can answer by calling setPhoto.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.util.DateUtils;

import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;

public class DetailFragment extends BaseDialogFragment {

    ImageView mImageView;
    TextView mTvTime;
    TextView mTvReason;

    private OnPageChangedListener mListener;
    private RequestManager mRequestManager;

    private Photo photo;

    private int index;

    /**
     * Rotation in degrees, kept to 0, 90, 180 or 270 by the rotate handlers and reset to 0 by
     * setPhoto.
     */
    private int mRotate = 0;

    /**
     * One transformation per quarter turn, indexed by mRotate / 90, so each redraw reuses an
     * instance instead of creating one.
     */
    private final BitmapTransformation[] mRotateTransformations = new BitmapTransformation[4];

    /**
     * Photo and index are set directly on the new instance rather than passed as arguments.
     */
    public static DetailFragment getInstance(int index, Photo photo){
        DetailFragment fragment =  new DetailFragment();
        fragment.photo = photo;
        fragment.index = index;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo_detail, container, false);

        // Tapping any part of the layout that does not handle its own clicks closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ButterKnife.bind(this, view);

        // Uses the application context, so loads are not tied to this fragment's lifecycle;
        // updateUI ends earlier requests itself.
        mRequestManager = Glide.with(getContext().getApplicationContext());
        mRotateTransformations[0] = new RotateTransformation(getContext().getApplicationContext(), 0);
        mRotateTransformations[1] = new RotateTransformation(getContext().getApplicationContext(), 90);
        mRotateTransformations[2] = new RotateTransformation(getContext().getApplicationContext(), 180);
        mRotateTransformations[3] = new RotateTransformation(getContext().getApplicationContext(), 270);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Frees Glide's in-memory cache before the views are unbound.
        Glide.get(getContext()).clearMemory();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, which also covers a setPhoto call made while the fragment was
        // not resumed.
        updateUI();
    }

    public void onRotateLeftClicked() {
        mRotate-=90;
        // Adding 360 before the modulo keeps the value non-negative: from 0, a left turn gives
        // -90, then (-90 + 360) % 360 = 270.
        mRotate = (mRotate + 360) % 360;
        updateUI();
    }

    public void onRotateRightClicked() {
        mRotate+=90;
        // From 270, a right turn gives 360, and (360 + 360) % 360 = 0, wrapping back to the start.
        mRotate = (mRotate + 360) % 360;
        updateUI();
    }

    public void onPreBtnClicked() {
        if (mListener != null) {
            mListener.onPreClicked(index);
        }
    }

    public void onNextBtnClicked() {
        if (mListener != null) {
            mListener.onNextClicked(index);
        }
    }

    public void setPhoto(int index, Photo photo){
        this.index = index;
        this.photo = photo;
        // A new photo always starts unrotated.
        this.mRotate = 0;
        // If the fragment is not resumed, the redraw is left to onResume.
        if (isResumed()) {
            updateUI();
        }
    }

    public void setOnPageChangedListener(OnPageChangedListener listener){
        mListener = listener;
    }

    private void updateUI(){
        // Nothing to show until a photo has been supplied; the views keep their previous content.
        if (photo == null)
            return;

        mTvTime.setText(String.format(Locale.getDefault(),
                getString(R.string.photo_wall_time_format),
                DateUtils.getFormatDate(getString(R.string.date_time_format),
                        photo.createTime)));

        // 5: remote capture, 6: uploaded by the user
        switch (photo.type){
            case 5:
                mTvReason.setText(R.string.reason_remote_capture);
                break;
            case 6:
                mTvReason.setText(R.string.reason_upload_self);
                break;
            default:
                mTvReason.setText("");
                break;
        }

        // Maps degrees to an array index that stays in 0..3 even for negative or large values. For
        // example, mRotate 270 gives 270 / 90 = 3, and (3 % 4 + 4) % 4 = 3, which selects the
        // 270-degree transformation.
        int rotate = ((mRotate/90) % mRotateTransformations.length +
                mRotateTransformations.length) % mRotateTransformations.length;

        // Without a local path the image view is left unchanged.
        if (!TextUtils.isEmpty(photo.localPath)) {
            // Ends the requests this manager is tracking before starting the new load.
            mRequestManager.onDestroy();
            // Loads the file as a bitmap and rotates it. Results are cached on disk, but the
            // memory cache is bypassed, so each redraw decodes again.
            mRequestManager.load(photo.localPath)
                    .asBitmap()
                    .transform(mRotateTransformations[rotate])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(mImageView);
        }
    }

    /**
     * Implemented by whoever pages between photos; both methods receive the index currently shown.
     */
    public interface OnPageChangedListener{
        void onPreClicked(int index);
        void onNextClicked(int index);
    }


    /**
     * Glide transformation that rotates the decoded bitmap by a fixed angle. With a rotation
     * matrix, createBitmap returns a bitmap sized to the rotated bounds.
     */
    public class RotateTransformation extends BitmapTransformation {
        private float rotateRotationAngle = 0f;

        public RotateTransformation(Context context, float rotateRotationAngle) {
            super(context);

            this.rotateRotationAngle = rotateRotationAngle;
        }

        @Override
        protected Bitmap transform(BitmapPool pool,
                                   Bitmap toTransform,
                                   int outWidth,
                                   int outHeight) {
            Matrix matrix = new Matrix();

            matrix.postRotate(rotateRotationAngle);

            // outWidth and outHeight are ignored; the result keeps the source size, with width and
            // height swapped for 90 and 270 degrees.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                    toTransform.getHeight(), matrix, true);
        }

        @Override
        public String getId() {
            // Glide uses this id as part of the cache key, so each angle, such as "rotate90.0",
            // gets its own cached result.
            return "rotate" + rotateRotationAngle;
        }
    }
}
