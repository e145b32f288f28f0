/*
 * Advances the selected gram's circle position, or every list's with forAllOne active, and makes
 * the gram stored there the current one in theRensanix.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class stepCircleGram extends doingAction {
  viewScaledWithInit theModel;
  
  stepCircleGram(viewScaledWithInit m) {
    theModel = m;
  }

  public void doAction(Graphics g,steamButton b) {
  
    // Without a selection nothing steps, even with forAllOne on.
    if (theModel.lastActive >=0) {
      if (!theModel.forAllOneButton.active) {
        if (theModel.numInCircle[theModel.lastActive] > 0) {
          // Wraps by the list length: with 3 entries a fresh list shows entries 1, 2, 0; one entry
          // always gives 0. Empty lists are skipped, which keeps the modulo off zero.
          theModel.stepInCircle[theModel.lastActive] =
            (theModel.stepInCircle[theModel.lastActive]+1) % theModel.numInCircle[theModel.lastActive];
          theModel.theRensanix[theModel.lastActive] =
            theModel.circleGram[theModel.lastActive][theModel.stepInCircle[theModel.lastActive]];
        }
      } else {
        for (int i = 0; i < theModel.numRensanix; i++) {
          if (theModel.numInCircle[i] > 0) {
          theModel.stepInCircle[i] =
            (theModel.stepInCircle[i]+1) % theModel.numInCircle[i];
          theModel.theRensanix[i] = theModel.circleGram[i][theModel.stepInCircle[i]];
          }
        }
      }
    }
    b.active=false;
  }
}
