/*
 * Binds the shared health loading logic to the activity's view and action contracts.
 */
package com.lanlerio.aqsh.ui.health;

public class HealthAction extends BaseHealthAction<IHealthConstruct.IHealthView>
        implements IHealthConstruct.IHealthAction {
    public HealthAction(IHealthConstruct.IHealthView view) {
        super(view);
    }
}
