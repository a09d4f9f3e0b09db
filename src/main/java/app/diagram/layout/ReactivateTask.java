package app.diagram.layout;

class ReactivateTask implements Runnable
{
    private final NestedViewHandler outer;

    ReactivateTask( NestedViewHandler outer) {
        this.outer= outer;
    }

    public void run() {
        // only the most recently scheduled task reactivates the parent
        if( NestedView.pendingTask(NestedViewHandler.owner(this.outer)) == this) {
            if( !NestedView.isClosing(NestedViewHandler.owner(this.outer))) {
                // Cleared before reactivating so the same task cannot run twice.
                NestedView.setPendingTask(NestedViewHandler.owner(this.outer), null);
                NestedViewHandler.owner(this.outer).reactivateParent();
            }
        }
    }
}
