/*
 * Builds the medal wall. newInstance takes one medal entry from the server, sets its icon, reward,
 * name and condition text from medal_flag and get_flag, and appends it to one of six static
 * category lists. getResponseList then wraps those same six lists, in a fixed order with flags 1
 * to 6, into MedalWallResponse objects with localized titles. The lists are shared process-wide
 * state, so what the wall shows depends on which newInstance calls ran before getResponseList. A
 * category is reset only when its lowest flag (13, 19, 23, 29, 33 or 36) arrives, so each group
 * must be fed with that flag first or old entries stay in the list.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import android.content.Context;

import com.lanlerio.model.entity.MedalWallEntry;
import com.lanlerio.securitysdk.response.MedalWallResponse;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * All members are static, so the class acts as one process-wide holder rather than a per-item
 * object, and every caller in the app sees the same six lists.
 */
public class MedalItem {

    /**
     * These six buckets are filled by newInstance and exposed by getResponseList. They are plain
     * ArrayLists with no locking, so nothing here guards concurrent filling and reading from
     * different threads.
     */
    private static List<MedalWallEntry> rankingEntries = new ArrayList<>();//排行
    private static List<MedalWallEntry> loginEntries = new ArrayList<>();//登录
    private static List<MedalWallEntry> exerciseEntries = new ArrayList<>();//运动
    private static List<MedalWallEntry> taskEntries = new ArrayList<>();//任务
    private static List<MedalWallEntry> deviceEntries = new ArrayList<>();//穿戴
    private static List<MedalWallEntry> levelEntries = new ArrayList<>();//等级


    /**
     * Builds a new list of six responses on each call, but each response's data is the live static
     * list itself, not a copy. A later newInstance call that clears or adds to a category
     * therefore changes what an earlier returned response shows. Flags 1 to 6 follow the field
     * order: ranking, login, exercise, task, device, level.
     */
    public static List<MedalWallResponse> getResponseList(
            Context context){
        List<MedalWallResponse> listData = new ArrayList<>();
        // One variable is reused for all six blocks. Each block assigns a fresh object before
        // filling it, so no two responses share fields.
        MedalWallResponse response;

        response = new MedalWallResponse();
        // Stores the list reference, not a snapshot. A category that has never been fed gives a
        // response whose data is an empty list rather than null.
        response.data = rankingEntries;
        response.flag = 1;
        // Titles are resolved from the Context on each call, so calling again after a locale
        // change picks up the new language.
        response.name = context.getString(R.string.medal_value_ranking);
        listData.add(response);

        response = new MedalWallResponse();
        response.data = loginEntries;
        response.flag = 2;
        response.name = context.getString(R.string.medal_login);
        listData.add(response);

        response = new MedalWallResponse();
        response.data = exerciseEntries;
        response.flag = 3;
        response.name = context.getString(R.string.medal_exercise);
        listData.add(response);

        response = new MedalWallResponse();
        response.data = taskEntries;
        response.flag = 4;
        response.name = context.getString(R.string.medal_task);
        listData.add(response);

        response = new MedalWallResponse();
        response.data = deviceEntries;
        response.flag = 5;
        response.name = context.getString(R.string.medal_device);
        listData.add(response);

        response = new MedalWallResponse();
        response.data = levelEntries;
        response.flag = 6;
        response.name = context.getString(R.string.medal_level);
        listData.add(response);

        return listData;
    }

