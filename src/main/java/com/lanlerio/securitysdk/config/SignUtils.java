/*
 * Builds request signatures by delegating to CommandCreator: one method passes a password to
 * getMd5String, and the other orders a parameter map before handing it to sign.
 */
package com.lanlerio.securitysdk.config;

import com.mirovan.guanailiao.CommandCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class SignUtils {

    public static String getSignPwd(String pwd){
        String md5PwdHex = CommandCreator.getMd5String(pwd);
        return md5PwdHex;
    }


    /**
     * Keys are sorted in natural String order, so the arrays passed to sign are independent of map
     * iteration order; e.g. {b=2, a=1} gives keys [a, b] and vals [1, 2].
     */
    public static String getSign(Map<String, String> params){
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(entry.getKey());
        }
        Collections.sort(list);

        String[] keys = new String[list.size()];
        String[] vals = new String[list.size()];

        list.toArray(keys);
        for(int i = 0; i < list.size(); i++){
            vals[i] = params.get(keys[i]);
        }
        return CommandCreator.sign(keys, vals);
    }
}
