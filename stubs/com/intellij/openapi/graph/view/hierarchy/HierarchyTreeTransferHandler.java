package com.intellij.openapi.graph.view.hierarchy;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Stand-in for the host graph API type HierarchyTreeTransferHandler (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface HierarchyTreeTransferHandler
{
  TransferHandler getTransferHandler();

  int getSourceActions(JComponent c);

  boolean importData(JComponent c, Transferable t);

  boolean canImport(JComponent c, DataFlavor[] flavors);
}
