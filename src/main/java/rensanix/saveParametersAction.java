/*
 * Button action that passes the pressed button to the model's doSaveParameters, leaving all the
 * work to it.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class saveParametersAction extends doingAction {
  viewScaledWithInit theModel;
  
  saveParametersAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g, steamButton b) {
    theModel.doSaveParameters(b);
  }
}
