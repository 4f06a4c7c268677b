// Stands in for the iFlytek MSC speech SDK (com.iflytek.cloud): engine initialisation callback, 0 = success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
