// The host's part for each entry class of the plug-in: sets up the stand-in host (stubs/), takes each entry
// class from META-INF/plugin.xml, calls it as the host would and prints what happened.
package example

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.util.projectWizard.AbstractNewProjectDialog
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.AnnotationSession
import com.intellij.lang.annotation.Annotator
import com.intellij.microservices.client.generator.ClientGenerator
import com.intellij.microservices.client.generator.ClientGeneratorManager
import com.intellij.microservices.client.generator.ClientGeneratorSetting
import com.intellij.microservices.client.generator.WithBoilerplate
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.parameters.PathVariableSemElementSupport
import com.intellij.microservices.url.parameters.QueryParameterNameReference
import com.intellij.microservices.url.parameters.RenameableSemElement
import com.intellij.microservices.url.references.UrlPathReferenceInjector
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.graph.impl.GraphBase
import com.intellij.openapi.graph.geom.OrientedRectangle
import com.intellij.openapi.graph.layout.EdgeLabelLayout
import com.intellij.openapi.graph.layout.LayoutGraph
import com.intellij.openapi.graph.layout.NodeLabelLayout
import com.intellij.openapi.graph.layout.RotatedSliderEdgeLabelModel
import com.intellij.openapi.graph.layout.SliderEdgeLabelModel
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.layout.OrientationLayouter
import com.intellij.openapi.graph.layout.PartitionLayouter
import com.intellij.openapi.graph.layout.organic.OrganicLayouter
import com.intellij.openapi.graph.layout.SequentialLayouter
import com.intellij.openapi.graph.layout.SubgraphLayouter
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.impl.LspServerImpl
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.psi.util.StringEntry
import com.intellij.refactoring.rename.RenamePsiElementProcessor
import com.intellij.refactoring.rename.RenameProcessor
import com.intellij.semantic.SemService
import com.intellij.testFramework.LightVirtualFile
import com.intellij.usages.rules.UsageGroupingRuleProvider
import com.intellij.webcore.resourceRoots.WebIdeProjectStructureWithSourceConfigurable
import com.intellij.webcore.resourceRoots.WebResourcesPathsConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.eclipse.lsp4j.Diagnostic
import org.eclipse.lsp4j.DiagnosticSeverity
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.PublishDiagnosticsParams
import org.eclipse.lsp4j.Range
import org.w3c.dom.Element
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Used both to read META-INF/plugin.xml and to load every entry class the descriptor names.
 */
private val loader = PluginHost::class.java.classLoader

private object PluginHost {
  /**
   * Parsed once, when PluginHost is first used. If the resource is missing, getResourceAsStream
   * gives null and parsing fails.
   */
  val descriptor: org.w3c.dom.Document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    .parse(loader.getResourceAsStream("META-INF/plugin.xml"))

  /** The class the descriptor names in its first element [tag]. */
  fun entryClass(tag: String): String {
    // Only the first element with this tag counts. If there is none, item(0) is null and the cast
    // throws.
    val element = descriptor.getElementsByTagName(tag).item(0) as Element
    // DOM getAttribute returns an empty string for a missing attribute, so the first non-empty of
    // the four wins; an element with only serviceImplementation="x" gives "x". With none set,
    // first throws NoSuchElementException.
    return listOf("implementation", "implementationClass", "serviceImplementation", "class").map(element::getAttribute).first { it.isNotEmpty() }
  }

  /**
   * The cast is unchecked, so a wrong T is caught only where the result is used, not here.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> create(tag: String): T = ExtensionComponentAdapter(entryClass(tag), loader).createInstance() as T

  /** The actions of the descriptor's action group [id]: each action's id to the action and its text. */
  fun groupActions(id: String): Map<String, Pair<AnAction, String>> {
    val groups = descriptor.getElementsByTagName("group")
    // The group is picked by its id attribute; first throws when no group has that id.
    val group = (0 until groups.length).map { groups.item(it) as Element }.first { it.getAttribute("id") == id }
    // getElementsByTagName searches all descendants, so actions inside nested groups are included
    // too.
    val actions = group.getElementsByTagName("action")
    // Every action is instantiated right away. If two actions share an id, associate keeps the
    // later one.
    return (0 until actions.length).map { actions.item(it) as Element }.associate {
      it.getAttribute("id") to (ExtensionComponentAdapter(it.getAttribute("class"), loader).createInstance() as AnAction to it.getAttribute("text"))
    }
  }
}

/**
 * The steps run in this order. base is shared by the web, language-server, URL and debugger steps
 * and is deleted afterwards, before the graph steps run.
 */
fun main() {
  firstStart()
  newProjectAction()
  productUrls()
  val base = Files.createTempDirectory("web-project")
  resourceRoots(base)
  lspAnnotations(base)
  clientPreview(base)
  urlParameters(base)
  urlPathRanges(base)
  parallelStacks()
  base.toFile().deleteRecursively()
  graphApiLayout()
  graphApiSettings()
  graphApiLabels()
  graphApiHierarchy()
  diagramBuilder()
  hoverPopups()
  graphGroupingService()
  section("diagram export and copy (the actions of the descriptor's group Graph.Diagram)")
  // The export gets its own directory, which is not deleted, so the exported files stay.
  diagramExport(Files.createTempDirectory("diagram-export"), PluginHost.groupActions("Graph.Diagram"))
}

/**
 * The leading newline separates the sections in the output.
 */
private fun section(title: String) = println("\n== $title")

/** The application-initialized listeners run once the application is up; in a headless one the listener skips itself. */
private fun firstStart() {
  section("first start (applicationInitializedListener)")
  // Two grouping rule providers are registered by class name. The print below lists the registered
  // class names after each run of the listeners.
  val providers = UsageGroupingRuleProvider.EP_NAME.getPoint()
  for (name in listOf("com.intellij.usages.impl.UsageGroupingRuleProviderImpl", "example.DirectoryGroupingRuleProvider")) {
    providers.registerExtension(ExtensionComponentAdapter(name, loader))
  }
  val listeners = ExtensionPointName<ApplicationInitializedListener>("com.intellij.applicationInitializedListener").getPoint()
  // Only the descriptor's applicationInitializedListener class is registered on this point.
  listeners.registerExtension(ExtensionComponentAdapter(PluginHost.entryClass("applicationInitializedListener"), loader))
  // A new application is set before each pass, first headless and then not. extensionList is read
  // afterwards, so each pass sees the listeners under the current application.
  for (headless in listOf(true, false)) {
    ApplicationManager.setApplication(Application(headless))
    val toRun = listeners.extensionList
    // runBlocking hands its own scope to execute and returns only after everything launched in
    // that scope has finished.
    runBlocking { toRun.forEach { it.execute(this) } }
    println("headless=$headless: ${toRun.size} listener(s) ran; usage grouping rule providers: ${providers.registeredClassNames}")
  }
}

