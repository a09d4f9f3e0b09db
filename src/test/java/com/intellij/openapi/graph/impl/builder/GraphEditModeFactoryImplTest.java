/*
 * Drives a builder's view with mouse events on the Swing event thread and checks the results
 * through the builder, its hierarchy manager and the shared test presentation. The model,
 * presentation and builder come from GraphBuilderImplTest helpers. updateGraph runs first, then
 * node a and the group node are placed, so that the event coordinates land on them. Each event
 * goes straight to the view's component through dispatchEvent, so its listeners run before the
 * next assertion reads the effect.
 */
package com.intellij.openapi.graph.impl.builder;

import static com.intellij.openapi.graph.impl.builder.GraphBuilderImplTest.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.NodeRealizer;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.JComponent;
import org.junit.jupiter.api.Test;

class GraphEditModeFactoryImplTest {

  /**
   * Builds a mouse event stamped with the current time and no popup-trigger flag, and dispatches
   * it to the view synchronously; clicks is the click count, so 2 makes a double click.
   */
  private static void mouse(JComponent view, int id, int modifiers, int x, int y, int clicks, int button) {
    view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, button));
  }

  /** The edit mode the descriptor's factory gives shows a node's tooltip, toggles a group on a double click and opens the node's popup actions. */
  @Test
  void theFactorysEditModeGivesTipsTogglesGroupsAndOpensPopups() throws Exception {
    GraphBuilderImplTest.Model model = new GraphBuilderImplTest.Model();
    GraphBuilderImplTest.Presentation presentation = new GraphBuilderImplTest.Presentation();
    GraphBuilderImpl<String, String> builder = GraphBuilderImplTest.builder(model, presentation);
    onEdt(() -> {
      builder.updateGraph(false);
      NodeRealizer a = builder.getNodeRealizer(builder.getNode("a"));
      a.setX(100);
      a.setY(100);
      Node group = builder.getGroupNode(model.group);
      NodeRealizer groupRealizer = builder.getGraph().getRealizer(group);
      groupRealizer.setX(300);
      groupRealizer.setY(100);
      JComponent view = builder.getView().getJComponent();
      // The factory found for the builder's project must be this implementation, so the events
      // below exercise its edit mode.
      assertInstanceOf(GraphEditModeFactoryImpl.class, GraphEditModeFactoryImpl.getInstance(builder.getProject()));

      // at the middle of the node, over its label
      int ax = (int) (100 + a.getWidth() / 2), ay = (int) (100 + a.getHeight() / 2);
      // A plain move with no button is what asks the view for a tooltip; the expected text is what
      // the shared test presentation gives for node a.
      mouse(view, MouseEvent.MOUSE_MOVED, 0, ax, ay, 0, MouseEvent.NOBUTTON);
      assertEquals("node a", view.getToolTipText());

      // The group starts open. Its top left corner is at (300, 100), so (305, 105) lies 5 pixels
      // inside it, and the double click there folds it.
      assertFalse(builder.getHierarchyManager().isFolderNode(group));
      mouse(view, MouseEvent.MOUSE_CLICKED, 0, 305, 105, 2, MouseEvent.BUTTON1);
      assertTrue(builder.getHierarchyManager().isFolderNode(group));

      // A right-button press with the matching down mask in the modifiers asks the presentation
      // for node a's popup actions; popupsAskedFor records one entry per request, so exactly one
      // is expected.
      mouse(view, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_DOWN_MASK, ax, ay, 1, MouseEvent.BUTTON3);
      assertEquals(List.of("a"), presentation.popupsAskedFor);
    });
  }
}
