/*
 * Declares paired contracts for the health screens: each I*View is implemented by a UI class that
 * receives results, and each I*Action by a presenter that loads them. IBaseHealthAction and
 * IBaseHealthView form the shared pair: findHealth and findWeeklyData on the action are answered
 * by updateHealthData and updateWeeklyHealthData on the view. The per-metric contracts extend that
 * pair, or only the core base interfaces for the settings and target screens. In the shown code,
 * HealthActivity implements IHealthView, BaseHealthAction implements IBaseHealthAction, and
 * HealthActivity uses the page interfaces to choose tab titles.
 */
package com.lanlerio.aqsh.ui.health;

import com.lanlerio.aqsh.ui.health.sleep.SleepSetting;
import com.lanlerio.aqsh.ui.health.step.StepSetting;
import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;

import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IHealthConstruct {
    interface IHealthView extends IBaseActivity, IBaseHealthView {
        /**
         * Pages call this through BaseHealthFragment.findWeeklyHealthData; HealthActivity answers
         * it with a new weekly request for the given device.
         */
        void refreshHealthDate(com.lanlerio.model.entity.Device device);
    }

    interface IHealthAction extends IBaseHealthAction {
    }

    interface IBaseHealthView extends IBaseView {
        /**
         * BaseHealthAction passes null here when the request fails.
         */
        void updateHealthData(HealthData healthData);

        /**
         * BaseHealthAction delivers per-day values after subtracting running totals, or null on
         * failure; a non-success status gives no call.
         */
        void updateWeeklyHealthData(List<HealthData> healthData);
    }

    interface IBaseHealthAction extends IBaseAction {
        /**
         * BaseHealthAction uses only the day of this date, formatted as yyyy-MM-dd.
         */
        void findHealth(com.lanlerio.model.entity.Device device, Date date);

        void findWeeklyData(com.lanlerio.model.entity.Device device);
    }

    /**
     * Its onHealthSetLoaded shares a name with the settings and target views, but this one is a
     * page inside HealthActivity.
     */
    interface IStepView extends IBaseFragment, IBaseHealthView {
        void onHealthSetLoaded(HealthSet healthSet);
    }

    interface IStepAction extends IBaseHealthAction {
        void loadTarget(com.lanlerio.model.entity.Device device);

        void findTarget(com.lanlerio.model.entity.Device device);
    }

    /**
     * Extends IBaseActivity, so it is a separate screen, unlike the IStepView page.
     */
    interface IStepTargetView extends IBaseActivity {
        void onHealthSetLoaded(HealthSet result);

        void onTargetUpdated(BaseResponse baseResponse);
    }

    interface IStepTargetAction extends IBaseAction {
        void loadTarget(com.lanlerio.model.entity.Device device);

        void findTarget(com.lanlerio.model.entity.Device device);

        void updateTarget(com.lanlerio.model.entity.Device device, int target);
    }

    interface IStepSettingView extends IBaseActivity {
        void onHealthSetLoaded(HealthSet healthSet);

        void onStepSettingsLoaded(List<StepSetting> settings);

        void onStepSettingsUpdated(BaseResponse baseResponse);
    }

    interface IStepSettingAction extends IBaseAction {
        /**
         * 从数据工厂加载
         * @param device   设备
         */
        void loadStepSettings(com.lanlerio.model.entity.Device device);

        /**
         * 从服务器获取设置
         */
        void findStepSettings(com.lanlerio.model.entity.Device device);

        void updateStepSetting(com.lanlerio.model.entity.Device device, HealthSet settings);
    }

    /**
     * Has no methods of its own; HealthActivity checks it only to pick the sleep tab title.
     */
    interface ISleepView extends IBaseFragment, IBaseHealthView {
    }

    interface ISleepAction extends IBaseHealthAction {
    }

    interface ISleepSettingAction extends IBaseAction {
        /**
         * 加载设置
         * @param device  设备
         */
        void loadSleepSettings(com.lanlerio.model.entity.Device device);

        /**
         * 从服务器获取设置
         */
        void findSleepSettings(com.lanlerio.model.entity.Device device);

        /**
         * 更新服务器数据
         * @param device  设备
         * @param settings 更新数据
         */
        void updateSleepSetting(com.lanlerio.model.entity.Device device, HealthSet settings);
    }

    interface ISleepSettingView extends IBaseActivity {
        void onHealthSetLoaded(HealthSet healthSet);

        void onSleepSettingsLoaded(List<SleepSetting> settings);

        void onSleepSettingsUpdated(BaseResponse baseResponse);
    }


    /**
     * HealthActivity titles a page by checking IStepView, ISleepView, IBpmView, IBPView and then
     * IBpmBpView, so the first interface matched wins.
     */
    interface IBpmView extends IBaseFragment, IBaseHealthView {
        Date getCurrentSelectedDate();

        void updateLastBpm(Bpm bpm);

        void updateHistoryBpm(List<Bpm> list);

        void onSendMeasureCommandSuccess(BaseCmdResponse baseCmdResponse);
    }

    interface IBpmAction extends IBaseHealthAction {
        void sendMeasureCommand(com.lanlerio.model.entity.Device device);

        void stopFindBpmTask();

        void startFindBpmTask(com.lanlerio.model.entity.Device device);

        void findBmpInfoByLastTime(Date lastTime, com.lanlerio.model.entity.Device device);

        void findHistoryData(com.lanlerio.model.entity.Device device, Date date);
    }

    /**
     * Same shape as IBpmView, with blood-pressure PcpPdp records in place of Bpm values.
     */
    interface IBPView extends IBaseFragment, IBaseHealthView {
        Date getCurrentSelectedDate();

        void updateLastBp(FindBpxyInfoResponse.PcpPdp pcpPdp);

        void updateHistoryBp(List<FindBpxyInfoResponse.PcpPdp> data);

        void onSendMeasureCommandSuccess(BaseCmdResponse baseCmdResponse);
    }

    interface IBPAction extends IBaseHealthAction {
        void sendMeasureCommand(com.lanlerio.model.entity.Device device);

        void stopFindBpTask();

        void startFindBpTask(com.lanlerio.model.entity.Device device);

        void findBpInfoByLastTime(Date lastTime, com.lanlerio.model.entity.Device device);

        void findHistoryData(com.lanlerio.model.entity.Device device, Date date);
    }

    /**
     * Checked last when HealthActivity picks titles, so a page that also implements an earlier
     * interface gets that title instead.
     */
    interface IBpmBpView extends IBaseFragment, IBaseHealthView {

        void onSendMeasureCommandSuccess(BaseCmdResponse baseCmdResponse);

        void onResultLoaded(List<BpmBloodPressure> result);
    }

    interface IBpmBpAction extends IBaseHealthAction {
        void sendMeasureCommand(Device device);

        void queryBpmBloodPressure(Device device, Date date);
    }
}
