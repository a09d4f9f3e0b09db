package com.intellij.openapi.graph.impl.base;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;

import java.util.List;

/**
 * Adapter exposing a list of the library through the YList API; the elements are handed out as
 * the list holds them.
 */
public class YListImpl extends GraphBase implements YList
{
  private final List _delegee;

  public YListImpl(final List delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public int size()
  {
    return _delegee.size();
  }

  public Object get(int index)
  {
    // Elements come back unwrapped, as the list holds them; an index out of range throws as
    // List.get does.
    return _delegee.get(index);
  }
}
