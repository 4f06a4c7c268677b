/*
 * Binds one feed post per list row: avatar, author, title, counters, collapsible text, location,
 * sex icon and a grid of up to nine images. The setters store shared state that every later
 * convert call reads: image host prefix, text key, click listener, user info and flags. Values set
 * after rows are bound only show once those rows are bound again. When a user info object is set,
 * every row takes its avatar and name from it instead of from the item, and the follow button is
 * hidden. Taps on the text, head area, link area and comment area go to the DynamicCheckListener
 * with the row's layout position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.CollapsibleTextView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideImageLoader;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.PicassoImageLoader;

public class DynamicAdapter extends BaseQuickAdapter<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX, BaseViewHolder> {
    /**
     * Prefix joined to every avatar and image path, e.g. "H/" + "a.jpg" gives "H/a.jpg".
     */
    String hostImage;
    String link;
    String commentLink;
    /**
     * Handed to CollapsibleTextView.setFullString together with each item's tag and content.
     */
    String key;
    /**
     * Called without a null check from several click handlers, so setHostImage must run before the
     * user can tap a row.
     */
    DynamicCheckListener dynamicCheckListener;
    /**
     * 0 hides the check icon and 1 shows it; any other value leaves the visibility the recycled
     * view already had.
     */
    int showDeleta = 0;
    public static final int DYNAMICINFO = 101;
    /**
     * Shows or hides the ll_recommend block on every row.
     */
    public boolean showRecmmend;

    /**
     * When non-null, replaces each item's avatar and name with this user's and hides the follow
     * button.
     */
    MineInfoBean.ResultBean.UserInfoBean userInfoBean;

    public DynamicAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setDynamicKey(String key) {
        this.key = key;
    }

    public void setUserInfoBean(MineInfoBean.ResultBean.UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
    public void setShowDeleta(int isShowDeleta){
        showDeleta = isShowDeleta;
    }

    /**
     * Sets the image host, the two links and the click listener in one call.
     */
    public void setHostImage(String hostImage, String link, String commentLink, DynamicCheckListener dynamicCheckListener) {
        this.hostImage = hostImage;
        this.link = link;
        this.commentLink = commentLink;
        this.dynamicCheckListener = dynamicCheckListener;
    }

    public void setShowRecmmend(boolean showRecmmend) {
        this.showRecmmend = showRecmmend;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item) {
        View ll_recommend = helper.getView(R.id.ll_recommend);
        if (showRecmmend) ll_recommend.setVisibility(View.VISIBLE);
        else ll_recommend.setVisibility(View.GONE);
        ImageView iv_dynamic_check = helper.getView(R.id.iv_dynamic_check);
        TextView tv_title = helper.getView(R.id.tv_title);

        // Rows are recycled, so both branches set visibility to keep a reused row from showing an
        // old title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(item.getTitle());
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (showDeleta == 0) {
            iv_dynamic_check.setVisibility(View.GONE);
        } else if (showDeleta == 1) {
            iv_dynamic_check.setVisibility(View.VISIBLE);
        }
        // 1 selects icon_uncheck_cricle and 0 selects icon_check_cricle; any other value keeps the
        // previous image.
        if (item.getIsChecked() == 1) {

            iv_dynamic_check.setImageResource(R.drawable.icon_uncheck_cricle);
        } else if (item.getIsChecked() == 0){
            iv_dynamic_check.setImageResource(R.drawable.icon_check_cricle);
        }

        // The avatar is loaded as hostImage plus the path, cropped to a circle, and falls back to
        // the default head image while loading or on error.
        if (userInfoBean != null) {
            Glide.with(mContext).load(hostImage + userInfoBean.getHead_pic()).transform(new GlideCircleTransform(mContext)).
                    placeholder(R.drawable.ic_old_head_img).error(R.drawable.ic_old_head_img).
                    into((ImageView) helper.getView(R.id.iv_head_pic));
        } else {
            Glide.with(mContext).load(hostImage + item.getHead_pic()).transform(new GlideCircleTransform(mContext)).
                    placeholder(R.drawable.ic_old_head_img).error(R.drawable.ic_old_head_img).
                    into((ImageView) helper.getView(R.id.iv_head_pic));
        }
        View tv_concern = helper.getView(R.id.tv_concern);
        // 0 shows the follow button and 1 or -1 hide it; other values leave it unchanged; status
        // is ignored when userInfoBean is set.
        int status = item.getConcern_status();
        if (userInfoBean != null) {
            tv_concern.setVisibility(View.GONE);
        } else {if (status == 0) {
                tv_concern.setVisibility(View.VISIBLE);
            } else if (status == 1 || status == -1) {
                tv_concern.setVisibility(View.GONE);
            }
        }


        LinearLayout ll_dynamic_location = helper.getView(R.id.ll_dynamic_location);
        if (!TextUtils.isEmpty(item.getLocate_address())) {
            ll_dynamic_location.setVisibility(View.VISIBLE);
        } else {
            ll_dynamic_location.setVisibility(View.GONE);
        }
        helper.getView(R.id.iv_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Concatenating with an empty string turns the numeric counts into text, and the browse
        // count is formatted through the browse_num string resource.
        helper.setText(R.id.tv_guardian, userInfoBean == null ? item.getGuardian() : userInfoBean.getUser_name()).
                setText(R.id.tv_praise, "" + item.getPraise_num()).
                setText(R.id.tv_comments, "" + item.getComments_num()).
                setText(R.id.tv_forwarding_number, "" + item.getForwarding_num()).
                setText(R.id.tv_browse_num,mContext.getResources().getString(R.string.browse_num,item.getBrowse_num())).
                setText(R.id.tv_cname, item.getCname()).
                setText(R.id.tv_ctime, item.getCtime()).
                setText(R.id.locate_address, item.getLocate_address());
        CollapsibleTextView ctv = (CollapsibleTextView) helper.getView(R.id.ctv);
        ctv.setFullString(item.getTag_name(), item.getContent_info(), key);
        ctv.setListern(new CollapsibleTextView.ItemListern() {
            @Override
            public void itemListern(String key) {
                // A tap on the text reports the row position and content id; the key argument is
                // not used.
                dynamicCheckListener.onDynamicItemClicked(helper.getLayoutPosition(), item.getContent_id());
            }

            @Override
            public void TagListern() {
                // A tap on the topic tag resolves a router URI into an Intent and passes the tag
                // name under "param".
                Intent intent = Routers.resolve(mContext, "SecurityGuard://security/topictag");
                intent.putExtra("param", item.getTag_name());
                mContext.startActivity(intent);
            }
        });
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // 1 shows the boy icon; every other value, including 0, shows the girl icon.
        if (item.getSex() == 1) {
            iv_sex.setImageResource(R.drawable.icon_sex_boy);
        } else {
            iv_sex.setImageResource(R.drawable.icon_sex_girl);
        }
        NineGridView gridView = helper.getView(R.id.img);
        ImageView iv_praise = helper.getView(R.id.iv_praise);
        if (item.getPraise() == 0) {
            iv_praise.setImageResource(R.drawable.icon_praise);
        } else if (item.getPraise() == 1) {
            iv_praise.setImageResource(R.drawable.icon_thumbs_up);
        }
        // Each image path becomes one ImageInfo whose thumbnail and large URL are the same
        // hostImage-prefixed string; a null image list gives an empty grid.
        ArrayList<ImageInfo> list = new ArrayList<>();
        if (item.getImage_list() != null) {
            for (int i = 0; i < item.getImage_list().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(hostImage + item.getImage_list().get(i));
                info.setBigImageUrl(hostImage + item.getImage_list().get(i));
                list.add(info);

            }
        }

        gridView.setAdapter(new NineGridViewClickAdapter(mContext, list));
        // These loaders are static, so they apply to every NineGridView in the app and are reset
        // on each bind.
        NineGridView.setImageLoader(new GlideImageLoader());
        NineGridView.setImageBigLoader(new PicassoImageLoader());
        gridView.setSingleImageRatio(50);

        // Taps on these ids go to the base adapter's item child click listener, which receives the
        // view and position.
        helper.addOnClickListener(R.id.ll_praise).addOnClickListener(R.id.tv_concern).
                addOnClickListener(R.id.ll_forwarding_num).addOnClickListener(R.id.iv_dynamic_check).
                addOnClickListener(R.id.iv_point).addOnClickListener(R.id.ll_link);
        helper.getView(R.id.rl_head_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a String by concatenating it with an empty string.
                dynamicCheckListener.onHeadClicked(helper.getLayoutPosition(), item.getUser_id() + "");
            }
        });
        helper.getView(R.id.ll_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicCheckListener.onDynamicItemClicked(helper.getLayoutPosition(), item.getContent_id());
            }
        });
        // The add-comment area reports the same callback as the text and link area.
        helper.getView(R.id.ll_add_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicCheckListener.onDynamicItemClicked(helper.getLayoutPosition(), item.getContent_id());
            }
        });
    }


}
