package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IPersonDescConstruct {
    /**
     * onUpDescFailed takes isDialog as an int, placed before msg. Success instead passes code and
     * msg after desc.
     */
    interface IPersonalDescView extends IBaseActivity{

        void onUpDescSuccess(String desc, int code, String msg);
        /**
         * 修改用户签名失败回调
         * @param msg 失败提示信息
         * @param isDialog 是否显示Dialog
         */
        void onUpDescFailed(int isDialog, String msg);
    }
    interface IPersonalDescAction extends IBaseAction{
        /**
         * 用户修改好签名保存
         * @param user 用户对象
         * @param device 设备对象
         * @param desc 描述
         */
        void upDesc(User user, Device device, String desc);
    }
}
