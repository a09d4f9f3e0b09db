package com.intellij.openapi.graph.impl.base;

import app.reflect.AttributeMap;
import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's AttributeMap through the DataProvider API.
 */
public class DataProviderImpl extends GraphBase implements DataProvider
{
  /**
   * A typed copy of the delegee that GraphBase also holds, so calls on it need no cast.
   */
  private final AttributeMap _delegee;

  public DataProviderImpl(final AttributeMap delegee)
  {
    super(delegee);
    _delegee = delegee;
  }
}
