package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.builder.GraphEditModeFactory;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.event.GraphBuilderListener;
import com.intellij.util.EventDispatcher;

/**
 * Stand-in for the host platform type StandardGraphViewControllerBuilder (the host platform is served by no registry): sets up the view controllers of a builder; a plain stand-in that installs the edit mode, with the factory's popup mode, and the magnifier on the view.
 */
public final class StandardGraphViewControllerBuilder
{
  private final GraphBuilder<?, ?> myBuilder;
  private EditMode myEditMode;
  private MagnifierViewMode myMagnifier;

  private StandardGraphViewControllerBuilder(GraphBuilder<?, ?> builder) { myBuilder = builder; }

  public static StandardGraphViewControllerBuilder beginSetupFor(GraphBuilder<?, ?> builder, EventDispatcher<GraphBuilderListener> dispatcher)
  {
    return new StandardGraphViewControllerBuilder(builder);
  }

  public StandardGraphViewControllerBuilder setEditMode(EditMode editMode) { myEditMode = editMode; return this; }

  public StandardGraphViewControllerBuilder setMagnifierViewMode(MagnifierViewMode magnifier) { myMagnifier = magnifier; return this; }

  public void endSetup()
  {
    if (myEditMode != null && myEditMode.getPopupMode() == null) {
      myEditMode.setPopupMode(GraphEditModeFactory.getInstance(myBuilder.getProject()).createPopupMode(myBuilder));
    }
    if (myEditMode != null) myBuilder.getView().addViewMode(myEditMode);
    if (myMagnifier != null) myBuilder.getView().addViewMode(myMagnifier);
  }
}
