/*
 * Screen that lets a user set or correct a saved place, selected by the index passed as param2,
 * starting from the device position passed as param. onCreate parses that position into latLng and
 * draws the device marker, and once the map loads it asks the action for the stored CorrectEntry.
 * queryCorrectResult then shows either the unset state or the saved place and fits the camera.
 * Moving the map redraws a selection marker at the centre and records finishLat and finishLng,
 * which getLatLngBean prefers over the device position when saving. Taps, dialogs and the bottom
 * popup lead through onClick, showDialog and showAlertDialog to addOrUpdatePosition; correctResult
 * later closes the screen with RESULT_OK.
 */
package com.lanlerio.aqsh.ui.correct.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutView;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.correct.action.CorrectPosition;
import com.lanlerio.aqsh.ui.correct.view.ICorrectConstructView;
import com.lanlerio.model.entity.CorrectEntry;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.module.CorrectModule;
import com.lanlerio.sgmaplibrary.camera.CameraBuilder;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.sgmaplibrary.marker.MarkerBuilder;
import com.lanlerio.sgmaplibrary.options.OptionsBuilder;
import com.lanlerio.sgmaplibrary.options.sginterface.OnCameraChangeFinishListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapLoadedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;
import com.lanlerio.util.ScreenUtils;

import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.CommonPopupWindow;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc：手机定位校准界面
 */
public class CorrectActivity extends BaseActivity<ICorrectConstructView.ICorrectAction> implements ICorrectConstructView.ICorrectView, CommonPopupWindow.ViewInterface, View.OnClickListener {
    protected IMapView mapView;
    protected RelativeLayout mRlSettingInfo;
    protected TextView mTvSettingPosition;
    protected ImageView mIvMore;
    protected TextView mTvType;
    protected TextView mChangePosition;
    /**
     * Kept so showDeletePop can ignore repeat taps while the popup is showing and dismissPop can
     * close it.
     */
    private CommonPopupWindow popupWindow;

    private DevicePosition position;  //当前手机的定位
    private int num;  //校准位置索引  1,家  2,学校
    /**
     * Device position from SgMapUtils.parseLatLng, index 0 latitude and 1 longitude. It is the
     * fallback point whenever there is no corrected point and no map drag.
     */
    private double[] latLng;
    /**
     * Stored entry for this place from queryCorrectResult; null means it was never set, which
     * sends the confirm and name flows down the add path.
     */
    private CorrectEntry tempEntry;
    /**
     * Map centre after the last finished camera move; both stay 0 until the map is moved, and
     * getLatLngBean treats a 0 in either as unset.
     */
    private double finishLat, finishLng;
    /**
     * Last toast from showShortMessage, cancelled when the screen closes through cancel or
     * correctResult.
     */
    private Toast mToast;
    private View mSnackBarView;
    private static final int TOAST_TIME = 3;  //定位成功时Toast显示的时间
    /**
     * Type codes passed to showAlertDialog; each chooses the confirm button text and the action
     * run on confirm.
     */
    private static final int TYPE_CORRECT_POSITION = 1;
    private static final int TYPE_CLEAR_POSITION = 2;
    private static final int TYPE_NAME_DOUBLE = 3;  //当前昵称存在,已经设置过了

