/*
 * Prints the gram of hour 7 and checks the stored PostScript page. There must be exactly one page
 * file, named by its time and as long as the applet's buffer. Ghostscript must render it to text
 * that holds the labels, station, time and axis units.
 */
package rensanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class printTest extends appletTestBase {
  @Test
  void printStoresAPageThatGhostscriptRenders() throws Exception {
    startAndGetGrams();
    chooseHour(7);
    press(75, 110);
    File[] plots = new File(data, "ionogram/jonogramPlotts").listFiles();
    assertEquals(1, plots.length);
    assertTrue(plots[0].getName().matches("\\d+_\\w{3}_\\d{4}_\\d\\d:\\d\\d:\\d\\d_GMT\\.ps"));
    assertEquals(plots[0].length(), applet.pg.buffer.length());

    // This needs gs on the path: the txtwrite device writes the page's text to standard output,
    // merged with errors so that a failure's output becomes the assertion message.
    Process gs = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=txtwrite", "-sOutputFile=-",
                                    plots[0].getPath()).redirectErrorStream(true).start();
    String text = new String(gs.getInputStream().readAllBytes());
    assertEquals(0, gs.waitFor(), text);
    for (String shown : new String[] {"getGrams", "succGram", "print", "Kiruna 261216 07:00", "8 MHz", "300 km"})
      assertTrue(text.contains(shown), shown);
  }
}
