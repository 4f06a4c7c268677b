package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.QuestionEntry;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

public interface IQuestionConstruct {
    /**
     * Adds only these two result callbacks to IBaseFragment.
     */
    interface IQuestionView extends IBaseFragment{
        /**
         * 返回查找问题结果
         * @param questionEntries 查找结果
         */
        void findFqaInfoResult(List<QuestionEntry> questionEntries);
        /**
         * 返回回复结果
         * @param result 结果
         * @param type 参数
         */
        void addFqaCommentInfoResult(boolean result,int type);
    }

    /**
     * findFqaInfo takes userId as an int, whereas IFamilyAction.findFamilyInfo takes a long. A
     * long id must be cast to call this, which can truncate it.
     */
    interface IQuestionAction extends IBaseAction{
        /**
         * 获取常见问题列表
         * @param userId 用户id
         * @param imeiId 设备id
         */
        void findFqaInfo(int userId, String imeiId);
        /**
         * 回复常见问题
         *
         * @param id booleans位置
         * @param type result
         */
        void addFqaCommentInfo(int id, int type);

    }
}
