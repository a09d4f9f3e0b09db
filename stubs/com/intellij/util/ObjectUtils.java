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

  /** The value, or the default when it is null. */
  public static <T> T notNull(T value, T defaultValue)
  {
    return value == null ? defaultValue : value;
  }
}
