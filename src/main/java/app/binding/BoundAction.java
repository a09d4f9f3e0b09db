package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A implementation of the {@link Action} interface which delegates to a {@link ActionTarget}
 * object.
 */
class BoundAction extends AbstractAction {

  final private ActionTarget target;

  BoundAction(ActionTarget target, String label) {
    super(label);
    this.target = target;
  }

  /**
   * Every invocation passes the argument obtained from the target itself; the event is not used.
   */
  public void actionPerformed(ActionEvent e) {
    target.showBrowseDialog(ActionTarget.popupMenuOf(target));
  }
}
