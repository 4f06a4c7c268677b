/*
 * Lets the user tag a baby profile with up to five of fourteen preset interests plus free text,
 * and saves them as one separator-joined string. babyInfo() must supply the record before
 * initViews runs. initViews splits the stored interests and marks matching presets as chosen. It
 * then styles the fourteen tag views and puts any unmatched stored text into the edit box. Tag
 * clicks toggle entries in mFavList and keep mChooseCount in step. The OK button rebuilds the
 * string and hands it to the hosting activity's action.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.FavEntry;

public class DeviceInfoInterestFragment extends BaseDeviceInfoFragment<IDeviceInfoConstruct.IDeviceInfoInterestAction> implements IDeviceInfoConstruct.IDeviceInfoInterestView, TextWatcher, View.OnClickListener {
    private TextView   mTvRight;
    private BabyInfo   mBabyInfo;
    private View       mBtnOk;
    private EditText   mEtFav;
    /**
     * One entry per preset, in preset order; the index doubles as the tag set on each view, which
     * onClick uses to find the entry.
     */
    private List<FavEntry> mFavList = new ArrayList<FavEntry>();
    /**
     * Highlight backgrounds for chosen tags; callers pick one at random with an index from 0 to 4.
     */
    private int[]            interetBgs   = {R.drawable.bg_interest_bg1, R.drawable.bg_interest_bg2, R.drawable
            .bg_interest_bg3, R.drawable.bg_interest_bg4, R.drawable.bg_interest_bg5};
    private List<TextView> mTvs         = new ArrayList<TextView>();
    /**
     * Number of chosen presets, not counting the free text; onClick blocks new picks once this
     * reaches five.
     */
    private int            mChooseCount;
    private XCFlowLayout   xcFlowLayout;

    @Override
    public IDeviceInfoConstruct.IDeviceInfoInterestView babyInfo(BabyInfo BabyInfo) {
        mBabyInfo = BabyInfo;
        return this;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        mTvRight = (TextView) v.findViewById(R.id.lib_tv_right);
        if (null != mBabyInfo) {
            LogUtils.i("mBabyInfo.height" + mBabyInfo.height + "mBabyinfo.birthday=" + mBabyInfo.birthday);
        }
        // The order of these views has to match the preset string order below, because view i
        // shows mFavList entry i.
        mTvs.add((TextView) v.findViewById(R.id.tv_fav1));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav2));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav3));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav4));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav5));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav6));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav7));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav8));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav9));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav10));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav11));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav12));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav13));
        mTvs.add((TextView) v.findViewById(R.id.tv_fav14));
        mEtFav = (EditText) v.findViewById(R.id.et_fav);
        mBtnOk = v.findViewById(R.id.btn_ok);
        // The host must be a DeviceInfoActivity whose action is a DeviceInfoAction, or the casts
        // below throw.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-----------保存兴趣爱好----------");
                StringBuilder builder = new StringBuilder("");
                // Each chosen description is followed by the separator, and the free text is
                // appended with no trailing separator, so chosen A and B plus text x gives
                // AvxvxvxvBvxvxvxvx.
                for (int i = 0; i < mFavList.size(); i++) {
                    if (mFavList.get(i).isChoose) {
                        builder.append(mFavList.get(i).desc);
                        builder.append("vxvxvxv");
                    }
                }
                if (!TextUtils.isEmpty(mEtFav.getText())) {
                    builder.append(mEtFav.getText().toString());
                }
                String str = builder.toString();
                // Keeps every other field of the existing record and sends a null id when the id
                // is 0.
                if (null != mBabyInfo) {
                    ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte) mBabyInfo.sex, (byte) mBabyInfo.xingzuo, mBabyInfo.height, mBabyInfo
                            .birthday, mBabyInfo.school, mBabyInfo.address, str, mBabyInfo.mark, mBabyInfo
                            .id == 0 ? null : String
                            .valueOf(mBabyInfo.id));
                } else {
                    // With no record to start from, the save goes out with fixed defaults: sex 1,
                    // xingzuo 0, height 0, empty strings and a null id.
                    mBabyInfo = new BabyInfo();
                    ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte) 1, (byte) 0, 0, "", "", "", str, "", null);
                }
            }
        });
        mEtFav.addTextChangedListener(this);
        // 爱好列表
        String[] jsonFavs = {getString(R.string.fav1), getString(R.string.fav2),
                getString(R.string.fav3), getString(R.string.fav4), getString(R.string.fav5), getString(R.string
                .fav6),
                getString(R.string.fav7), getString(R.string.fav8), getString(R.string.fav9), getString(R.string
                .fav10),
                getString(R.string.fav11), getString(R.string.fav12), getString(R.string.fav13), getString(R.string
                .fav14)};
        // With no stored interests this stays empty, so every preset starts unchosen and the edit
        // box starts blank.
        String[] mFavs = new String[0];
        // 用户已设爱好
        if (null != mBabyInfo && null != mBabyInfo.interests) {
            mFavs = mBabyInfo.interests.split("vxvxvxv");
        }
        List<String> favs = new ArrayList<>();
        for (int i = 0; i < mFavs.length; i++) {
            favs.add(mFavs[i]);
        }
        List<String> temps = new ArrayList<>();
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < 14; i++) {
            initlistData(i, jsonFavs, favs, temps);
        }
        LogUtils.i("mFavList.size=" + mFavList.size());
        initChildViews(mFavList);
        // Removes every stored value that matched a preset; what is left is free text that
        // initChildViews does not show.
        favs.removeAll(temps);
        for (int i = 0; i < favs.size(); i++) {
            builder.append(favs.get(i));
        }
        // Leftover values are joined with no separator, so two unmatched stored values end up run
        // together in the box.
        mEtFav.setText(builder.toString());
    }
    /**
     * Marks preset i as chosen if it appears among the stored values, and records the match in
     * temps. On a match it increments mChooseCount and returns early. Only unmatched presets
     * refresh the edit box's enabled state, using the count so far.
     */
    private void initlistData(int i, String[] jsonFavs, List<String> favs, List<String> temps) {
        for (int j = 0; j < favs.size(); j++) {
            if (jsonFavs[i].equals(favs.get(j))) {//jsonfav[i]在用户已设的favs列表中存在
                temps.add(favs.get(j));
                mFavList.add(new FavEntry(jsonFavs[i], true));
                mChooseCount++;
                return;
            }
        }
        if (mChooseCount >= 5) {
            mEtFav.setEnabled(false);
        } else {
            mEtFav.setEnabled(true);
        }
        mFavList.add(new FavEntry(jsonFavs[i], false));
    }
    /**
     * Binds entry i to view i and tags the view with i; the guard stops at index 13 because only
     * fourteen views exist.
     */
    private void initChildViews(List<FavEntry> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i > 13) {
                return;
            }
            TextView view = mTvs.get(i);
            view.setTag(i);
            if (list.get(i).isChoose) {
                int random = (int) (Math.random() * 5);
                view.setBackgroundResource(interetBgs[random]);
                view.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.white, getContext()
                        .getTheme()));
            } else {
                view.setBackgroundResource(R.drawable.bg_border_light_grey);
                view.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.textColorContent,
                        getContext().getTheme()));
            }
            view.setOnClickListener(this);
        }

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text longer than 12 characters disables saving, so 13 characters turns the OK button
        // off.
        if (mEtFav.getText().toString().length() > 12) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_info_insterest;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.hobby);
    }
    @Override
    public void onClick(View view) {
        // The tag is the mFavList index set in initChildViews.
        int tag = (int) view.getTag();
        LogUtils.i("tag=" + tag);
        // At five chosen, only deselecting goes through.
        if (mChooseCount == 5 && (!mFavList.get(tag).isChoose)) {
            return;
        }
        // Non-empty free text counts as a fifth pick, so with four chosen and text typed, tapping
        // an unchosen tag is ignored.
        if (mChooseCount == 4 && !TextUtils.isEmpty(mEtFav.getText().toString()) && (!mFavList.get(tag).isChoose)) {
            return;
        }
        mFavList.get(tag).isChoose = !mFavList.get(tag).isChoose;
        if (mFavList.get(tag).isChoose) {
            mChooseCount++;
            int random = (int) (Math.random() * 5);
            view.setBackgroundResource(interetBgs[random]);
            ((TextView) view).setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.white,
                    getContext().getTheme()));
        } else {
            mChooseCount--;
            view.setBackgroundResource(R.drawable.bg_border_light_grey);
            ((TextView) view).setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color
                    .textColorContent, getContext().getTheme()));
        }
        // Reaching five picks locks the edit box, leaving no room for free text.
        if (mChooseCount >= 5) {
            mEtFav.setEnabled(false);
        } else {
            mEtFav.setEnabled(true);
        }
        if (mChooseCount > 5) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }
}
