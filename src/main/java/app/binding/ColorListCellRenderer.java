package app.binding;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * A {@link ListCellRenderer} which displays the Color objects contained in the list through a
 * {@link ColorSwatchIcon} and the icon's text.
 */
public class ColorListCellRenderer extends DefaultListCellRenderer {

  /**
   * Creates a {@link ListCellRenderer} instance which uses a {@link ColorSwatchIcon} instance.
   */
  public ColorListCellRenderer() {
    // The swatch icon is installed once through the superclass, because this class's setIcon
    // ignores every later call.
    super.setIcon(new ColorSwatchIcon(null));
  }

  /**
   * Text and icon setters are disabled so the base renderer cannot replace the swatch or its
   * label; only getListCellRendererComponent sets them through super.
   */
  public void setText(String text) {}

  public void setIcon(Icon icon) {}

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    Component component = super.getListCellRendererComponent(
        list,
        value,
        index,
        isSelected,
        cellHasFocus);
    ColorSwatchIcon icon = (ColorSwatchIcon) getIcon();
    // Every list value must be a Color; any other type throws ClassCastException.
    icon.setColor((Color) value);
    super.setText(icon.toString());
    return component;
  }
}
