/*
 * Binds a family member list in which section headers depend only on position: row 0 gets the
 * manager header and row 1 the family members header. Each row shows avatar, name, account and
 * role, and marks the current user's row. Phone-number accounts of other members are masked. The
 * delete control appears only for a main manager on members whose type is not 1. Its tag holds the
 * row position so the shared click listener can look up the member.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.util.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.CircleImageView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;

/**
 * 家人适配器
 */
public class FamilyMemberAdapter extends BaseHKAdapter<FamilyMemberEntry> {
    /**
     * Current user; its id marks the own row and disables masking, and it is passed to the avatar
     * loader.
     */
    public User mUser;
    /**
     * One listener shared by every delete button; it tells rows apart by the position stored in
     * the view tag.
     */
    public View.OnClickListener l;
    /**
     * Defaults to false, so no delete buttons show until setIsMainManager(true) is called and the
     * rows bind again.
     */
    private boolean isMainManager;

    public FamilyMemberAdapter(Context context, List<FamilyMemberEntry> datas,
                               User user, View.OnClickListener l) {
        super(context, datas);

        mLayoutId = R.layout.item_family_member;
        mUser = user;
        this.l = l;
    }

    /**
     * 是否是主管理员
     */
    public void setIsMainManager(boolean isMainManager) {
        this.isMainManager = isMainManager;
    }

    @Override
    protected void convert(HKViewHolder holder, FamilyMemberEntry family_me, final int position) {
        //通过分类来显示区域
        if (position == 0 || position == 1) {
            // The v_empty view is hidden on every branch, including the headed rows.
            TextView tvSection = (TextView) holder.getView(R.id.tv_family_section);
            tvSection.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.getView(R.id.v_empty).setVisibility(View.GONE);
                tvSection.setText(R.string.manager);
            } else {
                holder.getView(R.id.v_empty).setVisibility(View.GONE);
                tvSection.setText(R.string.family_members);
            }
        } else {
            holder.getView(R.id.tv_family_section).setVisibility(View.GONE);
            holder.getView(R.id.v_empty).setVisibility(View.GONE);
        }

        //图片
        CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head_family_member);
        ImageUtils.loadImgOnLineWithRound(mContext, family_me.path, mUser, ivHead, new CropCircleTransformation(mContext));

        //名称
        TextView tvName = (TextView) holder.getView(R.id.tv_name_family_member);
        // Falls back to login_name when nickname is empty.
        tvName.setText(!TextUtils.isEmpty(family_me.nickname) ? family_me.nickname : family_me.login_name);
        //相等
        if (family_me.user_id == mUser.id) {
            //名称
            tvName.setText(!TextUtils.isEmpty(family_me.nickname) ? family_me.nickname : family_me.login_name);
            holder.getView(R.id.tv_is_youself).setVisibility(View.VISIBLE);
        } else {
            // Clears any compound drawables a recycled row may carry; the own row does not clear
            // them.
            tvName.setCompoundDrawables(null, null, null, null);
            holder.getView(R.id.tv_is_youself).setVisibility(View.GONE);
        }

        //删除按钮
        View delFamily = holder.getView(R.id.tv_del_family);
        if (isMainManager) {
            // Members of type 1 can never be deleted, even by the main manager.
            if (family_me.type != 1) {
                delFamily.setVisibility(View.VISIBLE);
                // The position tag is the only link between the button and its member.
                delFamily.setTag(position);
                delFamily.setOnClickListener(l);
            } else {
                delFamily.setVisibility(View.GONE);
            }
        } else {
            delFamily.setVisibility(View.GONE);
        }

        //账号
        if (!TextUtils.isEmpty(family_me.login_name) && StringUtils.verifyVerifyCodePhone(family_me.login_name) && family_me.user_id != mUser.id) {//电话号码加'****'
            // replace(3, 7) swaps characters 3 to 6 for four stars, e.g. "12345678901" becomes
            // "123****8901".
            StringBuilder str = new StringBuilder(family_me.login_name);
            str.replace(3, 7, "****");
            holder.setText(R.id.tv_account_family_member, mContext.getString(R.string.family_account, str.toString()));
        } else if (!TextUtils.isEmpty(family_me.login_name)) {
            holder.setText(R.id.tv_account_family_member, mContext.getString(R.string.family_account, family_me.login_name));
        } else {
            // An empty login name shows the family_no_account text inside the account format.
            holder.setText(R.id.tv_account_family_member, mContext.getString(R.string.family_account, mContext.getString(R.string.family_no_account)));
        }

        //身份
        if (!TextUtils.isEmpty(family_me.rolename)) {
            // An empty role name falls back to the family_no_role text.
            holder.setText(R.id.tv_role_family_member, mContext.getString(R.string.family_role, family_me.rolename));
        } else {
            holder.setText(R.id.tv_role_family_member, mContext.getString(R.string.family_role, mContext.getString(R.string.family_no_role)));
        }

    }

}
