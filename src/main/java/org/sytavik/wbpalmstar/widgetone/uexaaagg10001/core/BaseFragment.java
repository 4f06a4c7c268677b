/*
 * Base fragment that inflates the layout a subclass names, wires a shared title bar and back
 * button, and forwards lifecycle events to an optional action object the subclass supplies through
 * getAction. A visibility flag, set in onStart and cleared in onStop, gates the loading dialog and
 * dialog toasts, so neither is shown while the fragment is stopped. Error callbacks turn login,
 * command, device and network failures into short messages. Helpers cover fragment switching,
 * routing by URL and a status-bar immersion setup that is built once on first use. RxJava
 * subscriptions added to the shared container are cleared when the view is destroyed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.mic.etoast2.Toast;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.MyOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment<T extends IBaseAction> extends Fragment implements IBaseFragment {

    /**
     * RxJava 容器
     */
    protected final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();
    /**
     * Obtained in onCreateView; while it is null, the loading and dialog-toast helpers do nothing.
     */
    private DialogUtils mDialogUtils;

    /**
     * Taken from the host in onAttach and dropped in onDetach; it stays null when neither the host
     * nor its action implements the listener.
     */
    protected OnFragmentInteractionListener mListener;

    //======================== 公共布局 ========================

    /**
     * 公共标题
     */
    protected TextView mTvTitle;
    /**
     * 公共返回按钮
     */
    protected View mBtnBack;
    /**
     * Filled from getAction() during onCreateView; it is null by default, and then every lifecycle
     * forward below is skipped.
     */
    protected T mAction;
    /**
     * Optional status-bar placeholder filled by the view binder and handed to the immersion bar as
     * its status bar view.
     */
    protected View mLibTitleBarStatus;
    protected ImmersionBar mImmersionBar;

    // =========================== override ============================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host itself takes precedence; its action is checked only when the host is not a
        // listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else if (context instanceof IBaseView) {
            IBaseAction action = ((IBaseView) context).getAction();
            if (action != null) {
                if (action instanceof OnFragmentInteractionListener) {
                    mListener = (OnFragmentInteractionListener) action;
                }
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
    public AQSHApplication getApp() {
        return AQSHApplication.get();
    }

    /**
     * Left empty, so calling finish() on this fragment has no effect unless a subclass overrides
     * it.
     */
    @Override
    public void finish() {
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the manager this fragment was added to, not its child fragment manager.
        return getFragmentManager();
    }

    @Override
    public void showShortMessage(String msg) {
        // Closes any loading dialog first, then shows the text as a toast whether or not
        // mIsVisible is set.
        closeLoadingMsg();
        Toast.makeText(getContext(), msg, 0).show();
    }

    @Override
    public void showShortMessage(int msg) {
        closeLoadingMsg();
        showShortMessage(getString(msg));
    }

    @Override
    public void showShortToast(int msg) {
        showShortMessage(msg);
    }

    @Override
    public T getAction() {
        // The default has no action; subclasses that need one override this, because onCreateView
        // stores its result in mAction.
        return null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public AppCompatActivity getRxActivity() {
        // The cast requires an AppCompatActivity host; getBaseActivity likewise requires a
        // BaseActivity, which createImmersionBar depends on.
        return (AppCompatActivity) getActivity();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoadingMsg() {
        LogUtils.log("----------正在加载-----------");
        // Shown only after onCreateView has created the dialog helper and while the fragment is
        // between onStart and onStop.
        if (mDialogUtils != null && mIsVisible) {
            mDialogUtils.getLoadingDialog().show();
        }
    }

    @Override
    public void showLoadingMsg(int mTextId) {
        showLoadingMsg(getString(mTextId));
    }

    @Override
    public void showShortToast(String msg, int duration) {
        // Also skipped when the fragment has no activity or its activity is finishing.
        if (mIsVisible && mDialogUtils != null &&
                getActivity() != null && !getActivity().isFinishing()) {
            mDialogUtils.showShortToast(msg, duration);
        }
    }

    @Override
    public void showShortToast(int msg, int duration) {
        showShortToast(getString(msg), duration);
    }

    @Override
    public void showLoadingMsg(String mTextId) {
        LogUtils.log("----------正在加载-----------");
        if (mDialogUtils != null && mIsVisible) {
            mDialogUtils.getLoadingDialog(mTextId).show();
        }
    }

    @Override
    public void closeLoadingMsg() {
        LogUtils.log("----------加载完成-----------");
        // Unlike showing, closing is not gated by mIsVisible, so a dialog opened before onStop can
        // still be closed later.
        if (mDialogUtils != null) {
            mDialogUtils.closeDialog(getContext());
        }
    }

    @Override
    public void onLoginTimeOutException(LoginTimeOutThrowable throwable) {
        // Shows the message first, then hands the expired login to the application.
        showShortMessage(R.string.login_time_out);
        getApp().onLoginTimeOutException(throwable);
    }

    @Override
    public void onSendCmdException(SendCommandFailedException throwable) {
        showShortMessage(R.string.send_failed);
    }

    @Override
    public void onDeviceNotOnLineException(DeviceOutLineThrowable throwable) {
        showShortMessage(R.string.device_off_online);
    }

    @Override
    public void onNoNetConnected() {
        showShortMessage(R.string.connect_failed);
    }

    @Override
    public void toActivity(Class clazz, Bundle b) {
        Intent i = new Intent(getActivity(), clazz);
        // The whole bundle travels as a single extra under the key "param", so the target activity
        // has to read it by that key rather than from the intent's top-level extras.
        i.putExtra("param", b);
        getActivity().startActivity(i);
    }

    /**
     * A value of -1 means no string resource, and onCreateView then falls back to
     * getTitleString().
     */
    public int getTitleRes() {
        return -1;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public boolean isSlideToFinish() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // onCreateView inflates this id directly, so a subclass has to override it with a real
        // layout.
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        // Runs the generated binder, which fills the title-bar fields; the two lookups that follow
        // assign them again from the same view.
        ButterKnife.bind(this, v);
        mTvTitle = (TextView) v.findViewById(R.id.titleBarBtnTitle);
        mBtnBack = v.findViewById(R.id.titleBarBtnBack);
        // The action is fetched before initViews so that view setup can use it, and its
        // onCreateView runs only after the views exist.
        mAction = getAction();
        mDialogUtils = DialogUtils.getInstance(getContext());
        initViews(v);
        if (mAction != null)
            mAction.onCreateView();

        // Installed after initViews, so this listener replaces the one initViews set and also
        // hides the soft keyboard before going back.
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    int stackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                    LogUtils.log("-----------------当前后退栈空间：" + stackEntryCount);
                    // When the back stack holds entries, the top one is popped, for example a
                    // fragment added through toFragment with animation; when it is empty, the
                    // whole activity closes.
                    if (stackEntryCount > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
        if (mTvTitle != null) {
            // A resource id wins: the string is used only when getTitleRes() is -1 and
            // getTitleString() is non-null.
            if (getTitleRes() != -1) {
                mTvTitle.setText(getTitleRes());
            } else if (getTitleString() != null) {
                mTvTitle.setText(getTitleString());
            }
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the gate for loading dialogs and dialog toasts; onStop closes it again.
        mIsVisible = true;
        if (mAction != null)
            mAction.onStart();
    }

    protected boolean immersionEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAction != null)
            mAction.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager, only the page the user sees applies its status-bar style; the other pages
        // wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (immersionEnabled()) {
                immersionInit();
            }
        }
        if (mAction != null)
            mAction.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsVisible = false;
        if (mAction != null)
            mAction.onStop();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed and the action notified while the views still exist, before
        // subscriptions are cleared and the views unbound.
        closeLoadingMsg();
        if (mAction != null)
            mAction.onDestroyView();
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
            COMPOSITESUBSCRIPTION.clear();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires isResumed because, before resume, onResume applies the immersion setup itself
        // once the hint is true.
        if (isVisibleToUser && isResumed()) {
            if (immersionEnabled())
                immersionInit();
        }
    }

    protected void initViews(View view) {
        if (view == null) return;
        mTvTitle = (TextView) view.findViewById(R.id.titleBarBtnTitle);
        mBtnBack = view.findViewById(R.id.titleBarBtnBack);
        // Sets only a resource title here; a string title is applied later in onCreateView.
        if (mTvTitle != null) if (getTitleRes() != -1) mTvTitle.setText(getTitleRes());
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int stackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                    LogUtils.log("-----------------当前后退栈空间：" + stackEntryCount);
                    if (stackEntryCount > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void toFragment(@IdRes int containerId, Fragment fragment) {
        toFragment(containerId, fragment, true);
    }

    @Override
    public void toFragment(@IdRes int containerId, Fragment fragment, boolean needAnim) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The animation flag also decides the back stack: with needAnim false, the transaction is
        // not added to it, so the back button finds nothing to pop.
        if (needAnim) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left);
        }
        // The fragment currently in the container is hidden, not removed, so it keeps its views
        // and state and is shown again when the back stack is popped.
        Fragment curFragment = fragmentManager.findFragmentById(containerId);
        if (curFragment != null)
            transaction.hide(curFragment);
        transaction.add(containerId, fragment, null);
        if (needAnim)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean open(String url) {
        return Routers.open(getContext(), url, getApp().provideRouterCallback());
    }

    @Override
    public boolean open(Uri uri) {
        return Routers.open(getContext(),uri, getApp().provideRouterCallback());
    }

    @Override
    public boolean openForResult(String url,int requestCode) {
        // The result variants start from the host activity rather than from the context.
        return Routers.openForResult(getActivity(), url, requestCode , getApp().provideRouterCallback());
    }

    @Override
    public boolean openForResult(Uri uri, int requestCode) {
        return Routers.openForResult(getActivity(),uri, requestCode , getApp().provideRouterCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAction != null)
            mAction.onActivityResult(requestCode, resultCode, data);
    }

    protected ImmersionBar createImmersionBar() {
        // Old device models, judged from the current device's model, force the host activity into
        // night mode; all other models force day mode.
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            getBaseActivity().getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            if (this instanceof MyOldFragment) {
            } else {
            }
        } else {
            getBaseActivity().getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            if (this instanceof MyOldFragment) {
            } else {
            }
        }
        // The bound status-bar view, if any, serves as the status-bar spacer, and keyboardEnable
        // lets the library adjust the layout for the soft keyboard.
        return ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.trans)
                .statusBarDarkFont(true, 0.4f)
                .flymeOSStatusBarFontColor(R.color.black_alpha_240)
                .statusBarView(mLibTitleBarStatus)
                .keyboardEnable(true);
    }

    protected ImmersionBar getImmersionBar() {
        // Created on the first call and cached afterwards, so the night-mode choice in
        // createImmersionBar runs once per fragment instance.
        if (mImmersionBar == null) {
            mImmersionBar = createImmersionBar();
        }
        return mImmersionBar;
    }

    protected void immersionInit() {
        getImmersionBar().init();
    }

    protected void dismissInputSoft(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Starts true, so loading dialogs can show even before the first onStart.
     */
    private boolean mIsVisible = true;

}
