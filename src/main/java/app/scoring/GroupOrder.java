package app.scoring;

import app.reflect.EdgeMap;
import app.reflect.Node2;

import java.util.Comparator;

/**
 * Order of the candidates for the sorted selection: fewer conflicts first, then candidates of
 * labels with fewer candidates, then by index.
 */
final class GroupOrder implements Comparator {
  private final Group[] groups;
  private final EdgeMap groupOf;
  private final EdgeMap conflicts;

  GroupOrder(final Group[] groups, final EdgeMap groupOf, final EdgeMap conflicts) {
    this.groups = groups;
    this.groupOf = groupOf;
    this.conflicts = conflicts;
  }

  public int compare(final Object o1, final Object o2) {
    final Node2 a = (Node2) o1;
    final Node2 b = (Node2) o2;
    // Both maps are read by candidate, so the values compared must be nodes of the conflict graph.
    int c = Integer.compare(conflicts.getInt(a), conflicts.getInt(b));
    if (c == 0) {
      c = Integer.compare(groups[groupOf.getInt(a)].getItems().size(), groups[groupOf.getInt(b)].getItems().size());
    }
    // The index makes the order total, so two different candidates never compare as equal.
    return c != 0 ? c : Integer.compare(a.index(), b.index());
  }
}
