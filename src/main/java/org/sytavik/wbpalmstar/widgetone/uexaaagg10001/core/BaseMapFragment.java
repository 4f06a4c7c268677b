/*
 * Provides a map-backed fragment base that fulfils the shared IBaseFragment contract. It wires an
 * optional action object into the lifecycle, shows toasts and loading dialogs, routes navigation,
 * and centres the map on the last saved position. onCreateView must run first: it assigns mAction
 * and mDialogUtils and registers the map-load listener. onStart and onStop then bracket the
 * visible window in which loading dialogs and timed toasts are allowed. The lifecycle methods from
 * onCreateView to onDestroyView forward to mAction whenever it is non-null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.map.config.MapConfig;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;

/**
 * T is the action type a subclass supplies through getAction; the map itself comes from
 * TextureSupportMapFragment, and this class also receives its onMapLoaded callback.
 */
public class BaseMapFragment<T extends IBaseAction> extends TextureSupportMapFragment implements IBaseFragment, AMap.OnMapLoadedListener {

    protected T mAction;
    protected OnFragmentInteractionListener mListener;
    /**
     * True only between onStart and onStop; loading dialogs and timed toasts are suppressed
     * outside that window.
     */
    private boolean mIsVisible = false;
    /**
     * Null until onCreateView runs, so loading dialogs requested before then are skipped without
     * effect.
     */
    private DialogUtils mDialogUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is resolved in order: the host context itself first, then the host's action
        // if the host is an IBaseView; if neither matches, mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else if (context instanceof IBaseView) {
            IBaseAction action = ((IBaseView) context).getAction();
            if (action instanceof OnFragmentInteractionListener) {
                mListener = (OnFragmentInteractionListener) action;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public AppCompatActivity getRxActivity() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // -1 signals no layout resource; the view comes from the map fragment's own onCreateView.
        return -1;
    }

    @Override
    public T getAction() {
        // Returns null here, so mAction stays null and every lifecycle forward to it is skipped
        // unless a subclass overrides this.
        return null;
    }

