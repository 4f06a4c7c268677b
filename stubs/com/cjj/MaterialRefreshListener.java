// Stand-in for MaterialRefreshLayout (com.cjj): only what this app calls.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
