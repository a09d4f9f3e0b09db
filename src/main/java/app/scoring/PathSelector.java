package app.scoring;

import app.flow.Tracker;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Event;
import layout.Graph2;

/**
 * Selects at most one node per group, either by a weighted search over the
 * nodes or by a sorted elimination pass.
 */
public class PathSelector extends Selection {
  /**
   * Neighbors whose priority would drop below this are removed from the frontier and marked
   * visited.
   */
  private static final double MIN_SCORE = -100.0;

  /**
   * Helper routine picks nodes from a priority frontier, one per group, and
   * lowers the priority of neighbors of each picked node.
   */
  private static EdgeList search(final Group[] pGroups
  , final Attributes pAttributes, final Graph2 pGraph
  , final EdgeMap pGroupOf, final EdgeFlagMap pWeights, final EdgeMap pDistances
  , final double pScale
  ) {
    final EdgeList path = new EdgeList();
    final boolean[] g = new boolean[pGroups.length];
    final boolean[] n = new boolean[pAttributes.nodeCount()];
    final Frontier q = new PriorityFrontier(pAttributes
        , pDistances
        );

    // Set label set for search
    q.init(new EdgeList(pAttributes.nodes()));

    final Tracker c = Tracker.create(pGraph);
    // Every polled node is marked visited, even when its group was already handled.
    while (!q.isEmpty()) {
      final Node2 item = q.poll();
      c.tick();

      // Skip items whose group is already handled
      if (!g[pGroupOf.getInt(item)]) {
        // The first node polled for a group is chosen. Later nodes of that group are only marked
        // visited.
        path.add(item);

        // Mark group as "handled"
        g[pGroupOf.getInt(item)] = true;

        // Lower the priority of adjacent items
        for (final EdgeCursor2 i = item.edges(); i.hasCurrent(); i.next()) {
          // Skip visited nodes
          final Edge2 current = i.current();
          final Node2 n2 = current.other(item);
          if (!n[n2.index()]
              && !g[pGroupOf.getInt(n2)]
              ) {
            // For example, distance 5, edge weight 2 and scale 3 give a new priority of -1.
            final double dv = pDistances.getDouble(n2) - pWeights.getDouble(current) * pScale;

            // Drop items whose score falls below the minimum
            if (dv < MIN_SCORE) {
              q.remove(n2);
              n[n2.index()] = true;
            } else {
            	q.update(n2
                , (pDistances.getDouble(n2) - pWeights.getDouble(current) * pScale)
                );
            }
          }
        }
      }

      // Set node as visited
      n[item.index()] = true;
    }

    return path;
  }

  /*
   * (non-Javadoc)
   * 
   * @see app.scoring.Selection#select(app.scoring.Group[])
   */
  EdgeList select(final Group[] pGroups) {
    return selectFor(pGroups
        , this
        );
  }

  /**
   * Helper method selects one node per group using the given selection's
   * graph, maps and settings.
   * 
   * @param pGroups groups to select from
   * @param pSelection selection supplying graph, maps and settings
   * @return the selected nodes
   */
  static EdgeList selectFor(final Group[] pGroups
    , final Selection pSelection
    ) {
	  
	  // Mode 5 uses the sorted elimination; every other mode runs the priority search.
	  if (pSelection.getMode() == 5) {
	      return selectSorted(pSelection.attributes
	    		  , pSelection.graph
	    		  , pSelection.groupOf
	    		  , pGroups
	          , pSelection.getCandidates()
	          );    	  
	  } else {
	      // This map holds weightOf for each node and is released once the search has returned.
	      final EdgeMap d = pSelection.attributes.createNodeMap();

	      for (NodeCursor2 i = pSelection.attributes.nodes(); i.hasCurrent(); i.next()) {
	        d.setDouble(i.node()
	          , pSelection.weightOf((Event) pSelection.eventsByNode.get(i.node()))
	          );
	      }

	      final EdgeList result = search(pGroups
	        , pSelection.attributes
	        , pSelection.graph
	        , pSelection.groupOf
	        , pSelection.weights, d
	        , pSelection.getFactor()
	        );

	      pSelection.attributes.disposeNodeMap(d);

	      return result;
	  }
  }

  /*
   * Helper method sorts all nodes and then picks them in order, skipping nodes
   * whose group is handled or which neighbor an already picked node
   */
  private static EdgeList selectSorted(final Attributes pAttributes
    , final Graph2 pGraph
    , final EdgeMap pGroupOf
    , final Group[] pGroups
    , final EdgeMap pCandidates
    ) {
    final Tracker c = Tracker.create(pGraph);
    final EdgeList q = new EdgeList(pAttributes.nodes());

    q.sort(new GroupOrder(pGroups, pGroupOf, pCandidates));

    final EdgeList result = new EdgeList();
    final boolean[] g = new boolean[pGroups.length];
    final boolean[] n = new boolean[pAttributes.nodeCount()];

    for (NodeCursor2 i = q.cursor(); i.hasCurrent(); i.next()) {
      final Node2 item = i.node();
      c.tick();

      // A node is skipped if its group is handled or if it neighbors an already picked node.
      // Picking a node covers all of its in-neighbors.
      if (!n[item.index()] && !g[pGroupOf.getInt(item)]) {
        result.add(item);

        // Mark group as "handled"
        g[pGroupOf.getInt(item)] = true;

        // Mark neighbors as covered
        for (final NodeCursor2 j = item.successors(); j.hasCurrent(); j.next()) {
          final Node2 n2 = j.node();
          n[n2.index()] = true;
        }
      }
    }

    return result;
  }

  @Override
  protected EdgeMap getCandidates() {
    return super.getCandidates();
  }
}
