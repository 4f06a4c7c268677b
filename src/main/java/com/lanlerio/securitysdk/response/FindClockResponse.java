/*
 * Holds the server's alarm settings, flattened into one ClockInfo record with three numbered
 * slots, and converts that record into a list of AlarmClock objects. Both static methods start
 * each slot from AlarmClock.getDefaultClock and overwrite it with the slot's fields, so the list
 * order is clock1, clock2, clock3. They differ only in the type tag they set on parsed clocks:
 * TYPE_CLOCK or TYPE_DRAG. Neither keeps any state between calls.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.AlarmClock;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取服务器保存的闹钟信息(设置->高级->闹钟)
 */
public class FindClockResponse extends BaseResponse {

    /**
     * 服务器保存的闹钟信息
     */
    public List<ClockInfo> data;

    /**
     * Non-static inner class holding all three slots in one record; each slot has a time, open
     * flag, week string and type, and all share the single id.
     */
    public class ClockInfo {
        public long id;
        /**
         * 闹钟一信息
         */
        public String clock1;
        public int clock1open;
        public String clock1week;
        //1发音，2震动
        public int clock1type;

        /**
         * 闹钟二信息
         */
        public String clock2;
        public int clock2open;
        public String clock2week;
        //1发音，2震动
        public int clock2type;

        /**
         * 闹钟三信息
         */
        public String clock3;
        public int clock3open;
        public String clock3week;
        //1发音，2震动
        public int clock3type;
    }

    /**
     * Always returns exactly three clocks, in the order clock1, clock2, clock3; with null
     * clockInfo all three are defaults for did.
     */
    public static List<AlarmClock> parseClockList(ClockInfo clockInfo, String did){
        // Capacity 3 matches the fixed number of slots added below.
        List<AlarmClock> alarmClockList = new ArrayList<>(3);
        // Example: a record with clock2open equal to OPEN and the other flags different yields
        // [clock1 off, clock2 on, clock3 off], each carrying the record's id and TYPE_CLOCK.
        if(clockInfo != null) {
            /**
             * 闹钟配置状态:1-关闭,2-打开
             */
            AlarmClock alarmClock = AlarmClock.getDefaultClock("clock1", did);
            // Only a value equal to AlarmClock.OPEN turns the clock on; any other value, such as
            // the 1 listed above for off, leaves it false.
            alarmClock.clock_open = clockInfo.clock1open == AlarmClock.OPEN;// 闹钟打开
            alarmClock.clock_type = clockInfo.clock1type; // 闹钟类型
            alarmClock.clock_time = clockInfo.clock1; // 闹钟时间
            alarmClock.clock_week = clockInfo.clock1week; // 闹钟星期
            // All three clocks get the same id, the id of the one ClockInfo record, so id alone
            // does not tell the three apart.
            alarmClock.id = clockInfo.id;
            // Set after the defaults, so TYPE_CLOCK overrides whatever type getDefaultClock gave.
            alarmClock.type = AlarmClock.TYPE_CLOCK;
            alarmClockList.add(alarmClock); // 添加到列表中。

            // Reuses the variable but builds a new default object, so the clock1 entry already in
            // the list is not touched.
            alarmClock = AlarmClock.getDefaultClock("clock2", did);
            alarmClock.clock_open = clockInfo.clock2open == AlarmClock.OPEN;
            alarmClock.clock_type = clockInfo.clock2type;
            alarmClock.clock_time = clockInfo.clock2;
            ;
            alarmClock.clock_week = clockInfo.clock2week;
            alarmClock.id = clockInfo.id;
            alarmClock.type = AlarmClock.TYPE_CLOCK;
            alarmClockList.add(alarmClock);

            alarmClock = AlarmClock.getDefaultClock("clock3", did);
            alarmClock.clock_open = clockInfo.clock3open == AlarmClock.OPEN;
            alarmClock.clock_type = clockInfo.clock3type;
            alarmClock.clock_time = clockInfo.clock3;
            alarmClock.clock_week = clockInfo.clock3week;
            alarmClock.id = clockInfo.id;
            alarmClock.type = AlarmClock.TYPE_CLOCK;
            alarmClockList.add(alarmClock);
        }else{
            // 初始化内容时,默认三个闹钟. 没有闹钟的默认按钮也要展示出来.
            alarmClockList.add(AlarmClock.getDefaultClock("clock1", did));
            alarmClockList.add(AlarmClock.getDefaultClock("clock2", did));
            alarmClockList.add(AlarmClock.getDefaultClock("clock3", did));
        }
        return alarmClockList;
    }
    /**
     * Same mapping as parseClockList but tags parsed clocks TYPE_DRAG; with null clockInfo the
     * three defaults keep whatever type getDefaultClock gives them, as in parseClockList.
     */
    public static List<AlarmClock> parseDragClockList(ClockInfo clockInfo, String did){
        List<AlarmClock> alarmClockList = new ArrayList<>(3);
        if(clockInfo != null) {
            /**
             * 闹钟配置状态:1-关闭,2-打开
             */
            AlarmClock alarmClock = AlarmClock.getDefaultClock("clock1", did);
            alarmClock.clock_open = clockInfo.clock1open == AlarmClock.OPEN;// 闹钟打开
            alarmClock.clock_type = clockInfo.clock1type; // 闹钟类型
            alarmClock.clock_time = clockInfo.clock1; // 闹钟时间
            alarmClock.clock_week = clockInfo.clock1week; // 闹钟星期
            alarmClock.id = clockInfo.id;
            alarmClock.type = AlarmClock.TYPE_DRAG;
            alarmClockList.add(alarmClock); // 添加到列表中。

            alarmClock = AlarmClock.getDefaultClock("clock2", did);
            alarmClock.clock_open = clockInfo.clock2open == AlarmClock.OPEN;
            alarmClock.clock_type = clockInfo.clock2type;
            alarmClock.clock_time = clockInfo.clock2;
            ;
            alarmClock.clock_week = clockInfo.clock2week;
            alarmClock.id = clockInfo.id;
            alarmClock.type = AlarmClock.TYPE_DRAG;
            alarmClockList.add(alarmClock);

            alarmClock = AlarmClock.getDefaultClock("clock3", did);
            alarmClock.clock_open = clockInfo.clock3open == AlarmClock.OPEN;
            alarmClock.clock_type = clockInfo.clock3type;
            alarmClock.clock_time = clockInfo.clock3;
            alarmClock.clock_week = clockInfo.clock3week;
            alarmClock.id = clockInfo.id;
            alarmClock.type = AlarmClock.TYPE_DRAG;
            alarmClockList.add(alarmClock);
        }else{
            // 初始化内容时,默认三个闹钟. 没有闹钟的默认按钮也要展示出来.
            alarmClockList.add(AlarmClock.getDefaultClock("clock1", did));
            alarmClockList.add(AlarmClock.getDefaultClock("clock2", did));
            alarmClockList.add(AlarmClock.getDefaultClock("clock3", did));
        }
        return alarmClockList;
    }
}
