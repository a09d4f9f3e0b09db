package layout;

/**
 * Stand-in for the writable node label layout of the graph library, which the first commit lacks:
 * a PlacedLabel with the node label model it belongs to. Only the members that the API adapters
 * call.
 */
public class PlacedNodeLabel extends PlacedLabel implements NodeLabelBox
{
    private NodeLabelPlacement labelModel = new DiscreteNodeLabels();

    public NodeLabelPlacement getLabelModel()
    {
        return labelModel;
    }

    public void setLabelModel(NodeLabelPlacement labelModel)
    {
        this.labelModel = labelModel;
    }
}
