/*
 * A deferred step that reactivates the owner's parent if it is still the owner's pending task and
 * the owner is not closing.
 */
package app.diagram.layout;

class ReactivateTask implements Runnable
{
    private final ChangeHandler outer;

    ReactivateTask( ChangeHandler outer) {
        this.outer= outer;
    }

    public void run() {
        // only the most recently scheduled task reactivates the parent
        if( EditController.pendingTask(ChangeHandler.owner(this.outer)) == this) {
            // If the owner is closing, the pending task is left in place and nothing is
            // reactivated.
            if( !EditController.isClosing(ChangeHandler.owner(this.outer))) {
                // The pending task is cleared before reactivation, so a repeat run of this task
                // does nothing.
                EditController.setPendingTask(ChangeHandler.owner(this.outer), null);
                ChangeHandler.owner(this.outer).reactivateParent();
            }
        }
    }
}
