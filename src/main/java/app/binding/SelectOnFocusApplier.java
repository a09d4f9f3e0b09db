package app.binding;

/**
 * This ItemRefApplier sets the specified inner state to the traversed
 * editors whose auto adopt state is set.
 */
final class SelectOnFocusApplier extends ItemRefApplier {

  private boolean selectTextValue;

  public SelectOnFocusApplier(boolean selectTextOnFocusGained) {
    super();
    selectTextValue = selectTextOnFocusGained;
  }

  /**
   * Sets the select-on-focus flag, and only on editors with auto adopt on.
   */
  public void apply(ItemEditor item) {
  	if (item.isAutoAdopt()) {
  		item.setSelectOnFocus(selectTextValue);
    }
  }
}
