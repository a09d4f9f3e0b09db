/*
 * Scan state for one node: state 1 marks a start, state 2 an end, and both indexes begin at -1.
 */
package app.graph.layout;

import app.reflect.Node2;

final class PortState {

    Node2 edge;

    byte state;
    
    int startIndex;

    int endIndex;

    {
	edge = null;
	state = 0;
	startIndex = -1;
	endIndex = -1;
    }

    boolean isStart() {
        return 1 == state;
    }

    boolean isEnd() {
        return 2 == state;
    }

}
