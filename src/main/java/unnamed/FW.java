package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the desktop canvas and starts the thread that runs it.
 */
public class FW extends MIDlet
{

  /** The running MIDlet. */
  public static FW fw;

  /**
   * Start app; the phone calls it again after a pause.
   */
  public void startApp() {
    // startApp runs again after a pause; this check keeps it from making a second canvas and a
    // second running thread.
    if (fw == null) {
      fw = this;
      M.T = new M();
      // This must follow the line above, since it reads M.T's size.
      Lib_cnv2.fullscreen_mode(1);
      Display.getDisplay(this).setCurrent(M.T);
      new Thread(M.T).start();
    }
  }

  /**
   * Pause app.
   */
  public void pauseApp() {
  }

  /**
   * Destroy app: tells the phone that the MIDlet has ended.
   *
   * @param unconditional whether the MIDlet must end
   */
  public void destroyApp(boolean unconditional) {
    notifyDestroyed();
  }
}
