// Stand-in for the host platform: collects the annotations of one annotation pass.
package com.intellij.lang.annotation

class AnnotationHolder(val currentAnnotationSession: AnnotationSession) {
  val annotations = mutableListOf<Annotation>()

  fun newAnnotation(severity: HighlightSeverity, message: String): AnnotationBuilder = AnnotationBuilder(this, severity, message)
}
