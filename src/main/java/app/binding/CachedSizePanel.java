package app.binding;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that caches its minimum and preferred sizes once computed and acts
 * as a validate root. Setting the preferred size clears the preferred size cache.
 */
final class CachedSizePanel
extends JPanel {
    /**
     * Filled on first request and never cleared, so later layout or child changes do not change
     * the minimum size.
     */
    private Dimension minimumSizeCache;
    private Dimension preferredSizeCache;

    /**
     * Constructs a caching sized panel.
     */
    public CachedSizePanel() {
    }

    /**
     * Constructs a caching sized panel.
     *
     * @param debug whether the panel is double buffered
     */
    public CachedSizePanel(boolean debug) {
        super(debug);
    }

    /**
     * Constructs a caching sized panel with the given
     * layout manager.
     *
     * @param layout layout manager
     */
    public CachedSizePanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Constructs a caching sized panel with the given options.
     *
     * @param layout layout manager
     * @param debug whether the panel is double buffered
     */
    public CachedSizePanel(LayoutManager layout, boolean debug) {
        super(layout, debug);
    }

    /**
     * revalidate calls from descendants stop at this panel instead of going up to its ancestors.
     */
    public boolean isValidateRoot() {
        return true;
    }

    public Dimension getMinimumSize() {
        if (this.minimumSizeCache == null) {
            this.minimumSizeCache = super.getMinimumSize();
        }
        return this.minimumSizeCache;
    }

    public Dimension getMaximumSize() {
        return super.getMaximumSize();
    }

    public Dimension getPreferredSize() {
        if (this.preferredSizeCache == null) {
            this.preferredSizeCache = super.getPreferredSize();
        }
        // Callers receive the cached Dimension object itself.
        return this.preferredSizeCache;
    }

    public void setPreferredSize(Dimension dim) {
        // Cleared so the next request picks up dim. A null dim returns to the size computed by the
        // layout.
        this.preferredSizeCache = null;
        super.setPreferredSize(dim);
    }
}
