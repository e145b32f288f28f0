/*
 * Button action that passes the pressed button to the model's getIonogram, leaving all the work to
 * it.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class getIonogram extends doingAction {
  viewScaledWithInit theModel;
  
  getIonogram(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g,steamButton b) {
    theModel.getIonogram(b);
  }
}