/** The action is updated for a place, then performed. */
private fun newProjectAction() {
  section("new-project action")
  val action = PluginHost.create<AnAction>("action")
  // The same action is updated for two places. Each update gets a fresh presentation, so the
  // printed icon is what that place's update set.
  for (place in listOf("ProjectWidgetPopup", "MainMenu")) {
    val event = AnActionEvent(place, Presentation())
    action.update(event)
    println("update in $place: icon ${event.presentation.icon}")
  }
  // Performed from the main menu. The check below takes the last dialog recorded, and last()
  // throws if none was shown.
  action.actionPerformed(AnActionEvent("MainMenu", Presentation()))
  println("dialog shown on step ${AbstractNewProjectDialog.shown.last().rootStep?.javaClass?.simpleName}")
}

/** The host reads the product's links. */
private fun productUrls() {
  section("product links (externalProductResourceUrls)")
  // Built from the descriptor's entry class and read through the base class's properties only.
  val urls = PluginHost.create<BaseJetBrainsExternalProductResourceUrls>("externalProductResourceUrls")
  println("product page ${urls.productPageUrl}, getting started ${urls.gettingStartedPageUrl}, web help ${urls.baseWebHelpUrl}")
  println("patches ${urls.basePatchDownloadUrl}, videos ${urls.youTubeChannelUrl}")
  println("feedback project ${urls.youtrackProjectId} (form name ${urls.shortProductNameUsedInForms}, in-IDE evaluation feedback ${urls.useInIdeEvaluationFeedback})")
}

/** Waits until the event thread has run what was queued before. */
private fun flushEventThread() = SwingUtilities.invokeAndWait {}

/** The resource roots service of a project, saved and loaded again, and the project-structure page. */
private fun resourceRoots(base: Path) {
  section("web resource roots (projectService)")
  val dir = Files.createDirectories(base.resolve("roots"))
  // Makes four directories: src and test become source roots below, while assets and vendor are
  // the ones named in the temporary file.
  listOf("src", "test", "assets", "vendor").forEach { Files.createDirectories(dir.resolve(it)) }
  // Lists one root name per line, assets then vendor. The prints below show what the service
  // imported and whether the file is gone afterwards.
  Files.writeString(dir.resolve("idea_temp_LocalResourceRootsList"), "assets\nvendor\n")
  val project = Project(dir)
  val module = ModuleManager.getInstance(project).newModule()
  // The module gets one content root at the project's base directory, with a source folder and a
  // test folder. Nothing takes effect until commit.
  ModuleRootManager.getInstance(module).getModifiableModel().apply {
    addContentEntry(project.baseDir.url).apply {
      addSourceFolder(project.baseDir.url + "/src", org.jetbrains.jps.model.java.JavaSourceRootType.SOURCE)
      addSourceFolder(project.baseDir.url + "/test", org.jetbrains.jps.model.java.JavaSourceRootType.TEST_SOURCE)
    }
    commit()
  }
  @Suppress("UNCHECKED_CAST")
  val service = project.getService(Class.forName(PluginHost.entryClass("projectService")) as Class<WebResourcesPathsConfiguration>)
  // The prints read the service only after whatever it queued on the event thread has run.
  flushEventThread()
  println("imported from idea_temp_LocalResourceRootsList: ${service.resourceRoots.keySet().associateWith { service.resourceRoots.get(it) }}")
  println("temporary file left: ${Files.exists(dir.resolve("idea_temp_LocalResourceRootsList"))}")
  project.save()
  // A second Project over the same directory reads the saved state; the !! requires the service to
  // be there.
  val reloaded = WebResourcesPathsConfiguration.getInstance(Project(dir))!!
  println("reloaded from .idea/webResources.xml: has 'vendor' = ${reloaded.hasResourceRootPath("vendor")}")
  // Loads a legacy state with one project-wide root, the assets directory's URL. The print shows
  // where loadState puts it and what remains in the project-wide list.
  service.loadState(WebResourcesPathsConfiguration.State().apply { myResourceRoots.add(project.baseDir.url + "/assets") })
  println("legacy project-wide roots moved under the one content root: ${service.resourceDirectories}; project-wide list now ${service.getState()!!.myResourceRoots}")
  val page = WebIdeProjectStructureWithSourceConfigurable(module)
  val labels = mutableListOf<String>()
  // Walks the page's components depth-first, and each label loses the base URL prefix. A label
  // reading exactly the content root prints as "(content root)", and one ending in "/src" prints
  // as "/src".
  fun collect(c: Container): Unit = c.components.forEach { if (it is JLabel) labels.add(it.text.removePrefix(project.baseDir.url).ifEmpty { "(content root)" }) else if (it is Container) collect(it) }
  collect(page.createComponent())
  println("project-structure page '${page.displayName}' shows: $labels")
}

/** A PSI element of a controller, named after its text. */
class Named(parent: PsiElement, range: TextRange) : PsiElementBase(parent, range), PsiNamedElement {
  /**
   * The element's text doubles as its name, so a search or rename goes by the covered source text.
   */
  override fun getName(): String = text
}

