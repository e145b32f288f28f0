package rensanix;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import steam.postScriptGraphicsString;

/**
 * Starts the server replacement from stubs/ once, on a data folder emptied before each test, and
 * the applet through appletHost; presses, moves and drags reach it as AWT mouse events.
 */
abstract class appletTestBase {
  static final File data;

  static {
    try {
      data = Files.createTempDirectory("ionogramServer").toFile();
      Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                          "stubs/ionogramServer.java", data.getPath()).inheritIO().start();
      Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
      for (int tries = 0; ; tries++) {
        try (Socket probe = new Socket("www.ionosonde.example", 80)) {
          break;
        } catch (Exception e) {
          if (tries > 300)
            throw e;
          Thread.sleep(100);
        }
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  viewScaledWithInit applet;

  @BeforeEach
  void emptyData() throws Exception {
    try (var files = Files.walk(data.toPath())) {
      files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(data.toPath())).forEach(p -> p.toFile().delete());
    }
    write("ionogram/00000000.00k", Files.readString(Path.of("stubs/ionogram/00000000.00k")));
  }

  @AfterEach
  void closeWindow() throws Exception {
    if (applet != null)
      EventQueue.invokeAndWait(() -> ((Frame)applet.getParent()).dispose());
  }

  viewScaledWithInit start(String... parameters) throws Exception {
    return applet = appletHost.start(parameters);
  }

  /**
   * Starts the applet on 16 December 2026 and loads Kiruna's grams of that day, which has an
   * ionogram at 07:00 (without any hourly file and compact file a day shows no grams).
   */
  viewScaledWithInit startAndGetGrams() throws Exception {
    write("ionogram/ki26/m12/day16/26121607.00k", record(167, "261216", 7, 100, 60, 101, 61, 102, 62));
    start("reqDay=20261216");
    press(360, 15);
    return applet;
  }

  static void write(String name, String text) throws Exception {
    File file = new File(data, name);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
  }

  static byte[] read(String name) throws Exception {
    return Files.readAllBytes(new File(data, name).toPath());
  }

  /** A record of the station id, date YYMMDD and hour with an echo at each column and row given. */
  static String record(int id, String date, int hour, int... columnsAndRows) {
    String record = String.format("%03d %s %02d00 %d\n", id, date, hour, columnsAndRows.length/2);
    for (int k = 0; k < columnsAndRows.length; k += 2)
      record += columnsAndRows[k] + " " + columnsAndRows[k+1] + "\n";
    return record;
  }

  /** A scaled table of Kiruna with three-digit values and two letters: {parameter, hour, value, letters}. */
  static String table(String date, Object[]... values) {
    char[][] rows = new char[34][75];
    for (int i = 0; i < 34; i++) {
      Arrays.fill(rows[i], ' ');
      ("  167" + date).getChars(0, 11, rows[i], 0);
    }
    for (Object[] v : values) {
      int hour = (Integer)v[1];
      String.format("%03d%s", v[2], v[3]).getChars(0, 5, rows[(Integer)v[0] + (hour < 12 ? 0 : 17)], 13 + 5*(hour%12));
    }
    String table = "";
    for (char[] row : rows)
      table += new String(row);
    return table;
  }

  void mouse(int id, int x, int y, int modifiers) throws Exception {
    EventQueue.invokeAndWait(() -> applet.dispatchEvent(new MouseEvent(applet, id, 0, modifiers, x, y, 1, false)));
  }

  void press(int x, int y) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_MASK);
  }

  void pressRight(int x, int y) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON3_MASK);
  }

  void move(int x, int y) throws Exception {
    mouse(MouseEvent.MOUSE_MOVED, x, y, 0);
  }

  /** A move over the Time of day bar to the hour given. */
  void chooseHour(int hour) throws Exception {
    move(100 + 482*hour/24 + 5, 570);
  }

  /** A press on the gram at a column and row of its record. */
  void pressGram(int column, int row) throws Exception {
    press(160 + column, 479 - row);
  }

  /** A move over row r of the parameter list: 0 to 13 its parameters, 14 noScaling. */
  void chooseParameter(int row) throws Exception {
    move(20, 157 + 15*row);
  }

  /** What the applet draws, as the PostScript text of its picture. */
  String drawn() throws Exception {
    postScriptGraphicsString pg = new postScriptGraphicsString(applet.getGraphics());
    EventQueue.invokeAndWait(() -> applet.paintDirect(pg));
    return pg.buffer.toString();
  }
}
