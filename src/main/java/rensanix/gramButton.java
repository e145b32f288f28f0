package rensanix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;

import steam.steamButton;

/**
 * One hour's ionogram. Its record, the one plain text form of an hourly file, of the fallback file
 * and of the compact day file (records back to back): a header line "III YYMMDD HHmm N" (station
 * id, date, hour and minute, number of echoes), then N lines "col row", one echo each. Column c (0
 * to 499) is the frequency 1000 + 30c kHz; row r (0 to 255) is the virtual height 3r km, counted up
 * from the gram's bottom edge.
 */
class gramButton extends steamButton {
  /** The parameter numbers, the rows of the scaled table. */
  public static final int fMin = 0, hPrimEs = 1, foEs = 2, TypeEs = 3, fbEs = 4, hPrimE = 5,
    foE = 6, hPrimF = 9, foF1 = 10, hPrimF2 = 11, fmI = 12, foF2 = 14, fxI = 15, theMuf = 16;

  public int scaleX = 1, scaleY = 1;
  public steamButton polanScaling;
  public viewScaledWithInit theUser;
  public Image ionoImage;
  public byte[] theData;
  public int year, month, day, hour, minute, id;
  String station = "";
  int[][] echoes = new int[0][];

  public scaledParameter[] theParameters = new scaledParameter[17];
  public int scalingParameter = -1;

  /** The POLAN trace: frequency in kHz and virtual height in km of each point. */
  ArrayList<int[]> trace = new ArrayList<int[]>();
  /** The real-height profile: frequency in kHz and real height in km of NP points. */
  public int NP = 0;
  public int[][] profile = new int[0][];

  public gramButton(String n,int x,int y,int w,int h) {
    super(n,x,y,w,h);
  }

  /**
   * Reads exactly one record from the stream into theData and parses it; false when the stream
   * holds no whole record.
   */
  public boolean init(InputStream in) {
    ByteArrayOutputStream record = new ByteArrayOutputStream();
    try {
      for (int line = 0, lines = 1; line < lines; line++) {
        int c;
        while ((c = in.read()) != '\n') {
          if (c < 0)
            return false;
          record.write(c);
        }
        record.write(c);
        if (line == 0)
          lines = 1 + Integer.parseInt(record.toString().trim().split(" +")[3]);
      }
    } catch (Exception e) {
      return false;
    }
    theData = record.toByteArray();
    return init();
  }

  /** Parses theData, leaving it as it is. */
  public boolean init() {
    try {
      String[] lines = new String(theData).split("\n");
      String[] head = lines[0].trim().split(" +");
      id = Integer.parseInt(head[0]);
      year = Integer.parseInt(head[1].substring(0,2));
      month = Integer.parseInt(head[1].substring(2,4));
      day = Integer.parseInt(head[1].substring(4,6));
      hour = Integer.parseInt(head[2].substring(0,2));
      minute = Integer.parseInt(head[2].substring(2,4));
      int[][] read = new int[Integer.parseInt(head[3])][];
      for (int k = 0; k < read.length; k++) {
        String[] echo = lines[k+1].trim().split(" +");
        read[k] = new int[] {Integer.parseInt(echo[0]), Integer.parseInt(echo[1])};
      }
      echoes = read;
    } catch (Exception e) {
      return false;
    }
    upDateFromId();
    return true;
  }

  /** Sets the station shown from id. */
  public void upDateFromId() {
    station = "";
    for (int k = 0; k < kirLyUpButton.ids.length; k++)
      if (kirLyUpButton.ids[k] == id)
        station = kirLyUpButton.names[k];
  }

  int frequency(int column) {
    return 1000 + 30*column;
  }

  int height(int row) {
    return 3*row;
  }

  int screenX(int column) {
    return x + column*scaleX;
  }

  int screenY(int row) {
    return y + dy - 1 - row*scaleY;
  }

  int xOf(int kHz) {
    return screenX((kHz-1000)/30);
  }

  int yOf(int km) {
    return screenY(km/3);
  }

  int column(int X) {
    return (X-x)/scaleX;
  }

  int row(int Y) {
    return (y+dy-1-Y)/scaleY;
  }

  /** The MUF of the transmission curve in kHz: the middle column's frequency plus the offset. */
  int muf() {
    return frequency(dx/scaleX/2) + theUser.offset;
  }

  /** Rows 0 to 13 of the list select its parameters, row 14 noScaling. */
  public void setParameter(int row) {
    scalingParameter = row < 14 ? scaledParameter.paraIndex[row] : -1;
    theUser.mufScaling = scalingParameter == theMuf;
  }

  /** Scales the selected parameter in scaling mode, or adds a point to the trace in polan mode. */
  public steamButton click(Graphics g,int X,int Y) {
    active = false;
    if (polanScaling.active) {
      if (scalingParameter >= 0)
        theParameters[scalingParameter].scale(column(X), row(Y));
    } else
      trace.add(new int[] {frequency(column(X)), height(row(Y))});
    return this;
  }

  /** A right press blanks the selected parameter, or drops the trace's last point. */
  public void clickRight(Graphics g,int X,int Y) {
    if (!check(X,Y))
      return;
    if (polanScaling.active) {
      if (scalingParameter >= 0)
        theParameters[scalingParameter].value = 0;
    } else if (trace.size() > 0)
      trace.remove(trace.size()-1);
  }

