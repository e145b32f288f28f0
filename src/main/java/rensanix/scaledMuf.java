package rensanix;

import java.awt.Color;

import steam.steamMatrixButton;

/**
 * M(3000)F2, in hundredths: the MUF of the dragged transmission curve over the scaled foF2.
 */
class scaledMuf extends scaledParameter {
  scaledMuf(gramButton gram, String descriptor, int value, steamMatrixButton descrQualify,
            Color textColor) {
    super(gram, gramButton.theMuf, descriptor, value, descrQualify, textColor);
  }

  void scale(int column, int row) {
    int foF2 = gram.theParameters[gramButton.foF2].value;
    if (foF2 > 0) {
      value = Math.round((float)gram.muf()/foF2);
      textColor = Color.black;
    }
  }
}
