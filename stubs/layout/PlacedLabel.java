package layout;

import app.geom.LabelGeometry;

/**
 * Stand-in for the label layout of the graph library, which the first commit lacks: the box a
 * label takes and the model parameter that put it there. Only the members that the API adapters
 * call.
 */
public class PlacedLabel
{
    private LabelGeometry orientedBox;
    private Object modelParameter;

    public LabelGeometry getOrientedBox()
    {
        return orientedBox;
    }

    public void setOrientedBox(LabelGeometry orientedBox)
    {
        this.orientedBox = orientedBox;
    }

    public Object getModelParameter()
    {
        return modelParameter;
    }

    public void setModelParameter(Object modelParameter)
    {
        this.modelParameter = modelParameter;
    }

    public app.geom.Rect getBox()
    {
        return orientedBox == null ? null : orientedBox.getBounds();
    }
}
