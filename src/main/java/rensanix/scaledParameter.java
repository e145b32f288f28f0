package rensanix;

import java.awt.Color;
import java.awt.Graphics;

import steam.steamMatrixButton;

/**
 * One scaled parameter of one hour, as a row of the scaled table holds it: a value of three digits
 * (frequencies in 0.1 MHz, heights in km, M(3000)F2 in hundredths; 0 is blank) and its letters.
 */
class scaledParameter {
  /** The parameter names by parameter number, the row of the scaled table. */
  static String[] names = {"fmin", "h'Es", "foEs", "typeEs", "fbEs", "h'E", "foE", "", "",
                           "h'F", "foF1", "h'F2", "fmI", "", "foF2", "fxI", "M3000F2"};
  /** The shown parameter numbers, in the order of the list. */
  static int[] paraIndex = {0,1,2,3,4,5,6,9,10,11,12,14,15,16};

  public int value = 0;
  public String descriptor = "     ";
  public steamMatrixButton descrQualify;
  public Color textColor = Color.black;
  gramButton gram;
  int number;
  int id, year, month, day, hour;

  public scaledParameter() {
  }

  scaledParameter(gramButton gram, int number, String descriptor, int value,
                  steamMatrixButton descrQualify, Color textColor) {
    this.gram = gram;
    this.number = number;
    this.descriptor = descriptor;
    this.value = value;
    this.descrQualify = descrQualify;
    this.textColor = textColor;
  }

  public void setIdAndDate(int id, int year, int month, int day, int hour) {
    this.id = id;
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;
  }

  /** Sets the value from a press on the gram's column and row; the type of Es takes letters only. */
  void scale(int column, int row) {
  }

  /** Marks the value on the gram. */
  void mark(Graphics g) {
  }

  boolean holdsValue() {
    return value > 0;
  }

  String text() {
    return (value > 0 ? Integer.toString(value) : "   ") + " " + descriptor;
  }
}
