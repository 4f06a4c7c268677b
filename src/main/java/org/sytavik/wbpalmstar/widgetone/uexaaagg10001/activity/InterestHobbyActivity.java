/*
 * Lets the user pick hobbies from fourteen fixed tags plus free text, seeded from the interests
 * stored for the current device's BabyInfo, and posts the result on RxBus when OK is pressed.
 * initViews splits the stored string, calls initlistData once per tag to build mFavList in tag
 * order and count matches into mChooseCount, then initChildViews paints the fourteen TextViews.
 * Stored pieces that match no tag go into the EditText. onClick and afterTextChanged then keep
 * mChooseCount, the EditText's enabled state and the OK button in step, capping picks at five with
 * the free text counting as one slot.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.FavEntry;

/**
 * 兴趣爱好
 */
public class InterestHobbyActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private View mBtnOk;
    private TextView mTvRight;
    /**
     * One entry per tag in favDescs order, so index i here is the same i used for mTvs and for the
     * view tag read in onClick.
     */
    private List<FavEntry> mFavList = new ArrayList<>();
    private EditText mEtFav;
    /**
     * Number of chosen entries in mFavList; counted up in initlistData and changed by one per
     * toggle in onClick.
     */
    private int mChooseCount;
    /**
     * Five backgrounds for chosen tags; Math.random() * 5 truncated to int gives an index from 0
     * to 4.
     */
    private int[] interetBgs = {R.drawable.bg_interest_bg1, R.drawable.bg_interest_bg2, R.drawable.bg_interest_bg3, R.drawable.bg_interest_bg4, R.drawable.bg_interest_bg5};

    /**
     * Payload posted on RxBus when saving; sb holds the joined interest text.
     */
    public class interesthobbyBean {
        public String sb;
    }

    private XCFlowLayout xcFlowLayout;
    private BabyInfo mBabyInfo;
    /**
     * The fourteen tag views in layout order, so position i shows mFavList entry i.
     */
    private List<TextView> mTvs = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.device_info_insterest;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.hobby);
    }

    @Override
    protected void initViews() {

        mTvRight = (TextView) findViewById(R.id.lib_tv_right);//保存兴趣爱好

        mBabyInfo = new BabyInfoModule().queryByDid(getApp().getCurrentDevice().did);
        if (null != mBabyInfo) {
            LogUtils.i("mBabyInfo.height" + mBabyInfo.height + "mBabyinfo.birthday=" + mBabyInfo.birthday);
        }
        mTvs.add(((TextView) findViewById(R.id.tv_fav1)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav2)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav3)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav4)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav5)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav6)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav7)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav8)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav9)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav10)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav11)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav12)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav13)));
        mTvs.add(((TextView) findViewById(R.id.tv_fav14)));


        mEtFav = ((EditText) findViewById(R.id.et_fav));

        mBtnOk = findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-----------保存兴趣爱好----------");
                StringBuilder builder = new StringBuilder("");
                // Chosen tags are appended in tag order with no separator, then the free text. For
                // example, fav2 and fav5 chosen with text "x" gives fav2's text, then fav5's text,
                // then "x".
                for (int i = 0; i < mFavList.size(); i++) {
                    if (mFavList.get(i).isChoose) {
                        builder.append(mFavList.get(i).desc);
                    }
                }
                if (!TextUtils.isEmpty(mEtFav.getText())) {
                    builder.append(mEtFav.getText().toString());
                }
                String interest = builder.toString();
                interesthobbyBean hobbyBean = new interesthobbyBean();
                hobbyBean.sb = interest;
                // Posted before finish() so subscribers get the value while this screen is
                // closing.
                RxBus.getInstance().post(hobbyBean);
                finish();
            }
        });

        mEtFav.addTextChangedListener(this);

        String[] favDescs = {getString(R.string.fav1), getString(R.string.fav2), getString(R.string.fav3),
                getString(R.string.fav4), getString(R.string.fav5), getString(R.string.fav6),
                getString(R.string.fav7), getString(R.string.fav8), getString(R.string.fav9),
                getString(R.string.fav10), getString(R.string.fav11), getString(R.string.fav12),
                getString(R.string.fav13), getString(R.string.fav14),};

        // An empty default means no stored interests leaves every tag unchosen and the EditText
        // empty.
        String[] s = new String[0];
        if (null != mBabyInfo && null != mBabyInfo.interests) {
            s = mBabyInfo.interests.split("vxvxvxv");
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < s.length; i++) {
            list.add(s[i]);
        }


        List<String> hadfavlist = new ArrayList<>();
        StringBuilder builder = new StringBuilder("");
        // Each call appends exactly one FavEntry, so mFavList ends with fourteen entries in
        // favDescs order.
        for (int i = 0; i < favDescs.length; i++) {
            initlistData(i, favDescs, list, hadfavlist); //1.将所有的兴趣爱好封装成FavEntry对象，根据isChoose字段区别,2.设置输入框选择状态
        }
        LogUtils.i("mFavList.size=" + mFavList.size());
        initChildViews(mFavList); //爱好布局显示
        // removeAll drops every copy of each matched piece, so what remains is the stored
        // interests that are not among the tags. They are joined without a separator into the
        // EditText.
        list.removeAll(hadfavlist);   //删除已添加的兴趣列表，剩下就是已添加，但是没在库中，就显示在EditText中啦

        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
        }
        mEtFav.setText(builder.toString());
    }

    /**
     * 1.将所有的兴趣爱好封装成FavEntry对象，根据isChoose字段区别-
     * 2.设置输入框选择状态
     *
     * @param i          兴趣在 favDescs 中的下标
     * @param favDescs   从资源文件中解析得到的
     * @param list       传入的兴趣数据
     * @param hadfavlist 已有兴趣的
     */
    private void initlistData(int i, String[] favDescs, List<String> list, List<String> hadfavlist) {
        // The first stored piece equal to the tag marks it chosen and returns early, so the tag is
        // added once even if the stored list repeats it.
        for (int j = 0; j < list.size(); j++) {
            if (favDescs[i].equals(list.get(j))) {
                hadfavlist.add(list.get(j));//已经拥有的兴趣
                mFavList.add(new FavEntry(favDescs[i], true));
                mChooseCount++;
                return;
            }
        }
        // Reached only for tags with no stored match, using the count reached so far. The enabled
        // state left by the last unmatched tag is the one that stays.
        if (mChooseCount >= 5) {
            mEtFav.setEnabled(false);
        } else {
            mEtFav.setEnabled(true);
        }
        mFavList.add(new FavEntry(favDescs[i], false));
    }

    private void initChildViews(List<FavEntry> mList) {


        for (int i = 0; i < mList.size(); i++) {
            // Guard matching the fourteen views in mTvs; index 13 is the last one.
            if (i > 13) {
                return;
            }
            TextView view = mTvs.get(i);
            // The index stored here is how onClick maps the clicked view back to its mFavList
            // entry.
            view.setTag(i); //标记
            if (mList.get(i).isChoose) {
                int index = (int) (Math.random() * 5);//选择背景
                view.setBackgroundResource(interetBgs[index]);
                view.setTextColor(ResourcesCompat.getColor((getContext()).getResources(), R.color.white, getContext().getTheme()));
            } else {
                view.setBackgroundResource(R.drawable.bg_border_light_grey);
                view.setTextColor(ResourcesCompat.getColor((getContext()).getResources(), R.color.textColorContent, getContext().getTheme()));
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
        // More than twelve characters of free text disables OK; twelve or fewer re-enables it on
        // each edit.
        if (mEtFav.getText().toString().length() > 12) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        LogUtils.i("tag=" + tag);
        // With five already chosen, a click may only deselect.
        if (mChooseCount == 5 && !mFavList.get(tag).isChoose) {
            return;
        }

        // With four chosen and free text present, the text takes the fifth slot, so again a click
        // may only deselect.
        if (mChooseCount == 4 && !TextUtils.isEmpty(mEtFav.getText().toString())) {
            if (!mFavList.get(tag).isChoose) {
                return;
            }
        }

        mFavList.get(tag).isChoose = !mFavList.get(tag).isChoose;
        if (mFavList.get(tag).isChoose) {
            mChooseCount++;
            //选择背景
            int index = (int) (Math.random() * 5);
            v.setBackgroundResource(interetBgs[index]);
            ((TextView) v).setTextColor(ResourcesCompat.getColor((getContext()).getResources(), R.color.white, getContext().getTheme()));
        } else {
            mChooseCount--;
            //普通背景
            v.setBackgroundResource(R.drawable.bg_border_light_grey);
            ((TextView) v).setTextColor(ResourcesCompat.getColor((getContext()).getResources(), R.color.textColorContent, getContext().getTheme()));

        }
        // At five picks the EditText is locked, so no free text can be added as a sixth item.
        if (mChooseCount >= 5) {
            mEtFav.setEnabled(false);
        } else {
            mEtFav.setEnabled(true);
        }

        // The count can exceed five only when more than five stored interests matched at load;
        // then OK stays off until the user deselects down to five.
        if (mChooseCount > 5) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }

    }
}
