/*
 * Starts the applet on a requested day and checks its 800 × 600 window and that every button label
 * is drawn. It then checks that presses change the dates, the modes, the table choice and the
 * station.
 */
package rensanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class startTest extends appletTestBase {
  @Test
  void opensTheWindowWithEveryButtonDrawn() throws Exception {
    // reqDay sets the day, which is drawn as (2026-12-16).
    start("reqDay=20261216");
    assertEquals(800, applet.getWidth());
    assertEquals(600, applet.getHeight());
    String drawn = drawn();
    for (String name : new String[] {"anna berg", "print", "Time of day", "(2026-12-16)", "Kiruna",
                                     "clearPolan", "addToCircle", "clearCircle", "stepCircle", "forCurrent:",
                                     "getGrams", "updateGram", "getScaled", "ordinaryScaled", "succGram",
                                     "preGram", "saveScaled", "(rensanix)", "(scaled     )", "scaling/notPolan",
                                     "getProfileWithPolan", "saveProfilesAsOneFile", "saveProfileAsFiles",
                                     "(foF2)", "(M3000F2)", "(noScaling)"})
      assertTrue(drawn.contains(name), name);
  }

  @Test
  void buttonsAnswerPresses() throws Exception {
    start("reqDay=20261216");
    SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
    // The two day presses move separate dates from the requested day: aDate back one day and bDate
    // forward one.
    press(40, 30);
    assertEquals("20261215", day.format(applet.aDate));
    press(150, 48);
    assertEquals("20261217", day.format(applet.bDate));

    press(52, 430);
    assertTrue(drawn().contains("(forAll:)"));
    press(610, 30);
    assertTrue(drawn().contains("(polan/notScaling)"));
    press(460, 50);
    assertEquals(1, applet.altScaledButton.alt);
    assertTrue(drawn().contains("(alternativeScaled)"));

    // Station presses cycle: one press gives Lycksele, and two more return to ki.
    press(52, 66);
    assertEquals("l", applet.stationButton.letter);
    assertTrue(drawn().contains("(Lycksele)"));
    press(52, 66);
    press(52, 66);
    assertEquals("ki", applet.stationButton.twoLetters);
  }
}
