/*
 * Shows an invitation to join a device's family group. It has a three-page image pager with dot
 * indicators, the registration code, and buttons that share a link carrying that code and the
 * current user's uniqueid through WeChat, QQ or SMS. newInstance puts device and regCode on the
 * fragment, and initViews reads them when the view is built. initViews fills tips through addView
 * before it attaches the pager listener, and onPageSelected then relies on those dots.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.vlayout.LayoutView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;

public class InviteMemberFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * One drawable per pager page; getCount returns its length, 3.
     */
    private final int[] RES = new int[]{R.drawable.invite_guide_01, R.drawable.invite_guide_02, R.drawable.invite_guide_03};

    /**
     * Filled by addView and indexed by page position in onPageSelected, so its length has to match
     * RES.
     */
    private final ImageView[] tips = new ImageView[3];
    private Device device;
    private String regCode;
    private Platform wx,qq;


    /**
     * Sets the fields directly on the new instance. device may be null, in which case initViews
     * keeps the layout's default heading.
     */
    public static InviteMemberFragment newInstance(Device device, String regCode) {
        InviteMemberFragment frag = new InviteMemberFragment();
        frag.device = device;
        frag.regCode = regCode;
        return frag;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.invite_family_member);
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        // Only wx is passed on by onClick, to ShareUtils.shareWX.
        wx = ShareSDK.getPlatform(Wechat.NAME);
        qq = ShareSDK.getPlatform(QQ.NAME);


        TextView tvInviteMember = (TextView) contentView.findViewById(R.id.tv_invite_member);
        LinearLayout llRoot = (LinearLayout) contentView.findViewById(R.id.start_viewGroup);
        ViewPager vpContainer = (ViewPager) contentView.findViewById(R.id.view_pager);

        if (device != null) {
            tvInviteMember.setText(getString(R.string.invite_into_family, device.nickname));
        }

        contentView.findViewById(R.id.tv_wx_invite).setOnClickListener(this);
        contentView.findViewById(R.id.tv_qq_invite).setOnClickListener(this);
        contentView.findViewById(R.id.ll_wx).setOnClickListener(this);
        contentView.findViewById(R.id.ll_msm).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.tv_registration_code)).setText(regCode);

        // Creates the dots before the adapter and listener are set, so tips holds no null slots
        // when a page is selected.
        addView(llRoot);

        vpContainer.setAdapter(new ImagePageAdapter());
        vpContainer.addOnPageChangeListener(this);
    }

    public class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return RES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a new page on each call, adds it to the container and returns the page
            // itself as its key. isViewFromObject then matches that key by identity.
            View layoutView = LayoutView.inflate(getContext(), R.layout.item_invite_member, null);
            ImageView ivPage = (ImageView) layoutView.findViewById(R.id.icon);
            ivPage.setBackgroundResource(RES[position]);
            container.addView(layoutView);
            return layoutView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so removing it undoes exactly that
            // add.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Selects only the dot for the current page. For pos 1, tips[1] is selected and tips[0]
        // and tips[2] are cleared.
        for (int i = 0; i < tips.length; i++) {
            if (i == pos) {
                tips[i].setSelected(true);
            } else {
                tips[i].setSelected(false);
            }
        }
    }

    /*
     * 将引导圆点添加到布局中
     */
    private void addView(LinearLayout llRoot) {
        // Each dot is sized 8dp square with dip2px and given a selectable background. It is added
        // with 5dp left and right margins, so neighbouring dots sit 10dp apart.
        for (int i = 0; i < tips.length; i++) {
            ImageView tip = new ImageView(getContext());
            tip.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dip2px(getContext(), 8), ScreenUtils.dip2px(getContext(), 8)));
            tip.setBackgroundResource(R.drawable.indicator_guide);

            if (i == 0) {//默认页面是第一页，显示选中的圆点
                tip.setSelected(true);
            }

            tips[i] = tip;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 5);
            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 5);
            llRoot.addView(tip, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the share text, URL and thumbnail on every click, then checks the id.
        // tv_wx_invite and ll_wx both go to WeChat, tv_qq_invite goes through shareUrl with a null
        // platform, ll_msm opens SMS, and any other id does nothing.
        int id = v.getId();

        String text = getString(R.string.invite_wx_title);
        String title = getString(R.string.invite_wx_content);
        String url = "https://share.example/carechat/share/index?&app_flag=227&type=1&sid="
                +regCode+"&uid="+getApp().getUser_2().uniqueid;
        // Looks up the launcher icon by name at runtime and decodes it as the share thumbnail.
        int resId = getResources().getIdentifier("ic_launcher","mipmap",getContext().getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        if(id == R.id.tv_wx_invite || id == R.id.ll_wx){
            ShareUtils.shareWX(text, title, url, bitmap, wx);
        }

        if(id == R.id.tv_qq_invite){
            ShareUtils.shareUrl(getActivity(), text, title, url, bitmap, null);
        }

        if(id == R.id.ll_msm){
            // Rebuilt the same way as url, then added after a fixed invitation sentence.
            String shareUrl = "https://share.example/carechat/share/index?&app_flag=227&type=1&sid="
                +regCode+"&uid="+getApp().getUser_2().uniqueid;
            sendSMS("您已受邀加入[金果家园]的设备家庭组,点击链接加入吧！:" + shareUrl);
        }

    }

    private void sendSMS(String smsBody) {
        // smsto: with no number opens a messaging app with no recipient. The body is prefilled
        // through the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        // Clears ShareSDK's cache before the base class detaches.
        ShareSDK.deleteCache();
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_invite_member;
    }

}
