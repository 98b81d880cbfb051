package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.Test;

/**
 * The start: the phone runs FW, which brings up the desktop.
 */
public class StartTest
{

  @Test
  public void desktopComesUpAndArrowMovesPointer() throws Exception {
    start();
    assertEquals(240, M.I.getWidth());
    assertEquals(320, M.I.getHeight());
    // The pointer starts at 120,130 with pointer image 1.
    assertEquals(120, M.x);
    assertEquals(130, M.y);
    assertEquals(1, M.cursor);
    hold(RIGHT, "the pointer to move right", () -> M.x > 130);
    // RIGHT moves only x.
    assertEquals(130, M.y);
  }
}
