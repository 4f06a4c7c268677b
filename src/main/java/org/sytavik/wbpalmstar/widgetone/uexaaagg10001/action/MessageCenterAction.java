package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MessageCenterAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.IsUpdateMine;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.MessageTypeItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMessageCenterView;

import q.rorbin.badgeview.QBadgeView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社区消息中心：系统消息、反馈回复两类列表，新粉丝与评论（内容消息）两个入口，未读数与最新一条来自 user/message
 */
public class MessageCenterAction extends BaseAction<IMessageCenterView> implements OnItemClickedListener {

    /**
     * SystemOrFeedbackActivity 的 PARAM：系统消息、反馈回复、评论
     */
    public static final int SYSTEM = 1;
    public static final int FEEDBACK = 2;
    public static final int CONTENT = 3;

    private final List<MessageTypeItem> mItems = new ArrayList<>(2);
    private MessageCenterAdapter mAdapter;

    public MessageCenterAction(IMessageCenterView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mItems.add(newItem(SYSTEM, R.string.sys_message));
        mItems.add(newItem(FEEDBACK, R.string.tv_feedback));
        mAdapter = new MessageCenterAdapter(mView.getContext(), mItems, this);
        mView.getRv().setAdapter(mAdapter);
        // 进入消息中心即视为已看过，“我的”页的红点隐藏
        IsUpdateMine read = new IsUpdateMine();
        read.setIsupdate(true);
        RxBus.getInstance().post(read);
    }

    private MessageTypeItem newItem(int id, int label) {
        MessageTypeItem item = new MessageTypeItem();
        item.id = id;
        item.label = label;
        item.icon = R.drawable.ic_setting_item_message;
        item.qBadgeView = new QBadgeView(mView.getContext());
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = mView.getApp().getUser_2();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        SecuritySDK.getCenternMessage(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject result = new JSONObject(response.body().string()).getJSONObject("result");
                    fill(mItems.get(0), result, "system");
                    fill(mItems.get(1), result, "feedback");
                    mAdapter.notifyDataSetChanged();
                    mView.getTipMessage().setVisibility(result.optInt("fans_num") > 0 ? View.VISIBLE : View.GONE);
                    mView.getIvComment().setVisibility(result.optInt("content_num") > 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.log(t);
            }
        });
    }

    /**
     * 一类消息：未读数 <kind>_num，最新一条 <kind>（content、ctime）
     */
    private static void fill(MessageTypeItem item, JSONObject result, String kind) {
        item.count = result.optInt(kind + "_num");
        JSONObject newest = result.optJSONObject(kind);
        if (newest != null) {
            item.setContent(newest.optString("content"));
            item.setTime(newest.optString("ctime"));
        }
    }

    /**
     * user/message 的未读总数
     */
    static int unreadCount(JSONObject result) {
        return result.optInt("system_num") + result.optInt("feedback_num") + result.optInt("fans_num") + result.optInt("content_num");
    }

    @Override
    public void onItemClicked(int id) {
        openList(id);
    }

    public void setFanClick() {
        mView.getTipMessage().setVisibility(View.GONE);
        mView.getContext().startActivity(Routers.resolve(mView.getContext(), "SecurityGuard://security/fansMall"));
    }

    public void setCommentClick() {
        mView.getIvComment().setVisibility(View.GONE);
        openList(CONTENT);
    }

    private void openList(int type) {
        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/systemfeedback");
        intent.putExtra("PARAM", type);
        mView.getContext().startActivity(intent);
    }
}
