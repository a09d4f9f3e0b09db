package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A node realizer whose look comes from a named configuration of strategies, registered in the
 * shared {@link ConfigRegistry} ({@link #getFactory()}). Without a painter it paints a plain box.
 */
public class GenericNodeRealizer extends NodeRealizer {
    private static final ConfigRegistry FACTORY = new ConfigRegistry();

    ConfigEntry config;

    public GenericNodeRealizer() {
        config = FACTORY.getDefaultConfig();
    }

    /** A realizer of the registered configuration; an unknown name is refused. */
    public GenericNodeRealizer(String configuration) {
        // config holds the default until applyConfig replaces it.
        this();
        setConfiguration(configuration);
    }

    public GenericNodeRealizer(NodeRealizer r) {
        super(r);
        // The copy shares the same configuration entry object; a realizer of another class gives
        // the default.
        config = r instanceof GenericNodeRealizer ? ((GenericNodeRealizer) r).config : FACTORY.getDefaultConfig();
    }

    public static ConfigRegistry getFactory() {
        return FACTORY;
    }

    public NodeRealizer createCopy() {
        return new GenericNodeRealizer(this);
    }

    public String getConfiguration() {
        return config.name;
    }

    public void setConfiguration(String configuration) {
        FACTORY.applyConfig(this, configuration);
    }

    /** Called after a new configuration is applied, before the views are refreshed. */
    protected void onConfigurationChanged() {
    }

    /** Repaints the views of the graph this realizer is in. */
    public void refresh() {
        Graph2D g = getGraph2D();
        if (g != null) {
            g.updateViews();
        }
    }

    public void paintSloppy(Graphics2D g) {
        if (config.painter == null) {
            super.paintSloppy(g);
        } else if (isVisible()) {
            config.painter.paintSloppy(this, g);
        }
    }

    protected void paintNode(Graphics2D g) {
        if (config.painter != null) {
            config.painter.paint(this, g);
        } else {
            Rectangle2D box = new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
            g.setColor(getFillColor());
            g.fill(box);
            g.setColor(getLineColor());
            g.setStroke(getLineType());
            g.draw(box);
        }
        // Hot spots are painted after the body so they lie on top, and only while the node is
        // selected.
        if (isSelected() && config.hotSpotPainter != null) {
            config.hotSpotPainter.paintHotSpots(this, g);
        }
    }
}
