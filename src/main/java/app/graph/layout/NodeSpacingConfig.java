package app.graph.layout;

/**
 * How the nodes of one layer line up across it: the alignment is the share of the free room
 * above a node lower than its layer, 0 for the top, 0.5 for the centre, 1 for the bottom.
 */
public class NodeSpacingConfig {
    /**
     * Example: a node 10 high in a layer 30 high has 20 free, and at 0.5 it gets 10 of it above.
     */
    private double alignment = 0.5;
    private byte side;

    /** The side whose steps handle the nodes of this config (LabelPlacer.placeLabelsOnSide). */
    public byte getSide() {
        return side;
    }

    public double getAlignment() {
        return alignment;
    }

    public void setAlignment(double alignment) {
        this.alignment = alignment;
    }
}
