// Stand-in for the host platform: a string of which some pieces are known and some are not, each piece with
// the PSI element and the range in it that it comes from.
package com.intellij.psi.util

class PartiallyKnownString(val segments: List<StringEntry>)
