/*
 * Binds the relation screen's view to the shared base action, passing the view to the superclass
 * and adding no behaviour of its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;

public class RelationAction extends BaseAction<IRelationConstruct.IRelationView> implements IRelationConstruct.IRelationAction{

    public RelationAction(IRelationConstruct.IRelationView v) {
        super(v);
    }
}
