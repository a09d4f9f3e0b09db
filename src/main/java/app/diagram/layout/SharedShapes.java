package app.diagram.layout;

import java.awt.geom.Rectangle2D;

/**
 * Scratch shapes reused by painting code on the event thread, so that painting creates no garbage.
 */
final class SharedShapes {
    private static final SharedShapes INSTANCE = new SharedShapes();

    /**
     * Shared by every painter. A value set here lasts only until the next user sets it.
     */
    final Rectangle2D.Double rect = new Rectangle2D.Double();

    private SharedShapes() {
    }

    static SharedShapes getInstance() {
        return INSTANCE;
    }
}
