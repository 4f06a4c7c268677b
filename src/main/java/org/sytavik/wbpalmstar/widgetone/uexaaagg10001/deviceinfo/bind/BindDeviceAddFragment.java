/*
 * Collects a registration code, a nickname, an optional phone and a relation role, then passes
 * them to the host activity to bind a device. The host context is cast to IBindDeviceView for that
 * last step. While the code is typed, mAction is asked for the device's phone, and the answer
 * comes back through refreshPhone. Relations are picked from a horizontal RecyclerView of 15
 * RoleModel entries. Its adapter calls fillItem to draw each entry, and onItemClicked updates
 * mRelationName, mRelationType and the chosen flag. mDeviceType is given through type() before
 * display, and it is saved and restored with the relation across re-creation; the OK button's
 * enabled state is recomputed by checkEnable after each edit or relation change.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.DevicePhone;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.QrScanUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.RoleChooseAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation.Relation;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.AddDeviceComponent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.RoleModel;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShowGuideViewUtils;

public class BindDeviceAddFragment extends BaseLazyFragment<IBindDeviceConstruct.IBindDeviceAddAction> implements IBindDeviceConstruct.IBindDeviceAddView, View.OnClickListener, TextWatcher, OnItemClickedListener, OnItemFillListenerX<RoleChooseAdapter.ViewHolder> {

    private EditText  mEtRegCode;
    private EditText  mEtNickname;
    private EditText  mEtPhone;
    private ImageView mIvDeviceType;
    private View      mBtnOk;
    private View      mLayoutPhone;
    /**
     * Set only through type(); refreshDeviceTypeUI maps 1 to 6 onto an icon and passes the value
     * unchanged to bindDeviceAction on OK.
     */
    private int       mDeviceType;

    /**
     * These defaults pair with list entry 0, which initRecycleView marks as chosen, so the button
     * can enable before any role is tapped.
     */
    private int    mRelationType = 1;
    private String mRelationName = "爸爸";

    /**
     * Both codes are told apart in onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_CODE_FOR_QR       = 0x12d;
    private static final int REQUEST_CODE_FOR_RELATION = 0x12e;
    private              RoleChooseAdapter mAdapter;
    private              RecyclerView      rvRoles;

    /**
     * Holds the 15 roles in mTitles order and is shared with mAdapter; its last index is the
     * custom entry handled by a dialog in onItemClicked.
     */
    private List<RoleModel> list;

    public static IBindDeviceConstruct.IBindDeviceAddView newInstance() {
        return new BindDeviceAddFragment();
    }

    @Override
    public IBindDeviceConstruct.IBindDeviceView getIBindDeviceView() {
        // The host activity must implement IBindDeviceView; otherwise this cast throws
        // ClassCastException.
        return (IBindDeviceConstruct.IBindDeviceView) getContext();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.add_device);
    }

    @Override
    public IBindDeviceConstruct.IBindDeviceAddAction getAction() {
        // Each call builds a new action bound to this view.
        return new BindDeviceAddAction(this);
    }

    @Override
    public IBindDeviceConstruct.IBindDeviceAddView type(int type) {
        // Only stores the value and returns this for chaining; the icon is updated later by
        // refreshDeviceTypeUI in initViews or on restore.
        mDeviceType = type;
        return this;
    }

    @Override
    public void refreshPhone(String deviceReg, DevicePhone response) {
        // The phone query is asynchronous, so a reply may belong to a code the user has since
        // changed. The phone is shown only when the current text is valid, equals deviceReg and
        // the response carries a phone. For example, a reply for code A that arrives after the
        // user typed B keeps the layout hidden.
        String s = mEtRegCode.getText().toString();
        if (StringUtils.verifyRegCode(s) && s.equals(deviceReg)) {
            if (response != null && !TextUtils.isEmpty(response.phone)) {
                mLayoutPhone.setVisibility(View.VISIBLE);
                mEtPhone.setText(response.phone);
            } else {
                mLayoutPhone.setVisibility(View.GONE);
            }
        } else {
            mLayoutPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.i("----------------onSaveInstanceState 保存当前手表类型-----------------");
        // These keys are read back in onViewStateRestored.
        outState.putInt("type", mDeviceType);
        outState.putInt("mRelationType", mRelationType);
        outState.putString("mRelationName", mRelationName);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            LogUtils.i("----------------onViewStateRestored 恢复当前手表类型-----------------");
            // Missing keys fall back to type 1, relation type -1 and a null name; a null name
            // makes checkEnable return false, which keeps OK disabled.
            int type = savedInstanceState.getInt("type", 1);
            mRelationType = savedInstanceState.getInt("mRelationType", -1);
            mRelationName = savedInstanceState.getString("mRelationName", null);
            // The icon is redrawn here so it matches the restored type, not the one it was shown
            // with before.
            type(type);
            // 重新创建，并修复图标
            refreshDeviceTypeUI();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mEtRegCode = (EditText) view.findViewById(R.id.et_reg_code);
        mEtNickname = (EditText) view.findViewById(R.id.et_nickname);
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mIvDeviceType = (ImageView) view.findViewById(R.id.iv_device_type);
        rvRoles = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Label showing the chosen relation name; the field is declared further down beside
        // refreshUI.
        relation = (TextView) view.findViewById(R.id.relation);

        mIvDeviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the device icon only forwards to the host's testDebug.
                getIBindDeviceView().testDebug();
            }
        });
        initRecycleView();

        View btScan = view.findViewById(R.id.btn_scan);
        mBtnOk = view.findViewById(R.id.btn_ok);
        btScan.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.new_title)).setText(getResources().getText(R.string.add_device));
        ((TextView) view.findViewById(R.id.new_title_tip)).setText(getResources().getText(R.string.add_device_tip));
        view.findViewById(R.id.btn_detail).setOnClickListener(this);

        // The fragment watches all three fields so that any edit reruns checkEnable through
        // afterTextChanged.
        mEtRegCode.addTextChangedListener(this);
        mEtNickname.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);

        // Second watcher on the code: each edit hides the phone row, and a query is sent only once
        // the code passes verifyRegCode; the answer arrives in refreshPhone.
        mEtRegCode.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                LogUtils.i("-------------查询设备电话-------------");
                // mLayoutPhone is assigned below this listener; this works because no text is set
                // on mEtRegCode in between, so the listener first fires on a later edit.
                mLayoutPhone.setVisibility(View.GONE);
                String reg = s.toString();
                if (StringUtils.verifyRegCode(reg))
                    mAction.queryDevicePhone(reg);
            }
        });

        mLayoutPhone = view.findViewById(R.id.layout_phone);
        mLayoutPhone.setVisibility(View.GONE);

        // Shows the icon for the type given through type() before the view was built.
        refreshDeviceTypeUI();
    }


    private void initRecycleView() {
        // 初始化数据的标题
        int[] mTitles = {R.string.father, R.string.mother,
                R.string.grandpa, R.string.grandma,
                R.string.grandfather, R.string.grandmother,
                R.string.brother, R.string.sister,
                R.string.uncle, R.string.uncle_in_m,
                R.string.aunt, R.string.uncle_wife,
                R.string.son, R.string.daughter, R.string.diy
        };
        list = new ArrayList<>();
        // 15 equals the length of mTitles and the number of rows in resIds, which fillItem indexes
        // by the same position; only index 0 starts chosen, matching mChoosePosition = 0.
        for (int i=0;i<15;i++) {
            RoleModel roleModel = null;
            if(i==0){
                roleModel = new RoleModel(mTitles[i], true);
            }else {
                roleModel = new RoleModel(mTitles[i], false);
            }
            list.add(roleModel);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvRoles.setLayoutManager(linearLayoutManager);
        mAdapter = new RoleChooseAdapter(getContext(), list, this, this);
        rvRoles.setAdapter(mAdapter);
        // The label starts on the first role to match the preselected entry.
        relation.setText(R.string.father);

        // A preference flag limits the guide to one showing. The 500 ms delay gives the list time
        // to lay out so rvRoles.getHeight() reports its size, and the flag is written only after
        // the guide is shown.
        if (!SpUtils.getDefault(getContext()).getBoolean("HAVE_GUIDE_ADD_DEVICE")) {
            // 延迟500毫秒后显示引导
            rvRoles.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShowGuideViewUtils.showHighLight(rvRoles, getActivity(),
                            new AddDeviceComponent(ScreenUtils.getScreenWidth(getContext()), rvRoles.getHeight(), getContext()));
                    // 标记已经展示了一次
                    SpUtils.getDefault(getContext())
                            .putBoolean("HAVE_GUIDE_ADD_DEVICE", true);
                }
            }, 500);


        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                LogUtils.i("--------------绑定设备------------");
                // Sends the raw field text to the host; whether the button can be pressed at all
                // is governed by checkEnable.
                getIBindDeviceView().bindDeviceAction(mDeviceType, mRelationType, mRelationName,
                        mEtRegCode.getText().toString(), mEtNickname.getText().toString(), mEtPhone.getText().toString());
                break;
            case R.id.btn_scan:
                // The scan result comes back in onActivityResult under REQUEST_CODE_FOR_QR.
                QrScanUtils.requestQrScan(getActivity(), REQUEST_CODE_FOR_QR);
                break;
            case R.id.btn_detail:
                open("SecurityGuard://device/qrCode");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_QR) {
                // The scanner returns its text in the "PARAM" extra; empty text shows a
                // decode-error toast.
                String strResult = data.getStringExtra("PARAM");
                if (TextUtils.isEmpty(strResult)) {
                    // 二维码无法解析
                    showShortToast(R.string.qr_code_decode_error, R.drawable.login_qr_code_decode_error);
                } else {
                    try {
                        Uri uri = Uri.parse(strResult);
                        String reg = uri.getQueryParameter("reg");
                        if (TextUtils.isEmpty(reg)) {
                            mEtRegCode.setText(strResult);
                        } else {
                            mEtRegCode.setText(reg);
                        }
                    } catch (Exception e) {
                        mEtRegCode.setText(strResult);
                    }
                }
            } else if (requestCode == REQUEST_CODE_FOR_RELATION) {
                // Missing extras give type -1 and a null name; the button state is then recomputed
                // from the new relation.
                mRelationType = data.getIntExtra("PARAM", -1);
                mRelationName = data.getStringExtra("PARAM2");

                mBtnOk.setEnabled(checkEnable(false));
            }
        }
    }

    private void refreshDeviceTypeUI() {
        // The view is null before initViews runs. Types outside 1 to 6 leave the current image
        // unchanged.
        if (mIvDeviceType != null) {
            switch (mDeviceType) {
                case 1:
                    mIvDeviceType.setImageResource(R.drawable.login_device_type_large_watch);
                    break;
                case 2:
                    mIvDeviceType.setImageResource(R.drawable.login_device_type_large_pet);
                    break;
                case 3:
                    mIvDeviceType.setImageResource(R.drawable.login_device_type_large_car);
                    break;
                case 4:
                    mIvDeviceType.setImageResource(R.drawable.login_device_type_large_package);
                    break;
                case 5:
                    mIvDeviceType.setImageResource(R.drawable.login_device_type_large_card);
                    break;
                case 6:
                    mIvDeviceType.setImageResource(R.drawable.icon_old_mobile_phone);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_frag_bind_device_add2;
    }

    /**
     * Checks run in order: registration code, nickname, non-empty relation, role format. The first
     * failure returns false, and a message is shown only when toast is true; every call in this
     * class passes false, so the button just stays disabled.
     */
    private boolean checkEnable(boolean toast) {
        String regCode = mEtRegCode.getText().toString();
        if (!StringUtils.verifyRegCode(regCode)) {
            if (toast) {
                showShortMessage(R.string.reg_code_format_error);
            }
            return false;
        }

        if (!StringUtils.verifyNickname(mEtNickname.getText().toString())) {
            if (toast) {
                showShortMessage(R.string.nickname_format_error);
            }
            return false;
        }

        if (TextUtils.isEmpty(mRelationName)) {
            if (toast) {
                showShortMessage(R.string.device_relation_pick_error);
            }

            return false;
        }

        if (!StringUtils.verifyRole(mRelationName)) {
            if (toast) {
                showShortMessage(R.string.role_format_error);
            }

            return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for edits in any of the three fields registered in initViews.
        mBtnOk.setEnabled(checkEnable(false));
    }

    /**
     * Index of the currently chosen role; it starts at 0 to match the entry preselected in
     * initRecycleView.
     */
    private int mChoosePosition = 0;
    @Override
    public void onItemClicked(int position) {
        // Ignores positions outside the list.
        if (position < 0 || position >= list.size())
            return;
        // 自定义
        if (position == list.size()-1) {
            // The last entry opens a dialog limited to 10 characters. Only the OK callback changes
            // the name, type and chosen flag, so cancelling leaves the previous choice in place.
            // The type is derived from the entered text through Relation.newInstance2.
            new PromptDialog(getContext()).builder()
                    .setTitle(R.string.relation_to_me)
                    .setMsgHint(R.string.relation_to_me1)
                    .setMsgMaxLength(10)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new PromptDialog.PromptListener() {
                        @Override
                        public void prompt(String result) {
                            relation.setText(result);
                            mRelationName = result;
                            mRelationType = Relation.newInstance2(getContext(), result);
                            list.get(mChoosePosition).isChoose = false;
                            list.get(position).isChoose = true;
                            mChoosePosition = position;
                            mAdapter.setDataAndNotify(list);

                        }
                    }, true)
                    .show();

            return;
        }

        // The name is the string-resource text of the role, and the type is derived from that same
        // text.
        mRelationName = getResources().getString(list.get(position).rolesName);
        mRelationType = Relation.newInstance2(getContext(), getResources().getString(list.get(position).rolesName));
        refreshUI(position, getResources().getString(list.get(position).rolesName));
            // Recomputes the button state now that the relation has changed.
            mBtnOk.setEnabled(checkEnable(false));

    }

    private TextView relation;
    /**
     * Clears the old chosen flag before setting the new one, so exactly one entry stays marked;
     * the whole list is then pushed back to the adapter.
     */
    private void refreshUI(int position, String name){
        list.get(mChoosePosition).isChoose = false;
        list.get(position).isChoose = true;
        mChoosePosition = position;
        relation.setText(name);
        mAdapter.setDataAndNotify(list);
    }

    @Override
    public RoleChooseAdapter.ViewHolder createViewHolder(View itemView) {
        return null;
    }

    /**
     * Row i matches mTitles[i]; column 0 is the unchecked icon and column 1 the checked one.
     */
    private int[][] resIds = {
            {R.drawable.icon_father, R.drawable.icon_check_father},
            {R.drawable.icon_mother, R.drawable.icon_check_mother},
            {R.drawable.icon_grandpa, R.drawable.icon_check_grandpa},
            {R.drawable.icon_grandma, R.drawable.icon_check_grandma},
            {R.drawable.icon_grandfather, R.drawable.icon_check_grandfather},
            {R.drawable.icon_grandmother, R.drawable.icon_check_grandmother},
            {R.drawable.icon_brother, R.drawable.icon_check_brother},
            {R.drawable.icon_sister, R.drawable.icon_check_sister},
            {R.drawable.icon_uncle, R.drawable.icon_check_uncle},
            {R.drawable.icon_uncle1, R.drawable.icon_check_uncle1},
            {R.drawable.icon_aunt, R.drawable.icon_check_aunt},
            {R.drawable.icon_aunt1, R.drawable.icon_check_aunt1},
            {R.drawable.icon_son, R.drawable.icon_check_son},
            {R.drawable.icon_daughter, R.drawable.icon_check_daughter},
            {R.drawable.icon_other, R.drawable.icon_check_other},
    };

    private final List<Relation> ITEMS = new ArrayList<Relation>(13);


    @Override
    public void fillItem(RoleChooseAdapter.ViewHolder holder, int position) {
        // A chosen role gets the checked icon at full opacity in the theme colour; the others get
        // the plain icon at 0.4 alpha in the hint colour.
        RoleModel roleModel = list.get(position);

        if (roleModel.isChoose) {
            holder.iv.setImageResource(resIds[position][1]);
            holder.iv.setAlpha(Float.valueOf("1.0f"));
            holder.tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.themeColor, getContext().getTheme()));
        } else {
            holder.iv.setImageResource(resIds[position][0]);
            holder.iv.setAlpha(Float.valueOf("0.4f"));
            holder.tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textHintColor, getContext().getTheme()));
        }
        // rolesName holds a string resource id, so the text is resolved by setText(int).
        holder.tv.setText(roleModel.rolesName);
    }

}
