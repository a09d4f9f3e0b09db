// Stand-in for the host platform: the registered actions by id, and the toolbars and popup menus made from action groups.
package com.intellij.openapi.actionSystem;

import java.util.HashMap;
import java.util.Map;

public final class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();
  private final Map<String, AnAction> actions = new HashMap<>();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public void registerAction(String id, AnAction action) {
    actions.put(id, action);
  }

  /** The action registered under the id, or null. */
  public AnAction getAction(String id) {
    return actions.get(id);
  }

  public ActionToolbar createActionToolbar(String place, DefaultActionGroup group, boolean horizontal) {
    return new ActionToolbar(place, group, horizontal);
  }

  public ActionPopupMenu createActionPopupMenu(String place, DefaultActionGroup group) {
    return new ActionPopupMenu(place, group);
  }
}
