/*
 * Button action that passes the pressed button to the model's doSavePolan, leaving all the work to
 * it.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class savePolanAction extends doingAction {
  viewScaledWithInit theModel;
  
  savePolanAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g, steamButton b) {
    theModel.doSavePolan(b);
  }
}
