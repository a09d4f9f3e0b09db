/*
 * Wraps another attribute map and its key operations without reading either on lookup. get stores
 * the key in the one KeyBinding made by the constructor and returns that same object, so each call
 * overwrites the key that earlier results see. The typed getters return constant false, 0.0 and 0,
 * and the static accessors give package code the wrapped map and keys.
 */
package app.graph.layout;

import app.reflect.ArrayOps;
import app.reflect.AttributeMap;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.NodeMapping;

/**
 * An attribute map that answers every lookup with one shared binding
 * holding the requested key.
 */

public class CachingMap implements AttributeMap {

    private AttributeMap delegate;
	
    private ArrayOps delegateKeys;

    private KeyBinding binding;

    public CachingMap(NodeMapping in) {
        
        // The node mapping serves both as the key operations and as the wrapped map.
        this(in, in);
        
    }
    
    public CachingMap(EdgeMap in) {
        
        this(in, in);
        
    }
    
    public CachingMap(EdgeFlagMap in) {
        
            this(in, in);
            
    }
    
    public CachingMap(ArrayOps keys, AttributeMap in) {
        
        binding = new KeyBinding(this);
        
        this.delegate = in;
        this.delegateKeys = keys;
        
    }
    
    public Object get(Object key) {
        
        // The binding is shared, so a caller must read the returned binding before the next get
        // replaces its key.
        binding.key = key;
        return binding;
        
    }
	    
    public boolean getBool(Object key) {
   
        return false;
        
    }
    
    public double getDouble(Object key) {
        
        return 0.0D;
        
    }
    
    public int getInt(Object key) {
        
        return 0;
        
    }

    static AttributeMap delegateOf(CachingMap map) {
        
        return map.delegate;
        
    }

    static ArrayOps keysOf(CachingMap map) {
        
        return map.delegateKeys;
        
    }

}