/** One annotation pass over a file, innermost elements first, with the diagnostics of the servers that have it open. */
private fun lspAnnotations(base: Path) {
  section("language-server diagnostics (annotator)")
  val project = Project(base)
  // The text has two lines: "let a = 1" at offsets 0 to 9, then "let b = undefinedName" at 10 to
  // 31, with "undefinedName" at 18 to 31.
  val text = "let a = 1\nlet b = undefinedName\n"
  val file = PsiManager.getInstance(project).findFile(LightVirtualFile("app.ts", text))!!
  val first = PsiElementBase(file, TextRange(0, 9))
  val second = PsiElementBase(file, TextRange(10, 31))
  // The name sits inside the second statement, one level under it and two under the file.
  val name = Named(second, TextRange(18, 31))
  fun diagnostic(message: String, severity: DiagnosticSeverity, l1: Int, c1: Int, l2: Int, c2: Int) =
    Diagnostic(Range(Position(l1, c1), Position(l2, c2)), message, severity, "ts")
  val servers = LspServerManagerImpl.getInstanceImpl(project).servers
  servers.add(LspServerImpl(LspServerDescriptor()).apply {
    openFiles.add(file.virtualFile)
    publishDiagnostics(PublishDiagnosticsParams(file.virtualFile.url, listOf(
      diagnostic("Cannot find name 'undefinedName'", DiagnosticSeverity.Error, 1, 8, 1, 21),
      diagnostic("Unused declarations", DiagnosticSeverity.Warning, 0, 4, 1, 5),
      diagnostic("Beyond the end", DiagnosticSeverity.Error, 7, 0, 7, 1)))
    )
  })
  // A second server publishes for the same file without having it open. The output shows whether
  // its diagnostic reaches the annotations.
  servers.add(LspServerImpl(LspServerDescriptor()).apply {
    publishDiagnostics(PublishDiagnosticsParams(file.virtualFile.url, listOf(diagnostic("from a server without the file open", DiagnosticSeverity.Error, 0, 0, 0, 3))))
  })
  val annotator = PluginHost.create<Annotator>("annotator")
  // One holder serves all four calls, and the count taken before each call lets the print show
  // only what that call added.
  val holder = AnnotationHolder(AnnotationSession())
  // Innermost first: the name comes before its statement and the file comes last, with the first
  // statement ahead of them all.
  for (element in listOf(first, name, second, file)) {
    val before = holder.annotations.size
    annotator.annotate(element, holder)
    println("$element '${element.text.trim().replace('\n', ' ')}': ${holder.annotations.drop(before)}")
  }
}

/** A client generator as a client plug-in would give it: one request line per endpoint path. */
private class RequestGenerator(override val title: String, private val line: (String) -> String) : ClientGenerator, WithBoilerplate {
  override fun generateClientPreview(project: Project, openApiSpecification: OpenApiSpecification, clientGeneratorSettings: ClientGeneratorSetting): VirtualFile {
    // The header line is added only when the settings ask for boilerplate.
    val head = if (clientGeneratorSettings.withBoilerplate) "// generated client\n" else ""
    // Writes one line per path, joined by newlines; the fetch generator turns "/users" into
    // fetch("/users").
    return LightVirtualFile("client.txt", head + openApiSpecification.paths.joinToString("\n") { line(it) })
  }
}

/** The endpoints view selects two specifications, then another generator. */
private fun clientPreview(base: Path) {
  section("generated-client preview")
  val project = Project(base)
  // The manager's scope hangs under this Job, so shown() can wait for every coroutine the manager
  // started in it.
  val job = Job()
  val generators = listOf(RequestGenerator("curl") { "curl http://localhost:8080$it" }, RequestGenerator("fetch") { "fetch(\"$it\")" })
  val manager = ClientGeneratorManager(project, CoroutineScope(job), generators)
  fun shown(): String {
    // Joins all children of the job, then flushes the event thread, so the editor text read next
    // is the one the last update produced.
    runBlocking { job.children.forEach { it.join() } }
    flushEventThread()
    // Takes the last EditorImpl created, with newlines shown as " | "; last() throws if none
    // exists.
    return EditorFactory.getInstance().allEditors.filterIsInstance<EditorImpl>().last().textArea.text.replace("\n", " | ")
  }
  // Two specifications plus one item of another type, as a mixed selection.
  val selected = arrayOf<Any>(OpenApiSpecification(listOf("/users")), OpenApiSpecification(listOf("/orders")), "not a specification")
  runBlocking { manager.update(SimpleDataContext.getSimpleContext(PlatformCoreDataKeys.SELECTED_ITEMS, selected)) }
  println("curl selected: ${shown()}")
  SwingUtilities.invokeAndWait {
    @Suppress("UNCHECKED_CAST")
    (manager.component.components.first().let { it as Container }.components.first { it is ComboBox<*> } as ComboBox<Any>).selectedItem = generators[1]
  }
  println("fetch selected: ${shown()}")
  manager.dispose()
}

/** Find usages and rename of a path variable and of a query parameter, in a controller and its client. */
private fun urlParameters(base: Path) {
  section("URL path variables and query parameters (referencesSearch, renamePsiElementProcessor)")
  // The search and rename entry classes come from the descriptor and are registered before any
  // search or rename runs.
  ReferencesSearch.EP_NAME.getPoint().registerExtension(ExtensionComponentAdapter(PluginHost.entryClass("referencesSearch"), loader))
  RenamePsiElementProcessor.EP_NAME.getPoint().registerExtension(ExtensionComponentAdapter(PluginHost.entryClass("renamePsiElementProcessor"), loader))
  for ((parameter, newName) in listOf("id" to "userId", "page" to "pageNo")) {
    // Each pass builds a new Controller over a new Project, so the rename of page starts from the
    // original text rather than from the one where id was renamed.
    val controller = Controller(Project(base))
    val declaration = if (parameter == "id") controller.idParameter else controller.pageParameter
    val usages = ReferencesSearch.search(declaration).findAll()
      .map { "'${it.rangeInElement.substring(it.element.text)}' at ${it.element.textRange.startOffset + it.rangeInElement.startOffset}" }
    println("usages of parameter '$parameter': $usages")
    RenameProcessor(declaration, newName).run()
    // Prints the document of the controller's file after the rename, with each line indented by
    // two spaces.
    println("renamed to '$newName':\n  " + FileDocumentManager.getInstance().getDocument(controller.file.virtualFile)!!.text.trim().replace("\n", "\n  "))
  }
}

