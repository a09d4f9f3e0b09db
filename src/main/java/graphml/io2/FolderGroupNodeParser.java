/*
 * Parse handler that turns the yfiles.foldertype attribute of a node element into folder or group
 * flags in the CreationProperties found in the parse context.
 */
package graphml.io2;

/**
 * Marks parsed nodes as folder or group nodes according to their
 * "yfiles.foldertype" attribute.
 */
class FolderGroupNodeParser extends AbstractNodeParseHandler {

  public void handleNode(ParseEvent cdc) {
    // The Class key is cached in GraphMLHandlerSet.folderStateClass on first use.
    CreationProperties nodeState = (CreationProperties) cdc
                                    .getContext()
                                    .lookup((GraphMLHandlerSet.folderStateClass != null) ? GraphMLHandlerSet.folderStateClass
                                                        : (GraphMLHandlerSet.folderStateClass = CreationProperties.class));
    if (nodeState != null) {
      String folderType = cdc.getElement().getAttribute(
                                                            "yfiles.foldertype");
      // "folder".equals is null-safe, so a missing attribute sets neither flag; with
      // suppressReturn at 0, a folder node skips the group check.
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
