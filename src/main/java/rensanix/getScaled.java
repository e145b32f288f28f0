/*
 * Button action that hands the pressed button to the model's getScaled, which does all the work.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class getScaled extends doingAction {
  viewScaledWithInit theModel;
  
  getScaled(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g,steamButton b) {
    theModel.getScaled(b);
  }
}
