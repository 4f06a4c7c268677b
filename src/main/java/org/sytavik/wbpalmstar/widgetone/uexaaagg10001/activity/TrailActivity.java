/*
 * Shows a device's recorded positions on a map for a chosen time window, with a detail panel for
 * the marker the user picks. The view fields are filled by the generated binder. The record map,
 * the address map and the ordered record list are handed out through the ITrailView getters; this
 * class only reads them and looks a marker's id up in both maps. A marker tap calls
 * showRecordDetailUI, which enlarges that marker, shrinks the previous one and fills the panel,
 * and a tap on empty map closes the panel again. The begin and end time buttons are restored from
 * preferences on create and saved back whenever both hold valid times.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanlerio.map.config.MapConfig;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.sgmaplibrary.camera.CameraBuilder;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.sgmaplibrary.options.OptionsBuilder;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TrailAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Record;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITrailView;

public class TrailActivity extends BaseActivity<TrailAction> implements ITrailView {
    View trail;
    View replay;
    SwitchButton mCBFilter;
    IMapView mapView;
    Button mBtnDate;
    Button mBtnBeginTime;
    Button mBtnEndTime;
    TextView mTvRecordDate;
    TextView mTvRecordDataType;
    View mRecordLayoutDetail;
    TextView mTvRecordAddress;
    TextView mTvRecordAddress1;
    TextView mTvStillTime;
    private int type;
    /**
     * Key of the marker whose detail panel is open, or null when the panel is hidden. Tapping the
     * same key again closes the panel.
     */
    private String mCurrentShowKey;
    /**
     * Latest live position, set through setLastPosition. It is read only when the SELF marker's
     * detail is shown.
     */
    private DevicePosition mDevicePosition;
    /**
     * Records keyed by marker id. The same keys are used to look up addresses in mAddressArray.
     */
    private final Map<String, Record> mRecordArray = new HashMap<>();
    private final Map<String, SgAddress> mAddressArray = new HashMap<>();
    /**
     * Records in trail order. A record's place in this list decides whether its marker icon may be
     * resized, because showRecordDetailUI never changes the first or last entry.
     */
    private final List<Record> mRecordList = new ArrayList<>();

    @Override
    public View getTrail() {
        return trail;
    }

    @Override
    public View getReplay() {
        return replay;
    }

    @Override
    public Button getBtnDate() {
        return mBtnDate;
    }

    @Override
    public Button getBtnBeginTime() {
        return mBtnBeginTime;
    }

    @Override
    public Button getBtnEndTime() {
        return mBtnEndTime;
    }

    @Override
    public SwitchButton getCBFilter() {
        return mCBFilter;
    }

    @Override
    public IMapView getMapView() {
        return mapView;
    }

    @Override
    public Map<String, Record> getRecordArray() {
        return mRecordArray;
    }

    @Override
    public Map<String, SgAddress> getAddressArray() {
        return mAddressArray;
    }

    @Override
    public List<Record> getRecordList() {
        return mRecordList;
    }

    @Override
    public void setLastPosition(DevicePosition mDevicePosition) {
        this.mDevicePosition = mDevicePosition;
    }

    @Override
    public TrailAction getAction() {
        return new TrailAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView is used right after this call, so the views must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mapView.setOptions(OptionsBuilder.builder().onMapClickListener(new OnMapClickedListener() {
            @Override
            public void onMapClicked(double latitude, double longitude) {
                // map 空白区域点击回调
                if (mCurrentShowKey != null) {
                    showRecordDetailUI(mCurrentShowKey);
                }
            }
        }).onMarkerClickedListener(new OnMarkerClickedListener() {
            @Override
            public boolean onMarkerClicked(String marketId, String title, String snippet, double latitude, double longitude) {
                showRecordDetailUI(marketId);
                // Centres the map on the tapped marker with a 300 ms animation and keeps the
                // current zoom.
                mapView.moveCamera(CameraBuilder.builder()
                        .keepZoom(true)
                        .addLatLng(latitude, longitude)
                        .animation(true)
                        .animationDuration(300L)
                        .build());
                return true;
            }
        }).build());
        mapView.onCreate(savedInstanceState);
        // The map type comes from the MAP_TYPE preference and is 0 when unset.
        type = SpUtils.getDefault(getContext()).getInt("MAP_TYPE", 0);
        mapView.setMapType(type);
        Date date = new Date();
        // Both watchers save the pair only when both texts pass verifyTime, so an invalid text on
        // either button leaves the saved pair untouched. A change on either button runs the same
        // check.
        mBtnBeginTime.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String beginTime = mBtnBeginTime.getText().toString();
                String endTime = mBtnEndTime.getText().toString();
                if (StringUtils.verifyTime(beginTime) && StringUtils.verifyTime(endTime)) {
                    SpUtils spUtils = SpUtils.getDefault(getContext());
                    spUtils.putString("TRAIL_START_TIME", beginTime);
                    spUtils.putString("TRAIL_END_TIME", endTime);
                }
            }
        });
        mBtnEndTime.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String beginTime = mBtnBeginTime.getText().toString();
                String endTime = mBtnEndTime.getText().toString();
                if (StringUtils.verifyTime(beginTime) && StringUtils.verifyTime(endTime)) {
                    SpUtils spUtils = SpUtils.getDefault(getContext());
                    spUtils.putString("TRAIL_START_TIME", beginTime);
                    spUtils.putString("TRAIL_END_TIME", endTime);
                }
            }
        });
        // These setText calls run after the watchers are registered, so they fire the watchers
        // too. The restored or default times are therefore written back once both texts are valid.
        SpUtils spUtils = SpUtils.getDefault(this);
        String beginTime = spUtils.getString("TRAIL_START_TIME");
        String endTime = spUtils.getString("TRAIL_END_TIME");
        // A missing or invalid saved begin time falls back to DateUtils.getPastHour(1) formatted
        // as HH:mm. A missing or invalid end time falls back to the current time.
        if (TextUtils.isEmpty(beginTime) || !StringUtils.verifyTime(beginTime)) {
            mBtnBeginTime.setText(DateUtils.getFormatDateTime("HH:mm", DateUtils.getPastHour(1)));
        } else {
            mBtnBeginTime.setText(beginTime);
        }
        if (TextUtils.isEmpty(endTime) || !StringUtils.verifyTime(endTime)) {
            mBtnEndTime.setText(DateUtils.getFormatDateTime("HH:mm", date));
        } else {
            mBtnEndTime.setText(endTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map saves its state into outState before the activity's own save runs.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the map teardown if the view was never bound.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Opens, switches or closes the detail panel for a marker key. A null key, or the key already
     * open, closes the panel. Any other key shrinks the previous marker, enlarges this one and
     * fills the panel from the record, or from mDevicePosition for SELF, and from the stored
     * address. Marker icons change only for records strictly between the first and last list
     * entries: with five records, indexes 1 to 3 are resized while 0 and 4 are left alone.
     */
    private void showRecordDetailUI(String key) {
        if (key == null) {
            mCurrentShowKey = null;
            mRecordLayoutDetail.setVisibility(View.GONE);
            return;
        }
        Record record = mRecordArray.get(key);
        SgAddress addressData = mAddressArray.get(key);
        // A key with no record keeps index 0. That fails the index > 0 tests below, so its marker
        // icon is never touched.
        int index = 0;
        if (record != null) {
            index = mRecordList.indexOf(record);
        }
        // Same key as the open one: close the panel, put the marker back to its small icon and
        // return.
        if (key.equals(mCurrentShowKey)) {
            mCurrentShowKey = null;
            mRecordLayoutDetail.setVisibility(View.GONE);
            // Small icon mapping: WiFi gets the WiFi icon, LBS keeps the default LBS icon, and
            // every other data type gets the GPS icon.
            int recordType = R.drawable.ic_trail_lbs_small;
            if (record != null && index > 0 && index < mRecordList.size() - 1) {
                if (record.datatype == MapConfig.DATA_TYPE_WIFI) {
                    recordType = R.drawable.ic_trail_wifi_small;
                } else if (record.datatype != MapConfig.DATA_TYPE_LBS) {
                    recordType = R.drawable.ic_trail_gps_small;
                }
                mapView.updateMarker(key, recordType);
            }
            return;
        } else if (mCurrentShowKey != null) {
            Record lastData = mRecordArray.get(mCurrentShowKey);
            int lastIndex = 0;
            if (lastData != null) {
                lastIndex = mRecordList.indexOf(lastData);
            }
            if (lastData != null && lastIndex > 0 && lastIndex < mRecordList.size() - 1) {
                    int recordType = R.drawable.ic_trail_lbs_small;
                    if (lastData.datatype == MapConfig.DATA_TYPE_WIFI) {
                        recordType = R.drawable.ic_trail_wifi_small;
                    } else if (lastData.datatype != MapConfig.DATA_TYPE_LBS) {
                        recordType = R.drawable.ic_trail_gps_small;
                    }
                    mapView.updateMarker(mCurrentShowKey, recordType);
            }
        }
        if (record != null && index > 0 && index < mRecordList.size() - 1) {
            // The large icon mapping defaults to GPS and switches only for WiFi or LBS, so it
            // covers the same three cases as the small mapping.
            int recordType = R.drawable.ic_trail_gps_large;
            if (record.datatype == MapConfig.DATA_TYPE_WIFI) {
                recordType = R.drawable.ic_trail_wifi_large;
            } else if (record.datatype == MapConfig.DATA_TYPE_LBS) {
                recordType = R.drawable.ic_trail_lbs_large;
            }
            mapView.updateMarker(key, recordType);
        }


        // The panel is shown for any non-null key that reaches here, even one with neither a
        // record nor the SELF key. Fields not set below keep their earlier text.
        mRecordLayoutDetail.setVisibility(View.VISIBLE);
        if (record != null) {
            switch (record.datatype) {
                case MapConfig.DATA_TYPE_GPS:
                    mTvRecordDataType.setText(R.string.data_type_gps);
                    // ResourcesCompat resolves the colour against the activity theme and also
                    // works on API levels without the themed getColor overload.
                    mTvRecordDataType.setTextColor(ResourcesCompat.getColor(getResources(), R.color.location_text_color_gps, getTheme()));
                    break;
                case MapConfig.DATA_TYPE_LBS:
                    mTvRecordDataType.setText(R.string.data_type_base_station);
                    mTvRecordDataType.setTextColor(ResourcesCompat.getColor(getResources(), R.color.location_text_color_lbs, getTheme()));
                    break;
                case MapConfig.DATA_TYPE_WIFI:
                    mTvRecordDataType.setText(R.string.data_type_wifi);
                    mTvRecordDataType.setTextColor(ResourcesCompat.getColor(getResources(), R.color.location_text_color_wifi, getTheme()));
                    break;
            }
            // Only the first 19 characters of positiondate are parsed, as yyyy-MM-dd HH:mm:ss, so
            // the string must be at least that long. Anything after them is ignored.
            Date datetime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", record.positiondate.substring(0, 19));
            mTvRecordDate.setText(DateUtils.getFormatDateTime(getString(R.string.date_time_format), datetime));
            // stillTime is shown as stored, without formatting.
            mTvStillTime.setText(record.stillTime);
        } else if ("SELF".equals(key)) {
            // 实时定位图标时,此时对应的是实时位置信息,信息需要通过已存的值来获取
            if (mDevicePosition != null) {
                // For SELF, only the data type text and the date come from the live position. The
                // still time is not updated.
                switch (mDevicePosition.datatype) {
                    case MapConfig.DATA_TYPE_GPS:
                        mTvRecordDataType.setText(R.string.data_type_gps);
                        break;
                    case MapConfig.DATA_TYPE_LBS:
                        mTvRecordDataType.setText(R.string.data_type_base_station);
                        break;
                    case MapConfig.DATA_TYPE_WIFI:
                        mTvRecordDataType.setText(R.string.data_type_wifi);
                        break;
                }
                mTvRecordDate.setText(DateUtils.getFormatDateTime(getString(R.string.date_time_format), mDevicePosition.positiondate));
            }
        }
        // The address texts are replaced only when an address is stored for the key. Otherwise
        // they keep the values of the entry shown before.
        if (addressData != null) {
            mTvRecordAddress.setText(addressData.address);
            mTvRecordAddress1.setText(addressData.detail);
        }
        // Stored last, so the next call can detect a repeat tap or restore this marker to its
        // small icon.
        mCurrentShowKey = key;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_trail;
    }

    @Override
    public int getTitleRes() {
        return R.string.trail;
    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }
}