/** A URL built from two string literals, its path segments mapped back to their ranges in the literals, as the host's reference code does. */
private fun urlPathRanges(base: Path) {
  section("URL path ranges (UrlPathReferenceInjector)")
  val text = "fun orders(id: String) = get(\"/users/\" + \"{id}/orders\")\n"
  val file = PsiManager.getInstance(Project(base)).findFile(LightVirtualFile("Client.kt", text))!!
  // Each literal element covers its quotes: indexOf finds the first occurrence, and the range runs
  // over the literal's full length.
  val literals = listOf("\"/users/\"", "\"{id}/orders\"").map { text.indexOf(it).let { at -> PsiElementBase(file, TextRange(at, at + it.length)) } }
  // Each entry is Known, built from the value range the manipulator gives inside the literal and
  // the text under that range.
  val url = PartiallyKnownString(literals.map { ElementManipulators.getValueTextRange(it).let { range -> StringEntry.Known(range.substring(it.text), it, range) } })
  println("url: " + literals.joinToString(" + ") { it.text })
  // Exact segments print their value, variables print as {name}, and any other segment prints as
  // "*".
  fun shown(path: UrlPath) = path.segments.joinToString("/") { if (it is UrlPath.PathSegment.Exact) it.value else if (it is UrlPath.PathSegment.Variable) "{${it.variableName}}" else "*" }
  // The URL is split at "/", and each host literal is paired with the ranges in it that map to
  // path parts.
  for ((host, ranges) in UrlPathReferenceInjector<PsiElement>().mapHostRangesToPath(url.split("/")))
    println("${host.text}: " + ranges.joinToString { (range, path) -> "$range '${range.substring(host.text)}' -> ${shown(path)}" })
}

/** A controller with a path variable and a query parameter, and a client that calls it, as a framework plug-in gives their PSI and SEM. */
class Controller(project: Project) {
  val text = "@GetMapping(\"/users/{id}\")\nfun user(@PathVariable id: String, @RequestParam page: Int) = \"\"\n\nfun client() = get(\"/users/{id}?page=2\")\n"
  val file = PsiManager.getInstance(project).findFile(LightVirtualFile("Controller.kt", text))!!
  /**
   * Finds the first occurrence of the text at or after the given offset; every lookup below relies
   * on that first match being the intended one.
   */
  private fun range(of: String, after: Int = 0) = text.indexOf(of, after).let { TextRange(it, it + of.length) }
  private val template = PsiElementBase(file, range("\"/users/{id}\""))
  /**
   * The first "id" from the template's start is the one inside "{id}".
   */
  private val templateId = Named(template, range("id", template.textRange.startOffset))
  val idParameter = Named(file, range("id", text.indexOf("@PathVariable")))
  val pageParameter = Named(file, range("page"))
  private val call = PsiElementBase(file, range("\"/users/{id}?page=2\""))
  /**
   * Both lookups start at the call literal, so they find the "id" and "page" inside the client's
   * URL.
   */
  private val callId = Named(call, range("id", call.textRange.startOffset))
  private val callPage = Named(call, range("page", call.textRange.startOffset))

  init {
    // One SEM element groups the template's id and the id parameter, so either one leads to both.
    // The query parameter's element holds only its declaration.
    val pathVariable = RenameableSemElement("id", listOf(templateId, idParameter))
    val queryParameter = RenameableSemElement("page", listOf(pageParameter))
    SemService.getSemService(project).apply {
      // Each provider answers only for its own elements and returns null for every other element.
      registerSemProvider(PathVariableSemElementSupport.semKey) { if (it == templateId || it == idParameter) pathVariable else null }
      registerSemProvider(QueryParameterNameReference.semKey) { if (it == pageParameter) queryParameter else null }
    }
    // The client's "id" refers directly to the template's id over its two characters. The call's
    // "page" gets a query-parameter reference over all four characters.
    callId.referenceList.add(PsiReferenceBase.Immediate<PsiElement>(callId, TextRange(0, 2), templateId))
    callPage.referenceList.add(QueryParameterNameReference(callPage, TextRange(0, 4), queryParameter))
  }
}

/** The graph API's manager wraps library objects with GraphBase.wrap; the host then works through the API only. */
private inline fun <reified T> api(libraryObject: Any): T = GraphBase.wrap(libraryObject, T::class.java) as T

/** A sequential layouter of a subgraph layouter around an orientation layouter around the tree layouter. */
private fun graphApiLayout() {
  section("graph API: layout through the adapters")
  val g = layout.Graph2()
  // Five nodes. Edges 0-1, 0-2 and 1-3 make a tree of the first four, and node 4 stays without
  // edges at (400, 400).
  val nodes = List(5) { g.createNode() }
  listOf(0 to 1, 0 to 2, 1 to 3).forEach { (s, t) -> g.createEdge(nodes[s], nodes[t]) }
  g.setLocation(nodes[4], 400.0, 400.0)
  val inSubgraph = g.createNodeMap()
  // Only nodes 0 to 3 are marked in the "subgraph" map. Node 4's printed place shows what the
  // layout does with an unmarked node.
  nodes.take(4).forEach { inSubgraph.setBool(it, true) }
  // The map is registered under the same key the subgraph layouter is given below, so the two
  // strings must match.
  g.addData("subgraph", inSubgraph)

  val graph = api<LayoutGraph>(g)
  val orientation = api<OrientationLayouter>(layout.OrientationStage())
  orientation.setOrientation(layout.OrientationStage.LEFT_TO_RIGHT)
  // Nesting from the inside out: the tree layouter, then the left-to-right orientation, then the
  // subgraph layouter, then a sequence holding that one layouter.
  orientation.coreLayouter = api<Layouter>(app.layout.routing.ClassicTreeLayouter())
  val subgraph = api<SubgraphLayouter>(layout.HidingLayouter())
  subgraph.subgraphNodesDpKey = "subgraph"
  subgraph.coreLayouter = orientation
  val sequence = api<SequentialLayouter>(layout.CompositeLayouter2())
  sequence.appendLayouter(subgraph)
  println("can lay out: ${sequence.canLayout(graph)}")
  sequence.doLayout(graph)
  nodes.forEachIndexed { i, n ->
    val l = graph.getNodeLayout(n)
    println("node $i at (${l.x}, ${l.y}) size ${l.width} x ${l.height}")
  }
}

