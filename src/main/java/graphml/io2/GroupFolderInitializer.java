/*
 * Before writing, marks the current entity with "yfiles.foldertype" set to "group" when it is a
 * Node2 whose group the NodeGroupSupport handler reports as collapsed.
 */
package graphml.io2;

import app.reflect.Node2;

/**
 * Marks closed group nodes as folders before writing.
 */
class GroupFolderInitializer extends GraphMLInitializer {
    private GroupFolderInitializer() {
    }

    public void markGroupFolders(SetupContext setup) {
        WriteContext ctx = setup.getWriteContext();
        // The handler class is cached in a static field of GraphMLHandlerSet and set to
        // NodeGroupSupport on first use.
        NodeGroupSupport groups = (NodeGroupSupport)ctx.getHandler(GraphMLHandlerSet.nodeDataClass == null ?
                                                                   (GraphMLHandlerSet.nodeDataClass = NodeGroupSupport.class) :
                                                                   GraphMLHandlerSet.nodeDataClass);
        // Without a group handler, nothing is marked.
        if (groups != null) {
            Object data = ctx.getEntity();
            if (data instanceof Node2 && !groups.isGroupExpanded(ctx, (Node2)data)) {
                ctx.getData().set("yfiles.foldertype", "group");
            }
        }
    }

    // Access constructor used by the handler set.
    GroupFolderInitializer(EdgeGraphicsDispatch dispatch) {
        this();
    }
}
