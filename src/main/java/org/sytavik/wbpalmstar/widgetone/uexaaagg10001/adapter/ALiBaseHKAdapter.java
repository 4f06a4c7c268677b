/*
 * Base class for vlayout delegate adapters that inflate one layout per item and hand each row's
 * data binding to a subclass's convert. Rows come either from a list (mDatas) or from a single
 * object (data). getItemCount uses a fixed count when it is nonzero, and otherwise uses the list
 * size. onBindViewHolder attaches a click handler to the row's rl_root view, which reports to
 * whichever listeners are set, and then calls convert with the list entry or, past the end of the
 * list, the single object. Constructors that take no layout helper or layout id leave those fields
 * null or 0, and onCreateLayoutHelper and onCreateViewHolder pass them on as they are.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener2;
import com.chad.library.adapter.base.listener.OnItemClickedListener3;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public abstract class ALiBaseHKAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder> {

    protected final Context mContext;
    protected List<T> mDatas;

    protected LayoutHelper layoutHelper;
    /**
     * Fixed item count; when nonzero it overrides the list size in getItemCount, so a count of 3
     * with a 10-item list shows 3 rows.
     */
    protected int count;
    /**
     * Substring that setContentLightColor colours; it has to be set before that method runs.
     */
    protected String content;
    /**
     * Single item used for every row that mDatas does not cover, both in convert and in click
     * reports.
     */
    protected T data;

    public void setContent(String content) {
        this.content = content;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDatasAndNotify(List<T> mDatas){
        setDatas(mDatas);
        notifyDataSetChanged();
    }
    /**
     * 布局Layout
     */
    protected int mLayoutId;

    protected OnItemClickListener2 listener;
    protected OnItemClickedListener3 listener3;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickedListener3 listener3) {
        this.listener3 = listener3;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ALiBaseHKAdapter(Context context) {
        this.mContext = context;
    }

    public ALiBaseHKAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public ALiBaseHKAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
    }

    public ALiBaseHKAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
        this.mLayoutId = layoutId;
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ALiBaseHKAdapter(Context context, LayoutHelper layoutHelper, int count, int layoutId) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.mLayoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same mLayoutId without attaching it, because the
        // RecyclerView attaches the view itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    protected View itemView;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Kept in a field, so it only holds the most recently bound row's root; rows whose layout
        // has no rl_root get no click handler.
        itemView = holder.getView(R.id.rl_root);
        if (itemView != null) {
            // The position is captured at bind time, not read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener prefers the single data object and falls back to the list entry
                    // only when data is null and the position is in range; listener3 fires
                    // separately, and only for list rows, so both listeners can run on one click.
                    if (data != null && listener != null) {
                        listener.onItemClick(data, position);
                    } else if (mDatas != null && listener != null && position < mDatas.size()) {
                        listener.onItemClick(mDatas.get(position), position);
                    }
                    if (mDatas != null && listener3 != null && position < mDatas.size()) {
                        listener3.onItemClick(mDatas.get(position), position, v);
                    }
                }
            });
        }
        // List entries win; for position 4 with a 3-item list and data set, convert receives data.
        if (null != mDatas && position < mDatas.size()) {
            convert(holder, mDatas.get(position), position);
        } else if (null != data) {
            convert(holder, data, position);
        }
    }

    //使用抽象方法，让子类个性化数据填充方法
    protected abstract void convert(BaseViewHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        // For example, count 0 with a null list gives 0, and count 0 with 5 items gives 5.
        return count == 0 ? (mDatas == null ? 0 : mDatas.size()) : count;
    }

    private int getHighLightColor() {
        return ResourcesCompat.getColor(mContext.getResources(), R.color.libColorPrimary, mContext.getTheme());
    }

    /**
     * 文本里面的某些字体颜色改变(注意是内容)
     *
     * @param tv
     * @param srcText
     */
    protected void setContentLightColor(TextView tv, String srcText) {
        SpannableString spannableString = new SpannableString(srcText);
        // indexOf finds only the first match: with srcText "abcab" and content "ab", only indices
        // 0 to 2 are coloured. A miss returns -1, and the text is then set without colour.
        int index = srcText.indexOf(content);
        int end = index + content.length();
        if (index >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(getHighLightColor()), index, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv.setText(spannableString);
    }

}
