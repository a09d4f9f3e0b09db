package com.intellij.util.ui.update;


/**
 * Stand-in for the host platform type Update (the host platform is served by no registry): a task of a MergingUpdateQueue; tasks with equal identities merge.
 */
public abstract class Update implements Runnable
{
  private final Object myIdentity;

  public Update(Object identity) { myIdentity = identity; }

  public Object getIdentity() { return myIdentity; }
}
