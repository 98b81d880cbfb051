/*
 * Drives the desktop through Phone's key-driven clicks, then checks M's static window and popup
 * flags after each step. A click points into a box and holds FIRE until the expected flag appears,
 * so a flag that never changes fails with a 20 s timeout. All tests share one running MIDlet, so
 * each test returns the flags to the bare desktop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's jobs, by keys; each closes what it opens.
 */
public class DesktopTest
{

  @BeforeClass
  public static void startPhone() throws Exception {
    // One emulator start serves the whole class.
    start();
  }

  @Test
  public void computerWindowOpensFolderAndCloses() {
    click(0, 35, 25, 60, "the Computer window", () -> M.opwin == 1);
    click(33, 72, 58, 97, "the Folder window", () -> M.opwinfold == 1);
    click(194, 123, 214, 138, "the Folder window to close", () -> M.opwinfold == 0);
    // Closing the Folder must leave the Computer window open.
    assertEquals(1, M.opwin);
    click(194, 33, 214, 48, "the Computer window to close", () -> M.opwin == 0);
  }

  @Test
  public void mouseSettingsSwapPointerImage() {
    click(0, 70, 25, 95, "the Settings window", () -> M.opsett == 1);
    click(33, 72, 58, 97, "the Mouse settings", () -> M.opsettm == 1);
    // Pointer images are chosen as 2 and then 1, so the test ends on cursor 1, the value StartTest
    // expects at start.
    for (int cursor = 2; cursor > 0; cursor--) {
      click(30, 160, 50, 180, "the popup", () -> M.open_mouse_sett == 1);
      final int next = cursor;
      click(50, 170, 140, 188, "the pointer image " + next, () -> M.cursor == next);
      assertEquals(0, M.open_mouse_sett);
    }
    click(194, 123, 214, 138, "the Mouse settings to close", () -> M.opsettm == 0);
    click(194, 33, 214, 48, "the Settings window to close", () -> M.opsett == 0);
  }

  @Test
  public void imageSetsBackgroundAndDefault() {
    click(0, 105, 25, 130, "the Images window", () -> M.opimg == 1);
    // Images are chosen as 1 and then 0, leaving use_image at 0.
    for (int image = 1; image >= 0; image--) {
      click(30, 70, 80, 115, "the popup", () -> M.open_menu == 1);
      final int next = image;
      click(80, 88, 168, 106, "use_image " + next, () -> M.use_image == next);
      assertEquals(0, M.open_menu);
    }
    click(194, 33, 214, 48, "the Images window to close", () -> M.opimg == 0);
  }

  @Test
  public void startMenuOpensGamesAndClosesWhenLeft() {
    click(0, 0, 110, 25, "the start menu", () -> M.opapp == 1);
    click(25, 25, 110, 55, "the Games window", () -> M.opappga == 1);
    assertEquals(1, M.opapp);
    // The pointer moves strictly inside 110..240 by 55..240, outside the menu, with no key press,
    // so the menu must close on its own.
    point(110, 55, 240, 240);
    waitFor("the start menu to close", () -> M.opapp == 0);
    click(194, 33, 214, 48, "the Games window to close", () -> M.opappga == 0);
  }

  @Test
  public void taskbarButtonClosesOpenWindows() {
    click(0, 35, 25, 60, "the Computer window", () -> M.opwin == 1);
    click(0, 70, 25, 95, "the Settings window", () -> M.opsett == 1);
    // A single click on the taskbar box must close both windows at once.
    click(0, 240, 25, 265, "the windows to close", () -> M.opwin == 0 && M.opsett == 0);
  }
}