/** Options set through the adapters land on the library objects; a foreign API object is refused. */
private fun graphApiSettings() {
  section("graph API: settings through the adapters")
  val spring = layout.organic.SpringLayouter()
  val organic = api<OrganicLayouter>(spring)
  // The three options are set through the API type, and the print reads them back from the library
  // object itself.
  organic.preferredEdgeLength = 60
  organic.iterationFactor = 2.0
  organic.setSphereOfAction(1)
  println("organic layouter: edge length ${spring.preferredEdgeLength}, iteration factor ${spring.iterationFactor}, sphere ${spring.sphereOfAction}")

  val stage = layout.partition.PartitionStage()
  // The spring layouter is the core layouter of the partition stage.
  stage.layouter = spring
  val partition = api<PartitionLayouter>(stage)
  val finder = api<PartitionLayouter.PartitionFinder>(layout.partition.BetweennessPartitioner())
  (finder as PartitionLayouter.EdgeBetweennessPartitionFinder).minimumPartitionCount = 2
  partition.partitionFinder = finder
  partition.interEdgeRouter = api(layout.partition.ChannelInterPartRouter())
  (partition.interEdgeRouter as PartitionLayouter.ChannelInterEdgeRouter).margin = 12.0
  // Both settings are read back from the library stage with library casts, so the print shows
  // whether the adapters set them.
  println("partition layouter: finder ${stage.partitionFinder.javaClass.simpleName} (minimum ${(stage.partitionFinder as layout.partition.BetweennessPartitioner).minimumPartitionCount} parts), " +
    "router ${stage.interEdgeRouter.javaClass.simpleName} (margin ${(stage.interEdgeRouter as layout.partition.ChannelInterPartRouter).margin})")

  val g = layout.Graph2()
  val n = List(6) { g.createNode() }
  // Two triangles, 0-1-2 and 3-4-5, joined only by 2->3, so every shortest path between them uses
  // that edge.
  listOf(0 to 1, 1 to 2, 2 to 0, 3 to 4, 4 to 5, 5 to 3, 2 to 3).forEach { (s, t) -> g.createEdge(n[s], n[t]) }
  val graph = api<LayoutGraph>(g)
  partition.doLayout(graph)
  n.forEachIndexed { i, node -> graph.getNodeLayout(node).let { println("node $i at (${"%.1f".format(it.x)}, ${"%.1f".format(it.y)})") } }

  // A lambda implementing the API interface, not a wrapped library object. Setting it shows
  // whether the adapter accepts such an object, and a ClassCastException is caught and reported.
  val foreign = PartitionLayouter.PartitionFinder { _, _ -> }
  try {
    partition.partitionFinder = foreign
    println("foreign finder taken")
  } catch (e: ClassCastException) {
    println("foreign finder refused: ${e.javaClass.simpleName}")
  }
}

/** An edge label of the host: its box is 40 by 12. */
private object HostEdgeLabel : layout.EdgeValues, app.geom.Shaped {
  override fun getLayout(): layout.LayoutModel? = null
  /**
   * The box is 40 by 12 at the origin, and the label has no layout model.
   */
  override fun getBounds() = app.geom.Rect(0.0, 0.0, 40.0, 12.0)
}

/** The slider edge label models and the node label model give candidate places. */
private fun graphApiLabels() {
  section("graph API: label candidates through the adapters")
  val g = layout.Graph2()
  val s = g.createNode()
  val t = g.createNode()
  // s keeps its default location and t moves to (160, 60); the edge bends once at (175, 15).
  g.setLocation(t, 160.0, 60.0)
  val e = g.createEdge(s, t)
  g.setBends(e, listOf(app.geom.Point2(175.0, 15.0)))
  val graph = api<LayoutGraph>(g)
  val label = api<EdgeLabelLayout>(HostEdgeLabel)
  // Each candidate in the list is wrapped as an oriented rectangle and printed with its anchor and
  // size.
  fun show(name: String, list: com.intellij.openapi.graph.base.YList) {
    println("$name: ${list.size()} candidates")
    for (i in 0 until list.size()) {
      val box = api<OrientedRectangle>(list.get(i))
      println("  anchor (${"%.1f".format(box.anchorX)}, ${"%.1f".format(box.anchorY)}) size ${box.width} x ${box.height}")
    }
  }
  val slider = api<SliderEdgeLabelModel>(layout.SliderLabelModel(layout.SliderLabelModel.SIDE_SLIDER))
  // Both distances are set to 4 before candidates are requested.
  slider.setDistances(4.0, 4.0)
  show("side slider", slider.getLabelCandidates(label, graph.getEdgeLayout(e), graph.getNodeLayout(s), graph.getNodeLayout(t)))
  val rotated = api<RotatedSliderEdgeLabelModel>(layout.RotatedSliderLabelModel(layout.SliderLabelModel.CENTER_SLIDER))
  show("rotated center slider", rotated.getLabelCandidates(label, graph.getEdgeLayout(e), graph.getNodeLayout(s), graph.getNodeLayout(t)))
  val nodeLabel = layout.PlacedNodeLabel()
  // The node label gets its oriented box first; the candidates then come from the label model the
  // label's layout reports.
  nodeLabel.orientedBox = app.geom.LabelGeometry(app.geom.Point2(0.0, 0.0), 24.0, 10.0, 0.0, -1.0)
  val nodeLabelLayout = api<NodeLabelLayout>(nodeLabel)
  show("node label model", nodeLabelLayout.labelModel.getLabelCandidates(nodeLabelLayout, graph.getNodeLayout(s)))
}

