// Stand-in for the host platform: where a searched word occurs: the innermost element holding it, the offset
// of the word in it, and the scope element the search walks up to.
package com.intellij.model.search

import com.intellij.psi.PsiElement

data class LeafOccurrence(val scope: PsiElement, val start: PsiElement, val offsetInStart: Int)
