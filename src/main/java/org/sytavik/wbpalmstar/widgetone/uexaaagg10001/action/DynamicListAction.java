package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

/**
 * 话题页与搜索页的动态列表共有的操作：点赞、转发数、删除、举报
 */
abstract class DynamicListAction<V extends IBaseView> extends BaseAction<V> {

    DynamicListAction(V view) {
        super(view);
    }

    abstract void onDynamicRemoved(int position);

    abstract void onReportConfig(ReportConfigBean bean, int contentId, int userId);

    Map<String, String> userParams() {
        User user = mView.getApp().getUser_2();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        return map;
    }

    public void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item, int position, final ImageView ivPraise, final TextView tvPraise) {
        User user = mView.getApp().getUser_2();
        Map<String, String> map = userParams();
        map.put("version", "2.1.1");
        map.put("content_id", String.valueOf(item.getContent_id()));
        SecuritySDK.getThumbsUp(Utils.genRandomNum(4), "2.1.1", Utils.encryptionSign(map), String.valueOf(item.getContent_id()), String.valueOf(user.id), user.uniqueid)
                .enqueue(new JsonCallback() {
                    @Override
                    void onJson(String json) {
                        MessageBean bean = new Gson().fromJson(json, MessageBean.class);
                        if (bean.getStatus() == 200) {
                            ivPraise.setImageResource(R.drawable.icon_thumbs_up);
                            tvPraise.setText(String.valueOf(Integer.valueOf(tvPraise.getText().toString()) + 1));
                        }
                        Toast.makeText(mView.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void addForWardNUmber(int contentId, final TextView tvForward) {
        Map<String, String> map = userParams();
        map.put("content_id", String.valueOf(contentId));
        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) throws Exception {
                if (new JSONObject(json).getInt("status") == 200) {
                    tvForward.setText(String.valueOf(Integer.valueOf(tvForward.getText().toString()) + 1));
                }
            }
        });
    }

    public void deteleDynamic(String contentId, final int position) {
        Map<String, String> map = userParams();
        map.put("content_id", contentId);
        SecuritySDK.DelDynamic(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                MessageBean bean = new Gson().fromJson(json, MessageBean.class);
                if (bean.getStatus() == 200) {
                    onDynamicRemoved(position);
                }
                Toast.makeText(mView.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getReportConfig(final int contentId, final int userId) {
        SecuritySDK.getReportConfig(Utils.getParameterMap(userParams())).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                onReportConfig(new Gson().fromJson(json, ReportConfigBean.class), contentId, userId);
            }
        });
    }

    public void sendReport(String reportType, String commentId, String reportUserId, String reportKey, String reportRemark) {
        Map<String, String> map = userParams();
        map.put("report_type", reportType);
        map.put("comment_id", commentId);
        map.put("report_user_id", reportUserId);
        map.put("report_key", reportKey);
        map.put("report_remark", reportRemark);
        SecuritySDK.sendReport(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                Toast.makeText(mView.getContext(), new Gson().fromJson(json, MessageBean.class).getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
