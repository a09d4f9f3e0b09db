package com.intellij.microservices.oas

/**
 * An OpenAPI specification, reduced to the endpoint paths it describes.
 */
data class OpenApiSpecification(val paths: List<String>)
