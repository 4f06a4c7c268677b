/*
 * Holds one security question entry, with all three values kept as strings.
 */
package com.lanlerio.model.entity;

public class SecurityQuestions {

    /**
     * securityNum : 1234567890
     * securityQustion : 1
     * securityType : 事实情
     */

    public String securityNum;
    public String securityQustion;
    public String securityType;
}
