package app.scoring;

import app.reflect.EdgeSet;
import layout.Hint;
import layout.Value;

/**
 * The candidate places ({@link layout.Event}s) of one label, of which a selection keeps one.
 */
final class Group {
  /** The label as the candidates name it. */
  final Value owner;

  /** The label's layout, moved to the chosen candidate. */
  final Hint hint;

  /**
   * The candidates of this label, each an Event. The conflict graph keeps each candidate's group
   * by its index in the groups array.
   */
  private final EdgeSet items = new EdgeSet();

  Group(final Value owner, final Hint hint) {
    this.owner = owner;
    this.hint = hint;
  }

  EdgeSet getItems() {
    return items;
  }
}
