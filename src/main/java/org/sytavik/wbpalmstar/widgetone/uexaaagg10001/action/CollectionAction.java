/*
 * Drives a two-tab favourites screen: one tab lists collected articles and the other lists
 * collected dynamic posts. Both are fetched page by page from SecuritySDK through Retrofit
 * callbacks and shown in one RecyclerView, whose adapter is swapped when the tab changes. The int
 * field type (1 or 2) selects the tab and is read by the fetch, check-all, edit and delete paths,
 * while page counts up after each parsed response and is reset to 1 on a tab switch. onCreate
 * takes its widgets from the ICollectionView, wires the tab navigator, the edit toggle and the
 * item listeners, then makes the first fetch. Dynamic rows also open a bottom menu leading to
 * delete, follow and a report flow (load report reasons, pick them, send), and the detail screen's
 * result refreshes the row that opened it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SelectedArticlesAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.ConcernBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CollectionArticleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CollectionDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICollectionView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter-style action bound to an ICollectionView; it also implements DynamicCheckListener so
 * dynamic rows can report body and avatar taps back here.
 */
public class CollectionAction extends BaseAction<ICollectionView> implements DynamicCheckListener {

    RecyclerView recylerView;
    DynamicAdapter dynamicAdapter;
    SmartRefreshLayout srlLayout;
    CommonNavigator commonNavigator;
    /**
     * Rows of the dynamic tab. After each load it is reassigned to dynamicAdapter's own data list,
     * so check toggles and deletions made through this field act on the rows on screen.
     */
    List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> dynamic = new ArrayList<>();
    /**
     * Rows of the article tab; like dynamic, it is reassigned to selectedArticlesAdapter's data
     * list after every load so that edits here reach the adapter.
     */
    private List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> article = new ArrayList<>();
    private TextView right;
    private RelativeLayout allCheck;
    private ImageView ivAllCheck;
    /**
     * A new title view is created for every tab index, so this field ends up holding only the most
     * recently built one.
     */
    SimplePagerTitleView simplePagerTitleView;
    /**
     * Read once at startup to pick the highlighted tab; with its default 0 that is the first tab,
     * which matches type starting at 1.
     */
    int mPosition;
    /**
     * 1-based page number sent with the next collection request; getCollections increments it
     * after a parsed response and a tab switch resets it to 1.
     */
    int page = 1;
    /**
     * 1 means the article tab and 2 the dynamic tab; it equals the tapped tab index plus one and
     * is also sent as the type parameter of the fetch and delete requests.
     */
    int type = 1;
    /**
     * Tab titles in display order; index 0 must stay the article list because type is derived as
     * index + 1.
     */
    private static final String[] CHANNELS = new String[]{"文章收藏", "动态收藏"};
    /**
     * Backs the navigator adapter, so getCount returns 2 here.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private MagicIndicator magicIndicator;
    private FragmentContainerHelper fragmentContainerHelper;
    /**
     * Ids of the checked rows for the current delete request: article ids on tab 1, content ids on
     * tab 2. The response callback reads it again to drop the same rows locally.
     */
    List<Integer> removeList;
    /**
     * List indexes of the checked rows, filled in step with removeList.
     */
    List<Integer> removePosition;
    /**
     * Both come from the latest collection response: host is prefixed to an image path when
     * sharing, and link is a template whose {content_id} token is replaced per row.
     */
    private String host, link;
    SelectedArticlesAdapter selectedArticlesAdapter;
    private User user;
    /**
     * 1 while edit mode is on; while set, tab taps are ignored so the visible adapter cannot
     * change under the delete controls.
     */
    private int startEdit = 0;//是否有编辑状态
    /**
     * Check-all state: 0 makes the next tap of the check-all button mark every row, 1 makes it
     * clear them. Every fetch overwrites it with the server's allCheck value.
     */
    private int isAllCheck1 = 0;//0到选中 1带选中
    /**
     * Created once in onCreate and reused by every report dialog; each dialog replaces its rows
     * with the freshly loaded reasons.
     */
    private ReportAdapter reportAdapter;
    private DialogFragment reportDialog;
    /**
     * Free text typed in the reason input dialog; it is cleared to "" when a report starts from
     * the row menu and is sent as report_remark.
     */
    private String reportRemark;
    private DialogFragment reportInputDialog;
    private DialogFragment dialogFragment2;
    /**
     * Sent as report_type with the report; the row menu sets it to "2" before loading the reasons.
     */
    private String report_type = "1";
    /**
     * Row index of the dynamic detail screen opened last; onDynamicItemClicked writes it and
     * onActivityResult reads it to find the row to refresh.
     */
    private int position;

    /**
     * Only hands the view to BaseAction; widgets are looked up later in onCreate, so the fields
     * above are unset until it runs.
     */
    public CollectionAction(ICollectionView iView) {
        super(iView);
    }

