/*
 * Publishes a MBQuestionOrEmailSetEvent on the shared RxBus when the email or question setting
 * changes; each sender sets only its own flag, so the other flag stays false.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

public class MBQuestionOrEmailSetEvent extends BaseEvent {
    /**
     * Codes 100 and 101 also occur in other event classes, so subscribers select by class before
     * comparing code.
     */
    public static final int TYPE_MB_EMAIL_CHANGE    = 100;
    public static final int TYPE_MB_QUESTION_CHANGE = 101;
    public boolean isMBQuestion = false;
    public boolean isMBEmail = false;

    public static void sendMBEmailChangeEvent(boolean isChange) {
        MBQuestionOrEmailSetEvent mer = new MBQuestionOrEmailSetEvent();
        mer.code = TYPE_MB_EMAIL_CHANGE;
        mer.isMBEmail = isChange;
        RxBus.getInstance().post(mer);
    }

    public static void sendMBQuestionChangeEvent(boolean isChange) {
        MBQuestionOrEmailSetEvent mer = new MBQuestionOrEmailSetEvent();
        mer.code = TYPE_MB_QUESTION_CHANGE;
        mer.isMBQuestion = isChange;
        RxBus.getInstance().post(mer);
    }
}
