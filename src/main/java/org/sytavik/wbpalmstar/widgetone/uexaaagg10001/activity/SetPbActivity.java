/*
 * Lets the user pick and crop an image, preview it behind a themed text overlay, then render that
 * preview region into a bitmap sized to the current device's resolution and hand the written file
 * to SetPbAction for saving. Clicks on the picker, the save button, the theme thumbnails, the
 * overlay text and the title-bar icon all reach the single onClick, which routes them by view id.
 * The overlay text comes from a bottom dialog whose content view and Dialog are built once and
 * then reused. The action reports back through showDelPb, hideDelPb and showPbImage.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.galtenix.ui.ripple.widget.ImageView;
import com.lanlerio.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SetPbAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.PbThemeAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseTakePhotoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.BitmapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISetPbView;

public class SetPbActivity extends BaseTakePhotoActivity<SetPbAction> implements ISetPbView, View.OnClickListener {

    private TextView mTvTipChoosePic;
    private RecyclerView mRvTheme;
    private PbThemeAdapter mAdapter;
    private TextView mTvPbContent;

    /**
     * Title-bar icon used as the delete button; it only gets a click listener once showDelPb is
     * called.
     */
    private ImageView ivRight;

    /**
     * rladdPb is the empty placeholder, rlPbContent is the preview region that savePbImage
     * captures, and llpbTime is hidden just before that capture.
     */
    private View rladdPb;
    private View llpbTime;
    private View rlPbContent;
    private android.widget.ImageView mIvPb;

    /**
     * Both are created on the first showChooseContent call and reused, so the dialog keeps its
     * typed text and state between openings.
     */
    private Dialog mDialog;
    private View mDialogView;
    private TextView mTvTipChangePb;
    private View llChooseTheme;

    @Override
    protected ImmersionBar createImmersionBar() {
        // keyboardEnable lets the immersion bar adjust the layout when the soft keyboard opens,
        // which the content dialog's edit field brings up.
        return super.createImmersionBar().keyboardEnable(true);
    }

    @Override
    public SetPbAction getAction() {
        return new SetPbAction(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.set_pb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pb;
    }

    /**
     * Makes loadImg show its hint toast only for the first image loaded in this activity instance.
     */
    private boolean isFirst = true;

    @Override
    protected void initViews() {
        super.initViews();
        ivRight = (ImageView) findViewById(R.id.titleBarMore);
        ivRight.setImageResource(R.drawable.icon_del_pb);

        View llChoosePic = findViewById(R.id.ll_choose_pic);
        llChoosePic.setOnClickListener(this);
        mTvTipChoosePic = (TextView) findViewById(R.id.tv_tip_choose_pic);

        rladdPb = findViewById(R.id.rl_add_pb);
        rlPbContent = findViewById(R.id.rl_pb_content);

        mIvPb = (android.widget.ImageView) findViewById(R.id.iv_pb);
        View tvPbSave = findViewById(R.id.tv_pb_save);
        tvPbSave.setOnClickListener(this);
        llpbTime = findViewById(R.id.ll_pb_time);
        mRvTheme = (RecyclerView) findViewById(R.id.rv_pb_theme);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvTheme.setLayoutManager(layoutManager);
        // The entries are empty strings; only the count of five matters, matching the five
        // backgrounds in RESBg that onClick indexes by item position.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add("");
        }
        mAdapter = new PbThemeAdapter(getContext(), data, this);
        mRvTheme.setAdapter(mAdapter);
        mTvPbContent = (TextView) findViewById(R.id.tv_content);
        mTvPbContent.setOnClickListener(this);
        // If the font asset cannot be loaded, the exception is printed and the overlay keeps its
        // default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/站酷快乐体2016修订版.ttf");
            mTvPbContent.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        llChooseTheme = findViewById(R.id.ll_choose_theme);
        mTvTipChangePb = (TextView) findViewById(R.id.tv_change_pb);
        View mTvSavePb = findViewById(R.id.tv_pb_save);
        mTvSavePb.setOnClickListener(this);
    }

    /**
     * Overlay backgrounds indexed by theme position; index 0 pairs with black text, every other
     * index with white text.
     */
    private int[] RESBg = new int[]{
            R.drawable.icon_pb_theme_bg1,
            R.drawable.icon_pb_theme_bg2,
            R.drawable.icon_pb_theme_bg3,
            R.drawable.icon_pb_theme_bg4,
            R.drawable.icon_pb_theme_bg5,
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_choose_pic) {
            pickImageFromAlbum();
        } else if (id == R.id.tv_pb_save) {
            savePbImage();
        } else if (id == R.id.iv_pb_theme) {
            // The clicked theme view carries its position as an int tag; out-of-range positions
            // and re-clicking the current choice return without changes.
            int position = (int) v.getTag();
            if (position < 0 || position > RESBg.length - 1) {
                return;
            }
            if (position == mAdapter.getChoosePosition()) {
                return;
            }
            mTvPbContent.setBackgroundResource(RESBg[position]);
            // For example position 0 gives black text on the first background, position 3 gives
            // white text on the fourth.
            if (position == 0) {
                mTvPbContent.setTextColor(Color.BLACK);
            } else {
                mTvPbContent.setTextColor(Color.WHITE);
            }
            mAdapter.setChoosePosition(position);
            // A full refresh redraws every thumbnail so the selection marker moves to the new
            // position.
            mAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_content) {
            showChooseContent();
        } else if (id == R.id.titleBarMore) {
            // The delete request runs only when the confirm button is pressed and an action
            // exists.
            SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.title_del_pb), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAction != null) {
                        mAction.delPbPic();
                    }
                }
            });

            ((SgAlertDialog) dialog).setTipSize(18);
            dialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_right_bg);
            dialog.setCancelBackgroundRes(R.drawable.dialog_alert_btn_left_bg);
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    private void pickImageFromAlbum() {
        // Builds <head-image dir>/<current device did>/<current millis>.jpg as the crop output.
        String filePath = String.format(Locale.getDefault(), "%1$s/%2$s/%3$s%4$s",
                FileUtils.getFilePath(getContext(), "DEVICE_HEADIMG_DIR_KEY"),
                getApp().getCurrentDevice().did, System.currentTimeMillis(), ".jpg");
        File file = new File(filePath);
        // The parent directory is created on demand; the mkdirs result is only logged.
        if (!file.getParentFile().exists()) {
            boolean result = file.getParentFile().mkdirs();
            if (result) {
                LogUtils.log("-----------文件夹创建成功------------");
            }
        }
        // 获得图片
        Uri imageUri = Uri.fromFile(file);
        // Both configurations are applied to the shared takePhoto instance before each pick.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
    }

    @Override
    protected void configCompress(TakePhoto takePhoto) {
        // Limits compression to 20 * 1024 = 20480 bytes and 132 pixels while keeping the raw file,
        // which takeSuccess later loads through getOriginalPath.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(20 * 1024)
                .setMaxPixel(132)
                .enableReserveRaw(true)
                .create();
        // The second argument asks TakePhoto to show its progress dialog while compressing.
        takePhoto.onEnableCompress(config, true);
    }

    @Override
    protected void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the system picker instead of the library's own gallery.
        builder.setWithOwnGallery(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        LogUtils.i("takeSuccess");
        // A null result is ignored; otherwise the original image path is previewed.
        if (result != null) {
            String path = result.getImage().getOriginalPath();
            LogUtils.i("path=" + path);
            loadImg(mIvPb, path);
        }
    }

    private void loadImg(android.widget.ImageView imageView, String imagePath) {
        // Swaps the placeholder for the preview, reveals the theme row and the overlay text, and
        // hides the change tip that showPbImage may have shown.
        rladdPb.setVisibility(View.GONE);
        rlPbContent.setVisibility(View.VISIBLE);
        llChooseTheme.setVisibility(View.VISIBLE);
        mTvPbContent.setVisibility(View.VISIBLE);
        mTvTipChangePb.setVisibility(View.GONE);
        // The same drawable serves as placeholder and error image; dontAnimate avoids a fade when
        // the image replaces it.
        Glide.with(getContext()).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).
                dontAnimate().placeholder(R.drawable.icon_error_square).
                error(R.drawable.icon_error_square).into(imageView);
        if (isFirst) {
            showShortToast(R.string.tip3_pb, Toast.LENGTH_SHORT);
            isFirst = false;
        }
    }

    //    使用Bitmap合成表盘图片
    private void savePbImage() {
        // Hidden before the drawing cache is built so the time row does not appear in the captured
        // bitmap.
        llpbTime.setVisibility(View.GONE);
        rlPbContent.setDrawingCacheEnabled(true);
        rlPbContent.buildDrawingCache();
        Bitmap bitmap = null;
        try {
            // createBitmap copies the cached bitmap; a null cache (for example a view with no
            // size) throws, which is caught and leaves bitmap null.
            bitmap = Bitmap.createBitmap(rlPbContent.getDrawingCache());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            LogUtils.i("压缩前图片宽高,width = " + bitmap.getWidth() + ",height = " + bitmap.getHeight());
            String rs = getApp().getCurrentDevice().RS;
            // Defaults used when RS is null, not six characters long, or fails to parse.
            int width = 128;
            int height = 128;
            // RS holds the width in its first three digits and the height in its last three:
            // "240280" gives 240 x 280. If only the height part fails, the parsed width is kept
            // with height 128.
            if (rs != null && rs.length() == 6) {
                try {
                    width = Integer.valueOf(rs.substring(0, 3));
                    height = Integer.valueOf(rs.substring(3, 6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Center-crops and scales the capture to exactly width x height.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            LogUtils.i("压缩后图片宽高,width = " + bitmap.getWidth() + ",height = " + bitmap.getHeight());

            // The output goes under DCIM/Camera/<package name>/<current millis>.gif on external
            // storage.
            String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getContext().getPackageName() + "/" + System.currentTimeMillis() + ".gif";
            File file = BitmapUtils.compressBitmapWithSize(bitmap, 8, width, height, path);
            // The file is passed to savePb only if BitmapUtils returned one that exists on disk.
            if (mAction != null && path != null && file != null && file.exists()) {
                mAction.savePb(file);
            }
        } else {
            LogUtils.log("bitmap=" + bitmap);
            // Shown when the capture produced no bitmap.
            showShortMessage(R.string.pb_save_fail);
        }
        // The cache is switched off on both paths so later captures are rebuilt from the current
        // view.
        rlPbContent.setDrawingCacheEnabled(false);
    }

    private void saveGifFile(List<Bitmap> bitmapList, String path) {
        File parentFile = new File(path).getParentFile();
        if (parentFile != null && (!parentFile.exists() || !parentFile.isDirectory())) {
            parentFile.mkdirs();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
        gifEncoder.start(baos);
        gifEncoder.setRepeat(0);// 图片循环次数
        gifEncoder.setDelay(android.R.attr.delay);// 图片播放时间间隔
        gifEncoder.addFrame(bitmapList.get(0));
        gifEncoder.finish();
        try {
            FileOutputStream fos = new FileOutputStream(path);
            baos.writeTo(fos);
            baos.flush();
            fos.flush();
            baos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mAction != null && path != null) {
            File file = new File(path);
            if (file.exists()) {
                long size = file.length();
                LogUtils.i("文件大小：" + size);
                if (size > 15 * 1024) {
                    showShortMessage(R.string.pic_file_is_large);
                } else {
                    mAction.savePb(file);
                }
            }
        }
    }


    /**
     * Builds the dialog view once: nine preset phrases in a flow layout plus a free-text field
     * with a character counter and a confirm button.
     */
    private void showChooseContent() {
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pb_content, null);
            final XCFlowLayout xcFlowLayout = (XCFlowLayout) mDialogView.findViewById(R.id.flowlayout_pb_content);
            final List<String> data = new ArrayList<String>();
            data.add(getString(R.string.pb_content1));
            data.add(getString(R.string.pb_content2));
            data.add(getString(R.string.pb_content3));
            data.add(getString(R.string.pb_content4));
            data.add(getString(R.string.pb_content5));
            data.add(getString(R.string.pb_content6));
            data.add(getString(R.string.pb_content7));
            data.add(getString(R.string.pb_content8));
            data.add(getString(R.string.pb_content9));
            initChildViews(data, xcFlowLayout);
            final TextView tvCount = (TextView) mDialogView.findViewById(R.id.tv_count_pb_content);
            final TextView tvEnsure = (TextView) mDialogView.findViewById(R.id.tv_ensure_pb_content);
            final EditText et = (EditText) mDialogView.findViewById(R.id.et_pb_content);
            // Touching the field hides the preset phrases; returning false still lets the EditText
            // take focus. Since the view is reused, they stay hidden in later openings.
            et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    xcFlowLayout.setVisibility(View.GONE);
                    return false;
                }
            });
            et.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    String s1 = editable.toString();
                    s1 = s1.trim();
                    // The counter shows the untrimmed length, but the confirm button depends on
                    // the trimmed length: "  ab " shows 5/10 and is enabled, blanks alone or 11
                    // non-blank characters disable it.
                    tvCount.setText(editable.length() + "/10");
                    if (s1.length() > 0 && s1.length() <= 10) {
                        tvEnsure.setEnabled(true);
                    } else {
                        tvEnsure.setEnabled(false);
                    }
                }
            });
            tvEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // The untrimmed text becomes the overlay text.
                    mTvPbContent.setText(et.getText().toString());
                }
            });
        }
        showshowChooseContentDialog(mDialogView);
    }

    /**
     * Each phrase becomes a white TextView tagged with its index; clicking one dismisses the
     * dialog and writes that phrase to the overlay.
     */
    private void initChildViews(final List<String> data, XCFlowLayout mChildContainer) {
        mChildContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView tv = new TextView(getContext());
            int tag = i;
            tv.setTag(tag);
            String s = data.get(i);
            tv.setText(s);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Math.random() is below 1, so the index always falls in 0..4 for the five
            // backgrounds.
            int index = (int) (Math.random() * interetBgs.length);
            tv.setBackgroundResource(interetBgs[index]);
            int color = ResourcesCompat.getColor(getContext().getResources(), R.color.white, getContext().getTheme());
            tv.setTextColor(color);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    mTvPbContent.setText(data.get(tag));
                }
            });
            mChildContainer.addView(tv);
        }
    }

    private void showshowChooseContentDialog(View view) {
        // One Dialog is reused; showDialog sets the content view again on each opening.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        }
        showDialog(mDialog, view);
    }

    /**
     * Anchors the dialog to the bottom edge at full width with zero x and y offsets.
     */
    private void showDialog(Dialog dialog, View layout) {
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // dialog显示在底部
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.x = 0; // 这两句设置了dialog的边距为0
        wl.y = 0;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Backgrounds picked at random for the preset phrase chips.
     */
    private int[] interetBgs = new int[]{
            R.drawable.bg_interest_bg1,
            R.drawable.bg_interest_bg2,
            R.drawable.bg_interest_bg3,
            R.drawable.bg_interest_bg4,
            R.drawable.bg_interest_bg5,
    };

    @Override
    public void showDelPb() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void hideDelPb() {
        ivRight.setVisibility(View.GONE);
    }

    /**
     * Shows an existing picture: the change tip replaces the choose tip, and the overlay becomes
     * INVISIBLE, keeping its space while the theme row stays as it was.
     */
    @Override
    public void showPbImage(String pbImage) {
        mTvTipChoosePic.setVisibility(View.GONE);
        mTvTipChangePb.setVisibility(View.VISIBLE);
        rladdPb.setVisibility(View.GONE);
        rlPbContent.setVisibility(View.VISIBLE);
        mTvPbContent.setVisibility(View.INVISIBLE);
        // The picture URL is loaded together with getUser_2() from the app.
        ImageUtils.loadImgOnLine(this, pbImage, getApp().getUser_2(), mIvPb);
    }
}
