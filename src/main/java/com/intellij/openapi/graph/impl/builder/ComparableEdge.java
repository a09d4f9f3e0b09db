/*
 * Acts as a value key for a graph edge. Two keys are equal when the name, both end keys and the
 * equality objects all match, and the hash is built from the same parts, so equal keys hash alike.
 */
package com.intellij.openapi.graph.impl.builder;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Equality key of a graph edge: its name, the keys of its two ends and its equality objects.
 */
public final class ComparableEdge {
  private final @NotNull String myName;
  private final @Nullable ComparableNode mySource;
  private final @Nullable ComparableNode myTarget;
  private final @NotNull Object[] myEqualityObjects;

  public ComparableEdge(@NotNull String name,
                        @Nullable ComparableNode source,
                        @Nullable ComparableNode target,
                        @NotNull Object... equalityObjects) {
    myName = name;
    mySource = source;
    myTarget = target;
    myEqualityObjects = equalityObjects;
  }

  @Override
  public boolean equals(Object o) {
    // Either end may be null and is compared through Objects.equals. The equality objects go
    // through Arrays.deepEquals, so nested arrays count by contents: {new int[]{1}} equals another
    // {new int[]{1}}.
    return o instanceof ComparableEdge other &&
           myName.equals(other.myName) && Objects.equals(mySource, other.mySource) &&
           Objects.equals(myTarget, other.myTarget) && Arrays.deepEquals(myEqualityObjects, other.myEqualityObjects);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myName, mySource, myTarget, Arrays.deepHashCode(myEqualityObjects));
  }
}
