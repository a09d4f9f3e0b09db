/*
 * A component-layout stage built around a target layouter whose own apply step does nothing with
 * the graph or options.
 */
package app.layout.routing;

import graph.Options;
import layout.Graph2;
import layout.Layouter2;
import layout.stages.ComponentLayouter2;

class NoOpStage extends ComponentLayouter2 {

  private final LayoutContext context;

  NoOpStage(LayoutContext context, Layouter2 target) {
    super(target);
    this.context = context;
  }

  protected void apply(Graph2 graph, Options options) {
  }
}
