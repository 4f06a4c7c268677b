package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.view.View;

import com.google.gson.Gson;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SearchIndexActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SearchIndexBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SearchResultBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

/**
 * 社区搜索：热门词、输入联想、按关键词搜用户/文章/动态，以及结果里的关注与动态操作
 */
public class SearchIndexAction extends DynamicListAction<SearchIndexActivity> {

    public SearchIndexAction(SearchIndexActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SecuritySDK.searchHotWord(Utils.getParameterMap(userParams())).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                if (object.getInt("status") == 200) {
                    mView.refreshView(new Gson().fromJson(object.getString("result"), SearchIndexBean.ResultBean.class));
                }
            }
        });
    }

    public void SearchIndex(String keyword) {
        Map<String, String> map = userParams();
        map.put("keyword", keyword);
        SecuritySDK.getSearchIndex(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                if (object.getInt("status") == 200) {
                    mView.refreshSearchView(new Gson().fromJson(object.getString("result"), SearchResultBean.ResultBean.class));
                }
            }
        });
    }

    /**
     * 输入联想：与热门词同样的标题列表
     */
    public void SearchKeyWorld(String keyword) {
        Map<String, String> map = userParams();
        map.put("keyword", keyword);
        SecuritySDK.getSearchKeyWords(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                List<String> words = new ArrayList<>();
                if (object.getInt("status") == 200) {
                    for (SearchIndexBean.ResultBean.DataBean bean : new Gson().fromJson(object.getString("result"), SearchIndexBean.ResultBean.class).getData()) {
                        words.add(bean.getTitle());
                    }
                }
                mView.refreshSearchKeyList(words);
            }
        });
    }

    /**
     * 搜索结果里的用户：未关注时关注，否则取消关注
     */
    public void setFollow(SearchResultBean.ResultBean.DataBean.UserBean.ListBean item, final int position) {
        Map<String, String> map = userParams();
        map.put("follow_user_id", String.valueOf(item.getUser_id()));
        map.put("type", item.getIs_concern() == 0 ? "1" : "2");
        map.put("concern_id", String.valueOf(item.getConcern_id()));
        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                FollowBean bean = new Gson().fromJson(json, FollowBean.class);
                if (bean.getStatus() == 200) {
                    mView.setFollowView(bean, position);
                }
            }
        });
    }

    /**
     * 动态的作者：concern 为 0（未关注）时关注，否则取消关注
     */
    public void setFollow(String followUserId, String concernId, final int position, int concern, final View view) {
        Map<String, String> map = userParams();
        map.put("follow_user_id", followUserId);
        map.put("type", concern == 0 ? "1" : "2");
        map.put("concern_id", concernId);
        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.setFollowDynamicView(new Gson().fromJson(json, FollowBean.class), position, view);
            }
        });
    }

    @Override
    void onDynamicRemoved(int position) {
        mView.removeDynamic(position);
    }

    @Override
    void onReportConfig(ReportConfigBean bean, int contentId, int userId) {
        mView.setReportConfig(bean, contentId, userId);
    }
}
