package app.layout.routing;

import app.algo.TreeAlgorithms;
import app.geom.Point2;
import layout.AbstractLayouter;
import layout.Graph2;
import app.layout.LayoutUtils;
import layout.Shape;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeChain;
import app.reflect.EdgeMap;
import app.reflect.EdgeSet;
import app.reflect.EntryList;
import app.reflect.LayoutException;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.Cursor;
import graph.edit.DataMapFactory;

import java.util.Comparator;

/**
 * Lays out a rooted tree: children of each node are packed left to right as tightly as
 * siblingSpacing allows, each parent is centered over its children, and levels are stacked
 * downward, separated by layerSpacing.
 */
public class ClassicTreeLayouter extends AbstractLayouter {

    /**
     * Defaults: siblings 20 apart and levels 40 apart. Children are sorted by the comparator
     * unless it is set to null.
     */
    private double siblingSpacing = 20;
    private double layerSpacing = 40;
    private Comparator comparator = new NodeComparator();
    private Graph2 graph;
    private EdgeMap nodeInfo;
    private Config treeInfo;
    /**
     * In this class only ALIGNMENT_CENTER is acted on; it adds bends to the edges of nodes with
     * two or more children.
     */
    private int alignment = ALIGNMENT_TOP;
    /**
     * Port modes: MODE_NONE leaves the ports as they are, MODE_ARBITRARY puts them at the middles
     * of the bottom and top sides, and 2 spreads the source ports across the node's width.
     */
    private int mode = MODE_NONE;
    public static final int ALIGNMENT_TOP = 0;
    public static final int ALIGNMENT_CENTER = 1;
    public static final int ALIGNMENT_BOTTOM = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_ARBITRARY = 1;
    private static final boolean debug = false;
    
    /**
     * null turns child sorting off.
     */
    public void setComparator(Comparator comp) {
        comparator = comp;
    }

    public Comparator getComparator() {
        return comparator;
    }

    public void setMode(int m) {
        mode = m;
    }

    public int getMode() {
        return mode;
    }

