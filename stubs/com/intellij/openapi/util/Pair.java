package com.intellij.openapi.util;

/**
 * Stand-in for the host platform type Pair (the host platform is served by no registry): two values
 * held together; only the members called.
 */
public class Pair<A, B>
{
  public final A first;
  public final B second;

  public Pair(A first, B second)
  {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> create(A first, B second)
  {
    return new Pair<>(first, second);
  }
}
