/*
 * Pairs an int value with a selection flag, both set by the only constructor and public
 * afterwards.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

public class RoleModel  {

    public int rolesName;
    public boolean isChoose;

    public RoleModel(int rolesName, boolean isChoose) {
        this.rolesName = rolesName;
        this.isChoose = isChoose;
    }
}
