package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Cell value in minefield:
 *  units bit 1 - mine
 *  units bit 2 - opened
 *  units bit 4 - flagged
 *  tens        - number of neighbouring mines
 *
 * Cell images:  1..8: neighbouring mines
 *                  9: closed cell
 *                 10: empty cell
 *                 11: mine
 *                 12: flag
 */

public class M extends GameCanvas implements Runnable
{
  
  /** The random. */
  public static Random RNG;
  /** The full screen image. */
  public static Image I;
  /** The canvas instance. */
  public static M T;
  /** The gc. */
  public static Graphics G;
  /** The key pressed value. */
  public static volatile int KC; // filled by KeyPressed by other threads
  /** The key currently held down. */
  public static volatile int KP;
  
  /**
   * Only IC[0] is used, as the counter of the loop in R that fills imagearray.
   */
  public static int [] IC;
  
  /**
   * iwin is the frame drawn under each first-level window title, itop and ibot are the top bar and
   * the taskbar, and iapp is the start menu drawn at y 25 while opapp is 1.
   */
  public static Image iwin, itop, ibot, iapp;
  
  /**
   * game_mine is 1 while the Minesweeper session runs and 0 otherwise. cursor picks the pointer
   * image (1 or 2). cellsize is the pixel width of tile 1.png and is used for both axes.
   */
  public static int game_mine, cursor, cellsize;
  
  public static Command clicked;
  
  /**
   * fieldwidth and fieldheight are the columns and rows in play, each at most 30 to fit minefield.
   * gamestatus is 0 while playing, 1 after a loss and 2 after a win.
   */
  public static int fieldwidth, fieldheight, gamestatus;
  
  /**
   * ibackm is the thumbnail in the Images window, iback the background shown when use_image is 1,
   * ibar the taskbar button strip at y 265, icomp, isett and iimg the desktop icons at y 35, 70
   * and 105, and ifold the icon inside the Computer window.
   */
  public static Image ibackm, iback, ibar,icomp, isett, iimg,ifold;
  
  /**
   * Twelve tile images, indexed by picture number minus one, as listed in the class comment.
   */
  public static Image[] imagearray;
  
  /**
   * Frame for the second-level windows drawn at y 120 (Folder, Mouse settings).
   */
  public static Image iwin2;
  
  /**
   * Copy of KP taken once per pass of the desktop loop, so every hit test in one pass sees the
   * same key.
   */
  public static int keycode;
  
  /**
   * A 30 by 30 grid of encoded cells indexed [col - 1][row - 1]. Only the top-left fieldwidth by
   * fieldheight part is used.
   */
  public static int[][] minefield;
  
  /**
   * x is the pointer's pixel column. The op* values are 0/1 open flags: opwin for Computer, opsett
   * for Settings, opimg for Images, opapp for the start menu, opappga for Games, opwinfold for
   * Folder and opsettm for Mouse settings. open_mouse_sett and open_menu show the two popups,
   * use_image 1 shows iback, and time holds whole seconds since the epoch.
   */
  public static int x, opwin, opsett, opimg,opapp, numofmines,
  opappga,open_mouse_sett, open_menu, opsettm,use_image, opwinfold, time;
  
  public static Command quit, play;
  
  /**
   * y is the pointer's pixel row. xpos and ypos are the 1-based game cursor cell. xdelta and
   * ydelta centre the field in the 240-pixel-high area above the taskbar.
   */
  public static int y, xex, xdelta, xpos, yex, ydelta, ypos;


  /**
   * Instantiates the desktop canvas.
   */
  public M() {
    // Passing false keeps key events flowing to keyPressed and keyReleased instead of suppressing
    // them for getKeyStates polling.
    super(false);
        setFullScreenMode(true);
    }
 
  
  
