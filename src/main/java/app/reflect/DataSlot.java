/*
 * Reads and writes one value per element, kept at a fixed index in each GraphElement's slots
 * array, with typed boolean, int and double accessors over the boxed values. Writers that find the
 * array too short call the owning SlotRegistry's ensureCapacity and then call themselves again to
 * store. Readers return a default instead of growing the array. The name and the dirty flag travel
 * with the slot for the registry and for toString.
 */
package app.reflect;

final class DataSlot
implements Span
{

  /**
   * Position in the slots array of every element passed in; the same index is used for all
   * elements.
   */
  int index;
  String name;

  /**
   * Starts false and is raised by markDirty; nothing in this class clears it.
   */
  boolean dirty = false;

  SlotRegistry owner;

  DataSlot(int index, String name, SlotRegistry owner)
  {
    this.index = index;
    this.name = name;
    this.owner = owner;
  }

  /**
   * forObj must be a GraphElement or the casts fail. The retry ends only once ensureCapacity has
   * made the array longer than index; a growth step that leaves it short leads to another call.
   */
  public void set(Object forObj, Object value)
  {
    try
    {
      if (((GraphElement)forObj).slots.length > index)
      {
        ((GraphElement)forObj).slots[index] = value;
        if (EntryList.guard == 0) {
          return;
        }
      }
      // slot array too short: let the owner grow it, then retry
      owner.ensureCapacity(
          (GraphElement)forObj,
          ((GraphElement)forObj).slots.length,
          owner.growth);

      set(forObj, value);
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      set(forObj, value);
    }
  }

  /**
   * Reads never grow the array: an element whose slots array ends at or before index yields null,
   * the same as an unset slot.
   */
  public Object get(Object forObj)
  {
    try
    {
      if (((GraphElement)forObj).slots.length <= index) {
        return null;
      }
      return ((GraphElement)forObj).slots[index];
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);
    }
    return null;
  }

  /**
   * Stores the shared Boolean.TRUE or Boolean.FALSE constants rather than new boxes, and grows and
   * retries like set.
   */
  public void setBool(Object forObj, boolean b)
  {
    try
    {
      if (((GraphElement)forObj).slots.length > index) {
        ((GraphElement)forObj).slots[index] = (b ? Boolean.TRUE : Boolean.FALSE);
        if (EntryList.guard == 0) {
          return;
        }
      }
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      setBool(forObj, b);
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      setBool(forObj, b);
    }
  }

  /**
   * An unset or out-of-range slot reads as false; a stored value that is not a Boolean makes the
   * cast throw ClassCastException.
   */
  public boolean getBool(Object forObj)
  {
    try
    {
      if (((GraphElement)forObj).slots.length <= index) {
        return false;
      }
      Object o = ((GraphElement)forObj).slots[index];
      if (o == null) {
        return false;
      }
      return ((Boolean)o).booleanValue();
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      return getBool(forObj);
    }
  }

  /**
   * Non-negative values below boxedPositive.length, and negative values above
   * -boxedNegative.length, store a cached box; all others get a new Integer. For example, 5 stores
   * boxedPositive[5] and -3 stores boxedNegative[3], if those arrays are long enough.
   */
  public void setInt(Object forObj, int i) {
    int guard = EntryList.guard;
    try {
      if (((GraphElement)forObj).slots.length > index) {
        if (i >= 0) {
          // small values reuse cached boxes
          if (i < boxedPositive.length) {
            ((GraphElement)forObj).slots[index] = boxedPositive[i];
            if (guard == 0) {
              return;
            }
          }
          ((GraphElement)forObj).slots[index] = new Integer(i);
          if (guard == 0) {
            return;
          }
        }
        if (i > -boxedNegative.length) {
          ((GraphElement)forObj).slots[index] = boxedNegative[(-i)];
          if (guard == 0) {
            return;
          }
        }
        ((GraphElement)forObj).slots[index] = new Integer(i);
        if (guard == 0) {
          return;
        }
      }
      owner.ensureCapacity(
          (GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      setInt(forObj, i);
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity(
          (GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      setInt(forObj, i);
    }
  }

  /**
   * An out-of-range or null slot reads as 0.
   */
  public int getInt(Object forObj)
  {
    try
    {
      if (((GraphElement)forObj).slots.length <= index) {
        return 0;
      }
      Object o = ((GraphElement)forObj).slots[index];
      if (o == null) {
        return 0;
      }
      // Any Number is accepted, so a stored Double 2.7 reads as 2 through intValue.
      return ((Number)o).intValue();
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      return getInt(forObj);
    }
  }

  public void setDouble(Object forObj, double d)
  {
    try
    {
      if (((GraphElement)forObj).slots.length > index) {
        ((GraphElement)forObj).slots[index] = new Double(d);
        if (EntryList.guard == 0) {
          return;
        }
      }
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      setDouble(forObj, d);
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity(
          (GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      setDouble(forObj, d);
    }
  }

  /**
   * Any Number is accepted: an Integer 5 reads as 5.0, and a missing or null slot reads as 0.0.
   */
  public double getDouble(Object forObj)
  {
    try
    {
      if (((GraphElement)forObj).slots.length <= index) {
        return 0.0D;
      }
      Object o = ((GraphElement)forObj).slots[index];
      if (o == null) {
        return 0.0D;
      }
      return ((Number)o).doubleValue();
    }
    catch (IndexOutOfBoundsException iooben)
    {
      owner.ensureCapacity((GraphElement)forObj, ((GraphElement)forObj).slots.length, owner.growth);

      return getDouble(forObj);
    }
  }

  public String toString()
  {
    // Yields for example "class app.reflect.DataSlot : weight : 3", because getClass() prints with
    // a "class " prefix.
    return getClass() + " : " + name + " : " + index;
  }

  public boolean isDirty()
  {
    return dirty;
  }

  public void markDirty()
  {
    dirty = true;
  }

  /**
   * Shared box tables; setInt stores entry k of boxedNegative for the value -k.
   */
  static final Integer[] boxedPositive = IntCache.positive;
  static final Integer[] boxedNegative = IntCache.negative;
}
