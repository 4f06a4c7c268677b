/*
 * Shows a user's saved items in a RecyclerView, picking one of six row layouts per entry:
 * collected articles (id of zero) and shared posts, topics, articles, events or plain posts
 * (chosen by fxtype). setList loads the entries and resets a per-position checked map;
 * onBindViewHolder then fills the chosen layout, with showUi, showNewContent and initChildViews
 * filling the parts that several post layouts share. Row clicks go either to the
 * View.OnClickListener passed in, using the position stored as the view's tag, or through this
 * adapter's own onClick to a RecyclerViewOnItemClickListener. Optional checkboxes write into the
 * same map, which callers read through getSb.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.model.entity.CollectEntry;
import com.lanlerio.model.entity.TopTipEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.VerticalImageSpan;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.SpaceItemDecoration;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.CircleImageView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

/**
 * Binds CollectEntry rows and keeps a checked flag per adapter position for multi-select. It also
 * acts as the click listener for collected-article roots, so it can forward them with their
 * position.
 */
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. TYPE_PUBLISH_POST has no branch of its own and is served by the fallback
     * layout in both.
     */
    private static final int TYPE_COLLECT_ART = 1;
    private static final int TYPE_PUBLISH_POST = 2;
    private static final int TYPE_FX_POST = 3;
    private static final int TYPE_FX_THEME = 4;
    private static final int TYPE_FX_ART = 5;
    private static final int TYPE_FX_QZJ = 6;


    private Context mContext;
    /**
     * Receives clicks from post root views and from the like, comment, see-all and handle views;
     * each of those views carries its adapter position as its tag.
     */
    private View.OnClickListener clickListener;
    /**
     * Receives collected-article row clicks, forwarded by onClick, and every checkbox change; null
     * until setRecyclerViewOnItemClickListener is called, and each call site checks for that.
     */
    private RecyclerViewOnItemClickListener onItemClickListener;

    /**
     * The adapter owns this list: setList copies entries into it instead of keeping the caller's
     * list, and getmList hands back the live instance.
     */
    private List<CollectEntry> mList = new ArrayList<>();
    private boolean isShowCheckBox = false;
    //  记录选中状态
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Logged-in user given at construction. showUi compares its id with each post author to build
     * the profile-link flag and passes it on to the avatar loader.
     */
    private User user;

    /**
     * The context is also cast to BaseActivity in showUi and to IBaseView in the event click
     * handler, so it must be an activity implementing both.
     */
    public CollectAdapter(Context context, View.OnClickListener clickListener, User user) {
        this.mContext = context;
        this.clickListener = clickListener;
        this.user = user;
    }

    /**
     * Replaces the contents and marks positions 0 through size minus one as unchecked. Keys from
     * an earlier, longer list are not removed here, so a shorter list leaves those higher keys in
     * the map.
     */
    public void setList(List<CollectEntry> list) {
        mList.clear();
        this.mList.addAll(list);

        for(int i=0; i<mList.size(); i++){
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live checked-state map, not a copy, so changes made by the caller show up on the
     * next bind.
     */
    public SparseBooleanArray getSb() {
        return checkedStates;
    }

    /**
     * Removes one key and returns how many keys remain. The keys above it are not renumbered, so
     * after deleting key 1 from keys 0, 1 and 2 the map holds keys 0 and 2 and returns 2.
     */
    public int deleteArtPosition(int position) {
        LogUtils.d("Haoran 删除前SparseBooleanArray size = " + checkedStates.size());
        checkedStates.delete(position);
        LogUtils.d("Haoran 删除后SparseBooleanArray size = " + checkedStates.size());
        return checkedStates.size();
    }

    /**
     * Returns null rather than throwing when i is at or past the end of the list.
     */
    public CollectEntry getEntry(int i) {
        if (mList != null && i < mList.size()) {
            return mList.get(i);
        } else {
            return null;
        }
    }

    public List<CollectEntry> getmList() {
        return mList;
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes effect on the next bind only; the caller must trigger a refresh for visible rows to
     * show or hide their checkboxes.
     */
    public void setShowCheckBox(boolean b) {
        isShowCheckBox = b;
    }

    /**
     * Inflates the layout for the view type; any code other than 1, 3, 4, 5 or 6, including
     * TYPE_PUBLISH_POST, gets the plain post layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COLLECT_ART) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_item_collect2, parent, false));
        } else if(viewType == TYPE_FX_POST) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_home_item_baby_circle_forward_post2, parent, false));
        } else if (viewType == TYPE_FX_THEME) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_home_item_baby_circle_share_theme2, parent, false));
        } else if (viewType == TYPE_FX_ART) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_home_item_baby_circle_share_article2, parent, false));
        } else if (viewType == TYPE_FX_QZJ) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_home_item_baby_circle_share_qzj, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_home_item_baby_circle2, parent, false));
        }
    }

    /**
     * Flips the flag for one position; a missing key reads as false, so the first call sets it to
     * true. notifyItemChanged rebinds the row so its checkbox picks up the new state.
     */
    public void setSelectItem(int pos){
        if (checkedStates.get(pos))// 对当前状态取反
            checkedStates.put(pos, false);
        else
            checkedStates.put(pos, true);
        notifyItemChanged(pos);
    }

    /**
     * Collected articles (id of zero) are filled inline. Every other type fills its own views and
     * then shares showUi. All types finish with the checkbox setup, so each layout is expected to
     * contain cb_select.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Guards against positions outside the current list, so a stale bind does nothing.
        if (position < 0 || position > mList.size() - 1) return;
        final CollectEntry entry = mList.get(position);
        // Uses the same test as getItemViewType, so this branch always receives the
        // collected-article layout.
        if (mList.get(position).id == 0) {
            ImageView ivArticle = holder.getView(R.id.iv_article);
            TextView tvArticleTitle = holder.getView(R.id.tv_article_title);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvRead = holder.getView(R.id.tv_read);
            RelativeLayout rlRoot = holder.getView(R.id.rl_root);
            // Clicks go to this adapter's onClick, which reads back the position tag set on the
            // next line and forwards it to onItemClickListener.
            rlRoot.setOnClickListener(this);
            holder.setTag(R.id.rl_root, position);
            if (entry == null) {
                return;
            }

            tvArticleTitle.setText(entry.title);
            tvName.setText(entry.guardian);
            String time = entry.publish_time;
            // publish_time is parsed as "yyyy-MM-dd HH:mm:ss", moved into the device's time zone
            // and formatted back in the same pattern. The substrings below rely on fixed offsets
            // in that pattern.
            Date publishDate = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", time);
            Date beijingDate = DateUtils.trans2CurrentTimeZoneDate(publishDate);
            String t = DateUtils.getFormatDateTime("yyyy-MM-dd HH:mm:ss", beijingDate);
            //公众号文章发布时间。
            if(DateUtils.isSameDate("yyyy-MM-dd HH:mm:ss", t, DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()))){
                // Characters 10 to 16 are the separating space plus "HH:mm", so an item from today
                // shows only its time with a leading space.
                t = t.substring(10, 16); //同一天只算时间
            }else if(DateUtils.isSameYear("yyyy-MM-dd HH:mm:ss", t, DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()))){
                // Characters 5 to 10 give "MM-dd" for items from the current year.
                t = t.substring(5, 10);
            }else {
                // Older items show the full "yyyy-MM-dd" date.
                t = t.substring(0, 10);
            }
            tvTime.setText(t);

            // read_num is a numeric string; it is shown as it is below 10000, and above that it is
            // shown in units of ten thousand.
            int read = Integer.valueOf(entry.read_num);
            if(read < 10000){
                tvRead.setText(mContext.getString(R.string.collect_history_read, entry.read_num));
            }else {
                // Worked example: 12345 reads become 1.2345, which rounds half-up to one decimal
                // as 1.2 and fills the "_x" string.
                double readDouble = read;
                readDouble = readDouble / 10000;
                BigDecimal bigDecimal = new BigDecimal(readDouble);
                double s = bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
                LogUtils.d("Haoran 计算结果 s = " + s);
                tvRead.setText(mContext.getString(R.string.collect_history_read_x, String.valueOf(s)));
            }

            // Loads the article cover with a center crop and corners of radius 5, using the same
            // drawable as placeholder and error image.
            Glide.with(mContext).load(entry.icon_path != null ? entry.icon_path : null)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_load_fail_photo)
                    .error(R.drawable.bg_load_fail_photo)
                    .transform(new  CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .into(ivArticle);

        } else {
            // The remaining types are keyed on fxtype; see getItemViewType for the mapping.
            int type = getItemViewType(position);
            if (type == TYPE_FX_POST) {
                View rootView = holder.getView(R.id.ll_root_forward_post);
                rootView.setTag(position);
                // The whole forwarded-post row reports its position to the outer click listener.
                rootView.setOnClickListener(clickListener);

                View llContent = holder.getView(R.id.ll_content_share_note);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the forwarded note's detail screen through the router, passing its
                        // fxid.
                        Intent intent = Routers.resolve(mContext, "SecurityGuard://note/detail");
                        intent.putExtra("param3", 1);
                        intent.putExtra("param4", entry.fxid);

                        mContext.startActivity(intent);
                    }
                });


                // Hides the title line when fxtitle is empty, so a recycled row does not keep a
                // title from an earlier binding.
                if (StringUtils.isEmpty(entry.fxtitle)) {
                    holder.getView(R.id.tv_publish_title).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.tv_publish_title, entry.fxtitle);
                    holder.getView(R.id.tv_publish_title).setVisibility(View.VISIBLE);
                }

                showNewContent(holder, entry);

                RecyclerView rvPublish = holder.getView(R.id.rv_imgs_publish);
                // An fxuid of -1 marks the forwarded note as deleted: a fixed message replaces the
                // content and the image grid is hidden.
                if (entry.fxuid == -1) {
                    holder.setText(R.id.tv_publish_content, mContext.getString(R.string.note_have_delete));
                    rvPublish.setVisibility(View.GONE);
                } else {
                    rvPublish.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // The author prefix "@name:" gets its own color span, and the note text
                    // follows it without a span.
                    String n = "@" + entry.fxun + ":";
                    SpannableString spannableString = new SpannableString(n);
                    int color = ResourcesCompat.getColor(mContext.getResources(), R.color.blue_a100, mContext.getTheme());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    builder.append(entry.fxcnt);

                    TextView tvPublish = holder.getView(R.id.tv_publish_content);
                    tvPublish.setText(builder);

                    if (entry.imgs != null && entry.imgs.size() > 0) {
                        rvPublish.setVisibility(View.VISIBLE);
                        // This changes the entry's own list. A null is inserted at index 2, so
                        // four images become five items; in the three-column grid, images 1 and 2
                        // fill the first row with the null third, and images 3 and 4 go to the
                        // next row. Later binds see a size of five, so the insert happens only
                        // once per entry.
                        if (entry.imgs.size() == 4) {
                            entry.imgs.add(2, null);
                        }
                        // A single image uses a one-column linear layout; any other count uses a
                        // three-column grid. The layout manager is replaced on every bind.
                        if (entry.imgs.size() == 1) {
                            rvPublish.setLayoutManager(new LinearLayoutManager(mContext));
                        } else {
                            rvPublish.setLayoutManager(new GridLayoutManager(mContext, 3));
                        }
                        // The spacing decoration is added only when the nested adapter is first
                        // created, so recycled rows do not stack more decorations; later binds
                        // only swap the data.
                        if (rvPublish.getAdapter() == null) {
                            int space_16p8 = ScreenUtils.dip2px(mContext, 4.5f);
                            rvPublish.addItemDecoration(new SpaceItemDecoration(space_16p8, 3));
                            rvPublish.setAdapter(new DynamicImgAdapter(mContext, entry.imgs));
                        } else {
                            LogUtils.i("已设置adapter");
                            ((DynamicImgAdapter) rvPublish.getAdapter()).setDatasAndNotify(entry.imgs);
                        }
                    } else {
                        rvPublish.setVisibility(View.GONE);
                    }
                }

            } else if (type == TYPE_FX_THEME) {
                View rootView = holder.getView(R.id.ll_root_share_theme);
                rootView.setTag(position);
                rootView.setOnClickListener(clickListener);

                // Only the first topic is shown and linked. With no topics, the title, detail and
                // click handler are left as a recycled view had them.
                if (entry.topics != null && entry.topics.size() > 0) {
                    holder.setText(R.id.tv_title_circle_share_theme, StringUtils.getThemeStr(entry.topics.get(0).title));
                    holder.setText(R.id.tv_detail_circle_share_theme, entry.topics.get(0).detail);

                    holder.getView(R.id.ll_content_share_theme).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TopTipEntry ttb = entry.topics.get(0);
                            Intent intent = Routers.resolve(mContext, "SecurityGuard://theme/detail");
                            intent.putExtra("param", ttb);
                            mContext.startActivity(intent);
                        }
                    });
                }

                ImageView iv = holder.getView(R.id.iv_fx_circle_share_theme);
                // Loads the shared picture with the SDK cookie in the request headers, using
                // fxpics as both URL and cache key.
                ImageLoaderUtils.getInstance().builder().load(entry.fxpics).cache(true).key(entry.fxpics)
                        .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                        .skipMemory(false).placeHolderDrawable(R.drawable.icon_error_square).errorDrawable(R.drawable.icon_error_square).into(iv);

            } else if (type == TYPE_FX_ART) {
                View rootView = holder.getView(R.id.ll_root_share_article);
                rootView.setTag(position);
                rootView.setOnClickListener(clickListener);

                holder.getView(R.id.ll_content_share_article).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = Routers.resolve(mContext, "SecurityGuard://article");
                        intent.putExtra("param2", entry.fxid);
                        intent.putExtra("param3", entry.fxuid);
                        mContext.startActivity(intent);
                    }
                });
                // As for forwarded posts, an fxuid of -1 swaps the article block for a deleted
                // notice; otherwise author, formatted title, read count and cover are filled in.
                if (entry.fxuid == -1) {
                    holder.getView(R.id.tv_article_have_delete).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_content_share_article).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_article_have_delete).setVisibility(View.GONE);
                    holder.getView(R.id.ll_content_share_article).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_anuthor_cirlce_share_article, entry.fxun);
                    holder.setText(R.id.tv_title_circle_share_article, String.format(Locale.getDefault(), mContext.getString(R.string.article_title), entry.fxcnt));
                    holder.setText(R.id.tv_readn_circle_share_article, String.format(Locale.getDefault(), mContext.getString(R.string.read_count), entry.fxreadn + ""));
                    ImageView iv = holder.getView(R.id.iv_fx_circle_share_article);
                    ImageLoaderUtils.getInstance().builder().load(entry.fxpics).cache(true).key(entry.fxpics).headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                            .skipMemory(false).placeHolderDrawable(R.drawable.icon_error_square).errorDrawable(R.drawable.icon_error_square).into(iv);

                }
            } else if (type == TYPE_FX_QZJ) {
                View rootView = holder.getView(R.id.ll_root_share_qzj);
                rootView.setTag(position);
                rootView.setOnClickListener(clickListener);
                // Hides the divider only for the item at adapter position 2; every other position
                // shows it.
                if (position == 2)
                    holder.getView(R.id.v_diver_theme_detail).setVisibility(View.GONE);
                else
                    holder.getView(R.id.v_diver_theme_detail).setVisibility(View.VISIBLE);
                ImageView iv = holder.getView(R.id.iv_fx_circle_share_qzj);
                ImageLoaderUtils.getInstance().builder().load(entry.fxpics).cache(true).key(entry.fxpics)
                        .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                        .skipMemory(false).placeHolderDrawable(R.drawable.icon_error_square).errorDrawable(R.drawable.icon_error_square).into(iv);
                // fxcnt holds a JSON object whose "title", "time" and "adress" keys are read with
                // optString, so a missing key yields an empty string. If parsing throws, the texts
                // and the content click handler are not set in this pass.
                try {
                    String cnt = entry.fxcnt;
                    JSONObject jo = new JSONObject(cnt);
                    holder.setText(R.id.tv_title_circle_share_qzj, jo.optString("title"));
                    holder.setText(R.id.tv_time_circle_share_qzj, mContext.getString(R.string.show_time, jo.optString("time")));
                    holder.setText(R.id.tv_place_circle_share_qzj, mContext.getString(R.string.show_place, jo.optString("adress")));

                    holder.getView(R.id.ll_content_share_qzj).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (LoginPermissionCheckUtils.intercept((IBaseView) mContext)) return;
                            Intent intent = Routers.resolve(mContext, "SecurityGuard://playhouse/detail");
                            intent.putExtra("param", String.valueOf(entry.fxid));
                            intent.putExtra("param5", false);
                            mContext.startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Event rows force the follow view visible and the edit icon hidden; showUi runs
                // afterwards and may hide the follow view again for the user's own posts.
                View tvAttentionLike = holder.getView(R.id.tv_isattention_baby_circle);
                View tvEdit = holder.getView(R.id.iv_edit_dynamic);
                tvAttentionLike.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
            } else {
                View rootView = holder.getView(R.id.ll_root_baby_circle);
                rootView.setTag(position);
                rootView.setOnClickListener(clickListener);

                RecyclerView rvPublish = holder.getView(R.id.rv_imgs_baby_circle);
                // Plain posts use the same image-grid setup as forwarded posts but without the
                // four-image padding.
                if (entry.imgs != null && entry.imgs.size() > 0) {
                    rvPublish.setVisibility(View.VISIBLE);
                    if (entry.imgs.size() == 1) {
                        rvPublish.setLayoutManager(new LinearLayoutManager(mContext));
                    } else {
                        rvPublish.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }
                    if (rvPublish.getAdapter() == null) {
                        int space_16p8 = ScreenUtils.dip2px(mContext, 4.5f);
                        rvPublish.addItemDecoration(new SpaceItemDecoration(space_16p8, 3));
                        rvPublish.setAdapter(new DynamicImgAdapter(mContext, entry.imgs));
                    } else {
                        LogUtils.i("已设置adapter");
                        ((DynamicImgAdapter) rvPublish.getAdapter()).setDatasAndNotify(entry.imgs);
                    }
                } else {
                    rvPublish.setVisibility(View.GONE);
                }
                // A real address wins over the city. The literal "noaddr" counts as no address, so
                // the city is shown instead, and the line is hidden when neither is present.
                if ((!TextUtils.isEmpty(entry.address) && !"noaddr".equals(entry.address)) || !TextUtils.isEmpty(entry.city)) {
                    holder.getView(R.id.tv_baby_circle_address_item).setVisibility(View.VISIBLE);
                    if ((!TextUtils.isEmpty(entry.address) && !"noaddr".equals(entry.address))) {
                        holder.setText(R.id.tv_baby_circle_address_item, entry.address);
                    } else {
                        holder.setText(R.id.tv_baby_circle_address_item, entry.city);
                    }
                } else {
                    holder.getView(R.id.tv_baby_circle_address_item).setVisibility(View.GONE);
                }
                // Topics are drawn as tappable tags in the flow layout, which is rebuilt on every
                // bind.
                if (entry.topics != null && entry.topics.size() > 0) {
                    holder.getView(R.id.flowlayout_theme).setVisibility(View.VISIBLE);
                    final List<TopTipEntry> themeList = entry.topics;
                    XCFlowLayout xcFlowLayout = holder.getView(R.id.flowlayout_theme);
                    initChildViews(themeList, xcFlowLayout);
                } else {
                    holder.getView(R.id.flowlayout_theme).setVisibility(View.GONE);
                }
                // Shared by plain and forwarded posts to show or hide the note title and
                // circle-source line.
                showNewContent(holder, entry);
            }
            // Fills the author header, follow button, body text, like and comment counts and their
            // click targets; every non-article layout must contain those views.
            showUi(holder, entry, position);

        }
        // The in and out animations are set on each bind, along with the visibility from
        // isShowCheckBox.
        CheckBox cbSelect = holder.getView(R.id.cb_select);
        if (isShowCheckBox) {
            cbSelect.setVisibility(View.VISIBLE);
            cbSelect.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
        } else {
            cbSelect.setVisibility(View.GONE);
            cbSelect.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
        // The listener is attached before setChecked below, so restoring the state on a recycled
        // checkbox that held the other value fires it; it then writes the same value back and
        // calls onCheckBoxClickListener. It stores under getAdapterPosition so a moved row updates
        // its current key.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                checkedStates.put(holder.getAdapterPosition(), isChecked);
                if (onItemClickListener != null) {
                    onItemClickListener.onCheckBoxClickListener();
                }
            }
        });
        // Missing keys read as false, so positions never stored show unchecked.
        cbSelect.setChecked(checkedStates.get(position));

    }

    @Override
    public int getItemCount() {
        // mList is created at construction and only cleared, so this in practice returns its size.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The id test comes first, so an entry with id zero is a collected article whatever its
        // fxtype. The fxtype codes 2, 3, 1 and 4 map to forwarded post, topic, article and event;
        // any other value falls back to TYPE_PUBLISH_POST.
        if (mList.get(position).id == 0) {
            return TYPE_COLLECT_ART;
        } else if (mList.get(position).fxtype == 2) {
            return TYPE_FX_POST;
        }  else if (mList.get(position).fxtype == 3) {
            return TYPE_FX_THEME;
        }else if (mList.get(position).fxtype == 1) {
            return TYPE_FX_ART;
        } else if (mList.get(position).fxtype == 4){
            return TYPE_FX_QZJ;
        }
        return TYPE_PUBLISH_POST;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The view's tag must be an Integer position, as set for rl_root in onBindViewHolder;
            // the cast unboxes it.
            onItemClickListener.onItemClickListener(view, (int) view.getTag());
        }

    }

    /**
     * Fills the header, body and action bar used by every shared or posted item, tagging each
     * action view with the position for the outer click listener.
     */
    private void showUi(final ViewHolder holder, final CollectEntry bean, int position) {
        ImageUtils.loadImgOnLineWithRound(mContext, bean.path, user, (CircleImageView) holder.getView(R.id.iv_head_publish), new GlideRoundTransform(mContext, 0));
        ImageView ivLevel = holder.getView(R.id.iv_level_publish);
        // A level below 1 hides the badge; otherwise level n uses icon index n minus 1, so level 1
        // maps to index 0.
        if (bean.yeh_level < 1) { //等级为0时，隐藏徽章
            ivLevel.setVisibility(View.GONE);
        } else {
            ivLevel.setVisibility(View.VISIBLE);
            ivLevel.setImageResource(VipLevelUtil.getEduLevelIconsmall(bean.yeh_level - 1));
        }
        ImageView ivLevelProtector = holder.getView(R.id.iv_level_protector);
        // Unlike the level badge, per_level is passed on without an offset and the view is never
        // hidden.
        ivLevelProtector.setImageResource(VipLevelUtil.getProLevelIconSmall(bean.per_level));
        holder.setText(R.id.tv_name_publish, bean.unname);
        holder.setText(R.id.tv_time_publish, bean.t);
        holder.setText(R.id.tv_cnt_baby_circle, bean.cnt);

        // The own-post check below reads the user from the activity's application object, not from
        // the user field, and requires the context to be a BaseActivity.
        final TextView tvAttentionBabyCircle = holder.getView(R.id.tv_isattention_baby_circle);
        //圈子头像点击
        holder.getView(R.id.iv_head_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar and info area both open the author's profile, flagged as the user's own
                // when ids match.
                goEduActivity(user.id == bean.usr_id, bean.usr_id);
            }
        });
        holder.getView(R.id.ll_info_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEduActivity(user.id == bean.usr_id, bean.usr_id);
            }
        });

        // 自己的帖子不显示关注按钮
        if (bean.usr_id == ((BaseActivity) mContext).getApp().getUser_2().id) {
            tvAttentionBabyCircle.setVisibility(View.GONE);
        } else {
            tvAttentionBabyCircle.setVisibility(View.VISIBLE);
            if(bean.isattention){
                tvAttentionBabyCircle.setText(R.string.have_attention);
                tvAttentionBabyCircle.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.textHintColor, mContext.getTheme()));
            }else{
                tvAttentionBabyCircle.setText(R.string.education_attention);
                tvAttentionBabyCircle.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.libColorPrimary, mContext.getTheme()));
            }


        }
        View tvSellAll = holder.getView(R.id.tv_sell_all_baby_circle);
        TextView tvCnt = holder.getView(R.id.tv_cnt_baby_circle);
        // Body text longer than 120 characters is cut to its first 120 plus "..." and the see-all
        // view is shown, unless the entry's showAll is set. Hot entries (hot equal to 1) get the
        // fine-note icon in front either way.
        if (bean.cnt.length() > 120 && !bean.showAll) {
            tvCnt.setText(getImageStringBuilder(R.drawable.icon_fine_note, bean.cnt.substring(0, 120) + "...", bean.hot == 1));
            tvSellAll.setVisibility(View.VISIBLE);
        } else {
            tvCnt.setText(getImageStringBuilder(R.drawable.icon_fine_note, bean.cnt, bean.hot == 1));
            tvSellAll.setVisibility(View.GONE);
        }
        ImageView ivIslaud = holder.getView(R.id.iv_islaud_publish);
        View llLaud = holder.getView(R.id.ll_laud_publish);
        View llComment = holder.getView(R.id.ll_comment);
        View ivDynamicHandle = holder.getView(R.id.iv_dynamic_handle);
        // Picks the liked or not-liked icon from isup, so a recycled row does not keep the
        // previous state.
        if (bean.isup) {
            ivIslaud.setImageResource(R.drawable.icon_laud_circle);
        } else {
            ivIslaud.setImageResource(R.drawable.icon_unlaud_circle);
        }

        // A count of zero shows the action label instead of the number; the comment count below
        // follows the same rule.
        if (bean.ups == 0) {
            holder.setText(R.id.tv_laud_count_publish, mContext.getString(R.string.education_like));
        } else {
            holder.setText(R.id.tv_laud_count_publish, String.valueOf(bean.ups));
        }
        if (bean.cmts == 0) {
            holder.setText(R.id.tv_comment_count_publish, mContext.getString(R.string.education_comment));
        } else {
            holder.setText(R.id.tv_comment_count_publish, String.valueOf(bean.cmts));
        }
        // The position tags are read by the outer click listener to find which entry was acted on.
        llLaud.setTag(position);
        llComment.setTag(position);
        ivDynamicHandle.setTag(position);
        tvSellAll.setTag(position);
        tvSellAll.setOnClickListener(clickListener);
        llLaud.setOnClickListener(clickListener);
        llComment.setOnClickListener(clickListener);
        ivDynamicHandle.setOnClickListener(clickListener);
    }

    /**
     * The list parameter shadows the adapter's mList, so each tag click indexes the topic list.
     * Existing children are removed first so recycled rows do not keep old tags.
     */
    private void initChildViews(final List<TopTipEntry> mList, XCFlowLayout flowLayout) {
        flowLayout.removeAllViews();
        TextView textView;
        for (int index = 0; index < mList.size(); index++) {
            textView = new TextView(mContext);
            textView.setTag(index);
            textView.setText(StringUtils.getThemeStr(mList.get(index).title));
            textView.setBackgroundResource(R.color.blue_50);
            textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.blue_a100, mContext.getTheme()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = Routers.resolve(mContext, "SecurityGuard://theme/detail");
                    // The TextView tag holds its index in the topic list, set when the child was
                    // created; the topic id is widened to long before being sent.
                    int index = (int) view.getTag();
                    intent.putExtra("param2", (long)mList.get(index).id);
                    intent.putExtra("param3", true);
                    mContext.startActivity(intent);
                }
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * Opens the personal page through the router with the own-profile flag and the user id.
     */
    private void goEduActivity(boolean isMe, long usr_id) {
        Intent intent = Routers.resolve(mContext, "SecurityGuard://account/personal");
        intent.putExtra("param", isMe);
        intent.putExtra("param2", usr_id);
        mContext.startActivity(intent);
    }

    private void showNewContent(ViewHolder holder, final CollectEntry bean) {
        // The literal string "null" is treated like an empty title and hides the line.
        if (TextUtils.isEmpty(bean.title) || "null".equals(bean.title)) {
            holder.getView(R.id.tv_note_title_baby_circle).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_note_title_baby_circle).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_note_title_baby_circle, bean.title);
        }
        if (TextUtils.isEmpty(bean.qname)) {
            holder.getView(R.id.come_to_circle).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.come_to_circle).setVisibility(View.VISIBLE);
            TextView come_to_circle = holder.getView(R.id.come_to_circle);
            // Builds a two-color line: the fixed "come to" label in grey, then the circle name in
            // blue.
            come_to_circle.setText(Html.fromHtml("<font color=#9A9A9A>" + mContext.getString(R.string.come_to) + "<font/>"
                    + "<font color=#657FA0>" + bean.qname + "<font/>"));
        }
        // The handler is attached even when the line is hidden; it opens the circle detail screen
        // with its id and name.
        holder.getView(R.id.come_to_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = Routers.resolve(mContext, "SecurityGuard://circleDetail");
                intent.putExtra("PARAM", bean.q_id);
                intent.putExtra("PARAM2", bean.qname);

                mContext.startActivity(intent);
            }
        });

    }

    /**
     * With hot set, the first character of the placeholder "a " is replaced by an image span, and
     * the space keeps the icon apart from the text; otherwise the text is returned unchanged.
     */
    private SpannableStringBuilder getImageStringBuilder(int resId, String cnt, boolean hot) {
        SpannableStringBuilder spannablleString = new SpannableStringBuilder();
        if (hot) {
            spannablleString.append("a ");
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, resId);
            spannablleString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannablleString.append(cnt);
        return spannablleString;
    }

    /**
     * Relies on BaseViewHolder for cached view lookup and for its setText and setTag helpers that
     * take a view id.
     */
    static class ViewHolder extends BaseViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Implemented by the host to receive collected-article row clicks with their position and a
     * callback after any checkbox change; it then reads the states through getSb.
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);

        // 选择控件被点击的监听
        void onCheckBoxClickListener();
    }

}
