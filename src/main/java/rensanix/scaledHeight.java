/*
 * Turns a press on the gram into a height value in km, and draws that value back on the gram as a
 * horizontal line.
 */
package rensanix;

import java.awt.Color;
import java.awt.Graphics;

import steam.steamMatrixButton;

/**
 * A height parameter, in km, scaled from the row pressed.
 */
class scaledHeight extends scaledParameter {
  scaledHeight(gramButton gram, int number, String descriptor, int value,
               steamMatrixButton descrQualify, Color textColor) {
    super(gram, number, descriptor, value, descrQualify, textColor);
  }

  void scale(int column, int row) {
    // Only the row counts, at 3 km a row: row 60 gives 180 km.
    value = gram.height(row);
    textColor = Color.black;
  }

  void mark(Graphics g) {
    if (value > 0) {
      int y = gram.yOf(value);
      g.drawLine(gram.x, y, gram.x+gram.dx, y);
    }
  }
}