    public void initMapLoadedTask() {
    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void showShortMessage(String message) {
        // The loading dialog is closed first so it neither covers the toast nor keeps spinning
        // after the result arrives.
        closeLoadingMsg();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showShortMessage(int message) {
        closeLoadingMsg();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showShortToast(int stringRes) {
        showShortMessage(stringRes);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Requires the host activity to be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoadingMsg() {
        LogUtils.log("----------正在加载-----------");
        // Both guards must hold: the dialog helper exists only after onCreateView, and the
        // fragment must be started, so a call after onStop does nothing.
        if (mDialogUtils != null && mIsVisible) {
            mDialogUtils.getLoadingDialog().show();
        }
    }

    @Override
    public void showLoadingMsg(int resId) {
        showLoadingMsg(getString(resId));
    }

    @Override
    public void showLoadingMsg(String message) {
        LogUtils.log("----------正在加载-----------");
        if (mDialogUtils != null && mIsVisible) {
            mDialogUtils.getLoadingDialog(message).show();
        }
    }

    @Override
    public void showShortToast(String message, int duration) {
        if (mIsVisible && getActivity() != null && !getActivity().isFinishing()) {
            mDialogUtils.showShortToast(message, duration);
        }
    }

    @Override
    public void showShortToast(int resId, int duration) {
        showShortToast(getString(resId), duration);
    }

    @Override
    public void closeLoadingMsg() {
        LogUtils.log("----------加载完成-----------");
        if (mDialogUtils != null) {
            mDialogUtils.closeDialog(getContext());
        }
    }

    @Override
    public void onLoginTimeOutException(LoginTimeOutThrowable loginTimeOutThrowable) {
        showShortMessage(R.string.login_time_out);
        // The message is shown locally first, then the application object handles the expired
        // login for the whole app.
        getApp().onLoginTimeOutException(loginTimeOutThrowable);
    }

    @Override
    public void onSendCmdException(SendCommandFailedException throwable) {
        showShortMessage(R.string.send_failed);
    }

    @Override
    public void onDeviceNotOnLineException(DeviceOutLineThrowable deviceOutLineThrowable) {
        showShortMessage(R.string.device_off_online);
    }

    @Override
    public void onNoNetConnected() {
        showShortMessage(R.string.connect_failed);
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public boolean open(String url) {
        // Navigation goes through the router with the application's shared callback, so all four
        // open methods share the same route handling; the boolean is the router's result.
        return Routers.open(getContext(), url, getApp().provideRouterCallback());
    }

    @Override
    public boolean open(Uri uri) {
        return Routers.open(getContext(), uri, getApp().provideRouterCallback());
    }

    @Override
    public boolean openForResult(String url, int requestCode) {
        // The activity, not the fragment, starts the request, so the result is delivered to the
        // activity's onActivityResult.
        return Routers.openForResult(getActivity(), url, requestCode, getApp().provideRouterCallback());
    }

    @Override
    public boolean openForResult(Uri uri, int requestCode) {
        return Routers.openForResult(getActivity(), uri, requestCode, getApp().provideRouterCallback());
    }

    @Override
    public AQSHApplication getApp() {
        return AQSHApplication.get();
    }

    @Override
    public void toActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // The whole bundle is nested under the single extra key "param", so the target activity
        // must read that key to get it back.
        intent.putExtra("param", bundle);

        getActivity().startActivity(intent);
    }

    @Override
    public void toFragment(int containerViewId, Fragment toFragment) {
        toFragment(containerViewId, toFragment, true);
    }

    @Override
    public void toFragment(int containerViewId, Fragment toFragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();

        if (addToBackStack) {
            // Slide animations apply only to back-stack transactions, covering enter, exit and the
            // reverse pair used on pop.
            mTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left);
        }

        Fragment fromFragment = fragmentManager.findFragmentById(containerViewId);
        if (fromFragment != null) {
            // The current fragment is hidden, not removed, so its view and state survive and it
            // reappears when the back stack pops.
            mTransaction.hide(fromFragment);
        }

        mTransaction.add(containerViewId, toFragment, null);

        if (addToBackStack) {
            mTransaction.addToBackStack(null);
        }

        mTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAction != null) {
            mAction.onStart();
        }
        // Set after the action's onStart, opening the window in which dialogs may show.
        mIsVisible = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // mAction must be assigned before its onCreateView is called and before any other
        // lifecycle forward.
        mAction = getAction();
        mDialogUtils = DialogUtils.getInstance(getContext());

        if (mAction != null) {
            mAction.onCreateView();
        }

        getMap().setOnMapLoadedListener(this);

        final UiSettings uiSettings = getMap().getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);

        SpUtils spUtils = SpUtils.getDefault(getContext());

        // -2000 lies outside every valid latitude and longitude, so it marks a position never
        // saved; if either value is missing the camera falls back to MapConfig's default centre,
        // in both cases at zoom 16.
        double lastLatitude = spUtils.getDouble("LAST_LATITUDE", -2000D);
        double lastLongitude = spUtils.getDouble("LAST_LONGITUDE", -2000D);

        if (lastLatitude == -2000D || lastLongitude == -2000D) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(MapConfig.DEFAULT_CENTER_POSITION, 16.0F));
        } else {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLatitude, lastLongitude), 16.0F));
        }

        return view;
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAction != null) {
            mAction.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAction != null) {
            mAction.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAction != null) {
            mAction.onStop();
        }
        // Cleared after the action's onStop, so showLoadingMsg and showShortToast do nothing until
        // the next onStart.
        mIsVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map's animation, overlays and cache are released after the view is destroyed, and
        // the action is notified last.
        getMap().stopAnimation();
        getMap().clear();
        getMap().removecache();

        if (mAction != null) {
            mAction.onDestroyView();
        }
    }
}