/** Hierarchy jobs: a group of three nodes made, folded and unfolded through the HierarchyManager adapter; the tree adapters list and select. */
private fun graphApiHierarchy() {
  section("graph API: grouping and folding through the hierarchy adapters")
  val graph = app.diagram.layout.Graph2D()
  val manager = app.graph.hierarchy.GroupManager(graph)
  val h = api<com.intellij.openapi.graph.view.hierarchy.HierarchyManager>(manager)
  // a, b and c sit in a row at x 0, 60 and 120, with out below at (0, 120) and one edge to c.
  val (a, b, c) = listOf("a", "b", "c").mapIndexed { i, t -> graph.createNode(60.0 * i, 0.0, t) }
  val out = graph.createNode(0.0, 120.0, "out")
  val outC = api<com.intellij.openapi.graph.base.Edge>(graph.createEdge(out, c))
  val root = h.rootGraph
  val group = h.createGroupNode(root)
  // a, b and c are moved into the new group in the root graph.
  h.groupSubgraph(api(app.reflect.EdgeList(arrayOf(a, b, c))), group)
  fun names(n: com.intellij.openapi.graph.base.Node?): List<String> {
    val list = mutableListOf<String>()
    val cursor = h.getChildren(n)
    // Walks the cursor. The group node has no label text, so it prints as "group".
    while (cursor.ok()) { list += graph.getLabelText(GraphBase.unwrap(cursor.node(), Any::class.java) as app.reflect.Node2).ifEmpty { "group" }; cursor.next() }
    return list
  }
  println("group? ${h.isGroupNode(group)}; children of the group: ${names(group)}; top level: ${names(null)}")
  println("parent of b is the group: ${h.getParentNode(api(b)) == group}")
  // Closing turns the group into a folder; the print compares the root graph's node count with the
  // inner graph's.
  h.closeGroup(group)
  println("closed: folder? ${h.isFolderNode(group)}; root graph ${root.nodeCount()} nodes, inner graph ${h.getInnerGraph(group).nodeCount()} nodes")
  // After closing, the edge's target is compared both with the folder and, through getRealTarget,
  // with c.
  println("out->c now ends at the folder: ${outC.target() == group}; its real target is c: ${h.getRealTarget(outC) == api<com.intellij.openapi.graph.base.Node>(c)}")
  // Opens the folder again; the print checks that out->c ends at c once more.
  h.openFolder(group)
  println("opened: group? ${h.isGroupNode(group)}; root graph ${root.nodeCount()} nodes; out->c ends at c again: ${outC.target() == api<com.intellij.openapi.graph.base.Node>(c)}")

  val tree = api<com.intellij.openapi.graph.view.hierarchy.HierarchyTreeModel>(app.graph.hierarchy.GroupTreeModel(manager))
  val selection = api<com.intellij.openapi.graph.view.hierarchy.HierarchyTreeSelectionModel>(app.graph.hierarchy.GroupSelectionModel(manager))
  val groupNode = GraphBase.unwrap(group, Any::class.java)
  // The tree model is queried with the unwrapped library node, not with the API node.
  println("tree: root has ${tree.getChildCount(tree.root)} children, the group at index ${tree.getIndexOfChild(tree.root, groupNode)} with ${tree.getChildCount(groupNode)}")
  // b is selected in the library graph only; the print shows the path the tree selection model
  // then holds.
  graph.setSelected(b, true)
  println("b selected in the graph; tree selection: ${selection.defaultTreeSelectionModel.selectionPath?.path?.map { (it as? app.reflect.Node2)?.let(graph::getLabelText)?.ifEmpty { "group" } ?: "root" }}")
}

/** A group of the diagram's model; it takes the default group realizer. */
private class DiagramGroup(private val name: String) : com.intellij.openapi.graph.builder.NodeGroupDescriptor {
  /**
   * No parent, so the group sits at the top level.
   */
  override fun getParent(): com.intellij.openapi.graph.builder.NodeGroupDescriptor? = null
  override fun getGroupName() = name
}

/** The host's data model: classes as nodes, "source->target" uses as edges; the two services are in the group "services". */
private class ClassesModel : com.intellij.openapi.graph.builder.GraphDataModel<String, String>() {
  /**
   * The lists are mutable so that diagramJobs can remove and add entries between updates.
   */
  val nodes = mutableListOf("App", "UserService", "OrderService")
  val edges = mutableListOf("App->UserService", "App->OrderService")
  val group = DiagramGroup("services")
  override fun getNodes(): Collection<String> = nodes
  override fun getEdges(): Collection<String> = edges
  override fun getSourceNode(edge: String) = edge.substringBefore("->")
  override fun getTargetNode(edge: String) = edge.substringAfter("->")
  override fun getNodeName(node: String) = node
  override fun getEdgeName(edge: String) = "uses"
  /**
   * Only strings ending in "Service" belong to the group. App, and the group itself, which is not
   * a String, get null.
   */
  override fun getGroup(nodeOrGroup: Any?) = if (nodeOrGroup is String && nodeOrGroup.endsWith("Service")) group else null
  override fun getGroupNodes(): Collection<com.intellij.openapi.graph.builder.NodeGroupDescriptor> = listOf(group)
}

/** An action of a node's popup menu. */
private class NodeAction(text: String) : AnAction(text) {
  /**
   * Does nothing; only the texts appear in the popup menu.
   */
  override fun actionPerformed(e: AnActionEvent) {}
}

/** The host's presentation model: library realizers with the node's name as label, a tooltip and two popup actions per node. */
private class ClassesPresentation : com.intellij.openapi.graph.builder.GraphPresentationModel<String, String>() {
  /**
   * A fresh 90 by 30 realizer for each node.
   */
  override fun getNodeRealizer(node: String): com.intellij.openapi.graph.view.NodeRealizer =
    api(app.diagram.layout.ShapeNodeRealizer().apply { setSize(90.0, 30.0) })
  override fun getEdgeRealizer(edge: String): com.intellij.openapi.graph.view.EdgeRealizer = api(app.diagram.layout.PolyLineEdgeRealizer())
  override fun getNodeLabels(node: String?, name: String) = arrayOf<com.intellij.openapi.graph.view.NodeLabel>(api(app.diagram.layout.NodeLabel(name)))
  override fun getEdgeLabels(edge: String?, name: String) = arrayOf<com.intellij.openapi.graph.view.EdgeLabel>(api(app.diagram.layout.EdgeLabel(name)))
  override fun getNodeTooltip(node: String) = "<html><b>$node</b></html>"
  /**
   * Two actions per node, with texts built from its name, such as "Go to App".
   */
  override fun getNodeActionGroup(node: String) = com.intellij.openapi.actionSystem.DefaultActionGroup(NodeAction("Go to $node"), NodeAction("Find usages of $node"))
}

