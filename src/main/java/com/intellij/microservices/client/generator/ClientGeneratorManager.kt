/*
 * Shows a read-only preview of client code generated from an OpenAPI specification, with a combo
 * box for choosing the generator. update reads the selected items from a data context, builds the
 * specification in a read action and calls updateTab. updateTab starts a background coroutine that
 * gets a preview file from the chosen generator and then swaps the editor on the EDT. Preview
 * files are cached per generator in alreadyUpdate, and the cache is emptied whenever the data
 * context or the settings change. The editor field is shared by these steps and released on
 * dispose.
 */
package com.intellij.microservices.client.generator

import com.intellij.microservices.MicroservicesBundle
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiManager
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClientGeneratorManager(
  val project: Project,
  val coroutineScope: CoroutineScope,
  clientGenerators: List<ClientGenerator>
) : Disposable {

  private var editor: Editor? = null
  private var oas: OpenApiSpecification? = null
  private var selectedGenerator: ClientGenerator? = clientGenerators.firstOrNull()
  /**
   * Preview file per generator, so switching back to a generator reuses its file instead of
   * generating it again; only non-null previews are stored.
   */
  private val alreadyUpdate = mutableMapOf<ClientGenerator, VirtualFile>()

  // options
  private val clientGeneratorSetting: ClientGeneratorSetting = object : ClientGeneratorSetting() {
    override fun settingChanged() {
      // A settings change makes every cached preview stale, so the cache is emptied before the
      // preview is rebuilt.
      alreadyUpdate.clear()
      updateTab()
    }
  }

  // top component
  private val top = JPanel(FlowLayout(FlowLayout.LEFT, 5, 1)).apply {
    val comboBox = ComboBox(clientGenerators.toTypedArray()).apply {
      renderer = SimpleListCellRenderer.create("", ClientGeneratorManagerTopComboBoxClosure1x1x1)
      selectedItem = selectedGenerator
    }
    // Stores the picked generator and rebuilds the preview, which may come straight from the
    // cache.
    comboBox.addActionListener { e ->
      comboBox.selectedItem.takeIf { it as? ClientGenerator != null }?.let { newSelectedGenerator ->
        selectedGenerator = newSelectedGenerator as ClientGenerator
        updateTab()
      }
    }

    add(JBLabel(MicroservicesBundle.message("client.generator.combobox.label")))
    add(comboBox)
  }

  val component: JComponent = JBPanelWithEmptyText().apply {
    withEmptyText(MicroservicesBundle.message("client.generator.unavailable"))
    layout = BorderLayout()
    // The top bar must be added again after each editor swap, because clearEditor removes every
    // child of this panel.
    add(top, BorderLayout.NORTH)
  }

  override fun dispose() {
    clearEditor()
  }

  private fun clearEditor() {
    editor?.let {
      EditorFactory.getInstance().releaseEditor(it)
      // removeAll also drops the top bar, which showClientPreviewEditor puts back; when there is
      // no editor, nothing is removed.
      component.removeAll()
      this.editor = null
    }
  }

  /**
   * Update data context
   */
  suspend fun update(dataContext: DataContext) {
    // Cached files belong to the previous selection, so they are dropped before the new
    // specification is read.
    alreadyUpdate.clear()
    withContext(Dispatchers.EDT) {
      clearEditor()
      // The old editor is released even if there are no selected items; in that case oas keeps its
      // previous value and no new preview is built.
      dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS)
    }?.asSequence()
      ?.filter(ClientGeneratorManagerUpdateInlinedFilterIsInstanceClosure)
      ?.toList()?.let {
        // The result may be null, and then updateTab does nothing.
        oas = readAction(ClientGeneratorManagerUpdateClosure2(it))
        updateTab()
      }
  }

  private fun updateTab() {
    // Generation runs off the EDT; when oas is null the coroutine ends without touching the
    // editor.
    coroutineScope.launch(Dispatchers.Default) {
      oas?.let { openApiSpecification ->
        showClientPreviewEditor(
          project = project,
          openApiSpecification = openApiSpecification,
          clientGeneratorSettings = clientGeneratorSetting
        )
      }
    }
  }


  private suspend fun showClientPreviewEditor(
    project: Project,
    openApiSpecification: OpenApiSpecification,
    clientGeneratorSettings: ClientGeneratorSetting
  ) {
    // The cache lookup, the generation and the cache write all happen inside one read action. File
    // is null when no generator is selected or the generator returns no preview.
    val file = selectedGenerator
                 ?.let { currentSelectedGenerator ->
                   readAction {
                     val value = alreadyUpdate[currentSelectedGenerator]
                     if (value != null) return@readAction value
                     val clientPreview = currentSelectedGenerator.generateClientPreview(
                       project = project,
                       openApiSpecification = openApiSpecification,
                       clientGeneratorSettings = clientGeneratorSettings,
                     )
                     if (clientPreview != null) {
                       alreadyUpdate[currentSelectedGenerator] = clientPreview
                     }
                     return@readAction clientPreview
                   }
                 }

    withContext(Dispatchers.EDT) {
      clearEditor()
      // With no preview, the old editor is still released, so the panel shows no editor.
      if (file == null) return@withContext

      val newEditor = createOpenApiPreviewEditor(project = project, virtualFile = file)
      // Restores the top bar that clearEditor removed.
      component.add(top, BorderLayout.NORTH)
      component.add(newEditor.component, BorderLayout.CENTER)
      editor = newEditor
    }
  }

  internal fun createOpenApiPreviewEditor(project: Project, virtualFile: VirtualFile): EditorEx {
    // Both !! calls throw if the file has no PSI file or no document.
    return (EditorFactory.getInstance().createEditor(
      /* document = */ PsiDocumentManager.getInstance(project).getDocument(
      PsiManager.getInstance(project).findFile(virtualFile)!!
    )!!,
      /* project = */ project,
      /* file = */ virtualFile,
      /* isViewer = */ true,
      /* kind = */ EditorKind.PREVIEW
    ) as EditorEx).apply {
      setFile(virtualFile)
      settings.apply {
        isLineNumbersShown = true
        isFoldingOutlineShown = false
        isAutoCodeFoldingEnabled = true
        isLineMarkerAreaShown = true
        additionalLinesCount = 0
        additionalColumnsCount = 0
        isLeadingWhitespaceShown = true
        setGutterIconsShown(false)
      }
      scrollPane.border = JBUI.Borders.empty()
      component.border = JBUI.Borders.empty()
      // selectedGenerator is read when the editor is created, and the settings are attached under
      // CLIENT_GENERATOR_BOILERPLATE_TOGGLE only when it implements WithBoilerplate.
      selectedGenerator.let {
        if (it is WithBoilerplate) {
          putUserData(CLIENT_GENERATOR_BOILERPLATE_TOGGLE, clientGeneratorSetting)
        }
      }
    }
  }

}
