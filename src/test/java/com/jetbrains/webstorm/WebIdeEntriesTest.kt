/*
 * Tests three WebStorm entry points. The first is the initial configurator, which declines to
 * start in one application mode and, in the other, unregisters the default usage grouping rule
 * provider while keeping others. The second is the new-project action, whose add icon depends on
 * the action place and the experimental UI property and which opens the new-project dialog. The
 * third is the product resource URLs, which derive their pages from the product page.
 */
package com.jetbrains.webstorm

import com.intellij.icons.ExpUiIcons
import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.util.projectWizard.AbstractNewProjectDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.usages.rules.UsageGroupingRuleProvider
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.InvocationTargetException

class WebIdeEntriesTest {
  @Test
  fun firstStartUnregistersOnlyTheDefaultGroupingRuleProviderAndIsSkippedWhenHeadless() {
    val providers = UsageGroupingRuleProvider.EP_NAME.getPoint()
    for (name in listOf("com.intellij.usages.impl.UsageGroupingRuleProviderImpl", "other.GroupingRuleProvider")) {
      // Two providers are registered by class name; only the first is the default implementation.
      providers.registerExtension(ExtensionComponentAdapter(name, javaClass.classLoader))
    }
    // The configurator is built by reflection from its class name, so an exception from its
    // constructor arrives wrapped in InvocationTargetException.
    val listener = ExtensionComponentAdapter("com.jetbrains.webstorm.WebStormInitialConfigurator", javaClass.classLoader)

    ApplicationManager.setApplication(Application(true))
    // With the application built from true, the constructor throws
    // ExtensionNotApplicableException, which is checked as the wrapped target exception.
    val skipped = assertThrows(InvocationTargetException::class.java) { listener.createInstance() }
    assertInstanceOf(ExtensionNotApplicableException::class.java, skipped.targetException)

    ApplicationManager.setApplication(Application(false))
    // With the application built from false, construction succeeds, and execute runs in the scope
    // runBlocking supplies, so its work is done before the assertion.
    runBlocking { (listener.createInstance() as ApplicationInitializedListener).execute(this) }
    assertEquals(listOf("other.GroupingRuleProvider"), providers.registeredClassNames)
  }

  @Test
  fun newProjectActionSetsTheAddIconOnlyInTheProjectWidgetPopupOfTheNewUiAndOpensItsDialog() {
    val action = WebStormNewProjectAction()
    // Runs update on a fresh presentation at the given place and returns the icon it set.
    fun iconIn(place: String) = AnActionEvent(place, Presentation()).also { action.update(it) }.presentation.icon
    assertSame(ExpUiIcons.General.Add, iconIn("ProjectWidgetPopup"))
    assertNull(iconIn("MainMenu"))
    // Setting the property to false turns off the new UI; it is cleared in the finally block so
    // later code sees the default again.
    System.setProperty("ide.experimental.ui", "false")
    try {
      assertNull(iconIn("ProjectWidgetPopup"))
    }
    finally {
      System.clearProperty("ide.experimental.ui")
    }

    action.actionPerformed(AnActionEvent("MainMenu", Presentation()))
    // The dialog opened by the action is the last one recorded, and its root step must be
    // WebStorm's new-project step.
    assertInstanceOf(WebStormNewProjectStep::class.java, AbstractNewProjectDialog.shown.last().rootStep)
  }

  @Test
  fun productLinksAreWhatTheBaseClassReads() {
    val urls: BaseJetBrainsExternalProductResourceUrls = WebStormExternalResourceUrls()
    val productPage = urls.productPageUrl.toExternalForm()
    // For a product page P, the getting-started page is P followed by learn/, and the web help
    // base is P followed by webhelp/.
    assertEquals(productPage + "learn/", urls.gettingStartedPageUrl.toExternalForm())
    assertEquals(productPage + "webhelp/", urls.baseWebHelpUrl.toExternalForm())
    assertTrue(urls.basePatchDownloadUrl.toExternalForm().startsWith("https://download."))
    assertEquals("WEB", urls.youtrackProjectId)
    assertTrue(urls.useInIdeEvaluationFeedback)
  }
}
