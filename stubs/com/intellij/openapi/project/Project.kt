// Stand-in for the host platform: a project: its base directory and its services (created on first use, a
// service interface as its descriptor entry names it; a
// persistent state component gets the state saved in .idea/<its storage file> loaded, and save() writes it
// back); this stand-in's projects stay open, so they are never disposed.
package com.intellij.openapi.project

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.ServiceDescriptors
import com.intellij.openapi.components.State
import com.intellij.openapi.util.Condition
import com.intellij.openapi.vfs.VirtualFile
import java.beans.XMLDecoder
import java.beans.XMLEncoder
import java.lang.reflect.Modifier
import java.nio.file.Files
import java.nio.file.Path

class Project(private val basePath: Path) {
  val disposed: Condition<Any?> = Condition { false }
  private val services = LinkedHashMap<Class<*>, Any>()

  val baseDir: VirtualFile
    get() = VirtualFile(basePath)

  @Synchronized
  fun <T> getService(serviceClass: Class<T>): T {
    services[serviceClass]?.let { return serviceClass.cast(it) }
    // A service interface or abstract class gets the implementation that a descriptor registers for it.
    val implementation = if (serviceClass.isInterface || Modifier.isAbstract(serviceClass.modifiers))
      ServiceDescriptors.implementationOf("projectService", serviceClass) ?: error("no projectService registered for ${serviceClass.name}")
    else serviceClass
    val constructor = implementation.declaredConstructors.first { it.parameterTypes.all { type -> type == Project::class.java } }
    constructor.isAccessible = true
    val service = constructor.newInstance(*Array(constructor.parameterCount) { this })
    val file = storageFile(serviceClass)
    if (service is PersistentStateComponent<*> && file != null && Files.exists(file)) {
      @Suppress("UNCHECKED_CAST")
      XMLDecoder(Files.newInputStream(file), null, null, serviceClass.classLoader).use {
        (service as PersistentStateComponent<Any>).loadState(it.readObject())
      }
    }
    services[serviceClass] = service
    return serviceClass.cast(service)
  }

  /** Writes the state of each persistent state component to its storage file. */
  @Synchronized
  fun save() {
    for ((serviceClass, service) in services) {
      val file = storageFile(serviceClass) ?: continue
      val state = (service as? PersistentStateComponent<*>)?.getState() ?: continue
      Files.createDirectories(file.parent)
      XMLEncoder(Files.newOutputStream(file)).use { it.writeObject(state) }
    }
  }

  private fun storageFile(serviceClass: Class<*>): Path? =
    serviceClass.getAnnotation(State::class.java)?.storages?.firstOrNull()?.let { basePath.resolve(".idea").resolve(it.value) }
}
