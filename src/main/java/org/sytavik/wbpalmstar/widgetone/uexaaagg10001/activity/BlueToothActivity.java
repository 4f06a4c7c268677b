/*
 * Scans for Bluetooth LE devices and lists them so the user can pick one and open
 * ControlShoesActivity for it. onCreate builds the list adapter over deviceList and makes sure
 * Bluetooth is on. The scan button calls scanLeDevice, whose callback adds each newly seen device
 * to deviceList on the UI thread, and a delayed handler task stops the scan after SCAN_PERIOD.
 * Choosing a row highlights it, stops scanning and passes the BluetoothDevice on as the PARAM
 * extra. The GATT callback only logs events, and mBluetoothGatt is the handle closeConn shuts
 * down.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class BlueToothActivity extends BaseActivity<BaseAction> {

    private static final String TAG = "whj";

    private static int REQUEST_ENABLE_BLUETOOTH = 101;

    Button btnScan;

    RecyclerView rvDevices;

    private DeviceAdapter deviceAdapter;

    BluetoothAdapter bluetoothAdapter;

    /**
     * True from a scanLeDevice(true) call until either the delayed stop task or
     * scanLeDevice(false) runs.
     */
    private boolean mScanning;

    private Handler handler = new Handler();

    // Stops scanning after 10 seconds.
    private static final long SCAN_PERIOD = 10000;

    /**
     * Shared by the scan callback, which appends to it, and DeviceAdapter, which renders it. It is
     * only modified on the UI thread.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();

    private BluetoothGatt mBluetoothGatt;

    /**
     * Written from the GATT connection callback, which the platform calls on a binder thread
     * rather than the UI thread.
     */
    private boolean isConnected = false;

    /**
     * Adapter index of the row last highlighted, so the next selection can rebind that row back to
     * the unselected look. It starts at 0.
     */
    private int mPosition = 0;

    public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            Log.i(TAG, String.format("onConnectionStateChange:%s,%s,%s,%s",
                    device.getName(),
                    device.getAddress(),
                    status,
                    newState));
            // Service discovery starts only when the status is success and the state is
            // STATE_CONNECTED. Any failed status or other state, such as disconnecting, marks the
            // link down and closes the handle.
            if (status == BluetoothGatt.GATT_SUCCESS
                    && newState == BluetoothProfile.STATE_CONNECTED) {
                isConnected = true;
                gatt.discoverServices();
            } else {
                isConnected = false;
                closeConn();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, String.format("onServicesDiscovered:%s,%s,%s",
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress(),
                    status));
            // Logs one entry per service, listing each characteristic UUID (C=) and its descriptor
            // UUIDs (D=) under the service UUID (S=). A failed discovery logs only the status line
            // above.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    StringBuilder s = new StringBuilder("UUIDs={\n");

                    s.append("S=").append(service.getUuid().toString());
                    List<BluetoothGattCharacteristic> chs = service.getCharacteristics();
                    for (BluetoothGattCharacteristic ch : chs) {
                        s.append(",\nC=").append(ch.getUuid());
                        List<BluetoothGattDescriptor> ds = ch.getDescriptors();
                        for (BluetoothGattDescriptor d : ds) {
                            s.append(",\nD=").append(d.getUuid());
                        }
                    }
                    s.append("}");
                    Log.i(TAG, "onServicesDiscovered:" + s.toString());
                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // Bytes are decoded with the platform default charset, so binary payloads may log as
            // unreadable text. The descriptor callbacks below use Arrays.toString instead and
            // print something like [1, 0].
            String value = new String(characteristic.getValue());
            Log.i(TAG, String.format("onCharacteristicRead:%s,%s,%s,%s,%s",
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress(),
                    uuid,
                    value,
                    status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            String value = new String(characteristic.getValue());
            Log.i(TAG, String.format("onCharacteristicWrite:%s,%s,%s,%s,%s",
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress(),
                    uuid,
                    value,
                    status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            String value = new String(characteristic.getValue());
            Log.i(TAG, String.format("onCharacteristicChanged:%s,%s,%s,%s",
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress(),
                    uuid,
                    value));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String value = Arrays.toString(descriptor.getValue());
            Log.i(TAG, String.format("onDescriptorRead:%s,%s,%s,%s,%s",
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress(),
                    uuid,
                    value,
                    status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String value = Arrays.toString(descriptor.getValue());
            Log.i(TAG, String.format("onDescriptorWrite:%s,%s,%s,%s,%s",
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress(),
                    uuid,
                    value,
                    status));
        }
    };

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because the scan callback may arrive on another
                    // thread, while deviceList and the adapter are UI state. contains relies on
                    // BluetoothDevice equality, which compares hardware addresses, so repeated
                    // advertisements from one device add only one row.
                    if (!deviceList.contains(device)) {
                        deviceList.add(device);
                        deviceAdapter.notifyDataSetChanged();
                        Log.e("whj", device.toString());
                    }
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_tooth;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceAdapter = new DeviceAdapter(R.layout.scan_device_layout, deviceList);
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BluetoothDevice device = (BluetoothDevice) adapter.getData().get(position);
                // Rebinding the previously selected row lets convert reset it to the unselected
                // look. The clicked row is then restyled directly below.
                deviceAdapter.notifyItemChanged(mPosition);
                mPosition = position;
                ((LinearLayout)view.findViewById(R.id.ll_shoes)).setBackgroundResource(R.drawable.check_shoes_species);
                ((ImageView)view.findViewById(R.id.iv_shoes)).setImageResource(R.drawable.blue_shoes);
                ((TextView)view.findViewById(R.id.tv_device)).setTextColor(getResources().getColor(R.color.blue_shoes));
                // ll_shoes is the only child registered in convert, so this is the normal path. It
                // closes any GATT handle, starts ControlShoesActivity with the device as a
                // Parcelable extra, then stops the scan and hides the loading message.
                if (view.getId() == R.id.ll_shoes) {
                    closeConn();
                    Intent intent = new Intent(getContext(),ControlShoesActivity.class);
                    intent.putExtra("PARAM", device);
                    startActivity(intent);
                    scanLeDevice(false);
                }

                return false;
            }
        });
        // rvDevices is used right after super.onCreate, so it must already be bound by this point.
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        rvDevices.setAdapter(deviceAdapter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A null default adapter means the device has no Bluetooth. The toast is shown and setup
        // stops here, and scanLeDevice later returns early on the same null check.
        if (bluetoothAdapter == null) {
            showShortToast(R.string.tv_support_bluetooth);
            return;
        }

        // enable() asks the adapter to switch Bluetooth on directly. Only when that call returns
        // false is the system enable dialog started with request code 101, and onActivityResult
        // below does nothing with the answer beyond calling the superclass.
        if (!bluetoothAdapter.enable()) {
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBT, REQUEST_ENABLE_BLUETOOTH);
        }
    }


    private void closeConn() {
        // Does nothing while no GATT handle is set. Otherwise it disconnects and then releases the
        // handle.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void scanLeDevice(final boolean enable) {
        // Guards against devices without Bluetooth, where onCreate left the adapter null.
        if (bluetoothAdapter == null) {
            return;
        }
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    closeLoadingMsg();
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }, SCAN_PERIOD);

            mScanning = true;
            showLoadingMsg(R.string.searching_bt);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            // Manual stop path, used when a device is chosen. The delayed task stays pending, so
            // it still runs later.
            mScanning = false;
            closeLoadingMsg();
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Bound to btn_scan by the ViewBinder through a debouncing click listener; other view ids are
     * ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_scan) {
            scanLeDevice(true);
        }
    }

    public class DeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, List<BluetoothDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BluetoothDevice item) {
            // Rows are recycled, so every bind first resets the icon, background and text colour
            // to the unselected look. This is what clears an old highlight when notifyItemChanged
            // rebinds a row.
            TextView tvDevice = (TextView) helper.getView(R.id.tv_device);
            ((ImageView)helper.getView(R.id.iv_shoes)).setImageResource(R.drawable.white_shoes);
            ((LinearLayout)helper.getView(R.id.ll_shoes)).setBackgroundResource(R.drawable.uncheck_shoes_species);
            // The label joins name and address with a colon. A device with no name shows as
            // "null:" followed by its address.
            tvDevice.setText(item.getName() + ":" + item.getAddress());
            tvDevice.setTextColor(getResources().getColor(R.color.white));
            // Registers ll_shoes as the clickable child whose taps reach the
            // OnItemChildClickListener set in onCreate.
            helper.addOnClickListener(R.id.ll_shoes);
        }
    }
}
