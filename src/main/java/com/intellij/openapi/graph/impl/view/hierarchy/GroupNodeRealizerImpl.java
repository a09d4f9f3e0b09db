package com.intellij.openapi.graph.impl.view.hierarchy;

import app.geom.Insets2;
import app.graph.hierarchy.GroupNode;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.view.NodeRealizerImpl;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

/**
 * Adapter exposing the library's group realizer, GroupNode, through the GroupNodeRealizer API.
 * Auto bounds are the group's bounded item: enabled when the group is, and refreshed by applying
 * its insets again.
 */
public class GroupNodeRealizerImpl extends NodeRealizerImpl implements GroupNodeRealizer
{
  private final GroupNode _delegee;

  public GroupNodeRealizerImpl(final GroupNode delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isGroupClosed()
  {
    return _delegee.isClosed();
  }

  public void setGroupClosed(final boolean closed)
  {
    _delegee.setClosed(closed);
  }

  public NodeLabel getLabel()
  {
    // The group's own label, apart from the indexed labels of getLabel(int).
    return (NodeLabel) GraphBase.wrap(_delegee.getLabel(), NodeLabel.class);
  }

  public void updateAutoSizeBounds()
  {
    // Applying the current insets to the bounded item again makes the auto bounds follow them.
    _delegee.getBoundedItem().setLocation(_delegee.getInsets());
  }

  public void setAutoBoundsEnabled(final boolean enabled)
  {
    // Turning the group off also turns off its auto bounds.
    _delegee.setEnabled(enabled);
  }

  public void setMinimalInsets(final YInsets insets)
  {
    // The minimal insets become the group's insets, which updateAutoSizeBounds applies to the
    // bounded item.
    _delegee.setInsets((Insets2) GraphBase.unwrap(insets, Insets2.class));
  }
}
