/*
 * Edits a device's basic profile (nickname, sex, relation role, phone number and head image)
 * inside DeviceInfoActivity. babyInfo and devicePhone store data first. initViews then binds the
 * views, wires their listeners and calls updateUI, which fills them from the current device and
 * that stored data. The title-bar button saves: it sends sex and the kept BabyInfo fields through
 * the activity's action, then sends the phone and nickname through this fragment's own action. In
 * the sign-up flow the same button cancels instead, and an OK button passes sex on to the height
 * step. A new head image comes from the camera through onActivityResult and loadImg, or from the
 * document picker with crop through the TakePhoto helper and takeSuccess.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FormatSpan;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation.Relation;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.TakePhotoUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.BitmapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the edit-base view for the action made in getAction. It also receives TakePhoto results
 * and TakePhoto's permission invoke calls.
 */
public class DeviceInfoEditBaseFragment extends BaseDeviceInfoFragment<IDeviceInfoConstruct.IDeviceInfoEditBaseAction> implements IDeviceInfoConstruct.IDeviceInfoEditBaseView, TakePhoto.TakeResultListener , InvokeListener {

    public static final int TYPE_HEDA_IMG = 0x67;
    /**
     * onActivityResult matches this code to read the picked relation from the PARAM and PARAM2
     * extras.
     */
    private static final int REQUEST_CODE_FOR_RELATION = 0xc9;//201
    private static final int REQUEST_TAKE_PHOTO_HEAD = 0x66;
    private static final int REQUEST_CODE = 0x64;//100
    /**
     * Request code for the direct camera capture started in takePhoto, matched in
     * onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO_CODE = 0x65;//101
    /**
     * Profile data set through babyInfo or setBabyInfo. When null, saving sends default values and
     * the head image keeps its placeholder.
     */
    private BabyInfo mBabyInfo;
    /**
     * Role label shown in the relation row. It starts as the current device's role and is replaced
     * by each relation picker result.
     */
    private String mRole;
    private View mTvMale, mBtnPick;
    private View mTvFemale;
    private EditText mEtNickname;
    private TextView mTvRelation;
    private ImageView mIvRelation;
    private ImageView mIvHeadImg;
    private EditText mEtPhone;
    /**
     * When null, updateUI clears the phone field instead of filling it.
     */
    private FindDevicePhoneByMoreResponse.DevicePhoneInfo mDevicePhone;

