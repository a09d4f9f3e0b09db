package com.intellij.diagnostic;


/**
 * Stand-in for the host platform type Checks (the host platform is served by no registry): an argument check, only the members called.
 */
public final class Checks
{
  private Checks() {}

  public static void check(boolean condition)
  {
    if (!condition) throw new IllegalStateException("Check failed");
  }
}
