package rensanix;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Does a browser's part for the applet: a Frame holding it at 800x600, made visible before init(),
 * parameters from name=value arguments, then init() and start(). Closing the window ends the
 * program.
 */
public class appletHost implements AppletStub {
  String[] arguments;

  appletHost(String[] arguments) {
    this.arguments = arguments;
  }

  public static void main(String[] arguments) throws Exception {
    start(arguments);
  }

  /** All on the event thread, so that no repaint comes before init(). */
  public static viewScaledWithInit start(String[] arguments) throws Exception {
    viewScaledWithInit applet = new viewScaledWithInit();
    EventQueue.invokeAndWait(() -> {
      applet.setStub(new appletHost(arguments));
      applet.setPreferredSize(new Dimension(applet.bW, applet.bH));
      Frame frame = new Frame("viewScaledWithInit");
      frame.add(applet);
      frame.pack();
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });
      frame.setVisible(true);
      applet.init();
      applet.start();
    });
    return applet;
  }

  public String getParameter(String name) {
    for (String argument : arguments)
      if (argument.startsWith(name + "="))
        return argument.substring(name.length() + 1);
    return null;
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return null;
  }

  public URL getCodeBase() {
    return null;
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
