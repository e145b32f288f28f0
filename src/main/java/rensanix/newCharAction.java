/*
 * Button action that passes the pressed button to the model's newChar, leaving all the work to it.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class newCharAction extends doingAction {
  viewScaledWithInit theModel;
  
  newCharAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g, steamButton b) {
    theModel.newChar(b);
  }
}
