/*
 * Turns a press on the gram into a frequency value in 0.1 MHz, and draws that value back on the
 * gram as a vertical line.
 */
package rensanix;

import java.awt.Color;
import java.awt.Graphics;

import steam.steamMatrixButton;

/**
 * A frequency parameter, in 0.1 MHz, scaled from the column pressed.
 */
class scaledFreq extends scaledParameter {
  scaledFreq(gramButton gram, int number, String descriptor, int value,
             steamMatrixButton descrQualify, Color textColor) {
    super(gram, number, descriptor, value, descrQualify, textColor);
  }

  void scale(int column, int row) {
    // Adding 50 before dividing rounds kHz to the nearest 0.1 MHz: column 100 is 4000 kHz, and
    // (4000+50)/100 gives 40.
    value = (gram.frequency(column)+50)/100;
    textColor = Color.black;
  }

  void mark(Graphics g) {
    if (value > 0) {
      int x = gram.xOf(value*100);
      g.drawLine(x, gram.y, x, gram.y+gram.dy);
    }
  }
}
