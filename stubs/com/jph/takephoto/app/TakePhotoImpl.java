// Stand-in for TakePhoto 4.x: only what this app calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the system picker or camera and turns the result into files: a crop is a centred cut
 * scaled to the crop size, written to the caller's output Uri; picked images are copied to the
 * cache directory; with compression on, each image is scaled to the longest side and re-encoded
 * until it fits the size limit. Results go to the TakeResultListener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int PICK_MULTIPLE = 0x3101;
    private static final int PICK_CROP = 0x3102;
    private static final int CAPTURE_CROP = 0x3103;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private Uri cameraUri;
    private int limit;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, PICK_MULTIPLE);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_CROP);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_CROP);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), CAPTURE_CROP);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compress");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.crop");
            outPutUri = savedInstanceState.getParcelable("takephoto.output");
            cameraUri = savedInstanceState.getParcelable("takephoto.camera");
            limit = savedInstanceState.getInt("takephoto.limit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("takephoto.compress", compressConfig);
        outState.putSerializable("takephoto.crop", cropOptions);
        outState.putParcelable("takephoto.output", outPutUri);
        outState.putParcelable("takephoto.camera", cameraUri);
        outState.putInt("takephoto.limit", limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_MULTIPLE && requestCode != PICK_CROP && requestCode != CAPTURE_CROP) {
            return;
        }
        if (requestCode == CAPTURE_CROP && resultCode != Activity.RESULT_OK && cameraUri != null) {
            resolver().delete(cameraUri, null, null);
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            ArrayList<TImage> images = new ArrayList<>();
            if (requestCode == PICK_MULTIPLE) {
                ClipData clip = data.getClipData();
                int count = clip != null ? Math.min(clip.getItemCount(), limit) : 1;
                for (int i = 0; i < count; i++) {
                    Uri uri = clip != null ? clip.getItemAt(i).getUri() : data.getData();
                    File file = new File(contextWrap.getActivity().getCacheDir(), "takephoto_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(resolver().openInputStream(uri), new FileOutputStream(file));
                    images.add(TImage.of(file.getPath(), TImage.FromType.OTHER));
                }
            } else {
                boolean capture = requestCode == CAPTURE_CROP;
                crop(capture ? cameraUri : data.getData());
                if (capture) {
                    resolver().delete(cameraUri, null, null);
                }
                images.add(TImage.of(outPutUri.getPath(), capture ? TImage.FromType.CAMERA : TImage.FromType.OTHER));
            }
            for (TImage image : images) {
                image.setCompressPath(compressConfig == null ? image.getOriginalPath() : compress(image.getOriginalPath()));
            }
            listener.takeSuccess(TResult.of(images));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(null, e.toString());
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            Fragment fragment = contextWrap.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (RuntimeException e) {
            listener.takeFail(null, e.toString());
        }
    }

    private ContentResolver resolver() {
        return contextWrap.getActivity().getContentResolver();
    }

    /** Cuts the centre of source to the crop's aspect, scaled to the crop size, into outPutUri. */
    private void crop(Uri source) throws IOException {
        int outX = cropOptions.getOutputX();
        int outY = cropOptions.getOutputY();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        options.inSampleSize = sampleSize(options, Math.max(outX, outY));
        options.inJustDecodeBounds = false;
        Bitmap src = decode(source, options);
        if (src == null) {
            throw new IOException("not an image: " + source);
        }
        if (outX <= 0 || outY <= 0) {
            outX = src.getWidth();
            outY = src.getHeight();
        }
        float scale = Math.max(outX / (float) src.getWidth(), outY / (float) src.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outX - src.getWidth() * scale) / 2, (outY - src.getHeight() * scale) / 2);
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if ("file".equals(outPutUri.getScheme())) {
            new File(outPutUri.getPath()).getParentFile().mkdirs();
        }
        OutputStream stream = resolver().openOutputStream(outPutUri);
        out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        stream.close();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = resolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int sampleSize(BitmapFactory.Options bounds, int longest) {
        int sample = 1;
        while (longest > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= longest) {
            sample *= 2;
        }
        return sample;
    }

    /** Scales to the longest side and lowers the JPEG quality until the size limit is met. */
    private String compress(String path) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxPixel);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        float scale = maxPixel / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > compressConfig.getMaxSize() && quality > 0);
        File target = compressConfig.isReserveRaw()
                ? new File(contextWrap.getActivity().getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName())
                : new File(path);
        FileOutputStream stream = new FileOutputStream(target);
        out.writeTo(stream);
        stream.close();
        return target.getPath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
