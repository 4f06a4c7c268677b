/*
 * Sends the feed fragment's network requests: loading the feed, liking, counting forwards,
 * reporting, deleting, following and swapping recommended users. Most methods put the logged-in
 * user's id and uniqueid into a map, pass it through Utils.getParameterMap to a SecuritySDK call,
 * and enqueue that call. The response body is parsed, and when the status is 200 the fragment or
 * the passed-in views are updated. The user is read in onCreateView, so every request depends on
 * onCreateView having run first. Every onFailure body is empty, and parsing errors are only
 * printed. ExchangeUser works through an RxJava subscription on io/main schedulers instead.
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
import com.lanlerio.securitysdk.mallBean.DynamicHomeBean;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DynamicFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicActiom extends BaseAction<DynamicFragment> {
    /**
     * Set in onCreateView and dereferenced by every request method.
     */
    private User user;

    public DynamicActiom(DynamicFragment view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        user = mView.getApp().getUser_2();
    }

    /**
     * Builds the feed request. init_type is fixed at "1", and model, param and page are passed
     * straight through from the caller.
     */
    public void getFindDynamic(int page, String model, String param) {

        String init_type = "1";
        // Old device models send type "2" and all other models send "1".
        String type = (DeviceMode.isOldModel(mView.getApp().getCurrentDevice().model)) ? "2" : "1";
        Map<String, String> map = new HashMap<>();
        map.put("init_type", init_type);
        map.put("type", type);
        map.put("model", model);
        map.put("param", param);
        map.put("page", String.valueOf(page));
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        SecuritySDK.getfindHome(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String ss = response.body().string();
                    DynamicHomeBean bean = new Gson().fromJson(ss, DynamicHomeBean.class);
                    if (bean.getStatus() == 200) {
                        // The recommended-user section is filled only when the result model is
                        // "reco". refeshView is then called for any model, with the data and the
                        // model name.
                        if (bean.getResult().getModel().equals("reco")) {//推荐用户
                            mView.showRecommentUser(bean.getResult().getReco_user());
                        }
                        mView.refeshView(bean.getResult().getData(), bean.getResult().getModel());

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
     * This request is not built through Utils.getParameterMap. The version, content id, user id
     * and uniqueid are signed with Utils.encryptionSign, and the four-digit random number, version
     * and sign are sent as separate arguments. randomNum is not part of the signed map.
     */
    public void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item, final int position, final ImageView parise, final TextView tvParise) {
        Map<String, String> map = new HashMap<>();
        String randomNum = Utils.genRandomNum(4);
        map.put("version", "2.1.1");
        map.put("content_id", item.getContent_id() + "");
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        String sign = Utils.encryptionSign(map);
        SecuritySDK.getThumbsUp(randomNum, "2.1.1", sign, item.getContent_id() + "", user.id + "", user.uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String ss = response.body().string();
                    MessageBean bean = new Gson().fromJson(ss, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        parise.setImageResource(R.drawable.icon_thumbs_up);
                        // Increments the displayed count by one, for example "12" becomes "13".
                        // Non-numeric text throws NumberFormatException, which the catch below
                        // absorbs, and in that case no toast is shown.
                        int thumbNUmbers = Integer.valueOf(tvParise.getText().toString()) + 1;
                        tvParise.setText(thumbNUmbers + "");
                    }
                    // The server message is shown whether or not the like succeeded.
                    ToastUtils.showShort(bean.getMsg());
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
     * Raises the forward count for a content id and increments the given TextView when the server
     * confirms.
     */
    public void addForWardNUmber(int contentId, final TextView forwardNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("content_id", contentId + "");
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    // This response is read with JSONObject for its status field instead of a Gson
                    // bean.
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("status") == 200) {
                        int num = Integer.valueOf(forwardNumber.getText().toString());
                        // Pre-increment sets the text to the old count plus one, for example "4"
                        // becomes "5".
                        forwardNumber.setText(String.valueOf(++num));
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

    public void getReportConfig(final int commentid, final int user_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        // Fetches the report options and hands them back together with the comment and user ids
        // captured when the call was made, so the fragment knows which item the report is for.
        SecuritySDK.getReportConfig(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    Log.e("getReportConfig", s);
                    ReportConfigBean bean = new Gson().fromJson(s, ReportConfigBean.class);
                    // The bean is passed on without any status check.
                    mView.setReportConfig(bean, commentid, user_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void deteleDynamic(String contentId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("content_id", contentId);

        SecuritySDK.DelDynamic(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean bean = new Gson().fromJson(s, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        // The item is removed by its list position only on success. The toast
                        // shows the server message in either case.
                        mView.removeDynamic(position);
                    }
                    android.widget.Toast.makeText(mView.getContext(), bean.getMsg(), android.widget.Toast.LENGTH_SHORT).show();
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
     * @params type (0 关注 1 取消关注)
     * @params listType (0 关注用户列表 1 动态列表  )
     */
    public void setFollow(String followUserId, String concernId, final int position, final int type, final View view, final int listType) {
        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", followUserId);
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        // Maps the caller's type to the request value: 0 becomes "1", and 1 or any other value
        // becomes "2".
        map.put("type", (type == 0 ? 1 : 2) + "");
        map.put("concern_id", concernId);

        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String ss = response.body().string();
                    FollowBean bean = new Gson().fromJson(ss, FollowBean.class);
                    if (bean.getStatus() == 200) {
                        // listType selects which fragment callback updates the row: 0 goes to
                        // setFollowUserView and anything else goes to setFollowView.
                        if (listType == 0) {
                            mView.setFollowUserView(bean, position, view);
                        } else {
                            mView.setFollowView(bean, position, view);
                        }
                    } else {
                        // The server message appears only when the request fails. Success relies
                        // on the view update instead.
                        android.widget.Toast.makeText(mView.getContext(), bean.getMsg(), android.widget.Toast.LENGTH_SHORT).show();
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
     * All report fields are forwarded unchanged. The only feedback is a toast with the server
     * message.
     */
    public void sendReport(String reportType, String commentId, String reportUserId, String reportKey, String reportRemark) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("report_type", reportType);
        map.put("comment_id", commentId);
        map.put("report_user_id", reportUserId);
        map.put("report_key", reportKey);
        map.put("report_remark", reportRemark);

        SecuritySDK.sendReport(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String ss = response.body().string();
                    MessageBean bean = new Gson().fromJson(ss, MessageBean.class);
                    android.widget.Toast.makeText(mView.getContext(), bean.getMsg(), android.widget.Toast.LENGTH_SHORT).show();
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
     * Fetches one page of recommended users and replaces the fragment's recommended section when
     * the status is 200.
     */
    public void ExchangeUser(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id",user.id + "");
        map.put("uniqueid",user.uniqueid);
        map.put("page",String.valueOf(page));

        SecuritySDK.getRecoUser(Utils.getParameterMap(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DynamicHomeBean>(){
                    @Override
                    public void onNext(DynamicHomeBean dynamicHomeBean) {
                        super.onNext(dynamicHomeBean);
                        if(dynamicHomeBean.getStatus()==200){
                            DynamicHomeBean.ResultBean.RecoUser reco_user = dynamicHomeBean.getResult().getReco_user();
                            mView.refreshRecoUser(reco_user);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to BaseSubscriber, and the fragment is not told.
                        super.onError(e);
                    }
                });
    }
}
