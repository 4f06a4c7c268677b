/*
 * Serves the profile child fragment: it fetches the lists a profile shows and performs per-item
 * actions (follow, like, delete, share count, report and circle follow). onCreateView caches the
 * signed-in user, and every method except setThumbsUp reads user.id and user.uniqueid from that
 * field, so it must run before any request. getMineInfo uses an Rx chain subscribed on the IO
 * scheduler and observed on the main thread. The other methods queue Retrofit calls and report
 * back either through fragment methods or by changing the TextView or ImageView they were handed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MineChildFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MineArticleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MineChildDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleMineChildAction extends BaseAction<MineChildFragment> {

    private User user;


    public CircleMineChildAction(MineChildFragment view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        user = mView.getApp().getUser_2();
    }


    /*
     * 请求参数说明
     * type 1查询发布过的动态,2查询点赞过的,3查询发表过的文章,4查询关注的博友,5查询粉丝
     * look_user_id 传值为查看用户的ID
     * status 如果为2则为查询吧友使用
     * */

    public void getMineInfo(int page, final int type, String look_user_id, String status) {
        // The loading message is closed in onNext and onError, and again in the catch.
        mView.showLoadingMsg();

        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", String.valueOf(user.id));
        maps.put("page", String.valueOf(page));
        maps.put("type", String.valueOf(type));
        maps.put("uniqueid", user.uniqueid);
        maps.put("lon_lat", "");
        // The viewed user's id is sent exactly as passed in, so a null argument goes into the map
        // as null.
        maps.put("look_user_id", look_user_id);
        maps.put("status", status);

        SecuritySDK.getMyselfInfo(Utils.getParameterMap(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        mView.closeLoadingMsg();
                        try {
                            String json = responseBody.string();    // 请求成功
                            // 我的资料
                            if (type == 1) {
                                MineInfoBean mineInfoBean = new Gson().fromJson(json, MineInfoBean.class);
                                if (mineInfoBean.getStatus() == 200) {

                                    // 更新view
                                    mView.setMineInfo(mineInfoBean.getResult());
                                }
                            }
                            // 我的精彩
                            else if (type == 2) {
                                MineChildDynamicBean mineChildDynamicBean = new Gson().fromJson(json, MineChildDynamicBean.class);
                                if (mineChildDynamicBean.getStatus() == 200) {
                                    // 获取数据
                                    mView.setMineDynamic(mineChildDynamicBean.getResult());

                                }
                            }
                            // 我的文章
                            else if (type == 3) {
                                MineArticleBean articleBean = new Gson().fromJson(json, MineArticleBean.class);
                                if (articleBean.getStatus() == 200) {
                                    // 获取数据
                                    mView.setMineArticle(articleBean.getResult());

                                }
                            }


                            // The raw body is logged at error level for every type, after any view
                            // update.
                            Log.e("getMineInfo", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.closeLoadingMsg();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.closeLoadingMsg();
                    }
                });
    }


    /**
     * 设置关注
     *
     * @param dynamicBean
     * @param tvAttention
     */
    public void setFollow(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX dynamicBean, TextView tvAttention) {

        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", String.valueOf(dynamicBean.getUser_id()));
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        // The follow type is read from the button label: a label reading "关注" sends type 1, and
        // any other label sends type 2.
        map.put("type", String.valueOf(tvAttention.getText().toString().equals("关注") ? 1 : 2));
        map.put("concern_id", "" + dynamicBean.getConcern_id());

        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();// 请求成功
                    FollowBean followBean = new Gson().fromJson(json, FollowBean.class);
                    // The fragment receives the bean whatever its status.
                    mView.setFollowView(followBean);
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
     * 给一个动态设置点赞
     *
     * @param dynamicBean
     */
    public void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX dynamicBean, int position, ImageView parise, TextView tvParise) {
        // rand, the version string and sign are passed to getThumbsUp as separate arguments
        // alongside the raw values.
        String rand = Utils.genRandomNum(4);

        Map<String, String> map = new HashMap<>();
        // The signature is computed over exactly these four entries. The same version, content id,
        // user id and uniqueid are passed again to getThumbsUp below, so both places must change
        // together.
        map.put("version", "2.1.1");
        map.put("content_id", dynamicBean.getContent_id() + "");
        // This method reads the user through the app each time instead of using the cached user
        // field.
        map.put("user_id", mView.getApp().getUser_2().id + "");
        map.put("uniqueid", mView.getApp().getUser_2().uniqueid);
        String sign = Utils.encryptionSign(map);

        SecuritySDK.getThumbsUp(rand, "2.1.1", sign, dynamicBean.getContent_id() + "", mView.getApp().getUser_2().id + "", mView.getApp().getUser_2().uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(json, MessageBean.class);
                    if (messageBean.getStatus() == 200) {
                        // Only a 200 reply switches the icon and adds one to the count shown in
                        // tvParise, e.g. "12" becomes "13". If the label is not a plain integer,
                        // Integer.valueOf throws after the icon has changed, and the catch below
                        // takes the exception.
                        parise.setImageResource(R.drawable.icon_thumbs_up);

                        String likesNumber = String.valueOf(Integer.valueOf(tvParise.getText().toString()) + 1);
                        tvParise.setText(likesNumber);
                    }
                    // The server message is shown for every parsed reply, success or not.
                    ToastUtils.showShort(messageBean.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    // 删除我的圈子 中的动态
    public void deteleDynamic(String contendId, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("content_id", contendId);
        SecuritySDK.DelDynamic(Utils.getParameterMap(map))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            MessageBean messageBean = new Gson().fromJson(json, MessageBean.class);
                            // index is the list position supplied by the caller, and the fragment
                            // removes that item only when the server confirms with 200. The toast
                            // below shows either way.
                            if (messageBean.getStatus() == 200) {
                                //请求成功
                                mView.removeDynamic(index);
                            }
                            Toast.makeText(mView.getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();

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
     * 获取举报配置
     *
     * @param id     评论ID
     * @param userId 被举报用户ID
     */
    public void getReportConfig(int id, final int userId) {

        // Only the user's id and uniqueid are sent. id and userId are carried to setReportConfig
        // so the fragment can tie the config to the reported item.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        SecuritySDK.getReportConfig(Utils.getParameterMap(map))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            String json = response.body().string();
                            Log.e("getReportConfig", json);
                            // The config is handed over without a status check, together with the
                            // comment id and the reported user id.
                            ReportConfigBean reportConfigBean = new Gson().fromJson(json, ReportConfigBean.class);

                            //请求成功
                            mView.setReportConfig(reportConfigBean, id, userId);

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
     * 发送举报
     *
     * @param reportType  举报类型
     * @param id          评论ID
     * @param userId      被举报用户ID
     * @param reportKey   举报项
     * @param reportTitle 举报说明
     */
    public void sendReport(String reportType, String id, String userId, String reportKey, String reportTitle) {

        // The report parameters map one to one onto request keys: id becomes comment_id, userId
        // becomes report_user_id, and reportTitle becomes report_remark.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("report_type", reportType);
        map.put("comment_id", id);
        map.put("report_user_id", userId);
        map.put("report_key", reportKey);
        map.put("report_remark", reportTitle);
        SecuritySDK.sendReport(Utils.getParameterMap(map))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            // Whatever the status, only the server message is shown, and nothing
                            // in the fragment changes.
                            MessageBean messageBean = new Gson().fromJson(json, MessageBean.class);
                            //请求成功
                            Toast.makeText(mView.getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }


    // 分享成功记录
    public void addForWardNUmber(int contentId, TextView textView) {
        Map<String, String> map = new HashMap<>();
        map.put("content_id", String.valueOf(contentId));
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);


        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    // This reply is read with org.json instead of Gson, and getInt throws if
                    // status is missing, which lands in the catch.
                    JSONObject jsonObject = new JSONObject(json);

                    //请求成功
                    if (jsonObject.getInt("status") == 200) {
                        // On 200 the share count label goes up by one locally, e.g. "5" becomes
                        // "6", instead of being reloaded from the server.
                        int forwardNumber = Integer.valueOf(textView.getText().toString());
                        String nu = String.valueOf(forwardNumber + 1);
                        textView.setText(nu);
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


    // 关注或取消关注某个圈子
    public void FocusCircle(int type, String concernId, int position, View view) {
        // The loading message is closed on a response, on a parse failure and on a network
        // failure.
        mView.showLoadingMsg();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("type", String.valueOf(type));
        // concernId is the circle id here and is sent as c_cid.
        map.put("c_cid", concernId);
        map.put("uniqueid", user.uniqueid);


        SecuritySDK.setConcernCircle(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    String json = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(json, MessageBean.class);
                    // position and view go back to the fragment on success so it can update that
                    // one item. The toast below shows for every parsed reply.
                    if (messageBean.getStatus() == 200) {
                        //请求成功
                        mView.setConcernCircle(position, view);
                    }
                    Toast.makeText(mView.getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.closeLoadingMsg();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.closeLoadingMsg();
            }
        });
    }


}
