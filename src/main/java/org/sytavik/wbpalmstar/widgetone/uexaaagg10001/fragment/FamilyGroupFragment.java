/*
 * Shows a device's family members in a four-column grid, with a button that clears all chat
 * records after confirmation. newInstance stores the device and a listener. onViewCreated asks the
 * action for the member list and the registration code, and the action answers through
 * findFamilyInfoResult, onRegCodeLoaded and deleteAllChatResult. Entries flagged inviteMember or
 * deleteMember are drawn as action tiles. Tapping an invite tile opens InviteMemberFragment with
 * the stored regCode, and tapping a delete tile opens the account/manager URI for the device.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.FamilyGroupAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IChatMessageConstruct;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFamilyConstruct;

public class FamilyGroupFragment extends BaseFragment<IFamilyConstruct.IFamilyAction> implements IFamilyConstruct.IFamilyView, View.OnClickListener {
    private Device device;
    /**
     * Called back once the action reports that the chat data was deleted, so the owning screen can
     * refresh.
     */
    private IChatMessageConstruct.IClearChatRecordListener listener;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<FamilyMemberEntry, BaseViewHolder> mAdapter;
    /**
     * The adapter is built over this exact list, so it is cleared and refilled in place rather
     * than replaced, and adapter positions index it directly.
     */
    private final List<FamilyMemberEntry> infos = new ArrayList<>();
    /**
     * Stays empty until onRegCodeLoaded runs, so an invite tap before then passes an empty code.
     */
    private String regCode = "";

    public static FamilyGroupFragment newInstance(Device device, IChatMessageConstruct.IClearChatRecordListener listener) {
        FamilyGroupFragment fragment = new FamilyGroupFragment();
        fragment.device = device;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // The clear button is the only view that routes clicks to this fragment's onClick.
        v.findViewById(R.id.btn_clear).setOnClickListener(this);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        createAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_family;
    }

    @Override
    public IFamilyConstruct.IFamilyAction getAction() {
        return new FamilyGroupAction(this);
    }

    @Override
    public String getTitleString() {
        return device != null ? getString(R.string.chat_family_info, device.nickname) : getString(R.string.chat_family_info, "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (device != null) {
            // The member list is only requested when a device was given, so without one the grid
            // stays empty.
            mAction.findFamilyInfo(getApp().getUser_2().id, device.did);
        }
        // This runs whether or not device is null, passing the field through as it is.
        mAction.queryRegCode(getApp().getUser_2(), device);
    }

    @Override
    public void onClick(View view) {
        // Deletion only happens when the user confirms in the alert dialog; the result comes back
        // through deleteAllChatResult.
        SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.sure_clear_all_chat_record), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (device != null) {
                    mAction.deleteAllChatData(device);
                }
            }
        });
        dialog.setTitle(getString(R.string.clear_chat_record));
        dialog.show(getFragmentManager(), "");
    }

    /*******************************************************************************************************************
     * 延伸方法
     *******************************************************************************************************************/

    public void createAdapter() {
        (mAdapter = new BaseQuickAdapter<FamilyMemberEntry, BaseViewHolder>(R.layout.item_chat_family, infos) {
            @Override
            protected void convert(BaseViewHolder helper, FamilyMemberEntry item) {
                ImageView iconIv = helper.getView(R.id.icon);

                // inviteMember is tested first, so an entry with both flags set to 1 is shown as
                // an invite tile.
                if (item.inviteMember != 0 || item.deleteMember != 0) {
                    if (item.inviteMember == 1) {
                        // Only action tiles register root_device for child clicks, so tapping a
                        // member avatar never reaches the listener below.
                        helper.addOnClickListener(R.id.root_device);
                        helper.setText(R.id.label, getString(R.string.invite_member));
                        iconIv.setImageResource(R.drawable.ic_invite_member);
                    } else if (item.deleteMember == 1) {
                        helper.addOnClickListener(R.id.root_device);
                        helper.setText(R.id.label, getString(R.string.delete_member));
                        iconIv.setImageResource(R.drawable.ic_delete_member);
                    }
                } else {
                    helper.setText(R.id.label, item.rolename);
                    // The avatar URL uses getApp().getCurrentDevice(), not the device field; a
                    // null path passes null to the loader. The cache key combines user_id and
                    // upload_time, so a new upload_time gives a new key and a fresh image.
                    ImageLoaderUtils.getInstance().builder()
                            .with(getContext())
                            .load(item.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(),
                                    getApp().getCurrentDevice().did, item.path) : null)
                            .key(item.user_id + item.upload_time + "")
                            .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                            .circle(true)
                            .errorDrawable(R.drawable.ic_default_user_head_img)
                            .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                            .into(iconIv);
                }
            }
        }).bindToRecyclerView(mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.root_device:
                        if (device != null) {
                            // The position indexes infos directly because the adapter has no
                            // header rows and shares that list.
                            if (infos.get(position).inviteMember == 1) {
                                toFragment(R.id.container, InviteMemberFragment.newInstance(device, regCode));
                            } else if (infos.get(position).deleteMember == 1) {
                                // The delete tile does not remove anyone here; it opens the
                                // account/manager screen with the device did as its param.
                                open(UriUtils.builder().addPath("account/manager").addQueryParameter("param", device.did).build());
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void findFamilyInfoResult(List<FamilyMemberEntry> familyMemberEntries) {
        // A null result keeps the previous entries but still redraws the grid.
        if (familyMemberEntries != null) {
            this.infos.clear();
            this.infos.addAll(familyMemberEntries);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteAllChatResult() {
        if (listener != null) {
            listener.onClearChatRecordListener();
        }
    }

    @Override
    public void onRegCodeLoaded(String code) {
        this.regCode = code;
    }
}
