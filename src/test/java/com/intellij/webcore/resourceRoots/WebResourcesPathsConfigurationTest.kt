/*
 * Tests the web resource-root configuration and the project structure page built on a module's
 * source roots. The first test seeds two temporary root-list files in the project directory before
 * the project opens. It then checks the imported roots, the removal of the local list, the
 * roots-change count, persistence across a save and reload, and how loadState treats a root under
 * the content root. The second test builds the page, reads the text of every label in its
 * component tree, and checks that a new source folder shows after a repaint.
 */
package com.intellij.webcore.resourceRoots

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ex.ProjectRootManagerEx
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JLabel
import javax.swing.SwingUtilities

class WebResourcesPathsConfigurationTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Creates the src and test directories on disk and registers them as a source and a test source
   * folder under one content entry at the project base directory; commit applies the modifiable
   * model.
   */
  private fun module(project: Project): Module = ModuleManager.getInstance(project).newModule().also {
    listOf("src", "test").forEach { Files.createDirectories(dir.resolve(it)) }
    ModuleRootManager.getInstance(it).getModifiableModel().apply {
      addContentEntry(project.baseDir.url).apply {
        addSourceFolder(project.baseDir.url + "/src", JavaSourceRootType.SOURCE)
        addSourceFolder(project.baseDir.url + "/test", JavaSourceRootType.TEST_SOURCE)
      }
      commit()
    }
  }

  @Test
  fun rootsAreImportedFromTheTemporaryListsStoredReloadedAndMovedUnderTheContentRoot() {
    Files.writeString(dir.resolve("idea_temp_RemoteResourceRootsList"), "remote\n")
    Files.writeString(dir.resolve("idea_temp_LocalResourceRootsList"), "assets\nvendor\n")
    val project = Project(dir)
    module(project)
    val configuration = WebResourcesPathsConfiguration.getInstance(project)!!
    // An empty invokeAndWait returns only after runnables already queued on the Swing event thread
    // have run, so work the configuration posted there is done before the assertions.
    SwingUtilities.invokeAndWait {}

    // the local list is read last and replaces the remote one; each import is a roots change
    assertEquals(listOf("assets", "vendor"), configuration.resourceRoots.get(project.baseDir.url).toList())
    assertFalse(Files.exists(dir.resolve("idea_temp_LocalResourceRootsList")))
    assertEquals(2, ProjectRootManagerEx.getInstanceEx(project).modificationCount)

    project.save()
    // A second Project over the same directory reads the state saved just before, so vendor must
    // have been written out.
    assertTrue(WebResourcesPathsConfiguration.getInstance(Project(dir))!!.hasResourceRootPath("vendor"))

    // Loads a state whose only root is src, which lies under the module's content root.
    configuration.loadState(WebResourcesPathsConfiguration.State().apply { myResourceRoots.add(project.baseDir.url + "/src") })
    // That root shows up as the src directory, and the stored list comes back empty, so the root
    // is no longer kept as a plain URL.
    assertEquals(listOf(project.baseDir.findChild("src")), configuration.resourceDirectories)
    assertTrue(configuration.getState()!!.myResourceRoots.isEmpty())
  }

  @Test
  fun projectStructurePageShowsSourceAndTestRootsAndRepaintsTheirChanges() {
    val project = Project(dir)
    val page = WebIdeProjectStructureWithSourceConfigurable(module(project))
    val component = page.createComponent()
    // Walks the component tree depth first and collects label text with the base URL removed, so
    // the content root reads as an empty string and folders as paths like /src.
    fun labels(c: Container): List<String> = c.components.flatMap {
      if (it is JLabel) listOf(it.text.removePrefix(project.baseDir.url)) else if (it is Container) labels(it) else emptyList()
    }
    // Test sources are listed before sources, each heading followed by its folders.
    assertEquals(listOf("", "Test Sources", "/test", "Sources", "/src"), labels(component))

    // The folder is added straight to the page's modifiable model, and nothing changes on screen
    // until repaint rebuilds the labels; /lib is then appended after /src.
    page.modifiableModel.contentEntries[0].addSourceFolder(project.baseDir.url + "/lib", JavaSourceRootType.SOURCE)
    page.repaint()
    assertEquals(listOf("", "Test Sources", "/test", "Sources", "/src", "/lib"), labels(component))
  }
}
