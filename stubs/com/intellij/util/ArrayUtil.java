package com.intellij.util;


/**
 * Stand-in for the host platform type ArrayUtil (the host platform is served by no registry): array helpers, only the members called.
 */
public final class ArrayUtil
{
  private ArrayUtil() {}

  public static Object[] copyOf(Object[] array) { return array.clone(); }

  public static <T> boolean contains(T o, T[] array) { return java.util.Arrays.asList(array).contains(o); }
}
