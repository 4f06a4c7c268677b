/*
 * Describes one help topic as an id, a drawable icon id and a string label id. An instance is
 * built either through the three-argument constructor, which takes all three values as given, or
 * through getInstance, which fills icon and label from a topic id.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class QuestionAndHelpItem{
    public static final byte ITEM_LOGIN = 1;

    public static final byte ITEM_DEVICE_USE = 2;

    public static final byte ITEM_DEVICE_FUNCTION = 3;

    public static final byte ITEM_EDU_COMMUNICATION = 4;

    public static final byte ITEM_LEVEL_SCORE = 5;

    /**
     * Defaults to ITEM_LOGIN, but icon and label stay 0 until set, so a no-argument instance names
     * a topic yet points to no resources.
     */
    public int id = ITEM_LOGIN;
    public int label;
    public int icon;
    
    public String data;

    public QuestionAndHelpItem(){
    }
    
    /**
     * The arguments arrive as id, icon, label, while the fields are declared as label then icon,
     * so callers must follow the parameter order to avoid swapping the two resource ids.
     */
    public QuestionAndHelpItem(int id, int icon, int label){
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Maps ids 1 to 5 to their icon and label. Any other byte keeps the id but leaves icon and
     * label at 0, and a resource lookup with id 0 fails. The byte argument widens into the int id
     * field without loss.
     */
    public static QuestionAndHelpItem getInstance(byte id){
        QuestionAndHelpItem questionAndHelpItem = new QuestionAndHelpItem();
        questionAndHelpItem.id = id;
        switch (id){
            case ITEM_LOGIN: {
                questionAndHelpItem.icon = R.drawable.question_module_1;
                questionAndHelpItem.label = R.string.question_login_sign_up;
            }break;
            case ITEM_DEVICE_USE: {
                questionAndHelpItem.icon = R.drawable.question_module_2;
                questionAndHelpItem.label = R.string.question_device_use;
            }break;
            case ITEM_DEVICE_FUNCTION: {
                questionAndHelpItem.icon = R.drawable.question_module_3;
                questionAndHelpItem.label = R.string.question_device_function;
            }break;
            case ITEM_EDU_COMMUNICATION: {
                questionAndHelpItem.icon = R.drawable.question_module_4;
                questionAndHelpItem.label = R.string.question_edu_communication;
            }break;
            case ITEM_LEVEL_SCORE: {
                questionAndHelpItem.icon = R.drawable.question_module_5;
                questionAndHelpItem.label = R.string.question_level_score;
            }break;
        }
        
        return questionAndHelpItem;
    }
}
