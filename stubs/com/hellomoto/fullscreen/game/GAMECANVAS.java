package com.hellomoto.fullscreen.game;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Stand-in for the Hellomoto full-screen canvas library, which is not to be had:
 * a GameCanvas that hands the phone's key presses and releases on to its subclass.
 */
public abstract class GAMECANVAS extends GameCanvas
{

  /**
   * Instantiates a new full-screen canvas.
   *
   * @param suppressKeyEvents whether the game keys skip the key events
   */
  protected GAMECANVAS(boolean suppressKeyEvents) {
    super(suppressKeyEvents);
  }

  /**
   * Key pressed, handed on to KEYPRESSED.
   *
   * @param keyCode the key code
   */
  protected void keyPressed(int keyCode) {
    KEYPRESSED(keyCode);
  }

  /**
   * Key released, handed on to KEYRELEASED.
   *
   * @param keyCode the key code
   */
  protected void keyReleased(int keyCode) {
    KEYRELEASED(keyCode);
  }

  /**
   * Called when a key is pressed.
   *
   * @param keyCode the key code
   */
  public abstract void KEYPRESSED(int keyCode);

  /**
   * Called when a key is released.
   *
   * @param keyCode the key code
   */
  public abstract void KEYRELEASED(int keyCode);
}
