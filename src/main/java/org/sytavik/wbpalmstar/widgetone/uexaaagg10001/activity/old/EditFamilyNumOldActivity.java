/*
 * Screen for adding or editing one contact entry with a name, a phone number and a head image.
 * onCreate loads the entry passed in the intent or makes a new one for the current device, then
 * wires the click handlers. Tapping the pick view fills name and phone from the system contacts.
 * Tapping the head area runs a TakePhoto gallery pick with crop and compression. Results return
 * through onActivityResult: request 101 is read here, and every other request goes to TakePhoto,
 * which then calls takeSuccess, takeFail or takeCancel. EditFamilyNumOldAction, built by getAction
 * around this activity, reads the views, the chosen image path and the entry through the getters.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.lanlerio.model.entity.TelBookX;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.EditFamilyNumOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IEditFamilyNumOldView;

/*
** 老人端添加联系人
* */
public class EditFamilyNumOldActivity extends BaseActivity<EditFamilyNumOldAction>
        implements IEditFamilyNumOldView,TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = EditFamilyNumOldActivity.class.getName();
    TextView newTitle;
    TextView newTitleTip;

    ImageButton headImageView;

    EditText etName;
    EditText etPhone;

    View ok;
    View pickView;
    RelativeLayout rlPickAddHead;

    /**
     * Created by getTakePhoto, first in onCreate; the click handlers use this field directly and
     * rely on that.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when a permission check returns WAIT, so onRequestPermissionsResult can hand the
     * parked call back to PermissionManager.
     */
    private InvokeParam invokeParam;
    private String localTmp; //选择头像后的本地图片路径//

    /**
     * The entry being edited, null until onCreate. After onCreate it is never null, because a new
     * one is made when the intent carries none.
     */
    private TelBookX telBookX;

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_family_num;
    }

    @Override
    public int getTitleRes() {
        // Picks the add or edit title by whether an entry is present. Since onCreate replaces a
        // null entry, the add branch is only reachable before that replacement.
        return telBookX==null?R.string.add_:R.string.edit;
    }

    @Override
    public EditFamilyNumOldAction getAction() {
        return new EditFamilyNumOldAction(this);
    }

    /**
     * Intent extra key under which a caller passes a Parcelable TelBookX to edit. Without it the
     * screen adds a new entry.
     */
    public static final String KEY_FAMILY_NUM = "KEY_FAMILY_NUM";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets savedInstanceState first so it can restore a pick in progress. The entry
        // is read before super.onCreate so getTitleRes already sees it if it is called there.
        getTakePhoto().onCreate(savedInstanceState);

        telBookX = this.getIntent().getParcelableExtra(KEY_FAMILY_NUM);

        super.onCreate(savedInstanceState);

        // The bound view fields are first used here, after super.onCreate has run.
        newTitle.setText(getString(R.string.contact_add));

        newTitleTip.setText(getString(R.string.contact_add_tip));

        // A new entry gets only the did of the current device; the other values come from the
        // views through the getters.
        if(telBookX==null) {
            telBookX = new TelBookX();
            telBookX.did = getApp().getCurrentDevice().did;

        } else {
            etName.setText(telBookX.name);
            etPhone.setText(telBookX.tel);
            // localTmp starts as the stored path, so getUpdatedHeadImgPath returns the old image
            // when no new one is picked.
            localTmp = telBookX.local;
        }

        // The stored image is drawn cropped to a circle; the same drawable shows while loading and
        // replaces a failed load.
        Glide.with(this).load(telBookX.local).placeholder(R.drawable.ic_old_head_img).error(R.drawable.ic_old_head_img).bitmapTransform(new CropCircleTransformation(this))
                .into(headImageView);

        //--从通信录选择号码--//
        pickView.setOnClickListener(new View.OnClickListener() {
            // Opens the system contact picker with request code 101, the code onActivityResult
            // matches to read the chosen contact.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,101);
            }
        });
        //---------------设置头像：从相册选择并裁剪//----------------------//
        rlPickAddHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick gets a new target path built from the TELBOOKX_DIR_KEY folder, the
                // device did and the current time in milliseconds. Missing parent folders are
                // created, and a failed mkdirs only skips the log line.
                File file = new File(String.format(Locale.getDefault(), "%1$s/%2$s/%3$s/%4$s", FileUtils.getFilePath(getContext(), "TELBOOKX_DIR_KEY"), getApp().getCurrentDevice().did, System.currentTimeMillis(), ".jpg"));//配置保存文件的路径//
                if (!file.getParentFile().exists()) {
                    if (file.getParentFile().mkdirs()) {
                        LogUtils.log("-----------文件夹创建成功------------");
                    }
                }

                Uri imageUri = Uri.fromFile(file);

                // Compression and options are applied again before every pick. The cropped result
                // is then written to imageUri at the size set in getCropOptions.
                configCompress(takePhoto);
                configTakePhotoOption(takePhoto);
                takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());//跳转系统相册选择，包含裁剪//

            }
        });

        //---------------设置头像：从相册选择并裁剪//----------------------//
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the add-head area, so tapping the image itself also starts a new
                // pick.
                File file = new File(String.format(Locale.getDefault(), "%1$s/%2$s/%3$s/%4$s", FileUtils.getFilePath(getContext(), "TELBOOKX_DIR_KEY"), getApp().getCurrentDevice().did, System.currentTimeMillis(), ".jpg"));//配置保存文件的路径//
                if (!file.getParentFile().exists()) {
                    if (file.getParentFile().mkdirs()) {
                        LogUtils.log("-----------文件夹创建成功------------");
                    }
                }

                Uri imageUri = Uri.fromFile(file);

                configCompress(takePhoto);
                configTakePhotoOption(takePhoto);
                takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());//跳转系统相册选择，包含裁剪//

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its own state in the bundle that onCreate later passes back to it after
        // recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 is read here. Every other request code goes to TakePhoto, which owns
        // the gallery and crop requests.
        switch (requestCode) {
            case 101:{
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // A null cursor is treated as missing contacts permission and shows a
                        // toast. An empty cursor is closed and ignored.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor == null) {
                            Toast.makeText(getContext(), getContext().getString(R.string.permission_contact), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        /*
                         * 开始获取联系人信息
                         * */
                        if (cursor.getCount() < 1) {
                            cursor.close();
                            return;
                        }
                        if (!cursor.isClosed()) {
                            // Both readers use the same cursor, phone first and then the display
                            // name, and the cursor is closed afterwards if it is still open.
                            String phone = AccessUtils.parseContact(this, cursor);    // 读手机
                            Map<String, String> contact = AccessUtils.parseContactForName(this, cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME});    // 读姓名
                            LogUtils.log("--------读取的联系人信息： " + contact);
                            if (phone != null) {
                                // Spaces and dashes are removed, so "138 0013-8000" becomes
                                // "13800138000". A null phone leaves the field unchanged, while
                                // the name field is set either way, even to null.
                                phone = phone.replaceAll(" ", "");
                                phone = phone.replaceAll("-", "");
                                etPhone.setText(phone);
                            }
                            String name = contact.get(ContactsContract.Contacts.DISPLAY_NAME);
                            etName.setText(name);

                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                }
            }
            break;

            default:
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager turns the raw grant result into a permission type. Using the
        // invokeParam saved in invoke, it then continues or drops the pending TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The instance is wrapped by TakePhotoInvocationHandler, so its calls first pass
            // through invoke below for a permission check. This activity serves as both the
            // context and the result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // The log shows the compressed file, but localTmp keeps the original path. configCompress
        // keeps that original, and this path is what getUpdatedHeadImgPath returns.
        localTmp = result.getImage().getOriginalPath();
        Glide.with(this).load(localTmp).placeholder(R.drawable.oldman_addnumber_image).error(R.drawable.oldman_addnumber_image).bitmapTransform(new CropCircleTransformation(this))
                .into(headImageView);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the TakePhoto method being called. On WAIT the call is
        // parked in invokeParam until onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * 设置拍照或从相册选择的可选配置
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // false selects the system gallery instead of TakePhoto's own picker.
        builder.setWithOwnGallery(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //压缩配置：最大 10240 字节，最长边 132 像素，保留原图
    private void configCompress(TakePhoto takePhoto) {
        int maxSize = 10 * 1024;
        int width = 132;
        CompressConfig config;

        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width)
                .enableReserveRaw(true)
                .create();
        // The true flag makes TakePhoto show its progress dialog while compressing.
        takePhoto.onEnableCompress(config, true);
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // The crop output is fixed at 132 by 132 pixels, matching the 132 pixel longest edge in
        // configCompress.
        builder.setOutputX(132).setOutputY(132);
        //图片裁剪使用系统裁剪
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public ImageButton getHeadImageButton() {
        return headImageView;
    }

    @Override
    public EditText getEtNickname() {
        return etName;
    }

    @Override
    public EditText getEtTelBook() {
        return etPhone;
    }

    @Override
    public View getPickView() {
        return pickView;
    }

    @Override
    public View getOk() {
        return ok;
    }

    @Override
    public String getUpdatedHeadImgPath() {
        // For a new entry this is null until a pick succeeds. For an existing entry it starts as
        // the stored local path.
        return localTmp;
    }

    @Override
    public TelBookX getTelBookX() {
        return telBookX;
    }
}
