// Stand-in for the host platform: gives the references of an element, or those at an offset in it.
package com.intellij.psi;

import java.util.ArrayList;
import java.util.List;

public class PsiReferenceService {
  private static final PsiReferenceService INSTANCE = new PsiReferenceService();

  public static PsiReferenceService getService() {
    return INSTANCE;
  }

  public List<PsiReference> getReferences(PsiElement element, Hints hints) {
    List<PsiReference> result = new ArrayList<>();
    for (PsiReference reference : element.getReferences()) {
      Integer offset = hints.offsetInElement;
      if (offset == null || reference.getRangeInElement().getStartOffset() <= offset && offset <= reference.getRangeInElement().getEndOffset()) {
        result.add(reference);
      }
    }
    return result;
  }

  /** Which references are wanted: those at an offset in the element, when it is given; this stand-in does not
   * filter by target. */
  public static class Hints {
    public final Integer offsetInElement;

    public Hints(PsiElement target, Integer offsetInElement) {
      this.offsetInElement = offsetInElement;
    }
  }
}
