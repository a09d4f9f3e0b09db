package graphml.io2;

import layout.grouping.LayoutKeys;
import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Custom node factory that understands the group node attributes that need to
 * be set for the resulting nodes.
 * <br>
 * When the reader properties are present, the group data, the group flag and
 * the parent of each created node are stored in the graph's data maps.
 */
public class GroupNodeFactory implements NodeFactory {

  private final NodeFactory delegate;
  private final Map groupMarkers;

  /**
   * Creates an instance of this factory.
   * @param delegate Base factory to use for node and edge creation
   */
  public GroupNodeFactory(NodeFactory delegate) {
    this.delegate = delegate;
    // Maps each created node to its marker, so parents can be looked up when their children are
    // created. Entries are never removed.
    this.groupMarkers = new HashMap();
  }

  /**
   * Returns the base factory used for node and edge creation.
   */
  public NodeFactory getDelegate() {
    return delegate;
  }

  /**
   * Creates a node by forwarding to the delegate factory.
   * If necessary sets node parameters for grouping definition.
   */
  public Node2 createNode(ParseContext context) {
    Node2 node = getDelegate().createNode(context);
    // The grouping properties are looked up by class, which is resolved lazily. Without them, the
    // node is returned with no group data set.
    CreationProperties properties = (CreationProperties) context.lookup(groupDataClass == null ?
                                           (groupDataClass = CreationProperties.class) :
                                           groupDataClass);
    if (properties != null) {
      Attributes dataHolder = context.getAttributes();
      // Every node is registered before its parent is looked up. Since a parent is created before
      // its children, its marker is already present.
      setGroupData(dataHolder, node, registerNode(node));
      if (properties.hasFlag("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE")) {
        setGroupFlag(dataHolder, node, true);
      }
      Node2 parent = getParentNode(context);
      if (parent != null) {
        setGroupParent(dataHolder, node, parent);
      }
    }
    return node;
  }

  /**
   * Creates an edge by forwarding to the delegate factory.
   */
  public Edge2 createEdge(ParseContext context, Node2 source, Key2 sourcePort,
      Node2 target, Key2 targetPort) {
    return getDelegate().createEdge(context, source, sourcePort, target, targetPort);
  }

  /**
   * Creates a key by forwarding to the delegate factory.
   */
  public Key2 createKey(ParseContext context, Node2 node) {
    return getDelegate().createKey(context, node);
  }

  protected Node2 getParentNode(ParseContext context) {
    Collection hierarchy = context.getEntities();
    // The first entry is skipped and the second is taken as the parent; with two or fewer entries
    // the node is treated as top level.
    if (hierarchy.size() > 2) {
      Iterator iterator = hierarchy.iterator();
      iterator.next(); // skip the first entry
      return (Node2) iterator.next();
    } else {
      return null; // no parent
    }
  }

  /**
   * The default marker is the node itself; subclasses can override this to store a different group
   * identifier.
   */
  protected Object markerFor(Node2 node) {
    return node;
  }

  private Object registerNode(Node2 node) {
    Object marker = markerFor(node);
    groupMarkers.put(node, marker);
    return marker;
  }

  private Object lookupNode(Node2 parentNode) {
    return groupMarkers.get(parentNode);
  }

  /**
   * If the parent was never registered, the stored marker is null.
   */
  private void setGroupParent(Attributes group, Node2 node, Node2 parent) {
    AttributeMap key = group.get(LayoutKeys.GROUP_PARENT);
    // Each setter writes only when the map is an EdgeMap, so a missing or read-only map is
    // ignored.
    if (key instanceof EdgeMap) {
      ((EdgeMap) key).set(node, lookupNode(parent));
    }
  }

  private static void setGroupFlag(Attributes group, Node2 node, boolean isGroupNode) {
    AttributeMap key = group.get(LayoutKeys.GROUP_FLAG);
    if (key instanceof EdgeMap) {
      ((EdgeMap) key).set(node, isGroupNode);
    }
  }

  private static void setGroupData(Attributes group, Node2 node, Object data) {
    AttributeMap key = group.get(LayoutKeys.GROUP_DATA);
    if (key instanceof EdgeMap) {
      ((EdgeMap) key).set(node, data);
    }
  }

  /**
   * True only when all three grouping maps are present.
   */
  static boolean isGroupNodeData(Attributes group) {
    return group.get(LayoutKeys.GROUP_DATA) != null &&
            group.get(LayoutKeys.GROUP_PARENT) != null &&
            group.get(LayoutKeys.GROUP_FLAG) != null;
  }

  static Class groupDataClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
