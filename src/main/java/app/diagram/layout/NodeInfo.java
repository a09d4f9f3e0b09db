/*
 * Carries a fixed snapshot of a node-related event: the NodeSource that raised it, a selected
 * TextLabel, an index, an x and y position and a flag. All values are set once in the constructor.
 */
package app.diagram.layout;

import java.util.EventObject;

public class NodeInfo extends EventObject {
    private final NodeSource source;
    private final TextLabel selection;
    private final int index;
    private final double x;
    private final double y;
    private final boolean flagged;

    public NodeInfo(NodeSource source, TextLabel selection, int index, double x, double y, boolean flagged) {
        // The source is also handed to EventObject, so getSource and getNodeSource return the same
        // object, and a null source is rejected there with IllegalArgumentException.
        super(source);
        this.source = source;
        this.selection = selection;
        this.index = index;
        this.x = x;
        this.y = y;
        this.flagged = flagged;
    }

    public NodeSource getNodeSource() {
        return this.source;
    }

    public TextLabel getSelection() {
        return this.selection;
    }

    public int getIndex() {
        return this.index;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
