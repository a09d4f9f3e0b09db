/*
 * Keeps a list of items and switches a CardLayout panel to the card named by the model's card
 * value. The listener is attached only once both the panel and the model are set and the model is
 * a PropertyBean, whichever setter comes last.
 */
package app.binding;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

final class CardSwitcher {
  Observer model;

  public ObservablePropertyOwner add(ObservablePropertyOwner item) {
    // Duplicates, by equals, are ignored; the item is returned either way.
    if (!this.items.contains(item)) {
      this.items.add(item);
    }
    return item;
  }
  Collection items; JPanel panel;
  public Iterator iterator() {
    return this.items.iterator();
  }

  public boolean isEmpty() {
    // dispose drops the model, panel and item list, so the instance can't be used afterwards.
    return this.items.isEmpty(); } public void dispose() {
    this.model = null;
    this.items.clear();
    this.items = null;
    this.panel = null;
  }

  public void setModel(Observer model) {
    this.model = model;
    if (null != this.panel && this.model instanceof PropertyBean) {
      showCard();
    }
  }

  public void setPanel(JPanel panel) {
    this.panel = panel;
    if (null != this.model && this.model instanceof PropertyBean)
      showCard();
  }

  // Follows the model's card property and shows the card for its current value.
  private void showCard() {
    ((PropertyBean)this.model).addNamedListener(AbstractItemEditor.CARD_KEY, new CardSwitchListener(this.panel));
    if (this.model instanceof ItemEditor) {
      Object value = ((ItemEditor)this.model).getValue();
      // The panel must use a CardLayout; the card name is the value's toString.
      if (null != value)
        ((CardLayout)this.panel.getLayout()).show(this.panel, value.toString());
    }
  }

  CardSwitcher() {
    this.items = new ArrayList();
  }
}
