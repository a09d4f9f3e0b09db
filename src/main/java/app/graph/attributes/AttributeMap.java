/*
 * Keeps attributes of an object in one untyped HashMap keyed by AttributeKey. Typed put methods
 * box primitives on the way in, and typed get methods unbox them on the way out, returning false
 * or 0 when the key is absent. A typed getter must match the type stored under that key, or its
 * cast throws ClassCastException.
 */
package app.graph.attributes;

import java.util.HashMap;

//------------------------------------------------------------------------
// Class that provides a store for additional object attributes.
//------------------------------------------------------------------------
class AttributeMap implements AttributeStore
{
    // data structure containing attributes
    private HashMap values = new HashMap();
		  
	//
	// general access methods
	//
	public void put(AttributeKey key, Object amount) { values.put(key, amount);}
	/**
	 * Unlike the typed getters, this returns the raw stored object, or null when the key has no
	 * entry.
	 */
	public Object get(Object key)                    { return values.get(key);}

	//
	// boolean access methods
	//
	public void putBool(AttributeKey key, boolean amount)  {values.put(key,amount?Boolean.TRUE:Boolean.FALSE);}
	public boolean getBool(Object key)               {Object result=values.get(key); if(result==null) return false; else return((Boolean)result).booleanValue();} 
		
	//
	// double access methods
	//
	public void putDouble(AttributeKey key, double amount){ values.put(key,new Double(amount));}
	/**
	 * A missing key and a stored 0.0 both read back as 0 here.
	 */
	public double getDouble(Object key)              {Object result=values.get(key); if(result==null) return 0; else return((Double)result).doubleValue();} 
		
	//
	// integer access methods
	//
	public void putInt(AttributeKey key, int amount) {values.put(key,new Integer(amount));}
	public int getInt(Object key)                    {Object result=values.get(key); if(result==null) return 0; else return((Integer)result).intValue(); } 
		
	public void clear()                              {values.clear();}
}
