/*
 * Scales ionogram parameters by pressing on the gram, saves a day's table and reads it back, reads
 * the alternative and ips tables, and derives M3000F2 from a dragged transmission curve. A
 * parameter is chosen before presses apply to it. Results are read straight from the applet's
 * scaledParameter objects for each hour.
 */
package rensanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class scalingTest extends appletTestBase {
  static final String scaled16 = "ionogram/ki26/m12/day16/261216.00k";

  /**
   * The hour indexes theRensanix, and the number is one of gramButton's parameter indices.
   */
  scaledParameter parameter(int hour, int number) {
    return applet.theRensanix[hour].theParameters[number];
  }

  /** A click into the password field, the letters and Enter as a user's real keys, then a wait until action() has run. */
  void typeIntoPasswordField(String letters) throws Exception {
    // Robot sends real system events, so the test needs a display showing the window.
    Robot robot = new Robot();
    robot.setAutoDelay(20);
    Point field = applet.passwordField.getLocationOnScreen();
    robot.mouseMove(field.x + 20, field.y + 10);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    for (char letter : (letters + "\n").toCharArray()) {
      int key = letter == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(letter);
      robot.keyPress(key);
      robot.keyRelease(key);
    }
    // The loop waits at most 50 × 100 ms = 5 s for action() to hide the field. The empty task then
    // returns only after every event queued before it has run.
    for (int tries = 0; tries < 50 && applet.passwordField.isVisible(); tries++)
      Thread.sleep(100);
    EventQueue.invokeAndWait(() -> {});
  }

  @Test
  void pressScalesTheChosenParameterAndRightPressBlanksIt() throws Exception {
    startAndGetGrams();
    chooseParameter(11);
    assertEquals(gramButton.foF2, applet.theRensanix[23].scalingParameter);
    pressGram(200, 100);
    // Column 200 is 7 MHz, stored as 70 in tenths of MHz, and a typed value shows black.
    assertEquals(70, parameter(23, gramButton.foF2).value);
    assertEquals(Color.black, parameter(23, gramButton.foF2).textColor);
    chooseParameter(7);
    pressGram(200, 100);
    // Row 100 is 300 km, because rows rise 3 km each from 102 km at row 34: 102 + 66·3 = 300.
    assertEquals(300, parameter(23, gramButton.hPrimF).value);
    // A right press far from the scaled point still blanks the chosen parameter, while foF2 keeps
    // 70, as the drawn text shows.
    pressRight(160 + 10, 479 - 10);
    assertEquals(0, parameter(23, gramButton.hPrimF).value);
    assertTrue(drawn().contains("(70   ) show"));
    chooseParameter(14);
    // noScaling sets the index to -1, so the next press leaves foF2 as it was.
    assertEquals(-1, applet.theRensanix[23].scalingParameter);
    pressGram(250, 150);
    assertEquals(70, parameter(23, gramButton.foF2).value);
  }

  @Test
  void saveScaledThenGetScaledGivesBackTheDay() throws Exception {
    write("ionogram/ki26/m12/day15/261215.00k", table("261215", new Object[] {14, 3, 55, "  "}));
    startAndGetGrams();
    press(40, 48);
    press(460, 12);
    // A value read from day 15's table shows white.
    assertEquals(55, parameter(3, gramButton.foF2).value);
    assertEquals(Color.white, parameter(3, gramButton.foF2).textColor);
    press(150, 48);

    chooseHour(0);
    chooseParameter(11);
    pressGram(200, 100);
    // These two presses give hour 0's foF2 the descriptor DR, and the pair below gives hour 13's
    // TypeEs the descriptor F2, as read back later.
    press(680, 105);
    press(700, 321);
    chooseHour(13);
    chooseParameter(3);
    press(680, 142);
    press(700, 111);

    press(460, 30);
    // Saving asks for a password but has already written the table file.
    assertTrue(applet.passwordField.isVisible());
    byte[] stored = read(scaled16);
    assertEquals(34*75 + 24, stored.length);
    assertEquals("070DR", new String(stored, 14*75 + 13, 5));
    assertEquals("F2   ", new String(stored, 20*75 + 13 + 5, 5));
    assertEquals('?', stored[34*75 + 3]);
    assertEquals(0, stored[34*75 + 0]);

    // Deleting the file shows that the save after the password writes it anew.
    new java.io.File(data, scaled16).delete();
    typeIntoPasswordField("secret");
    assertFalse(applet.passwordField.isVisible());
    assertEquals("070DR", new String(read(scaled16), 14*75 + 13, 5));

    press(460, 12);
    assertEquals(70, parameter(0, gramButton.foF2).value);
    assertEquals("DR", parameter(0, gramButton.foF2).descriptor);
    assertEquals(Color.black, parameter(0, gramButton.foF2).textColor);
    assertEquals("F2   ", parameter(13, gramButton.TypeEs).descriptor);
    assertEquals(55, parameter(3, gramButton.foF2).value);
    // Read back from the saved day, hour 3's value shows blue instead of white.
    assertEquals(Color.blue, parameter(3, gramButton.foF2).textColor);
  }

  @Test
  void getScaledReadsTheAlternativeAndTheIpsTables() throws Exception {
    write("ionogram/ki26/m12/day16/261216.00ka", table("261216", new Object[] {6, 2, 31, "  "}));
    write("ionogram/gramuser/261216k", table("261216", new Object[] {6, 2, 32, "  "}));
    startAndGetGrams();
    // One press picks the table ending in "a", and a second press picks the one under gramuser.
    press(460, 50);
    press(460, 12);
    assertEquals(31, parameter(2, gramButton.foE).value);
    press(460, 50);
    press(460, 12);
    assertEquals(32, parameter(2, gramButton.foE).value);
    press(40, 48);
    press(460, 12);
    assertEquals(0, parameter(2, gramButton.foE).value, "a day without a table keeps no other day's values");
  }

  @Test
  void m3000F2FromTheDraggedTransmissionCurve() throws Exception {
    startAndGetGrams();
    chooseParameter(13);
    // Choosing M3000F2 turns on MUF scaling, which presses on the gram then use.
    assertTrue(applet.mufScaling);
    pressGram(250, 100);
    assertEquals(0, parameter(23, gramButton.theMuf).value, "nothing while foF2 is blank");
    String before = drawn();
    // Dragging to x = 600 sets the curve's offset to 5000 and redraws it.
    mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, 600, 300, 0);
    assertEquals(5000, applet.offset);
    assertFalse(drawn().equals(before), "the curve moves");
    chooseParameter(11);
    assertFalse(applet.mufScaling);
    pressGram(200, 100);
    chooseParameter(13);
    pressGram(250, 100);
    // Only once foF2 has a value does the same press give M3000F2 a value.
    assertEquals(193, parameter(23, gramButton.theMuf).value);
  }
}
