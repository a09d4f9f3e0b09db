package graphml.io2;

import g.g.n.n.AbstractNodeParseHandler;
import g.g.n.n.G;
import g.g.n.n.ParseEvent;

/**
 * Marks parsed nodes as folder or group nodes according to their
 * "yfiles.foldertype" attribute.
 */
class FolderGroupNodeParser extends AbstractNodeParseHandler {

  /**
   * Does nothing when the parse context has no entry for the looked-up class.
   */
  public void handleNode(ParseEvent cdc) {
    G nodeState = (G) cdc
                                    .getContext()
                                    .lookup((GraphMLHandlerSet.folderStateClass != null) ? GraphMLHandlerSet.folderStateClass
                                                        : (GraphMLHandlerSet.folderStateClass = GraphMLHandlerSet
                                                                    .loadClass("g.g.n.n.G")));
    if (nodeState != null) {
      String folderType = cdc.getElement().getAttribute(
                                                            "yfiles.foldertype");
      // A folder node is marked only as folder; the group check is skipped while suppressReturn is
      // 0.
      if ("folder".equals(folderType)) {
        nodeState.put("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE", 
                          Boolean.TRUE);
        if (GraphMLHandlerSet.suppressReturn == 0) {
          return;
        }
      }
      if ("group".equals(folderType)) {
        nodeState.put("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE", 
                          Boolean.TRUE);
      }
    }
  }
  
}
