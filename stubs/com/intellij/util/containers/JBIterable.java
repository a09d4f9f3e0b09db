package com.intellij.util.containers;

import java.util.Iterator;

/**
 * Stand-in for the host platform type JBIterable (the host platform is served by no registry): a lazily filtered iterable; only the members called.
 */
public final class JBIterable<E> implements Iterable<E>
{
  private final Iterable<E> myItems;

  private JBIterable(Iterable<E> items) { myItems = items; }

  public static <E> JBIterable<E> from(Iterable<E> items) { return new JBIterable<>(items); }

  @Override
  public Iterator<E> iterator() { return myItems.iterator(); }

  /** The items that are instances of the type. */
  @SuppressWarnings("unchecked")
  public <T> JBIterable<T> filter(Class<T> type)
  {
    JBIterable<E> self = this;
    return new JBIterable<>(() -> {
      java.util.List<T> list = new java.util.ArrayList<>();
      for (E e : self) {
        if (type.isInstance(e)) list.add((T) e);
      }
      return list.iterator();
    });
  }

  /** The first item, or null. */
  public E first()
  {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }
}
