/*
 * Checks that the client preview manager shows the selected generator's output in an editor for
 * the selected items. It reuses each generator's output when the user switches back, and generates
 * again once the boilerplate setting changes. A fake generator counts its calls and writes its
 * title before each path. The helpers wait for the manager's coroutines and the Swing queue before
 * reading the newest editor, so each assertion sees finished work.
 */
package com.intellij.microservices.client.generator

import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Path
import javax.swing.SwingUtilities

class ClientGeneratorManagerTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Builds its text from the spec's paths, so the call count and the text show which generator ran
   * and on what. Paths /a and /b under the title curl give "curl /a curl /b", and "boilerplate "
   * goes in front when the setting is on.
   */
  private class Generator(override val title: String) : ClientGenerator, WithBoilerplate {
    var calls = 0

    override fun generateClientPreview(project: Project, openApiSpecification: OpenApiSpecification, clientGeneratorSettings: ClientGeneratorSetting): VirtualFile {
      calls++
      val head = if (clientGeneratorSettings.withBoilerplate) "boilerplate " else ""
      return LightVirtualFile("client", head + openApiSpecification.paths.joinToString(" ") { "$title $it" })
    }
  }

  @Test
  fun previewShowsTheSelectedGeneratorsOutputCachedUntilTheSettingsChange() {
    val job = Job()
    val curl = Generator("curl")
    val fetch = Generator("fetch")
    val manager = ClientGeneratorManager(Project(dir), CoroutineScope(job), listOf(curl, fetch))
    fun shown(): EditorImpl {
      // Joins every child coroutine of the manager's scope, then lets queued Swing work run, so
      // the newest editor holds the finished preview.
      runBlocking { job.children.forEach { it.join() } }
      SwingUtilities.invokeAndWait {}
      return EditorFactory.getInstance().allEditors.last() as EditorImpl
    }
    // Sets the generator combo box, the second child of the panel's first child, on the Swing
    // thread.
    fun select(generator: ClientGenerator) = SwingUtilities.invokeAndWait {
      @Suppress("UNCHECKED_CAST")
      ((manager.component.components[0] as Container).components[1] as ComboBox<Any>).selectedItem = generator
    }

    // Only the two specs count. Their paths end up in one text, "curl /a curl /b", and the single
    // generator call asserted below shows they go through one call, while the string is skipped.
    val selected = arrayOf<Any>(OpenApiSpecification(listOf("/a")), "other", OpenApiSpecification(listOf("/b")))
    runBlocking { manager.update(SimpleDataContext.getSimpleContext(PlatformCoreDataKeys.SELECTED_ITEMS, selected)) }
    assertEquals("curl /a curl /b", shown().textArea.text)
    select(fetch)
    assertEquals("fetch /a fetch /b", shown().textArea.text)
    select(curl)
    assertEquals("curl /a curl /b", shown().textArea.text)
    // Curl output was shown twice with one call, so the switch back reused the first result.
    assertEquals(1, curl.calls)

    // The settings object kept on the shown editor. Turning boilerplate on through it must
    // generate again, raising the count to two.
    val settings = shown().getUserData(CLIENT_GENERATOR_BOILERPLATE_TOGGLE)!!
    SwingUtilities.invokeAndWait { settings.withBoilerplate = true }
    assertEquals("boilerplate curl /a curl /b", shown().textArea.text)
    assertEquals(2, curl.calls)
  }
}
