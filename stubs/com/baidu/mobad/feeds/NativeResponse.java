// Stands in for the Baidu Mobads SDK (com.baidu.mobad.feeds): one delivered ad; none is ever delivered.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String getImageUrl();

    void handleClick(View view);
}
