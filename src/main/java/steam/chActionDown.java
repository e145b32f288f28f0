package steam;

import java.awt.Graphics;

/**
 * Hands a press of its button on to the model's chMouseDown.
 */
public class chActionDown extends doingAction {
	ChMouseDown theModel;

	public chActionDown(ChMouseDown m){
		theModel=m;
	}
	public void doAction(Graphics g,steamButton b){
		theModel.chMouseDown(g,b);
	}
}
