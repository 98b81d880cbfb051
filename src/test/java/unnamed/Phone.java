package unnamed;

import java.util.concurrent.locks.LockSupport;
import java.util.function.IntSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in the headless emulator and drives it by keys, as the phone's keyboard does.
 */
public class Phone
{

  /** Key codes of the resizable device. */
  public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42;

  /** A state of the program to wait for. */
  public interface State {
    boolean reached();
  }

  /**
   * Starts FW on the 240x320 screen and waits until the desktop is drawn.
   */
  public static void start() throws Exception {
    // The screen is 240x320, the size StartTest checks.
    Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.FW"});
    waitFor("the desktop", Phone::desktop);
  }

  /**
   * Whether the desktop is on the screen: its top bar (top.png, one flat colour) at the top left.
   */
  public static boolean desktop() {
    int[] rgb = new int[1];
    // M.I is null until fullscreen_mode runs, so an early poll returns false instead of throwing.
    if (M.I == null)
      return false;
    M.I.getRGB(rgb, 0, 1, 5, 5, 1, 1);
    // The alpha byte is masked off before the colour is compared.
    return (rgb[0] & 0xffffff) == 0x283c78;
  }

  /**
   * Waits up to 20 s for a state.
   */
  public static void waitFor(String what, State state) {
    long end = System.currentTimeMillis() + 20000;
    while (!state.reached()) {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("timed out waiting for " + what);
      // Polls every 0.1 ms until the deadline.
      LockSupport.parkNanos(100000);
    }
  }

  /**
   * Waits until a state holds and stays so for 300 ms.
   */
  public static void settled(String what, State state) {
    waitFor(what, stays(state));
  }

  /**
   * A state that is reached when the given one holds for 300 ms on end.
   */
  public static State stays(State state) {
    // Each call spins up to 300 ms and returns false as soon as the state breaks, so waitFor
    // retries with a fresh window.
    return () -> {
      long end = System.currentTimeMillis() + 300;
      while (state.reached())
        if (System.currentTimeMillis() > end)
          return true;
      return false;
    };
  }

  /** The phone's display, which takes the keys. */
  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  /**
   * Holds a key down until a state is reached, then releases it.
   */
  public static void hold(int key, String what, State state) {
    display().keyPressed(key);
    try {
      waitFor(what, state);
    } finally {
      display().keyReleased(key);
    }
  }

  /**
   * Presses and releases a key, and waits until a loop has taken it.
   */
  public static void press(int key) {
    display().keyPressed(key);
    display().keyReleased(key);
    waitFor("the key to be taken", () -> M.KC == 0);
  }

  /**
   * Moves the pointer by the arrow keys strictly inside left..right x top..bottom, as M tests its boxes.
   */
  public static void point(int left, int top, int right, int bottom) {
    // At most 40 steers, x first, then y; the bounds are exclusive, so a pointer sitting on left
    // must still move right.
    for (int i = 0; i < 40 && !(between(M.x, left, right) && between(M.y, top, bottom)); i++) {
      if (!between(M.x, left, right))
        steer(M.x <= left ? RIGHT : LEFT, () -> M.x, left, right);
      else
        steer(M.y <= top ? DOWN : UP, () -> M.y, top, bottom);
    }
    if (!(between(M.x, left, right) && between(M.y, top, bottom)))
      throw new AssertionError("pointer at " + M.x + "," + M.y);
  }

  /**
   * Holds an arrow key until the coordinate gets past the low (or high) bound, then waits until
   * the pointer stands still.
   */
  static void steer(int key, IntSupplier at, int low, int high) {
    // RIGHT and DOWN raise the coordinate; LEFT and UP lower it.
    boolean up = key == RIGHT || key == DOWN;
    // The key is released just past the near bound, so the pointer can overshoot; the outer loop
    // then steers back.
    hold(key, "the pointer to move", () -> up ? at.getAsInt() > low : at.getAsInt() < high);
    int last;
    // The pointer may drift after release, so this polls every 30 ms until two reads agree.
    do {
      last = at.getAsInt();
      LockSupport.parkNanos(30000000);
    } while (last != at.getAsInt());
  }

  /**
   * Whether low &lt; value &lt; high.
   */
  static boolean between(int value, int low, int high) {
    return value > low && value < high;
  }

  /**
   * Moves the pointer into a box and holds FIRE until a state is reached.
   */
  public static void click(int left, int top, int right, int bottom, String what, State state) {
    point(left, top, right, bottom);
    // FIRE is held rather than tapped, because the state may take several loop passes to appear.
    hold(FIRE, what, state);
  }
}
