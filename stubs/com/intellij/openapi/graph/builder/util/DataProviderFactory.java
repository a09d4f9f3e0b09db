package com.intellij.openapi.graph.builder.util;

import com.intellij.openapi.graph.base.DataProvider;

/**
 * Stand-in for the host platform type DataProviderFactory (the host platform is served by no registry): only
 * the adapter base of data providers.
 */
public final class DataProviderFactory
{
  private DataProviderFactory() {}

  public abstract static class ProviderAdapter implements DataProvider
  {
    public Object get(Object key) { return null; }
  }
}
