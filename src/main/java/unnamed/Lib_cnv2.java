package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Canvas helpers.
 */
public class Lib_cnv2
{

  /**
   * Sets the canvas' full-screen mode and makes the off-screen image
   * and its graphics cover the whole canvas.
   *
   * @param mode 1 for full screen, 0 for the normal screen
   */
  public static void fullscreen_mode(int mode) {
    M.T.setFullScreenMode(mode == 1);
    // The image is made after the mode switch, because full-screen mode changes the canvas' width
    // and height.
    M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
    M.G = M.I.getGraphics();
  }
}
