package steam;

import java.applet.Applet;
import java.awt.Image;

/**
 * An applet that draws into an offscreen image of its drawing size bW x bH.
 */
public class chOneApple extends Applet {
	public int bW=800,bH=600;

	/**
	 * The image passed in, or a new bW x bH offscreen image when that is null.
	 */
	public Image getChImage(Image img){
		if(img==null)
			img=createImage(bW,bH);
		return img;
	}
}
