/*
 * Pairs the view and action contracts for the two correction screens. The list screen's action
 * loads entries and returns them through findCorrectResult. The detail screen's action queries one
 * entry by type and adds or updates a correction, and its view receives the queried entry or a
 * completion callback.
 */
package com.lanlerio.aqsh.ui.correct.view;

import com.lanlerio.model.entity.CorrectEntry;

import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ICorrectConstructView {
    interface IPositionCorrectView extends IBaseActivity {
        void findCorrectResult(List<CorrectEntry> entries);
    }

    interface IPositionCorrectAction extends IBaseAction {
        /**
         * PositionCorrectActivity calls this on start and after each return from the correction
         * screen.
         */
        void findAllCorrect(String did);
        void findPositionCorrectInfo(String did, String didId, long uid);
    }

    interface ICorrectAction extends IBaseAction {
        void findCorrectInfo(int type, String did, long uid);
        void addPositionCorrectInfo(String did, String didId, int uid, int type, double lat, double longi, String address, Date date);
        void upPositionCorrectInfo(String did, String didId, int corrId, int corrType, double lat, double longi, String address, int cwId);
    }

    interface ICorrectView extends IBaseActivity {
        void queryCorrectResult(CorrectEntry entry);
        void correctResult();
    }
}
