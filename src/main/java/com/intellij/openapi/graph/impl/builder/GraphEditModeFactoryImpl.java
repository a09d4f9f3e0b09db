/*
 * Builds the interaction modes for a graph view, each bound to one GraphBuilder and delegating to
 * that builder's presentation model. The edit mode maps hovered or double-clicked view nodes and
 * edges back to domain objects to fetch tooltips, toggle groups or start editing. The popup mode
 * asks the model for node, edge and background action groups, and the cell editor mode gets custom
 * node editors through a data provider. A group toggle calls update, which reloads the data and
 * lays the graph out again.
 */
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphEditModeFactory;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.util.DataProviderFactory;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.view.CellEditorMode;
import com.intellij.openapi.graph.view.EditMode;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.NodeCellRendererPainter;
import com.intellij.openapi.graph.view.PopupMode;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GraphEditModeFactoryImpl extends GraphEditModeFactory {

  @Override
  public @NotNull <N, E> EditMode createEditMode(final @NotNull GraphBuilder<N, E> builder) {
    final GraphPresentationModel presentationModel = builder.getGraphPresentationModel();
    return new EditMode() {
      @Override
      public @Nullable String getNodeTip(@Nullable Node v) {
        final N nodeObject = builder.getNodeObject(v);
        return nodeObject == null ? null : presentationModel.getNodeTooltip(nodeObject);
      }

      @Override
      public @Nullable String getEdgeTip(@Nullable Edge e) {
        final E edgeObject = builder.getEdgeObject(e);
        return edgeObject == null ? null : presentationModel.getEdgeTooltip(edgeObject);
      }

      @Override
      public void mouseClicked(final @NotNull MouseEvent event) {
        // Only double clicks get special handling; any other click count falls through to the
        // default behaviour.
        if (event.getClickCount() == 2) {
          // A double click while a GraphBuilderImpl is updating is dropped entirely; other builder
          // types are never treated as updating here.
          if (builder instanceof GraphBuilderImpl && ((GraphBuilderImpl<?, ?>)builder).isUpdating()) {
            return;
          }
          HitInfo hitInfo = getHitInfo(event);
          Node node = hitInfo.getHitNode();
          Edge edge = hitInfo.getHitEdge();
          // A node hit takes priority over an edge hit; a double click that hits neither does
          // nothing, not even the default handling.
          if (node != null) {
            if (GraphGroupingService.getInstance().isGroupOrFolderNode(builder, node)) {
              GraphGroupingService.getInstance().toggleGroup(builder, node, presentationModel.getSettings().isCollapseEdgesOnGrouping());
              // The toggle changes the grouping, so the graph is reloaded and laid out again
              // through the overridable update method.
              GraphEditModeFactoryImpl.this.update(builder);
            }
            else {
              // Default handling runs for double-clicked nodes that are not groups.
              super.mouseClicked(event);
            }
          }
          else if (edge != null) {
            presentationModel.editEdge(builder.getEdgeObject(edge));
          }
        }
        else {
          super.mouseClicked(event);
        }
      }

      @Override
      public boolean editNode(@Nullable Node node, @Nullable EventObject triggerEvent) {
        // The triggering event is ignored; the presentation model's answer is returned as is.
        return presentationModel.editNode(builder.getNodeObject(node));
      }
    };
  }

  public @NotNull <N, E> PopupMode createPopupMode(final @NotNull GraphBuilder<N, E> builder) {

    final GraphPresentationModel presentationModel = builder.getGraphPresentationModel();
    return new BasicPopupMode(presentationModel) {

      @Override
      protected @NotNull DefaultActionGroup getNodeActions(@Nullable Node node) {
        return presentationModel.getNodeActionGroup(builder.getNodeObject(node));
      }

      @Override
      protected @NotNull DefaultActionGroup getEdgeActions(@Nullable Edge edge) {
        return presentationModel.getEdgeActionGroup(builder.getEdgeObject(edge));
      }

      @Override
      protected @NotNull DefaultActionGroup getPaperPopupActions() {
        return presentationModel.getPaperActionGroup();
      }
    };
  }

  public @NotNull <N, E> CellEditorMode createCellEditorMode(@NotNull GraphBuilder<N, E> builder) {
    //noinspection unchecked
    return new CellEditorMode(getCellEditorDataProvider(builder), NodeCellRendererPainter.USER_DATA_MAP) {};
  }

  /**
   * Builds an update request that asks for a data reload and a relayout, then runs it; subclasses
   * may override it to change how a group toggle refreshes the view.
   */
  protected <N, E> void update(final @NotNull GraphBuilder<N, E> builder) {
    builder.queryGraphUpdate()
      .withDataReload()
      .withRelayout()
      .run();
  }

  private static @NotNull <N, E> DataProvider getCellEditorDataProvider(final @NotNull GraphBuilder<N, E> builder) {
    return new DataProviderFactory.ProviderAdapter() {
      @Override
      public @Nullable Object get(@Nullable Object o) {
        // The argument is cast to Node, so this provider expects to be queried only with graph
        // nodes; the editor comes from the presentation model for that node's domain object.
        return builder.getGraphPresentationModel().getCustomNodeCellEditor(builder.getNodeObject((Node)o));
      }
    };
  }
}
