/*
 * Connects over Bluetooth Low Energy to the device passed in the launching intent. It shows two
 * three-column grids of ShoesMassageMode buttons, each allowing one checked item. onCreate fills
 * both lists, builds their adapters and attaches the tap listeners, and only then opens the GATT
 * connection. The GATT callback sets isConnected and starts service discovery. read and write go
 * through getGattService, which returns nothing until isConnected is true, and onDestroy clears
 * the flag and disconnects and closes the GATT handle.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ShoesMassageMode;

public class ControlShoesActivity extends BaseActivity<BaseAction> {
    // Views are bound by ControlShoesActivity$$ViewBinder
    RecyclerView rvMassageMode;

    RecyclerView rvMassageLocation;
    private ControlButtonAdapter massageModeAdapter;
    /**
     * Index of the checked item in massageModeList. It starts at 0, so the first tap clears item 0
     * even if that item was never checked.
     */
    private int massageModePosition;
    List<ShoesMassageMode  > massageModeList = new ArrayList<>();
    private ControlButtonAdapter massageLocationAdapter;
    /**
     * Plays the same role for massageLocationList. The two indexes are independent, so each list
     * can have its own checked item.
     */
    private int massageLocatonPosition;
    List<ShoesMassageMode  > massageLocationList = new ArrayList<>();


    private final static String TAG = "ShoesBle";
    /**
     * read and write look up this service, then find the characteristic UUIDs below inside it. If
     * the device does not offer the service, getGattService logs the miss and returns null.
     */
    public final static UUID UUID_SERVICE = UUID.fromString("10000000-0000-0000-0000-000000000000");
    public final static UUID UUID_CHAR_READ_NOTIFY = UUID.fromString("11000000-0000-0000-0000-000000000000");
    public final static UUID UUID_DESC_NOTITY = UUID.fromString("11100000-0000-0000-0000-000000000000");
    public final static UUID UUID_CHAR_WRITE = UUID.fromString("12000000-0000-0000-0000-000000000000");
    /**
     * Set by connectionDevice and used by read, write, closeConn and getGattService.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice bluetoothDevice;

    /**
     * Gate for getGattService. It becomes true only after a successful connect callback, and false
     * on failure, disconnect or onDestroy.
     */
    private boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device must be passed under the extra "PARAM", because connectionDevice calls
        // connectGatt on it without a null check.
        bluetoothDevice = getIntent().getParcelableExtra("PARAM");
        // Order matters here. The lists are filled first, initAdapter creates the adapters that
        // initAdapterCheck attaches listeners to, and the connection starts last.
        addControlButton();
        initAdapter();
        initAdapterCheck();

        connectionDevice();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag before closing makes any later read or write stop in getGattService
        // instead of reaching the closed handle.
        isConnected = false;
        closeConn();
        super.onDestroy();
    }

    /**
     * Requests a read of the notify characteristic. The value arrives asynchronously in
     * onCharacteristicRead, which only logs it.
     */
    public void read(View view) {
        BluetoothGattService service = getGattService(UUID_SERVICE);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_CHAR_READ_NOTIFY);
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Writes to the write characteristic. Completion is reported asynchronously to
     * onCharacteristicWrite.
     */
    public void write(View view) {
        BluetoothGattService service = getGattService(UUID_SERVICE);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_CHAR_WRITE);
            characteristic.setValue("".getBytes());
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Does nothing when no GATT handle exists. Otherwise it calls disconnect and then close,
     * releasing the handle.
     */
    private void closeConn() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
    }

    /**
     * Returns null in two cases, not yet connected or service absent, and logs a line for each.
     * Callers must check for null.
     */
    private BluetoothGattService getGattService(UUID uuid) {
        if (!isConnected) {
            Log.e("ShoesBle","没有连接");
            return null;
        }

        BluetoothGattService service = mBluetoothGatt.getService(uuid);
        if (service == null) {
            Log.e("ShoesBle","没有找到服务UUID=" + uuid);
        }
        return service;
    }

    private void connectionDevice() {
        // autoConnect is false, so this makes a direct connection attempt. The outcome arrives in
        // onConnectionStateChange.
        mBluetoothGatt = bluetoothDevice.connectGatt(getContext(), false, mBluetoothGattCallback);
    }

    /**
     * Android delivers these callbacks off the main thread. They touch no views, and apart from
     * the connection-state handler they only write to the log.
     */
    public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            Log.i("ShoesBle", String.format("onConnectionStateChange:%s,%s,%s,%s", device.getName(), device.getAddress(), status, newState));
            // Only a GATT_SUCCESS status together with STATE_CONNECTED counts as connected. Any
            // other combination, including a normal disconnect, clears the flag and closes the
            // handle.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                isConnected = true;
                // getService only finds services after discovery has finished, so a read or write
                // issued before onServicesDiscovered may get null.
                gatt.discoverServices();
                Log.e("ShoesBle","成功");
            } else {
                Log.e("ShoesBle","失败");
                isConnected = false;
                closeConn();
            }
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i("ShoesBle", String.format("onServicesDiscovered:%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), status));
            // Logs one block per service that lists its characteristics and each characteristic's
            // descriptors, shaped like UUIDs={ S=..., C=..., D=...}. On failure, only the first
            // line is logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : gatt.getServices()) {
                    StringBuilder uuString = new StringBuilder("UUIDs={\n" + "S=" + service.getUuid().toString());
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        uuString.append(",\nC=").append(c.getUuid());
                        for (BluetoothGattDescriptor d : c.getDescriptors()) {
                            uuString.append(",\nD=").append(d.getUuid());
                        }
                    }
                    uuString.append("}");
                    Log.i("ShoesBle", "onServicesDiscovered:" + uuString.toString());
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // The bytes are decoded with the platform default charset, so binary values may log as
            // unreadable text.
            String data = new String(characteristic.getValue());

            Log.i("ShoesBle", String.format("onCharacteristicRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, data, status));
        }


        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            String data = new String(characteristic.getValue());
            Log.i("ShoesBle", String.format("onCharacteristicWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, data, status));
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            String data = new String(characteristic.getValue());

            Log.i("ShoesBle", String.format("onCharacteristicChanged:%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, data));
        }


        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            // Descriptor bytes are logged as a number list such as [1, 0] rather than as text.
            String data = Arrays.toString(descriptor.getValue());
            Log.i("ShoesBle", String.format("onDescriptorRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, data, status));
        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String data = Arrays.toString(descriptor.getValue());
            Log.i("ShoesBle", String.format("onDescriptorWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, data, status));
        }
    };


    // Single selection per list: uncheck the previous item, check the tapped one
    private void initAdapterCheck() {
        // Tapping position 2 while massageModePosition is 0 clears item 0, checks item 2, redraws
        // and stores 2. Tapping the already checked item clears and re-checks it, so it stays
        // selected.
        massageModeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((ShoesMassageMode)adapter.getData().get(massageModePosition)).isCheck = false;
                ((ShoesMassageMode)adapter.getData().get(position)).isCheck = true;
                // A full refresh is used because two cells change: the old checked cell and the
                // new one.
                massageModeAdapter.notifyDataSetChanged();
                massageModePosition = position;
                return false;
            }
        });

        // Applies the same single-choice handling to the location grid, tracked by its own index.
        massageLocationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((ShoesMassageMode)adapter.getData().get(massageLocatonPosition)).isCheck = false;
                ((ShoesMassageMode)adapter.getData().get(position)).isCheck = true;
                massageLocationAdapter.notifyDataSetChanged();
                massageLocatonPosition = position;
                return false;
            }
        });
    }

    private void initAdapter() {
        // Both grids share one item layout and adapter class. With three columns, the six mode
        // buttons form two rows and the three location buttons form one.
        massageModeAdapter = new ControlButtonAdapter(R.layout.contral_button_item, massageModeList);
        rvMassageMode.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMassageMode.setAdapter(massageModeAdapter);


        massageLocationAdapter = new ControlButtonAdapter(R.layout.contral_button_item, massageLocationList);
        rvMassageLocation.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMassageLocation.setAdapter(massageLocationAdapter);
    }

    private void addControlButton() {
        // Location buttons use ShoesMassageMode codes 1 to 3 and mode buttons use codes 4 to 9,
        // added in display order.
        massageLocationList.add(ShoesMassageMode.getInstance(1));
        massageLocationList.add(ShoesMassageMode.getInstance(2));
        massageLocationList.add(ShoesMassageMode.getInstance(3));

        massageModeList.add(ShoesMassageMode.getInstance(4));
        massageModeList.add(ShoesMassageMode.getInstance(5));
        massageModeList.add(ShoesMassageMode.getInstance(6));
        massageModeList.add(ShoesMassageMode.getInstance(7));
        massageModeList.add(ShoesMassageMode.getInstance(8));
        massageModeList.add(ShoesMassageMode.getInstance(9));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_shoes;
    }


    /**
     * Renders one grid of buttons from each item's state. The checking itself is done by the
     * listeners set in initAdapterCheck.
     */
    public class ControlButtonAdapter extends BaseQuickAdapter<ShoesMassageMode , BaseViewHolder> {
        public ControlButtonAdapter(int layoutResId, List<ShoesMassageMode> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShoesMassageMode item) {
            LinearLayout llCotrolBg = helper.getView(R.id.ll_cotrol_bg);
            ImageView ivControlPic = helper.getView(R.id.iv_control_pic);
            TextView tvControName = helper.getView(R.id.tv_control_name);

            // isCheck selects the checked or unchecked background, the item's matching picture,
            // and white versus blue_29 text. Flipping the flag and redrawing is therefore enough
            // to restyle a cell.
            if (item.isCheck) {
                llCotrolBg.setBackgroundResource(R.drawable.check_massage_bg);
                ivControlPic.setImageResource(item.selectedPic);
                tvControName.setTextColor(Color.WHITE);
            } else {
                llCotrolBg.setBackgroundResource(R.drawable.uncheck_massage_bg);
                ivControlPic.setImageResource(item.unSelectedPic);
                tvControName.setTextColor(getResources().getColor(R.color.blue_29));
            }
            tvControName.setText(item.name);
            // Registers the background view for child clicks. Without it, the
            // OnItemChildClickListener set in initAdapterCheck never fires.
            helper.addOnClickListener(R.id.ll_cotrol_bg);
        }
    }
}
