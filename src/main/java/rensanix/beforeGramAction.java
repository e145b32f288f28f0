/*
 * Moves the model's selected gram back by one, wrapping from the first to the last.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class beforeGramAction extends doingAction {
  viewScaledWithInit theModel;
  
  beforeGramAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g,steamButton b) {
    b.active = false;
    if (theModel.lastActive >= 0)
      theModel.lastActive--;
    // Catches both a step below 0 and a start with nothing selected; with numRensanix 0 it stays
    // -1.
    if (theModel.lastActive < 0) {
      theModel.lastActive = theModel.numRensanix-1;
    }
  }
}
