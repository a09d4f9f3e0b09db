package com.intellij.openapi.graph.impl.builder;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Equality key of a graph node: its name and its equality objects, compared element by element.
 */
public final class ComparableNode {
  private final @NotNull String myName;
  /**
   * Kept as given, not copied; changing it later changes equality and hash.
   */
  private final @NotNull Object[] myEqualityObjects;

  public ComparableNode(@NotNull String name, @NotNull Object... equalityObjects) {
    myName = name;
    myEqualityObjects = equalityObjects;
  }

  @Override
  public boolean equals(Object o) {
    // Nested arrays compare by content, not identity.
    return o instanceof ComparableNode other &&
           myName.equals(other.myName) && Arrays.deepEquals(myEqualityObjects, other.myEqualityObjects);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myName, Arrays.deepHashCode(myEqualityObjects));
  }
}
