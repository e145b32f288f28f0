package steam;

import java.awt.Graphics;

/**
 * Takes the presses that chActionDown hands on.
 */
public interface ChMouseDown {
	public void chMouseDown(Graphics g,steamButton b);
}