    /**
     * Decorates the given entry in place and files it under a category: medal_flag 13-18 go to
     * ranking, 19-22 to login, 23-28 to exercise, 29-32 to task, 33-35 to device and 36-38 to
     * level. The returned object is the argument itself, and the same reference is stored in the
     * static list, so a later change through either is seen by both. A medal_flag outside 13-38
     * matches no case: no field is set, no list changes, and the item comes back as passed. A null
     * item throws when medal_flag is read.
     */
    public static MedalWallEntry newInstance(MedalWallEntry item, Context context){
        MedalWallEntry entry;
        switch (item.medal_flag){
            case 13: {//市
                // Flag 13 starts the ranking group, so clearing here drops what an earlier load
                // left in the list. A new batch that starts with 13 replaces the old medals
                // instead of appending to them. If a batch lacks 13, flags 14-18 are appended
                // after the old contents.
                rankingEntries.clear();

                // No copy is made: the server object itself is changed, so a caller still holding
                // item sees the new icon, award and texts at once.
                entry = item;
                // A get_flag of 1 picks the _y drawable, and any other value, including 0 or a
                // negative, picks the _n drawable. Every case below uses the same rule.
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_ranking0_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_ranking0_n;
                }
                // The award is fixed per flag and overwrites whatever the server sent. Ranking
                // awards rise 100, 150, 300, 600, 900 and 1200 for flags 13 to 18.
                entry.medalAward = 100;
                // Both strings are read in the Context's locale at call time, so a later locale
                // change does not update entries already built.
                entry.medalCondition = context.getString(R.string.medal_city_10_condition);
                entry.medalName = context.getString(R.string.medal_city_10);
                rankingEntries.add(entry);
            }break;
            // There is no clear here; flags 14-18 append and rely on 13 having reset the list
            // earlier in the same batch. Example: feeding 13, 14, 15 gives three ranking entries,
            // and feeding the same three again still gives three, not six, because 13 clears
            // first.
            case 14: {//省
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_ranking1_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_ranking1_n;
                }
                entry.medalAward = 150;
                entry.medalCondition = context.getString(R.string.medal_province_50_condition);
                entry.medalName = context.getString(R.string.medal_province_50);
                // If this flag arrives twice without a 13 between, the same object is added twice
                // and the wall lists it twice.
                rankingEntries.add(entry);

            }break;
            case 15: {//全国
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_ranking2_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_ranking2_n;
                }
                entry.medalAward = 300;
                entry.medalCondition = context.getString(R.string.medal_county_100_condition);
                entry.medalName = context.getString(R.string.medal_county_100);
                rankingEntries.add(entry);
            }break;
            // Flags 16-18 form a second ranking tier in the same list, so the ranking list holds
            // six medals once 13 to 18 have each been fed once.
            case 16: {//奖牌-市
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_ranking3_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_ranking3_n;
                }
                entry.medalAward = 600;
                entry.medalCondition = context.getString(R.string.medal_city_award_condition);
                entry.medalName = context.getString(R.string.medal_city_award);
                rankingEntries.add(entry);

            }break;
            case 17: {//奖牌-省
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_ranking4_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_ranking4_n;
                }
                entry.medalAward = 900;
                entry.medalCondition = context.getString(R.string.medal_province_award_condition);
                entry.medalName = context.getString(R.string.medal_province_award);
                rankingEntries.add(entry);

            }break;
            case 18: {//奖牌-全国
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_ranking5_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_ranking5_n;
                }
                entry.medalAward = 1200;
                entry.medalCondition = context.getString(R.string.medal_county_award_condition);
                entry.medalName = context.getString(R.string.medal_county_award);
                rankingEntries.add(entry);

            }break;
            case 19: {
                // Flag 19 resets the login list. Login awards are 100, 200, 300 and 600 for flags
                // 19 to 22.
                loginEntries.clear();

                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_login0_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_login0_n;
                }
                entry.medalAward = 100;
                entry.medalCondition = context.getString(R.string.medal_login0_condition);
                entry.medalName = context.getString(R.string.medal_login0);
                loginEntries.add(entry);

            }break;
            case 20: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_login2_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_login2_n;
                }
                entry.medalAward = 200;
                entry.medalCondition = context.getString(R.string.medal_login1_condition);
                entry.medalName = context.getString(R.string.medal_login1);
                loginEntries.add(entry);

            }break;
            case 21: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_login3_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_login3_n;
                }
                entry.medalAward = 300;
                entry.medalCondition = context.getString(R.string.medal_login2_condition);
                entry.medalName = context.getString(R.string.medal_login2);
                loginEntries.add(entry);

            }break;
            case 22: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_login1_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_login1_n;
                }
                entry.medalAward = 600;
                entry.medalCondition = context.getString(R.string.medal_login3_condition);
                entry.medalName = context.getString(R.string.medal_login3);
                loginEntries.add(entry);

            }break;
            case 23: {//运动1w
                // Flag 23 resets the exercise list. Awards climb 50, 100, 200, 350, 500 and 1000
                // for flags 23 to 28.
                exerciseEntries.clear();

                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_exercise0_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_exercise0_n;
                }
                entry.medalAward = 50;
                entry.medalCondition = context.getString(R.string.medal_1w_condition);
                entry.medalName = context.getString(R.string.medal_1w);
                exerciseEntries.add(entry);

            }break;
            case 24: {//运动5w
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_exercise1_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_exercise1_n;
                }
                entry.medalAward = 100;
                entry.medalCondition = context.getString(R.string.medal_5w_condition);
                entry.medalName = context.getString(R.string.medal_5w);
                exerciseEntries.add(entry);

            }break;
            case 25: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_exercise2_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_exercise2_n;
                }
                entry.medalAward = 200;
                entry.medalCondition = context.getString(R.string.medal_5w_condition);
                entry.medalName = context.getString(R.string.medal_5w);
                exerciseEntries.add(entry);

            }break;
            case 26: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_exercise3_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_exercise3_n;
                }
                entry.medalAward = 350;
                entry.medalCondition = context.getString(R.string.medal_20w_condition);
                entry.medalName = context.getString(R.string.medal_20w);
                exerciseEntries.add(entry);

            }break;
            case 27: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_exercise4_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_exercise4_n;
                }
                entry.medalAward = 500;
                entry.medalCondition = context.getString(R.string.medal_50w_condition);
                entry.medalName = context.getString(R.string.medal_50w);
                exerciseEntries.add(entry);

            }break;
            case 28: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_exercise5_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_exercise5_n;
                }
                entry.medalAward = 1000;
                entry.medalCondition = context.getString(R.string.medal_100w_condition);
                entry.medalName = context.getString(R.string.medal_100w);
                exerciseEntries.add(entry);

            }break;
            case 29: {
                // Flag 29 resets the task list. Flags 29 to 32 award 100, 250, 500 and 800.
                taskEntries.clear();

                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_task0_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_task0_n;
                }
                entry.medalAward = 100;
                entry.medalCondition = context.getString(R.string.medal_task0_condition);
                entry.medalName = context.getString(R.string.medal_task0);
                taskEntries.add(entry);

            }break;
            case 30: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_task1_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_task1_n;
                }
                entry.medalAward = 250;
                entry.medalCondition = context.getString(R.string.medal_task1_condition);
                entry.medalName = context.getString(R.string.medal_task1);
                taskEntries.add(entry);

            }break;
            case 31: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_task2_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_task2_n;
                }
                entry.medalAward = 500;
                entry.medalCondition = context.getString(R.string.medal_task2_condition);
                entry.medalName = context.getString(R.string.medal_task2);
                taskEntries.add(entry);

            }break;
            case 32: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_task3_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_task3_n;
                }
                entry.medalAward = 800;
                entry.medalCondition = context.getString(R.string.medal_task3_condition);
                entry.medalName = context.getString(R.string.medal_task3);
                taskEntries.add(entry);

            }break;
            case 33: {
                // Flag 33 resets the device list, which has only three flags, 33 to 35, awarding
                // 50, 150 and 400.
                deviceEntries.clear();

                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_device0_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_device0_n;
                }
                entry.medalAward = 50;
                entry.medalCondition = context.getString(R.string.medal_device0_condition);
                entry.medalName = context.getString(R.string.medal_device0);
                deviceEntries.add(entry);

            }break;
            case 34: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_device1_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_device1_n;
                }
                entry.medalAward = 150;
                entry.medalCondition = context.getString(R.string.medal_device1_condition);
                entry.medalName = context.getString(R.string.medal_device1);
                deviceEntries.add(entry);

            }break;
            case 35: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_device2_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_device2_n;
                }
                entry.medalAward = 400;
                entry.medalCondition = context.getString(R.string.medal_device2_condition);
                entry.medalName = context.getString(R.string.medal_device2);
                deviceEntries.add(entry);

            }break;
            case 36: {
                // Flag 36 resets the level list. Flags 36 to 38 award 100, 300 and 600.
                levelEntries.clear();

                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_level0_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_level0_n;
                }
                entry.medalAward = 100;
                entry.medalCondition = context.getString(R.string.medal_level0_condition);
                entry.medalName = context.getString(R.string.medal_level0);
                levelEntries.add(entry);

            }break;
            case 37: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_level1_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_level1_n;
                }
                entry.medalAward = 300;
                entry.medalCondition = context.getString(R.string.medal_level1_condition);
                entry.medalName = context.getString(R.string.medal_level1);
                levelEntries.add(entry);

            }break;
            case 38: {
                entry = item;
                if (item.get_flag == 1){
                    entry.medalIcon = R.drawable.account_ic_medal_level2_y;
                } else {
                    entry.medalIcon = R.drawable.account_ic_medal_level2_n;
                }
                entry.medalAward = 600;
                entry.medalCondition = context.getString(R.string.medal_level2_condition);
                entry.medalName = context.getString(R.string.medal_level2);
                levelEntries.add(entry);

            }break;
        }

        // Returns item rather than entry because entry is never assigned when no case matches, and
        // Java rejects reading an unassigned local. Returning item also gives back the unchanged
        // input on that path.
        return item;
    }
}
