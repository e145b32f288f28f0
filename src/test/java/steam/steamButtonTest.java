package steam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;

import org.junit.jupiter.api.Test;

class steamButtonTest {
  /** A child marked relative is painted in its parent's coordinates, so it is hit and dragged in them too. */
  @Test
  void relativeChildIsMovedOverReleasedOnAndDraggedInItsParentsCoordinates() {
    steamButton parent = new steamButton("parent", 100, 100, 200, 200);
    steamButton child = new steamButton("child", 10, 10, 20, 20);
    child.relative = true;
    parent.addButton(child);
    int[] ups = {0};
    child.theUpModel = new doingAction() {
      public void doAction(Graphics g, steamButton b) {
        ups[0]++;
      }
    };
    parent.checkAllForMove(null, 120, 120);
    assertEquals(20, child.xnow);
    parent.checkAllForUp(null, 120, 120);
    assertEquals(1, ups[0]);
    child.draggable = parent;
    parent.active = true;
    parent.checkAllForDrag(null, 125, 125);
    assertEquals(15, child.x);
    assertEquals(15, child.y);
  }
}
