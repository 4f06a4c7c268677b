/*
 * Shows and edits the signed-in user's profile: head image, nickname, gender, area and
 * description. The screen is always drawn from the app's cached user by refreshUserUI. Edits go to
 * the action object mAction, either at once (gender, nickname, head image) or after a child screen
 * returns to onActivityResult under request codes 101 to 103. A new head image comes by one of two
 * routes. The camera route writes to imageUri, which must survive recreation and is read back in
 * onActivityResult. The album route runs through the TakePhoto library, whose result arrives in
 * takeSuccess.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.PersonalInfoAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.TakePhotoUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.BitmapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPersonalConstruct;

import permissions.dispatcher.PermissionRequest;

/**
 * Serves as the view for PersonalInfoAction and as its own click, TakePhoto result,
 * permission-invoke and checked-change listener, so every callback reaches this one instance and
 * shares its fields.
 */
public class PersonalInfoActivity extends BaseActivity<IPersonalConstruct.IPersonalInfoAction> implements IPersonalConstruct.IPersonalInfoView,
        View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, CompoundButton.OnCheckedChangeListener {

    private static final int REQUEST_CODE = 120;
    private ImageView ivHeadImg;
    private TextView tvNickname;
    private TextView tvArea;
    private TextView mTvDesc;
    private TextView mTvEduApplying;
    private View mViewCovering;
    private RadioButton mRbMale;
    private RadioButton mRbFemale;
    private LinearLayout gender;
    private TextView tvGarder;
    /**
     * Created lazily by getTakePhoto; onCreate calls that first, so later code such as
     * pickImageFromAlbum can read the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Held only while PermissionManager answers WAIT in invoke, so onRequestPermissionsResult can
     * resume the pending TakePhoto call once the user responds.
     */
    private InvokeParam invokeParam;

    @Override
    public String getTitleString() {
        return getString(R.string.personal_info);
    }

    @Override
    public IPersonalConstruct.IPersonalInfoAction getAction() {
        return new PersonalInfoAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivHeadImg = (ImageView) findViewById(R.id.iv_headimg);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvArea = (TextView) findViewById(R.id.tv_area);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvEduApplying = (TextView) findViewById(R.id.tv_edu_applying);
        mViewCovering = findViewById(R.id.view_covering);
        ((TextView) findViewById(R.id.new_title)).setText(getString(R.string.modify_person_data));
        ((TextView) findViewById(R.id.new_title_tip)).setText(getString(R.string.modify_person_data_tip));

        gender = (LinearLayout) findViewById(R.id.layout_gender);
        gender.setOnClickListener(this);
        mRbMale = (RadioButton) findViewById(R.id.rb_male);
        mRbFemale = (RadioButton) findViewById(R.id.rb_female);

        tvGarder = (TextView) findViewById(R.id.tv_gender);

        mRbMale.setOnCheckedChangeListener(this);
        mRbFemale.setOnCheckedChangeListener(this);

        View headImg = findViewById(R.id.layout_headimg);
        View nickname = findViewById(R.id.layout_nickname);
        View area = findViewById(R.id.layout_area);
        View desc = findViewById(R.id.layout_desc);

        headImg.setOnClickListener(this);
        nickname.setOnClickListener(this);
        area.setOnClickListener(this);
        desc.setOnClickListener(this);

        mViewCovering.setOnClickListener(this);

        // Runs last because it reads every view field bound above.
        refreshUserUI();
    }

    @Override
    public void refreshUserUI() {
        // Null means no cached user; the else branch then shows placeholders and defaults gender
        // to male.
        User user = getApp().getUser_2();
        // The image cache key joins user.id and upload_time, so a newly uploaded image gets a new
        // key: id "7" with upload_time "123" gives "7123", and a null upload_time gives just "7".
        // The download URL is built from the current device's did and user.path, with the session
        // cookie as a header.
        if (user != null) {
            //head img.
            ImageLoaderUtils.getInstance()
                    .builder()
                    .load(SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), getApp().getCurrentDevice().did, user.path))
                    .cache(true)
                    .key(user.id + (user.upload_time != null ? user.upload_time : ""))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .skipMemory(false)
                    .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                    .errorDrawable(R.drawable.ic_default_user_head_img)
                    .into(ivHeadImg);
            //nickname
            tvNickname.setText(user.guardian);

            //gender
            mRbMale.setOnCheckedChangeListener(null);
            // Both listeners are removed before setChecked so this display refresh does not call
            // modifyUserGender and send the value back to the server; they are put back once the
            // state is set.
            mRbFemale.setOnCheckedChangeListener(null);
            // Only sex 1 counts as male; 2 and any other value, including 0, check the female
            // button.
            if (user.sex == 1) {
                mRbMale.setChecked(true);
            } else {
                mRbFemale.setChecked(true);
            }
            mRbMale.setOnCheckedChangeListener(this);
            mRbFemale.setOnCheckedChangeListener(this);

            //region
            if (user.province != null && user.city != null) {
                // Province and city are both needed for the "province city" form, so "A" and "B"
                // give "A B"; if either is missing the country alone is shown, and if that is
                // missing too the unset text.
                tvArea.setText(String.format(Locale.getDefault(), "%1$s %2$s", user.province != null ? user.province : "", user.city != null ? user.city : ""));
            } else if (user.country != null) {
                tvArea.setText(user.country);
            } else {
                tvArea.setText(R.string.unset);
            }

            // A null or empty description shows the unfill placeholder instead.
            mTvDesc.setText(TextUtils.isEmpty(user.descr) ? getString(R.string.unfill) : user.descr);
        } else {
            ivHeadImg.setImageResource(R.drawable.ic_default_user_head_img);
            tvNickname.setText(R.string.unset);
            tvArea.setText(R.string.unset);
            mTvDesc.setText(R.string.unfill);

            //gender
            mRbMale.setOnCheckedChangeListener(null);
            mRbFemale.setOnCheckedChangeListener(null);
            mRbMale.setChecked(true);
            mRbMale.setOnCheckedChangeListener(this);
            mRbFemale.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onModifyGenderFailed() {
        // Called when a gender change fails: the checked button is flipped back, so female checked
        // after a failed change returns to male. Listeners are off so the revert is not sent as a
        // new change.
        mRbMale.setOnCheckedChangeListener(null);
        mRbFemale.setOnCheckedChangeListener(null);
        if (mRbFemale.isChecked()) {
            mRbMale.setChecked(true);
        } else {
            mRbFemale.setChecked(true);
        }
        mRbMale.setOnCheckedChangeListener(this);
        mRbFemale.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // In a radio group, checking one button unchecks the other and fires this for both; only
        // the call with isChecked true sends a change, so one tap gives one request, 1 for male
        // and 2 for female.
        if (isChecked) {
            if (buttonView.getId() == R.id.rb_male) {
                //男.
                mAction.modifyUserGender((byte) 1);
            } else {
                //女.
                mAction.modifyUserGender((byte) 2);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_frag_personal_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_headimg:// 修改头像
                showPhotoSelectPop();
                break;
            case R.id.layout_nickname://修改昵称
                LogUtils.log("---------------设置昵称页面------------");
                // The single-text editor gets a title, the current nickname (empty when there is
                // no user) and the maximum length from resources; its result comes back under
                // request 101 with the text in CONTENT.
                openForResult(UriUtils
                        .builder()
                        .addPath("setting/singleText")
                        .addQueryParameter("TITLE", getString(R.string.nickname))
                        .addQueryParameter("CONTENT", getApp().getUser_2() != null ? getApp().getUser_2().guardian : "")
                        .addQueryParameter("KEY_MAX_LENGTH", Integer.valueOf(getResources().getInteger(R.integer.length_nickname)))
                        .build(), 101);
                break;
            case R.id.layout_area:// 选择地区
                // The area screen's result is not read; for 102 onActivityResult just redraws from
                // the cached user.
                openForResult("SecurityGuard://area", 102);
                break;
            case R.id.layout_gender:
                // Opens the bottom gender dialog, a second way to change gender besides the radio
                // buttons.
                showShutDownPhoneDialog();
                break;
            case R.id.layout_desc:// 修改个人描述
                openForResult("SecurityGuard://account/personalDesc", 103);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state and imageUri is read back before super.onCreate, so a
        // camera result delivered after the activity was recreated still finds the file URI.
        getTakePhoto().onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("param", 0);

        // These views must already be bound once super.onCreate has returned, or these lines
        // throw.
        mTvEduApplying.setVisibility(View.GONE);
        mViewCovering.setVisibility(View.GONE);
        mAction.loadUserFromServer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // imageUri is saved with TakePhoto's state because this activity may be destroyed while
        // the camera app runs; without it the field would be null when the result returns.
        getTakePhoto().onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Kept in a field so the button handlers built inside the body view can dismiss the dialog.
     * They check for null because the field is assigned only after show() returns.
     */
    DialogFragment dialogFragment;

    /**
     * Shows a bottom dialog at 90% of the screen width with cancel, male and female buttons.
     */
    private void showShutDownPhoneDialog() {
        dialogFragment = new CircleDialog.Builder(this)
                .setWidth(0.9f)
                .setBodyView(R.layout.gender_select_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                        view.findViewById(R.id.tv_boy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAction.modifyUserGender((byte) 1);
                                // The label is set at once, without waiting for the server, and
                                // the radio buttons are left as they are.
                                tvGarder.setText("男");
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                        view.findViewById(R.id.tv_girl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAction.modifyUserGender((byte) 2);
                                tvGarder.setText("女");
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private static final int RESULT_CANCELED = 0;
    /**
     * Request code used when launching the camera in takePhoto and matched in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO_CODE = 121;
    private static final int REQUEST_ALBUM_PHOTO_CODE = 104;
    private static final int REQUEST_CLIP_IMAGE_CODE = 105;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first so its own album and crop requests can reach
        // takeSuccess; the branches below handle this screen's codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {//修改昵称
            if (resultCode == RESULT_OK) {
                // The nickname is shown at once and then sent to modifyUserInfo as field 1.
                tvNickname.setText(data.getStringExtra("CONTENT"));
                // 修改在服务器上的昵称
                mAction.modifyUserInfo((byte) 1, data.getStringExtra("CONTENT"));
            }
        } else if (requestCode == 102) {// 请求选择地区
            // Redrawn whatever the result code, because the area screen's reply is not read and
            // the cached user is used instead.
            refreshUserUI();
        } else if (requestCode == 103) { //请求修改个人描述
            if (resultCode == RESULT_OK && data != null) {
                String personalDesc = data.getStringExtra("PARAM");
                LogUtils.i("-----------个人简介修改结果----------  " + personalDesc);
                User user = getApp().getUser_2();
                // With a cached user, the description is written into it and the whole screen is
                // redrawn; without one, only the text view changes.
                if (user != null) {
                    user.descr = personalDesc;
                    refreshUserUI();
                } else {
                    mTvDesc.setText(TextUtils.isEmpty(personalDesc) ? getString(R.string.unfill) : personalDesc);
                }
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
            // On cancel the URI created for the capture is deleted through the content resolver,
            // and the method returns before super.onActivityResult.
            if (resultCode == RESULT_CANCELED) {// 取消拍照
                deleteImageUri(this, imageUri);
                showShortMessage(R.string.apply_cancel_take);
                return;
            } else {
                try {
                    // Any exception while loading or uploading the photo is printed and swallowed,
                    // so the screen stays open.
                    loadImg(ivHeadImg, imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same result goes to both permission paths: the dispatcher for the camera route, and
        // PermissionManager for TakePhoto, which resumes the call saved in invokeParam.
        PersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(PersonalInfoActivity.this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // TakePhotoInvocationHandler wraps the TakePhotoImpl with this activity as
            // InvokeListener, so every call on the returned object passes through invoke for a
            // permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            // The album route ends here. The compressed file path goes to both the user head-image
            // update and the mall header update, the same pair the camera route calls in loadImg.
            mAction.modifyUserHeadImg(result.getImage().getCompressPath());
            mAction.MallUpdateHeader(result.getImage().getCompressPath());
        }
    }

    /**
     * Failure and cancel from TakePhoto are ignored, and the old head image stays.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in progress. The param is kept so the call can be
        // replayed from onRequestPermissionsResult, and every type is returned to the caller as
        // is.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    protected void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The system gallery is used rather than TakePhoto's own.
        builder.setWithOwnGallery(false);//不使用TakePhoto自带相册
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 设置压缩配置
     */
    protected void configCompress(TakePhoto takePhoto) {
        // Compression bounds are max size 10 * 1024 = 10240 and max pixel 44 * 3 = 132; the raw
        // file is kept, and onEnableCompress gets true as its second argument.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(10 * 1024)
                .setMaxPixel(44 * 3)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    protected CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // The crop outputs a 132 by 132 image (44 * 3 on each side) using the system crop, not
        // TakePhoto's own.
        builder.setOutputX(44 * 3).setOutputY(44 * 3);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    private Uri imageUri;

    private void deleteImageUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Null selection arguments remove the entry the URI points to.
        resolver.delete(uri, null, null);
    }

    /**
     * 加载图片
     */
    private void loadImg(ImageView ivHeadImg, Uri imageUri) {
        // The preview shows the URI directly with corners rounded by 10, while the upload below
        // works on a copy.
        Glide
                .with(getContext())
                .load(imageUri)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                .dontAnimate()  //不需要动画  直接显示图片
                .placeholder(R.drawable.ic_default_user_head_img) //设置占位图
                .error(R.drawable.ic_default_user_head_img) //设置错误图片
                .transform(new GlideRoundTransform(getContext(), 10)) // 设置圆角
                .into(ivHeadImg);

        // The photo is copied to a new file named by the current time in milliseconds, under a
        // folder named after the app, so the camera's own file is left unchanged.
        String path = FileUtils.getRealPathFromUri(getContext(), imageUri);
        String name = String.valueOf(System.currentTimeMillis());
        String newImgPath = FileUtils.createFilePath(getString(R.string.app_name), name);
        // If the copy fails nothing is uploaded, even though the preview above already shows the
        // new image.
        if (FileUtils.copyFile(path, newImgPath)) {
            final long MAX_IMAGE_SIZE = 15;
            // saveImage gets limit 15 and bounds 350 and 450; a null result stops before any
            // upload.
            File imgFile = BitmapUtils.saveImage(newImgPath, MAX_IMAGE_SIZE, 350, 450);
            if (imgFile == null) {
                return;
            }
            String file = imgFile.getPath();
            LogUtils.log("DevTag", "上传图片地址 newImgPath = " + newImgPath);
            // The file returned by saveImage, not newImgPath, is uploaded; the log above shows
            // only the copy's path.
            mAction.modifyUserHeadImg(file);// 修改服务器上的头像
            mAction.MallUpdateHeader(file);// 修改后台上的头像
        }
    }

    private void createImageUri() {
        // The camera is opened through the permission dispatcher rather than directly, so
        // takePhoto runs only once the permission step allows it.
        PersonalInfoActivityPermissionsDispatcher.takePhotoWithCheck(this);
    }

    /**
     * 打开（动态权限）
     */
    public void takePhoto() {
        // A new URI from TakePhotoUtils is stored in the field on each capture. The camera writes
        // the photo there, and onActivityResult reads it back for code 121.
        imageUri = TakePhotoUtils.createImageUri(this);
        Intent intent = new Intent();
        // 指定开启系统相机的Action  用于根据指定的Action去开启相机（源生）
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定拍照输出位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
    }

    private void showPhotoSelectPop() {
        new SgActionSheetDialog(getContext()).builder()
                .addSheetItem(getString(R.string.apply_take), SgActionSheetDialog.SheetItemColor.THEME,
                        new SgActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                createImageUri();
                            }
                        })
                .addSheetItem(getString(R.string.apply_pike), SgActionSheetDialog.SheetItemColor.THEME,
                        new SgActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                pickImageFromAlbum();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    private void pickImageFromAlbum() {
        // Builds a path of the form <head image dir>/<did>/<millis>.jpg for the cropped result,
        // giving one folder per current device.
        String path = String.format(Locale.getDefault(), "%1$s/%2$s/%3$s%4$s",
                FileUtils.getFilePath(getContext(), "DEVICE_HEADIMG_DIR_KEY"),
                getApp().getCurrentDevice().did,
                System.currentTimeMillis(),
                ".jpg");
        File file = new File(path);
        // 是否存在文件夹存？不存在则创建
        if (!file.getParentFile().exists()) {
            // If mkdirs fails nothing is logged and the pick still goes ahead.
            boolean mkdirs = file.getParentFile().mkdirs();
            if (mkdirs) {
                LogUtils.log("-----------文件夹创建成功------------");
            }
        }
        Uri uri = Uri.fromFile(file);

        // Uses the field rather than getTakePhoto(), so onCreate must already have created it.
        // Compression and options are set before the pick so they apply to this result.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromDocumentsWithCrop(uri, getCropOptions());
    }

    /**
     * Explains why the camera permission is needed before the system request, and hands the user's
     * choice back to the pending PermissionRequest.
     */
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_camera)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_denied, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Denied and never-ask both show the same short denial text, one through showShortMessage and
     * the other through showShortToast.
     */
    void showDeniedForRecord() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    void showNeverAskForRecord() {
        showShortToast(R.string.permission_has_been_denied);
    }
}
