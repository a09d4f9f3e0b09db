package com.intellij.util;

/**
 * Stand-in for the host platform type ObjectUtils (the host platform is served by no registry):
 * object helpers; only the members called.
 */
public final class ObjectUtils
{
  private ObjectUtils()
  {
  }

  /** The object as the given type, or null when it is null or of another type. */
  public static <T> T tryCast(Object object, Class<T> type)
  {
    return type.isInstance(object) ? type.cast(object) : null;
  }
}
