package unnamed;

import static unnamed.Phone.*;

import java.util.Map;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The close button shuts the program down.
 */
public class ShutdownTest
{

  @Test
  public void closeButtonEndsMidlet() throws Exception {
    start();
    // The thread is found before the click, while M.R is still on its stack.
    Thread runner = findRunner();
    // each pass clears the screen before it draws the top bar: only a lasting change is the shut-down
    click(217, 2, 235, 20, "Shuting down...", stays(() -> !desktop()));
    waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != FW.fw);
    runner.join(20000);
    if (runner.isAlive())
      throw new AssertionError("M's thread still runs");
  }

  /** The thread that runs M.R(). */
  static Thread findRunner() {
    // Any frame counts, not just the top one, so a thread deep in a call from R is still found.
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
      for (StackTraceElement f : e.getValue())
        if (f.getClassName().equals("unnamed.M") && f.getMethodName().equals("R"))
          return e.getKey();
    throw new AssertionError("no thread runs M");
  }
}
