/*
 * Hosts either an invite-member screen or a chat screen in one container, choosing by intent
 * extras and the app's device list. onCreate picks the fragment only on first creation, then logs
 * the count read from the param4 extra.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.DeviceModule;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ChatContactsFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ChatMessageFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.InviteMemberFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IChatConstruct;

public class ChatActivity2 extends BaseStatusLayoutActivity<IChatConstruct.IChatAction>
        implements IChatConstruct.IChatView {
    /**
     * Enables keyboard handling on the base immersion bar so the soft keyboard does not cover the
     * layout's input.
     */
    @Override
    protected ImmersionBar createImmersionBar() {
        return super.createImmersionBar().keyboardEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when savedInstanceState is non-null, so no second fragment is
        // pushed into the container.
        if (savedInstanceState == null) {
            // A true "param" extra selects the invite path: param2 is the did looked up through
            // DeviceModule, param3 is the registration code passed on.
            if (getIntent().getBooleanExtra("param", false)) {
                String didParam2 = getIntent().getStringExtra("param2");
                String regCode = getIntent().getStringExtra("param3");
                Device device = new DeviceModule().queryByDid(didParam2);
                toFragment(R.id.container, InviteMemberFragment.newInstance(device, regCode), false);
            } else {
                isKipToChat();
            }
        }
        Log.e("getJGWDeviceMsgCount", "" + getJGWDeviceMsgCount());
    }

    /**
     * Reads the "param4" extra, giving 0 when it is absent.
     */
    public int getJGWDeviceMsgCount() {
        return getIntent().getIntExtra("param4", 0);
    }

    /**
     * With no device list or an empty one the activity closes; a single device without hasWL opens
     * its message screen with chat type flag 1, and every other case shows the contacts list.
     */
    private void isKipToChat() {
        List<Device> deviceList = getApp().getDeviceList();
        if (deviceList == null || deviceList.isEmpty()) {
            finish();
        } else if (deviceList.size() == 1) {
            Device device = deviceList.get(0);
            if (!DeviceConfigUtils.hasWL(device)) {
                toFragment(R.id.container, ChatMessageFragment.newInstance(device).setChatTypeFlag(1), false);
            } else {
                toFragment(R.id.container, new ChatContactsFragment(), false);
            }
        } else {
            toFragment(R.id.container, new ChatContactsFragment(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }
}
