package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.IBaseRefreshAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

/**
 * 目前所设计到的安心模式所有接口（预留）
 * 禁忌时刻
 * 危险区域
 * 接送时刻
 * 上课时刻
 * 娱乐模式
 * 生病模式
 * 免打扰模式
 */

public interface ISecurityConstruct {

    /**
     * Both listeners report a list position as a plain int. No bounds are checked here.
     */
    interface IChangeIconAndNameListener {
        void onChangeIconAndName(int position, String name);
    }
    interface ISelectionListener {
        void onSelectionIconListener(int position);
    }
    //用于编辑wifi接口--暂时改成禁忌时刻，和危险区域
    interface ISettingWifiView extends IBaseFragment {
        /**
         * 顯示查询的list数据
         * @param jxshEntries 查找结果
         */
        void findWifiInfoResult(List<JxshEntry> jxshEntries);
        /**
         * 增加或者删除成功
         * 是否返回当前jxshentry
         */
        void addJxshInfoResult();

    }
    //wifi查询和添加
    interface ISettingWifiAction extends IBaseAction {
        /**
         * 发送根据imei查找；设置的wifi信息
         * @param deviceImei 设备imei
         */
        void findWifiInfo(String deviceImei);

        /**
         * 发送增加或删除设置的WIFI信息
         *
         * @param deviceImei 设备id
         * @param jxshEntry 設置信息对象
         * @param nickName attendence 考勤    knowledge 其他宝典
         *              taboos 禁忌  danger 危险  honor 荣耀
         */
        void addJxshInfo(String deviceImei, JxshEntry jxshEntry, String nickName, int position);

    }

    //设置wifi成功后进行的wifi信息查询等
    interface ISetWifiView extends IBaseRefreshView {
        /**
         * 顯示查询的list数据
         * @param jxshEntries 查找结果
         */
        void findWifiInfoResult(List<JxshEntry> jxshEntries);

        /**
         * Shares findWifiInfoResult's signature with ISettingWifiView, so one class can satisfy
         * both with a single method.
         */
        void delJxshInfoResult(JxshEntry jxshEntry);
    }

    /**
     * Extends IBaseRefreshAction rather than IBaseAction, unlike the other actions in this file.
     */
    interface ISetWifiAction extends IBaseRefreshAction {
        /**
         * 一次查找到已设置的wifi信息 见findWifiInfoResult(List<JxshEntry> jxshEntries)
         * 获取后保存在sqlite数据库
         * @param device
         */
        void findWifiInfoNet(Device device);

        /**
         * 在数据库查找到已设置的wifi信息
         *  @param device
         */
        void findWifiInfoSql(Device device);

        /**
         * 删除wifi信息
         *
         * @param entry
         */
        void delJxshInfo(JxshEntry entry);
    }

    //保存设置后设置成功可用
    interface IAddOrDelJxshListener {
        /**
         * Takes no argument. IEditWifiView.addJxshInfoResult, by contrast, receives the entry.
         */
        void onAddOrDelJxshSuccess();
        /**
         * Same signature as ISecurityView.findJxshResult, so a class implementing both writes one
         * method.
         */
        void findJxshResult(AlarmInfo alarmInfo);
    }

    //添加或查看此wifi界面
    interface IEditWifiView extends IBaseFragment {
        /**
         * 顯示wifi查詢的數據結果
         * @param jxshEntry 查找结果
         */
        void findWifiInfoResult(JxshEntry jxshEntry);

        /**
         * Receives a single entry, unlike ISettingWifiView.addJxshInfoResult, which takes nothing.
         */
        void addJxshInfoResult(JxshEntry jxShEntry);
    }

    interface IEditWifiAction extends IBaseAction {
        /**
         * 由jxshentry中的id查数据库获取对应wifi信息
         *
         * @param jxshEntryId 安心模式对象id
         */
        void findWifiInfo(long jxshEntryId);

        /**
         * Takes the whole entry, while findWifiInfo looks one up by its long id.
         */
        void updateWifiInfo(JxshEntry jxShEntry);//wifi设置完成后修改静止区域范围时更新wifi对象去进行修改
    }

    /**
     * Both callbacks only deliver results. Requests go through ISecurityAction.
     */
    interface ISecurityView extends IBaseFragment {
        /**
         * 靜止區域wifi設置已設置列表
         *
         * @param jxshEntries 普通模式-已设置wifi页面
         */
        void findSetWifiResult(List<JxshEntry> jxshEntries);

        /**
         * 获取黑昼模式，安心模式状态
         * {"alarmsystem":1,"aftools":1,"darkdaynight":1,"dangarea":0}
         */
        void findJxshResult(AlarmInfo alarmInfo);
    }

    /**
     * Both loads take the current device, and each reports back through the view callbacks.
     */
    interface ISecurityAction extends IBaseAction {
        void findSetWifiInfo(Device currentDevice);//加载本地数据更新UI

        void loadSetWifiInfo(Device currentDevice);//加载网络数据更新UI
    }
}
