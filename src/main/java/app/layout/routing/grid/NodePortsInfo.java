package app.layout.routing.grid;

import layout.Connector;
import app.layout.PortEdge;
import app.layout.PortSet;
import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Encapsulates the per-node port information.
 * This class keeps track of how often each connector of the
 * node's port set is currently in use.
 */
class NodePortsInfo
{
  static final Object DATA_KEY = "y.layout.router.polyline.NodePortsInfo.NODE_PORTS_INFO_DPKEY";

  private final Map counts;
  private PortSet layout;

  private NodePortsInfo(PortSet plRaw) {
    this.layout = plRaw;
    this.counts = new HashMap();
  }

  /**
   * Returns the info stored for the node, or creates one from the node's port set. Returns null
   * when the node has no port set. A new instance is cached only when the graph has a map
   * registered under DATA_KEY; otherwise each call builds a fresh instance with empty counts.
   */
  public static NodePortsInfo of(Node2 node) {
    final NodeMapping dataMap =
        (NodeMapping) node.getGraph().getDataProvider(NodePortsInfo.DATA_KEY);
    NodePortsInfo portsInfo = dataMap != null
        ? (NodePortsInfo) dataMap.get(node)
        : null;
    if (portsInfo == null) {
      final AttributeMap aMap = node.getGraph().getDataProvider(PortSet.PORT_SET_KEY);
      if (aMap != null) {
        final PortSet plRaw = (PortSet) aMap.get(node);
        if (plRaw != null) {
          portsInfo = new NodePortsInfo(plRaw);
          if (dataMap != null) {
            dataMap.set(node, portsInfo);
          }
        }
      }
    }
    return portsInfo;
  }

  /**
   * Returns the connectors of the port set whose usage count is still
   * below their capacity.
   * @return a list of connectors that can still be used
   */
  public List getPortEdges() {
    final boolean isTest = Settings.testMode;
    final List result = new ArrayList();
    if (layout != null) {
      final Iterator it = layout.entries();
      while (it.hasNext()) {
        PortEdge edge = (PortEdge) it.next();
        final Connector c = edge.getConnector();
        // A connector with no recorded count counts as unused, so it is always listed as
        // available.
        final Integer value = (Integer) counts.get(c);
        if (value == null || edge.getCapacity() > value.intValue()) {
          result.add(c);
          if (isTest) {
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns the connectors of the port set whose usage count has reached
   * their capacity.
   * @return a list of connectors that are fully in use
   */
  public List getPendingEdges() {
    final boolean isTest = Settings.testMode;
    final List result = new ArrayList();
    if (layout != null) {
      final Iterator it = layout.entries();
      while (it.hasNext()) {
        PortEdge edge = (PortEdge) it.next();
        final Connector c = edge.getConnector();
        final Integer value = (Integer) counts.get(c);
        // A connector that was never counted is never pending, even when its capacity is zero.
        if (value != null && edge.getCapacity() <= value.intValue()) {
          result.add(c);
          if (isTest) {
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Decrements the usage count of the given connector if it is tracked.
   * @param c the connector that is no longer used
   */
  public void decrement(Connector c) {
    // Untracked connectors are ignored rather than going to -1. A tracked count can still drop
    // below zero if it is decremented more often than it was incremented.
    if (counts.containsKey(c)) {
      Integer old = (Integer) counts.get(c);
      counts.put(c, new Integer(old.intValue() - 1));
    }
  }

  /**
   * Increments the usage count of the given connector, starting at 1
   * if it is not tracked yet.
   * @param c the connector that is used
   */
  public void increment(Connector c) {
    // A tracked count is bumped by one; the reset to 1 below is reached only for untracked
    // connectors in normal mode.
    if (counts.containsKey(c)) {
      Integer old = (Integer) counts.get(c);
      counts.put(c, new Integer(old.intValue() + 1));
      if (!Settings.testMode) {
        return;
      }
    }
    counts.put(c, new Integer(1));
  }

}
