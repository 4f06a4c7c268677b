/*
 * Builds ScoreTaskEvent instances and posts them on the RxBus, with one static sender per case.
 * Codes 101 to 104 select the case, and each sender fills only the fields that case uses, so the
 * rest keep their defaults.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.map.util.SgAddress;
import com.lanlerio.model.entity.DevicePosition;

import java.util.List;
import java.util.Map;

public class ScoreTaskEvent extends BaseEvent {
    public static final int CODE_RELOAD_XS_SCORE_TASK = 101;
    public static final int CODE_RELOAD_RC_SCORE_TASK = 102;
    public static final int CODE_UPLOAD_SCORE_TASK    = 103;
    public static final int CODE_UPLOAD_SCORE_TASK_FAILED = 104;

    public String scoretype;
    public String type;
    public int score;
    public int t;
    // 具备唯一性
    public boolean isUnique;
    public Map<String,SgAddress> mAddressArray;
    public List<DevicePosition> mPositions;

    public int flag;

    /**
     * For example, sendReloadXSEvent(3, 20) posts code 101 with scoretype "cxxs", t 3 and score
     * 20. sendReloadRCEvent does the same with code 102 and "cxrc".
     */
    public static void sendReloadXSEvent(int t, int growth) {
        ScoreTaskEvent st = new ScoreTaskEvent();
        st.code = CODE_RELOAD_XS_SCORE_TASK;
        st.scoretype = "cxxs";
        st.t = t;
        st.score = growth;
        RxBus.getInstance().post(st);
    }

    public static void sendReloadRCEvent(int t, int growth) {
        ScoreTaskEvent st = new ScoreTaskEvent();
        st.code = CODE_RELOAD_RC_SCORE_TASK;
        st.scoretype = "cxrc";
        st.t = t;
        st.score = growth;
        RxBus.getInstance().post(st);
    }

    /**
     * The positions list and address map are stored as passed, so a subscriber sees any later
     * changes the sender makes to them.
     */
    public static void sendUploadSocreEvent(String scoretype, String type, int scroe, List<DevicePosition> positions, Map<String, SgAddress> addressMap) {
        ScoreTaskEvent st = new ScoreTaskEvent();
        st.code = CODE_UPLOAD_SCORE_TASK;
        st.scoretype = scoretype;
        st.type = type;
        st.score = scroe;
        st.mPositions = positions;
        st.mAddressArray = addressMap;
        RxBus.getInstance().post(st);
    }

    /**
     * The caller's type becomes both code and flag, so this event's code is not limited to the
     * constants above. isDoNotUpdate is stored in isUnique.
     */
    public static void sendUploadGrowthEvent(int type, boolean isDoNotUpdate) {
        ScoreTaskEvent st = new ScoreTaskEvent();
        st.code = type;
        st.flag = type;
        st.isUnique = isDoNotUpdate;
        RxBus.getInstance().post(st);
    }

    public static void sendUploadScoreTaskFailed() {
        ScoreTaskEvent st = new ScoreTaskEvent();
        st.code = CODE_UPLOAD_SCORE_TASK_FAILED;
        RxBus.getInstance().post(st);
    }


}
