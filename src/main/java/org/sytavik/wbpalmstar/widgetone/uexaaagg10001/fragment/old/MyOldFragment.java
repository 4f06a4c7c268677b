/*
 * Shows an account page for the old-model home screen: guardian name, round head image, personal
 * description and VIP grade, with buttons for messages, settings, device switching and profile
 * editing. getAction supplies a MyOldAction that does the data work. Lifecycle hooks start it
 * (onVisible, onStart) and stop it (onInvisible, onStop), and it reports back through
 * vipCenterDataListener and onQueryEduCallback, which fill the views. initViews dereferences the
 * bound view fields, so it depends on the view binder having run first. Choosing a device that is
 * not an old model switches to HomeActivity, and unbinding a device goes through a confirmation
 * dialog before mAction.deleteAction.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jph.takephoto.model.TResult;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.EducationEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.VipCenterEntry;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.MyOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MessageCenterActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseTakPhotoFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IMyOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyOldFragment extends BaseTakPhotoFragment<MyOldAction> implements IMyOldView, View.OnClickListener {

    /**
     * These fields are package-private so that the view binder can assign them. They are null
     * before bind and after unbind.
     */
    RecyclerView recyclerView;
    TextView     mTvVipGrade;
    TextView     mTvGrowthValue;
    TextView     mTvName;
    ImageView    mIvLevel;
    ImageView mIvHeadImg;
    TextView tvUserDescr;
    ImageView ivOldMyMessage;
    ImageView ivOldMySetting;
    ImageView ivMyUser;
    View llUserDescr;

    /**
     * Assigned only by refreshHeadImg's subscriber, and it may be null when no BabyInfo exists for
     * the device.
     */
    private BabyInfo         mBabyInfo;
    /**
     * Kept in a field so that the unBIndDevice callback can dismiss the same popup it was created
     * with.
     */
    DeviceSelectPopWindow2 deviceSelectPopWindow2;
    /**
     * Assigned only after show() returns, so the dialog buttons check it for null before
     * dismissing.
     */
    DialogFragment       dialogFragment;

    public static MyOldFragment newInstance() {
        MyOldFragment fragment = new MyOldFragment();

        return fragment;
    }

    @Override
    public MyOldAction getAction() {
        // Each call builds a new MyOldAction with this fragment as its IMyOldView.
        return new MyOldAction(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Both containers route to onClick. rl_container_1 is hidden at once, and onClick has no
        // case for its id.
        view.findViewById(R.id.rl_container).setOnClickListener(this);
        view.findViewById(R.id.rl_container_1).setOnClickListener(this);
        view.findViewById(R.id.rl_container_1).setVisibility(View.GONE);
        // The unread-message dot is updated only when the host is HomeOldActivity. The flag is
        // read per user, so user id 42 reads the key NOT_READ_MESSAGE_42. A missing key defaults
        // to false, which gives dot state 0.
        if(getRxActivity() instanceof HomeOldActivity){

            // getUser_2() is dereferenced without a check, so a user must be present when this
            // runs.
            boolean messageTag = SpUtils.getDefault(getContext()).getBoolean("NOT_READ_MESSAGE_" + getApp().getUser_2().id, false);

            if(messageTag){
                ((HomeOldActivity)getRxActivity()).showMsgDot(1);
            }else{
                ((HomeOldActivity)getRxActivity()).showMsgDot(0);
            }
        }

        ivOldMyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(),MessageCenterActivity.class));

            }
        });

        ivOldMySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the device settings route string to open() instead of starting an activity
                // directly.
                open("SecurityGuard://device/setting");
            }
        });

        ivMyUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When intercept returns true the click is dropped and no popup is created.
                if(LoginPermissionCheckUtils.intercept(MyOldFragment.this)){
                    return;
                }
                // A new popup is built on every click from the app's current device list and
                // current device.
                deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(getContext(), getApp().getDeviceList(), getApp().getCurrentDevice(), new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
                    @Override
                    public void onDeviceChanged(Device device) {
                        // The chosen device becomes current in every case. Only a device that is
                        // not an old model leaves this screen: HomeActivity is started and the
                        // host activity is finished.
                        getApp().setCurrentDevice(device);
                        if (!DeviceMode.isOldModel(device.model)) {
                            Intent intent = new Intent(getContext(),
                                    HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void unBIndDevice(Device device) {
                        // With no action there is nothing to delete with, so the call only logs.
                        // Otherwise the popup is closed before the confirmation dialog opens.
                        if(mAction==null){
                            Log.e("whj","ceshi");
                        }else {
                            deviceSelectPopWindow2.dismiss();
                            showShutDownPhoneDialog(device);
                        }

                    }

                    @Override
                    public String getHeadImg(String path) {
                        // Returns null for every path.
                        return null;
                    }
                });
                deviceSelectPopWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // On dismiss the host window is set back to full opacity (alpha 1).
                deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f, getContext());
                    }
                });

            }
        });
    }
    private void showShutDownPhoneDialog(final Device device) {
        // Builds a dialog 0.9 of the screen wide, anchored at the bottom, from the
        // bottom_dialog_bg layout.
        dialogFragment = new CircleDialog.Builder(getActivity())
                .setWidth(0.9f)
                .setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        TextView textView = (TextView) view.findViewById(R.id.dialog_tip);
                        textView.setText("您确定解除此设备吗？");

                        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm asks the action to delete this device and then closes
                                // the dialog. Cancel only closes it.
                                mAction.deleteAction(device);
                                if(dialogFragment!=null){
                                    dialogFragment.dismiss();
                                }
                            }
                        });

                        view.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(dialogFragment!=null){
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    public void backgroundAlpha(float value, Context context) {
        // The context must be an Activity, or this cast throws ClassCastException. The value is a
        // window alpha, where 1f is fully opaque and 0f is transparent.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = value;
        activity.getWindow().setAttributes(params);
    }
    private void refreshHeadImg() {
        // The BabyInfo lookup for the current device's did runs on the io scheduler, and the
        // result is delivered on the main thread. The subscription is added to
        // COMPOSITESUBSCRIPTION so it can be cleared along with the others.
        COMPOSITESUBSCRIPTION.add(
                Observable.just(getApp().getCurrentDevice())
                        .map(new Func1<Device, BabyInfo>() {
                            @Override
                            public BabyInfo call(Device device) {
                                return new BabyInfoModule().queryByDid(device.did);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BabyInfo>() {
                            @Override
                            public void onNext(BabyInfo obj) {
                                super.onNext(obj);

                                mBabyInfo = obj;
                                // A download event is posted only when the record has a remote
                                // path but no local file. For example, path "a.jpg" with local ""
                                // posts the event, and meanwhile Glide gets "" and shows
                                // ic_old_head_img.
                                if (obj != null && !TextUtils.isEmpty(obj.path) && TextUtils.isEmpty(obj.local)) {
                                    BabyInfoEvent event = new BabyInfoEvent();
                                    event.code = BabyInfoEvent.CODE_DOWNLOAD;
                                    event.device = getApp().getCurrentDevice();
                                    event.obj = obj;
                                    RxBus.getInstance().post(event);
                                }
                                // A null record loads "", so the error drawable ic_old_head_img is
                                // shown.
                                Glide.with(getContext())
                                        .load(obj != null ? obj.local : "")
                                        .bitmapTransform(new CropCircleTransformation(getContext()))
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .placeholder(R.drawable.ic_old_head_img)
                                        .error(R.drawable.ic_old_head_img)
                                        .into(mIvHeadImg);
                            }
                        }));

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_old_my;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // isAdded is required only for the visible and alarm queries. queryEduInfo below needs
        // just a non-null action.
        if(mAction!=null&&isAdded()){
            mAction.onVisible();
            mAction.findAlarmInfo();
        }

        if(mAction!=null){
            mAction.queryEduInfo();
        }
        // Repeats the unread-dot refresh from initViews, so the dot follows flag changes each time
        // the page becomes visible.
        if(getRxActivity() instanceof HomeOldActivity){

            boolean messageTag = SpUtils.getDefault(getContext()).getBoolean("NOT_READ_MESSAGE_" + getApp().getUser_2().id, false);

            if(messageTag){
                ((HomeOldActivity)getRxActivity()).showMsgDot(1);
            }else{
                ((HomeOldActivity)getRxActivity()).showMsgDot(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("whj","个人简介修改结果");
        // Only request code 103 with RESULT_OK and non-null data is handled. The new description
        // comes from the PARAM extra.
        if(requestCode==103){
            getActivity();
            if(resultCode==Activity.RESULT_OK ){
                if(data!=null){
                    String descr = data.getStringExtra("PARAM");
                    LogUtils.i("-----------个人简介修改结果----------  "+descr);
                    User user = getApp().getUser_2();
                    // The description is written into the app's user object, so later
                    // onQueryEduCallback calls show it as well.
                    getApp().getUser_2().descr =descr;
                    if(user!=null) {
                        tvUserDescr.setText(descr);
                    }
                }

            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("whj","onResume");


    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // onInvisible and onStop both stop the action's queries, and onStart restarts the alarm
        // query.
        mAction.stopQueryAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        mAction.findAlarmInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAction.stopQueryAction();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The base class handles the photo result first, then the picked photo is passed to the
        // action.
        mAction.onPhotoPicked(result);
    }

    @Override
    public void vipCenterDataListener(VipCenterEntry entry) {

        // A null entry resets the page: the level-0 text, growth value 0 and the ic_level_null
        // icon.
        if (entry != null) {
            mTvVipGrade.setText(entry.vipGrade);
            mTvGrowthValue.setText(getString(R.string.vip_center_growth_other, entry.vipGrowthValue));
            mIvLevel.setImageResource(VipLevelUtil.getLevelIcon(entry.level));
        } else {
            mTvVipGrade.setText(R.string.current_level_0);
            mTvGrowthValue.setText(getString(R.string.vip_center_growth_other, 0));
            mIvLevel.setImageResource(R.drawable.ic_level_null);
        }
    }

    @Override
    public void onQueryEduCallback(EducationEntry entry) {
        // The entry argument is not read here. Everything comes from the app's current user.
        User user = getApp().getUser_2();
        if(user!=null){
            // Shows the guardian name, or the education_name string when it is null or empty.
            if (!TextUtils.isEmpty(user.guardian)) {
                mTvName.setText(user.guardian);
            } else {
                mTvName.setText(R.string.education_name);
            }
            String url = null;

            // url stays null when the user has no path, and then the placeholder or error drawable
            // is shown. Building the url also needs a current device.
            if (user.path != null) {
                url = SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), getApp().getCurrentDevice().did, user.path);
            }
            ImageLoaderUtils.getInstance().builder()
                    .load(url)
                    .cache(true)
                    .key(user.id + (user.upload_time!=null?user.upload_time:""))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .skipMemory(false)
                    .circle(true)
                    .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                    .errorDrawable(R.drawable.ic_default_user_head_img)
                    .into(mIvHeadImg);

            String descr = user.descr;
            // An empty description leaves whatever text the view already shows.
            if(!TextUtils.isEmpty(descr)){
                tvUserDescr.setText(descr);
            }
        }
        // These click listeners are attached only here, so the head image and the description area
        // do nothing until the first callback arrives.
        mIvHeadImg.setOnClickListener(this);
        llUserDescr.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The login permission check applies to every id before the switch.
        if(LoginPermissionCheckUtils.intercept(this)){
            return;
        }
        switch (v.getId()){
            // rl_container, the head image and the description area all lead to the same personal
            // account route.
            case R.id.rl_container:
                toEduActivity();
                break;
            case R.id.iv_head_img:
                toEduActivity();
                break;
            case R.id.ll_user_descr:               //个人简介
                toEduActivity();
                break;

        }
    }
    private void toEduActivity() {
        // Passes the account personal route string to open().
        open("SecurityGuard://account/personal");
    }


    /**
     * 跳转
     *
     * @param cls
     */
    private void toView(Class cls) {
        // Starts the given activity class from the fragment's context.
        getContext().startActivity(new Intent(getContext(), cls));
    }





}