    /**
     * Returns this so a caller can chain devicePhone. It does not touch views; they show the value
     * only when updateUI runs from initViews.
     */
    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditBaseView babyInfo(BabyInfo babyInfo) {
        mBabyInfo = babyInfo;
        return this;
    }

    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditBaseView devicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhone) {
        mDevicePhone = devicePhone;
        return this;
    }

    @Override
    public BabyInfo getBabyInfo() {
        return mBabyInfo;
    }

    @Override
    public void setBabyInfo(BabyInfo babyInfo) {
        mBabyInfo = babyInfo;
    }

    @Override
    public int getLayoutId() {
        // The cast assumes the host is DeviceInfoActivity. In the sign-up flow a different layout
        // is used, and it may lack the title-bar button or include the OK button.
        if(((DeviceInfoActivity)getRxActivity()).getFromSignUp()) {
            return R.layout.device_info_frag_edit_base1;
        }
        return R.layout.device_info_frag_edit_base;
    }

    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditBaseAction getAction() {
        return new DeviceInfoEditBaseAction(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.device_info_edit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The TakePhoto helper is created and given the saved state before the rest of onCreate
        // runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera output Uri, so a capture that finishes after the fragment is
            // recreated can still be loaded or deleted.
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // Keeps the pending camera Uri across recreation; onCreate reads it back under the same
        // key.
        outState.putParcelable("imageUri", imageUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The role initially comes from the current device; the relation picker may replace it
        // later.
        mRole = getApp().getCurrentDevice().role;
        mIvHeadImg = (ImageView) rootView.findViewById(R.id.iv_head_img);
        mIvHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("修改头像");
                showPhotoSelectPop();
            }
        });
        mBtnPick = rootView.findViewById(R.id.iv_pick);
        mTvMale = rootView.findViewById(R.id.tv_male);
        mTvFemale = rootView.findViewById(R.id.tv_female);
        mEtNickname = (EditText) rootView.findViewById(R.id.et_nickname);
        mEtPhone = (EditText) rootView.findViewById(R.id.et_phone);
        mIvRelation = (ImageView) rootView.findViewById(R.id.icon);
        mTvRelation = (TextView) rootView.findViewById(R.id.tv_relation);
        View rlReleation = rootView.findViewById(R.id.layout_relation);
        TextView tvEdit = (TextView) rootView.findViewById(R.id.lib_tv_right);
        // The title-bar button may be absent from the layout. In that case neither save nor cancel
        // is wired.
        if (tvEdit != null) {
            if (((DeviceInfoActivity)getRxActivity()).getFromSignUp()) {
                tvEdit.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey, getContext().getTheme()));
                tvEdit.setVisibility(View.VISIBLE);
                tvEdit.setText(R.string.cancel);
            } else {
                tvEdit.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, getContext().getTheme()));
                tvEdit.setVisibility(View.VISIBLE);
                tvEdit.setText(R.string.save);
            }

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the sign-up flow this button only cancels editing and saves nothing.
                    if(((DeviceInfoActivity)getRxActivity()).getFromSignUp()) {
                        ((DeviceInfoActivity) getRxActivity()).cancelEdit();
                        return;
                    }
                    LogUtils.i("-------------保存基本资料------------");
                    String nickname = mEtNickname.getText().toString();
                    // An empty nickname stops the whole save, including the phone and baby info.
                    if (TextUtils.isEmpty(nickname)) {
                        showShortMessage(R.string.nickname_cannot_empty);
                        return;
                    }
                    // Sex code is 1 when male is selected and 2 otherwise, so a state with neither
                    // selected also sends 2.
                    int sex = mTvMale.isSelected() ? 1 : 2;
                    // Existing profile fields are resent with the new sex. An id of 0 is sent as
                    // null, e.g. id 0 gives null and id 42 gives "42".
                    if (mBabyInfo != null) {
                        LogUtils.i("mBabyInfo != null");
                        ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction())
                                .saveBabyInfo((byte)sex, (byte)mBabyInfo.xingzuo, mBabyInfo.height,
                                        mBabyInfo.birthday, mBabyInfo.school,
                                        mBabyInfo.address, mBabyInfo.interests,
                                        mBabyInfo.mark, mBabyInfo.id == 0 ? null : String.valueOf(mBabyInfo.id));
                    } else {
                        LogUtils.i("mBabyInfo == null");
                        // With no profile, an empty BabyInfo is kept here and zeros and empty
                        // strings are sent alongside the chosen sex.
                        mBabyInfo = new BabyInfo();
                        ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte)sex, (byte)0, 0, "", "", "",
                                "", "", null);
                    }

                    String phone = mEtPhone.getText().toString();
                    // The phone is sent as typed, even if empty, after the baby info save call.
                    mAction.modifyPhoneOnSever(phone);

                    String role = mRole;
                    mAction.updateNickName(nickname, role);
                }
            });
        }

        mTvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Male and female behave as a radio pair. Clicking the selected one does nothing.
                // Otherwise it selects itself and clears the other, e.g. female selected, tap
                // male: male becomes true and female false.
                if (mTvMale.isSelected())
                    return;
                mTvMale.setSelected(!mTvMale.isSelected());
                mTvFemale.setSelected(!mTvMale.isSelected());
            }
        });
        mTvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTvFemale.isSelected())
                    return;
                mTvFemale.setSelected(!mTvFemale.isSelected());
                mTvMale.setSelected(!mTvFemale.isSelected());
            }
        });
        rlReleation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Relation relation = Relation.newInstance(getContext(), mRole);
                //类型13为自定义关系，直接使用名称
                String role = relation.type != 13 ? getString(relation.label) : relation.name;
                // Opens the relation screen with the current type and label; a null label becomes
                // an empty string. The chosen result returns to onActivityResult under
                // REQUEST_CODE_FOR_RELATION.
                openForResult(UriUtils.builder().addPath("device/relation")
                        .addQueryParameter("PARAM", relation.type)
                        .addQueryParameter("PARAM2", role == null ? "" : role)
                        .build(), REQUEST_CODE_FOR_RELATION);
            }
        });

        View btnOk = rootView.findViewById(R.id.btn_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sign-up OK: only sex is written into BabyInfo, which is created if missing.
                    // BabyInfo is handed to the activity before moving on to height editing.
                    int sex = mTvMale.isSelected() ? 1 : 2;
                    if (mBabyInfo == null) {
                        mBabyInfo = new BabyInfo();
                    }
                    mBabyInfo.sex = sex;
                    ((DeviceInfoActivity) getActivity()).UpdateBabyInfo(mBabyInfo);
                    getDeviceInfoView().onEditHeightInfoClicked(DeviceInfoEditBaseFragment.this);
                }
            });
        }

        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first so it can handle its own pick and crop requests. The
        // relation and camera codes are then checked here.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_RELATION) {
            // A missing extra yields -1. Type 13 takes the custom name from PARAM2 instead of a
            // label resource.
            int type = data.getIntExtra("PARAM", -1);
            if (type != 13) {
                mRole = getString(Relation.newInstance(type).label);
            } else {
                mRole = data.getStringExtra("PARAM2");
            }
            updateRole();
        }
        LogUtils.i("requestCode =" + requestCode);
         if (requestCode == REQUEST_TAKE_PHOTO_CODE) {//直接拍照
            // A cancelled capture deletes the Uri entry created for it through the content
            // resolver. Any other result code loads and uploads the image; a failure there is only
            // printed.
            if (resultCode == Activity.RESULT_CANCELED) {
                deleteImageUri(getActivity(), imageUri);
                showShortMessage(R.string.apply_cancel_take);
            } else {
                try {
                    loadImg(mIvHeadImg ,imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Copies the device nickname, phone and role into the views. Sex and head image are set only
     * when BabyInfo exists: sex 1 selects male and any other value selects female.
     */
    private void updateUI() {
        Device device = getApp().getCurrentDevice();
        mEtNickname.setText(device.nickname);
        if (mBabyInfo != null) {
            if (mBabyInfo.sex == 1) {
                mTvMale.setSelected(true);
                mTvFemale.setSelected(false);
            } else {
                mTvMale.setSelected(false);
                mTvFemale.setSelected(true);
            }
            updateHead(device);
        }

        if (mDevicePhone != null) {
            mEtPhone.setText(mDevicePhone.phone);
        } else {
            mEtPhone.setText(null);
        }

        updateRole();
    }


    @Override
    public void updateHead(Device device) {
        // The image URL is built from the SDK default server, the device id and the stored path. A
        // null path loads null, so the placeholder or error drawable shows. The cache key joins id
        // and upload_time, e.g. id 7 and "123" give "7123", so a new upload time forces a reload.
        // The request carries the SDK cookie.
        if (mBabyInfo != null) {
            ImageLoaderUtils.getInstance().
                    builder().load(mBabyInfo != null && mBabyInfo.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), device.did, mBabyInfo.path) : null)
                    .key((mBabyInfo != null) ? mBabyInfo.id + (mBabyInfo.upload_time != null ? mBabyInfo.upload_time : "") : "")
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .placeHolderDrawable(R.drawable.ic_default_headimg)
                    .errorDrawable(R.drawable.ic_default_headimg)
                    .into(mIvHeadImg);
        } else {
            mIvHeadImg.setImageResource(R.drawable.ic_default_headimg);
        }
    }

    private void updateRole() {
        // Type 13 uses the relation's own name; other types use the label resource. Null becomes
        // an empty string inside the formatted, highlighted text.
        Relation relation = Relation.newInstance(getContext(), mRole);
        mIvRelation.setImageResource(relation.icon);
        String role = relation.type != 13 ? getString(relation.label) : relation.name;

        FormatSpan span = new FormatSpan();
        span.highLightTextColor(ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getContext().getTheme()))
                .text(getString(R.string.format_relation2), role == null ? "" : role);
        mTvRelation.setText(span.spannable());
    }

    private void showPhotoSelectPop() {
        // Two-item sheet that cannot be dismissed by cancelling. Taking a photo goes through the
        // permission check; picking goes to the document picker with crop.
        new SgActionSheetDialog(getContext())
                .builder()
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
        // Crop output path is <head dir>/<device did>/<current millis>.jpg. A failed mkdirs is not
        // treated as an error; it only skips the log line.
        File file = new File(String.format(Locale.getDefault(), "%1$s/%2$s/%3$s%4$s", FileUtils.getFilePath(getContext(), "DEVICE_HEADIMG_DIR_KEY"), getApp().getCurrentDevice().did, System.currentTimeMillis(), ".jpg"));
        if (!file.getParentFile().exists()) {
            if (file.getParentFile().mkdirs()) {
                LogUtils.log("-----------文件夹创建成功------------");
            }
        }
        Uri cropUri = Uri.fromFile(file);
        // Compression and options are reapplied on each pick. The takePhoto field is used
        // directly, so it relies on getTakePhoto having run in onCreate.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromDocumentsWithCrop(cropUri, getCropOptions());
    }


    /**
     * Set in takePhoto before the camera starts. onActivityResult then reads it to load the image
     * or delete it on cancel.
     */
    private Uri imageUri;//拍照结果保存的uri

    /**
     * 检查权限后拍照
     */
    private void createImageUri() {
        // The dispatcher calls takePhoto at once when permissions are held; otherwise it shows a
        // rationale or requests them.
        DeviceInfoEditBaseFragmentPermissionsDispatcher.takePhotoWithCheck(this);
    }

    /**
     * Public so the permission dispatcher can call it once camera and storage access is granted.
     */
    public void takePhoto() {
        //创建保存照片的uri
        imageUri = TakePhotoUtils.createImageUri(getActivity());
        //启动相机
        Intent intent = new Intent();
        //指定启动相机拍照（隐式意图）
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to imageUri, so the result Intent's data is not needed to
        // find the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将拍照结果保存至imageUri
        //开启一个带有返回值的Activity，请求码为REQUEST_TAKE_PHOTO_CODE
        startActivityForResult( intent, REQUEST_TAKE_PHOTO_CODE);
    }

    private void deleteImageUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, null, null);
    }

    /**
     * 加载头像
     */
    private void loadImg(final ImageView imageView, final Uri uri) {
        // Shows the picked Uri right away with rounded corners of radius 10, independent of the
        // upload below.
        Glide.with(getContext()).load(uri).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.ic_default_user_head_img)
                .error(R.drawable.ic_default_user_head_img)
                .transform(new GlideRoundTransform(getContext(), 10))
                .into(imageView);
        String srcImgPath = FileUtils.getRealPathFromUri(getContext(), uri);
        // The copy is named by the current millis under a folder named after the app name string.
        String fileName = String.valueOf(System.currentTimeMillis());
        //自定义新图片的路径
        String newImgPath = FileUtils.createFilePath(getString(R.string.app_name), fileName);

        //判断是否拷贝成功
        boolean copyFile = FileUtils.copyFile(srcImgPath, newImgPath);
        //拷贝成功则压缩并上传
        if (copyFile) {
            File file = BitmapUtils.saveImage(newImgPath,15, 350, 450);

            // A null result from saveImage ends here without an upload.
            if(file == null){
                return;
            }

            String path = file.getPath();
            LogUtils.log("DevLog","上传图片地址 "+"newImgPath = " + newImgPath);
            mAction.upLoadBabyImg(path);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permission handlers see every result. The dispatcher acts only on its camera code,
        // and PermissionManager resumes any TakePhoto call saved in invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DeviceInfoEditBaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * TakePhoto call parked by invoke while permissions are pending. onRequestPermissionsResult
     * passes it back to PermissionManager.
     */
    protected InvokeParam invokeParam;
    protected TakePhoto takePhoto;

    /**
     * Lazily created and bound through TakePhotoInvocationHandler with this fragment as
     * InvokeListener, so calls pass through invoke's permission check.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        LogUtils.log("takeSuccess："+result.getImage().getCompressPath());
        // Crop-and-compress results from the picker path reach the action here. Failure and cancel
        // are only logged.
        mAction.takeSuccess(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.log("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.log("取消");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means permissions were requested. The call is kept so it can be replayed
        // once the result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    protected void configTakePhotoOption(TakePhoto takePhoto){
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Passes false to setWithOwnGallery, turning off the helper's own gallery option for
        // picking.
        builder.setWithOwnGallery(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    protected void configCompress(TakePhoto takePhoto){
        CompressConfig config;
        // Max size 10*1024 = 10240, and max pixel 132 matches the 132 by 132 crop. The raw file is
        // kept, and true is passed as the second argument to onEnableCompress.
        config=new CompressConfig.Builder().setMaxSize(10*1024).setMaxPixel(132).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config,true);
    }

    protected CropOptions getCropOptions(){
        CropOptions.Builder builder=new CropOptions.Builder();
        // Crop output is fixed at 132 by 132, and setWithOwnCrop is false for cropping.
        builder.setOutputX(132).setOutputY(132);
        builder.setWithOwnCrop(false);
        return builder.create();
    }


    /**
     * Rationale dialog for the camera request. Allow calls proceed, which requests the
     * permissions; deny calls cancel, which shows the denied message.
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

    void showDeniedForRecord() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    void showNeverAskForRecord() {
        // Shown when the user has chosen not to be asked again; it uses a toast, while plain
        // denial uses showShortMessage.
        showShortToast(R.string.permission_has_been_denied);
    }
}
