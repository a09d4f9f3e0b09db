/*
 * Pairs two keys for use as a hash map key. Two pairs are equal when both parts are non-null and
 * equal, in order. A pair that has a null part is equal only to itself.
 */
package app.layout.routing.grid;

/**
 * Compound key for a pair of keys, suitable for use in hash maps.
 */
class PairKey
{
	private Key2 first, second;
	
	PairKey(Key2 key1, Key2 key2)
	{
		first = key1;
		second = key2;
	}
	
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof PairKey))
		{
			return false;
		}
		PairKey other = (PairKey)o;
		// Order matters: the pair (a, b) does not equal the pair (b, a).
		return first != null && second != null && 
			   other.first != null && other.second != null &&
		       first.equals(other.first) && second.equals(other.second); 
	}
	
	public int hashCode()
	{
		// A null part hashes by this object's identity, which is consistent with such pairs being
		// equal only to themselves.
		int result = 31 * ((first != null) ? first.hashCode() : super.hashCode());
		result += ((second != null) ? second.hashCode() : super.hashCode());
		return result;
	}
}
