/*
 * Exposes the library's GroupNodeWrapper as a ProxyAutoBoundsNodeRealizer, building on
 * ProxyShapeNodeRealizerImpl, which receives the same delegate. The auto-bounds properties map
 * onto differently named delegate methods. Insets go through getLocation, setLocation and
 * setInsets; the enabled flag through isBoundsSelected and setSelected; the minimum size through
 * getLocation2.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.view.ProxyShapeNodeRealizerImpl;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.ProxyAutoBoundsNodeRealizer;

import app.geom.Insets2;
import app.graph.hierarchy.GroupNodeWrapper;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

public class ProxyAutoBoundsNodeRealizerImpl extends ProxyShapeNodeRealizerImpl implements ProxyAutoBoundsNodeRealizer
{
  /**
   * A second typed reference to the object the superclass was built with, so the auto-bounds calls
   * reach it without a cast.
   */
  private final GroupNodeWrapper _delegee;

  public ProxyAutoBoundsNodeRealizerImpl( final GroupNodeWrapper delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  @Override
  public NodeRealizer createCopy( final NodeRealizer _nodeRealizer ) {
    // The source realizer is unwrapped to the library's NodeRealizer type, and the copy is wrapped
    // back as an API NodeRealizer.
    return (NodeRealizer) GraphBase.wrap( this._delegee.createCopy( (app.diagram.layout.NodeRealizer) GraphBase.unwrap( _nodeRealizer, app.diagram.layout.NodeRealizer.class ) ), NodeRealizer.class );
  }
  public com.intellij.openapi.graph.geom.YInsets getAutoBoundsInsets() {
    // Reads through the delegate's getLocation and wraps the result as YInsets.
    return (YInsets) GraphBase.wrap( this._delegee.getLocation(), YInsets.class );
  }

  /**
   * There are two overloads. AWT Insets go to the delegate as is, while YInsets are unwrapped to Insets2
   * first. The getter returns YInsets whichever setter was used.
   */
  public void setAutoBoundsInsets( final Insets _insets ) {
    this._delegee.setInsets( _insets );
  }

  public void setAutoBoundsInsets( final com.intellij.openapi.graph.geom.YInsets _yInsets ) {
    this._delegee.setLocation( (Insets2) GraphBase.unwrap( _yInsets, Insets2.class ) );
  }

  public boolean isAutoBoundsEnabled() {
    // The enabled flag is read through isBoundsSelected and written through setSelected below.
    return this._delegee.isBoundsSelected();
  }

  public void setAutoBoundsEnabled( final boolean _b ) {
    this._delegee.setSelected( _b );
  }

  public Rectangle2D getMinimalAutoBounds() {
    // The delegate's Rectangle2D is returned directly, without wrapping.
    return this._delegee.getBounds();
  }

  public com.intellij.openapi.graph.geom.YDimension getMinimumSize() {
    // The minimum comes from getLocation2 and the maximum below from getMaximumSize; both are
    // wrapped as YDimension.
    return (YDimension) GraphBase.wrap( this._delegee.getLocation2(), YDimension.class );
  }

  public com.intellij.openapi.graph.geom.YDimension getMaximumSize() {
    return (YDimension) GraphBase.wrap( this._delegee.getMaximumSize(), YDimension.class );
  }
}
