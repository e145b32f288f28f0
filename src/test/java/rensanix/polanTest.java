/*
 * Traces points of one linear layer on ionograms in polan mode and checks the true-height profiles
 * computed from them. It also checks that profiles can be cleared for the current gram or for all
 * grams, and saved in one file or in one file per hour. The save tests share two profiles made on
 * hours 22 and 23.
 */
package rensanix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class polanTest extends appletTestBase {
  /**
   * A linear layer from 98 km, its plasma frequency squared 0.5 MHz^2 per km: the virtual height's
   * excess over the base is twice the real one's. Columns 1, 100, 200, 300 are 1.03, 4, 7 and 10
   * MHz; rows 34, 54, 98, 166 their virtual heights 102, 162, 294 and 498 km; the real heights are 100,
   * 130, 196 and 298 km.
   */
  void traceTheLayer() throws Exception {
    // The points are pressed out of frequency order, unlike the ascending order of the expected
    // profile.
    for (int[] point : new int[][] {{200, 98}, {1, 34}, {300, 166}, {100, 54}})
      pressGram(point[0], point[1]);
  }

  void startInPolanMode() throws Exception {
    startAndGetGrams();
    press(610, 30);
  }

  @Test
  void profileOfALinearLayer() throws Exception {
    startInPolanMode();
    pressGram(1, 34);
    press(560, 12);
    assertEquals(0, applet.theRensanix[23].NP, "no profile from one point");
    pressGram(400, 200);
    // A right press at the stray point, given in screen coordinates (x + 160, 479 - y), takes it
    // back out, which is why NP is 4 after five pressed points.
    pressRight(160 + 400, 479 - 200);
    pressGram(200, 98);
    pressGram(300, 166);
    pressGram(100, 54);
    press(560, 12);
    gramButton gram = applet.theRensanix[23];
    assertEquals(4, gram.NP);
    int[] real = {100, 130, 196, 298};
    for (int k = 0; k < 4; k++) {
      // Frequencies are in kHz: column 100 is 4 MHz, giving 1000 + 3000·1 = 4000, and column 1 is
      // 1.03 MHz, giving 1030.
      assertEquals(k == 0 ? 1030 : 1000 + 3000*k, gram.profile[k][0]);
      // The real height is 98 + 2f², so 4 MHz gives 98 + 32 = 130 km, and a height 3 km off still
      // passes.
      assertEquals(real[k], gram.profile[k][1], 3);
    }
  }

  @Test
  void clearPolanClearsTheCurrentGramOrEveryGramAtEveryPress() throws Exception {
    startInPolanMode();
    chooseHour(22);
    traceTheLayer();
    // After hour 22 is traced, this press moves on to hour 23, which is then traced and given a
    // profile.
    press(750, 570);
    traceTheLayer();
    press(560, 12);
    press(55, 470);
    assertEquals(0, applet.theRensanix[23].NP);
    assertEquals(0, applet.theRensanix[23].trace.size());
    assertEquals(4, applet.theRensanix[22].trace.size());
    pressGram(1, 34);
    press(55, 470);
    assertEquals(0, applet.theRensanix[23].trace.size());
    // This switches to forAll, so the next clear empties hour 22 as well.
    press(52, 430);
    press(55, 470);
    assertEquals(0, applet.theRensanix[22].trace.size());
  }

  void profilesOnHours22And23() throws Exception {
    startInPolanMode();
    chooseHour(22);
    traceTheLayer();
    press(560, 12);
    press(750, 570);
    pressGram(1, 34);
    pressGram(100, 54);
    press(560, 12);
  }

  @Test
  void saveProfilesAsOneFile() throws Exception {
    profilesOnHours22And23();
    press(720, 12);
    String[] lines = new String(read("ionogram/profiles/D0i1672612160000")).split("\n", -1);
    // The count is a header and four points for hour 22, a header and two points for hour 23, and
    // the empty string after the last newline, which the limit -1 keeps.
    assertEquals(1 + 4 + 1 + 2 + 1, lines.length);
    assertEquals("167 26 12 16 22 00 ", lines[0]);
    assertEquals("01030 102", lines[1]);
    assertEquals("167 26 12 16 23 00 ", lines[5]);
    assertEquals("04000 131", lines[7]);
  }

  @Test
  void saveProfileAsFiles() throws Exception {
    profilesOnHours22And23();
    File[] files = {new File("i1672612162200"), new File("i1672612162300")};
    // The files land in the working directory, so the finally block removes them even when an
    // assertion fails.
    try {
      press(720, 33);
      assertTrue(Files.readString(files[0].toPath()).startsWith("167 26 12 16 22 00 \n01030 102\n"));
      assertArrayEquals("167 26 12 16 23 00 \n01030 102\n04000 131\n".getBytes(), Files.readAllBytes(files[1].toPath()));
    } finally {
      for (File file : files)
        file.delete();
    }
  }
}
