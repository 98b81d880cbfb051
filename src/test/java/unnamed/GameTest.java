package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Minesweeper, by keys from the Games window, and the field's rules.
 */
public class GameTest
{

  @BeforeClass
  public static void startPhone() throws Exception {
    start();
  }

  /** Counts the cells whose units have the given bit (1 mine, 2 opened, 4 flagged). */
  static int count(int bit) {
    // The units digit holds the bits and the tens digit counts neighbouring mines; e.g. 23 % 10 =
    // 3, a mine that is opened.
    int n = 0;
    for (int i = 0; i < 15; i++)
      for (int j = 0; j < 15; j++)
        n += (M.minefield[i][j] % 10 & bit) != 0 ? 1 : 0;
    return n;
  }

  /** Whether a cell (from 1,1) has the given bit. */
  static boolean is(int x, int y, int bit) {
    return (M.minefield[x - 1][y - 1] % 10 & bit) != 0;
  }

  /** Moves the cell cursor to a cell by the arrow keys, one step at a time. */
  static void go(int x, int y) {
    while (M.xpos != x || M.ypos != y) {
      int fromx = M.xpos, fromy = M.ypos;
      // The cursor moves along x first, then y, one arrow per press, and waits after each press so
      // none is lost.
      press(M.xpos < x ? RIGHT : M.xpos > x ? LEFT : M.ypos < y ? DOWN : UP);
      waitFor("the cursor to move", () -> M.xpos != fromx || M.ypos != fromy);
    }
  }

  /** Opens a cell with FIRE, and waits until it is open. */
  static void open(int x, int y) {
    go(x, y);
    press(FIRE);
    waitFor("cell " + x + "," + y + " to open", () -> is(x, y, 2));
  }

  /** Waits for a new game: a fresh field of 22 mines, (1,1) free. */
  static void newGame() {
    // Cursor back at 1,1 is part of the new-game state.
    waitFor("a new field", () -> count(2) == 0 && count(1) == 22 && M.xpos == 1 && M.ypos == 1);
    assertEquals(0, M.minefield[0][0] % 10);
  }

  @Test
  public void playWinLoseAndLeave() {
    click(0, 0, 110, 25, "the start menu", () -> M.opapp == 1);
    click(25, 25, 110, 55, "the Games window", () -> M.opappga == 1);
    click(30, 80, 46, 96, "the game", () -> M.game_mine == 1);
    newGame();

    // STAR toggles a flag on the cursor cell.
    press(STAR);
    waitFor("a flag on 1,1", () -> is(1, 1, 4));
    press(STAR);
    waitFor("no flag on 1,1", () -> !is(1, 1, 4));
    open(1, 1);

    // The check sits inside the loop because an earlier open may already have flooded this cell.
    for (int y = 1; y <= 15; y++)
      for (int x = 1; x <= 15; x++)
        if (!is(x, y, 1) && !is(x, y, 2))
          open(x, y);
    settled("a win", () -> M.gamestatus == 2);
    // FIRE after a win or a loss starts a new field.
    press(FIRE);
    newGame();

    // a mine in the last column once hung the game; lose on another mine till a field has one there
    int mx = 0;
    while (mx != 15) {
      int my = 0;
      // With x outermost, mx,my end on a mine of the greatest column; the loop stops once it has
      // lost on a column-15 mine.
      for (int x = 1; x <= 15; x++)
        for (int y = 1; y <= 15; y++)
          if (is(x, y, 1)) {
            mx = x;
            my = y;
          }
      open(mx, my);
      settled("a loss", () -> M.gamestatus == 1);
      press(FIRE);
      newGame();
    }

    go(1, 15);
    // DOWN from the last row moves the pointer down onto the taskbar.
    press(DOWN);
    waitFor("the pointer on the taskbar", () -> M.y > 240);
    click(0, 240, 25, 265, "the game to end", () -> M.game_mine == 0);
    waitFor("the desktop", Phone::desktop);
  }

  @Test
  public void fieldCountsNeighboursAndFloodStopsAtNumbers() throws Exception {
    M.initialize();
    for (int x = 0; x < 15; x++)
      for (int y = 0; y < 15; y++) {
        int mines = 0;
        for (int i = Math.max(0, x - 1); i <= Math.min(14, x + 1); i++)
          for (int j = Math.max(0, y - 1); j <= Math.min(14, y + 1); j++)
            mines += (i != x || j != y) ? M.minefield[i][j] % 2 : 0;
        assertEquals("neighbours of " + x + "," + y, mines, M.minefield[x][y] / 10);
      }

    // mines down the third column, numbers beside them
    for (int x = 0; x < 15; x++)
      for (int y = 0; y < 15; y++)
        M.minefield[x][y] = x == 2 ? 1 : x == 1 || x == 3 ? 20 : 0;
    // The flood opens column 0 (0 to 2) and the numbered column 1 (20 to 22), then stops; the
    // mines and column 3 stay shut.
    M.openemptymine(1, 8);
    for (int y = 0; y < 15; y++) {
      assertEquals(2, M.minefield[0][y]);
      assertEquals(22, M.minefield[1][y]);
      assertEquals(1, M.minefield[2][y]);
      assertEquals(20, M.minefield[3][y]);
      assertEquals(0, M.minefield[4][y]);
    }
  }
}
