package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class getRensanix extends doingAction {
  viewScaledWithInit theModel;
  
  getRensanix(viewScaledWithInit m) {
    theModel = m;
  }
  
  /**
   * Hands the pressed button to the model's getRensanix; nothing else happens here.
   */
  public void doAction(Graphics g,steamButton b) {
    theModel.getRensanix(b);
  }
}
