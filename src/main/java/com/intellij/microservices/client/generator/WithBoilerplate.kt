package com.intellij.microservices.client.generator

/**
 * A client generator that can add boilerplate code around the client ([ClientGeneratorSetting.withBoilerplate]).
 */
interface WithBoilerplate
