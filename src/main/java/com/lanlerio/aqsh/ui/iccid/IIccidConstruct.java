/*
 * Declares the view and action contracts for the watch SIM card ICCID screens: a host activity, a
 * scan view, a number query view and a query history view, each paired with an action interface
 * that does the work. A view calls into its action (for example IQueryHistoryView.queryHistory
 * into IQueryHistoryAction.queryHistory), and the action reports back through the view's callbacks
 * such as onQueryResult or onSavedSuccess. The scan view and the host activity both declare
 * openQueryNumberView and openQueryHistoryView, which move the user to the next screens.
 */
package com.lanlerio.aqsh.ui.iccid;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutFragment;

/**
 * 手表Sim卡相关操作
 */

public interface IIccidConstruct {
    /**
     * Implemented by the activity that hosts the scan, query and history fragments in one
     * container and switches between them.
     */
    interface IccidView extends IBaseActivity {
        /**
         * 打开查询结果界面
         */
        void openQueryNumberView(String iccid);

        /**
         * 打开历史记录界面
         */
        void openQueryHistoryView();
    }

    /**
     * 扫描界面
     */
    interface IScanView extends IBaseFragment {
        /**
         * 处理扫描结果
         */
        void onScanResult(String result);

        /**
         * 打开查询结果界面
         */
        void openQueryNumberView(String iccid);

        /**
         * 打开历史记录界面
         */
        void openQueryHistoryView();

        /**
         * 弹出输入对话框
         */
        void openInputDialog();

        /**
         * 弹出错误对话框
         */
        void openInputErrorDialog();
    }

    /**
     * 查询号码界面
     */
    interface IQueryNumberView extends IBaseFragment {

        /**
         * 显示ICCID
         */
        void showIccid(String iccid);

        /**
         * 普通状态
         */
        int STATE_NORMAL = 0;

        /**
         * 正在查询
         */
        int STATE_QUERYING = STATE_NORMAL + 1;
        /**
         * 查询电话
         */
        int STATE_QUERYED = STATE_NORMAL + 2;
        /**
         * 保存电话
         */
        int STATE_SAVED = STATE_NORMAL + 3;

        /**
         * 状态改变
         */
        void onQueryStateChanged(int state);

        /**
         * 执行查询
         */
        void query(String iccid);

        /**
         * 查询到电话号码
         */
        void onQueryNumberResult(Iccid iccid);

        /**
         * 保存号码到通讯录
         */
        void saveNumber2Contacts(Device device, Iccid iccid);
    }

    /**
     * 查询历史界面
     */
    interface IQueryHistoryView extends IBaseStatusLayoutFragment {
        /**
         * 查询历史
         */
        void queryHistory();

        /**
         * 显示结果
         */
        void onQueryResult(List<Iccid> list);


        /**
         * Called by the history action once a record's status has been set to saved, so the list
         * can redraw that record's button.
         */
        void onSavedSuccess();

        /**
         * 保存到通讯录
         */
        void saveNumber2Contacts(Device device, Iccid iccid);
    }

    /**
     * 扫描操作
     */
    interface IScanAction extends IBaseAction {

    }

    /**
     * 查询操作
     */
    interface IQueryAction extends IBaseAction {
        /**
         * 查询ICCID
         */
        void queryIccid(String iccid);


        /**
         * 保存号码到通讯录
         */
        void saveNumber2Contacts(Device device, Iccid iccid);
    }

    /**
     * History screen action: it loads the records for the app's devices and marks a record as
     * saved after its number has been written to contacts.
     */
    interface IQueryHistoryAction extends IBaseAction {
        /**
         * 查询历史记录
         */
        void queryHistory();

        /**
         * 保存到通讯录
         */
        void saveNumber2Contacts(Device device, Iccid iccid);
    }

}
