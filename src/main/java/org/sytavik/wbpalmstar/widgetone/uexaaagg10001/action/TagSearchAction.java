/*
 * Runs tag searches for the tag search screen on behalf of the app's second stored user. onCreate
 * must run before either request, because both read the cached user's id and uniqueid. searchPoi
 * fetches one page of results through a Retrofit callback and hands it back with its tag name and
 * page number. DynamicNum signs a request for the dynamic counts of the given tag ids and
 * refreshes the history list with the result.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.TagBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TagSearchActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagSearchAction extends BaseAction<TagSearchActivity> {
    /**
     * Set in onCreate from getUser_2; both request methods dereference it without a null check.
     */
    private User user;

    public TagSearchAction(TagSearchActivity mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = mView.getApp().getUser_2();
    }

    //按标签名分页搜索
    public void searchPoi(final int page, final String tag_name) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("tag_name", tag_name);
        map.put("page", String.valueOf(page));
        // Utils.getParameterMap turns the four fields into the request parameters. The result
        // arrives through a Retrofit callback rather than an Rx subscription.
        SecuritySDK.getTagSearch(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception while reading or parsing the body is caught and printed,
                    // leaving the screen unchanged. Only status 200 updates the list, and tag_name
                    // and page are passed back so the view knows which search and page it
                    // received.
                    String json = response.body().string();
                    TagBean tagBean = new Gson().fromJson(json, TagBean.class);
                    if (tagBean.getStatus() == 200) {
                        mView.setTagListDate(tagBean.getResult(), tag_name, page);
                    }
                    Log.e("TagSearchAction", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //获取搜索历史中标签的动态数量
    public void DynamicNum(String tag_ids) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("tag_ids", tag_ids);
        map.put("version", "2.1.1");
        // The signature is Md5Encryption over the timestamp in seconds, a random value, and the
        // sign string built from the four parameters. For example, 1500000000999 ms gives the
        // timestamp "1500000000". The same times, sign and rand are passed to getTagDynamicNum2,
        // so the values sent match the signature.
        String signs = Utils.encryptionSign(map);
        String times = String.valueOf(System.currentTimeMillis() / 1000);
        String rand = Utils.genRandomNum(4);
        String sign = Utils.Md5Encryption(times, rand, signs);
        map.put("sign", sign);
        map.put("rand", rand);
        map.put("timestamp", times);

        SecuritySDK.getTagDynamicNum2(String.valueOf(user.id), user.uniqueid, tag_ids, "2.1.1", times, sign, rand)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TagBean>() {
            @Override
            public void onNext(TagBean tagListsBeen) {
                super.onNext(tagListsBeen);
                Log.e("TagSearchAction", "success");
                // Only status 200 refreshes the history with the result's list. Any other status
                // changes nothing, and errors are only logged after the base handling.
                if (tagListsBeen.getStatus() == 200) {
                    List<TagBean.ResultBean.ListBean> list = tagListsBeen.getResult().getList();
                    mView.refreshHistory(list);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("TagSearchAction", "error");
            }
        });
    }
}