/** The host's builder factory makes a GraphBuilderImpl over a library graph and view; updates, zoom, fit; the edit mode of the factory the descriptor registers. */
private fun diagramBuilder() {
  section("diagram builder (GraphBuilderImpl, projectService GraphEditModeFactory)")
  val project = Project(Files.createTempDirectory("diagram"))
  // The edit-mode factory is requested from the project, so the descriptor's registration decides
  // its class.
  val factory = project.getService(com.intellij.openapi.graph.builder.GraphEditModeFactory::class.java)
  println("GraphEditModeFactory from the descriptor: ${factory.javaClass.name}")
  val model = ClassesModel()
  val presentation = ClassesPresentation()
  // The hierarchic layouter is set before the builder is created and is used by the first update
  // with layout.
  presentation.settings.currentLayouter = api<Layouter>(layout.hierarchic.HierarchicLayouter())
  val libraryGraph = app.diagram.layout.Graph2D()
  val libraryView = app.diagram.layout.Graph2DView(libraryGraph)
  val builder = com.intellij.openapi.graph.impl.builder.GraphBuilderImpl(project, api(libraryGraph), api<com.intellij.openapi.graph.view.Graph2DView>(libraryView), model, presentation)
  val frame = javax.swing.JFrame("diagram")
  SwingUtilities.invokeAndWait { frame.contentPane.add(libraryView); frame.setSize(600, 400); frame.isVisible = true }
  // The builder and the frame are disposed even when a job throws.
  try {
    diagramJobs(builder, model, factory, libraryGraph, libraryView)
  } finally {
    SwingUtilities.invokeAndWait { builder.dispose(); frame.dispose() }
  }
  // Prints, after disposal, the node count and whether the library graph still has selection
  // listeners.
  println("diagram closed: builder disposed, graph has ${libraryGraph.nodeCount()} nodes and ${if (libraryGraph.getSelectionListeners().hasNext()) "some" else "no"} selection listeners")
}

private fun diagramJobs(builder: com.intellij.openapi.graph.impl.builder.GraphBuilderImpl<String, String>, model: ClassesModel,
                        factory: com.intellij.openapi.graph.builder.GraphEditModeFactory,
                        libraryGraph: app.diagram.layout.Graph2D, libraryView: app.diagram.layout.Graph2DView) {
  fun describe() {
    val g = builder.graph
    // Each node prints its model object, or for a group node "group " plus the descriptor's name.
    // It also prints the realizer class, the first label text ("" when there is none) and the
    // position.
    val nodes = g.nodeArray.map { n ->
      val r = g.getRealizer(n)
      val lib = GraphBase.unwrap(r, Any::class.java)
      val name = builder.getNodeObject(n) ?: builder.getGroupNodeObject(n)?.groupName?.let { "group $it" }
      "$name [${lib.javaClass.simpleName} '${if (r.labelCount() > 0) r.getLabel(0).text else ""}' at (${r.x.toInt()}, ${r.y.toInt()})]"
    }
    println("  nodes: $nodes")
    // The !! and getLabel(0) rely on each edge realizer having a label, which getEdgeLabels
    // supplies for every edge.
    println("  edges: ${g.edgeArray.map { e -> "${builder.getEdgeObject(e)} [${GraphBase.unwrap(builder.getEdgeRealizer(e), Any::class.java).javaClass.simpleName} '${builder.getEdgeRealizer(e)!!.getLabel(0).text}']" }}")
    val group = builder.getGroupNode(model.group)!!
    // Lists the model nodes whose parent is the services group node.
    println("  group 'services' holds ${model.nodes.filter { builder.hierarchyManager.getParentNode(builder.getNode(it)) == group }}")
  }
  SwingUtilities.invokeAndWait {
    builder.updateGraph(true)
    println("first update (with layout):")
    describe()
  }
  // Keeps the library identities of App and its edge, taken before the model changes, to compare
  // after the next update.
  val app = GraphBase.unwrap(builder.getNode("App"), Any::class.java)
  val appToUsers = GraphBase.unwrap(builder.getEdge("App->UserService"), Any::class.java)
  // OrderService and its edge are removed, and the reverse edge UserService->App is added.
  model.nodes.remove("OrderService")
  model.edges.remove("App->OrderService")
  model.edges.add("UserService->App")
  SwingUtilities.invokeAndWait {
    // Update without layout. The identity checks below show whether the unchanged node and edge
    // kept their objects.
    builder.updateGraph(false)
    println("second update, after the model lost OrderService and gained UserService->App:")
    describe()
    println("  App is the same node: ${GraphBase.unwrap(builder.getNode("App"), Any::class.java) === app}; App->UserService the same edge: ${GraphBase.unwrap(builder.getEdge("App->UserService"), Any::class.java) === appToUsers}")
    // Sets zoom 2.5 through the builder and reads it back from the library view; fitContent then
    // changes it again.
    builder.setZoom(2.5)
    println("zoom set to 2.5 through the builder: view zoom ${libraryView.zoom}")
    builder.fitContent(false)
    val box = libraryGraph.boundingBox
    println("fit content: view zoom ${"%.2f".format(libraryView.zoom)}, diagram box ${box.width} x ${box.height} at (${box.x}, ${box.y}), view shows ${libraryView.visibleRect2D.let { "(%.0f, %.0f) %.0f x %.0f".format(it.x, it.y, it.width, it.height) }}")
  }

  // Gives the centre of the node's realizer in view coordinates; a realizer at x 10 with width 90
  // gives world x 55 before conversion.
  fun point(node: com.intellij.openapi.graph.base.Node) = builder.graph.getRealizer(node).let { libraryView.toViewCoordX(it.x + it.width / 2) to libraryView.toViewCoordY(it.y + it.height / 2) }
  // Dispatches a synthetic event on the view stamped with the current time, with no button and
  // zero clicks by default.
  fun mouse(id: Int, at: Pair<Int, Int>, modifiers: Int = 0, clicks: Int = 0, button: Int = java.awt.event.MouseEvent.NOBUTTON) =
    libraryView.dispatchEvent(java.awt.event.MouseEvent(libraryView, id, System.currentTimeMillis(), modifiers, at.first, at.second, clicks, false, button))
  SwingUtilities.invokeAndWait {
    println("edit mode: ${builder.editMode.javaClass.name.substringAfterLast('.')} (from ${factory.javaClass.simpleName})")
    mouse(java.awt.event.MouseEvent.MOUSE_MOVED, point(builder.getNode("UserService")!!))
    println("mouse over UserService: tooltip ${libraryView.toolTipText}")
    val group = builder.getGroupNode(model.group)!!
    val hierarchy = builder.hierarchyManager
    println("group 'services': group node ${hierarchy.isGroupNode(group)}, folder ${hierarchy.isFolderNode(group)}")
    // Double click with button 1 on the group's centre; the prints compare the group and folder
    // state before and after.
    mouse(java.awt.event.MouseEvent.MOUSE_CLICKED, point(group), clicks = 2, button = java.awt.event.MouseEvent.BUTTON1)
    println("double click on it: group node ${hierarchy.isGroupNode(group)}, folder ${hierarchy.isFolderNode(group)}")
    // Right press on App with the button-3 mask and one click. The popup menu is then read back
    // from the menu selection manager.
    mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, point(builder.getNode("App")!!), java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 1, java.awt.event.MouseEvent.BUTTON3)
    val popup = javax.swing.MenuSelectionManager.defaultManager().selectedPath.firstOrNull() as? javax.swing.JPopupMenu
    println("right press on App: popup ${if (popup?.isVisible == true) "shown" else "not shown"} with ${popup?.components?.map { (it as javax.swing.JMenuItem).text }}")
    // Hides the menu again so it does not stay open.
    popup?.isVisible = false
  }
}

