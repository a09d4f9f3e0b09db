package com.intellij.openapi.editor.colors;


/**
 * Stand-in for the host platform type EditorColorsManager (the host platform is served by no registry): the editor colour schemes; the global scheme only.
 */
public class EditorColorsManager
{
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  private final EditorColorsScheme myScheme = new EditorColorsScheme();

  public static EditorColorsManager getInstance() { return INSTANCE; }

  public EditorColorsScheme getGlobalScheme() { return myScheme; }
}
