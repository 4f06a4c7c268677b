/*
 * Shows and edits the details of the app's current device, with a horizontal role picker for the
 * relation to the user and a head-image picker. onCreate reads the current device and shows or
 * hides the weight, school and hobby rows and the QR-code title icon according to
 * DeviceMode.isOldModel. It then has BabyInfoOldAction load data, wires click listeners and an
 * RxBus subscription for hobby results, and builds the role list. The action reaches the views
 * through the IBabyInfoOldView getters. The list, mChoosePosition and mAdapter are shared by
 * initRecycleView, onItemClicked, refreshUI and fillItem, and onDestroy ends the subscription.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.lanlerio.library.ui.widget.EditText;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.BabyInfoOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.InterestHobbyActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.RoleChooseAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseTakePhotoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DeviceQrCodeFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.RoleModel;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBabyInfoOldView;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BabyInfoOldActivity extends BaseTakePhotoActivity<BabyInfoOldAction> implements IBabyInfoOldView,
        OnItemClickedListener, OnItemFillListenerX<RoleChooseAdapter.ViewHolder> {

    /**
     * Collects the RxBus subscription made in onCreate, so that one unsubscribe in onDestroy stops
     * the hobby updates.
     */
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();

    // Views are bound by BabyInfoOldActivity$$ViewBinder
    View layoutName;
    View layoutBirthday;
    View layoutHeight;
    View layoutGender;
    View layoutAddress;
    EditText tvName;
    TextView tvBirthday;
    EditText tvHeight;
    TextView tvGender;
    EditText tvAddress;
    View ok;
    ImageView headImg;
    View back;
    TextView newTitle;
    TextView newTitleTip;
    RecyclerView rvRoles;
    TextView relation;
    EditText weight;
    RelativeLayout layoutWeight;
    EditText school;
    RelativeLayout layoutSchool;
    EditText deviceId;
    RelativeLayout layoutDeviceId;
    TextView hobby;
    RelativeLayout layoutHobby;
    /**
     * Taken from the application in onCreate and used for the model check and the phone lookup.
     */
    private Device currentDevice;

    /**
     * Index in list of the selected role. It starts at 14, the last entry (the custom one), so
     * that entry stays selected when the device's role matches none of the preset names.
     */
    private int mChoosePosition = 14;
    private RoleChooseAdapter mAdapter;

    private List<RoleModel> list;
    /**
     * One row per role, in the same order as rolesNames in initRecycleView (15 rows for 15 names).
     * Column 0 is the unselected icon and column 1 the selected icon, and fillItem indexes it by
     * adapter position.
     */
    private int[][] resIds = new int[][]{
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
            {R.drawable.icon_other, R.drawable.icon_check_other}
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_baby_info_old;
    }

    @Override
    public int getTitleRes() {
        return R.string.device_info2;
    }


    /**
     * Positions outside list are ignored. The last entry opens a prompt limited to 10 characters,
     * and the selection moves only when the positive button delivers text. Any other entry uses
     * its string resource as the relation text.
     */
    @Override
    public void onItemClicked(final int position) {
        if (position < 0 || position >= list.size())
            return;
        // The last item lets the user type a custom relation
        if (position == list.size() - 1) {
            new PromptDialog(getContext()).builder()
                    .setTitle(R.string.relation_to_me)
                    .setMsgHint(R.string.relation_to_me1)
                    .setMsgMaxLength(10)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new PromptDialog.PromptListener() {
                        @Override
                        public void prompt(String content) {
                            relation.setText(content);
                            // The old flag is cleared before the new one is set, which keeps
                            // exactly one isChoose true. If position equals mChoosePosition, the
                            // second line sets the flag back on.
                            list.get(mChoosePosition).isChoose = false;
                            list.get(position).isChoose = true;
                            mChoosePosition = position;
                            mAdapter.setDataAndNotify(list);
                        }
                    }, true)
                    .show();
        } else {
            refreshUI(position, getResources().getString(list.get(position).rolesName));
        }
    }

    /**
     * Moves the single selection from mChoosePosition to position, shows name, and redraws the
     * list. For example, going from 14 to 2 clears item 14, marks item 2, and stores 2.
     */
    private void refreshUI(int position, String name) {
        list.get(mChoosePosition).isChoose = false;
        list.get(position).isChoose = true;
        mChoosePosition = position;
        relation.setText(name);
        mAdapter.setDataAndNotify(list);
    }

    @Override
    public BabyInfoOldAction getAction() {
        // Each call builds a new action bound to this activity as its view.
        return new BabyInfoOldAction(this);
    }

    @Override
    public View getLayoutName() {
        return layoutName;
    }

    @Override
    public View getLayoutBirthday() {
        return layoutBirthday;
    }

    @Override
    public View getLayoutHeight() {
        return layoutHeight;
    }

    @Override
    public View getLayoutGender() {
        return layoutGender;
    }

    @Override
    public View getDeviceIdLayout() {
        return layoutDeviceId;
    }

    @Override
    public View getLayoutAddress() {
        return layoutAddress;
    }

    @Override
    public EditText getTvName() {
        return tvName;
    }

    @Override
    public TextView getTvBirthday() {
        return tvBirthday;
    }

    @Override
    public EditText getTvHeight() {
        return tvHeight;
    }

    @Override
    public TextView getTvGender() {
        return tvGender;
    }

    @Override
    public EditText getTvAddress() {
        return tvAddress;
    }

    @Override
    public View getOk() {
        return ok;
    }

    @Override
    public ImageView getHeadImg() {
        return headImg;
    }

    @Override
    public TextView getRelation() {
        return relation;
    }

    @Override
    public EditText getWeight() {
        return weight;
    }

    @Override
    public EditText getSchool() {
        return school;
    }

    /**
     * Exposes the EditText. getDeviceId_2 returns the same view typed as TextView to satisfy the
     * view interface.
     */
    public EditText getDeviceId_3() {
        return deviceId;
    }
    @Override
    public TextView getDeviceId_2(){
        return getDeviceId_3();
    }

    @Override
    public TextView getHobby() {
        return hobby;
    }

    public View getBack() {
        return back;
    }

    @Override
    public RelativeLayout getLayoutWeight() {
        return layoutWeight;
    }

    @Override
    public RelativeLayout getLayoutSchool() {
        return layoutSchool;
    }

    @Override
    public RelativeLayout getLayoutDeviceId() {
        return layoutDeviceId;
    }

    @Override
    public RelativeLayout getLayoutHobby() {
        return layoutHobby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate needs a current device, because currentDevice.model is read right away.
        currentDevice = getApp().getCurrentDevice();
        ImageView ivTitleBarQrCode = (ImageView) findViewById(R.id.titleBarMore);
        ivTitleBarQrCode.setImageResource(R.drawable.device_ic_qr_code);
        // Old models hide the weight, school and hobby rows and the QR icon. In that branch
        // layoutDeviceId keeps its visibility from the layout.
        if (DeviceMode.isOldModel(currentDevice.model)) {
            layoutWeight.setVisibility(View.GONE);
            layoutSchool.setVisibility(View.GONE);
            layoutHobby.setVisibility(View.GONE);
            ivTitleBarQrCode.setVisibility(View.GONE);
        } else {
            layoutWeight.setVisibility(View.VISIBLE);
            layoutSchool.setVisibility(View.VISIBLE);
            layoutDeviceId.setVisibility(View.VISIBLE);
            layoutHobby.setVisibility(View.VISIBLE);
            ivTitleBarQrCode.setVisibility(View.VISIBLE);
        }
        // Data loading is handed to the action, which fills the views through the getters.
        mAction.findDevicePhone(currentDevice);

        mAction.loadHealthSettingInfo();
        mAction.findHealthSettingInfo();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivTitleBarQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceQrCodeFragment deviceQrCodeFragment = new DeviceQrCodeFragment();
                deviceQrCodeFragment.show(getSupportFragmentManager(), null);
            }
        });
        newTitle.setText("设备信息");
        newTitleTip.setText("可以详细化家人信息~");
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds <head-image dir>/<device did>/<current millis>.jpg, so each pick gets a
                // new file, for example dir/42/1000.jpg.
                String fileName = String.format(Locale.getDefault(), "%1$s/%2$s/%3$s%4$s", FileUtils.getFilePath(getContext(), "DEVICE_HEADIMG_DIR_KEY"), getApp().getCurrentDevice().did, System.currentTimeMillis(), ".jpg");

                File file = new File(fileName);
                // Creates the device's folder when it is missing, before the Uri is handed to the
                // picker.
                if (!file.getParentFile().exists() && file.getParentFile().mkdirs()) {
                    LogUtils.log("-----------文件夹创建成功------------");
                }
                Uri imageUri = Uri.fromFile(file);
                // Compression and picker options are set on takePhoto before the pick starts. The
                // cropped result comes back through takeSuccess.
                configCompress(takePhoto);
                configTakePhotoOption(takePhoto);
                takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
            }
        });
        layoutHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hobby screen opens through this scheme URI, and its choice comes back as an
                // RxBus event handled below.
                open("SecurityGuard://interest/hobby");
            }
        });

        // Delivered on the main thread because the handler sets the hobby text. Null events are
        // skipped, and the subscription is kept in COMPOSITESUBSCRIPTION so that onDestroy can
        // stop it.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(InterestHobbyActivity.interesthobbyBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<InterestHobbyActivity.interesthobbyBean>() {
                    @Override
                    public void onNext(InterestHobbyActivity.interesthobbyBean integer) {
                        super.onNext(integer);
                        if (integer != null) {
                            String sb = integer.sb;
                            hobby.setText(sb);
                        }
                    }
                }));
        initRecycleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unsubscribing twice.
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
            COMPOSITESUBSCRIPTION.unsubscribe();
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // After the base handling, the result goes to the action, which deals with the chosen head
        // image.
        mAction.takeSuccess(result);
    }

    /**
     * Builds the 15 role entries and marks as chosen the one whose localized name equals the
     * device's role string. If none matches, mChoosePosition keeps 14 and the last entry is
     * chosen. rolesNames must stay in the same order and length as resIds.
     */
    private void initRecycleView() {
        final int[] rolesNames = new int[]{R.string.father, R.string.mother, R.string.grandpa, R.string.grandma,
                R.string.grandfather, R.string.grandmother, R.string.brother, R.string.sister,
                R.string.uncle, R.string.uncle_in_m, R.string.aunt, R.string.uncle_wife,
                R.string.son, R.string.daughter, R.string.diy};

        list = new ArrayList<>();

        for (int i = 0; i < rolesNames.length; i++) {
            String relation = getApp().getCurrentDevice().role;
            RoleModel roleModel;
            // Comparing with the resolved string means the match depends on the current locale's
            // text for each role.
            if (getResources().getString(rolesNames[i]).equals(relation)) {
                roleModel = new RoleModel(rolesNames[i], true);

                // A match sets mChoosePosition to i. Later indices then no longer equal it, so
                // only one entry is marked, unless the role string also equals a later name.
                mChoosePosition = i;
            } else {
                if (mChoosePosition == i)
                    roleModel = new RoleModel(rolesNames[i], true);
                else
                    roleModel = new RoleModel(rolesNames[i], false);
            }
            list.add(roleModel);
        }

        // Horizontal, non-reversed layout, so the roles scroll side by side.
        LinearLayoutManager layoutManage = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvRoles.setLayoutManager(layoutManage);
        mAdapter = new RoleChooseAdapter(this, list, this, this);
        rvRoles.setAdapter(mAdapter);
        relation.setText(R.string.other);
    }


    /**
     * Draws the row at position from list and resIds. A chosen row gets its checked icon at full
     * opacity with the theme color, and any other row gets its plain icon at 0.4 alpha with the
     * hint color. Position must be below resIds.length (15).
     */
    @Override
    public void fillItem(final RoleChooseAdapter.ViewHolder holder, int position) {
        RoleModel roleModel = list.get(position);
        if (roleModel.isChoose) {
            holder.iv.setImageResource(resIds[position][1]);
            holder.iv.setAlpha(1f);
            holder.tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.themeColor, getTheme()));
        } else {
            holder.iv.setImageResource(resIds[position][0]);
            holder.iv.setAlpha(0.4f);
            holder.tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textHintColor, getTheme()));
        }
        holder.tv.setText(roleModel.rolesName);
    }

    @Override
    public RoleChooseAdapter.ViewHolder createViewHolder(View view) {
        return null;
    }
}
