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

  public static class Hints {
    public final PsiElement target;
    public final Integer offsetInElement;

    public Hints(PsiElement target, Integer offsetInElement) {
      this.target = target;
      this.offsetInElement = offsetInElement;
    }
  }
}
