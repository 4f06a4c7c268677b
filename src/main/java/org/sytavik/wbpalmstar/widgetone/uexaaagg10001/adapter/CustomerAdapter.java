/*
 * Renders a customer-service chat as a RecyclerView list of CustomerEntry messages, using the left
 * layout for type 2 entries and the right layout for all others. A timestamp shows above a message
 * only when it is more than two minutes from the one before it. A type 2 entry either shows text
 * with an optional tip or, when answerList is 1, a nested list of hot questions paged through
 * ModuleData.HOT_QUESTION. The refresh button and question clicks share curPage and the most
 * recently created nested adapter. Other entries show text or a rounded quiz image, plus the
 * current user's avatar fetched with the current device id and the SecuritySDK cookie.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.model.entity.CustomerEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.util.Arrays;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ModuleData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.CircleImageView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IItemOnClickListener;

public class CustomerAdapter extends BaseHKAdapter<CustomerEntry> implements View.OnClickListener, IItemOnClickListener {

    /**
     * View type for positions out of range or entries whose type is neither 1 nor 2;
     * onCreateViewHolder gives it the right-hand layout.
     */
    private static final int TYPE_FAIL = 0;

    private static final int TYPE_APP = 1;
    private static final int TYPE_DEVICE = 2;
    /**
     * Index of the hot-question row on display, shared by every nested list and advanced by the
     * refresh button.
     */
    private int curPage = 0;

    /**
     * The last nested adapter created in convert; refresh updates only this one.
     */
    private HotQuestionAdapter mAdapter;
    private  IItemOnClickListener.OnclickPositionListener listener ;

    public CustomerAdapter(Context context, IItemOnClickListener.OnclickPositionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_APP){
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_right, parent, false));
        } else if (viewType == TYPE_DEVICE){
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_left, parent, false));
        }
        return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_right, parent, false));
    }

    @Override
    protected void convert(HKViewHolder viewHolder, CustomerEntry data, int position) {

        if (viewHolder == null || data == null) {
            return;
        }

        TextView date = (TextView) viewHolder.getView(R.id.date);
        TextView content = (TextView) viewHolder.getView(R.id.content);
        CircleImageView avatar = (CircleImageView) viewHolder.getView(R.id.head_img);
        boolean isShow = true;
        // The first message always shows its time. Example: previous at 10:00:00 and this at
        // 10:01:30 gives 90000 ms, not over 120000, so the date is hidden; at 10:02:01 it would
        // show.
        if (position > 0) {
            CustomerEntry topEntry = mDatas.get(position - 1);
            long span = Math.abs(topEntry.date.getTime() - data.date.getTime());
            isShow = span > 120000;
        }
        if (isShow) {
            date.setVisibility(View.VISIBLE);
            // The date is shifted to the current time zone, then formatted as month, day, hour and
            // minute.
            date.setText(DateUtils.getFormatDateTime("MM月dd日 HH:mm", DateUtils.trans2CurrentTimeZoneDate(data.date)));
        } else {
            date.setVisibility(View.GONE);
        }

        content.setText(data.content);
        int type = data.type;
        if (type ==  TYPE_DEVICE){
            boolean showHots = data.answerList == 1;
            // Hot questions replace the text; a new LinearLayoutManager and adapter for the
            // current page are attached on every bind.
            if (showHots){
                content.setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_container).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_refresh).setOnClickListener(this);
                RecyclerView rcv = (RecyclerView) viewHolder.getView(R.id.recycler_view);
                rcv.setLayoutManager(new LinearLayoutManager(mContext));
                mAdapter = new HotQuestionAdapter(mContext, Arrays.asList(ModuleData.HOT_QUESTION[curPage]), this);
                rcv.setAdapter(mAdapter);
            } else {
                content.setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.rl_container).setVisibility(View.GONE);
                TextView tipsTv = (TextView) viewHolder.getView(R.id.tv_tip);
                // Both branches set visibility because the holder may be recycled from an entry
                // with the other setting.
                if (data.showTip == 1){
                    tipsTv.setVisibility(View.VISIBLE);
                } else {
                    tipsTv.setVisibility(View.GONE);
                }
            }
        } else {
            ImageView imgView = (ImageView) viewHolder.getView(R.id.img);
            // A non-empty image path shows the image in place of the text; otherwise the text
            // shows and the image is hidden.
            if (!TextUtils.isEmpty(data.quizImgPath)){
                Glide.with(mContext) // Context
                        .load(data.quizImgPath)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().placeholder(R.drawable.aio_image_fail_round)
                        .error(R.drawable.aio_image_fail_round)
                        .transform(new GlideRoundTransform(Cache.getContext(), 10))
                        .into(imgView);
                imgView.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }

            //头像
            User user = ((BaseActivity) mContext).getApp().getUser_2();

            // mContext must be a BaseActivity whose app holds a user and a current device; the
            // cache key is the user id plus upload_time, so a new upload gives a new key.
            ImageLoaderUtils.getInstance()
                    .builder()
                    .load(SecuritySDK
                            .createFileDownloadUrl(SecuritySDK.getDefaultUrl(), ((BaseActivity) mContext)
                                    .getApp().getCurrentDevice().did,  user.path))
                    .cache(true).key(user.id + (user.upload_time == null
                    ? "" : user.upload_time))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance()
                            .addCookie(SecuritySDK.getCookieStr()))
                    .skipMemory(false).circle(true)
                    .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                    .errorDrawable(R.drawable.ic_default_user_head_img)
                    .into(avatar);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Guards against a null list or a position past the end, e.g. position 5 when there are
        // five entries.
        if (mDatas == null || mDatas.size() - 1 < position) {
            return TYPE_FAIL;
        }

        if (TYPE_APP == mDatas.get(position).type) {
            return TYPE_APP;
        } else if (TYPE_DEVICE == mDatas.get(position).type){
            return TYPE_DEVICE;
        } else {
            return TYPE_FAIL;
        }
    }

    @Override
    public void onClick(View v) {
        // Moves forward one row and wraps to 0 after the last; with three rows, page 2 goes back
        // to 0.
        curPage ++;
        if (ModuleData.HOT_QUESTION.length - 1 < curPage){
            curPage = 0;
        }
        mAdapter.setDatasAndNotify(Arrays.asList(ModuleData.HOT_QUESTION[curPage]));
    }

    @Override
    public void onItemClick(int position) {
        // The flat index counts six questions per row: page 2, position 3 gives 15. The string
        // resource id at that spot gives the question text.
        int totalPosition = curPage * 6 + position;
        int keyId = ModuleData.HOT_QUESTION[curPage][position];
        String question = mContext.getString(keyId);
        if (listener != null){
            listener.onclickPosition(totalPosition, question);
        }
    }
}
