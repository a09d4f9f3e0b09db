package com.intellij.openapi.util.text;

import java.util.Locale;

/**
 * Stand-in for the host platform type StringUtil (the host platform is served by no registry): string helpers; only the members called.
 */
public final class StringUtil
{
  private StringUtil() {}

  public static String notNullize(String s) { return s == null ? "" : s; }

  public static String toLowerCase(String s) { return s == null ? null : s.toLowerCase(Locale.ENGLISH); }

  public static boolean startsWithIgnoreCase(String s, String prefix) { return s.regionMatches(true, 0, prefix, 0, prefix.length()); }
}