    /**
     * Collects widgets, builds the two adapters and the tab bar, and attaches every listener
     * before the first getCollections call, so any response can reach views and adapters that
     * already exist.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Cached user whose id and uniqueid are added to most requests; setReportDialog and the
        // private setFollow and setThumbsUp read the user from the app again instead.
        user = mView.getApp().getUser_2();
        recylerView = mView.getRecylerView();
        srlLayout = mView.getSrlLayout();
        right = mView.getRight();
        allCheck = mView.getAllCheck();
        ivAllCheck = mView.getIvAllCheck();
        // Created here, before any listener can trigger setDelCollect, which clears and refills
        // both lists.
        removeList = new ArrayList<>();
        removePosition = new ArrayList<>();

        recylerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Both adapters are built once and swapped in and out on tab change; the article adapter
        // is attached first because type starts at 1.
        selectedArticlesAdapter = new SelectedArticlesAdapter(R.layout.selected_articles_layout);
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
        recylerView.setAdapter(selectedArticlesAdapter);

        magicIndicator = mView.getMagicIndicator();
        //初始化tab
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);

        commonNavigator = new CommonNavigator(mView.getContext());
        // Adjust mode spreads the two titles across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                // ColorTransitionPagerTitleView blends between the normal grey and the selected
                // colour as the selection moves.
                simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                //文章默认选中颜色
                simplePagerTitleView.setSelectedColor(mView.getContext().getResources().getColor(R.color.blue_30));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ignores a tap on the tab already shown and any tap during edit mode; for
                        // example, tapping index 1 while type is 1 and not editing sets type to 2
                        // and swaps in dynamicAdapter.
                        if (type != index + 1 && startEdit != 1) {
                            type = index + 1;
                            mView.getNoData().setVisibility(View.GONE);
                            // Moves the indicator by hand, since no ViewPager drives this
                            // navigator.
                            fragmentContainerHelper.handlePageSelected(index);
                            // Load-more is switched back on because the previous tab may have
                            // turned it off when its last page came back.
                            srlLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                recylerView.setAdapter(selectedArticlesAdapter);
                            } else if (type == 2) {
                                recylerView.setAdapter(dynamicAdapter);
                            }
                            // page must be reset before getCollections, which reads it to build
                            // the request and to choose between replacing and appending rows.
                            page = 1;
                            getCollections();

                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {


                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set next (25 dp converted to
                // pixels) instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                // Passed unconverted, unlike the dip-based width above.
                indicator.setLineHeight(3);
                //指示器颜色
                indicator.setColors(mView.getContext().getResources().getColor(R.color.blue_30));

                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A divider with zero intrinsic width keeps SHOW_DIVIDER_MIDDLE from adding any gap
        // between the titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mView.getContext(), 0);
            }
        });


        //加载更多
        srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the page value that the previous response already advanced, so each pull
                // fetches the next page of the current tab.
                getCollections();
            }
        });

        // Without this call the indicator shows no tab as selected until the first tap.
        fragmentContainerHelper.handlePageSelected(mPosition);


        // Edit toggle keyed on the button's own text, so its label must stay exactly "编辑" or "取消"
        // for either branch to run.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ((TextView) v).getText().toString();
                if (s.equals("编辑")) {
                    // Shows the check-all and delete bar, then passes 1 to setShowDeleta on the
                    // adapter of the visible tab only and redraws it.
                    allCheck.setVisibility(View.VISIBLE);
                    right.setText("取消");

                    if (type == 1) {
                        selectedArticlesAdapter.setShowDeleta(1);
                        selectedArticlesAdapter.notifyDataSetChanged();
                    } else {
                        dynamicAdapter.setShowDeleta(1);
                        dynamicAdapter.notifyDataSetChanged();
                    }

                    // From here on tab taps are ignored until the cancel branch resets it to 0.
                    startEdit = 1;

                } else if (s.equals("取消")) {

                    // Hides the bar and passes 0 to setShowDeleta on the visible tab's adapter;
                    // the rows' isChecked values are left as they are.
                    allCheck.setVisibility(View.GONE);
                    right.setText("编辑");
                    if (type == 1) {
                        selectedArticlesAdapter.setShowDeleta(0);
                        selectedArticlesAdapter.notifyDataSetChanged();
                    } else {
                        dynamicAdapter.setShowDeleta(0);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                    startEdit = 0;
                }
            }
        });

        //文章的
        selectedArticlesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter's own data list, so position indexes the row exactly as displayed.
                List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> data = adapter.getData();
                HomeDynamicBean.ResultBean.ArticleBean.ListBeanX item = data.get(position);
                link.replace("{id}", String.valueOf(item.getId()));
                switch (view.getId()) {
                    // Only the article body reacts to a child click: it opens the article detail
                    // route with the article id as a string in PARAM.
                    case R.id.ll_articles:
                        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/articledetails");
                        intent.putExtra("PARAM", String.valueOf(item.getId()));
                        mView.getContext().startActivity(intent);
                        break;
                }


                // Returning false lets BaseQuickAdapter carry on with any default handling of the
                // click.
                return false;
            }
        });


        //动态
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> data = adapter.getData();
                HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item = data.get(position);
                // Both URLs come from the same link template; if it contains {content_id} and the
                // row's content_id is 42, that token becomes 42.
                String linkUrl = link.replace("{content_id}", item.getContent_id() + "");
                String commentUrl = link.replace("{content_id}", item.getContent_id() + "");

                // Built before the switch but started only by the link and comment cases.
                Intent intent = new Intent(mView.getContext(), SPCommonWebActivity.class);
                switch (view.getId()) {

                    case R.id.iv_point:
                        // The follow entry of the menu is hidden when the row's concern_status is
                        // -1; otherwise the menu offers follow or unfollow based on concern_id.
                        boolean isShowConcover=true;
                        if(item.getConcern_status()==-1){
                            isShowConcover=false;
                        }
                        setReportDialog(item.getUser_id(), -1, position,isShowConcover , item.getContent_id(),item.getConcern_id());
                        break;
                    case R.id.tv_concern:
                        // The clicked view already has this id, and View.findViewById returns the
                        // view itself on a match, so this is the follow label that was tapped.
                        android.widget.TextView concern_status = view.findViewById(R.id.tv_concern);
                        setFollow(item, position, concern_status);
                        break;

                    case R.id.ll_link:
                        intent.putExtra("H5Url", linkUrl);
                        mView.getContext().startActivity(intent);
                        break;
                    case R.id.ll_praise:
                        // Looks up the icon and count inside the tapped praise layout so
                        // setThumbsUp can update them in place when the request succeeds.
                        ImageView ivPraise = view.findViewById(R.id.iv_praise);
                        android.widget.TextView tvParise = view.findViewById(R.id.tv_praise);
                        setThumbsUp(item, position, ivPraise, tvParise);
                        break;
                    case R.id.iv_comments:
                        intent.putExtra("H5Url", commentUrl);
                        mView.getContext().startActivity(intent);
                        break;

                    case R.id.ll_forwarding_num:
                        // Resolves the launcher icon by name and decodes it; it is decoded on
                        // every forward tap but only used as the share image when the row has no
                        // images.
                        int appId = mView.getContext().getResources().getIdentifier("ic_launcher", "mipmap", mView.getContext().getPackageName());
                        Bitmap bitmap = BitmapFactory.decodeResource(mView.getContext().getResources(), appId);
                        android.widget.TextView forwardNumber = view.findViewById(R.id.tv_forwarding_number);
                        // With at least one image, the share uses host plus the first image path
                        // as the picture; both share paths count a forward through
                        // addForWardNUmber once the share callback fires.
                        if (item.getImage_list() != null && item.getImage_list().size() > 0) {
                            String s = item.getImage_list().get(0);

                            String url = host + s;
                            ShareUtils.shareUrl(mView.getContext(), mView.getContext().getResources().getString(R.string.app_name), item.getContent_info(), linkUrl, url, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {

                                    addForWardNUmber(item.getContent_id(), forwardNumber);
                                }
                            });
                        } else {
                            ShareUtils.shareUrl(mView.getContext(), mView.getContext().getResources().getString(R.string.app_name), item.getContent_info(), linkUrl, bitmap, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    addForWardNUmber(item.getContent_id(), forwardNumber);
                                }
                            });
                        }
                        break;
                    case R.id.iv_dynamic_check:
                        // Flips the row between 0 and 1, then sums every row's flag; for example,
                        // with 3 rows and 2 checked the sum is 2, which is not 3, so the check-all
                        // icon shows icon_check_cricle.
                        if (item.getIsChecked() == 0) {
                            item.setIsChecked(1);
                        } else {
                            item.setIsChecked(0);
                        }
                        int num = 0;
                        for (int i = 0; i < data.size(); i++) {
                            num = num + data.get(i).getIsChecked();
                        }

                        // Sum equal to the row count means every row is checked, which shows
                        // icon_uncheck_cricle, the same icon the check-all button sets when it
                        // marks all rows.
                        if (num == data.size()) {
                            ivAllCheck.setImageResource(R.drawable.icon_uncheck_cricle);
                        } else {
                            ivAllCheck.setImageResource(R.drawable.icon_check_cricle);
                        }

                        dynamicAdapter.notifyDataSetChanged();
                        break;


                }

                return false;
            }
        });
        //全选按钮
        mView.getRlCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check-all for the visible tab: with isAllCheck1 at 0 it marks every row and sets
                // the flag to 1, and with 1 it clears every row and sets the flag to 0. On an
                // empty list only the icon and the flag change.
                if (type == 1) {
                    if (isAllCheck1 == 0) {
                        ivAllCheck.setImageResource(R.drawable.icon_uncheck_cricle);
                        isAllCheck1 = 1;
                        for (int i = 0; i < article.size(); i++) {
                            article.get(i).setIsChecked(1);
                            selectedArticlesAdapter.notifyDataSetChanged();
                        }
                    } else if (isAllCheck1 == 1) {
                        ivAllCheck.setImageResource(R.drawable.icon_check_cricle);

                        isAllCheck1 = 0;
                        for (int i = 0; i < article.size(); i++) {
                            article.get(i).setIsChecked(0);
                            selectedArticlesAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (type == 2) {
                    if (isAllCheck1 == 0) {
                        ivAllCheck.setImageResource(R.drawable.icon_uncheck_cricle);
                        isAllCheck1 = 1;
                        for (int i = 0; i < dynamic.size(); i++) {
                            dynamic.get(i).setIsChecked(1);
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    } else if (isAllCheck1 == 1) {
                        ivAllCheck.setImageResource(R.drawable.icon_check_cricle);
                        isAllCheck1 = 0;
                        for (int i = 0; i < dynamic.size(); i++) {
                            dynamic.get(i).setIsChecked(0);
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }
        });
        //删除按钮
        mView.getTvDetele().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes whichever rows of the visible tab have isChecked set to 1.
                setDelCollect();
            }
        });

        // One adapter shared by every report dialog; setReportConfig replaces its rows with the
        // latest reasons each time a dialog opens.
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Selection is kept on the config bean itself, so btn_ok can later read is_select
                // from the adapter's data.
                ReportConfigBean.ResultBean.ConfigBean config = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                ImageView iv_select = view.findViewById(R.id.iv_select);
                switch (view.getId()) {

                    case R.id.ll_report_config:
                        // Selecting a reason whose is_input is 1 also opens the free-text dialog;
                        // if that dialog is cancelled with no text, the reason is deselected
                        // again.
                        if (config.getIs_select() == 0) {
                            config.setIs_select(1);
                            iv_select.setImageResource(R.drawable.icon_y_report_item);
                            if (config.getIs_input() == 1) {
                                setInputDialog(position, iv_select);
                            }

                        } else {
                            // Deselecting only clears the flag and icon; reportRemark keeps any
                            // text typed earlier.
                            config.setIs_select(0);
                            iv_select.setImageResource(R.drawable.icon_report_item);

                        }
                        break;
                }

                return false;
            }
        });

        // First request: page 1 of the article tab, since type starts at 1.
        getCollections();
    }

    /**
     * Asks for free text for the reason at position; iv_select is the row icon reset on cancel so
     * the row does not stay selected without a remark.
     */
    private void setInputDialog(int position, ImageView iv_select) {
        reportInputDialog = new CircleDialog.Builder(mView.getBaseActivity())
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        // Enlarges the dialog title text.
                        params.textSize = 50;
                    }
                })
                .setInputText(reportRemark, "请输入举报理由")
                .autoInputShowKeyboard()
                .setInputManualClose(false)
                .setTitle("举报理由")
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String text, View v) {
                        // An empty entry only shows a toast and leaves reportRemark as it was; any
                        // other text replaces it.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(mView.getContext(), "请输入举报理由", Toast.LENGTH_SHORT).show();
                        } else {
                            reportRemark = text;
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // On cancel, a still-empty remark means the reason needing input has none,
                        // so that reason is deselected in the adapter data and on screen.
                        if (TextUtils.isEmpty(reportRemark)) {
                            List<ReportConfigBean.ResultBean.ConfigBean> data = reportAdapter.getData();
                            data.get(position).setIs_select(0);

                            iv_select.setImageResource(R.drawable.icon_report_item);
                            reportAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .create();
        // Shown with an empty tag through the view's support FragmentManager, as are all the
        // dialogs in this class.
        reportInputDialog.show(mView.getSupportFragmentManager(), "");
    }


    //动态列表弹出框
    private void setReportDialog(int userId, int isConcern, int position, boolean isShowConcern, int contentId,int concernId) {


        // Bottom sheet for one dynamic row offering delete, report, follow or unfollow, and
        // cancel; the arguments carry the row's ids into the click handlers created below.
        dialogFragment2 = new CircleDialog.Builder(mView.getBaseActivity())
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {

                        View tv_delete = view.findViewById(R.id.tv_delete);
                        View tv1 = view.findViewById(R.id.line);
                        View tv2 = view.findViewById(R.id.line2);
                        android.widget.TextView tvConcern = view.findViewById(R.id.tv_concern);
                        // concern_id 0 means the author is not followed, so the entry reads as
                        // follow; any other id makes it read as unfollow.
                        if(concernId==0){
                            tvConcern.setText(mView.getContext().getResources().getString(R.string.education_attention));
                        }else{
                            tvConcern.setText(mView.getContext().getResources().getString(R.string.del_attention));
                        }
                        // Delete and its separator show only when the row's author is the
                        // signed-in user.
                        if (userId == mView.getApp().getUser_2().id) {
                            tv_delete.setVisibility(View.VISIBLE);
                            tv1.setVisibility(View.VISIBLE);
                        } else {
                            tv_delete.setVisibility(View.GONE);
                            tv1.setVisibility(View.GONE);
                        }
                        if (isShowConcern) {
                            tv2.setVisibility(View.VISIBLE);
                            tvConcern.setVisibility(View.VISIBLE);
                        } else {
                            tv2.setVisibility(View.GONE);
                            tvConcern.setVisibility(View.GONE);
                        }
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the delete for this content id, then closes the sheet
                                // without waiting for the response.
                                deteleDynamic(contentId + "", position);
                                dialogFragment2.dismiss();
                            }
                        });
                        View tvReport = view.findViewById(R.id.tv_report);
                        tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears any earlier remark and marks the report as type "2"
                                // before the reasons load, because setReportConfig and sendReport
                                // read both fields later.
                                reportRemark = "";
                                report_type = "2";//动态的
                                getReportConfig(contentId, userId);
                                dialogFragment2.dismiss();
                            }
                        });

                        android.widget.TextView concern_status = view.findViewById(R.id.tv_concern);
                        concern_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // concernId is passed twice: once as the concern_id parameter and
                                // once as the status that picks the request type, so 0 asks to
                                // follow and any other value to unfollow.
                                setFollow(userId + "", concernId + "", position, concernId);
                                dialogFragment2.dismiss();
                            }
                        });

                        View cancleDialog = view.findViewById(R.id.cancle_report);
                        cancleDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment2.dismiss();
                            }
                        });

                    }
                })
                .setWidth(1f)
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogFragment2.show(mView.getSupportFragmentManager(), "");
    }

    //关注或取消关注
    public void setFollow(String follow_user_id, String concernId, int position, int concernStatus) {
        // Builds the follow request from the cached user; type is "1" when concernStatus is 0 and
        // "2" otherwise, e.g. a concernStatus of 17 sends "2".
        Map map = new HashMap<String, String>();
        map.put("follow_user_id", follow_user_id);
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("type", (concernStatus == 0 ? 1 : 2) + "");
        map.put("concern_id", concernId);
        // Utils.getParameterMap turns the plain map into the request parameters; the callback runs
        // later, after the menu has already closed.
        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    FollowBean followBean = new Gson().fromJson(s, FollowBean.class);
                    // Only a 200 status updates the row; any other status just shows the server
                    // message.
                    if (followBean.getStatus() == 200) {
                        setFollowView(followBean, position);
                    } else {
                        Toast.makeText(mView.getContext(), followBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //更新关注状态
    public void setFollowView(FollowBean followBean, int position) {

        // Flips the row's follow state based on its current concern_id: 0 takes the id returned by
        // the server with status 1, any other value resets both to 0.
        if (followBean.getStatus() == 200) {
            //取消或添加关注
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(position);
            if (listBeanXX.getConcern_id() == 0) {
                listBeanXX.setConcern_id(followBean.getResult().getConcern_id());
                listBeanXX.setConcern_status(1);
            } else {
                listBeanXX.setConcern_id(0);
                listBeanXX.setConcern_status(0);
            }
        }
        // Shown for any status, so success and failure both surface the server message.
        Toast.makeText(mView.getContext(), followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    //动态删除接口
    public void deteleDynamic(String contentId, int position) {
        // Sends the delete for one dynamic content id with the cached user's credentials.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("content_id", contentId);
        SecuritySDK.DelDynamic(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(string, MessageBean.class);
                    int status = messageBean.getStatus();
                    String msg = messageBean.getMsg();
                    // Only the server's message is shown; the local list and adapter are not
                    // changed in this callback.
                    Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }


    //获取举报配置
    public void getReportConfig(int commentid, int user_id) {
        // The request carries only the user; commentid and user_id are not sent here but are
        // carried through to setReportConfig for the later sendReport call.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        SecuritySDK.getReportConfig(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    Log.e("getReportConfig", string);
                    ReportConfigBean reportConfigBean = new Gson().fromJson(string, ReportConfigBean.class);
                    // Parses the reasons and opens the selection dialog; a parse failure falls
                    // into the catch and no dialog appears.
                    setReportConfig(reportConfigBean, commentid, user_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    public void setReportConfig(ReportConfigBean reportConfigBean, int commentId, int user_id) {

        int status = reportConfigBean.getStatus();
        // Any status other than 200 opens no dialog and shows nothing.
        if (status == 200) {

            reportConfigBean.getResult().getConfig();

            // Dialog at 80 percent width whose body holds a close icon, a reason list and an OK
            // button.
            reportDialog = new CircleDialog.Builder(mView.getBaseActivity())
                    .setWidth(0.8f)
                    .setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(View view) {

                            view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Joins the keys of selected reasons with a comma before each
                                    // key; selecting keys 3 and 5 gives ",3,5", and selecting none
                                    // leaves "".
                                    List<ReportConfigBean.ResultBean.ConfigBean> data = reportAdapter.getData();
                                    String item="";
                                    for (int i=0;i<data.size();i++){
                                        ReportConfigBean.ResultBean.ConfigBean configBean1 = data.get(i);
                                       if(configBean1.getIs_select()==1){
                                           item=item+","+configBean1.getKey();
                                       }
                                    }

                                    // With nothing selected the dialog stays open with a toast;
                                    // otherwise the report is sent and the dialog closed.
                                    if(TextUtils.isEmpty(item)){
                                        Toast.makeText(mView.getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                    }else{
                                        sendReport(report_type,String.valueOf(commentId),String.valueOf(user_id),item,reportRemark);
                                        reportDialog.dismiss();
                                    }

                                }
                            });

                            // Layout manager and adapter are attached inside the body callback
                            // because the RecyclerView exists only once the body view is inflated.
                            RecyclerView rv_report_item = view.findViewById(R.id.rv_report_item);
                            rv_report_item.setLayoutManager(new LinearLayoutManager(
                                    mView.getContext(), LinearLayoutManager.VERTICAL, false));
                            // Replaces the shared adapter's rows, so selections from an earlier
                            // dialog do not carry over.
                            reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                            rv_report_item.setAdapter(reportAdapter);

                        }
                    })
                    .setCancelable(false)
                    .create();
            // Non-cancelable, so only the close icon or a successful OK dismisses it.
            reportDialog.show(mView.getSupportFragmentManager(), "");
        }
    }


    //发送举报接口
    public void sendReport(String type, String comment_id, String report_user_id, String config_id, String remark) {

        // Request fields: report_type from report_type, comment_id as the content id,
        // report_user_id as the author, report_key as the comma-joined reason keys, report_remark
        // as the free text.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("report_type", type);
        map.put("comment_id", comment_id);
        map.put("report_user_id", report_user_id);
        map.put("report_key", config_id);
        map.put("report_remark", remark);
        SecuritySDK.sendReport(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(s, MessageBean.class);
                    String msg = messageBean.getMsg();
                    // Only the server message is shown, whatever the status.
                    Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Counts one forward for the content; unlike the other requests it sends no user fields.
     */
    private void addForWardNUmber(int content_id, android.widget.TextView forwardNumber) {
        Map map = new HashMap<String, String>();
        map.put("content_id", String.valueOf(content_id));
        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    // Reads only status from the raw JSON; on 200 the visible count text is parsed
                    // and raised by one, e.g. "7" becomes "8". Text that is not a number throws
                    // and lands in the catch.
                    int status = new JSONObject(string).getInt("status");
                    if (status == 200) {
                        int i = Integer.valueOf(forwardNumber.getText().toString()) + 1;
                        forwardNumber.setText(String.valueOf(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Follow toggle from the row's own follow label. type is "1" when the row's concern_id is 0
     * and "2" otherwise, and the label is updated in place from the id the server returns.
     */
    private void setFollow(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item, int pos, android.widget.TextView tv_concrn) {
        // A 4-digit value from Utils.genRandomNum, passed as the first argument of the request.
        String s = Utils.genRandomNum(4);
        String type = item.getConcern_id() == 0 ? "1" : "2";
        Map map = new HashMap<String, String>();
        map.put("version", "2.1.1");
        map.put("user_id", mView.getApp().getUser_2().id + "");
        map.put("concern_id", item.getConcern_id() + "");
        map.put("follow_user_id", item.getUser_id() + "");
        map.put("uniqueid", mView.getApp().getUser_2().uniqueid);
        map.put("type", type);
        // The signed value is computed from the same fields that are then passed to getFollow one
        // by one, so the map and the arguments must stay in step.
        String parameterMap = Utils.encryptionSign(map);
        SecuritySDK.getFollow(s, parameterMap, "2.1.1", item.getUser_id() + "", mView.getApp().getUser_2().id + "", mView.getApp().getUser_2().uniqueid, type, item.getConcern_id() + "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    Log.e("setFollow", string);
                    ConcernBean concernBean = new Gson().fromJson(string, ConcernBean.class);
                    int status = concernBean.getStatus();
                    if (status == 200) {
                        // Reads the row again by pos from the adapter at response time and stores
                        // the server's concern_id, which arrives as a string and is parsed to an
                        // int.
                        HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(pos);
                        Integer concern_id = Integer.parseInt(concernBean.getResult().getConcern_id());

                        listBeanXX.setConcern_id(concern_id);
                        // Returned id 0 means now unfollowed and shows "关注" in oldTextColor; any
                        // other id means followed and shows "已关注" in brows_number_color.
                        if (concern_id == 0) {
                            tv_concrn.setText("关注");
                            tv_concrn.setTextColor(mView.getContext().getResources().getColor(R.color.oldTextColor));
                        } else {
                            tv_concrn.setText("已关注");
                            tv_concrn.setTextColor(mView.getContext().getResources().getColor(R.color.brows_number_color));
                        }
                    }
                    // The server message is shown for every parsed response, success or not.
                    ToastUtils.showShort(concernBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Sends a like for the row's content, signed the same way as the private setFollow.
     */
    private void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item, int pos, ImageView iv_praise, android.widget.TextView tv_parise) {

        String s = Utils.genRandomNum(4);

        Map map = new HashMap<String, String>();
        map.put("version", "2.1.1");
        map.put("content_id", item.getContent_id() + "");
        map.put("user_id", mView.getApp().getUser_2().id + "");
        map.put("uniqueid", mView.getApp().getUser_2().uniqueid);
        String parameterMap = Utils.encryptionSign(map);
        SecuritySDK.getThumbsUp(s, "2.1.1", parameterMap, item.getContent_id() + "", mView.getApp().getUser_2().id + "", mView.getApp().getUser_2().uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    MessageBean concernBean = new Gson().fromJson(string, MessageBean.class);
                    int status = concernBean.getStatus();
                    // On 200 the icon switches to icon_thumbs_up and the displayed count goes up
                    // by one, e.g. "3" becomes "4"; nothing in this method lowers the count.
                    if (status == 200) {
                        iv_praise.setImageResource(R.drawable.icon_thumbs_up);
                        int i = Integer.valueOf(tv_parise.getText().toString()) + 1;
                        String s1 = String.valueOf(i);
                        tv_parise.setText(s1);
                    }
                    ToastUtils.showShort(concernBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Gathers the checked rows of the visible tab, sends their ids in one request, and on success
     * drops them from the local list backing the adapter.
     */
    private void setDelCollect() {
        // Both lists are reused between calls, so they are emptied before collecting the current
        // selection.
        removeList.clear();  //清空清除列表
        removePosition.clear();//清空清除位置列表
        // Tab 1 collects article ids and tab 2 collects content ids; for example, checked rows at
        // indexes 0 and 2 add both ids to removeList and 0 and 2 to removePosition.
        if (type == 1) {
            for (int i = 0; i < article.size(); i++) {
                int isChecked = article.get(i).getIsChecked();
                if (isChecked == 1) {
                    removeList.add(article.get(i).getId());
                    removePosition.add(i);
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < dynamic.size(); i++) {
                int isChecked = dynamic.get(i).getIsChecked();
                if (isChecked == 1) {
                    removeList.add(dynamic.get(i).getContent_id());
                    removePosition.add(i);
                }
            }
        }

        // Nothing checked means no request, only a toast.
        if (removeList.size() == 0) {
            ToastUtils.showShort("请选择后再删除");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(user.id));
            map.put("uniqueid", user.uniqueid);
            // type tells the server which kind of collection the ids belong to; the ids travel as
            // a separate argument to getDelCollect.
            map.put("type", String.valueOf(type));
            SecuritySDK.getDelCollect(Utils.getParameterMap(map), removeList).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String string = response.body().string();
                        Log.e("setDelCollect", string);
                        JSONObject jsonObject = new org.json.JSONObject(string);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");

                        // Only on 200 are rows with a matching id removed; because article and
                        // dynamic are the adapters' own lists, notifyDataSetChanged then redraws
                        // without them.
                        if (status == 200) {

                            if (type == 1) { //删除文章
                                for (int k = 0; k < removeList.size(); k++) {
                                    for (int i = 0; i < article.size(); i++) {
                                        if (article.get(i).getId() == removeList.get(k)) {
                                            article.remove(i);
                                        }
                                    }

                                }
                                selectedArticlesAdapter.notifyDataSetChanged();
                            } else if (type == 2) {
                                for (int k = 0; k < removeList.size(); k++) {
                                    for (int i = 0; i < dynamic.size(); i++) {
                                        if (dynamic.get(i).getContent_id() == removeList.get(k)) {
                                            dynamic.remove(i);
                                        }
                                    }
                                }
                                dynamicAdapter.notifyDataSetChanged();
                            }

                        }
                        // Shown for every parsed response, whatever the status.
                        ToastUtils.showShort(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only logs the call; the selection and edit mode stay as they were.
                    Log.e("CollectionAction", call.toString());
                }
            });
        }
    }

    /**
     * Fetches one page of the visible tab, using page and type as they are when the request is
     * sent; the callback reads type again when the response arrives.
     */
    private void getCollections() {

        Map map = new HashMap<String, String>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));
        SecuritySDK.getCollect(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    // Every response resets the check-all icon to the not-all state, even though
                    // isAllCheck1 is then taken from the server.
                    mView.getIvAllCheck().setImageResource(R.drawable.icon_check_cricle);
                    if (type == 1) {
                        CollectionArticleBean selectedArticles = new Gson().fromJson(result, CollectionArticleBean.class);

                        CollectionArticleBean.ResultBean resultBean = selectedArticles.getResult();
                        // host and link are refreshed on every page, and the sharing and detail
                        // links built later use the latest values.
                        host = resultBean.getHost();
                        link = resultBean.getLink();
                        isAllCheck1 = resultBean.getAllCheck();
                        selectedArticlesAdapter.setHostImage(host);
                        article = resultBean.getArticle();

                        // Ends the load-more spinner whether or not more pages exist.
                        srlLayout.finishLoadMore();

                        // pull_up 0 marks the last page: load-more is switched off and the no-more
                        // text shown.
                        if (resultBean.getPull_up() == 0) {
                            srlLayout.setEnableLoadMore(false);
                            mView.getTvNomore().setVisibility(View.VISIBLE);
                        }

                        //如果数据为空进行提示
                        if (article.size() == 0) {
                            if (page == 1) { //第一次有没数据
                                mView.getNoData().setVisibility(View.VISIBLE);
                                mView.getTvNomore().setVisibility(View.GONE);
                            } else {
                                mView.getNoData().setVisibility(View.GONE);
                                mView.getTvNomore().setVisibility(View.VISIBLE);
                            }
                            srlLayout.setEnableLoadMore(false);
                        }
                        // Page 1 replaces the rows and later pages append; reading getData back
                        // afterwards keeps this field pointing at the list the adapter displays.
                        if (page == 1) {
                            selectedArticlesAdapter.setNewData(article);
                        } else {
                            selectedArticlesAdapter.addData(article);
                        }
                        article = selectedArticlesAdapter.getData();

                    } else if (type == 2) {

                        CollectionDynamicBean collectionDynamicBean = new Gson().fromJson(result, CollectionDynamicBean.class);
                        CollectionDynamicBean.ResultBean resultBean = collectionDynamicBean.getResult();
                        host = resultBean.getHost();
                        link = resultBean.getLink();
                        isAllCheck1 = resultBean.getAllCheck();

                        // Hands host, link and this action, which implements DynamicCheckListener,
                        // to the adapter so dynamic rows can call back into onDynamicItemClicked
                        // and onHeadClicked.
                        dynamicAdapter.setHostImage(host, link, "", CollectionAction.this);
                        dynamic = resultBean.getDynamic();
                        srlLayout.finishLoadMore();


                        // Same last-page rule as the article branch.
                        if (resultBean.getPull_up() == 0) {
                            srlLayout.setEnableLoadMore(false);
                            mView.getTvNomore().setVisibility(View.VISIBLE);
                        }

                        //如果数据为空进行提示
                        if (dynamic.size() == 0) {
                            srlLayout.setEnableLoadMore(false);
                            if (page == 1) { //第一次有没数据
                                mView.getNoData().setVisibility(View.VISIBLE);
                                mView.getTvNomore().setVisibility(View.GONE);
                            } else {
                                mView.getNoData().setVisibility(View.GONE);
                                mView.getTvNomore().setVisibility(View.VISIBLE);
                            }
                        }

                        // Same replace-or-append rule as the article branch, followed by the same
                        // reassignment from getData.
                        if (page == 1) {
                            dynamicAdapter.setNewData(dynamic);
                        } else {
                            dynamicAdapter.addData(dynamic);
                        }
                        dynamic = dynamicAdapter.getData();
                    }

                    // Advanced after any response that parses without an exception, even an empty
                    // one, so the next load-more asks for the following page.
                    page++;


                } catch (Exception e) {
                    // Parse errors end here; page is not advanced and the load-more spinner is not
                    // finished.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Refreshes the dynamic row whose detail screen was opened by onDynamicItemClicked, using the
     * counts sent back from it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with result code 200 is handled; the 101 used by onHeadClicked is
        // ignored here.
        if (resultCode == 200 && requestCode == 100) {

            ThumbsCommentForwardNumber meyThumbsCommentForwardNumber = (ThumbsCommentForwardNumber) data.getSerializableExtra("result");

            // position was saved before the detail screen opened; if the list has changed
            // meanwhile, this points at whatever row now holds that index.
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(position);

            // Utils.refreshConcernView copies the returned counts into the row bean, then only
            // that row is redrawn.
            Utils.refreshConcernView(listBeanXX, meyThumbsCommentForwardNumber);
            dynamicAdapter.notifyItemChanged(position);
        }

    }

    /**
     * Remembers the row first so onActivityResult can find it, then opens the dynamic detail route
     * with the int content id and request code 100.
     */
    @Override
    public void onDynamicItemClicked(int position, int content_id) {
        this.position = position;
        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", content_id);
        mView.getBaseActivity().startActivityForResult(intent, 100);

    }

    /**
     * 头像点击
     */
    @Override
    public void onHeadClicked(int user_id,String user_name){
        // Opens the user info route with the name in param under request code 101, which
        // onActivityResult does not act on.
        Intent intent= Routers.resolve(mView.getContext(), "SecurityGuard://security/minecircleinfo");
        intent.putExtra("param",user_name);
        mView.getBaseActivity().startActivityForResult(intent,101);
    }
}