  /** Sets character place of the selected parameter's descriptor to c. */
  public void newChar(int place, char c) {
    scaledParameter p = theParameters[scalingParameter];
    p.descriptor = p.descriptor.substring(0,place) + c + p.descriptor.substring(place+1);
    p.textColor = Color.black;
  }

  /** True when a parameter that holds a value is still white: scaled for another day or station. */
  public boolean checkParameterWhite() {
    for (scaledParameter p : theParameters)
      if (p != null && p.holdsValue() && Color.white.equals(p.textColor))
        return true;
    return false;
  }

  /**
   * The real heights of the trace by lamination, with no magnetic field: the points in frequency
   * order, the first at its virtual height, the square of the plasma frequency linear in height
   * between two points. Each next real height makes the group path below it equal its virtual
   * height; through a lamination of thickness d whose ends have s = sqrt(1 - fN^2/f^2) that path
   * is 2d / (s1 + s2).
   */
  public void savePolan() {
    int[][] p = trace.stream().sorted(Comparator.comparingInt(a -> a[0])).toArray(int[][]::new);
    NP = 0;
    if (p.length < 2)
      return;
    double[] h = new double[p.length];
    h[0] = p[0][1];
    for (int i = 1; i < p.length; i++) {
      double path = h[0];
      for (int k = 1; k < i; k++)
        path += 2*(h[k]-h[k-1])/(s(p[k-1][0], p[i][0]) + s(p[k][0], p[i][0]));
      h[i] = h[i-1] + (p[i][1]-path)*s(p[i-1][0], p[i][0])/2;
    }
    profile = new int[p.length][];
    for (int k = 0; k < p.length; k++)
      profile[k] = new int[] {p[k][0], (int)Math.round(h[k])};
    NP = p.length;
  }

  static double s(double plasmaFrequency, double frequency) {
    return Math.sqrt(1 - plasmaFrequency*plasmaFrequency/(frequency*frequency));
  }

  public void clearPolan() {
    trace.clear();
    NP = 0;
  }

  /** Writes the profile, when there is one, to a file of its own in the folder the program runs in. */
  public void savePolanAsSomething() {
    if (NP == 0)
      return;
    String head = String.format("%03d %02d %02d %02d %02d %02d \n", id, year%100, month, day, hour, minute);
    try (PrintStream out = new PrintStream("i" + head.replaceAll("\\s", ""))) {
      out.print(head);
      for (int k = 0; k < NP; k++)
        out.printf("%05d %03d\n", profile[k][0], profile[k][1]);
    } catch (Exception e) {
      System.out.println(e.toString());
    }
  }

  public steamButton paint(Graphics g) {
    g.setColor(Color.white);
    g.fillRect(x, y, dx, dy);
    g.setColor(Color.black);
    g.drawRect(x, y, dx, dy);
    for (int[] echo : echoes)
      g.fillRect(screenX(echo[0]), screenY(echo[1]), scaleX, scaleY);
    for (int f = 2; f < 16; f += 2)
      g.drawString(f + " MHz", xOf(f*1000), y+dy+12);
    for (int km = 100; km < 800; km += 100)
      g.drawString(km + " km", x-50, yOf(km));
    g.drawString(station + " " + String.format("%02d%02d%02d %02d:%02d", year, month, day, hour, minute),
                 x, y-4);
    if (check(xnow, ynow))
      g.drawString(frequency(column(xnow)) + " kHz " + height(row(ynow)) + " km", x+dx/2, y-4);

    g.setColor(Color.blue);
    for (int[] point : trace)
      g.drawRect(xOf(point[0])-1, yOf(point[1])-1, 2, 2);
    g.setColor(Color.red);
    for (int k = 1; k < NP; k++)
      g.drawLine(xOf(profile[k-1][0]), yOf(profile[k-1][1]), xOf(profile[k][0]), yOf(profile[k][1]));

    if (scalingParameter == theMuf) {
      for (int row = 2; row < dy/scaleY; row++)
        if (curve(row-1) >= 1000)
          g.drawLine(xOf(curve(row-1)), screenY(row-1), xOf(curve(row)), screenY(row));
    }

    steamButton list = theUser.scanningParametersButton;
    for (int nn = 0; nn < 14; nn++) {
      scaledParameter p = theParameters[scaledParameter.paraIndex[nn]];
      if (p != null) {
        g.setColor(p.textColor);
        g.drawString(p.text(), list.x+55, list.y+(nn+1)*(list.dy/15));
      }
    }
    if (scalingParameter >= 0 && theParameters[scalingParameter] != null) {
      g.setColor(Color.red);
      g.drawString(scaledParameter.names[scalingParameter], x+4, y+14);
      theParameters[scalingParameter].mark(g);
      g.setColor(Color.black);
      theParameters[scalingParameter].descrQualify.paint(g);
    }
    g.setColor(Color.black);
    return this;
  }

  /** The vertical frequency in kHz that the 3000 km transmission curve meets at this row. */
  int curve(int row) {
    double h = height(row);
    return (int)(muf()/Math.sqrt(1 + (1500/h)*(1500/h)));
  }
}
