/*
 * Lets the user pick an existing tag or create a new one, and hands the chosen tag back to the
 * caller. onCreate fills the header, asks TagSearchAction for activity counts of the tags saved in
 * history, builds three lists (recommended tags, history and search results), wires the listeners
 * and requests page 1 with empty text. Results come back through setTagListDate, which sends
 * empty-text results to the recommended list and non-empty ones to the search panel; history rows
 * arrive through refreshHistory. The page and tagNmae fields hold the current query and are shared
 * by the search, refresh and load-more paths. Picking a row or the new-tag row ends the activity
 * with result code 200 and the tag under "param".
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanlerio.securitysdk.mallBean.TagBean;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TagSearchAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;

public class TagSearchActivity extends BaseActivity<TagSearchAction> {
    View ivClearInput;
    TextView TagName;
    RecyclerView rvTagSearch;
    View llTagSearch;
    View llNewTag;
    SmartRefreshLayout smartRefreshLayout;
    TextView tagNum;
    RecyclerView rvHistoryTag;
    RecyclerView tagList;
    View llTagHistory;
    View tvRecommendTag;
    EditText etTagName;
    List HistoryList  = new ArrayList();

    /**
     * The next page to request for the current query; searches and refreshes reset it to 1, and
     * load-more increments it before sending.
     */
    private int page = 1;
    /**
     * Mirrors the edit text; each listener rereads the box before using it, so this value can lag
     * behind what is typed between events.
     */
    private String tagNmae = "";
    private TagListAdapter tagListAdapter;
    private TagListAdapter historyAdapter;
    private TagListAdapter searchResultAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitializeData();
        getHistory();
        // Must run before setClickListern, which attaches item listeners to these adapters and
        // would hit null adapters otherwise.
        setAdapter();
        setClickListern();
        // Empty text requests the recommended list, which setTagListDate puts into tagListAdapter.
        mAction.searchPoi(page, "");
    }

    private void setInitializeData() {
        tagNum.setText(getResources().getString(R.string.new_tag));
        tagNum.setTextColor(getResources().getColor(R.color.blue_30));
    }

    private void setClickListern() {
        etTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not search by itself; a search starts only from the keyboard's
                // search action, refresh or load-more.
                tagNmae = s.toString();
                if (TextUtils.isEmpty(tagNmae)) {
                    // Clearing the box hides the results panel, so the recommended list and
                    // history show again.
                    llTagSearch.setVisibility(View.GONE);
                    ivClearInput.setVisibility(View.GONE);
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                }

            }
        });
        etTagName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the IME search action is handled; searchText returns true, so that event is
                // consumed, while other actions return false and keep the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tagNmae = etTagName.getText().toString();
                    ret = searchText();
                    hideKeyBoard();
                }

                return ret;
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                tagNmae = etTagName.getText().toString();
                // Load more sends the next page value with whatever text is in the box now.
                mAction.searchPoi(++page, tagNmae);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                tagNmae = etTagName.getText().toString();
                // With an empty box the refresh animation is simply finished and nothing is
                // reloaded, so pulling down never refetches the recommended list.
                if (!TextUtils.isEmpty(tagNmae)) {
                    page = 1;
                    mAction.searchPoi(page, tagNmae);
                } else {
                    smartRefreshLayout.finishRefresh();

                }

            }
        });
        tagListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean.ResultBean.ListBean listBean = (TagBean.ResultBean.ListBean) adapter.getData().get(position);
                String tag_id = listBean.getTag_name();
                // convert registers only ll_tag_nemt as a clickable child, so a tap on a row
                // returns that row's bean to the caller.
                if (view.getId() == R.id.ll_tag_nemt) {
                    setFinishActivity(listBean);
                }
                return false;
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean.ResultBean.ListBean listBean = (TagBean.ResultBean.ListBean) adapter.getData().get(position);
                String tag_id = listBean.getTag_name();
                if (view.getId() == R.id.ll_tag_nemt) {
                    setFinishActivity(listBean);
                }
                return false;
            }
        });
        searchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean.ResultBean.ListBean listBean = (TagBean.ResultBean.ListBean) adapter.getData().get(position);
                String tag_id = listBean.getTag_name();
                if (view.getId() == R.id.ll_tag_nemt) {
                    setFinishActivity(listBean);
                }
                return false;
            }
        });
    }

    private void setAdapter() {
        historyAdapter = new TagListAdapter(R.layout.tag_list_layout);
        rvHistoryTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvHistoryTag.setAdapter(historyAdapter);
        tagListAdapter = new TagListAdapter(R.layout.tag_list_layout);
        tagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        tagList.setAdapter(tagListAdapter);
        searchResultAdapter = new TagListAdapter(R.layout.tag_list_layout);
        rvTagSearch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTagSearch.setAdapter(searchResultAdapter);
    }

    private void getHistory() {
        // Gson returns null for a missing or empty stored string, which is the branch below where
        // no request is sent.
        String history = SPSaveData.getString(getContext(), "tag_history");
        Gson gson = new Gson();
        List<TagBean.ResultBean.ListBean> history_tag = gson.fromJson(history, new TypeToken<List<TagBean.ResultBean.ListBean>>() {
        }.getType());
        if (history_tag == null) {
            List HistoryList = new ArrayList();
        } else {
            String ID_String = new String();
            List tagIdlist = new ArrayList();
            //将历史记录的标签id传给后台请求最近动态的数量
            for (int i = 0; i < history_tag.size(); i++) {
                TagBean.ResultBean.ListBean listBean = history_tag.get(i);
                tagIdlist.add(listBean.getTag_id());
                if (i == 0) {
                    ID_String = listBean.getTag_id();
                } else ID_String = ID_String + "," + listBean.getTag_id();
            }
            mAction.DynamicNum(ID_String);


        }

    }

    private boolean searchText() {
        // For input longer than 10 characters, a toast is shown and true is returned without any
        // request, so the keyboard action is still consumed.
        if(tagNmae.length()>10) {
            Toast.makeText(getContext(),"标签字数不能大于10",Toast.LENGTH_SHORT).show();
            return true;
        }
        // An empty query hides the new-tag row and then requests the recommended list as page 1.
        if (TextUtils.isEmpty(tagNmae)) {
            llNewTag.setVisibility(View.GONE);
        }
        page = 1;
        mAction.searchPoi(page, tagNmae);
        return true;
    }

    @Override
    public TagSearchAction getAction() {
        return new TagSearchAction(this);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            // A tag typed by the user goes back with an empty tag id, so the caller can tell a new
            // tag from an existing one.
            case R.id.ll_tag_nemt:
                TagBean.ResultBean.ListBean new_tag = new TagBean.ResultBean.ListBean();
                new_tag.setTag_name(tagNmae);
                new_tag.setTag_id("");
                setFinishActivity(new_tag);
                break;
            case R.id.iv_clear_input:
                etTagName.setText("");
                break;
        }
    }


    private void setFinishActivity(TagBean.ResultBean.ListBean bean) {

        Intent intent = new Intent();
        intent.putExtra("param", bean);
        // The caller must check for result code 200, not RESULT_OK, to read the tag from the
        // "param" extra.
        setResult(200, intent);
        finish();
    }

    /**
     * The tagNmae and page parameters shadow the fields and describe the request that produced
     * this result. Page 1 replaces the list and ends the refresh, and later pages append and end
     * load-more. For example, the query "abc" on page 1 with an empty list shows the panel titled
     * "abc" with the new-tag row visible. bean.getList() must not be null, because size() and the
     * adapters use it.
     */
    public void setTagListDate(TagBean.ResultBean bean, String tagNmae, int page) {
        List<TagBean.ResultBean.ListBean> list = bean.getList();
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            if (TextUtils.isEmpty(tagNmae)) {
                llTagSearch.setVisibility(View.GONE);
                tagListAdapter.setNewData(list);
            } else {
                TagName.setText(tagNmae);
                llTagSearch.setVisibility(View.VISIBLE);
                if (list.size() == 0) {
                    // The create-new-tag row appears only when a first page comes back empty;
                    // appended pages leave it as it is.
                    llNewTag.setVisibility(View.VISIBLE);
                } else llNewTag.setVisibility(View.GONE);
                searchResultAdapter.setNewData(list);
            }
        } else {
            smartRefreshLayout.finishLoadMore();

            if (TextUtils.isEmpty(tagNmae)) {
                llTagSearch.setVisibility(View.GONE);
                tagListAdapter.addData(list);
            } else {
                TagName.setText(tagNmae);
                llTagSearch.setVisibility(View.VISIBLE);

                searchResultAdapter.addData(list);
            }
        }
        // A pull_up of 0 turns off load-more for the whole layout until a later response sets a
        // nonzero value.
        if (bean.getPull_up() == 0) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }

    }

    public void refreshHistory(List<TagBean.ResultBean.ListBean> history_tag) {
        historyAdapter.setNewData(history_tag);
    }

    private void hideKeyBoard() {
        KeyboardUtils.hideSoftInput(etTagName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_search;
    }

    /**
     * One adapter class serves all three lists and binds each row from a ListBean.
     */
    public class TagListAdapter extends BaseQuickAdapter<TagBean.ResultBean.ListBean, BaseViewHolder> {


        public TagListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagBean.ResultBean.ListBean item) {
            helper.setText(R.id.tag_name, item.getTag_name());
            TextView tag_num = helper.getView(R.id.tag_num);
            tag_num.setText(item.getNum() + getResources().getString(R.string.education_state));
            ImageView hot_tag = helper.getView(R.id.hot_tag);
            // The divider is hidden only on the first row, so no line shows above the list.
            if (helper.getLayoutPosition() == 0) {
                helper.getView(R.id.v_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            }
            // Only hot values 0 and 1 are handled; any other value leaves the icon as the recycled
            // row had it.
            if (item.getHot() == 0) {
                hot_tag.setVisibility(View.GONE);
            } else if (item.getHot() == 1) {
                hot_tag.setVisibility(View.VISIBLE);
            }
            // This registration is what makes the adapters' OnItemChildClickListener fire for
            // ll_tag_nemt inside each row.
            helper.addOnClickListener(R.id.ll_tag_nemt);
        }
    }
}
