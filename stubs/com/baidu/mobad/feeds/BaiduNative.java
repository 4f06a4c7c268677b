// Stands in for the Baidu Mobads SDK (com.baidu.mobad.feeds): delivers no ad.
package com.baidu.mobad.feeds;

public class BaiduNative {
    public void destroy() {
    }
}
