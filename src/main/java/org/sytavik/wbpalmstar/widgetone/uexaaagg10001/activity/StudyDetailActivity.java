/*
 * Shows the details of one teaching item and lets the user send it to the current device.
 * getTeachId and loadData are the view side that the action built in getAction can call. loadData
 * fills the bound views from the fetched detail and sets the state button's label from its status.
 * Pressing that button shows a loading message and hands the current device to the action.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.securitysdk.response.TeachInfoDetailResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.StudyDetailAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IStudyDetailView;

public class StudyDetailActivity extends BaseActivity<StudyDetailAction> implements IStudyDetailView {
    TextView mDescriber;
    TextView mLabel;
    TextView mDetail;
    ImageView mIcon;
    TextView mViesion;
    Button mState;

    @Override
    public int getLayoutId() {
        return R.layout.act_teach_detail;
    }
    /**
     * get the title res id
     *
     * @return res id
     */
    @Override
    public int getTitleRes() {
        return R.string.detail;
    }



    @Override
    public StudyDetailAction getAction() {
        return new StudyDetailAction(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because mState has to be bound before a listener can be
        // attached to it.
        RxViewUtils.registerOnClickListener(mState, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingMsg();
                mAction.sendToDevice(getApp().getCurrentDevice());
            }
        });
    }

    @Override
    public long getTeachId() {
        // Returns -1 when the launching intent carries no "id" extra, so -1 means no item was
        // given.
        return getIntent().getLongExtra("id", -1);
    }

    @Override
    public void loadData(TeachInfoDetailResponse.TeachInfoDetail detail) {
        mDescriber.setText(detail.describe);
        // The image URL is built from the item's url and the current device's id. The image is
        // decoded as a GIF, shows ic_default_teach if loading fails, and keeps the source file in
        // the disk cache.
        Glide.with(this).load(SecuritySDK.getTeachImg(detail.url,getApp().getCurrentDevice().getDid())).asGif().
                error(R.drawable.ic_default_teach).dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIcon);
        mLabel.setText(detail.title);
        mViesion.setText(Html.fromHtml(detail.version));
        // Size is divided by 1000 as a float, so a size of 2500 is formatted as 2.5 beside the
        // download count.
        mDetail.setText(String.format(getString(R.string.down_times),detail.count,detail.size/1000f));
        // A null or empty status and any unrecognised value both show state_4. Only status "1"
        // also disables the button, and nothing in this method enables it again.
        if (TextUtils.isEmpty(detail.status)) {
            mState.setText(R.string.state_4);
        } else {
            switch (detail.status) {
                case "1":
                    mState.setText(R.string.state_1);
                    mState.setEnabled(false);
                    break;
                case "2":
                    mState.setText(R.string.state_2);
                    break;
                case "3":
                    mState.setText(R.string.state_3);
                    break;
                default:
                    mState.setText(R.string.state_4);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory cache when the screen closes, releasing the decoded images it
        // held.
        Glide.get(this).clearMemory();
    }
}
