package layout.stages;

import app.reflect.AttributeMap;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.Layouter2;
import layout.Shape;

/**
 * Moves the nodes to coordinates read from the map under its data key: mode 1 sets the x, mode 2
 * the y and mode 3 both coordinates of each node's upper left corner to the node's value. Nodes
 * without a value get the default value.
 */
public class LayoutRunner implements Layouter2
{
    /** Default data key. */
    public static final Object POSITION_KEY = "layout.stages.LayoutRunner.POSITION";

    private Object key = POSITION_KEY;
    private double defaultValue;
    /**
     * Mode is a bit set: bit 1 sets x, bit 2 sets y, so 3 sets both and 0 moves nothing.
     */
    private byte mode = 3;

    public Object getDataKey()
    {
        return key;
    }

    /** Sets the data key. */
    public void setDataKey(Object key)
    {
        this.key = key;
    }

    public void setDefault(double value)
    {
        defaultValue = value;
    }

    public void setMode(byte mode)
    {
        this.mode = mode;
    }

    public boolean canLayout(Graph2 graph)
    {
        return true;
    }

    public void doLayout(Graph2 graph)
    {
        AttributeMap values = graph.getData(key);
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Object node = nc.node();
            // A missing map and a null entry both read as the default value.
            double v = values != null && values.get(node) != null ? values.getDouble(node) : defaultValue;
            Shape shape = graph.getShape(node);
            // A coordinate whose mode bit is clear keeps its current value; e.g. mode 2 with value
            // 40 moves only y, to 40.
            shape.setLocation((mode & 1) != 0 ? v : shape.getX(), (mode & 2) != 0 ? v : shape.getY());
        }
    }
}
