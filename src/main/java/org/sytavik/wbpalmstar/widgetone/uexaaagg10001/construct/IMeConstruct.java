/*
 * Pairs a view contract with an action contract for one screen. The action side declares listener
 * registration, data loads and click handlers. The view side declares result callbacks for
 * messages, membership, education and property data, plus getters that expose its widgets. The
 * view builds on IBaseFragment and the action on IBaseAction, so implementations must also meet
 * those base contracts.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.construct;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerio.model.DhProperty;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.EducationEntry;
import com.lanlerio.model.entity.MemberEntry;
import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.model.entity.User;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

public interface IMeConstruct {
    /**
     * Result callbacks receive the loaded entity or list directly, and the widget getters let code
     * outside the view read or change those widgets.
     */
    interface IMeView extends IBaseFragment {

        void updateSignInfo();

        void updateMsgItem(List<MessageCenterInfo> result);

        void updateHeartMoreView(String url);

        void updateHeart(int userId);

        void queryMemberResult(MemberEntry entry);

        void onQueryEduCallback(EducationEntry entry);

        void onDhFindPropertyLoaded(DhProperty property);

        ImageView getPointMessage();
        TextView getTvMyMessage();

        RelativeLayout getHomepage();

        RelativeLayout getRlFeedback();

        TextView getFanNumber();
        TextView getAttentio();
        TextView getCollect();

    }

    /**
     * Every method here returns void, so none hands loaded data back to its caller.
     */
    interface IMeAction extends IBaseAction {

        void registerMemberChangeListener();

        void registerEduChangeListener();

        void registerHeartChangeListener();

        void deleteAction(Device device);

        void fetchDhGoodList(int type);

        void getHome();

        void dh_findProperty();

        void stopQueryAction();

        void getMessageData();

        void showVoiceDialog();

        void loadMemberInfo(long id);

        void queryEduInfo();

        void loadSignInfo(User user, Device device);

        void onClickHomePage();

        void onClickFans();

        void onClickAttention();

        void onMessageCentern();

        void onClickFeedBack();

        void onClickActivityCentern();

        void onClickCollect();
    }
}
