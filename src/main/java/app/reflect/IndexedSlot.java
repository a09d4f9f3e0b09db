/*
 * Reads and writes one attribute slot, values[index], in each element's value array, so one
 * instance acts as a column across all elements. Setters store into the slot when the array is
 * long enough. Otherwise they pass the element, its array length and the owner's capacity to
 * owner.notifyOutOfRange and call set again. Getters instead return a default (null, false or 0)
 * when the array is too short or the slot is empty. Small ints are stored as shared cached
 * Integers, and markDirty raises a dirty flag.
 */
package app.reflect;

final class IndexedSlot implements EdgeFlagMap, EdgeMap {
  IndexedSlot(int index, String name, Attributes listener) {
    this.index = index;
    this.name  = name;
    this.owner = listener;
  }

  //----------------------------------------------------------------------------
  // Object
  //----------------------------------------------------------------------------
  public void   set(Object n, Object val) {
    try {
      // The retry repeats until the owner has grown the array past index. For example, with index
      // 4, an array of length 4 is reported and set runs again.
      if (((Node3)n).values.length>this.index) {
        ((Node3)n).values[this.index]=val;
        return;
      }
      // value array too short: let the owner grow it, then retry
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    }
  }

  /**
   * Unlike the setters, this never retries: a too-short array simply yields null.
   */
  public Object get(Object n) {
    try {
      if (((Node3)n).values.length>this.index) {
        return ((Node3)n).values[this.index];
      }
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
    }
    return null;
  }

  //----------------------------------------------------------------------------
  // boolean
  //----------------------------------------------------------------------------
  public void setBool(Object n, boolean val) {
    try {
      if (((Node3)n).values.length>this.index) {
        ((Node3)n).values[this.index]=val ? Boolean.TRUE : Boolean.FALSE;
        return;
      }
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      // The retry goes through set, which stores val as an autoboxed Boolean.
      this.set(n,val);
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    }
  }

  public boolean getBool(Object n) {
    try {
      // A too-short array or a null entry reads as false; a non-Boolean entry fails the cast.
      if (((Node3)n).values.length<=index) return false;
      Object val=((Node3)n).values[this.index];
      if (val==null) return false;
      return ((Boolean)val).booleanValue();
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      return this.getBool(n);
    }
  }

  //----------------------------------------------------------------------------
  // Integer
  //----------------------------------------------------------------------------
  public void setInt(Object n, int val) {
    try {
      if (((Node3)n).values.length>this.index) {
        // Values from -126 to 126 reuse cached boxes: 5 stores POSITIVE_CACHE[5], -3 stores
        // NEGATIVE_CACHE[3], and 200 gets a new Integer. For Integer.MIN_VALUE, -val overflows and
        // stays negative, so the array access throws. The catch path then reports to the owner and
        // stores the value through set.
        if (val>=0) {
          if (val<POSITIVE_CACHE.length) {
            ((Node3)n).values[this.index]=POSITIVE_CACHE[val];
            return;
          }
        } else  if (-val<NEGATIVE_CACHE.length) {
          ((Node3)n).values[this.index]=NEGATIVE_CACHE[-val];
          return;
        }
        ((Node3)n).values[this.index]=new Integer(val);
        return;
      }
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    }
  }

  public int getInt(Object n) {
    try {
      if (((Node3)n).values.length<=index) return 0;
      Object val=((Node3)n).values[this.index];
      if (val==null) return 0;
      // Accepts any Number, so a slot written by setDouble with 2.7 reads back as 2.
      return ((Number)val).intValue();
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      return this.getInt(n);
    }
  }

  //----------------------------------------------------------------------------
  // Double
  //----------------------------------------------------------------------------
  public void setDouble(Object n, double val) {
    try {
      if (((Node3)n).values.length>this.index) {
        ((Node3)n).values[this.index]=new Double(val);
        return;
      }
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      this.set(n,val);
    }
  }

  public double getDouble(Object n) {
    try {
      if (((Node3)n).values.length<=index) return 0;
      Object val=((Node3)n).values[this.index];
      if (val==null) return 0;
      return ((Number)val).doubleValue();
    } catch (IndexOutOfBoundsException e) {
      owner.notifyOutOfRange((Node3)n,((Node3)n).values.length,owner.capacity);
      return this.getDouble(n);
    }
  }

  public String toString() {
    return new StringBuffer()
      .append(getClass()).append(" : ")
      .append(name).append(" : ")
      .append(index).toString();
  }

  /**
   * Index i holds i in POSITIVE_CACHE and -i in NEGATIVE_CACHE, covering -126 through 126.
   */
  static final Integer[] POSITIVE_CACHE=new Integer[127];
  static final Integer[] NEGATIVE_CACHE=new Integer[127];
  static {
    for (int i=POSITIVE_CACHE.length-1; i>=0; --i) {
      POSITIVE_CACHE[i]=new Integer(i);
    }
    for (int i=NEGATIVE_CACHE.length-1; i>=0; --i) {
      NEGATIVE_CACHE[i]=new Integer(-i);
    }
  }

  public boolean isDirty() {
    return dirty;
  }

  public void markDirty() {
    dirty=true;
  }

  /**
   * Only markDirty changes this flag; nothing in this class clears it.
   */
  boolean dirty  = false;
  int index;
  String name;
  Attributes owner;
}
