/*
 * Hosts the device-binding flow in one content layout by swapping fragments that implement the
 * flow's view interfaces. On creation it first reuses any fragments already attached under their
 * interface-name tags. If the starting fragment is missing, it opens either the add screen
 * directly or the select screen, depending on a flavor check. The select and add fragments call
 * toBindDeviceSelectView and toAddDeviceView to move between steps. The add step records its type
 * in the static mType. A bind request is forwarded to BindDeviceAction, and the outcome comes back
 * through onBindDeviceSuccess. That method updates the login status and then opens the
 * bind-success screen, a failure dialog or a short message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddDeviceResponse;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FragmentTrans;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FlavorUtils;

public class BindDeviceActivity extends BaseActivity<IBindDeviceConstruct.IBindDeviceAction> implements IBindDeviceConstruct.IBindDeviceView {
    /**
     * These three fields hold the flow's fragments through their interfaces. Each stays null until
     * it is found by tag or created.
     */
    private IBindDeviceConstruct.IBindDeviceStatusView mStatusView;
    private IBindDeviceConstruct.IBindDeviceAddView mAddView;
    private IBindDeviceConstruct.IBindDeviceSelectView mSelectView;

    /**
     * Read from the "param3" extra and passed on to the success screen as "fromSignUp".
     */
    private boolean fromSignUp;
    /**
     * Static, so the value outlives this activity instance. It is set only in toAddDeviceView and
     * is 0 until then. It is forwarded as "PARAM".
     */
    public static int mType;

    @Override
    public IBindDeviceConstruct.IBindDeviceAction getAction() {
        return new BindDeviceAction(this);
    }

    @Override
    protected void initTheme() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromSignUp = getIntent().getBooleanExtra("param3", false);
        LogUtils.i("fromSignUp="+fromSignUp);
        // The tags are the same interface class names used in every toFragment call. After the
        // activity is recreated, the existing fragments are picked up here instead of being added
        // a second time.
        Fragment f1 = getSupportFragmentManager().findFragmentByTag(IBindDeviceConstruct.IBindDeviceAddView.class.getName());
        Fragment f2 = getSupportFragmentManager().findFragmentByTag(IBindDeviceConstruct.IBindDeviceSelectView.class.getName());
        Fragment f3 = getSupportFragmentManager().findFragmentByTag(IBindDeviceConstruct.IBindDeviceStatusView.class.getName());
        if (f1 != null) {
            mAddView = (IBindDeviceConstruct.IBindDeviceAddView) f1;
        }
        if (f2 != null) {
            mSelectView = (IBindDeviceConstruct.IBindDeviceSelectView) f2;
        }
        if (f3 != null) {
            mStatusView = (IBindDeviceConstruct.IBindDeviceStatusView) f3;
        }
        //直接去添加设备界面-------------------------------------S----------------
        if (FlavorUtils.isHuFuFlag(227)) {
            if (f1 == null) {
                mAddView = BindDeviceAddFragment.newInstance();
                // The first fragment is built with addToBackStack(false). The later transitions do
                // not set this option.
                toFragment(FragmentTrans.builder()
                        .tag(IBindDeviceConstruct.IBindDeviceAddView.class.getName())
                        .backStackName(IBindDeviceConstruct.IBindDeviceAddView.class.getName())
                        .fragment(mAddView.type(1).getFragment())
                        .addToBackStack(false)
                        .build());
            }
        } else {
            if (f2 == null) {
                // Created only when no select fragment was restored. This keeps a second copy from
                // being stacked over the restored one.
                mSelectView = BindDeviceSelectFragment.newInstance();
                toFragment(FragmentTrans.builder()
                        .tag(IBindDeviceConstruct.IBindDeviceSelectView.class.getName())
                        .backStackName(IBindDeviceConstruct.IBindDeviceSelectView.class.getName())
                        .fragment(mSelectView.getFragment())
                        .addToBackStack(false)
                        .build());
            }
        }
        //直接去添加设备界面--------------------------------------E----------------
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }



    @Override
    public void toBindDeviceSelectView() {
        // An existing select fragment instance is reused, while toAddDeviceView always creates a
        // new add fragment.
        if (mSelectView == null) {
            mSelectView = BindDeviceSelectFragment.newInstance();
        }
        toFragment(FragmentTrans.builder()
                .tag(IBindDeviceConstruct.IBindDeviceSelectView.class.getName())
                .backStackName(IBindDeviceConstruct.IBindDeviceSelectView.class.getName())
                .fragment(mSelectView.getFragment())
                .build());
    }

    @Override
    public void toAddDeviceView(byte type) {
        mAddView = BindDeviceAddFragment.newInstance();
        // The byte type is widened to int and kept in the static field. The success screen later
        // reads it through "PARAM".
        mType=type;
        Log.e("whj", "mType：" +mType);
        toFragment(FragmentTrans.builder()
                .tag(IBindDeviceConstruct.IBindDeviceAddView.class.getName())
                .backStackName(IBindDeviceConstruct.IBindDeviceAddView.class.getName())
                .fragment(mAddView.type(type).getFragment())
                .build());
    }

    @Override
    public void bindDeviceAction(final int type, int flag, final String role,final String regCode, final String nickname, final String phone) {
        LogUtils.i("---------------bindDeviceAction---------------");
            // The flag argument is not forwarded. Only type, role, regCode, nickname and phone
            // reach the action.
            mAction.bindDeviceAction(type,role, regCode, nickname, phone);
    }
    @Override
    public void onBindDeviceSuccess(AddDeviceResponse response, String regCode, String nickname, String phone) {
        Log.e("whj", "mtype" +mType);
        // A login status of 6 is left alone. Otherwise the status becomes 4 when the app's device
        // list is empty and 1 when it is not. This is evaluated after the action has already
        // handled the response in its map and onNext.
        if( getApp().getLoginStatus()!=6) {
            if (getApp().getDeviceList().isEmpty()) {
                getApp().setLoginStatus(4);
            } else {
                getApp().setLoginStatus(1);
            }
        }


        if (response.status == ResponseConfig.STATUS_SUCCESS) {
            // Type 1 opens the success screen with only fromSignUp and PARAM. Other successful
            // types open the same screen with isBindSuccess set to false and the nickname. Both
            // branches finish this activity.
            if (1 == response.type) {
                if (getApp().getCurrentDevice() != null) {
                    LogUtils.i("currentDeviceid=" + getApp().getCurrentDevice().did);
                } else {
                    LogUtils.i("currentDevice=" + getApp().getCurrentDevice());
                }
                // The screen is resolved by its router URI rather than by an activity class.
                final Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/bindSuccess");
                intent.putExtra("fromSignUp", fromSignUp);
                intent.putExtra("PARAM",mType);
                startActivity(intent);
                finish();
            } else {
                final Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/bindSuccess");
                intent.putExtra("fromSignUp", fromSignUp);
                intent.putExtra("isBindSuccess", false);
                intent.putExtra("name", nickname);
                intent.putExtra("PARAM",mType);
                startActivity(intent);
                finish();
            }
        } else if (response.status == 2
                || response.status == 3
                || response.status == 4
                || response.status == 5
                || response.status == 6
        ) {
            // For statuses 2 through 6, a dialog shows the server's message under the bind-failed
            // title with no cancel button. Any other failed status falls through to a short
            // message instead.
            SgAlertDialog dialog = SgAlertDialog.newInstance(response.message);
            dialog.setTitle(getString(R.string.device_bind_failed))
                    .setCancelVisible(false);
            // Each listed status adds its own tip string. No default case is needed, because the
            // enclosing condition already limits the status to 2-6.
            switch (response.status) {
                case 2:
                    dialog.setTip(getString(R.string.device_bind_failed_regcode));
                    break;
                case 3: {
                    dialog.setTip(getString(R.string.device_bind_failed_exist_already));
                    break;
                }
                case 4: {
                    dialog.setTip(getString(R.string.device_bind_failed_nomore_than50));
                    break;
                }
                case 5:{
                    dialog.setTip(getString(R.string.device_bind_failed_nomore_than10));
                    break;
                }
                case 6:{
                    dialog.setTip(getString(R.string.device_bind_failed_not_open));
                    break;
                }

            }
            // The dialog is made non-cancelable and is shown with a null tag.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), null);
        } else {
            showShortMessage(response.message);
        }
    }

    @Override
    public void testDebug() {
    }
}
