// Stands in for ActivityRouter's ExtraTypes (com.github.mzule.activityrouter): how a route's query parameters become extras.
package com.github.mzule.activityrouter.router;

import java.util.Arrays;
import java.util.Map;

public class ExtraTypes {
    private String[] intExtra;
    private String[] booleanExtra;
    private Map<String, String> transfer;

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    /**
     * Query name to extra name; names not in the map keep their own name.
     */
    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    String transfer(String name) {
        String to = transfer == null ? null : transfer.get(name);
        return to == null ? name : to;
    }

    boolean isInt(String name) {
        return intExtra != null && Arrays.asList(intExtra).contains(name);
    }

    boolean isBoolean(String name) {
        return booleanExtra != null && Arrays.asList(booleanExtra).contains(name);
    }
}
