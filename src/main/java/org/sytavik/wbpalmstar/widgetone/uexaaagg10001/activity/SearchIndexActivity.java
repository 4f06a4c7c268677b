/*
 * Drives a search screen: the user types a query, sees keyword suggestions, recent history and hot
 * terms, and on submit gets results grouped into users, articles and dynamic posts shown in an
 * end-side drawer. Network work goes through the SearchIndexAction held in mAction, and the public
 * refresh and set methods here are the points where results are put on screen. onCreate's body
 * reads the bound view fields right after super.onCreate and creates every adapter, so all later
 * callbacks assume it has finished. Search history lives in HistoryList, loaded from SPSaveData
 * under the key history at start and written back comma-joined in finish. Report state
 * (report_type, reportRemark) and the host and link of the latest result are fields shared across
 * dialogs, adapters and click handlers.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SearchIndexAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SearchIndexBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SearchResultBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

public class SearchIndexActivity extends BaseActivity<SearchIndexAction> implements DynamicCheckListener {
    ImageView ivSearch;
    EditText etTagName;
    android.widget.TextView tvNoUser, tvNoArticle, tvNoRecord;
    LinearLayout llMoudleUser, llMouleSearch, llMouldDynamic;
    TextView tvUserMore, tvArticleMore, tvRecordMore;
    RecyclerView rvUser, rvArticle, rvRecord;
    DrawerLayout dlSearchIndex;
    RecyclerView rvKeyWorld;
    View llHistorySearch;
    RecyclerView rvHistoryList, rvHotList;
    /**
     * Both the history list and the hot list use HistoryHotKeyAdapter; the type set on each
     * instance picks how its rows are drawn in convert.
     */
    private HistoryHotKeyAdapter historyAdapter, hotKeyAdapter;
    private KeyWordsAdapter keyWordsAdapter;
    private ArticleSearchAdapter articleSearchAdapter;
    private DynamicAdapter dynamicAdapter;
    private UserAdapter userAdapter;
    /**
     * Recent search terms, newest first, capped at five by addHistory; onCreate replaces it with
     * the stored list when one exists, and finish serializes it back.
     */
    List<String> HistoryList = new ArrayList<>();
    ImageView ivClearInput;
    View sVEmpty;
    /**
     * Kept in fields so the click listeners built inside each dialog's body can dismiss the dialog
     * that contains them.
     */
    private DialogFragment dialogFragment, dialogFragment2, reportDialog, reportInputDialog;
    DialogFragment dialogFragment1;
    RecyclerView rvRecommend;
    /**
     * Index of the row last opened from the user list or the dynamic feed; onActivityResult uses
     * it to find the row to update or remove, so it must be set before startActivityForResult is
     * called.
     */
    private int mPosition;
    /**
     * Request codes that tell onActivityResult which screen has returned.
     */
    private final int USERINFO = 100;
    private final int DYNAMICDETAILS = 101;
    private ReportAdapter reportAdapter;
    /**
     * Report category passed to sendReport; reset to 1 each time the report option is chosen in
     * setReportDialog.
     */
    private String report_type = "1";
    /**
     * Optional free-text reason collected by setInputDialog; an empty value means no reason has
     * been entered, which the input dialog's cancel handler checks.
     */
    private String reportRemark;
    /**
     * Image host prefix and share-link template from the latest search result, set in
     * refreshSearchView; adapters prepend host to relative image paths and the dynamic share click
     * fills the template.
     */
    private String host, link;
    @Override
    public SearchIndexAction getAction() {
        return new SearchIndexAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_index;
    }

    /**
     * Type codes matched by HistoryHotKeyAdapter.convert: 0 draws history rows with a delete icon,
     * 1 draws hot rows without one.
     */
    private int historyType = 0;
    private int hotType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking the drawer closed stops the user from swiping the results panel open;
        // refreshSearchView opens it programmatically, which the lock still allows, and clearing
        // the input closes it again.
        dlSearchIndex.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Read here but applied only after both history and hot adapters are set up further down.
        String history = SPSaveData.getString(getContext(),"history");
        rvHistoryList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        historyAdapter = new HistoryHotKeyAdapter(R.layout.history_hot_item);
        historyAdapter.setType(historyType);
        rvHistoryList.setAdapter(historyAdapter);

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                android.widget.TextView tv_history  = (android.widget.TextView)view.findViewById(R.id.tv_history);
                // Only tv_history and, for history rows, iv_detele are registered as child clicks
                // in convert, so these are the only ids that reach this switch.
                switch (view.getId()){
                    case R.id.tv_history:
                        String item = tv_history.getText().toString();
                        if (!TextUtils.isEmpty(item)){
                            // Setting the text also fires the TextWatcher below, which requests
                            // keyword suggestions; the cursor moves to the end so further typing
                            // appends. A tapped history term is searched without going through
                            // addHistory, so its place in the list does not change.
                            etTagName.setText(item);
                            etTagName.setSelection(item.length());
                            mAction.SearchIndex(item);
                        }

                        break;
                    case R.id.iv_detele:
                        // The section is hidden once HistoryList reports no entries, and shown
                        // otherwise.
                        historyAdapter.remove(position);
                        if (HistoryList.size()==0){
                            llHistorySearch.setVisibility(View.GONE);
                        }else{
                            llHistorySearch.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });

        rvHotList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        hotKeyAdapter = new HistoryHotKeyAdapter(R.layout.history_hot_item);
        hotKeyAdapter.setType(hotType);
        rvHotList.setAdapter(hotKeyAdapter);

        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // The same adapter instance also backs rvRecommend, so the recommend list and the hot list
        // always show the same terms with the same click handling.
        rvRecommend.setAdapter(hotKeyAdapter);

        // Hot and recommend rows behave like history taps but have no delete control, because type
        // 1 hides it and registers no click for it.
        hotKeyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                android.widget.TextView tv_history  = (android.widget.TextView)view.findViewById(R.id.tv_history);
                switch (view.getId()){
                    case R.id.tv_history:
                        String item = tv_history.getText().toString();
                        if (!TextUtils.isEmpty(item)){
                            etTagName.setText(item);
                            etTagName.setSelection(item.length());
                            mAction.SearchIndex(item);
                        }

                        break;
                }
                return false;
            }
        });

        // setLatelyDate is given the stored string and the history section view; a non-null result
        // becomes HistoryList, otherwise the empty list from the field initializer stays.
        if (Utils.setLatelyDate(history,llHistorySearch)!=null){
            HistoryList = Utils.setLatelyDate(history,llHistorySearch);
            historyAdapter.setNewData(HistoryList);
        }

        etTagName.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. An empty field shows a toast and
                // returns false, leaving the event unhandled, while a non-empty query is recorded
                // in history and searched, and true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String itemInfo = etTagName.getText().toString();
                    if (TextUtils.isEmpty(itemInfo)){
                        Toast.makeText(getContext(),getString(R.string.is_empty_search),Toast.LENGTH_SHORT).show();
                        return false;
                    }else {
                        addHistory(itemInfo);
                        mAction.SearchIndex(itemInfo);
                        return true;
                    }


                }
                return false;
            }
        });
        etTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including the setText calls made by history taps and the clear
            // button. Empty text hides the clear button and the suggestion list and closes the
            // results drawer, returning to the history view; any other text shows the clear button
            // and requests suggestions for the whole current string.
            @Override
            public void afterTextChanged(Editable s) {
//                和服务器交互
                String itemInfo = s.toString();
                if (TextUtils.isEmpty(itemInfo)){
                    ivClearInput.setVisibility(View.GONE);
                    rvKeyWorld.setVisibility(View.GONE);
                    dlSearchIndex.closeDrawer(Gravity.END);
                }else{
                    ivClearInput.setVisibility(View.VISIBLE);
                    mAction.SearchKeyWorld(itemInfo);
                }
            }
        });

        dlSearchIndex.setDrawerListener(new DrawerLayout.DrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        userAdapter = new UserAdapter(R.layout.fans_list_layout);
        rvUser.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rvUser.setAdapter(userAdapter);
        // Both clickable children of a user row come through here; mPosition is stored first so a
        // later result from the profile screen updates this row.
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultBean.ResultBean.DataBean.UserBean.ListBean item = (SearchResultBean.ResultBean.DataBean.UserBean.ListBean)adapter.getData().get(position);
                android.widget.TextView tv_concern = (android.widget.TextView) view.findViewById(R.id.tv_acttion);
                mPosition = position;
                switch (view.getId()){
                    case R.id.tv_acttion:
                        // is_concern 0 means the user is not yet followed, so the request goes out
                        // at once; any other value asks for confirmation before unfollowing.
                        if (item.getIs_concern() == 0){
                            //点击关注
                            mAction.setFollow(item,position);
                        }else {
                            //取消关注
                            setCancleConcernDialog(item,position);
                        }
                        break;
                    case R.id.user_header:
                        // Opens the profile screen for a result, passing the user id as a string
                        // under param; onActivityResult with USERINFO then copies the returned
                        // follow state into this row.
                        Intent intent  = Routers.resolve(getContext(),"SecurityGuard://security/minecircleinfo");
                        intent.putExtra("param",""+item.getUser_id());
                        startActivityForResult(intent,USERINFO);
                        break;
                }
                return false;
            }
        });

        articleSearchAdapter = new ArticleSearchAdapter(R.layout.article_search_item);
        rvArticle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rvArticle.setAdapter(articleSearchAdapter);
        articleSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               SearchResultBean.ResultBean.DataBean.ArticleBean.ListBeanXX item =  (SearchResultBean.ResultBean.DataBean.ArticleBean.ListBeanXX)adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.ll_article:
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/articledetails");
                        // This route reads the article id as a string under the key PARAM, unlike
                        // the lowercase param used by the other routes here.
                        intent.putExtra("PARAM",String.valueOf(item.getId()));
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });

        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rvRecord.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 // final because the share callbacks below capture it.
                 final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item  = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX)adapter.getData().get(position);
                // Share link: the {content_id} placeholder in link is replaced by the post's id,
                // e.g. a template ending in /{content_id} with id 42 yields a link ending in /42.
                // link is set by refreshSearchView, so this handler relies on a search having
                // filled the list.
                String router = link.replace("{content_id}",""+item.getContent_id());
                Intent intent  = new Intent(getContext(),SPCommonWebActivity.class);
                switch (view.getId()){
                    case R.id.ll_praise:
                        ImageView iv_praise  = (ImageView) view.findViewById(R.id.iv_praise);
                        android.widget.TextView tv_praise = (android.widget.TextView)view.findViewById(R.id.tv_praise);
                        // The action is handed the row's praise icon and count views along with
                        // the item and its position.
                        mAction.setThumbsUp(item,position,iv_praise,tv_praise);
                        break;
                    case R.id.tv_concern:
                        //关注
                        View innerView =  view.findViewById(R.id.tv_concern);
                        // User id and concern id go as strings, plus the raw concern id and the
                        // follow view found in the row, which is the kind of view
                        // setFollowDynamicView hides after a successful follow.
                        mAction.setFollow(""+item.getUser_id(),""+item.getConcern_id(),position,item.getConcern_id(),innerView);
                        break;
                    case R.id.ll_forwarding_num:
                       final android.widget.TextView tv_forward_number =  (android.widget.TextView)view.findViewById(R.id.tv_forwarding_number);
                        // The launcher icon is looked up by name at runtime; it is used as the
                        // share thumbnail only when the post has no images, otherwise the first
                        // image, prefixed with host, is shared.
                        int identifier = getResources()
                                .getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), identifier);
                        if (item.getImage_list()!=null&&item.getImage_list().size()>0){
                            String img = host+item.getImage_list().get(0);
                            // When ShareUtils invokes this callback, the action is asked to bump
                            // the forward count shown in tv_forward_number.
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), item.getContent_info(), router, img,new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    //添加转发数
                                    mAction.addForWardNUmber(item.getContent_id(),tv_forward_number);
                                }
                            });
                        }else{
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), item.getContent_info(), router, bmp, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    //添加转发数
                                    mAction.addForWardNUmber(item.getContent_id(),tv_forward_number);
                                }
                            });
                        }

                        break;
                    case R.id.iv_point:
                        // The concern option is allowed unless concern_status is -1. The value goes
                        // into setReportDialog's isShowConcern.
                        boolean isShowConcern = item.getConcern_status()==-1?false:true;
                        // The concern id is passed as concern, where 0 selects the follow label in
                        // the action sheet.
                        setReportDialog(item.getUser_id(),-1,position,isShowConcern,item.getContent_id(),item.getConcern_id());
                        break;
                }
                return false;
            }
        });

        // Suggestions reuse the history row layout; KeyWordsAdapter only changes the icons.
        keyWordsAdapter = new KeyWordsAdapter(R.layout.history_hot_item);
        rvKeyWorld.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rvKeyWorld.setAdapter(keyWordsAdapter);
        keyWordsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tv_history:
                        // A suggestion is searched directly and the suggestion list hidden; the
                        // input text is left as typed and the term is not added to history.
                        mAction.SearchIndex(item);
                        rvKeyWorld.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        // Created once and reused by every report dialog; setReportConfig swaps in fresh reason
        // beans each time.
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportConfigBean.ResultBean.ConfigBean item = (ReportConfigBean.ResultBean.ConfigBean)adapter.getData().get(position);
                ImageView iv_select  = (ImageView)view.findViewById(R.id.iv_select);
                switch (view.getId()){
                    case R.id.ll_report_config:
                        // Toggles is_select between 0 and 1 on the bean itself, which the confirm
                        // button later scans; selecting an item flagged is_input 1 also opens the
                        // reason input dialog.
                        if(item.getIs_select()== 0){
                            item.setIs_select(1);
                            iv_select.setImageResource(R.drawable.icon_y_report_item);
                            if (item.getIs_input()==1){
                                //弹出输入框
                                setInputDialog(position,iv_select);
                            }
                        }else{
                            item.setIs_select(0);
                            iv_select.setImageResource(R.drawable.icon_report_item);
                        }
                        break;
                }
                return false;
            }
        });

    }
    //取消关注确认框
    private void setCancleConcernDialog(final SearchResultBean.ResultBean.DataBean.UserBean.ListBean item, final int position) {
        // Confirming sends the same setFollow request a follow tap sends; setFollowView then sees
        // is_concern 1 and flips it to 0 with concern id 0. Either button dismisses through the
        // dialogFragment1 field.
        dialogFragment1 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        View vi_attention = view.findViewById(R.id.tv_attention);
                        vi_attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               mAction.setFollow(item,position);
                                dialogFragment1.dismiss();
                            }
                        });
                        View tv_cancle = view.findViewById(R.id.tv_cancle);
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogFragment1.dismiss();
                            }
                        });

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(1f)
               .create();
        dialogFragment1.show(getSupportFragmentManager(), "1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 is handled, so a screen that closes with any other code changes
        // nothing here.
        if(resultCode==200) {
            switch (requestCode) {
                case DYNAMICDETAILS:
                    // The detail screen returns true under param when the post was deleted, and
                    // the row at mPosition is then removed.
                    boolean isdeteleFlag = data.getBooleanExtra("param", false);
                    if (isdeteleFlag) {
                        dynamicAdapter.remove(mPosition);
                    }
                    break;
                case USERINFO:
                    // The profile screen returns its user info under param; its follow flag and
                    // concern id overwrite the row at mPosition, and notifyItemChanged redraws it,
                    // showing or hiding the follow button.
                    MineInfoBean.ResultBean.UserInfoBean itemInfo = (MineInfoBean.ResultBean.UserInfoBean) data.getSerializableExtra("param");
                    SearchResultBean.ResultBean.DataBean.UserBean.ListBean itemdata = (SearchResultBean.ResultBean.DataBean.UserBean.ListBean) userAdapter.getData().get(mPosition);
                    itemdata.setIs_concern(itemInfo.getConcern());
                    itemdata.setConcern_id(itemInfo.getConcern_id());
                    userAdapter.notifyItemChanged(mPosition);
                    break;
            }
        }

    }

    /**
     * Bottom action sheet for a dynamic post. Delete and its divider appear only when user_id
     * matches the signed-in user from getApp().getUser_2(); the follow label is picked from
     * concern, with 0 meaning not yet followed.
     */
    private void setReportDialog(final int user_id, final int flag, final int position, final boolean isShowConcern, final int content_id, final int concern) {
        dialogFragment2 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        View tv_delete = view.findViewById(R.id.tv_delete);
                        View line1 = view.findViewById(R.id.line);
                        View line2 = view.findViewById(R.id.line2);
                        android.widget.TextView tv_concern = (android.widget.TextView) view.findViewById(R.id.tv_concern);
                        if (concern == 0) {
                            //关注
                            tv_concern.setText(getResources().getString(R.string.education_attention));
                        } else {
                            tv_concern.setText(getResources().getString(R.string.del_attention));
                        }
                        if (user_id == getApp().getUser_2().id) {
                            tv_delete.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);

                        } else {
                            tv_delete.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }
                        if (isShowConcern) {
                            line2.setVisibility(View.GONE);
                            tv_concern.setVisibility(View.GONE);
                        } else {
                            line2.setVisibility(View.GONE);
                            tv_concern.setVisibility(View.GONE);
                        }
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The content id goes as a string together with the row position,
                                // the same position removeDynamic takes to drop the row.
                                mAction.deteleDynamic("" + content_id, position);
                                dialogFragment2.dismiss();
                            }
                        });
                        View tv_report = view.findViewById(R.id.tv_report);
                        tv_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the remark and resetting report_type before fetching
                                // the reason list keeps text from an earlier report out of this
                                // one.
                                reportRemark = "";
                                report_type = "1";
                                mAction.getReportConfig(content_id, user_id);
                                dialogFragment2.dismiss();
                            }
                        });
                        tv_concern.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        View imageView = view.findViewById(R.id.cancle_report);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogFragment2.dismiss();
                            }
                        });
                    }
                })
                .setWidth(1f)
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogFragment2.show(getSupportFragmentManager(), "");
    }

    //输入理由的框
    private void  setInputDialog(final int position,final ImageView iv_select) {

        // The title text size is raised to 50, and the input starts with any earlier remark and
        // opens the keyboard by itself.
        reportInputDialog = new CircleDialog.Builder(this).configTitle(new ConfigTitle() {
            @Override
            public void onConfig(TitleParams params) {
                params.textSize = 50;
            }
        }).setInputText(reportRemark,"请输入举报理由")
                .autoInputShowKeyboard()
                .setInputManualClose(false)
                .setTitle("举报理由")
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String text, View v) {
                        // Empty input only shows a warning and keeps the previous reportRemark.
                        if (TextUtils.isEmpty(text)){
                            Toast.makeText(getContext(),"请输入举报理由",Toast.LENGTH_SHORT).show();
                        }else{
                            reportRemark = text;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // If no remark has been saved, cancelling undoes the selection that opened
                        // this dialog on both the bean and the icon, so an item that needs a
                        // reason does not stay checked without one.
                        if (!TextUtils.isEmpty(reportRemark)){
                        }else{
                            //取消重新设置选中状态
                            ReportConfigBean.ResultBean.ConfigBean item  = (ReportConfigBean.ResultBean.ConfigBean) reportAdapter.getData().get(position);
                            item.setIs_select(0);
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
        reportInputDialog.show(getSupportFragmentManager(), "");


    }



    @Override
    public void finish() {
        // super.finish runs first; the history is then joined with commas in list order, e.g.
        // [tea, cake] becomes tea,cake, and an empty list stores an empty string.
        super.finish();
        String history = "";
        for (int i = 0; i < HistoryList.size(); i++) {
            if (i==0){
                history = HistoryList.get(i);
            }else{
                history = history+","+HistoryList.get(i);
            }
        }
        SPSaveData.putValue(getContext(),"history",history);
    }

    /**
     * Public entry that drops a dynamic row by position from the feed adapter.
     */
    public void removeDynamic(int position){
        dynamicAdapter.remove(position);
    }

    /**
     * Drops any entry equal to the new term, then puts the term at the front, discarding the
     * oldest once five are held. E.g. [a,b,c,d,e] plus f: size is 5, so e goes and the list
     * becomes [f,a,b,c,d]; [a,b,c] plus b becomes [b,a,c].
     */
    private void addHistory(String itemInfo) {
        for (int i = 0; i <HistoryList.size() ; i++) {
            String item = HistoryList.get(i);
            if (item.equals(itemInfo)){
                HistoryList.remove(i);
            }
        }
        if (HistoryList.size()<5){
            HistoryList.add(0,itemInfo);
        }else{
            HistoryList.remove(HistoryList.size()-1);
            HistoryList.add(0,itemInfo);
        }
        // The adapter gets the list again and the section is shown, because the term just added
        // means it is non-empty.
        historyAdapter.setNewData(HistoryList);
        llHistorySearch.setVisibility(View.VISIBLE);
    }

    /**
     * Titles of the returned items become the shared hot/recommend list; an empty result leaves
     * the previous list on screen.
     */
    public void refreshView(SearchIndexBean.ResultBean result){
        List<SearchIndexBean.ResultBean.DataBean> dataBeans = result.getData();
        List<String> recommendList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            recommendList.add(dataBeans.get(i).getTitle());
        }
        if (dataBeans!=null&&dataBeans.size()>0){
            hotKeyAdapter.setNewData(recommendList);
        }
    }


    /**
     * Nothing is shown unless status is 200. The dialog is not cancelable, so it closes only
     * through the close icon or a successful submit; commentId and user_id are captured for
     * sendReport.
     */
    public void setReportConfig(final ReportConfigBean result, final int commentId, final int user_id) {
        if (result.getStatus() == 200) {
            List<ReportConfigBean.ResultBean.ConfigBean> configBeans = result.getResult().getConfig();
            reportDialog = new CircleDialog.Builder(this)
                    .setWidth(0.8f)
                    .setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(View view) {
                            View imageView = view.findViewById(R.id.iv_close_dialog);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                }
                            });
                            View btnOk = view.findViewById(R.id.btn_ok);
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // keyCode concatenates the keys of selected items, each
                                    // preceded by a comma, e.g. keys 2 and 5 selected give ,2,5;
                                    // with nothing selected it stays empty, which only shows a
                                    // toast and keeps the dialog open.
                                    String keyCode = "";
                                    List<ReportConfigBean.ResultBean.ConfigBean> configBeans = reportAdapter.getData();
                                    for (int i = 0; i < configBeans.size(); i++) {
                                        ReportConfigBean.ResultBean.ConfigBean item = configBeans.get(i);
                                        if (item.getIs_select() == 1) {
                                            keyCode = keyCode + "," + item.getKey();
                                        }
                                    }
                                    if (TextUtils.isEmpty(keyCode)) {
                                        Toast.makeText(getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                    } else {
                                        //发送举报
                                        mAction.sendReport(report_type, String.valueOf(commentId), String.valueOf(user_id), keyCode, reportRemark);
                                        reportDialog.dismiss();
                                    }
                                }
                            });
                            RecyclerView rvReportItem = (RecyclerView) view.findViewById(R.id.rv_report_item);
                            rvReportItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            // Fresh config beans replace the adapter data every time the dialog
                            // body is built, so selections from an earlier report do not carry
                            // over.
                            reportAdapter.setNewData(result.getResult().getConfig());
                            rvReportItem.setAdapter(reportAdapter);
                        }
                    })
                    .setCancelable(false)
                    .create();
            reportDialog.show(getSupportFragmentManager(), "");
        }

    }

    public void refreshSearchView(SearchResultBean.ResultBean resultBean) {
        // Opens the results drawer and hides suggestions. host and link are stored before the
        // sections are filled because adapter binding and the share click read them. Each section
        // hides itself when its list is empty, and the empty view appears only when all three are
        // empty.
        dlSearchIndex.openDrawer(Gravity.END);
        rvKeyWorld.setVisibility(View.GONE);
        host = resultBean.getHost();
        link = resultBean.getData().getDynamic().getLink();
        SearchResultBean.ResultBean.DataBean data = resultBean.getData();
        setSearchUser(data.getUser());
        setSearchArticle(data.getArticle());
        dynamicAdapter.setHostImage(resultBean.getHost(),"","",this);
        setSearchDynamic(data.getDynamic());
        if (data.getUser().getList().size() == 0 && data.getDynamic().getList().size() == 0 && data.getArticle().getList().size() == 0) {
            sVEmpty.setVisibility(View.VISIBLE);
        } else {
            sVEmpty.setVisibility(View.GONE);
        }

    }
    private void setSearchDynamic(SearchResultBean.ResultBean.DataBean.DynamicBean dynamic) {
        if (dynamic.getList().size() == 0) {
            llMouldDynamic.setVisibility(View.GONE);
        } else {
            llMouldDynamic.setVisibility(View.VISIBLE);
            //动态数据设置
            dynamicAdapter.setDynamicKey(etTagName.getText().toString());
            dynamicAdapter.setNewData(dynamic.getList());
        }
    }
    private void setSearchArticle(SearchResultBean.ResultBean.DataBean.ArticleBean article) {
        if (article.getList().size() == 0) {
            llMouleSearch.setVisibility(View.GONE);
        } else {
            llMouleSearch.setVisibility(View.VISIBLE);
            articleSearchAdapter.setNewData(article.getList());
        }
    }

    private void setSearchUser(SearchResultBean.ResultBean.DataBean.UserBean user) {
        if (user.getList().size() == 0) {
            llMoudleUser.setVisibility(View.GONE);
        } else {
            llMoudleUser.setVisibility(View.VISIBLE);
            userAdapter.setNewData(user.getList());
        }
    }

    /**
     * Rebuilds a flow layout with one rounded text button per title; each button's tag holds its
     * index, and tapping one searches its text without touching history.
     */
    private void InitChildrenCircle(final List<SearchIndexBean.ResultBean.DataBean> btnlist, XCFlowLayout recommandFl) {
        recommandFl.removeAllViews();
        recommandFl.setAttr(20, 10, 20, 20);
        for (int i = 0; i < btnlist.size(); i++) {
            android.widget.TextView btn = new android.widget.TextView(getContext());
            btn.setTag(i);
            btn.setText(btnlist.get(i).getTitle());
            btn.setBackgroundResource(R.drawable.grey_circle_bg);
            btn.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.text_color333, getContext().getTheme()));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = ((android.widget.TextView) v).getText().toString();
                    mAction.SearchIndex(item);
                }
            });
            recommandFl.addView(btn);
        }
    }

    /**
     * Target of the debounced listeners the ViewBinder attaches. Clearing the input fires the
     * TextWatcher, which closes the drawer and hides suggestions; cancel goes through finish,
     * which also saves history.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_clear_input:
                etTagName.setText("");
                break;
            case R.id.tv_cancel:
               finish();
                break;
            case R.id.clear_history:
                showDeteleHistory();
                break;

        }
    }

    /**
     * Confirming empties HistoryList and hides the history section; both buttons dismiss through
     * the dialogFragment field.
     */
    private void showDeteleHistory() {
        dialogFragment = new CircleDialog.Builder(this)
                .setText("是否清除历史")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HistoryList.clear();
                        llHistorySearch.setVisibility(View.GONE);
                        dialogFragment.dismiss();
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFragment.dismiss();
                    }
                })
                .create();
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Flips the row's follow state based on its value before the request: 0 becomes 1 and takes
     * the concern id from the response, anything else becomes 0 with concern id 0. E.g. is_concern
     * 1, concern_id 17 ends as 0 and 0.
     */
    public void setFollowView(FollowBean result, int position) {
        SearchResultBean.ResultBean.DataBean.UserBean.ListBean item  = (SearchResultBean.ResultBean.DataBean.UserBean.ListBean) userAdapter.getData().get(position);
        if (item.getIs_concern()==0){
            //关注成功
            item.setIs_concern(item.getIs_concern()==0?1:0);
            item.setConcern_id(result.getResult().getConcern_id());
            userAdapter.notifyItemChanged(position);
        }else{
            //取消关注
            item.setIs_concern(item.getIs_concern()==0?1:0);
            item.setConcern_id(0);
            userAdapter.notifyItemChanged(position);
        }
    }


    /**
     * The post is updated only on status 200, chosen by its isChecked flag: 0 stores the new
     * concern id, sets concern_status 1 and hides the given follow view, while 1 clears both
     * values. The server message is shown as a toast in every case.
     */
    public void setFollowDynamicView(FollowBean dynamicInfo, int position, View view) {
        if(dynamicInfo.getStatus()== 200){
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item =  (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX)dynamicAdapter.getData().get(position);
            if (item.getIsChecked()==0){
                //关注成功后直接刷新对应的item或者已关注的状态
                item.setConcern_id(dynamicInfo.getResult().getConcern_id());
                item.setConcern_status(1);
                view.setVisibility(View.GONE);
            }else if (item.getIsChecked()==1){
                //取消关注
                item.setConcern_id(0);
                item.setConcern_status(0);
            }
        }
        Toast.makeText(getContext(),dynamicInfo.getMsg(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Null and empty lists both hide the suggestion list; otherwise it is shown with the new
     * terms.
     */
    public void refreshSearchKeyList(List<String> resultDataList) {
        if (resultDataList==null||resultDataList.size()==0){
            rvKeyWorld.setVisibility(View.GONE);
        }else{
            rvKeyWorld.setVisibility(View.VISIBLE);
            keyWordsAdapter.setNewData(resultDataList);
        }

    }

    /**
     * Rows draw differently by type, which must be set before the list binds; a type other than 0
     * or 1 leaves the row text unset.
     */
    public class HistoryHotKeyAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public HistoryHotKeyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_icon = (ImageView)helper.getView(R.id.iv_history_hot);

            // Registering the text as a child click is what makes onItemChildClick fire for
            // tv_history, for both types.
            helper.addOnClickListener(R.id.tv_history);
            switch (type){
                case 0:
                    //历史
                    helper.setText(R.id.tv_history,item);
                    helper.getView(R.id.iv_detele).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.iv_detele);
                    iv_icon.setImageResource(R.drawable.icon_history_clock);
                    break;
                case 1:
                    //热门
                    helper.setText(R.id.tv_history,item);
                    helper.getView(R.id.iv_detele).setVisibility(View.GONE);
                    iv_icon.setImageResource(R.drawable.icon_hot);
                    break;

            }
        }
    }

    /**
     * Reuses the history row layout: the delete slot stays visible but shows a jump icon and gets
     * no click, so only the text reacts.
     */
    public class KeyWordsAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public KeyWordsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_icon = (ImageView)helper.getView(R.id.iv_history_hot);
            ImageView iv_detele = (ImageView)helper.getView(R.id.iv_detele);
            helper.setText(R.id.tv_history,item);
            helper.getView(R.id.iv_detele).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_history);
            iv_icon.setImageResource(R.drawable.icon_search_small);
            iv_detele.setImageResource(R.drawable.icon_jump);
        }
    }

    public class ArticleSearchAdapter extends BaseQuickAdapter<SearchResultBean.ResultBean.DataBean.ArticleBean.ListBeanXX, BaseViewHolder> {


        public ArticleSearchAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, SearchResultBean.ResultBean.DataBean.ArticleBean.ListBeanXX item) {

            // Each text goes through Utils.matcherSearchTitle with a color and the input's current
            // text at bind time, so rows bound after the user edits the field use the new text
            // rather than the searched term.
            helper.setText(R.id.tv_title,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getTitle(),etTagName.getText().toString()))
                    .setText(R.id.tv_user_name,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getUser_name(),etTagName.getText().toString()))
                    .setText(R.id.tv_create_time,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getCreate_time(),etTagName.getText().toString()))
                    .setText(R.id.tv_content_info,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getContent_info(),etTagName.getText().toString()));
            ImageView iv_image  = (ImageView)helper.getView(R.id.iv_image);
            if (!TextUtils.isEmpty(item.getImage())){
                iv_image.setVisibility(View.VISIBLE);
                // The image path is relative and prefixed with host from the last result; a center
                // crop is followed by rounded corners, and the error drawable covers failed loads.
                Glide.with(mContext).load(host + item.getImage())
                        .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 5))
                        .error(R.drawable.loading_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_image);
            }else{
                iv_image.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.ll_article);
        }
    }

    /**
     * Like the article rows, texts are matched against the current input; the title view is hidden
     * when the title is empty.
     */
    public class  DynamicSearchAdapter extends BaseQuickAdapter<SearchResultBean.ResultBean.DataBean.DynamicBean.ListBeanX, BaseViewHolder> {
        public DynamicSearchAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, SearchResultBean.ResultBean.DataBean.DynamicBean.ListBeanX item) {
            helper.setText(R.id.tv_content_info,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getContent_info(),etTagName.getText().toString()))
                    .setText(R.id.tv_user_name,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getUser_name(),etTagName.getText().toString()))
                    .setText(R.id.tv_ctime,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getCtime(),etTagName.getText().toString()));
            android.widget.TextView dynamicTitle = (android.widget.TextView)helper.getView(R.id.dynamic_title);
            if (TextUtils.isEmpty(item.getTitle())){
                dynamicTitle.setVisibility(View.GONE);
            }else{
                dynamicTitle.setVisibility(View.VISIBLE);
                dynamicTitle.setText(Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getTitle(),etTagName.getText().toString()));
            }
            RecyclerView rvImageList = (RecyclerView) helper.getView(R.id.rv_image_list);
            if (item.getImages() == null || item.getImages().size() == 0) {
                rvImageList.setVisibility(View.GONE);
            } else {
                rvImageList.setVisibility(View.VISIBLE);
                // A new layout manager and ImageAdapter are created on every bind, so a recycled
                // row never keeps a previous row's images.
                rvImageList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                ImageAdapter adapter = new ImageAdapter(R.layout.image_item);
                rvImageList.setAdapter(adapter);
                adapter.setNewData(item.getImages());
            }
            helper.addOnClickListener(R.id.ll_dynamic);
        }
    }

    public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
            // Each entry is a relative path joined to host from the latest search result before
            // loading.
            Glide.with(mContext).load(host+item)
                    .transform(new CenterCrop(mContext))
                    .error(R.drawable.loading_bg)
                    .into(iv_image);
        }
    }

    public class UserAdapter extends BaseQuickAdapter<SearchResultBean.ResultBean.DataBean.UserBean.ListBean,BaseViewHolder> {

        public UserAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchResultBean.ResultBean.DataBean.UserBean.ListBean item) {
            ImageView iv_head_icon = (ImageView)helper.getView(R.id.user_header);
            // Avatars are cropped to a circle, with a default head image when the load fails.
            Glide.with(mContext).load(host + item.getHead_pic())
                    .transform(new GlideCircleTransform(getContext()))
                    .error(R.drawable.ic_old_head_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_head_icon);
            helper.setText(R.id.tv_nick, Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getUser_name(),etTagName.getText().toString()))
            .setText(R.id.tv_time,Utils.matcherSearchTitle(getContext(),R.color.new_title_tip_color,item.getDescr(),etTagName.getText().toString()));
            setComcernBg(helper.getView(R.id.tv_acttion),item.getIs_concern());
            helper.addOnClickListener(R.id.tv_acttion)
                    .addOnClickListener(R.id.user_header);

        }

        /**
         * The follow button is visible only when is_concern is 0, so followed users show no button
         * in this row.
         */
        private void setComcernBg(View view,int is_concern) {
            if (is_concern==0){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDynamicItemClicked(int position, int item) {
        // Stores the position so a deletion reported back under DYNAMICDETAILS removes the right
        // row, then opens the post detail with the item id under param.
        mPosition = position;
        Intent intent = Routers.resolve(getContext(),"SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param",item);
        startActivityForResult(intent,DYNAMICDETAILS);
    }

    @Override
    public void onHeadClicked(int user_id, String user_ids) {
        // Opens the profile screen with the string user id under param; its result is read under
        // the DYNAMICDETAILS request code.
        Intent intent = Routers.resolve(getContext(),"SecurityGuard://security/minecircleinfo");
        intent.putExtra("param",user_ids);
        startActivityForResult(intent,DYNAMICDETAILS);
    }
}
