package com.intellij.util;


/**
 * Stand-in for the host platform type MathUtil (the host platform is served by no registry): number helpers, only the members called.
 */
public final class MathUtil
{
  private MathUtil() {}

  public static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }
}
