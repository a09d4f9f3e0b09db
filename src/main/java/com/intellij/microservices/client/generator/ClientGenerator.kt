package com.intellij.microservices.client.generator

import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * Generates an HTTP client for the endpoints of an OpenAPI specification.
 */
interface ClientGenerator {
  /** The name shown in the generator combo box. */
  val title: String

  /** The generated client as a file to preview, or null when there is nothing to show; runs in a read action. */
  fun generateClientPreview(project: Project, openApiSpecification: OpenApiSpecification, clientGeneratorSettings: ClientGeneratorSetting): VirtualFile?
}
