/*
 * Gathers the parameter-name strings used when building requests, so call sites refer to a
 * constant rather than a literal. PATH_SID names a URL path variable, and the nested QUERY
 * interface holds query and form field names. Several constants look alike but send different wire
 * names, so the constant chosen decides exactly what key the server receives.
 */
package com.lanlerio.securitysdk.config;

/**
 * URL 参数名常量
 */

public final class UrlFactory {

    /**************************************
     * URL path 变量                       *
     **************************************/

    /**
     * SID
     */
    public static final String PATH_SID = "sid";

    /**************************************
     * query 参数                          *
     **************************************/
    public interface QUERY {
        /**
         * LOGINNAME and LOGIN_NAME send different keys, "loginname" versus "login_name"; use the
         * one the target endpoint expects.
         */
        String LOGINNAME = "loginname";
        String LOGIN_NAME = "login_name";
        String IMEI = "imei";
        String PASSWORD = "password";
        String ID = "id";
        String NAME = "name";
        /**
         * NAME1 to NAME15 and PHONE1 to PHONE15 use the same index range, so the n-th entries are
         * "namen" and "teln", e.g. NAME3 is "name3" and PHONE3 is "tel3".
         */
        String NAME1 = "name1";
        String NAME2 = "name2";
        String NAME3 = "name3";
        String NAME4 = "name4";
        String NAME5 = "name5";
        String NAME6 = "name6";
        String NAME7 = "name7";
        String NAME8 = "name8";
        String NAME9 = "name9";
        String NAME10 = "name10";
        String NAME11 = "name11";
        String NAME12 = "name12";
        String NAME13 = "name13";
        String NAME14 = "name14";
        String NAME15 = "name15";
        String PHONE1 = "tel1";
        String PHONE2 = "tel2";
        String PHONE3 = "tel3";
        String PHONE4 = "tel4";
        String PHONE5 = "tel5";
        String PHONE6 = "tel6";
        String PHONE7 = "tel7";
        String PHONE8 = "tel8";
        String PHONE9 = "tel9";
        String PHONE10 = "tel10";
        String PHONE11 = "tel11";
        String PHONE12 = "tel12";
        String PHONE13 = "tel13";
        String PHONE14 = "tel14";
        String PHONE15 = "tel15";
        String GUARDIAN = "guardian";
        String GUARDIANPHONE = "guardianphone";
        String SCHOOL = "school";
        String RELATIONID = "relationid";
        String CLASSTIME = "classtime";
        String MAXID = "max_id";
        String VERSION = "version";
        String STATUS = "status";
        /**
         * Three SOS slots only; there is no fourth key.
         */
        String SOSNUMBER1 = "sosnumber1";
        String SOSNUMBER2 = "sosnumber2";
        String SOSNUMBER3 = "sosnumber3";
        /**
         * USERID sends "userid" while USER_ID sends "user_id"; they are distinct keys, not
         * aliases.
         */
        String USERID = "userid";
        String ADDRESS = "address";
        String JSDATE = "jsdate";
        String KSDATE = "ksdate";
        String DID = "did";
        String FLAG = "flag";
        String DEVID = "devid";
        String NICKNAME = "nickname";
        String INTERESTS = "interests";
        String BIRTHDAY = "birthday";
        String HEIGHT = "height";
        String XINGZUO = "xingzuo";
        String SKILL = "skill";


        /**
         * TOTALDIDID, DIDID and DIDS ("total_did_id", "did_id", "dids") are separate keys from DID
         * and DEVID above.
         */
        String TOTALDIDID = "total_did_id";
        String CREATETIME = "createtime";
        String OPEN = "open";


        String ART_ID = "art_id";
        String ART_ID_ARR = "art_id_arr";
        String TA_USER_ID = "ta_user_id";
        String DESCR = "descr";

        String VALIDDAY = "validday";
        String COM = "com";
        String COUNT = "count";
        String USER_ID = "user_id";
        String USER_FLAG = "user_flag";
        String VCODE = "vcode";
        String COMPATIBLEFLAG = "compatibleFlag";
        /**
         * GENDER and SEX both map to "sex", so either constant produces the same parameter.
         */
        String GENDER = "sex";
        String DIDID = "did_id";
        String LANGUAGE = "language";
        String NICK_NAME = "nick_name";
        //签名flag
        String SIGN_FLAG = "sign_flag";
        String APPID = "appid";


        String SELDATE = "seldate";

        String APP_FLAG = "app_flag";
        String CREATE_TIME = "create_time";
        String PUSH_TIME = "push_time";
        String MARK = "mark";

        String ART_USER_ID = "art_user_id";
        String LOAD_FLAG = "load_flag";

        String TYPE_STATUS = "type_status";
        String TYPE = "type";

        String FILENAME = "filename";
        String PARAMSTR = "paramstr";
        String SEX = "sex";
        /**
         * Same key as the "sign" field that SignInterceptor adds after computing a signature.
         */
        String SIGN = "sign";
        String DIDS = "dids";
        String SENDURL = "sendurl";

        String SCHEDULE = "schedule";

        String DIDSTR = "didstr";
        String OFFSET = "offset";
        String LIMIT = "limit";//限制结果数量

        String TIMESTAMPPP = "timestamppp";

        String BPMRATE ="bpmrate";
        String ISIPHONE = "isIPHONE";
        String OPINION = "opinion";
        String TEL = "tel";
        String EMAIL = "email";
        String TEACHID = "teach_id";

    }
}
