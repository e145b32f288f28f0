package rensanix;

import java.awt.Color;

import steam.steamMatrixButton;

/**
 * The type of Es: five letters and digits in the descriptor, no value.
 */
class scaledTypeEs extends scaledParameter {
  scaledTypeEs(gramButton gram, String type, steamMatrixButton descrQualify, Color textColor) {
    super(gram, gramButton.TypeEs, type, 0, descrQualify, textColor);
  }

  boolean holdsValue() {
    return descriptor.trim().length() > 0;
  }
}
