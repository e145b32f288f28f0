package steam;

import java.awt.Graphics;

/**
 * What a button runs when it is pressed, moved over, dragged or released.
 */
public abstract class doingAction {
	public abstract void doAction(Graphics g,steamButton b);
}
