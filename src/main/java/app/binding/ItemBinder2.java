/*
 * Declares creating item editors from flags, optionally with values, and setting their message
 * resources.
 */
package app.binding;

import java.util.Map;

public interface ItemBinder2 {
  ItemEditor createItem(Flags flags);

  ItemEditor createItemWithValues(Flags flags, Map values);

  MessageBundle getResources();

  void setResources(MessageBundle resources);
}