    @Override
    public ICorrectConstructView.ICorrectAction getAction() {
        // Returns a CorrectPosition built with this view; the rest of the class reaches it through
        // mAction.
        return new CorrectPosition(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_correct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the lifecycle to the map view before any marker is drawn on it.
        mapView.onCreate(savedInstanceState);
        position = (DevicePosition) getIntent().getSerializableExtra("param");
        // param2 defaults to 0 when absent; getContentName then uses its last branch, the third
        // custom name.
        num = getIntent().getIntExtra("param2",0);
        //当前定位为null那么关闭当前界面
        if (null == position) {
            // The return after finish stops the rest of onCreate, which dereferences position,
            // from running.
            showLoadingMsg(R.string.correct_no_position);
            finish();
            return;
        } else {
            String did = position.did;
            // The device is looked up by did, and its nickname labels the device marker.
            Device device = getApp().getDevice(did);
            String nickName = device.nickname;
            latLng = SgMapUtils.parseLatLng(getContext(), position);
            //绘制当前设备定位 标记
            drawMarker(nickName, position.did, R.drawable.ic_correct_device_photo, R.color.textBlack2, latLng[0], latLng[1],0);
        }

        // The stored entry is requested only once the map reports loaded, so queryCorrectResult
        // draws onto a ready map.
        mapView.setOptions(OptionsBuilder.builder()
                .onMapLoadedListener(new OnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        // num, the device id and the current user id identify the entry; the
                        // answer comes back through queryCorrectResult.
                        mAction.findCorrectInfo(num, position.did, getApp().getUser_2().id);
                    }
                })
                .onMarkerClickedListener(new OnMarkerClickedListener() {
                    @Override
                    public boolean onMarkerClicked(String key, String position, String type, double latitude, double longitude) {
                        // Marker clicks are answered with true and otherwise ignored.
                        return true;
                    }
                })
                .onMarkerDragListener(new OnCameraChangeFinishListener() {
                    @Override
                    public void onCameraChangeFinish(double latitude, double longitude) {
                        // Reads the real map centre; the callback's own latitude and longitude
                        // arguments are not used here.
                        double[] latLng = mapView.getMapCenterPoint();
                        // Label is the saved entry name or, when none exists yet, the bare type
                        // name for num, for example the home label for num 1.
                        String name = tempEntry == null ? getContentName(true) : tempEntry.name;
                        // Key is did and num joined as strings, for example did "abc" and num 2
                        // give "abc2"; queryCorrectResult and noSettingCorrect use the same key
                        // for this marker.
                        drawMarker(name, position.did + num, R.drawable.ic_correct_selected_position, R.color.textBlack2, latLng[0], latLng[1],1);
                        // Stored so a confirm after dragging saves this point instead of the
                        // device position.
                        finishLat = latLng[0];
                        finishLng = latLng[1];
                        // Recentres on the chosen point without animation.
                        mapView.moveCamera(CameraBuilder.builder()
                                .addLatLng(latLng[0], latLng[1])
                                .animation(false).build());
                    }

                    @Override
                    public void onCameraChange(double latitude, double longitude) {
                        String name = tempEntry == null ? getContentName(true) : tempEntry.name;
                        // While the map moves, the marker follows the callback coordinates; only
                        // the finish callback records the final point.
                        drawMarker(name, position.did + num, R.drawable.ic_correct_selected_position, R.color.textBlack2, latitude, longitude,1);
                    }
                })
                .build());
    }

    @Override
    public void queryCorrectResult(CorrectEntry entry) {
        //为null 说明当前数据从未设置过
        if (entry != null) {
            tempEntry = entry;
            mIvMore.setImageResource(R.drawable.ic_correct_more);
            // An entry that exists but is not STATUS_SETTED, for example after a clear, shows the
            // unset layout with the entry's own name in the prompt.
            if (entry.status != CorrectEntry.STATUS_SETTED) {
                noSettingCorrect(getString(R.string.correct_more_position, entry.name));
            } else {
                mTvType.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.VISIBLE);
                mTvSettingPosition.setVisibility(View.GONE);
                mChangePosition.setText(R.string.correct_change_position);
                Drawable drawable;
                // entry.num 1 and 2 have their own icons; every other index uses the generic one.
                if (entry.num == 1) {
                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct_home, getTheme());
                } else if (entry.num == 2) {
                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct_school, getTheme());
                } else {
                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct_other, getTheme());
                }

                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
                // first.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }

                mTvType.setText(entry.name);
                mTvType.setCompoundDrawables(drawable, null, null, null);
                mTvType.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));

                //矫正后最终的位置
                double tempLat = entry.lat_correct, tempLng = entry.lng_correct;
                String tempName = entry.name;
                // A zero in either corrected coordinate counts as no corrected point; the marker
                // then falls back to the device position with an empty label.
                if (tempLat == 0 || tempLng == 0) {
                    tempLat = latLng[0];
                    tempLng = latLng[1];
                    tempName = "";
                }
                drawMarker(tempName, entry.did + num, R.drawable.ic_correct_selected_position, R.color.textBlack2, tempLat, tempLng,0);
                CameraBuilder builder = CameraBuilder.builder();
                //依照最终位置与设备定位位置的 经纬度差值 作为显示的最大范围
                if (position != null) {
                    // Each bound mirrors the offset past the corrected point: with a device
                    // latitude of 30.0 and a corrected latitude of 30.01, latError is 0.01 and a
                    // bound lands at 30.02, so the corrected point sits in the middle of the
                    // fitted area.
                    double latError = tempLat - latLng[0];
                    double lngError = tempLng - latLng[1];
                    builder.addLatLng(latLng);
                    builder.addLatLng(tempLat + latError, latLng[1]);
                    builder.addLatLng(latLng[0], tempLng + lngError);
                    builder.addLatLng(tempLat + latError, tempLng + lngError);
                }
                // The corrected point is always added, even when the branch above is skipped; the
                // padding keeps the markers off the view edge.
                mapView.moveCamera(builder.addLatLng(tempLat, tempLng).padding(ScreenUtils.getDimensionInt(this, 48)).build());
            }
        } else {
            //为null代表从未设置过
            noSettingCorrect(getContentName(false));
        }
    }

    @Override
    public void correctResult() {
        // interval would tick every TOAST_TIME seconds, but the first onNext already finishes the
        // screen, so the close happens about 3 seconds after a successful save.
        mAction.registerSubscription("correctResult", Observable.interval(TOAST_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        Intent intent = getIntent();
                        // Reuses the launching intent as the result, adding param=true so the
                        // caller can tell a save happened.
                        intent.putExtra("param", true);
                        setResult(RESULT_OK, intent);
                        CorrectActivity.this.finish();
                        if (mToast != null) {
                            mToast.cancel();
                        }
                    }
                }));
    }

    @Override
    public void getChildView(View view, int layoutResId, int position2) {
        // Only the modify popup is wired. For home and school (num 1 or 2) the rename entry is
        // hidden; otherwise it routes to onClick.
        if (layoutResId == R.layout.pop_correct_modify) {
            View textView =   view.findViewById(R.id.tv_tab_title);
            if(num == 1 || num == 2){
                textView.setVisibility(View.GONE);
            }else {
                textView.setOnClickListener(this);
            }
            // Clear and cancel entries route to onClick like the rest.
            view.findViewById(R.id.tv_msg).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel2).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel also cancels the last toast so it does not stay up once the screen is gone.
        if (id == R.id.tv_cancel) {
            finish();
            if (mToast != null) {
                mToast.cancel();
            }
        } else if (id == R.id.tv_change_position) {
            // With a stored entry it asks for confirmation; without one, showDialog either
            // confirms for home and school or asks for a name.
            if (tempEntry != null) {
                showAlertDialog(TYPE_CORRECT_POSITION, getString(R.string.correct_sure_position));
            } else {
                showDialog();
            }
        } else if (id == R.id.iv_more) {
            showDeletePop();
        } else {
            // Popup entries: every branch falls through to dismissPop, so the popup closes after
            // any choice, including cancel2, which has no branch of its own.
            if (id == R.id.tv_tab_title) {  // 点击更改名称
                if (num == 1 || num == 2) {
                    showShortMessage(R.string.correct_home_school_no_change);
                } else {
                    showDialog();
                }
            } else if (id == R.id.tv_msg) {
                if (tempEntry != null) {
                    showAlertDialog(TYPE_CLEAR_POSITION, getString(R.string.correct_sure_clear_position));
                } else {
                    //清除定位我页面已经拦截过了 这里不会走
                    showShortMessage(R.string.unknow);
                }
            }
            dismissPop();
        }
    }

    @Override
    public void showShortMessage(int stringResId) {
        // Closes any loading message first, such as the clearing message shown before a clear
        // request.
        closeLoadingMsg();
        mToast = Toast.makeText((getContext()), stringResId, Toast.LENGTH_LONG);
        mToast.show();
    }

    //该位置从未设置过
    private void noSettingCorrect(String message) {
        // Switches the header to the unset layout: prompt visible, type label and more icon
        // hidden, and the action text set to the first-time confirm string.
        mTvType.setVisibility(View.GONE);
        mTvSettingPosition.setVisibility(View.VISIBLE);
        mIvMore.setVisibility(View.GONE);
        mTvSettingPosition.setText(message);
        mChangePosition.setText(R.string.correct_sure_position2);
        String key = position.did + num;
        // Same did+num key as the camera-move marker; it starts unlabeled at the device position,
        // and the camera centres there.
        drawMarker("", key, R.drawable.ic_correct_selected_position, R.color.textBlack2, latLng[0], latLng[1],0);
        mapView.moveCamera(CameraBuilder.builder().addLatLng(latLng).build());
    }

    /**
     * @param isTitle true: 仅仅获取请选择的名称
     * @return 请选择当前位置的 名称
     */
    private String getContentName(boolean isTitle) {
        // num 1 to 4 pick home, school and two custom names; any other value, including the
        // default 0, uses the third custom name. isTitle true returns the bare name, and false
        // wraps it in the correct_more_position prompt.
        String type = "";
        String title = "";
        if (num == 1) {
            title = getString(R.string.correct_more_position, getString(R.string.correct_type_home));
            type = getString(R.string.correct_type_home);
        } else if (num == 2) {
            title = getString(R.string.correct_more_position, getString(R.string.correct_type_school));
            type = getString(R.string.correct_type_school);
        } else if (num == 3) {
            title = getString(R.string.correct_more_position, getString(R.string.correct_custom_position1));
            type = getString(R.string.correct_custom_position1);
        } else if (num == 4) {
            title = getString(R.string.correct_more_position, getString(R.string.correct_custom_position2));
            type = getString(R.string.correct_custom_position2);
        } else {
            title = getString(R.string.correct_more_position, getString(R.string.correct_custom_position3));
            type = getString(R.string.correct_custom_position3);
        }
        if (isTitle) {
            return type;
        }
        return title;
    }

    private void drawMarker(String name, String key, int resId, int textResId, double lat, double lng,int type) {
        // x and y stay 0 when mapView is not an Android View; otherwise they are the view centre
        // on screen, for example a 1080x1600 view at (0, 200) gives (540, 1000).
        int x = 0, y = 0;
        //Android平台坐标的中心点
        if (mapView instanceof View) {
            View view = (View) mapView;
            int[] points = new int[2];
            view.getLocationOnScreen(points);
            int width = view.getWidth() / 2;
            int height = view.getHeight() / 2;
            x = width + points[0];
            y = height + points[1];
        }
        // type is passed through unchanged; callers use 1 for the marker that follows camera moves
        // and 0 elsewhere.
        mapView.drawMarker(MarkerBuilder.builder().
                key(key).latitude(lat).longitude(lng).position(x, y)
                .icon(SgMapUtils.createMarkerView(getContext(), name, resId, textResId)).type(type)
                .build());

    }

    private void showDialog() {
        //单独处理编辑位置
        if (num == 1 || num == 2) {
            // Home and school skip naming and go straight to the confirm dialog.
            showAlertDialog(TYPE_CORRECT_POSITION, getString(R.string.correct_sure_position));
            return;
        }
        SgDialog dialog = new SgDialog();
        final View view = LayoutView.inflate(getContext(), R.layout.dialog_add_position, null);
        String titleName = "";
        String hint = "";
        // With no stored entry the hint offers the default type name; otherwise it asks for a new
        // name.
        if (tempEntry == null) {
            titleName = getString(R.string.correct_position_name);
            hint = getString(R.string.correct_input_position, getContentName(true));
        } else {
            titleName = getString(R.string.correct_modify_position_name);
            hint = getString(R.string.correct_input_new_position);
        }
        dialog.setContentView(titleName, view);
        final EditText et = (EditText) view.findViewById(R.id.ed_add_position);
        et.setHint(hint);
        dialog.setSureClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et.getText().toString();
                // Looks up an entry of this user and device with the typed name; a match opens the
                // TYPE_NAME_DOUBLE alert, whose confirm reopens this dialog.
                CorrectEntry entry = new CorrectModule().queryCorrectByName(getApp().getUser_2().id, position.did, name);
                if (entry != null) {
                    showAlertDialog(TYPE_NAME_DOUBLE, getString(R.string.correct_name_no_double));
                } else if (TextUtils.isEmpty(et.getText().toString())) {
                    //前提该位置从未设置过
                    addOrUpdatePosition(getContentName(true));
                } else {
                    // A non-empty, unmatched name is saved as typed; an empty one falls back to
                    // the default type name.
                    addOrUpdatePosition(name);
                }
                // The keyboard is hidden on both the sure and cancel paths.
                dismissInputSoft(et);
            }
        });
        dialog.setOnCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputSoft(et);
            }
        });
        dialog.setBoldTitle(true);
        dialog.setCancelVisible(true);
        dialog.setEnsureTextColor(com.galtenix.ui.R.color.green_a800);
        dialog.setCancelTextColor(R.color.textBlack);
        dialog.setTitleColor(R.color.textBlack);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showAlertDialog(final int type, String message) {
        SgAlertDialog alertDialog = SgAlertDialog.newInstance(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm marks an existing entry as set and saves it under its own name, or adds
                // a new place under the type name.
                if (type == TYPE_CORRECT_POSITION) {
                    //确认修改我的位置
                    if (tempEntry != null) {
                        tempEntry.status = CorrectEntry.STATUS_SETTED;
                        addOrUpdatePosition(tempEntry.name);
                    } else {
                        // 其他位置的位置名称
                        addOrUpdatePosition(getContentName(true));
                    }
                } else if (type == TYPE_CLEAR_POSITION) {
                    //清除位置
                    tempEntry.status = CorrectEntry.STATUS_NO_SETTING;
                    // Clearing saves the same entry with STATUS_NO_SETTING; addOrUpdatePosition
                    // picks add or update from that status.
                    showLoadingMsg(R.string.clearing);
                    addOrUpdatePosition(tempEntry.name);
                } else if (type == TYPE_NAME_DOUBLE) {
                    //名称已设置过了
                    showDialog();
                }
            }
        });
        // The confirm button text follows the type: ok, clear, or re-enter a name.
        if (type == TYPE_CORRECT_POSITION) {
            alertDialog.setEnsureText(R.string.ok);
        } else if (type == TYPE_CLEAR_POSITION) {
            alertDialog.setEnsureText(R.string.correct_clear);
        } else if (type == TYPE_NAME_DOUBLE) {
            alertDialog.setEnsureText(R.string.correct_input);
        }
        alertDialog.show(getSupportFragmentManager(), "");
    }

    private void addOrUpdatePosition(String name) {
        // model is 2 for devices DeviceMode reports as old and 1 otherwise, and it is sent with
        // every add or update.
        int model = 0;
        String did = position.did;
        //是否是老产品
        Device device = getApp().getDevice(did);
        if (DeviceMode.isOldModel(device.model)) {
            model = 2;
        } else {
            model = 1;
        }
        LatLngBean bean = getLatLngBean();
        // No entry, or an entry with status 0, is added along with the position date. Any other
        // status is sent as an update carrying that status, which covers both confirm and clear.
        if (tempEntry == null || tempEntry.status == 0) {
            mAction.addPositionCorrectInfo(device.did, device.didId, num, model, bean.lat, bean.lng, name, position.positiondate);
        } else {
            //更新 和 清除
            mAction.upPositionCorrectInfo(device.did, device.didId, num, model, bean.lat, bean.lng, name, tempEntry.status);
        }
    }

    private void showDeletePop() {
        // A second tap while the popup is open does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutView.inflate(getContext(), R.layout.pop_correct_modify, null);
        // This inflated copy is used only for measuring; the builder inflates its own view from
        // the layout id, sized to full width and this measured height.
        measureWidthAndHeight(view);
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.pop_correct_modify)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.DialogAnimation)
                .setViewOnclickListener(this)
                .create();
        // Shown at the bottom, anchored to the activity's content root.
        popupWindow.showAtLocation((View) CorrectActivity.this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private void measureWidthAndHeight(View view) {
        // UNSPECIFIED with size 0 lets the view report the size its content wants.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    private void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private LatLngBean getLatLngBean() {
        LatLngBean bean = new LatLngBean();
        // A zero in either centre coordinate counts as no drag, so the device position is used;
        // for example, finishLat 30.1 with finishLng 0 still falls back to latLng.
        if (finishLat != 0 && finishLng != 0) {
            bean.lat = finishLat;
            bean.lng = finishLng;
        } else {
            bean.lat = latLng[0];
            bean.lng = latLng[1];
        }
        return bean;
    }

    /**
     * Point returned by getLatLngBean; addOrUpdatePosition reads its fields directly.
     */
    static class LatLngBean {
        double lat;
        double lng;
    }
}