    public void setAlignment(int a) {
        alignment = a;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setSiblingSpacing(double spacing) {
        siblingSpacing = spacing;
    }

    public double getSiblingSpacing() {
        return siblingSpacing;
    }

    public void setLayerSpacing(double spacing) {
        layerSpacing = spacing;
    }

    public double getLayerSpacing() {
        return layerSpacing;
    }

    public boolean isTree(Graph2 g) {
        return TreeAlgorithms.isTree(g);
    }

    /**
     * Throws LayoutException when the graph is not a tree. The edges collected while orienting the
     * tree are always finished, even when the placement steps are skipped.
     */
    public void doLayoutCore(Graph2 g) {
        EdgeChain stack;

        // Checked before anything is changed, so a graph that is not a tree is left untouched.
        if (!isTree(g)) {
            throw new LayoutException("Graph is not a tree");
        }
        
        // Orienting happens before treeInfo and nodeInfo are built, so that neighborCursor walks
        // from parent to child in all later passes.
        stack = TreeAlgorithms.orientTree(g);
        // Kept in a field for the helper passes; each call replaces it.
        graph = g;
        treeInfo = new Config(g);

        LayoutUtils.prepare(g);

        // Holds each node's Profile for the placement passes and is disposed at the end.
        nodeInfo = g.createNodeMap();

        if (!g.isEmpty()) {
            // Children are sorted first because separateSubtrees and positionTree both depend on
            // the child order to decide left and right.
            sortChildren();
            // The order below matters. separateSubtrees stores each child's shift relative to its
            // parent, positionTree turns those shifts into absolute x values from the root down,
            // and assignCoordinates then sets y and the edge offsets.
            separateSubtrees(treeInfo.getRoot());
            positionTree(treeInfo);
            assignCoordinates(treeInfo);
        }
        // process the edges returned by orientTree
        while (!stack.isEmpty()) {
            // Edges are taken from the end of the chain, so they are turned back in the reverse of
            // the order orientTree gave them.
            Edge2 edge = stack.removeLastEdge();

            // The bends are reversed before the edge, so the path keeps its course once source and
            // target swap.
            LayoutUtils.reversePath(g.getBendPoints(edge));

            g.reverseEdge(edge);
        }

        g.disposeNodeMap(nodeInfo);
    }

    /**
     * Sort children nodes according to node comparator
     */
    private void sortChildren() {
        // Sorting the out-edges orders the children, which the later passes read from left to
        // right.
        if (comparator != null) {
            NodeCursor2 nc = graph.nodeCursor();
            while (nc.hasNext()) {
                nc.node().sortOutEdges(comparator);
                nc.next();
            }
        }
    }

    /**
     * levels must have room for the deepest level. Each entry ends as the tallest node height at
     * that depth, and the recursion goes one call deeper per level.
     */
    private void measureLevel(double[] levels, int level, Node2 node) {
        levels[level] = Math.max(levels[level], graph.getHeight(node));

        NodeCursor2 nc = node.successors();
        while (nc.hasNext()) {
            measureLevel(levels, level + 1, nc.node());
            nc.next();
        }
    }

    private void assignCoordinates(Config treeInfo) {

        // Starts one spacing above zero so that the first level's bottom lands at levelHeight[0].
        // For example, with spacing 40 and level heights 30 and 20, the bottoms are at 30 and 90,
        // and the centers are at 15 and 80.
        double hyPos = -layerSpacing;
        EntryList[] levelNodes = groupByLevel(treeInfo);
        double[] levelHeight = new double[levelNodes.length];

        for (int level = 0; level < levelNodes.length; level++) {
            double levelHeightMax = 0.0;

            Cursor pc = levelNodes[level].cursor();
            while (pc.hasNext()) {
                Node2 node = (Node2) pc.current();
                // A level is as tall as its tallest node; shorter nodes are centred within it.
                levelHeightMax = Math.max(levelHeightMax, graph.getHeight(node));
                pc.next();
            }

            levelHeight[level] = levelHeightMax;
        }

        for (int level = 0; level < levelNodes.length; level++) {
            hyPos += layerSpacing + levelHeight[level];
            Cursor pc = levelNodes[level].cursor();
            while (pc.hasNext()) {
                Node2 node = (Node2) pc.current();
                // place node at current hyPos
                setCenter(node, graph.centerOf(node).x, hyPos - levelHeight[level] / 2.0);
                pc.next();
            }
        }

        if (mode == MODE_ARBITRARY) {
            EdgeCursor2 ec = graph.edgeCursor();
            while (ec.hasNext()) {
                Edge2 e = ec.edge();
                Shape s = graph.getShape(e.getSource());
                // The edge leaves from the bottom center of the source and, after addEdgeOffset,
                // enters at the top center of the target.
                graph.setSourcePort(e, new Point2(0.0, s.getHeight() / 2.0));
                s = graph.getShape(e.getTarget());
                graph.setTargetPort(e, new Point2(0.0, -s.getHeight() / 2.0));
                ec.next();
            }
        } else if (mode == 2) {
            NodeCursor2 nc = graph.nodeCursor();
            while (nc.hasNext()) {
                Node2 n = nc.node();
                // Leaves are skipped, which also keeps the out-degree from being 0 in the
                // division.
                if (n.outDegree() > 0) {
                    // Splits the node's width into one equal slot per out-edge and puts each edge
                    // in the middle of its slot. For example, width 60 with 3 edges gives slots of
                    // 20 at -20, 0 and 20.
                    double offs = graph.getWidth(n) / (double) n.outDegree();
                    double pos = -graph.getWidth(n) / 2.0 + offs / 2.0;
                    Edge2 e = n.firstOutEdge();

                    while (e != null) {
                        graph.setSourcePort(e, new Point2(pos, graph.getHeight(n) / 2.0));
                        // Every target gets the middle of its top side, whatever slot the source
                        // uses.
                        graph.setTargetPort(e, new Point2(0.0, -graph.getHeight(e.getTarget()) / 2.0));
                        pos += offs;
                        e = e.nextOutEdge();
                    }
                }
                nc.next();
            }
        }

        if (alignment == ALIGNMENT_CENTER) {
            // ly tracks the bottom of the current level. The bends go at ny - layerSpacing/2.5,
            // which lies inside the gap between this level and the next.
            double ly = levelHeight[0];

            // Stops one level early because level + 1 is read at the end of each pass.
            for (int level = 0; level < levelNodes.length - 1; level++) {
                // ny is the top of the next level. Example: with level heights 30 and 20 and
                // spacing 40, ly starts at 30, ny is 70 and the bends go at 70 - 16 = 54.
                double ny = ly + layerSpacing;
                Cursor pc = levelNodes[level].cursor();
                while (pc.hasNext()) {
                    Node2 node = (Node2) pc.current();
                    // Only nodes with at least two children get bends.
                    if (node.outDegree() > 1) {
                        EdgeCursor2 ec = node.outEdges();
                        while (ec.hasNext()) {
                            EdgeSet bends = graph.bendsOf(ec.edge());
                            // Two bends at one height: down from the source, across, then down
                            // into the target.
                            bends.add(new Point2(graph.getSourcePoint(ec.edge()).getX(), ny - layerSpacing / 2.5));
                            bends.add(new Point2(graph.getTargetPoint(ec.edge()).getX(), ny - layerSpacing / 2.5));
                            graph.setBends(ec.edge(), bends);
                            ec.next();
                        }
                    }
                    pc.next();
                }
                // ly moves to the bottom of the next level.
                ly = ny + levelHeight[level + 1];
            }
        }
    }

    /**
     * Transforms the input Graph into a partition of the nodes into levels of
     * depth, starting with the root node, which is at depth 0.
     * 
     * @return a Path[] where each element is the list of nodes of the
     * respective level. The order of the nodes within a level may not be as
     * such they appeared in the input graph.
     */
    private EntryList[] groupByLevel(Config tree) {
        // Assumes tree.getDepth() is the number of levels. A node deeper than that would index
        // past the end of levels[d].
        EntryList[] levels = new EntryList[tree.getDepth()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new EntryList();
        }

        // Depth of each node reached so far.
        EdgeMap f = DataMapFactory.createMap();
        Node2 root = tree.getRoot();
        int maxDepth = 0;

        // The root is level 0; each child gets its parent's depth plus one.
        f.put(root, maxDepth);
        levels[0].add(root);

        EntryList stack = new EntryList();

        stack.push(root);

        // non-recursive recursion
        while (!stack.isEmpty()) {
            // Using a stack makes each level's order depend on pop order, not on input order.
            root = (Node2) stack.popValue();

            int depth = f.getInt(root);

            if (depth > maxDepth) {
                maxDepth = depth;
            }

            NodeCursor2 nc = root.successors();
            while (nc.hasNext()) {
                Node2 node = nc.node();
                int d = depth + 1;
                f.put(node, d);
                // Each node is added to its level once, when its parent is popped, since in a tree
                // no node has two parents.
                levels[d].add(node);
                stack.push(node);

                nc.next();
            }
        }

        return levels;
    }

    public void positionTree(Config tree) {
        Node2 root, node;
        EntryList stack;

        stack = new EntryList();
        root = tree.getRoot();
        // The root's x is set to 0, and every other x is the parent's x plus the child's shift, so
        // the whole layout is relative to the root.
        if (root != null) {
            stack.push(root);
            setCenter(root, 0, graph.centerOf(root).y);
        }

        // traverse the tree in preorder
        while (!stack.isEmpty()) {
            // A parent is placed before it is pushed, so its x is final when its children read it.
            root = (Node2) stack.popValue();

            NodeCursor2 nc = root.successors();
            while (nc.hasNext()) {
                node = nc.node();

                // Relies on separateSubtrees having put a Profile for every non-root node.
                Profile ni = (Profile) nodeInfo.get(node);

                // y is kept here; assignCoordinates sets it later.
                setCenter(node, graph.centerOf(root).x + ni.shift, graph.centerOf(node).y);

                stack.push(node);
                nc.next();
            }
        }
    }

    private void separateSubtrees(Node2 root) {
        EdgeList children;
        double delta;

        EntryList discovery = new EntryList();

        if (root != null) {
            discovery.add(root);
        }

        // Marks the nodes whose children have already been pushed.
        EdgeMap f = DataMapFactory.createMap();

        // do a postorder traversal of the input tree

        while (!discovery.isEmpty()) {
            // The node is only read here; it is popped in the postorder branch.
            root = (Node2) discovery.lastValue();
            // Each node is met twice on the stack. The first time it pushes its children and gets
            // marked. The second time, after all its children are done, it builds its profile.
            if (f.getBool(root)) { // postorder position is here
                discovery.popValue();
                // A leaf's profile is made from the node itself and needs no children.
                if (treeInfo.isTreeLeaf(root)) {
                    nodeInfo.put(root, new Profile(this, root));
                    continue;
                }

                // we are at postorder position
                children = new EdgeList(root.successors());
                // the profile of the first child is the base profile
                Profile sInfo = (Profile) nodeInfo.get(children.firstNode());

                // The base profile starts as the first child's contour, and later siblings are
                // merged onto its right side.
                Profile base = new Profile(this, sInfo.left, sInfo.right, 0);
                // if root has a single child only
                if (children.size() == 1) {
                    // the tree rooted at the single child can be cantilevered
                    // to the left/right of the root node
                    base.left.addFirst(new Offset(graph.getWidth(root) / 2.0, 0.0));
                    // With one child, that child keeps shift 0 and so stays straight below the
                    // root.
                    base.right.addFirst(new Offset(graph.getWidth(root) / 2.0, 0.0));

                    nodeInfo.put(root, base);
                    continue;
                }

                // two or more children:
                // we iterate over the children in a pairwise fashion

                Node2 sNode = children.firstNode();
                // Starts as the first child's profile and, once the loop ends, holds the last
                // child's.
                Profile pInfo = (Profile) nodeInfo.get(sNode);

                // traverse children from left to right
                NodeCursor2 nc = children.cursor();
                while (nc.hasNext()) {
                    sNode = nc.node();
                    // The first child is the base and is not compared with itself.
                    if (!sNode.equals(children.firstNode())) {
                        sInfo = (Profile) nodeInfo.get(sNode);

                        // Starts far above any real gap so that the first pair of levels sets it.
                        double dist = Integer.MAX_VALUE;

                        double sPosL = 0;
                        double pPosR = 0, sPosR = 0;

                        Cursor pci, pcLeft;
                        // we place the current subtree as close as possible
                        // to the subtrees placed so far such that they
                        // do not overlap

                        // we traverse the right side of the base profile and
                        // the left side of the current subtree in tandem

                        pci = base.right.cursor();
                        pcLeft = sInfo.left.cursor();

                        // Only the levels both sides have are compared; the rest of the deeper
                        // side is merged below. Example: a base right entry of half width 10 at
                        // offset 0 and a new left entry of half width 15 at 0 give dist -25, so
                        // with spacing 20 the subtree shifts by 45.
                        while (pci.hasNext() && pcLeft.hasNext()) {
                            Offset ai, di;

                            ai = (Offset) pci.current();
                            pci.next();

                            di = (Offset) pcLeft.current();
                            pcLeft.next();

                            // Offsets are relative to the level above, so running sums give the x
                            // of each level's center on both sides.
                            pPosR += ai.offset;
                            sPosL += di.offset;
                            // we take the minimum of the distance so far
                            dist = Math.min(dist, sPosL - pPosR - ai.halfWidth - di.halfWidth);
                        }
                        // dist is the shortest distance between the two adjacent
                        // sides. to enforce the siblingSpacing we can now
                        // compute how much to translate the current subtree
                        // to the right
                        sInfo.shift = siblingSpacing - dist;

                        // Shifting the subtree by sInfo.shift moves its deepest left contour point
                        // to sPosR.
                        sPosR = sPosL + sInfo.shift;

                        // the first offset of the right side of the current
                        // subtree takes the shift
                        Offset ni = (Offset) sInfo.right.firstValue();
                        // With the shift written into the first right offset, sums along
                        // base.right measure from the first child, which is what the next
                        // sibling's comparison needs.
                        ni.offset = sInfo.shift;

                        // it may happen that one of the adjacent sides
                        // is deeper than the other, then the remaining
                        // entries of the deeper side are appended to the
                        // shorter one
                        if (pci.hasNext() && !pcLeft.hasNext()) {
                            // The base side is deeper, so its remaining levels go onto the new
                            // right side. Only the first appended entry needs the correction,
                            // which turns the base-relative offset into one relative to the new
                            // side. Later entries stay relative to each other.
                            double correction = pPosR - sumTotal(sInfo.right);
                            while (pci.hasNext()) {
                                Offset i = (Offset) pci.current();
                                pci.next();

                                sInfo.right.add(new Offset(i.halfWidth, i.offset + correction));
                                correction = 0.0;
                            }
                        } else if (!pci.hasNext() && pcLeft.hasNext()) {
                            // The new subtree is deeper, so its remaining left levels go onto the
                            // base's left side, which is corrected in the same way.
                            double correction = sPosR - sumTotal(base.left);
                            while (pcLeft.hasNext()) {
                                Offset i = (Offset) pcLeft.current();
                                pcLeft.next();

                                base.left.add(new Offset(i.halfWidth, i.offset + correction));
                                correction = 0.0;
                            }
                        }
                        // the right side of the base profile is now the
                        // right side of the current subtree
                        base.right = sInfo.right;
                        nodeInfo.put(root, base);
                    }
                    // Once the loop ends, pInfo is the last child, whose shift is the total span
                    // used to center the parent.
                    pInfo = sInfo;
                    nc.next();
                }
                // when we finished the traversal of the children, the
                // children are shifted back by half of the last shift so
                // that the root node lies in the middle
                delta = -pInfo.shift / 2.0;
                // so we iterate over all children again ...
                nc = children.cursor();
                // Every child moves by delta, the first one too, and the first offsets of both
                // contours move with it. Example: a last shift of 60 gives delta -30, so children
                // at 0, 30 and 60 end at -30, 0 and 30 around the parent.
                while (nc.hasNext()) {
                    Node2 node = nc.node();
                    sInfo = (Profile) nodeInfo.get(node);
                    sInfo.shift += delta;
                    ((Offset) sInfo.right.firstValue()).offset += delta;
                    ((Offset) sInfo.left.firstValue()).offset += delta;
                    nc.next();
                }
                // insert new left and right extremes
                base.left.addFirst(new Offset(graph.getWidth(root) / 2.0, 0.0));
                base.right.addFirst(new Offset(graph.getWidth(root) / 2.0, 0.0));
                continue;
            } else {
                // Preorder position(root) is here!!!
                Node2 cNode = (Node2) discovery.lastValue();

                NodeCursor2 nc = cNode.successors();
                while (nc.hasNext()) {
                    Node2 newNode = nc.node();

                    // Children go on top of their parent, so the parent is finished only after all
                    // of them.
                    discovery.push(newNode);
                    nc.next();
                }
                // mark the node so that it is handled in postorder
                // when it is reached again
                f.put(cNode, true);
            }
        }
    }

    /**
     * The x of the deepest entry on a contour side, relative to its start.
     */
    private double sumTotal(EntryList e) {
        // Example: offsets 0, 10 and -5 give 5.
        double sum = 0.0;
        Cursor ec = e.cursor();
        while (ec.hasNext()) {
            Offset i = (Offset) ec.current();
            sum += i.offset;
            ec.next();
        }
        return sum;
    }

    /**
     * The placement works on node centres; the graph keeps upper left corners.
     */
    private void setCenter(Node2 node, double x, double y) {
        // Example: a centre of (50, 20) for a node of 40 by 10 gives the corner (30, 15).
        graph.setLocation(node, x - graph.getWidth(node) / 2.0, y - graph.getHeight(node) / 2.0);
    }

    /**
     * null until doLayoutCore has run.
     */
    static Graph2 getGraph(ClassicTreeLayouter context) {
        return context.graph;
    }
}
