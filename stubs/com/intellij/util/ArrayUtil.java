package com.intellij.util;


/**
 * Stand-in for the host platform type ArrayUtil (the host platform is served by no registry): array helpers, only the members called.
 */
public final class ArrayUtil
{
  private ArrayUtil() {}

  public static Object[] copyOf(Object[] array) { return array.clone(); }
}