  /**
   * Paint.
   *
   * @param graphics the graphics
   */
  public void paint(Graphics graphics) {
        graphics.drawImage(I, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

  
  /**
   * Run.
   */
  public void run() {
        try {
            // Any exception from image loading or from the loops is swallowed, so the thread
            // simply ends.
            R();
        } catch (Exception ex) {
            }
  }
  
  
  /**
   * Key pressed.
   *
   * @param keyCode the key code
   */
  protected void keyPressed(int keyCode) {
        // KC latches the last press until a consumer resets it to 0, so a short tap is not lost
        // between polls.
        KC = keyCode;//při stisku se uložu do klavesy
    // KP mirrors the key while it is held; the pointer moves 3 pixels per loop pass for as long as
    // KP is non-zero.
    KP = keyCode;
    }
  
  
  
  /**
   * Key released.
   *
   * @param keyCode the key code
   */
  protected void keyReleased(int keyCode) {
  // Any release clears KP, even if another key is still down.
  KP = 0;
}
  
  
  
  /**
   * Initialize.
   *
   * @throws Exception the exception
   */
  public static void initialize() throws Exception {
  // Sets up a new game: loads the twelve tiles, sizes and centres the field, places the mines and
  // stores the neighbour counts. It needs I, RNG, minefield and imagearray to exist, which R
  // provides. The cursor starts on cell (1,1), the one cell kept free of mines.
  xpos = 1;
  ypos = 1;
  
  for (int number = 1; 12 >= number; number++) {
     // Loads /1.png to /12.png; a missing resource throws and aborts the caller.
     Image image = Image.createImage((new StringBuffer()).append("/").append(number).append(".png").toString());

    
    imagearray[number - 1] = image;
    
  }

  
  // Tiles are treated as square: the width of tile 1 sets both the cell width and the cell height.
  cellsize = imagearray[1 - 1].getWidth();
  fieldwidth = I.getWidth() / cellsize;
  fieldheight = 240 / cellsize;
  
  boolean flag = fieldwidth > 30;
  
  // The caps keep the loops below inside the fixed 30 by 30 minefield array.
  if (flag)
    fieldwidth = 30;
  flag = fieldheight > 30;
  if (flag)
    fieldheight = 30;
  // Leftover pixels are split evenly on both sides; 15 columns of 16 pixels on a 240 width leave
  // xdelta at 0.
  xdelta = (I.getWidth() - fieldwidth * cellsize) / 2;
  ydelta = (240 - fieldheight * cellsize) / 2;
  // About 10 percent of the cells, rounded down: 15 x 15 = 225 cells gives 2250 / 100 = 22 mines.
  numofmines = fieldwidth * fieldheight * 10 / 100;
  gamestatus = 0;
  
  // Clears the used area, because minefield still holds the previous game.
  for (int col = 1; fieldwidth >= col; col++) {
    for (int row = 1; fieldheight >= row; row++)
      minefield[col - 1][row - 1] = 0;
  }
  
  
  for (int mine = 1; numofmines >= mine; mine++) {
    // Masking the sign bit makes the value non-negative, so % yields 0..fieldwidth-1 and +1 gives
    // a 1-based column.
    int random = RNG.nextInt() & Integer.MAX_VALUE;
    int col = (random % fieldwidth) + 1;
    random = RNG.nextInt() & Integer.MAX_VALUE;
    int row = (random % fieldheight) + 1;
    // the first cell stays free of mines
    boolean taken =  col == 1 &  row == 1;
    taken = (minefield[col - 1][row - 1] != 0) | taken;
    // Decrementing the loop counter retries this mine, so exactly numofmines distinct cells get
    // one. This ends only while free cells remain, which the 10 percent density leaves; a 1 by 1
    // field gets 0 mines.
    if (taken) {
      mine--;
    } else {
      // Value 1 means mine bit set, closed, unflagged and count 0.
      minefield[col - 1][row - 1] = 1;
    }
  }
  
  for (int col = 1; fieldwidth >= col; col++) {
    for (int row = 1; fieldheight >= row; row++) {
      // An odd units digit means a mine; tens already added by earlier neighbours do not affect
      // this test.
      flag = (minefield[col - 1][row - 1] % 10 % 2) == 1;
      
      if (flag) {
        
        // Each of the eight neighbours inside the field gets 10 added, raising its tens digit by
        // one. A mine next to other mines keeps units 1 and still collects a count. Example: a
        // lone mine at (3,3) turns its eight neighbours from 0 into 10.
        if (col > 1) {
                flag = true;
          }else {
                flag = false;
          }
        if (flag)
          minefield[(col - 1) - 1][row - 1] = minefield[(col - 1) - 1][row - 1] + 10;
        
        if (col < fieldwidth) {
                flag = true;
          }else {
                flag = false;
          }
        if (flag)
          minefield[(col + 1) - 1][row - 1] = minefield[(col + 1) - 1][row - 1] + 10;
        
        if (row > 1) {
                flag = true;
          }else {
                flag = false;
          }
        if (flag)
          minefield[col - 1][(row - 1) - 1] = minefield[col - 1][(row - 1) - 1] + 10;
        
        if (row < fieldheight) {
                flag = true;
          }
        else {
                flag = false;
          }
        
        if (flag)
          minefield[col - 1][(row + 1) - 1] = minefield[col - 1][(row + 1) - 1] + 10;
        
        // Diagonal neighbours need both bounds checked, so corners and edges skip the cells that
        // fall outside.
        if ((col > 1) & (row > 1)) {
                flag = true;
          }
        else {
                flag = false;
          }
        if (flag)
          minefield[(col - 1) - 1][(row - 1) - 1] = minefield[(col - 1) - 1][(row - 1) - 1] + 10;
        
        if ((col < fieldwidth) & (row > 1)) {
                flag = true;
          }
        else {
                flag = false;
          }
        if (flag)
          minefield[(col + 1) - 1][(row - 1) - 1] = minefield[(col + 1) - 1][(row - 1) - 1] + 10;
        
        if ((col < fieldwidth) & (row < fieldheight)) {
                flag = true;
          }
        else {
                flag = false;
          }
        if (flag)
          minefield[(col + 1) - 1][(row + 1) - 1] = minefield[(col + 1) - 1][(row + 1) - 1] + 10;
        
        if ((col > 1) & (row < fieldheight)) {
                flag = true;
          }
        else {
                flag = false;
          }
        if (flag)
          minefield[(col - 1) - 1][(row + 1) - 1] = minefield[(col - 1) - 1][(row + 1) - 1] + 10;
      }
      
    }

  }

  }

    /**
     * Updates gamestatus (0 playing, 1 lost, 2 won).
     *
     * @return 0 while the game goes on, -1 when it is over
     * @throws Exception the exception
     */
    public static int gameover() throws Exception {
        // Starts by assuming a win (2). Any opened mine makes it 1 and ends the scan, and any
        // closed non-mine cell turns a pending win back to 0.
        boolean flag = false;
      gamestatus = 2;
      
      for (int col = 1; fieldwidth >= col; col++) {
        
        for (int row = 1; fieldheight >= row; row++) {
          
          // The opened bit (units 2, 3, 6 or 7) together with the mine bit means a mine was
          // uncovered.
          flag = ((minefield[col - 1][row - 1] % 10 % 4) / 2) == 1;
          flag = ((minefield[col - 1][row - 1] % 10 % 2) == 1) & flag;
          if (flag) {
            gamestatus = 1;
            // Pushing both counters to their limits ends both loops after this pass; the check
            // below then sees gamestatus 1 and leaves it alone.
            col = fieldwidth;
            row = fieldheight;
          }

          // A cell that is neither a mine nor opened still has to be uncovered, so the game is not
          // yet won; flags play no part in this.
          flag = ((minefield[col - 1][row - 1] % 10 % 2) != 1);
          flag = (((minefield[col - 1][row - 1] % 10 % 4) / 2) != 1) & flag;
          flag = (gamestatus != 1) & flag;
          
          if (flag)
            gamestatus = 0;
        }

      }
        
        // Example: with every safe cell opened and no mine opened, gamestatus stays 2 and -1 is
        // returned.
        flag = (gamestatus != 0) ;
        
      
        if (flag) {
          return (-1);
        }else {
                return (0);
          }
    }

  
  /**
   * Repaints the field from minefield. Each cell's bits pick a tile, the cursor is drawn over cell
   * (xpos, ypos), and once gamestatus is non-zero a centred result box is drawn. It clears only
   * the top 240 pixels, leaving the taskbar below untouched.
   */
  public static void drawfield() throws Exception {
  String s = "";
  G.setColor(0, 0, 0);
  G.fillRect(0, 0, I.getWidth(), 240);
  
  for (int col = 1; fieldwidth >= col; col++) {
    for (int row = 1; fieldheight >= row; row++) {
      
      int picture = 0;
      
      // Opened cells show their count, a mine or the empty tile; closed cells show a flag or the
      // closed tile.
      boolean flag = ((minefield[col - 1][row - 1] % 10 % 4) / 2) == 1;
      
      if (flag) {
        flag = ((minefield[col - 1][row - 1] % 10 % 2) != 1);
        if (flag) {
          // Dividing by 10 drops the units bits and leaves the neighbour count; for example 32
          // (opened, 3 neighbours) shows tile 3.
          picture = minefield[col - 1][row - 1] / 10;
        }else {
          picture = 11;
        }

        flag = (picture == 0);
        if (flag) {
          // Count 0 maps to tile 10, the empty cell, since there is no tile 0.
          picture = 10;
        }

      } else {
        // Units values 4 to 7 carry the flag bit.
        flag = (((minefield[col - 1][row - 1] % 10) / 4) == 1);
        if (flag) {
          picture = 12;
        }else {
          picture = 9;
        }

      }
      // Tile n sits at imagearray[n - 1]; its pixel origin is the centring offset plus (col - 1)
      // cells.
      G.drawImage(imagearray[picture - 1], xdelta + ((col - 1) * cellsize), ydelta + ((row - 1) * cellsize),Graphics.TOP | Graphics.LEFT);
    }
  }
  
  G.setColor(0, 0, 255);
  // The cursor image is reloaded on every call and drawn one pixel below the top of the cell.
  G.drawImage(Image.createImage("/kur.png"), (xpos - 1) * cellsize + xdelta, (ypos - 1) * cellsize + ydelta + 1,Graphics.TOP | Graphics.LEFT);
  
  
  boolean flag = gamestatus == 1;
  if (flag) {
    G.setColor(63, 0, 0);
    s = "You lost the game";
  }
  flag = gamestatus == 2;
  if (flag) {
    G.setColor(0, 63, 0);
    s = "You won!";
  }
  flag = gamestatus != 0;
  if (flag) {
    G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    // The box is the text size plus 3 pixels of padding on each side, centred in the 240-pixel
    // field area.
    int boxwidth = G.getFont().stringWidth(s) + 6;
    int boxheight = G.getFont().getHeight() + 6;
    int boxleft = (I.getWidth() - boxwidth) / 2;
    int boxtop = (240 - boxheight) / 2;
    G.drawRect(boxleft, boxtop, boxwidth, boxheight);
    G.drawRect(boxleft + 1, boxtop + 1, boxwidth - 2, boxheight - 2);
    // Doubling the current colour gives the fill: (63,0,0) becomes (126,0,0) for a loss and
    // (0,63,0) becomes (0,126,0) for a win. The darker value stays as the double border.
    G.setColor(G.getRedComponent() * 2, G.getGreenComponent() * 2, 0);
    G.fillRect(boxleft + 2, boxtop + 2, boxwidth - 3, boxheight - 3);
    G.setColor(255, 255, 255);
    G.drawString(s, boxleft + 3, boxtop + 3,Graphics.TOP | Graphics.LEFT);
  }
  // repaint queues paint and serviceRepaints waits for it, so the frame is on screen before the
  // caller moves on.
  T.repaint();
  T.serviceRepaints();
  }
  
  
  /**
   * Openemptymine.
   *
   * @param xpos the x pos
   * @param ypos the y pos
   * @throws Exception the exception
   */
  public static void openemptymine(int xpos,
          int ypos)
          throws Exception { boolean flag = ((minefield[xpos - 1][ypos - 1] % 10 % 4) / 2) == 0;
  
  // Flood-opens from an unopened cell. Already opened cells return at once, which stops the
  // recursion from revisiting cells. The depth can grow up to the size of the zero region.
  if (flag) {
    minefield[xpos - 1][ypos - 1] = minefield[xpos - 1][ypos - 1] + 2;
    // After adding 2, a value below 10 still means tens 0, i.e. no neighbouring mines. For
    // example, 0 becomes 2 and spreads to its neighbours, while 20 becomes 22 and stops there as a
    // numbered edge.
    flag = minefield[xpos - 1][ypos - 1] < 10;
    if (flag) {
      
      flag = xpos > 1;
      if (flag)
        openemptymine(xpos - 1, ypos);
        
        flag = xpos < fieldwidth;
      if (flag)
        openemptymine(xpos + 1, ypos);
        
        flag = ypos > 1;
      if (flag)
        openemptymine(xpos, ypos - 1);
        
        flag = ypos < fieldheight;
      if (flag)
        openemptymine(xpos, ypos + 1);
        
        flag = (xpos > 1) & (ypos > 1);
      if (flag)
        openemptymine(xpos - 1, ypos - 1);
        
        flag = (xpos < fieldwidth) & (ypos > 1);
      if (flag)
        openemptymine(xpos + 1, ypos - 1);
        
        flag = (xpos < fieldwidth) & (ypos < fieldheight);
      if (flag)
        openemptymine(xpos + 1, ypos + 1);
        
        flag = (xpos > 1) & (ypos < fieldheight);
      if (flag) {
        openemptymine(xpos - 1, ypos + 1);
      }
    }
  }
  }
  
  /**
   * Openmine.
   *
   * @param xpos the x pos
   * @param ypos the y pos
   * @throws Exception the exception
   */
  public static void openmine(int xpos,
          int ypos)
          throws Exception {  boolean flag = ((minefield[xpos - 1][ypos - 1] % 10 % 4) / 2) == 0;
  // Opens the cell under the cursor if it is still closed. A count of 0 goes to the flood fill;
  // any other cell only gets its opened bit (+2), e.g. 11 becomes 13. Either path sets the opened
  // bit on a mine, so gameover then reports a loss.
  if (flag) {
          flag = minefield[xpos - 1][ypos - 1] < 10;
    if (flag) {
      openemptymine(xpos, ypos);
    } else { minefield[xpos - 1][ypos - 1] = minefield[xpos - 1][ypos - 1] + 2;}
    }
  }
  
  
  /**
   * Game loop. Each pass consumes one latched press from KC, moves the cursor by one cell within
   * the field, opens a cell on FIRE and toggles a flag on the star key, then asks gameover whether
   * to stop. It also stops once game_mine drops to 0. It must follow initialize and drawfield so
   * the sizes and cells are set.
   */
  public static void playgame() throws Exception {  
  int action = 0; //generalizace tlacitek
  int heldaction = 0; //jes je stisknute tlacitko
  T.repaint();
  T.serviceRepaints();
  boolean flag;
  do {
    // Reading and then clearing KC takes each press once; presses arriving between two reads
    // overwrite each other.
    int pressed = KC;
    if (pressed != 0) {
      KC = 0;
      action = T.getGameAction(pressed);
    } else
      action = 0;
    flag = action != 0;
    if (flag) {
      flag = action == UP;
      if (flag) {
        ypos--;
      }
      flag = action == DOWN;
      if (flag) {
        ypos++;
      }
      flag = action == LEFT;
      if (flag) {
        xpos--;
      }
      flag = action == RIGHT;
      if (flag) {
        xpos++;
      }
      
      // Clamping keeps xpos and ypos valid 1-based indexes into minefield.
      flag = xpos < 1 ;
      if (flag)
        xpos = 1;
      flag = ypos < 1 ;
      if (flag)
        ypos = 1;
      flag = xpos > fieldwidth ;
      if (flag)
        xpos = fieldwidth;
      // leaving the field downwards switches to the pointer for the taskbar
      flag = ypos > fieldwidth ;
      if (flag) {
        x = xdelta + (xpos - 1) * cellsize;
        y = ydelta + (ypos - 1) * cellsize + 1;
        // In this inner loop the held key KP steers the free pointer 3 pixels at a time. The loop
        // exits once the pointer is above y 240 or game_mine has been cleared.
        do {
          int held = KP;
          if (held != 0)
            heldaction = T.getGameAction(held);
          else
            heldaction = 0;
          flag = (heldaction == UP) & (y > 0);
          if (flag)
            y += -3;
          flag = (heldaction == DOWN) & (y < (60 + 240));
          if (flag)
            y += 3;

          flag = (heldaction == LEFT) & (x > 0);
          if (flag)
            x += -3;
          flag = (heldaction == RIGHT) & (x < 238);
          if (flag)
            x += 3;
          G.setColor(239, 235, 231);
          G.fillRect(0, 240, I.getWidth(), I.getHeight());
          G.drawImage(ibot, 0, 240,Graphics.TOP | Graphics.LEFT);
          G.drawImage(ibar, 0, 265,Graphics.TOP | Graphics.LEFT);
          G.setColor(0, 0, 0);
          G.drawString("Games", 10, 260,Graphics.TOP | Graphics.LEFT);
          G.drawImage(Image.createImage("/kur.png"), x, y,Graphics.TOP | Graphics.LEFT);            
          // FIRE on the taskbar button box closes one open item per pass, in the order Computer,
          // Settings, Images, start menu, Games, Folder, and only then the game itself.
          flag = (x < 0 + 25) & (x > 0) & (y < 240 + 25) & (y > 240) & (heldaction == FIRE);
          if (flag) {
            flag = opwin == 1;
            if (flag)
              opwin = 0;
            else {
              flag = opsett == 1;
              if (flag)
                opsett = 0;
              else {
                flag = opimg == 1;
                if (flag)
                  opimg = 0;
                else {
                  flag = opapp == 1;
                  if (flag)
                    opapp = 0;
                  else {
                    flag = opappga == 1;
                    if (flag)
                      opappga = 0;
                    else {
                      flag = opwinfold == 1;
                      if (flag)
                        opwinfold = 0;
                      else {
                        flag = game_mine == 1;
                        if (flag) {
                          game_mine = 0;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          T.repaint();
          T.serviceRepaints();
          flag = (y < 240) | (game_mine == 0);
        } while (flag == false);
      }
        
      // Repaints the taskbar strip below the field after every handled action.
      G.setColor(239, 235, 231);
      G.fillRect(0, 240, I.getWidth(), I.getHeight());
      G.drawImage(ibot, 0, 240,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ibar, 0, 265,Graphics.TOP | Graphics.LEFT);
      G.setColor(0, 0, 0);
      G.drawString("Games", 10, 260,Graphics.TOP | Graphics.LEFT);
      // Cells are opened only while the session is still active, so a taskbar close above does not
      // also open a cell.
      flag = ((action == FIRE) & (game_mine == 1));
      if (flag)
        openmine(xpos, ypos);
      drawfield();
    }
    // The star key is compared as a raw key code, not as a game action.
    flag = pressed == KEY_STAR;
    if (flag) {
      // If the flag bit is set, 4 is subtracted to clear it; otherwise 4 is added. For example,
      // closed safe cell 20 becomes 24 and back.
      flag = ((minefield[xpos - 1][ypos - 1] % 10) / 4) == 1;
      if (flag) {
        minefield[xpos - 1][ypos - 1] = minefield[xpos - 1][ypos - 1] - 4;
      } else        
        minefield[xpos - 1][ypos - 1] = minefield[xpos - 1][ypos - 1] + 4;
        
      drawfield();
    }
    
    // The loop ends on a win, a loss, or a closed session; the final drawfield then shows the
    // result box.
    flag = gameover() != 0;
    flag = (game_mine == 0) | flag;
    
    
  } while (flag == false);
  drawfield();
  }

/**
 * Draws the title and two help lines centred horizontally, each line one font height below the
 * last, then holds the frame for one second.
 */
public static void showwelcomescreen()  throws Exception { int left = 0;
  int top = 0;
  String s = "";
  G.setColor(255, 255, 255);
  G.fillRect(0, 0, I.getWidth(), 240);
  G.setColor(0, 0, 255);
  G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
  s = "Minesweeper";
  left = (I.getWidth() - G.getFont().stringWidth(s)) / 2;
  // The title is centred vertically in the 240-pixel area, and the smaller lines follow beneath
  // it.
  top = (240 - G.getFont().getHeight()) / 2;
  G.drawString(s, left, top,Graphics.TOP | Graphics.LEFT);
  top += G.getFont().getHeight();
  G.setColor(0, 0, 0);
  G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
  s = "Created for Unix";
  left = (I.getWidth() - G.getFont().stringWidth(s)) / 2;
  G.drawString(s, left, top,Graphics.TOP | Graphics.LEFT);
  top += G.getFont().getHeight();
  G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
  s = "Press * to disarm the mine";
  left = (I.getWidth() - G.getFont().stringWidth(s)) / 2;
  G.drawString(s, left, top,Graphics.TOP | Graphics.LEFT);
  top += G.getFont().getHeight();
  T.repaint();
  T.serviceRepaints();
  Thread.sleep(1000);
}
/**
 * Main loop of the shell. It resets all statics, loads the images, then repeats: move the pointer,
 * draw, test clicks, until FIRE lands on the top-right close box. Drawing happens before the hit
 * tests, so a toggle shows on the next pass.
 */
public static void R() throws Exception {
    
    RNG = new Random();
    IC = new int[25];
    KC = 0;//při stisku se uloží do klavesy
    KP = 0;
  
  int action = 0;
  int clickaction = 0;
  
  iwin = Image.createImage(1, 1);
  itop = Image.createImage(1, 1);
  ibot = Image.createImage(1, 1);
  icomp = Image.createImage(1, 1);
  isett = Image.createImage(1, 1);
  iimg = Image.createImage(1, 1);
  ifold = Image.createImage(1, 1);
  iwin2 = Image.createImage(1, 1);
  iapp = Image.createImage(1, 1);
  ibackm = Image.createImage(1, 1);
  iback = Image.createImage(1, 1);
  ibar = Image.createImage(1, 1);
  x = 0;
  y = 0;
  xex = 0;
  yex = 0;
  opwin = 0;
  opsett = 0;
  opimg = 0;
  opapp = 0;
  opappga = 0;
  opsettm = 0;
  open_mouse_sett = 0;
  open_menu = 0;
  use_image = 0;
  game_mine = 0;
  opwinfold = 0;
  cursor = 0;
  time = 0;
  keycode = 0;
  xpos = 0;
  ypos = 0;
  fieldwidth = 0;
  fieldheight = 0;
  numofmines = 0;
  cellsize = 0;
  xdelta = 0;
  ydelta = 0;
  quit = new Command("", Command.SCREEN, 1);
  play = new Command("", Command.SCREEN, 1);
  clicked = new Command("", Command.SCREEN, 1);
  // Allocated at the 30 by 30 maximum, so initialize can size the field without reallocating.
  minefield = new int[30][30];
  imagearray = new Image[12];
  IC[0] = 0;
  // Fills all twelve slots with 1 by 1 images, with IC[0] running from 0 to 11; initialize later
  // loads the tiles into them.
  do {
    imagearray[IC[0]] = Image.createImage(1, 1);
    IC[0]++;
  } while (IC[0] <= 11);
  gamestatus = 0;
  Lib_cnv2.fullscreen_mode(1);
  
  
  // The pointer starts at (120, 130).
  x = 120;
  y = 130;
  iwin = Image.createImage("/window.png");
  itop = Image.createImage("/top.png");
  ibot = Image.createImage("/bottom.png");
  icomp = Image.createImage("/mycomp.png");
  isett = Image.createImage("/sett.png");
  iimg = Image.createImage("/iimg.png");
  ifold = Image.createImage("/fold.png");
  iwin2 = Image.createImage("/win2.png");
  iapp = Image.createImage("/app.png");
  iback = Image.createImage("/back.png");
  ibackm = Image.createImage("/back_min.png");
  ibar = Image.createImage("/bar.png");
  opwin = 0;
  opsett = 0;
  opimg = 0;
  opapp = 0;
  opappga = 0;
  use_image = 0;
  open_menu = 0;
  opsettm = 0;
  open_mouse_sett = 0;
  cursor = 1; 
  G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
  G.setColor(239, 235, 231);
  G.fillRect(0, 0, I.getWidth(), I.getHeight());
  G.setColor(0, 0, 0);
  G.drawString("Starting up...", 0, 0,Graphics.TOP | Graphics.LEFT);
  T.repaint();
  T.serviceRepaints();
  Thread.sleep(1000);
  
  boolean flag;
  do {
    // KP is sampled once per pass; holding a key moves the pointer 3 pixels each pass, so its
    // speed follows the loop rate.
    keycode = KP;
    {
      flag = keycode != 0;
      if (flag)
        action = T.getGameAction(keycode);
      else
        action = 0;
      }
    flag = action == UP;
    // Each bound is checked before the 3-pixel step, so the pointer can pass a limit slightly;
    // from the start at (120, 130), y reaches -2 going up and 301 going down.
    flag = (flag & (y > 0));
    
    if (flag)
      y += -3;
    {
      flag = keycode != 0;
      if (flag)
        action = T.getGameAction(keycode);
      else
        action = 0;
      }
    flag = action == DOWN;
    flag = (flag & (y < (60 + 240)));
    if (flag)
      y += 3;
    {
      flag = keycode != 0;
      if (flag)
        action = T.getGameAction(keycode);
      else
        action = 0;
      }
    flag = action == LEFT;
    flag = (flag & (x > 0));
    if (flag)
      x += -3;
    {
      flag = keycode != 0;
      if (flag)
        action = T.getGameAction(keycode);
      else
        action = 0;
      }
    flag = action == RIGHT;
    flag = (flag & (x < 238));
    if (flag)
      x += 3; 
    
    // use_image picks either a plain fill or the iback picture below the top bar.
    flag = use_image == 0;
    if (flag) {
      G.setColor(239, 235, 231);
      G.fillRect(0, 0, I.getWidth(), I.getHeight());
    }else {
      flag = use_image == 1;
        if (flag) { 
          G.setColor(239, 235, 231);
          G.fillRect(0, 0, I.getWidth(), I.getHeight());
          G.drawImage(iback, 0, 25,Graphics.TOP | Graphics.LEFT);
        }
    }
   
        
    G.setColor(0, 0, 0);
    G.drawImage(itop, 0, 0,Graphics.TOP | Graphics.LEFT);
    G.drawImage(ibot, 0, 240,Graphics.TOP | Graphics.LEFT);
    
    G.drawImage(icomp, 0, 35,Graphics.TOP | Graphics.LEFT);
    G.drawImage(isett, 0, 70,Graphics.TOP | Graphics.LEFT);
    G.drawImage(iimg, 0, 105,Graphics.TOP | Graphics.LEFT);
    
    // Windows are drawn in a fixed order, so when several are open the later one covers the
    // earlier.
    flag = (opwin == 1);
    if (flag) {
      G.drawImage(iwin, 20, 30,Graphics.TOP | Graphics.LEFT);
      G.drawString("Computer", 45, 30,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ifold, 30, 70,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ibar, 0, 265,Graphics.TOP | Graphics.LEFT);
      G.drawString("Computer", 10, 260,Graphics.TOP | Graphics.LEFT);
      
      flag = (opwinfold == 1);
      if (flag) {
        G.drawImage(iwin2, 20, 120,Graphics.TOP | Graphics.LEFT);
        G.drawString("Folder", 45, 120,Graphics.TOP | Graphics.LEFT);
        G.drawImage(ifold, 30, 70,Graphics.TOP | Graphics.LEFT);
        G.drawString("Empty...", 30, 140,Graphics.TOP | Graphics.LEFT);
      }
    }
    flag = (opsett == 1);
    if (flag) {
      G.drawImage(iwin, 20, 30,Graphics.TOP | Graphics.LEFT);
      G.drawString("Settings", 45, 30,Graphics.TOP | Graphics.LEFT);
      G.drawImage(Image.createImage("/muk.png"), 30, 60,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ibar, 0, 265,Graphics.TOP | Graphics.LEFT);
      G.drawString("Settings", 10, 260,Graphics.TOP | Graphics.LEFT);
      flag = (opsettm == 1);
      if (flag) {
        G.drawImage(iwin2, 20, 120,Graphics.TOP | Graphics.LEFT);
        G.drawString("Mouse settings", 45, 120,Graphics.TOP | Graphics.LEFT);
        
        G.drawImage(Image.createImage("/osxkur.png"), 30, 160,Graphics.TOP | Graphics.LEFT);
        
        // Clicking the alternate pointer icon in Mouse settings opens a popup; clicking the popup
        // swaps cursor between 1 and 2 and closes it.
        flag = ((opsett == 1) & (opsettm == 1) & (x < (30 + 20))) & (x > 30) & (y < (160 + 20)) & (y > 160);
        {
          boolean held = keycode != 0;
          if (held)
            clickaction = T.getGameAction(keycode);
          else
            clickaction = 0;
          }
        flag = flag & (clickaction == FIRE);
        if (flag)
          open_mouse_sett = 1;
        flag = open_mouse_sett == 1;
        if (flag) {
          G.drawRect(50, 170, 90, 18);
          G.setColor(255, 255, 255);
          G.fillRect(50, 170, 90, 18);
          G.setColor(130, 0, 0);
          flag = cursor == 1;
          if (flag) {
            G.drawString("Set this", 50, 170,Graphics.TOP | Graphics.LEFT);
          } else {
            G.drawString("Set default", 50, 170,Graphics.TOP | Graphics.LEFT);
          }
        }
        flag = ((opsett == 1) & (opsettm == 1)) & (open_mouse_sett == 1) & (x < (50 + 90)) & (x > 50) & (y < (170 + 18)) & (y > 170);
        {
          boolean held = keycode != 0;
          if (held)
            clickaction = T.getGameAction(keycode);
          else
            clickaction = 0;
          }
        flag = flag & (clickaction == FIRE);
        if (flag) {
          open_mouse_sett = 0;
          flag = cursor == 1;
          if (flag) {
            cursor = 2;
            } else {
            flag = cursor == 2;
            if (flag) {
              cursor = 1;
            }
          }
        }
      }
    }
    
    
    
    flag = (opimg == 1);
    if (flag) {
      G.drawImage(iwin, 20, 30,Graphics.TOP | Graphics.LEFT);
      G.drawString("Images", 45, 30,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ibackm, 30, 70,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ibar, 0, 265,Graphics.TOP | Graphics.LEFT);
      G.drawString("Images", 10, 260,Graphics.TOP | Graphics.LEFT);
      // A FIRE on the thumbnail opens a one-item menu whose label and action depend on use_image:
      // set the picture as background, or return to the plain fill.
      flag = ((opimg == 1)) & (x < (30 + 50)) & (x > 30) & (y < (70 + 45)) & (y > 70);
      {
        boolean held = keycode != 0;
        if (held)
          clickaction = T.getGameAction(keycode);
        else
          clickaction = 0;
        }
      flag = flag & (clickaction == FIRE);
      if (flag)
        open_menu = 1;
      flag = open_menu == 1;
      flag = flag & (use_image == 0);
      
      if (flag) {
        G.drawRect(78, 88, 90, 18);
        G.setColor(255, 255, 255);
        G.fillRect(78, 88, 90, 18);
        G.setColor(130, 0, 0);
        G.drawString("Set as background", 78, 88,Graphics.TOP | Graphics.LEFT);
        flag = ((opimg == 1)) & (x < (78 + 90)) & (x > 78) & (y < (88 + 18)) & (y > 88);
        {
          boolean held = keycode != 0;
          if (held)
            clickaction = T.getGameAction(keycode);
          else
            clickaction = 0;
          }
        flag = flag & (clickaction == FIRE);
        // Closing open_menu here means the second block below sees 0, so one press cannot set and
        // then reset use_image in the same pass.
        if (flag) {
          open_menu = 0;
          use_image = 1;
        }      
      }      
      flag = open_menu == 1;
      flag = flag & (use_image == 1);
      
      if (flag) {
        G.drawRect(78, 88, 90, 18);
        G.setColor(255, 255, 255);
        G.fillRect(78, 88, 90, 18);
        G.setColor(130, 0, 0);
        G.drawString("Set the default", 78, 88,Graphics.TOP | Graphics.LEFT);
        flag = ((opimg == 1)) & (x < (78 + 90)) & (x > 78) & (y < (88 + 18)) & (y > 88);
        {
          boolean held = keycode != 0;
          if (held)
            clickaction = T.getGameAction(keycode);
          else
            clickaction = 0;
          }
        flag = flag & (clickaction == FIRE);
        if (flag) {
          open_menu = 0;
          use_image = 0;
        }
      }
    }        
    
    // Whole seconds are turned back into a Date. The fields print unpadded, so 9:05:07 shows as
    // 9:5:7.
    time = (int)(System.currentTimeMillis() / 1000);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date((long) time * 1000));
      
    G.drawString((new StringBuffer()).append(calendar.get(Calendar.HOUR_OF_DAY))
    .append(':').append(calendar.get(Calendar.MINUTE))
    .append(':').append(calendar.get(Calendar.SECOND)).toString(),
    180, 260,Graphics.TOP | Graphics.LEFT);
    
    flag = use_image == 1;
    if (flag) {
      G.setColor(255, 255, 255);
    }
    // The pointer coordinates are printed at y 220, in white over the background picture and in
    // black otherwise.
    G.drawString((new StringBuffer()).append("x=").append(x)
            .append(" y=").append(y).toString()
    , 0, 220,Graphics.TOP | Graphics.LEFT);
      
    flag = opapp == 1;
    if (flag) {
      G.drawImage(iapp, 0, 25,Graphics.TOP | Graphics.LEFT);
    }
    if ((opappga == 1)) {
      G.drawImage(iwin, 20, 30,Graphics.TOP | Graphics.LEFT);
      G.drawString("Games", 45, 30,Graphics.TOP | Graphics.LEFT);
      G.drawImage(Image.createImage("/12.png"), 30, 80,Graphics.TOP | Graphics.LEFT);
      G.drawImage(ibar, 0, 265,Graphics.TOP | Graphics.LEFT);
      G.drawString("Games", 10, 260,Graphics.TOP | Graphics.LEFT);
    }
     
    
    // Enters the game: welcome screen, wait for any press, then play rounds until game_mine is
    // cleared from the taskbar inside playgame.
    flag = game_mine == 1;
    if (flag) {
      showwelcomescreen();
      // Busy-waits on KC; reading and zeroing it consumes the press that dismissed the screen.
      do {
        int key = KC;
        if (key != 0)
          KC = 0;
        flag = key != 0;
      } while ((flag)== false);
      do {
        initialize();
        drawfield();
        playgame();
        flag = gamestatus != 0;
        if (flag) {
          T.repaint();
          T.serviceRepaints();
          // After a finished round the result stays on screen until a key is pressed.
          do {
            int key = KC;
            if (key != 0)
              KC = 0;
            flag = key != 0;
          } while (flag == false);
          
        }
        showwelcomescreen();
        T.repaint();
        T.serviceRepaints();
      } while (game_mine != 0);
    }
    
    
    // 194..214 x 33..48 is the close button of the open window
    flag = ((opwin == 0) & (x < (0 + 25))) & (x > 0) & (y < (35 + 25)) & (y > 35);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
      else
        clickaction = 0;
      }
    // The icon opens Computer while it is closed, and the close box shuts it while it is open.
    // Example: pointer at (10, 40) with FIRE and opwin 0 sets opwin to 1.
    flag = (flag & (clickaction == FIRE)) | (((x < (194 + 20)) & (x > 194) & (y < (33 + 15)) & (y > 33) & (clickaction == FIRE)) & (opwin == 1));
    if (flag) {
      flag = opwin == 1;
      if (flag)
        opwin = 0;
        else {
          opwin = 1;
        }
      }
    
    // The same pattern applies to Settings, with its icon box spanning y 70 to 95.
    flag = ((opsett == 0) & (x < (0 + 25))) & (x > 0) & (y < (70 + 25)) & (y > 70);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
      else
        clickaction = 0;
      }
    flag = (flag & (clickaction == FIRE)) | ((x < (194 + 20)) & (x > 194) & (y < (33 + 15)) & (y > 33) & (clickaction == FIRE)) & (opsett == 1);
    if (flag) {
      flag = opsett == 1;
      if (flag)
        opsett = 0;
        else {
          opsett = 1;
        }
      }
    
    // The same pattern applies to Images, with its icon box spanning y 105 to 130.
    flag = ((opimg == 0) & (x < (0 + 25))) & (x > 0) & (y < (105 + 25)) & (y > 105);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
      else
        clickaction = 0;
      }
      flag = (flag & (clickaction == FIRE)) | ((x < (194 + 20)) & (x > 194) & (y < (33 + 15)) & (y > 33) & (clickaction == FIRE)) & (opimg == 1);
    if (flag) {
      flag = opimg == 1;
      if (flag)
        opimg = 0;
        else {
          opimg = 1;
        }
      }
    
    // The Folder icon sits inside the Computer window; its own close box is 90 pixels lower, at y
    // 123 to 138.
    flag = ((opwin == 1) & (opwinfold == 0)) & (x < (33 + 25)) & (x > 33) & (y < (72 + 25)) & (y > 72);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
    else
      clickaction = 0;}
    flag = (flag & (clickaction == FIRE)) | (((x < (194 + 20)) & (x > 194) & (y < (123 + 15)) & (y > 123) & (clickaction == FIRE)) & (opwinfold == 1));
    if (flag) {
      flag = opwinfold == 1;
      if (flag)
        opwinfold = 0;
        else {
          opwinfold = 1;
        }
      }
    
    // The start button box spans 0 to 110 by 0 to 25.
    flag = ((opapp == 0) & (x < (0 + 110))) & (x > 0) & (y < (0 + 25)) & (y > 0);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
    else
      clickaction = 0;
    }
    // FIRE on the button toggles the menu either way.
    flag = flag & (clickaction == FIRE);
    if (flag) {
          flag = true;
    }else {
            // the start menu closes as soon as the pointer leaves it
            flag = !((x < (0 + 110)) & (x > 0) & (y < (0 + 55)) & (y > 0)) & (opapp == 1);
      }
    if (flag) {
      flag = opapp == 1;
      if (flag)
        opapp = 0;
        else {
          opapp = 1;
        }
      }
    // The Games entry in the start menu spans 25 to 135 by 25 to 55.
    flag = (opapp == 1) & (opappga == 0);
      flag = flag & (x < (25 + 110)) & (x > 25) & (y < (25 + 30)) & (y > 25);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
    else
      clickaction = 0;}
    flag = flag & (clickaction == FIRE);
    flag = flag | (((x < (194 + 20)) & (x > 194) & (y < (33 + 15)) & (y > 33) & (clickaction == FIRE)) & (opappga == 1));
    if (flag) {
      flag = opappga == 1;
      if (flag)
        opappga = 0;
        else {
          opappga = 1;
        }
      }
    // The mine icon (30 to 46 by 80 to 96) is live only with the Games window open and the start
    // menu closed. It toggles game_mine, and the next pass enters the game.
    flag = (opapp == 0) & (opappga == 1);
    flag = flag & (x < (30 + 16)) & (x > 30) & (y < (80 + 16)) & (y > 80);
    {
      boolean held = keycode != 0;
      if (held)
        clickaction = T.getGameAction(keycode);
    else
      clickaction = 0;}
    flag = flag & (clickaction == FIRE);
    flag = flag | (((x < (194 + 20)) & (x > 194) & (y < (33 + 15)) & (y > 33) & (clickaction == FIRE)) & (opappga == 1));
    if (flag) {
      flag = game_mine == 1;
      if (flag)
        game_mine = 0;
        else {
          game_mine = 1;
        }
      }
    // The Mouse settings entry inside Settings opens the sub-window; its close box at y 123 to 138
    // closes it again.
    flag = (opsett == 1) & (opsettm == 0);
    flag = flag & (x < (33 + 25)) & (x > 33) & (y < (72 + 25)) & (y > 72);
    {
      boolean held = keycode != 0;
    if (held)
      clickaction = T.getGameAction(keycode);
    else
      clickaction = 0;}
    flag = flag & (clickaction == FIRE);
    flag = flag | (((x < (194 + 20)) & (x > 194) & (y < (123 + 15)) & (y > 123) & (clickaction == FIRE)) & (opsett == 1) & (opsettm == 1));
    if (flag) {
      flag = opsettm == 1;
      if (flag)
        opsettm = 0;
        else {
          opsettm = 1;
        }
      }
    // The taskbar button closes one item per press, in the same order as in playgame.
    flag = (x < (0 + 25)) & (x > 0) & (y < (240 + 25)) & (y > 240);
    {
      boolean held = keycode != 0;
    if (held)
      clickaction = T.getGameAction(keycode);
    else
      clickaction = 0;}
    flag = flag & (clickaction == FIRE);
    if (flag) {
      flag = opwin == 1;
      if (flag)
        opwin = 0;
      else {
        flag = opsett == 1;
        if (flag)
          opsett = 0;
        else {
          flag = opimg == 1;
          if (flag)
            opimg = 0;
          else {
            flag = opapp == 1;
            if (flag)
              opapp = 0;
            else {
              flag = opappga == 1;
              if (flag)
                opappga = 0;
              else {
                flag = opwinfold == 1;
                if (flag)
                  opwinfold = 0;
                else {
                  flag = game_mine == 1;
                  if (flag) {
                    game_mine = 0;
                  }
                }
              }
            }
          }
        }
      }
    }
      // The pointer is drawn last so it stays above windows and menus.
      if (cursor == 1) {
        G.drawImage(Image.createImage("/kur.png"), x, y,Graphics.TOP | Graphics.LEFT);
      } else {
        flag = cursor == 2;
        if (flag) {
          G.drawImage(Image.createImage("/osxkur.png"), x, y,Graphics.TOP | Graphics.LEFT);
        }
      }      
      T.repaint();
      T.serviceRepaints();
      // the close button in the top right corner ends the application
      flag = (x < (217 + 18)) & (x > 217) & (y < (2 + 18)) & (y > 2);
      {
        boolean held = keycode != 0;
        if (held)
          clickaction = T.getGameAction(keycode);
        else
          clickaction = 0;
        }
    // The exit test uses the same key as the other checks in this pass, with the pointer inside
    // 217 to 235 by 2 to 20.
    flag = flag & (clickaction == FIRE);
  } while ((flag)== false);
  G.setColor(239, 235, 231);
  G.fillRect(0, 0, I.getWidth(), I.getHeight());
  G.setColor(0, 0, 0);
  G.drawString("Shuting down...", 0, 0,Graphics.TOP | Graphics.LEFT);
  T.repaint();
  T.serviceRepaints();
  // Holds the shutdown screen for two seconds before destroyApp(true) is called.
  Thread.sleep(2000);
  
  /* bezpečně ukončím aplikaci*/
  FW.fw.destroyApp(true);
  }
}
