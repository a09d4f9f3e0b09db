// Stand-in for the host platform: maps each occurrence of a searched word to results.
package com.intellij.model.search

fun interface LeafOccurrenceMapper<T> {
  fun mapOccurrence(occurrence: LeafOccurrence): Collection<T>
}
