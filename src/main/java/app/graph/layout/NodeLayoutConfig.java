package app.graph.layout;

/**
 * The room a layout gives each node: at least width by height, with the node placed in it as
 * the placement says. A node larger than the room takes its own size.
 */
public class NodeLayoutConfig {
    /**
     * A config is centred by default, so when no placement is set the free room splits evenly on
     * both sides.
     */
    private Placement placement = new Placement(Placement.CENTER);
    /**
     * Width and height start at 0, so a config with no size set leaves every node at its own size.
     */
    private double width;
    private double height;

    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
