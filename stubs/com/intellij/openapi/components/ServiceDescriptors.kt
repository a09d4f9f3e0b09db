// Stand-in for the host platform: the service entries of the plug-in descriptors (META-INF/plugin.xml) on the
// class path, as the host reads them at start: the implementation registered for a service interface.
package com.intellij.openapi.components

import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object ServiceDescriptors {
  /** The implementation class that a `<[tag] serviceInterface=... serviceImplementation=...>` entry names for [serviceInterface], or null. */
  @JvmStatic
  fun implementationOf(tag: String, serviceInterface: Class<*>): Class<*>? {
    val loader = serviceInterface.classLoader ?: ClassLoader.getSystemClassLoader()
    for (url in loader.getResources("META-INF/plugin.xml")) {
      val entries = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.getElementsByTagName(tag)
      for (i in 0 until entries.length) {
        val entry = entries.item(i) as Element
        if (entry.getAttribute("serviceInterface") == serviceInterface.name) {
          return Class.forName(entry.getAttribute("serviceImplementation"), true, loader)
        }
      }
    }
    return null
  }
}
