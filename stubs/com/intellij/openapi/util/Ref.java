package com.intellij.openapi.util;

/**
 * Stand-in for the host platform type Ref (the host platform is served by no registry): a holder of one value.
 */
public final class Ref<T>
{
  private T myValue;

  public static <T> Ref<T> create() { return new Ref<>(); }

  public T get() { return myValue; }

  public void set(T value) { myValue = value; }
}
