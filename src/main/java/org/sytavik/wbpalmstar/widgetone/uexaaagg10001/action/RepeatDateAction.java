package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * 重复日期的选择全在页面本地完成，没有要请求的接口
 */
public class RepeatDateAction extends BaseAction<IBaseView> {

    public RepeatDateAction(IBaseView view) {
        super(view);
    }
}
