package app.layout.planar;

import java.util.List;

/**
 * Stand-in (plain, for the planarizing part of the orthogonal layout core that the tree lacks):
 * walks the faces of a {@link PlanarGrid}.
 */
public class FaceCursor {

  private final List faces;

  private int index;

  FaceCursor(List faces) {
    this.faces = faces;
  }

  public boolean ok() {
    return index < faces.size();
  }

  public Object face() {
    return faces.get(index);
  }

  public void next() {
    index++;
  }
}
