/*
 * Screen for renaming a stored Wi-Fi entry and choosing its icon. onViewCreated asks
 * EditWifiAction to find the entry by id, and findWifiInfoResult fills in the name, nickname and
 * icon. The icon row opens SelectionIconFragment, which reports back through
 * onSelectionIconListener. Saving copies the chosen icon and typed nickname into the loaded entry
 * and passes it to updateWifiInfo. addJxshInfoResult then tells the listener given to newInstance
 * and pops this fragment off the back stack.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.EditWifiAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

public class EditWifiFragment extends BaseFragment<ISecurityConstruct.IEditWifiAction> implements View.OnClickListener, ISecurityConstruct.IEditWifiView , ISecurityConstruct.ISelectionListener{

    private TextView mTvWifiName;
    private TextView mTvRightArrow;
    private EditText mEtName;

    private long id;
    private JxshEntry jxshEntry;
    /**
     * Stays -1 until an entry is loaded or an icon is picked.
     */
    private int iconPosition = -1;
    private ISecurityConstruct.IChangeIconAndNameListener listener;

    /**
     * The listener and id are set directly on the instance; id selects which entry findWifiInfo
     * loads.
     */
    public static EditWifiFragment newInstance(ISecurityConstruct.IChangeIconAndNameListener listener, long id) {

        EditWifiFragment editWifiFragment = new EditWifiFragment();
        editWifiFragment.listener = listener;
        editWifiFragment.id = id;
        return editWifiFragment;
    }


    @Override
    public String getTitleString() {
        return getString(R.string.security_edit_wifi);
    }

    @Override
    public ISecurityConstruct.IEditWifiAction getAction() {
        return new EditWifiAction(this);
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTvWifiName = (TextView) view.findViewById(R.id.tv_wifi_name);
        mTvRightArrow = (TextView) view.findViewById(R.id.tv_right_arrow);
        mEtName = (EditText) view.findViewById(R.id.et_setting_wifi);
        view.findViewById(R.id.rl_selection_icon).setOnClickListener(this);
        view.findViewById(R.id.tv_save).setOnClickListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAction.findWifiInfo(id);
    }


    @Override
    public int getLayoutId() {
        return R.layout.device_frag_edit_wifi;
    }

    @Override
    public void onClick(View view) {
        // This local id shadows the field holding the entry id; it is the clicked view's id.
        int id = view.getId();

        if (id == R.id.rl_selection_icon) {

            // Passing this as the listener means the picked icon comes back through
            // onSelectionIconListener.
            toFragment(R.id.container, SelectionIconFragment.newInstance(this));


        } else if (id == R.id.tv_save) {

            // Without a loaded entry, for example before findWifiInfoResult has run or after it
            // got null, a save tap is ignored.
            if (jxshEntry != null) {
                jxshEntry.iconPosition = iconPosition;
                jxshEntry.nick_name = mEtName.getText().toString();
                mAction.updateWifiInfo(jxshEntry);
            }
        }
    }

    @Override
    public void onSelectionIconListener(int iconPosition) {
        this.iconPosition = iconPosition;
        int securityIcon = VipLevelUtil.getSecurityIcon(iconPosition);

        // The drawable is sized by hand because setCompoundDrawables uses the bounds already set
        // on it, not its intrinsic size.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), securityIcon, getContext().getTheme());
        // If the resource yields no drawable, iconPosition is still updated but the display keeps
        // its old state.
        if (drawable != null) {
            drawable.setBounds(0, 0, ScreenUtils.dip2px(getContext(), 40), ScreenUtils.dip2px(getContext(), 40));
            // Clearing the text leaves only the icon where the arrow text was.
            mTvRightArrow.setText("");
            mTvRightArrow.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void findWifiInfoResult(JxshEntry jxshEntry) {
        if (jxshEntry != null) {

            this.jxshEntry = jxshEntry;
            mTvWifiName.setText(jxshEntry.wifi);
            mEtName.setText(jxshEntry.nick_name);
            // Reuses the selection handler, so the stored icon is shown and iconPosition starts
            // from the saved value.
            onSelectionIconListener(jxshEntry.iconPosition);



        } else {
            // When no entry is found the fields stay empty, and the null check in onClick keeps
            // save from doing anything.
            showShortMessage(R.string.load_fail);
        }

    }

    @Override
    public void addJxshInfoResult(JxshEntry jxshEntry) {
        if (listener != null){
            listener.onChangeIconAndName(jxshEntry.iconPosition, jxshEntry.nick_name);
        }
        // Returns to the previous screen once the update has been reported.
        getFragmentManager().popBackStack();
    }
}
