/*
 * Declares the schedule screens' contracts: a shared action and view pair for loading and updating
 * the course grid, with plain, detail and time variants that extend it. Loaded grids return
 * through onCourseLoaded, and updates report back through OnUpdatedCallback.
 */
package com.lanlerio.aqsh.ui.schedule;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.ScheduleDetail;
import com.lanlerio.securitysdk.response.BaseResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IScheduleConstruct {

    interface IBaseScheduleAction extends IBaseAction {

        long getCourseId();
        void setCourseId(long id);

        void loadScheduleInfo(Device device, String[][] courses, String[] classtimes);

        /**
         * Fetches the schedule from the server; data and classtimes are filled in place before
         * onCourseLoaded is called.
         */
        void findScheduleInfo(Device device, String[][] data, String[] classtimes);

        /**
         * level and week pick the single cell to replace with course; passing -1 for both edits no
         * cell.
         */
        void updateCourseAction(int level, int week, String course, String[] classTimes, String[][] data, OnUpdatedCallback callback);
    }

    interface IBaseScheduleView extends IBaseActivity {
        void onCourseLoaded(String[][] mCourses);
    }

    interface IScheduleAction extends IBaseScheduleAction {
    }

    interface IScheduleView extends IBaseScheduleView {
        @Override
        void onCourseLoaded(String[][] mCourses);
    }

    interface IScheduleDetailAction extends IBaseScheduleAction {
        void loadScheduleDetailInfo(Device device, CharSequence date);

        void persistScheduleDetail(Device device, ScheduleDetail scheduleDetail);
    }

    interface IScheduleDetailView extends IBaseScheduleView {
        void onScheduleDetailLoaded(ScheduleDetail scheduleDetail);
    }

    interface IScheduleTimeAction extends IBaseScheduleAction {
        void updateCourseAction(String[] classTime, String[][] data, OnUpdatedCallback callback);
    }

    interface IScheduleTimeView extends IBaseScheduleView {
    }

    /**
     * Which of the two methods is called depends on the status of the upload reply.
     */
    interface OnUpdatedCallback {
        void onSuccess(BaseResponse response);

        void onFailed(BaseResponse response);
    }
}