/** A group of the host's model: it keeps its closed state and takes the default group realizer. */
private class HostGroup(private val name: String) : com.intellij.openapi.graph.builder.NodeGroupDescriptor {
  /**
   * Starts open, and setClosed is the only code that changes it.
   */
  private var closed = false
  override fun getParent(): com.intellij.openapi.graph.builder.NodeGroupDescriptor? = null
  override fun getGroupName() = name
  override fun isClosed() = closed
  override fun setClosed(closed: Boolean) { this.closed = closed }
}

/** Grouping service job: the service the descriptor registers closes the group of a, b and c, collapsing the two edges from out into one, and opens it again; a node that is no group is left as it is. */
private fun graphGroupingService() {
  section("graph API: the grouping service (applicationService)")
  val service = com.intellij.openapi.graph.services.GraphGroupingService.getInstance()
  println("the descriptor's application service: ${PluginHost.entryClass("applicationService")}; the host gives ${service.javaClass.name}")
  val group = HostGroup("g")
  val model = object : com.intellij.openapi.graph.builder.GraphDataModel<String, String>() {
    override fun getNodes() = listOf("a", "b", "c", "out")
    // out->a and out->b run from out into the group, and c->out runs back out of it.
    override fun getEdges() = listOf("out->a", "out->b", "c->out")
    override fun getSourceNode(edge: String) = edge.substringBefore("->")
    override fun getTargetNode(edge: String) = edge.substringAfter("->")
    override fun getNodeName(node: String) = node
    override fun getEdgeName(edge: String) = ""
    // a, b and c belong to g; out and g itself have no group.
    override fun getGroup(nodeOrGroup: Any?) = if (nodeOrGroup in listOf("a", "b", "c")) group else null
    override fun getGroupNodes() = listOf<com.intellij.openapi.graph.builder.NodeGroupDescriptor>(group)
  }
  val presentation = object : com.intellij.openapi.graph.builder.GraphPresentationModel<String, String>() {
    override fun getNodeRealizer(node: String?) = api<com.intellij.openapi.graph.view.NodeRealizer>(app.diagram.layout.ShapeNodeRealizer())
    override fun getEdgeRealizer(edge: String?) = api<com.intellij.openapi.graph.view.EdgeRealizer>(app.diagram.layout.PolyLineEdgeRealizer())
    override fun getNodeLabels(node: String?, name: String) = arrayOf(api<com.intellij.openapi.graph.view.NodeLabel>(app.diagram.layout.NodeLabel(name)))
  }
  val lib = app.diagram.layout.Graph2D()
  // The Project is over the current directory; only the in-memory graph is used.
  val builder = com.intellij.openapi.graph.impl.builder.GraphBuilderImpl(Project(Path.of(".")), api(lib), api(app.diagram.layout.Graph2DView(lib)), model, presentation)
  SwingUtilities.invokeAndWait {
    builder.updateGraph(false)
    val h = builder.hierarchyManager
    val g = builder.getGroupNode(group)!!
    // Returns the model object for ordinary nodes, "g" for the group node and "?" for any other
    // node without a model object.
    fun name(n: com.intellij.openapi.graph.base.Node) = builder.getNodeObject(n) ?: if (n == g) "g" else "?"
    // Drains the cursor into a list, advancing after each edge.
    fun edges(c: com.intellij.openapi.graph.base.EdgeCursor) = generateSequence { if (c.ok()) c.edge().also { c.next() } else null }.toList()
    // A collapsed edge prints the model edges it stands for; an ordinary edge prints its own model
    // edge.
    fun show(e: com.intellij.openapi.graph.base.Edge) = "${name(e.source())}->${name(e.target())}" +
      (builder.getCollapsedEdgeObject(e)?.let { c -> " collapsing ${c.edges.map { it.getOriginalEdge<String>() }}" } ?: " (${builder.getEdgeObject(e)})")
    println("group g holds ${listOf("a", "b", "c").filter { h.getParentNode(builder.getNode(it)) == g }}; descriptor of g: ${service.getGroupDescriptor(builder, g)?.groupName}")
    // The first toggle closes g. The print checks the hierarchy, the descriptor's closed flag and
    // the group realizer's state.
    service.toggleGroup(builder, g, true)
    println("closed: folder? ${h.isFolderNode(g)}; descriptor closed? ${group.isClosed}; realizer closed? ${(builder.graph.getRealizer(g) as com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer).isGroupClosed}")
    println("  edges at g: ${edges(g.edges()).map(::show)}")
    // The same call again opens g.
    service.toggleGroup(builder, g, true)
    println("opened: group? ${h.isGroupNode(g)}; descriptor closed? ${group.isClosed}; edges at g: ${edges(g.edges()).size}")
    println("  edges: ${builder.graph.edgeArray.map(::show)}")
    val a = builder.getNode("a")!!
    // a is an ordinary node. After the toggle, the print checks that it is still normal and still
    // in g, and reports the edge count.
    service.toggleGroup(builder, a, true)
    println("a: group or folder? ${service.isGroupOrFolderNode(builder, a)}; descriptor ${service.getGroupDescriptor(builder, a)}; after a toggle still normal? ${h.isNormalNode(a)}, in g? ${h.getParentNode(a) == g}, edges ${builder.graph.edgeArray.size}")
  }
}
