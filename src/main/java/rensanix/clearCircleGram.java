/*
 * Empties the selected gram's circle list, or every list with forAllOne active, by zeroing its
 * count and step position.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class clearCircleGram extends doingAction {
  viewScaledWithInit theModel;
  
  clearCircleGram(viewScaledWithInit m) {
    theModel = m;
  }

  public void doAction(Graphics g,steamButton b) {
  
    // Nothing is cleared without a selection, even with forAllOne on; old circleGram entries
    // remain but are overwritten by later appends.
    if (theModel.lastActive >=0) {
      if (!theModel.forAllOneButton.active) {
        theModel.numInCircle[theModel.lastActive] = 0;
        theModel.stepInCircle[theModel.lastActive] = 0;
      } else {
        for (int i = 0; i < theModel.numRensanix; i++) {
          theModel.numInCircle[i] = 0;
          theModel.stepInCircle[i] = 0;
        }
      }
    }
    b.active=false;
  }
}
