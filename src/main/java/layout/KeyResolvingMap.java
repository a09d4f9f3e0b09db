package layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * AttributeMap that translates <code>Node2</code>, <code>Edge2</code>,
 * {@link NodeValues} and {@link EdgeValues} keys through the maps of
 * its {@link LayoutData} and delegates the lookup to another map.
 * Keys that translate to <code>null</code> yield default values.
 */
class KeyResolvingMap implements AttributeMap
{
    AttributeMap delegate;

    private final LayoutData layoutData;

    KeyResolvingMap(LayoutData layoutData, AttributeMap delegate)
    {
        this.layoutData = layoutData;
        this.delegate = delegate;
    }

    public Object get(Object obj)
    {
        obj = resolveKey(obj);
        // A key without translation yields the default value instead of reaching the delegate.
        return obj == null ? null : delegate.get(obj);
    }

    public int getInt(Object obj)
    {
        obj = resolveKey(obj);
        // Untranslated keys read as 0, 0.0 or false in the typed getters.
        return obj == null ? 0 : delegate.getInt(obj);
    }

    public double getDouble(Object obj)
    {
        obj = resolveKey(obj);
        return obj == null ? 0 : delegate.getDouble(obj);
    }

    public boolean getBool(Object obj)
    {
        obj = resolveKey(obj);
        return obj == null ? false : delegate.getBool(obj);
    }

    Object resolveKey(Object input)
    {
        // Nodes, edges and value keys are translated through the maps of the layout data; any
        // other key is passed on unchanged.
        if (input instanceof Node2)
            return LayoutData.nodeAttributes(layoutData).get(input);

        if (input instanceof Edge2)
            return LayoutData.edgeAttributes(layoutData).get(input);

        if (input instanceof NodeValues)
            return LayoutData.nodeValues(layoutData).get(input);

        if (input instanceof EdgeValues)
            return LayoutData.edgeValues(layoutData).get(input);

        return input;
    }

}
