package com.intellij.microservices.client.generator

import com.intellij.microservices.oas.OpenApiSpecification

/** One specification of all endpoint paths of the selected specifications. */
internal class ClientGeneratorManagerUpdateClosure2(private val specifications: List<Any>) : () -> OpenApiSpecification {
  /**
   * Each element must be an OpenApiSpecification, or the cast throws; paths join in list order,
   * duplicates kept.
   */
  override fun invoke(): OpenApiSpecification = OpenApiSpecification(specifications.flatMap { (it as OpenApiSpecification).paths })
}
