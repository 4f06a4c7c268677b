/*
 * Shows a vertical list of circles and lets the user switch category, follow a circle or open a
 * circle's page. The category list first_class comes from setData and feeds two views: the
 * indicator tabs, built through MyMigicIndicator, which calls back into setMagicIndicatorTextStyle
 * for each title, and a popup list adapter. Picking a category in either view moves the selection
 * flag and asks mAction.getAllCircle for that category's circles. setData then fills the rows,
 * toggles the empty view and enables or disables load-more. Follow state lives on each row bean
 * and is changed by setConcernCircle and by the result returned from the circle page.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.securitysdk.mallBean.CircleHomeBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AllCircleAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.UsersFocusAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.AllCircleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.MyMigicIndicator;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMagicIndicator;

public class ALLCircleActivity extends BaseActivity<AllCircleAction> implements IMagicIndicator {

    /**
     * Assigned by the view binder; onCreate uses them right after super.onCreate, so they must be
     * bound by then.
     */
    RecyclerView rvAllCircle;
    RelativeLayout rlTitle;

    CustomPopWindow mListPopWindow;
    TextView titleBarBtnTitle;
    SmartRefreshLayout srlLoadMore;
    LinearLayout NoData;
    MagicIndicator magicIndicator;
    /**
     * Category list shared by the tabs and the popup; the entry at firstPosition is the one whose
     * is_select flag is set.
     */
    private List<AllCircleBean.ResultBean.FirstClassBean> first_class = new ArrayList<>();
    private int firstPosition = 0;
    /**
     * Only read in this class, so every request made here asks for page 1 and setData replaces the
     * rows.
     */
    private int page = 1;
    ColorTransitionPagerTitleView simplePagerTitleView;
    private DialogFragment dialogFragment2;
    private UsersFocusAdapter usersFocusAdapter;

    private List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> data;
    /**
     * Copied from the last result's pull_up; 0 turns load-more off.
     */
    private int pullUp;
    /**
     * Passed unchanged as the status argument of every getAllCircle call.
     */
    private String status = "0";
    private int mPosition = 0;
    private String host;
    private PopFirstAdapter popFirstAdapter;
    private int type;
    /**
     * Row opened on the circle page, so onActivityResult knows which row to update.
     */
    private int circlePosition = 0;
    /**
     * Request code (100) used for the circle page and checked in onActivityResult.
     */
    private int AllCircle = 100;

    /**
     * Popup row for one category: the check icon is visible only on the selected entry, and taps
     * on rl_first_item go to the child click listener set in onCreate.
     */
    class PopFirstAdapter extends BaseQuickAdapter<AllCircleBean.ResultBean.FirstClassBean,BaseViewHolder>{

        public PopFirstAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllCircleBean.ResultBean.FirstClassBean item) {
            ImageView tvSelect = helper.getView(R.id.iv_select);
            if(item.isIs_select()){
                tvSelect.setVisibility(View.VISIBLE);
            } else{
                tvSelect.setVisibility(View.GONE);

            }
            helper.setText(R.id.tv_name,item.getName());
            helper.addOnClickListener(R.id.rl_first_item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before any categories are loaded, so the indicator starts with the empty list;
        // setData later hands it the real list.
        initMagic();
        // Falls back to 1 when the launching intent has no "param" extra.
        type = getIntent().getIntExtra("param", 1);
        rvAllCircle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        popFirstAdapter = new PopFirstAdapter(R.layout.first_class_item);
        usersFocusAdapter = new UsersFocusAdapter(R.layout.user_focus_item);
        rvAllCircle.setAdapter(usersFocusAdapter);
        titleBarBtnTitle.setText(getResources().getString(R.string.all_circle));
        popFirstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllCircleBean.ResultBean.FirstClassBean item = (AllCircleBean.ResultBean.FirstClassBean) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.rl_first_item:
                        // Tapping the category that is already selected does nothing and sends no
                        // request.
                        if (firstPosition==position){
                            return false;

                        }
                        // Clears the old flag before setting the new one so only one entry is
                        // selected; for example, with 0 selected and a tap on 2, entry 0 becomes
                        // false, entry 2 true and firstPosition 2.
                        first_class.get(firstPosition).setIs_select(false);
                        first_class.get(position).setIs_select(true);
                        firstPosition = position;
                        popFirstAdapter.notifyDataSetChanged();
                        mListPopWindow.dissmiss();
                        titleBarBtnTitle.setText(item.getName());
                        // Reloads the rows for the chosen category, sending its id as a string.
                        mAction.getAllCircle(page,status,type,String.valueOf(item.getC_cid()));
                        break;
                }
                return false;
            }
        });

        usersFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                CircleHomeBean.ResultBean.DataBean.UsersFocusBean item = (CircleHomeBean.ResultBean.DataBean.UsersFocusBean) adapter.getData().get(position);
                view.findViewById(R.id.concern_status);
                switch (view.getId()){
                    case R.id.concern_status:
                        // Only rows with status 0 (not followed) send a request, so the ternary
                        // always yields 1 here.
                        if (item.getConcern_status()==0){
                            mAction.FocusCircle(item.getConcern_status()==0?1:2,item.getC_cid() + "",position);
                        }

                        break;
                    case R.id.ll_user:
                        // Saved before leaving so the returned follow state can be written to this
                        // row.
                        circlePosition = position;

                        // The router resolves the circle page from its route, and the circle id
                        // goes along as a string under "PARAM".
                        Intent intent = Routers.resolve(getContext(),"SecurityGuard://security/circle_dynamic");
                        intent.putExtra("PARAM",String.valueOf(item.getC_cid()));
                        startActivityForResult(intent,AllCircle);
                        break;
                }
                return false;
            }
        });
        srlLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
    }

    private FragmentContainerHelper fragmentContainerHelper;

    private MyMigicIndicator myMigicIndicator;

    /**
     * MyMigicIndicator gets this activity as its IMagicIndicator for title and line styling; its
     * FragmentContainerHelper is kept so tab clicks can move the indicator.
     */
    private void initMagic() {
        myMigicIndicator = new MyMigicIndicator(magicIndicator, first_class, getContext(), ALLCircleActivity.this, mPosition);
        fragmentContainerHelper = myMigicIndicator.getFragmentContainerHelper();
    }

    /**
     * Flips the row's local status (0 becomes 1, followed; any other value becomes 0) and redraws
     * the rows, so the adapter hides or shows the row's follow icon. tvFocus is not used.
     */
    public void setConcernCircle(int position,TextView tvFocus) {

        CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean = usersFocusAdapter.getData().get(position);
        if (usersFocusBean.getConcern_status() == 0){
            usersFocusBean.setConcern_status(1);
        } else{
            usersFocusBean.setConcern_status(0);
        }
        usersFocusAdapter.notifyDataSetChanged();
    }

    /**
     * 取消关注
     */
    private void CancelAttention(CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean,int position,TextView tvFocus) {
        // Builds a full-width dialog at the bottom of the screen from the report layout, with the
        // report item hidden and only the unfollow item and cancel shown. Confirming sends
        // FocusCircle with 2 for a followed row (status not 0) and then closes the dialog.
        dialogFragment2 = new CircleDialog.Builder()
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onCreateBodyView(View view) {
                        TextView tvReport = view.findViewById(R.id.tv_report);
                        TextView tvConcern = view.findViewById(R.id.tv_concern);
                        tvReport.setVisibility(View.GONE);
                        tvConcern.setText(R.string.del_attention);
                        tvConcern.setVisibility(View.VISIBLE);
                        tvConcern.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAction.FocusCircle(usersFocusBean.getConcern_status() == 0?1:2,usersFocusBean.getC_cid()+"",position);
                                dialogFragment2.dismiss();

                            }
                        });
                        view.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogFragment2.dismiss();
                            }
                        });
                    }
                }).setWidth(1.0f)
                .setGravity(Gravity.BOTTOM)
                .create();
        // Shown with an empty tag.
        dialogFragment2.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the circle page; a missing "param" extra counts
        // as 0 (not followed), and the value is written to the row saved in circlePosition.
        if (resultCode == RESULT_OK && requestCode == AllCircle){
            int param = data.getIntExtra("param", 0);
            CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean = usersFocusAdapter.getData().get(circlePosition);
            usersFocusBean.setConcern_status(param);
            usersFocusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public AllCircleAction getAction() {
        // Gives BaseActivity a new AllCircleAction bound to this activity.
        return  new AllCircleAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allcircle;
    }

    /**
     * Stores the image host on the adapter before the rows arrive. The category list is replaced
     * only when the result has one, and then the selection resets to its first entry.
     */
    public void setData(AllCircleBean.ResultBean result) {
        host = result.getHost();
        usersFocusAdapter.setHost(host);
        data = result.getData();
        if (result.getFirst_class() !=null){
            first_class = result.getFirst_class();
            popFirstAdapter.setNewData(first_class);
            myMigicIndicator.setList(first_class);
            myMigicIndicator.getCommonNavigatorAdapter().notifyDataSetChanged();
            first_class.get(0).setIs_select(true);
            firstPosition = 0;
        }
        pullUp = result.getPull_up();
        // The first page replaces the rows and shows the empty view when there are none; any later
        // page is appended and the empty view is hidden.
        if (page==1){

            usersFocusAdapter.setNewData(data);
            if (data.size()==0){
                NoData.setVisibility(View.VISIBLE);
            } else{
                NoData.setVisibility(View.GONE);
            }

        } else {
            usersFocusAdapter.addData(data);
            NoData.setVisibility(View.GONE);
        }
        // For example, pull_up 0 disables load-more and any other value enables it.
        if (pullUp == 0) {
            srlLoadMore.setEnableLoadMore(false);
        } else {
            srlLoadMore.setEnableLoadMore(true);

        }

    }

    @Override
    public ColorTransitionPagerTitleView setMagicIndicatorTextStyle(final int index) {
        simplePagerTitleView = new ColorTransitionPagerTitleView(getContext());
        simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
        simplePagerTitleView.setTextSize(16);
        // 24dp of right padding spaces the tab titles apart.
        simplePagerTitleView.setPadding(0, 0, UIUtil.dip2px(getContext(), 24),0);
        simplePagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.blue_30));
        simplePagerTitleView.setText(first_class.get(index).getName());
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragmentContainerHelper.handlePageSelected(index);
                first_class.get(firstPosition).setIs_select(false);
                first_class.get(index).setIs_select(true);
                firstPosition = index;
                mAction.getAllCircle(page,status,type,String.valueOf(first_class.get(index).getC_cid()));
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public LinePagerIndicator setMagicIndicatorLineStyle() {
        // The line under the selected tab is drawn in white.
        LinePagerIndicator indicator = new LinePagerIndicator(getContext());
        indicator.setColors(getContext().getResources().getColor(R.color.white));
        return indicator;
    }

}
