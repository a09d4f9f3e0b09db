package com.intellij.util;

/**
 * Stand-in for the host platform type ObjectUtils (the host platform is served by no registry): object helpers; only the members called.
 */
public final class ObjectUtils
{
  private ObjectUtils() {}

  public static <T> T notNull(T value, T defaultValue) { return value == null ? defaultValue : value; }
}
