/*
 * Swing action that clears a bound value: it calls ActionTarget.setBrowseFailed with false for its
 * target, then passes the empty value given at construction to notifyValueChanged.
 */
package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearValueAction extends AbstractAction {
    ClearValueAction(ActionTarget target, String name, Object empty) {
        super(name);
        this.target = target;
        this.emptyValue = empty;
    }

    public void actionPerformed(ActionEvent event) {
        ActionTarget.setBrowseFailed(target, false);
        target.notifyValueChanged(emptyValue);
    }

    private final Object emptyValue;

    private final ActionTarget target;
}
