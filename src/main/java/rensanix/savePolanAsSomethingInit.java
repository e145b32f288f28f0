/*
 * Paints the button, runs the model's savePolanAsSomethingInit with it, then clears its active
 * flag.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class savePolanAsSomethingInit extends doingAction {
  viewScaledWithInit theModel;
  
  savePolanAsSomethingInit(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g, steamButton b) {
    b.paint(g);
    theModel.savePolanAsSomethingInit(b);
    // Cleared only after the model call returns, so the flag stays set while it runs.
    b.active = false;
  }
  
}
