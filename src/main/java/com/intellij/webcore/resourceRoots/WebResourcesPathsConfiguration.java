/*
 * Keeps, for each content-root URL, a list of resource-root paths, saved in webResources.xml under
 * the WebResourcesPaths component. After construction it imports two temporary files from the
 * project base directory, each read line by line into roots for the base directory's URL and then
 * deleted. loadState moves an old project-wide list into the entry of the project's single content
 * root and clears that list. Readers resolve the stored URLs to files or check one path, and
 * setResourceRoots replaces every entry before firing a roots change that needs no rescan.
 */
package com.intellij.webcore.resourceRoots;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.ex.ProjectRootManagerEx;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.util.ModalityUiUtil;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.XCollection;
import com.intellij.util.xmlb.annotations.XMap;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@com.intellij.openapi.components.State(name = "WebResourcesPaths", storages = @Storage("webResources.xml"))
public class WebResourcesPathsConfiguration implements PersistentStateComponent<WebResourcesPathsConfiguration.State> {
  /**
   * Starts empty and is replaced wholesale by loadState.
   */
  private State myState;
  private final Project myProject;

  @Tag("entryData")
  public static class ContentEntryData {
    /**
     * Resource-root paths of one content entry, each saved as a path element.
     */
    @XCollection(style = XCollection.Style.v2, elementName = "path")
    public List<String> resourceRoots = new SmartList<>();
  }

  public static class State {
    /**
     * Older project-wide list; loadState empties it after trying to move it, so it stays empty
     * once state has loaded.
     */
    @XCollection(propertyElementName = "resourceRoots", elementName = "path")
    public List<String> myResourceRoots = new SmartList<>();
    
    /**
     * Keyed by content-root URL, written as the url attribute.
     */
    @XMap(keyAttributeName = "url")
    public Map<String, ContentEntryData> contentEntries = new HashMap<>();
  }

  public WebResourcesPathsConfiguration(@NotNull Project project) {
    myState = new State();
    myProject = project;
    // Deferred, and dropped if the project is disposed first; since each load calls
    // setResourceRoots, which clears all entries, the local list wins when both files exist.
    ApplicationManager.getApplication().invokeLater(() -> {
      loadResourceRootsFile("idea_temp_RemoteResourceRootsList");
      loadResourceRootsFile("idea_temp_LocalResourceRootsList");
    }, myProject.getDisposed());
  }

  private void loadResourceRootsFile(String Path) {
    VirtualFile baseDir = myProject.getBaseDir();
    if (baseDir == null) {
      return;
    }

    final VirtualFile resourceRootsFile = baseDir.findChild(Path);
    if (resourceRootsFile != null) {
      try {
        // Each line becomes one root path; for example "a\nb\n" gives [a, b], because split drops
        // trailing empty strings.
        final List<String> oldRoots = Arrays.asList(VfsUtilCore.loadText(resourceRootsFile).split("\n"));
        MultiMap<String, String> resourceRootsMap = new MultiMap<>();
        // Every line is filed under the base directory's URL as the only content entry.
        resourceRootsMap.put(baseDir.getUrl(), oldRoots);
        setResourceRoots(resourceRootsMap);

        // Deleting a virtual file needs a write action; if deletion fails the file stays and is
        // imported again next time.
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
          @Override
          public void run() {
            try {
              resourceRootsFile.delete(this);
            }
            catch (IOException ignored) {
            }
          }
        });
      }
      catch (IOException ignored) {
      }
    }
  }

  @Nullable
  public static WebResourcesPathsConfiguration getInstance(final Project project) {
    return project.getService(WebResourcesPathsConfiguration.class);
  }

  @Override
  public State getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull State state) {
    myState = state;

    // move legacy project-wide roots to the single content root
    if (myState.myResourceRoots != null && !myState.myResourceRoots.isEmpty()) {
      // Old roots can only be attributed when the project has exactly one content root.
      final VirtualFile[] contentRoots = ProjectRootManager.getInstance(myProject).getContentRoots();
      if (contentRoots.length == 1) {
        ContentEntryData ced = new ContentEntryData();
        ced.resourceRoots.addAll(myState.myResourceRoots);
        // Replaces any entry already stored for that root's URL.
        myState.contentEntries.put(contentRoots[0].getUrl(), ced);
      }
    }

    // With zero or several content roots the old list was not moved, and this clear drops it
    // anyway.
    assert myState.myResourceRoots != null;
    myState.myResourceRoots.clear();
  }

  @NotNull
  public List<VirtualFile> getResourceDirectories() {
    Map<String, ContentEntryData> contentEntries = myState.contentEntries;
    if (contentEntries.isEmpty()) {
      return Collections.emptyList();
    }

    List<VirtualFile> result = new SmartList<>();
    for (ContentEntryData c : contentEntries.values()) {
      for (String url : c.resourceRoots) {
        // URLs that no longer resolve to a file are skipped, so the result can be shorter than the
        // stored list; order follows the map's iteration.
        ContainerUtil.addIfNotNull(result, VirtualFileManager.getInstance().findFileByUrl(url));
      }
    }
    return result;
  }

  public boolean hasResourceRootPath(String path) {
    Map<String, ContentEntryData> contentEntries = myState.contentEntries;
    if (contentEntries.isEmpty()) {
      return false;
    }

    for (ContentEntryData c : contentEntries.values()) {
      // Exact string match against stored entries, with no path normalization.
      if (c.resourceRoots.contains(path)){
        return true;
      }
    }
    return false;
  }

  public MultiMap<String, String> getResourceRoots() {
    MultiMap<String, String> map = new MultiMap<>();
    for (Map.Entry<String, ContentEntryData> entry : myState.contentEntries.entrySet()) {
      map.put(entry.getKey(), entry.getValue().resourceRoots);
    }
    return map;
  }

  public void setResourceRoots(MultiMap<String, String> resourceRoots) {
    // Clearing first means content roots missing from the argument lose their entries.
    myState.contentEntries.clear();
    for (String c : resourceRoots.keySet()) {
      ContentEntryData newD = new ContentEntryData();
      newD.resourceRoots.addAll(resourceRoots.get(c));

      myState.contentEntries.put(c, newD);
    }

    // Runs on the UI thread in a write action; the change body is empty, so it only announces a
    // roots change and asks for no rescan.
    ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState(), () -> WriteAction.run(() -> {
      final ProjectRootManagerEx rootManager = ProjectRootManagerEx.getInstanceEx(myProject);
      rootManager.makeRootsChange(() -> {
      }, RootsChangeRescanningInfo.NO_RESCAN_NEEDED);
    }));
  }
}
