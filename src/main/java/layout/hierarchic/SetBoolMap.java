/*
 * Presents a Set as a boolean flag map in which an object is true exactly when it is in the set.
 * Only getBool and setBool are supported; every other accessor throws
 * UnsupportedOperationException.
 */
package layout.hierarchic;

import app.reflect.EdgeFlagMap;

import java.util.Set;

/**
 * A boolean EdgeFlagMap backed by a key set.
 */
final class SetBoolMap implements EdgeFlagMap
{
    private final Set set;

    SetBoolMap(Set set)
    {
        this.set = set;
    }

    public Object get(Object key)
    {
        throw new UnsupportedOperationException();
    }

    public void set(Object key, Object value)
    {
        throw new UnsupportedOperationException();
    }

    public void setBool(Object edge, boolean value)
    {
        // Setting true twice keeps one entry, and setting false on an absent object changes
        // nothing, since the set holds each element once.
        if (value)
        {
            set.add(edge);
        }
        else
        {
            set.remove(edge);
        }
    }

    public boolean getBool(Object edge)
    {
        return set.contains(edge);
    }

    public void setDouble(Object edge, double value)
    {
        throw new UnsupportedOperationException();
    }

    public double getDouble(Object edge)
    {
        throw new UnsupportedOperationException();
    }

    public void setInt(Object edge, int value)
    {
        throw new UnsupportedOperationException();
    }

    public int getInt(Object edge)
    {
        throw new UnsupportedOperationException();
    }
}
