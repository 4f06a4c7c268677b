/*
 * Holds a fixed catalogue of 24 security questions, built once when the single shared instance is
 * first requested. Each entry carries a code from Q0001 to Q0024, the question text and a type
 * string. The entries fall into three groups of eight, typed "1", "2" and "3". getInstance creates
 * the instance lazily under a class lock, and getSecurityQuestions hands every caller the same
 * list, in the order the entries were added.
 */
package com.lanlerio.aqsh.ui.security;

import com.lanlerio.model.entity.SecurityQuestions;

import java.util.ArrayList;
import java.util.List;

public class SecurityData {
    /**
     * Only init fills this list, and init runs from the private constructor, so the list is
     * already complete before any caller can reach it.
     */
    private List<SecurityQuestions> securityQuestions = new ArrayList<>();

    /**
     * The constructor is private so that getInstance is the only way to get an instance, and the
     * catalogue is built only once.
     */
    private SecurityData() {
        init();
    }

    /**
     * Every entry is fully built first and appended only at the end. The final list order
     * therefore comes from the add calls, not from the order in which the objects are created.
     */
    private void init() {
        SecurityQuestions securityQuestions1 = new SecurityQuestions();
        securityQuestions1.securityNum = "Q0001";
        securityQuestions1.securityQustion = "您少年时代最好的朋友名字？"; // 1
        // Each entry's type must match the group it sits in. The first group, Q0001 to Q0008, all
        // carry type "1".
        securityQuestions1.securityType = "1";
        SecurityQuestions securityQuestions2 = new SecurityQuestions();
        securityQuestions2.securityNum = "Q0002";
        securityQuestions2.securityQustion = "您第一次去影院看的电影是？"; // 1
        securityQuestions2.securityType = "1";
        SecurityQuestions securityQuestions3 = new SecurityQuestions();
        securityQuestions3.securityNum = "Q0003";
        securityQuestions3.securityQustion = "您买的第一辆车是什么型号？";  // 1
        securityQuestions3.securityType = "1";
        SecurityQuestions securityQuestions4 = new SecurityQuestions();
        securityQuestions4.securityNum = "Q0004";
        securityQuestions4.securityQustion = "您学生时代最喜欢的歌手？"; // 1
        securityQuestions4.securityType = "1";
        SecurityQuestions securityQuestions5 = new SecurityQuestions();
        securityQuestions5.securityNum = "Q0005";
        securityQuestions5.securityQustion = "您购买的第一张专辑是什么？"; // 1
        securityQuestions5.securityType = "1";
        SecurityQuestions securityQuestions6 = new SecurityQuestions();
        securityQuestions6.securityNum = "Q0006";
        securityQuestions6.securityQustion = "您母亲的姓名是？"; // 1
        securityQuestions6.securityType = "1";
        SecurityQuestions securityQuestions7 = new SecurityQuestions();
        securityQuestions7.securityNum = "Q0007";
        securityQuestions7.securityQustion = "您的出生地是？"; // 1
        securityQuestions7.securityType = "1";
        SecurityQuestions securityQuestions8 = new SecurityQuestions();
        securityQuestions8.securityNum = "Q0008";
        securityQuestions8.securityQustion = "您高中班主任的名字是？"; // 1
        securityQuestions8.securityType = "1";

        // Second group: Q0009 to Q0016, each with type "2".
        SecurityQuestions securityQuestions9 = new SecurityQuestions();
        securityQuestions9.securityNum = "Q0009";
        securityQuestions9.securityQustion = "您的第一个宠物叫什么名字？"; // 2
        securityQuestions9.securityType = "2";
        SecurityQuestions securityQuestions10 = new SecurityQuestions();
        securityQuestions10.securityNum = "Q0010";
        securityQuestions10.securityQustion = "您的理想工作是什么？"; // 2
        securityQuestions10.securityType = "2";
        SecurityQuestions securityQuestions11 = new SecurityQuestions();
        securityQuestions11.securityNum = "Q0011";
        securityQuestions11.securityQustion = "您童年时代的绰号是什么？"; // 2
        securityQuestions11.securityType = "2";
        SecurityQuestions securityQuestions12 = new SecurityQuestions();
        securityQuestions12.securityNum = "Q0012";
        securityQuestions12.securityQustion = "您的父母是在哪里认识的？"; // 2
        securityQuestions12.securityType = "2";
        SecurityQuestions securityQuestions13 = new SecurityQuestions();
        securityQuestions13.securityNum = "Q0013";
        securityQuestions13.securityQustion = "您最想去的地方？"; // 2
        securityQuestions13.securityType = "2";
        SecurityQuestions securityQuestions14 = new SecurityQuestions();
        securityQuestions14.securityNum = "Q0014";
        securityQuestions14.securityQustion = "您父亲的姓名是？"; // 2
        securityQuestions14.securityType = "2";
        SecurityQuestions securityQuestions15 = new SecurityQuestions();
        securityQuestions15.securityNum = "Q0015";
        securityQuestions15.securityQustion = "您初中班主任的名字是？"; // 2
        securityQuestions15.securityType = "2";
        SecurityQuestions securityQuestions16 = new SecurityQuestions();
        securityQuestions16.securityNum = "Q0016";
        securityQuestions16.securityQustion = "您的小学校名是？"; // 2
        securityQuestions16.securityType = "2";

        // Third group: Q0017 to Q0024, each with type "3".
        SecurityQuestions securityQuestions17 = new SecurityQuestions();
        securityQuestions17.securityNum = "Q0017";
        securityQuestions17.securityQustion = "您学会做的第一道菜是什么？"; // 3
        securityQuestions17.securityType = "3";
        SecurityQuestions securityQuestions18 = new SecurityQuestions();
        securityQuestions18.securityNum = "Q0018";
        securityQuestions18.securityQustion = "您小时候最喜欢哪一本书？"; // 3
        securityQuestions18.securityType = "3";
        SecurityQuestions securityQuestions19 = new SecurityQuestions();
        securityQuestions19.securityNum = "Q0019";
        securityQuestions19.securityQustion = "您小时候最喜欢的电影明星？"; // 3
        securityQuestions19.securityType = "3";
        SecurityQuestions securityQuestions20 = new SecurityQuestions();
        securityQuestions20.securityNum = "Q0020";
        securityQuestions20.securityQustion = "您的第一个上司叫什么名字？"; // 3
        securityQuestions20.securityType = "3";
        SecurityQuestions securityQuestions21 = new SecurityQuestions();
        securityQuestions21.securityNum = "Q0021";
        securityQuestions21.securityQustion = "您最喜欢吃妈妈做的哪道菜？"; // 3
        securityQuestions21.securityType = "3";
        SecurityQuestions securityQuestions22 = new SecurityQuestions();
        securityQuestions22.securityNum = "Q0022";
        securityQuestions22.securityQustion = "您学生时代暗恋对象的名字？"; // 3
        securityQuestions22.securityType = "3";
        SecurityQuestions securityQuestions23 = new SecurityQuestions();
        securityQuestions23.securityNum = "Q0023";
        securityQuestions23.securityQustion = "您配偶的姓名是？"; // 3
        securityQuestions23.securityType = "3";
        SecurityQuestions securityQuestions24 = new SecurityQuestions();
        securityQuestions24.securityNum = "Q0024";
        securityQuestions24.securityQustion = "您小学班主任的名字是？"; // 3
        securityQuestions24.securityType = "3";

        // The entries are added in numeric code order, so list index i holds the entry whose code
        // number is i + 1. For example, index 0 is Q0001, index 8 is Q0009 and index 23 is Q0024.
        securityQuestions.add(securityQuestions1);
        securityQuestions.add(securityQuestions2);
        securityQuestions.add(securityQuestions3);
        securityQuestions.add(securityQuestions4);
        securityQuestions.add(securityQuestions5);
        securityQuestions.add(securityQuestions6);
        securityQuestions.add(securityQuestions7);
        securityQuestions.add(securityQuestions8);
        securityQuestions.add(securityQuestions9);
        securityQuestions.add(securityQuestions10);
        securityQuestions.add(securityQuestions11);
        securityQuestions.add(securityQuestions12);
        securityQuestions.add(securityQuestions13);
        securityQuestions.add(securityQuestions14);
        securityQuestions.add(securityQuestions15);
        securityQuestions.add(securityQuestions16);
        securityQuestions.add(securityQuestions17);
        securityQuestions.add(securityQuestions18);
        securityQuestions.add(securityQuestions19);
        securityQuestions.add(securityQuestions20);
        securityQuestions.add(securityQuestions21);
        securityQuestions.add(securityQuestions22);
        securityQuestions.add(securityQuestions23);
        securityQuestions.add(securityQuestions24);
    }

    /**
     * Null until the first getInstance call creates the catalogue.
     */
    private static SecurityData instance;

    /**
     * Uses double-checked locking. The unlocked null test skips the lock once the instance exists.
     * The second test inside the lock stops two threads that both saw null from each building a
     * catalogue.
     */
    public static SecurityData getInstance() {
        if (null == instance) {
            synchronized (SecurityData.class) {
                if (null == instance) {
                    instance = new SecurityData();
                    // Gives the thread that built the instance its new object straight away; every
                    // other thread reaches the final return.
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the held list itself, so a change made through it by one caller is seen by every
     * later caller.
     */
    public List<SecurityQuestions> getSecurityQuestions() {
        return securityQuestions;
    }

}
