/*
 * Drives the whole applet against the server replacement. Each test writes ionogram or table files
 * into the data folder, starts the applet on a fixed day, then presses and moves the mouse. It
 * checks either fields of the gram buttons or the PostScript text of what is drawn. The tests
 * cover where a day's records are found: hourly files, the compact day file, a folder given as
 * cdDrive, and today's date. They also cover how the station and the hour change what is loaded
 * and shown, the circle list, and the readout under the pointer.
 */
package rensanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ionogramTest extends appletTestBase {
  @Test
  void getGramsShowsTheHoursOfTheDay() throws Exception {
    write("ionogram/ki26/m12/day16/26121608.00k", record(167, "261216", 8, 200, 90));
    // The header announces two echoes but only one line follows, so this record is cut short and
    // hour 9 gets the fallback with no echoes.
    write("ionogram/ki26/m12/day16/26121609.00k", "167 261216 0900 2\n200 90\n");
    startAndGetGrams();
    assertEquals(24, applet.numRensanix);
    assertEquals(3, applet.theRensanix[7].echoes.length);
    assertEquals(1, applet.theRensanix[8].echoes.length);
    for (int hour = 0; hour < 24; hour++) {
      gramButton gram = applet.theRensanix[hour];
      assertEquals(hour, gram.hour);
      assertEquals(16, gram.day);
      assertEquals("Kiruna", gram.station);
      if (hour != 7 && hour != 8)
        assertEquals(0, gram.echoes.length, "the fallback, also for the hour whose record is cut short");
    }
    assertTrue(drawn().contains("(Kiruna 261216 23:00)"));
    chooseHour(7);
    // Column 100, row 60 lands at x 160+100 = 260 and y 479-60 = 419. The rectangle's lower edge
    // 420 is then negated to -420.
    assertTrue(drawn().contains("260 -420 1 1 rectfill"), "the echo at column 100 and row 60 of hour 7");
  }

  @Test
  void compactDayFileWhenNoHourHasOne() throws Exception {
    // Two records sit back to back in the one day file, for hours 5 and 9. The hours without a
    // record still get a gram that carries their hour.
    write("ionogram/compactdata/ki26/m12/day16", record(167, "261216", 5, 10, 20) + record(167, "261216", 9, 30, 40, 31, 41));
    start("reqDay=20261216");
    press(360, 15);
    assertTrue(applet.compactData);
    assertEquals(1, applet.theRensanix[5].echoes.length);
    assertEquals(2, applet.theRensanix[9].echoes.length);
    assertEquals(0, applet.theRensanix[6].echoes.length);
    assertEquals(6, applet.theRensanix[6].hour);
    assertSame(applet, applet.theRensanix[9].theUser);
    // foF2 is row 14 of the table, and hour 9 is in the first half. So the value 048 lands at
    // character 13+5*9 of that row.
    write("ionogram/compactdata/ki26/m12/261216.00k", table("261216", new Object[] {14, 9, 48, "  "}));
    press(460, 12);
    assertEquals(48, applet.theRensanix[9].theParameters[gramButton.foF2].value);
  }

  @Test
  void compactDayFileFromTheCdDrive() throws Exception {
    write("cd:/compactData/ki26/m12/day16", record(167, "261216", 4, 10, 20));
    start("reqDay=20261216", "cdDrive=" + data + "/cd");
    press(360, 15);
    assertEquals(1, applet.theRensanix[4].echoes.length);
  }

  @Test
  void todayLoadsAtTheStart() throws Exception {
    // Today's folder and file name are built from the clock, so that reqDay=today finds them.
    String today = new SimpleDateFormat("yyMMdd").format(new Date());
    write("ionogram/ki" + today.substring(0, 2) + "/m" + today.substring(2, 4) + "/day" + today.substring(4)
          + "/" + today + "00.00k", record(167, today, 0, 1, 2));
    start("reqDay=today");
    assertEquals(24, applet.numRensanix);
    assertEquals(1, applet.theRensanix[0].echoes.length);
  }

  @Test
  void updateGramReloadsTheCurrentHour() throws Exception {
    startAndGetGrams();
    chooseHour(7);
    write("ionogram/ki26/m12/day16/26121607.00k", record(167, "261216", 7, 100, 60, 101, 61));
    press(260, 15);
    assertEquals(2, applet.theRensanix[7].echoes.length);
  }

  @Test
  void stationButtonChangesTheFilesAskedFor() throws Exception {
    write("ionogram/ly26/m12/day16/26121604.00l", record(164, "261216", 4, 10, 20));
    start("reqDay=20261216");
    // This press steps the station from Kiruna to Lycksele before the grams are fetched.
    // Lycksele's files end in l and carry id 164.
    press(52, 66);
    press(360, 15);
    assertEquals(1, applet.theRensanix[4].echoes.length);
    assertEquals("Lycksele", applet.theRensanix[4].station);
    assertEquals(164, applet.theRensanix[0].id);
  }

  @Test
  void timeOfDayBarAndStepsChangeTheHourShown() throws Exception {
    startAndGetGrams();
    chooseHour(5);
    assertEquals(5, applet.lastActive);
    press(750, 570);
    assertEquals(6, applet.lastActive);
    // Two steps back from hour 6 reach hour 4.
    press(640, 570);
    press(640, 570);
    assertTrue(drawn().contains("(Kiruna 261216 04:00)"));
    chooseHour(23);
    // The steps wrap: forward from 23 gives 0, and back from 0 gives 23.
    press(750, 570);
    assertEquals(0, applet.lastActive);
    press(640, 570);
    assertEquals(23, applet.lastActive);
  }

  @Test
  void circleListStepsThroughTheGramsAddedToIt() throws Exception {
    write("ionogram/ki26/m12/day17/26121700.00k", record(167, "261217", 0));
    startAndGetGrams();
    press(55, 485);
    press(150, 30);
    press(360, 15);
    press(55, 485);
    assertTrue(drawn().contains("(2) show"), "the count in the oval");
    press(55, 510);
    assertEquals(17, applet.theRensanix[23].day);
    press(55, 510);
    assertEquals(16, applet.theRensanix[23].day);
    press(40, 590);
    assertEquals(0, applet.numInCircle[23]);
    chooseHour(0);
    for (int k = 0; k < 10; k++)
      press(55, 485);
    chooseHour(1);
    press(52, 430);
    press(55, 485);
    assertEquals(10, applet.numInCircle[0], "forAll adds to no list that holds 10");
    assertEquals(1, applet.numInCircle[1]);
  }

  @Test
  void readOutUnderThePointer() throws Exception {
    startAndGetGrams();
    move(160 + 200, 479 - 100);
    // The pointer is 200 columns right of the gram's left edge and 100 rows up from its bottom.
    // That reads 1000 + 30*200 = 7000 kHz and 3*100 = 300 km.
    assertTrue(drawn().contains("(7000 kHz 300 km)"));
  }
}
