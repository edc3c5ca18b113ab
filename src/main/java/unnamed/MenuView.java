/*
 * Builds, scrolls and paints the game's menu screens. A caller sizes the slot arrays with
 * allocateSlots, fills one menu with setMenuData, positions its rows with layoutMenuRow, and then
 * paints through paintMenu or paintMode, while selectNext and selectPrevious move the selection.
 * Entries are packed into itemSlots and per-menu state lives in menuItems; visibleIndex maps each
 * on-screen row to an entry, so scrolling only rewrites that map. Pictures are loaded lazily into
 * static fields shared by every instance, and positions, selection and touch data are written into
 * static fields of MainCanvas and CricketGame for other code to read. Besides lists, the painters
 * draw picture carousels with page dots, tournament matchups, group lists and a standings table.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The counts rowCount, itemCount and menuCount bound every loop over rowSlots and visibleIndex,
 * itemSlots and menuItems, so they are expected to match the array lengths built in allocateSlots.
 */
public class MenuView
{
    CricketGame gameCanvas;
    /**
     * Static, so shared by every instance. The constructor sets it to 4, and the message panel
     * uses it both to lift the border box and as the text's left inset (panelX + 5).
     */
    public static int panelX;
    /**
     * Number of entry slots allocated by allocateSlots; it also bounds the last argument of
     * layoutMenuRow.
     */
    public int itemCount;
    public int menuCount;
    /**
     * Only mode 0 is laid out and navigated. setLayoutMode accepts 0 or 1; in mode 1,
     * layoutMenuRow positions nothing and both select methods return at once.
     */
    public int layoutMode;
    /**
     * Rows positioned by the last layoutMenuRow, at most rowCount. clearRows and reset set it back
     * to 0, which makes the list painters draw no rows.
     */
    public int visibleCount;
    /**
     * Maps each on-screen row to an index into itemSlots. A value of -1 marks a row past the end
     * of the list, and painting stops at the first such row.
     */
    public int[] visibleIndex;
    public int rowCount;
    /**
     * Per-row screen position: layoutMenuRow writes the row's x centre into the Cursor's row field
     * and its y into the column field.
     */
    public Cursor[] rowSlots;
    /**
     * Entries of the menu being shown, packed with no gaps by setMenuData; a textId of -2 marks
     * slots filled without text.
     */
    public PlayState[] itemSlots;
    /**
     * Per-menu state, indexed by the menu id the paint and select methods receive. It holds the
     * selected entry, scrollStart, entry count, title, header, soft keys and the fallback and
     * extra values.
     */
    public MenuItem[] menuItems;
    public int opponentIds[];
    /**
     * Static selected indices for the two team carousels drawn on paintMode screens 10 and 11.
     */
    public static int scoreLeft = 0;
    public static int scoreRight = 0;
    final String soundOffLabel;
    final String helpLabel;
    final String highScoresLabel;
    int slotIndexA;
    int slotIndexB;
    int slotIndexC;
    int slotIndexD;
    /**
     * Created by allocateSlots and sized by layoutPanel; paintMenu and paintMode force its top to
     * 60 on every call.
     */
    public PanelLayout panelLayout;
    MainCanvas screenManager;
    public static Image titleImage;
    public static Image footerImage;
    public static Image teamImages[];
    public static Image altTeamImages[];
    public static Image optionImages[];
    public static Image background;
    public Image highlightImage;
    public Image dotOnImage;// On
    public Image dotOffImage;// Off
    /**
     * Indices into the carousel image arrays for the pictures drawn left and right of the centred
     * one; both start at 0.
     */
    public static int leftArrowIndex = 0;
    public static int rightArrowIndex = 0;
    /**
     * Static, so one value serves all instances. The constructor resets it to 6, and allocateSlots
     * copies it into rowCount, which sizes the row arrays and MainCanvas.itemY.
     */
    public static int visibleRows = 6;
    public static int panelY;
    public static int panelHeight;
    /**
     * Positioned once in the constructor; on screen 1, its top becomes every row's
     * MainCanvas.itemY.
     */
    public PanelLayout headerLayout;
    /**
     * Shift applied to the row spacing to get the gap between panel rows in layoutPanel: 1 (half
     * the spacing) on screens taller than 220 px, 2 (a quarter) otherwise.
     */
    public int layoutShift;
    public byte reservedByte;
    public byte reservedByteB;
    /**
     * Set by updateWindow when a menu has more entries than visibleRows; layoutMenuRow then places
     * the two scroll arrow buttons.
     */
    boolean hasPrevPage;
    boolean hasNextPage;
    /**
     * When true, moving past either end of a list wraps round to the other end.
     */
    public boolean wrapEnabled;
    /**
     * Label of the selected entry, kept from the last paintSelection.
     */
    String currentText;

    /**
     * Starts with no slots allocated, so the reset call only zeroes visibleCount; allocateSlots
     * must run before any menu is filled or painted. The header y halves the space left beside the
     * font height, since subtraction binds tighter than the shift. On a 320 px screen with a
     * height of 20, (320 - 20) >> 1 = 150.
     */
    public MenuView(CricketGame game)
    {
        slotIndexA = -1;
        slotIndexB = -1;
        slotIndexC = -1;
        slotIndexD = -1;
        soundOffLabel = "SOUND OFF";
        helpLabel = "HELP";
        highScoresLabel = "HIGH SCORES";
        screenManager = MainCanvas.instance;
        this.gameCanvas = game;
        itemSlots = null;
        menuItems = null;
        visibleIndex = null;
        rowSlots = null;
        layoutMode = 0;
        // Resets the static value for every instance, overriding any change made through another
        // instance.
        visibleRows = 6;
        rowCount = visibleRows;
        wrapEnabled = true;
        if(CricketGame.screenHeight > 220)
            layoutShift = 1;
        else
            layoutShift = 2;
        reset();
        panelX = 4;
        headerLayout = new PanelLayout();
        // The font is set first so that getHeight on the next line measures tileBankB.
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
        headerLayout.setPosition(GameTuning.tuningDV, CricketGame.screenHeight - MainCanvas.spriteSheet.getHeight() >> 1, 0, 0);
    }

    /**
     * Drops every reference to the row, entry and menu objects. The loops are bounded by rowCount,
     * itemCount and menuCount, so these must still describe the current arrays. panelLayout and
     * the images are left alone.
     */
    public void destroy()
    {
        if(visibleIndex != null)
            visibleIndex = null;
        if(rowSlots != null)
        {
            for(int i = rowCount - 1; i >= 0; i--)
                rowSlots[i] = null;

            rowSlots = null;
        }
        if(itemSlots != null)
        {
            for(int j = itemCount - 1; j >= 0; j--)
                if(itemSlots[j] != null)
                    itemSlots[j] = null;

            itemSlots = null;
        }
        if(menuItems != null)
        {
            for(int k = menuCount - 1; k >= 0; k--)
                if(menuItems[k] != null)
                    menuItems[k] = null;

            menuItems = null;
        }
    }

    /**
     * Returns every entry and menu to its initial state through their own reset methods and
     * empties the visible rows. Arrays not yet allocated are skipped, which is all that happens
     * when the constructor calls it.
     */
    public void reset()
    {
        // visibleIndex and rowSlots are created together in allocateSlots, so a non-null
        // visibleIndex means the cursors exist too.
        if(visibleIndex != null)
            clearRows();
        visibleCount = 0;
        if(itemSlots != null)
        {
            for(int i = itemCount - 1; i >= 0; i--)
                itemSlots[i].reset();

        }
        if(menuItems != null)
        {
            for(int j = menuCount - 1; j >= 0; j--)
                menuItems[j].reset();

        }
    }

    /**
     * Points every row at entry 0 and parks each cursor at (-1, -1). With visibleCount at 0, the
     * list painters draw nothing until layoutMenuRow runs again.
     */
    void clearRows()
    {
        for(int i = rowCount - 1; i >= 0; i--)
        {
            visibleIndex[i] = 0;
            rowSlots[i].set(-1, -1);
        }

        visibleCount = 0;
    }

    /**
     * Recomputes the scroll window of menu i and fills visibleIndex from it. A scrollStart of 0 is
     * treated as unset and replaced by a start that puts the selection on the last visible row.
     * Selected 8 with 6 visible rows gives 8 - 5 = 3, so the rows show entries 3..8; selected 2
     * gives -3, which is clamped to 0.
     */
    void updateWindow(int i)
    {
        hasPrevPage = false;
        hasNextPage = false;
        if(menuItems[i].scrollStart == 0)
            menuItems[i].scrollStart = menuItems[i].selected - (visibleRows - 1);
        if(menuItems[i].scrollStart < 0)
            menuItems[i].scrollStart = 0;
        // Both paging flags rise together whenever the list is longer than the window; neither
        // depends on where the window sits.
        if(menuItems[i].itemCount > visibleRows)
        {
            hasPrevPage = true;
            hasNextPage = true;
        }
        for(int j = 0; j < rowCount && j < itemCount; j++)
            visibleIndex[j] = j + menuItems[i].scrollStart;

    }

    /**
     * Sizes panelLayout for rowCount1 rows (capped at rowCount) at full screen width, centred
     * vertically. The spacing is tileHeightB rounded up to even, and the gap is that spacing
     * shifted by layoutShift. The height is one spacing of padding plus the rows plus the gaps.
     * With tileHeightB 15, layoutShift 2 and 4 rows, the spacing is 16 and the gap 4, so the
     * height is 16 + 64 + 12 = 92; on a 320 px screen, top = (320 - 92) >> 1 = 114.
     */
    public void layoutPanel(int rowCount1)
    {
        panelLayout.reset();
        if(rowCount1 > rowCount)
            rowCount1 = rowCount;
        int spacing = CricketGame.tileHeightB;
        if(spacing % 2 != 0)
            spacing++;
        int pad = spacing >> layoutShift;
        // The margin is tileHeightB rounded down to even, and twice the margin is kept free of the
        // screen height. With tileHeightB 15, the tallest panel on a 320 px screen is 320 - 28 =
        // 292 px.
        int margin = CricketGame.tileHeightB;
        if(margin % 2 != 0)
            margin--;
        int extra = margin * 2;
        if(extra % 2 != 0)
            extra--;
        panelLayout.left = 0;
        panelLayout.width = CricketGame.screenWidth;
        panelLayout.height = spacing + rowCount1 * spacing + (rowCount1 - 1) * pad;
        if(panelLayout.height > CricketGame.screenHeight - extra)
            panelLayout.height = CricketGame.screenHeight - extra;
        // An even height keeps the halving below exact, so the panel is centred to the pixel.
        if(panelLayout.height % 2 != 0)
            panelLayout.height--;
        panelLayout.top = CricketGame.screenHeight - panelLayout.height >> 1;
    }

    /**
     * Positions the visible rows of menu i for j entries described by labelIds, not counting
     * entries equal to -1. It fills the PlayState slots, rowSlots and MainCanvas.itemY with each
     * row's coordinates. When the menu pages, it also places the two scroll arrow buttons. Only
     * layoutMode 0 is handled; other modes position nothing.
     */
    public void layoutMenuRow(int i, int labelIds[], int j)
    {
        // Runs before the checks below, so the window and paging flags of menu i are refreshed
        // even when j fails them.
        updateWindow(i);
        // j must lie in 1..itemCount; a labelIds array, when given, must hold at least j values.
        if(i < 0 || i >= menuCount || j <= 0 || j > itemCount)
            return;
        int menuSpacing = CricketGame.tileHeightB;
        if(menuSpacing % 2 != 0)
            menuSpacing++;
        int emptyCount = 0;
        if(labelIds != null)
        {
            for(int l = 0; l < j; l++)
                if(labelIds[l] == -1)
                    emptyCount++;

        }
        // For example, j = 5 with two -1 labels gives 3 rows; the count never exceeds rowCount.
        int validCount = j - emptyCount;
        if(validCount > rowCount)
            validCount = rowCount;
        switch(layoutMode)
        {
        case 0:
            visibleCount = validCount;
            int centerX = CricketGame.screenWidth >> 1;
            // Rows are centred vertically on the screen
            int rowY = CricketGame.screenHeight - (validCount * CricketGame.tileHeightB + ((menuSpacing >> 1) + (menuSpacing >> 2)) * validCount) >> 1;
            // The block height is validCount rows of tileHeightB plus three quarters of the
            // spacing per row. With tileHeightB 15, the spacing is 16 and the extra is 8 + 4 = 12,
            // so 4 rows take 4*15 + 4*12 = 108, and rowY = (320 - 108) >> 1 = 106 on a 320 px
            // screen. A block taller than the screen starts one tile height from the top instead.
            if(rowY <= 0)
                rowY = CricketGame.tileHeightB;
            for(int row = 0; row < validCount; row++)
            {
                // The row's x centre and y are kept in the PlayState fields runsScored and
                // byeRuns, then copied to the row cursor below.
                itemSlots[row].runsScored = centerX;
                itemSlots[row].byeRuns = rowY;
                // On screen 1, each row's MainCanvas.itemY is the header's top, listX is 0 and
                // itemHeight is one tile height. On other screens, itemY follows the row and listX
                // is a quarter of the screen width.
                if(CricketGame.activeScreen == 1)
                {
                    MainCanvas.listX = 0;
                    MainCanvas.itemY[row] = headerLayout.top;
                    MainCanvas.itemHeight = CricketGame.tileHeightB;
                } else
                {
                    MainCanvas.listX = CricketGame.screenWidth >> 2;
                    MainCanvas.itemY[row] = itemSlots[row].byeRuns;
                }
                rowSlots[row].row = itemSlots[row].runsScored;
                rowSlots[row].column = itemSlots[row].byeRuns;
                // Each row steps down by the spacing plus three quarters of it: 16 + 12 = 28 px in
                // the example above.
                rowY += menuSpacing + ((menuSpacing >> 1) + (menuSpacing >> 2));
            }

            // Button slot 17 goes four background heights above the first row, and slot 18 below
            // the last element of rowSlots. Both are shifted left by half the background width
            // from the row's x centre.
            if(hasNextPage || hasPrevPage)
            {
                MainCanvas.buttonX[MainCanvas.buttonSlot17] = rowSlots[0].row - (CricketGame.background.getWidth() >> 1);
                MainCanvas.buttonY[MainCanvas.buttonSlot17] = rowSlots[0].column - (CricketGame.background.getHeight() << 2);
                MainCanvas.buttonX[MainCanvas.buttonSlot18] = rowSlots[0].row - (CricketGame.background.getWidth() >> 1);
                // Bottom edge of that last slot: its y plus one and a half tile heights plus half
                // the background height. The button goes one background height further down.
                int lastRowBottom = rowSlots[rowSlots.length - 1].column + CricketGame.tileHeightB + (CricketGame.background.getHeight() >> 1) + (CricketGame.tileHeightB >> 1);
                MainCanvas.buttonY[MainCanvas.buttonSlot18] = lastRowBottom + CricketGame.background.getHeight();
            }

            break;
        }
    }

    /**
     * Loads the content of menu menuIndex. It clears all rows and entry slots, stores the title,
     * header and soft keys, and packs the entries whose text id is not -1 into consecutive
     * itemSlots, taking each target from the same original position in targets. For example,
     * textIds {5, -1, 7} with targets {20, 21, 22} and itemCount1 3 fill slot 0 with 5/20 and slot
     * 1 with 7/22, and the menu's itemCount becomes 2. textIds must hold at least itemCount1
     * values; targets may be shorter or null.
     */
    public void setMenuData(int menuIndex, int textIds[], int targets[], int titleId, int headerId, int itemCount1, int fallbackValue, int extraIdx, int softkeyL, int softkeyR)
    {
        if(menuIndex < 0 || menuIndex >= menuCount)
            return;
        clearRows();
        for(int i = 0; i < itemCount; i++)
            itemSlots[i].reset();

        menuItems[menuIndex].titleId = titleId;
        menuItems[menuIndex].headerId = headerId;
        menuItems[menuIndex].leftKey = softkeyL;
        menuItems[menuIndex].rightKey = softkeyR;
        // The kept selection is checked against the raw count itemCount1, before the -1 entries
        // are removed; any value outside that range falls back to the first entry.
        if(menuItems[menuIndex].selected < 0 || menuItems[menuIndex].selected >= itemCount1)
            menuItems[menuIndex].selected = 0;
        int j = 0;
        if(textIds != null)
        {
            int k = 0;
            for(int entry = 0; entry < itemCount1; entry++)
                if(textIds[entry] != -1)
                {
                    itemSlots[k].textId = textIds[entry];
                    if(targets != null && entry < targets.length){
                        itemSlots[k].target = targets[entry];
                    }
                    k++;
                    // Clamping keeps k inside the array: once the slots are full, each further
                    // entry overwrites the last slot.
                    if(k >= itemSlots.length)
                        k = itemSlots.length - 1;
                } else
                {
                    j++;
                }

        } else
        {
            // With no text ids, every slot is marked -2 and the menu count is 0. The painters then
            // draw no rows, provided slot 0's label is null.
            for(int l = itemCount - 1; l >= 0; l--)
                itemSlots[l].textId = -2;

        }
        // The count and fallbackValue are stored through byte casts, so they must fit in
        // -128..127.
        if(textIds != null)
            menuItems[menuIndex].itemCount = (byte)(itemCount1 - j);
        else
            menuItems[menuIndex].itemCount = 0;
        menuItems[menuIndex].fallbackValue = (byte)fallbackValue;
        menuItems[menuIndex].extraValue = extraIdx;
    }

    /**
     * Moves the selection of menu i one entry down. If it passes the last visible row, the window
     * scrolls so the new selection becomes the bottom row: with 6 rows showing entries 0..5,
     * moving to 6 sets scrollStart to 6 - 5 = 1 and the rows to 1..6. Rows past the menu's
     * itemCount become -1. At the last entry, it wraps to entry 0 and the top window when
     * wrapEnabled is set; otherwise the selection stays.
     */
    public void selectNext(int i)
    {
        if(layoutMode != 0)
            return;
        if(menuItems[i].selected < menuItems[i].itemCount - 1)
        {
            menuItems[i].selected++;
            // visibleCount must be at least 1 here, which means layoutMenuRow has run for this
            // menu.
            if(menuItems[i].selected > visibleIndex[visibleCount - 1])
            {
                int j = menuItems[i].selected - (visibleCount - 1);
                menuItems[i].scrollStart = j;
                for(int l = 0; l < rowCount; l++)
                    if(j + l < menuItems[i].itemCount)
                        visibleIndex[l] = j + l;
                    else
                        visibleIndex[l] = -1;

            }
        } else
        if(wrapEnabled)
        {
            menuItems[i].selected = 0;
            menuItems[i].scrollStart = 0;
            // After wrapping, the rows show entries from 0 onward, one per row, up to rowCount and
            // itemCount.
            for(int k = 0; k < rowCount && k < itemCount; k++)
                visibleIndex[k] = k;

        }
    }

    /**
     * Moves the selection of menu i one entry up. When it goes above the first visible row, the
     * window scrolls so the selection becomes the top row: moving from 3 to 2 with rows 3..8 gives
     * scrollStart 2 and rows 2..7. From entry 0, it wraps to the last entry if the menu has more
     * than one entry and wrapEnabled is set.
     */
    public void selectPrevious(int i)
    {
        if(layoutMode != 0)
            return;
        if(menuItems[i].selected > 0)
        {
            menuItems[i].selected--;
            if(menuItems[i].selected < visibleIndex[0])
            {
                int j = menuItems[i].selected;
                menuItems[i].scrollStart = j;
                for(int l = 0; l < rowCount; l++)
                    if(j + l < menuItems[i].itemCount)
                        visibleIndex[l] = j + l;
                    else
                        visibleIndex[l] = -1;

            }
        } else
        if(menuItems[i].itemCount > 1 && wrapEnabled)
        {
            menuItems[i].selected = (byte)(menuItems[i].itemCount - 1);
            // On wrap, the window moves only when the last entry lies beyond the rows laid out.
            // The rows are then filled bottom-up so the last row shows the last entry: 10 entries
            // and 6 rows give rows 4..9 and scrollStart 9 - 5 = 4.
            if(menuItems[i].selected > visibleCount - 1)
            {
                int k = menuItems[i].selected;
                menuItems[i].scrollStart = menuItems[i].selected - (visibleRows - 1);
                if(menuItems[i].scrollStart < 0)
                    menuItems[i].scrollStart = 0;
                for(int i1 = rowCount - 1; i1 >= 0; i1--)
                    visibleIndex[i1] = k--;

            }
        }
    }

    /**
     * Returns false only when neither the selected entry's target nor the menu's fallbackValue is
     * set (both -1); getValue then returns -1.
     */
    public boolean hasValue(int i)
    {
        if(itemSlots[menuItems[i].selected].target == -1 && menuItems[i].fallbackValue == -1)
            return false;
        return true;
    }

    /**
     * extraValue of -1 means the menu carries no extra value.
     */
    public boolean hasExtra(int i)
    {
        if(menuItems[i].extraValue == -1)
            return false;
        return true;
    }

    /**
     * Prefers the selected entry's own target and uses the menu-wide fallbackValue only when that
     * target is -1. Target 20 returns 20; target -1 with fallback 3 returns 3; both -1 returns -1.
     */
    public int getValue(int i)
    {
        if(itemSlots[menuItems[i].selected].target != -1)
            return itemSlots[menuItems[i].selected].target;
        if(menuItems[i].fallbackValue != -1)
            return menuItems[i].fallbackValue;
        return -1;
    }

    /**
     * Returns the menu's extraValue, which is -1 exactly when hasExtra is false.
     */
    public int getExtraValue(int i)
    {
        if(menuItems[i].extraValue != -1)
            return menuItems[i].extraValue;
        return -1;
    }

    /**
     * Loads the tile bank and the shared background only if absent, so repeated calls cost
     * nothing. unloadBackground drops just the background and keeps the tile bank.
     */
    public void loadBackground()
    {
        if(MainCanvas.tileBankB == null)
            MainCanvas.tileBankB = ResourceLoader.loadSprites(5120);
        if(background == null)
            background = ResourceLoader.getImage(23552);
    }

    public void unloadBackground()
    {
        if(background != null)
            background = null;
    }

    /**
     * Loads every picture the painters use, skipping any already present, and sizes opponentIds.
     * Team and option pictures come from runs of consecutive resource ids, one per index. The
     * title, footer, team, option and background images are static and shared between instances;
     * the dot and highlight images belong to this instance.
     */
    public void loadImages()
    {
        if(titleImage == null)
            titleImage = ResourceLoader.getImage(19459);
        if(footerImage == null)
            footerImage = ResourceLoader.getImage(26624);
        if(teamImages == null)
        {
            teamImages = new Image[14];
            for(int i = 0; i < 14; i++)
                teamImages[i] = ResourceLoader.getImage(18432 + i);

        }
        if(background == null)
            background = ResourceLoader.getImage(23552);
        if(optionImages == null)
        {
            optionImages = new Image[8];
            for(int i = 0; i < 8; i++)   // 8 images
                optionImages[i] = ResourceLoader.getImage(19456 + i);

        }
        if(dotOffImage == null)
            dotOffImage = ResourceLoader.getImage(33792);
        if(dotOnImage == null)
            dotOnImage = ResourceLoader.getImage(33793);
        if(highlightImage == null)
            highlightImage = ResourceLoader.getImage(19463);
        if(opponentIds == null)
            opponentIds = new int[13];
        if(MainCanvas.tileBankB == null)
            MainCanvas.tileBankB = ResourceLoader.loadSprites(5120);
        // Places the two arrow buttons mid-screen, two tile heights apart. With a 320 px screen, a
        // height of 20 and tileHeightB 15, slot 17 gets y 150 - 7 = 143 and slot 18 gets 150 + 30
        // - 7 = 173. layoutMenuRow overwrites these for paging menus.
        MainCanvas.buttonX[MainCanvas.buttonSlot17] = GameTuning.tuningDV;
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
        MainCanvas.buttonY[MainCanvas.buttonSlot17] = (CricketGame.screenHeight - MainCanvas.spriteSheet.getHeight() >> 1) - (CricketGame.tileHeightB >> 1);
        MainCanvas.buttonX[MainCanvas.buttonSlot18] = GameTuning.tuningDV;
        MainCanvas.buttonY[MainCanvas.buttonSlot18] = (CricketGame.screenHeight - MainCanvas.spriteSheet.getHeight() >> 1) + (CricketGame.tileHeightB << 1) - (CricketGame.tileHeightB >> 1);
    }

    /**
     * Drops the references filled by loadImages, so the next loadImages reloads them.
     * altTeamImages, opponentIds and the tile bank are not touched.
     */
    public void unloadImages()
    {
        if(titleImage != null)
            titleImage = null;
        if(footerImage != null)
            footerImage = null;
        if(teamImages != null)
            teamImages = null;
        if(optionImages != null)
            optionImages = null;
        if(background != null)
            background = null;
        if(highlightImage != null)
            highlightImage = null;
        if(dotOffImage != null)
            dotOffImage = null;
        if(dotOnImage != null)
            dotOnImage = null;
    }
    /**
     * Paints the whole screen in the menu colour.
     */
    public static void fillBackground(Graphics g){
        g.setColor(86158);
        g.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
    }
    /**
     * Repaints the body area in the same colour, from bodyTop plus half the frame inset downward,
     * with bodyTop trimmed from both ends of the screen height.
     */
    public static void fillBand(Graphics g){
        g.setColor(86158);
        g.fillRect(0, GameTuning.bodyTop + (GameTuning.frameInset >> 1), CricketGame.screenWidth, CricketGame.screenHeight - 2 * GameTuning.bodyTop);
    }

    /**
     * Paints menu screen i. Screen 2 shows an optional title frame above the text box, 5 a
     * bordered message panel, 4 and 3 the summaries drawn by screensManager, and any other id a
     * centred list of its visible entries. Soft keys are drawn last in every case. An i of -1
     * paints nothing, but panelLayout.top is still forced to 60 first.
     */
    public void paintMenu(Graphics g, int i, CricketScreen screensManager)
    {
        panelLayout.top = 60;
        if( i == -1)
            return;
        fillBackground(g);
        fillBand(g);
        g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
        if(i == 2)
        {
            if(menuItems[i].titleId != -1)
            {
                g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                drawBottomBox(g);
                MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
            }
            // The text box sits 20 px below the panel top fixed above.
            screenManager.textBox.paint(g, panelLayout.top + 20);
            g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
        } else
        if(i == 5)
        {
            MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
            gameCanvas.drawBorderBox(g, 0, panelY - panelX, CricketGame.screenWidth, panelHeight, 0);
            // The text starts a quarter of the panel's spare height down, because the shift
            // applies to the whole difference. panelHeight 120 with 3 lines of 16 px gives (120 -
            // 48) >> 2 = 18.
            MainCanvas.messageLayout.draw(g, panelX + 5, panelY + (panelHeight - MainCanvas.spriteSheet.stringHeight("A") * MainCanvas.messageLayout.getLineCount() >> 2), 17);
        } else
        if(i == 4)
        {
            screensManager.drawInGameSummary(g);
        } else
        if(i == 3)
        {
            screensManager.drawSummary(g);
        } else
        {
            MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
            // Publishes the selection as CricketScreen.screenCounter.
            CricketScreen.screenCounter = menuItems[i].selected;
            int j = visibleCount;
            // A menu loaded without text ids leaves slot 0 at -2, so no rows are drawn.
            if(itemSlots[0].textId == -2 && itemSlots[0].label == null)
                j = 0;
            // Drawing stops at visibleCount, at a -1 row, or at an entry whose textId is -1.
            for(int index = 0; index < j && visibleIndex[index] != -1 && itemSlots[visibleIndex[index]].textId != -1; index++)
            {
                int slotIndex = visibleIndex[index];
                int alignFlags = 17;
                boolean isButton = false;
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                if(!isButton && (itemSlots[slotIndex].textId != -2 || itemSlots[slotIndex].label == null) && itemSlots[slotIndex].textId != -1 && itemSlots[slotIndex].textId != -2)
                {
                    String text = MainCanvas.textTable.getString(itemSlots[slotIndex].textId);
                    int textWidth = MainCanvas.spriteSheet.stringWidth(text.toUpperCase());
                    // Each label is centred on the screen 7 px below its row's y from
                    // layoutMenuRow.
                    MainCanvas.spriteSheet.drawText(g, text, CricketGame.screenWidth >> 1, rowSlots[index].column + 7, alignFlags);
                }
            }

        }
        if(i == 2 || i == 4 || i == 3){
            gameCanvas.drawSoftKeys(menuItems[i].leftKey, menuItems[i].rightKey, g, true);
        }
        else
        {
            gameCanvas.drawSoftKeys(menuItems[i].leftKey, menuItems[i].rightKey, g, true);
        }
        g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);

    }

    public void drawTopBox(Graphics g)
    {
        g.setColor(2265325);
        g.fillRect(-1, GameTuning.tuningEg + 4, CricketGame.screenWidth + 1, GameTuning.frameHeight - 9);
        g.setColor(86158);
        g.fillRect(-1, GameTuning.tuningEg + 5, CricketGame.screenWidth + 1, GameTuning.frameHeight - 11);
        g.setColor(2265325);
        g.fillRect(GameTuning.frameInset, GameTuning.tuningEg, CricketGame.screenWidth - 2 * GameTuning.frameInset, GameTuning.frameHeight);
        g.setColor(86158);
        g.fillRect(GameTuning.frameInset + 1, GameTuning.tuningEg + 1, CricketGame.screenWidth - 2 * (GameTuning.frameInset + 1), GameTuning.frameHeight - 2);
    }

    /**
     * Same frame as drawTopBox, anchored at frameTop instead; it is static, so the static painters
     * and other code can call it without an instance.
     */
    public static void drawBottomBox(Graphics g)
    {
        g.setColor(2265325);
        g.fillRect(-1, GameTuning.frameTop + 4, CricketGame.screenWidth + 1, GameTuning.frameHeight - 9);
        g.setColor(86158);
        g.fillRect(-1, GameTuning.frameTop + 5, CricketGame.screenWidth + 1, GameTuning.frameHeight - 11);
        g.setColor(2265325);
        g.fillRect(GameTuning.frameInset, GameTuning.frameTop, CricketGame.screenWidth - 2 * GameTuning.frameInset, GameTuning.frameHeight);
        g.setColor(86158);
        g.fillRect(GameTuning.frameInset + 1, GameTuning.frameTop + 1, CricketGame.screenWidth - 2 * (GameTuning.frameInset + 1), GameTuning.frameHeight - 2);
    }

    /**
     * Paints a picture-carousel menu: background, top frame, title text 22, the selected entry's
     * label near the bottom, the option pictures and a row of page dots. The selection is
     * published as CricketGame.menuSelection, and MainCanvas.touchIndex and itemWidth are set from
     * the selected row.
     */
    public void paintSelection(Graphics g, int i)
    {
        fillBackground(g);
        BaseCanvas2.drawImage(g, background, 0, 0, 20);
        drawTopBox(g);
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
        MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(22), CricketGame.screenWidth / 2, 63, 17);
        CricketGame.menuSelection = menuItems[i].selected;
        int j = visibleCount;
        // Same empty-menu check as paintMenu.
        if(itemSlots[0].textId == -2 && itemSlots[0].label == null)
            j = 0;
        for(int index = 0; index < j && visibleIndex[index] != -1 && itemSlots[visibleIndex[index]].textId != -1; index++)
        {
            int slotIndex = visibleIndex[index];
            byte alignFlags = 17;
            MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
            // Only the selected entry's label is drawn, below the picture
            if(itemSlots[slotIndex].textId != -1 && itemSlots[slotIndex].textId != -2 && menuItems[i].selected == slotIndex)
            {
                MainCanvas.touchIndex = (byte)slotIndex;
                currentText = MainCanvas.textTable.getString(itemSlots[slotIndex].textId);
                int textWidth = MainCanvas.spriteSheet.stringWidth(currentText.toUpperCase());
                // The recorded width adds half again, so a 40 px label gives 60.
                MainCanvas.itemWidth = textWidth + (textWidth >> 1);
                int textY = CricketGame.screenHeight - GameTuning.tuningEe;
                MainCanvas.spriteSheet.drawText(g, currentText.toUpperCase(), CricketGame.screenWidth / 2, textY, alignFlags);
            }
        }

        // optionImages must hold an entry for every index below itemCount, since the selected
        // index fetches the centred picture.
        paintImageRow(g, menuItems[i].itemCount, menuItems[i].selected);
        paintPageDots(g, menuItems[i].itemCount, menuItems[i].selected);
    }

    /**
     * Paints mode screen i. Screens 2 and 3 show a title and text box; 4, 9 and 15 a message
     * panel; 10 and 11 team carousels selected by scoreLeft or scoreRight. Screen 12 shows the
     * groups before the tournament starts and the standings after; 13 a message for the tournament
     * stage; 14 the next matchup; 8 a picture with side strips. Any other id gets paintSelection's
     * carousel. Soft keys from menuItems[i] finish every screen except -1, and the background is
     * filled even for -1.
     */
    public void paintMode(Graphics g, int i)
    {
        fillBackground(g);
        panelLayout.top = 60;
        if(i == -1)
            return;
        if(i != 2 && i != 3)
        {
            if(i == 4 || i == 9 || i == 15)
            {
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                gameCanvas.drawBorderBox(g, 0, panelY - panelX, CricketGame.screenWidth, panelHeight, 0);
                MainCanvas.messageLayout.draw(g, panelX + 5, panelY + (panelHeight - MainCanvas.spriteSheet.stringHeight("A") * MainCanvas.messageLayout.getLineCount() >> 2), 17);
            } else
            if(i == 10)
            {
                drawBottomBox(g);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
                // Screen 10 uses 14 pictures and 14 dots; screen 11 below uses 13, with
                // scoreRight.
                paintTeamRow(g, 14, scoreLeft);
                paintPageDots(g, 14, scoreLeft);
            } else
            if(i == 11)
            {
                drawBottomBox(g);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
                paintAltTeamRow(g, 13, scoreRight);
                paintPageDots(g, 13, scoreRight);
            } else
            if(i == 12)
            {
                fillBackground(g);
                fillBand(g);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                if(!CricketGame.tournamentStarted)
                {
                    paintGroups(g);
                } else
                {
                    paintStandings(g, i);
                }
                g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
            } else
            if(i == 13)
            {
                fillBackground(g);
                drawBottomBox(g);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
                fillBand(g);
                // Stages 1 to 3 each show their own text; any other stage shows only the title and
                // band.
                if(CricketGame.tournament.stage == 1)
                    MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(115), CricketGame.screenWidth / 2, CricketGame.screenHeight / 2, 17);
                else
                if(CricketGame.tournament.stage == 2)
                    MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(108), CricketGame.screenWidth / 2, CricketGame.screenHeight / 2, 17);
                else
                if(CricketGame.tournament.stage == 3)
                    MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(109), CricketGame.screenWidth / 2, CricketGame.screenHeight / 2, 17);
            } else
            if(i == 14)
            {
                fillBackground(g);
                drawBottomBox(g);
                fillBand(g);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                paintMatchup(g, i);
            } else
            if(i == 8)
            {
                drawBottomBox(g);
                fillBand(g);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(18), CricketGame.screenWidth / 2, GameTuning.titleY, 17);
                CricketGame.menuSelection = menuItems[i].selected;
                int j = visibleCount;
                if(itemSlots[0].textId == -2 && itemSlots[0].label == null)
                    j = 0;
                // Same row scan as paintSelection: only the selected entry's label is drawn, and
                // touchIndex and itemWidth are set from it.
                for(int index = 0; index < j && visibleIndex[index] != -1 && itemSlots[visibleIndex[index]].textId != -1; index++)
                {
                    int slotIndex = visibleIndex[index];
                    int alignFlags = 17;
                    MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                    if(itemSlots[slotIndex].textId != -1 && itemSlots[slotIndex].textId != -2 && menuItems[i].selected == slotIndex)
                    {
                        MainCanvas.touchIndex = (byte)slotIndex;
                        String text = MainCanvas.textTable.getString(itemSlots[slotIndex].textId);
                        int textWidth = MainCanvas.spriteSheet.stringWidth(text.toUpperCase());
                        MainCanvas.itemWidth = textWidth + (textWidth >> 1);
                        int textX = CricketGame.screenWidth / 2;
                        // The label shares the highlight picture's vertical placement, offset by
                        // tuningEc.
                        int textY = (CricketGame.screenHeight - highlightImage.getHeight()) / 2 + GameTuning.tuningEc;
                        MainCanvas.spriteSheet.drawText(g, text.toUpperCase(), textX, textY, alignFlags);
                    }
                }

                paintPageDots(g, menuItems[i].itemCount, menuItems[i].selected);
                // The drawStrip copy spans from tuningEa px right of centre back across its width;
                // the plain copy starts tuningEa px left of centre.
                CricketGame.drawStrip(g, highlightImage, (CricketGame.screenWidth >> 1) + GameTuning.tuningEa - highlightImage.getWidth(), (CricketGame.screenHeight - highlightImage.getHeight()) / 2 + GameTuning.tuningEc, highlightImage.getWidth(), highlightImage.getHeight(), 0, 0, CricketGame.MODE_VERTICAL);
                BaseCanvas2.drawImage(g, highlightImage, (CricketGame.screenWidth >> 1) - GameTuning.tuningEa, (CricketGame.screenHeight - highlightImage.getHeight()) / 2 + GameTuning.tuningEc, 20);
            } else
            {
                // Other ids clear to black first, and paintSelection then repaints its own
                // background.
                g.setColor(0);
                g.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
                g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
                paintSelection(g, i);
            }
        } else
        {
            fillBand(g);
            if(menuItems[i].titleId != -1)
            {
                g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
                MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
                drawBottomBox(g);
                MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
            }
            screenManager.textBox.paint(g, panelLayout.top + 20);
            g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
        }
        gameCanvas.drawSoftKeys(menuItems[i].leftKey, menuItems[i].rightKey, g, true);
    }

    /**
     * Draws the fixture screen for the tournament stage. Stage 0 shows the player's team and the
     * opponent side by side with the current match's description. Stages 1 and 2 pair the first
     * half of the teams on the left with the second half on the right. Stage 3 places the two
     * teams at a quarter and three quarters of the width. Other stages draw nothing.
     */
    public void paintMatchup(Graphics g, int i)
    {

        switch(CricketGame.tournament.stage)
        {
        case 0:
        {
            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
            BaseCanvas2.drawImage(g, teamImages[CricketGame.selectedTeam], CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 - 50, 17);
            MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.selectedTeam], CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 + 5, 17);
            BaseCanvas2.drawImage(g, teamImages[CricketGame.selectedOpponent], CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 - 50, 17);
            MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.selectedOpponent], CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 + 5, 17);
            MainCanvas.spriteSheet.drawText(g, "Vs", CricketGame.screenWidth / 2, CricketGame.screenHeight / 2 - 30, 17);
            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(0x6f) + CricketGame.tournament.getCurrentMatch().description, CricketGame.screenWidth / 2, CricketGame.screenHeight / 2 + 50, 17);
            break;
        }

        case 1:
        {
            int iTeams = CricketGame.tournament.getTeamCount();
            int rowGap = 40;
            for(int team = 0; team < iTeams / 2; team++)
            {
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 4 - 57, CricketGame.screenHeight / 4 + teamImages[0].getHeight() - 33 + team * rowGap, 20);
                MainCanvas.spriteSheet.drawText(g, "Vs", CricketGame.screenWidth / 2 - 10, CricketGame.screenHeight / 4 + (teamImages[0].getHeight() + 10) / 2 + team * rowGap - 15, 17);
            }

            // Right-hand rows count from team - 2, so they align with left-hand rows 0 and 1 when
            // four teams take part.
            for(int team = iTeams / 2; team < iTeams; team++)
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4 - 50, CricketGame.screenHeight / 4 + teamImages[0].getHeight() - 115 + (team - 2) * rowGap, 20);

            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(116), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
            break;
        }

        case 2:
        {
            int teamCount = CricketGame.tournament.getTeamCount();
            // Rows are 75 px apart, and each team's picture sits 50 px above its name.
            for(int team = 0; team < teamCount / 2; team++)
            {
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 + team * 75, 17);
                BaseCanvas2.drawImage(g, teamImages[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 - 50 + team * 75, 17);
                MainCanvas.spriteSheet.drawText(g, "Vs", CricketGame.screenWidth / 2, CricketGame.screenHeight / 2 - 30 + team * 75, 17);
            }

            for(int team = teamCount / 2; team < teamCount; team++)
            {
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 + (team - 2) * 75, 17);
                BaseCanvas2.drawImage(g, teamImages[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4, CricketGame.screenHeight / 2 - 50 + (team - 2) * 75, 17);
            }

            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(112), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
            break;
        }

        case 3:
        {
            int teamCount = CricketGame.tournament.getTeamCount();

            for(int team = 0; team < teamCount; team++)
            {
                // Team 0 centres on a quarter of the width and team 1 on three quarters (W/4 +
                // W/2).
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 4 + team * CricketGame.screenWidth / 2, CricketGame.screenHeight / 2 + 35, 17);
                BaseCanvas2.drawImage(g, teamImages[CricketGame.tournament.teams[team].teamId], CricketGame.screenWidth / 4 + team * CricketGame.screenWidth / 2, CricketGame.screenHeight / 2 - 20, 17);
            }

            MainCanvas.spriteSheet.drawText(g, "Vs", CricketGame.screenWidth / 2, CricketGame.screenHeight / 2, 17);
            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(0x71), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
            break;
        }
        }
    }

    /**
     * Draws the points table: a header band with TEAM, M, W, L and PTS, then group A rows from the
     * first half of the teams and group B rows from the second, each showing played, wins, losses
     * and points. Column k sits at tuningEn + k * tuningEm, and the team at CricketGame.playerRow
     * gets a trailing star.
     */
    public void paintStandings(Graphics g, int i)
    {
        drawBottomBox(g);
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
        MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(menuItems[i].titleId), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
        fillBand(g);
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
        g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
        int iStart = GameTuning.tuningEm;
        int iEnd2 = GameTuning.tuningEo;
        int iTeams = CricketGame.tournament.getTeamCount();
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
        // The header is drawn 50 px down and the table 70 px down by translation; each translate
        // is undone, so the origin is unchanged when the method returns.
        g.translate(0, 50);
        g.setColor(2265325);
        g.fillRect(0, (iEnd2 << 2) -2, CricketGame.screenWidth, 14);
        MainCanvas.spriteSheet.drawText(g, "TEAM", 40, iEnd2 << 2, 17);
        MainCanvas.spriteSheet.drawText(g, "M", GameTuning.tuningEn + iStart * 1, iEnd2 << 2, 17);
        MainCanvas.spriteSheet.drawText(g, "W", GameTuning.tuningEn + iStart * 2, iEnd2 << 2, 17);
        MainCanvas.spriteSheet.drawText(g, "L", GameTuning.tuningEn + iStart * 3, iEnd2 << 2, 17);
        MainCanvas.spriteSheet.drawText(g, "PTS", GameTuning.tuningEn + iStart * 4, iEnd2 << 2, 17);
        g.translate(0, -50);
        g.translate(0, 70);
        MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(0x72) + " A", GameTuning.tuningEt, (iEnd2 << 2) + GameTuning.tuningEr, 20);
        g.setColor(0xffffff);
        g.drawLine(GameTuning.tuningEt, (iEnd2 << 2) + GameTuning.tuningEv, GameTuning.tuningEu, (iEnd2 << 2) + GameTuning.tuningEv);
        MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(0x72) + " B", GameTuning.tuningEt, (iEnd2 << 2) + GameTuning.tuningEs, 20);
        g.drawLine(GameTuning.tuningEt, (iEnd2 << 2) + GameTuning.tuningEw, GameTuning.tuningEu, (iEnd2 << 2) + GameTuning.tuningEw);
        for(int iLoop = 0; iLoop < iTeams >> 1; iLoop++)
        {

            int iStart2 = GameTuning.tuningEp;

            // Group A row y is (tuningEp << 2) + (iLoop + 6) * 12, so the first row lies 72 px
            // below the base and rows are 12 px apart.
            if(iLoop == CricketGame.playerRow)
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamCodes[CricketGame.tournament.teams[iLoop].teamId] + " *", GameTuning.tuningEt, (iStart2 << 2) + (iLoop + 6) * 12, 20);
            else
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamCodes[CricketGame.tournament.teams[iLoop].teamId], GameTuning.tuningEt, (iStart2 << 2) + (iLoop + 6) * 12, 20);


            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].played, 0, GameTuning.tuningEn + iStart * 1, (iStart2 << 2) + (iLoop + 6) * 12, 17);
            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].wins, 0, GameTuning.tuningEn + iStart * 2, (iStart2 << 2) + (iLoop + 6) * 12, 17);
            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].losses, 0, GameTuning.tuningEn + iStart * 3, (iStart2 << 2) + (iLoop + 6) * 12, 17);
            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].points, 0, GameTuning.tuningEn + iStart * 4, (iStart2 << 2) + (iLoop + 6) * 12, 17);

        }

        for(int iLoop = iTeams >> 1; iLoop < iTeams; iLoop++)
        {

            int iStart2 = GameTuning.tuningEq;

            // Group B rows use (iLoop - 5) * 12 + 16; with 10 teams, the first one (index 5) lands
            // 16 px below its base.
            if(iLoop == CricketGame.playerRow)
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamCodes[CricketGame.tournament.teams[iLoop].teamId] + " *", GameTuning.tuningEt, (iStart2 << 2) + (iLoop - 5) * 12 + 16, 20);
            else
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamCodes[CricketGame.tournament.teams[iLoop].teamId], GameTuning.tuningEt, (iStart2 << 2) + (iLoop - 5) * 12 + 16, 20);

            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].played, 0, GameTuning.tuningEn + iStart * 1, (iStart2 << 2) + (iLoop - 5) * 12 + 16, 17);
            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].wins, 0, GameTuning.tuningEn + iStart * 2, (iStart2 << 2) + (iLoop - 5) * 12 + 16, 17);
            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].losses, 0, GameTuning.tuningEn + iStart * 3, (iStart2 << 2) + (iLoop - 5) * 12 + 16, 17);
            MainCanvas.spriteSheet.drawNumber(g, CricketGame.tournament.teams[iLoop].points, 0, GameTuning.tuningEn + iStart * 4, (iStart2 << 2) + (iLoop - 5) * 12 + 16, 17);
        }
        g.translate(0, -70);
    }
    
    /**
     * Lists the 14 teams in two groups of seven, with a flag from flagsImage beside each name and
     * a star on selectedTeam. iTeams is fixed at 2, so each loop below runs once: teams 0..6 in
     * the right column and 7..13 in the left.
     */
    public void paintGroups(Graphics g){
        drawBottomBox(g);
        MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
        MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(110), CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
        int itemHeight = MainCanvas.spriteSheet.getHeight();
        int iTeams = 2;
        int rowSpacing = 2 + 1;
        int gap = 20;
        // flagsImage is a strip of 14 equal flags, and team n's flag starts at n * tileW.
        int tileW = CricketGame.flagsImage.getWidth() / 14;
        int tileH = CricketGame.flagsImage.getHeight();
        int dx1 = (CricketGame.screenWidth >> 1) + (gap >> 1);
        int dx2 = (CricketGame.screenWidth >> 1) + gap + tileW - 2;
        // Top of a block of 8 rows centred on the screen. A height of 16 and rowSpacing 3 give 8 *
        // 19 - 3 = 149, and -149 >> 1 = -75, so the top is 160 - 75 = 85 plus tuningEy on a 320 px
        // screen.
        int iY = (CricketGame.screenHeight >> 1) + (-((itemHeight + rowSpacing) * 8 - rowSpacing) >> 1) + GameTuning.tuningEy;
        int textGap = 10;
        // Group B is listed in the right-hand column
        for(int iLoop = 0; iLoop < iTeams >> 1; iLoop++)
        {
            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(114) + " B", CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4, GameTuning.tuningEx, 17);
            // Skips one row's height before the seven names.
            iY += itemHeight + rowSpacing;
            int teamStart = iLoop * 7;
            int teamEnd = teamStart + 7;
            for(int teamIndex = teamStart; teamIndex < teamEnd; teamIndex++)
            {
                if(teamIndex == CricketGame.selectedTeam)
                    MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[teamIndex] + "*", CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4 - GameTuning.tuningEA, iY, 20);
                else
                    MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[teamIndex], CricketGame.screenWidth / 2 + CricketGame.screenWidth / 4 - GameTuning.tuningEA, iY, 20);

                // With iLoop 0, the 2 * iLoop * dx2 term is zero, leaving the flags at dx1 +
                // tuningEC.
                CricketGame.painter.drawRegion(g, CricketGame.flagsImage, dx1 + 2 * iLoop * dx2 + GameTuning.tuningEC, iY + 2, teamIndex * tileW, 0, tileW, tileH, 0, 0);
                iY += itemHeight + rowSpacing;
            }

        }

        dx1 = (gap >> 1) + textGap;
        // Restarts at the same top so both columns line up.
        iY = (CricketGame.screenHeight >> 1) + (-((itemHeight + rowSpacing) * 8 - rowSpacing) >> 1) + GameTuning.tuningEy;
        // Group A is listed in the left-hand column
        for(int iLoop = iTeams >> 1; iLoop < iTeams; iLoop++)
        {
            MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(114) + " A", CricketGame.screenWidth / 4, GameTuning.tuningEx, 17);
            iY += itemHeight + rowSpacing;
            int teamStart = iLoop * 7;
            int teamEnd = teamStart + 7;
            for(int teamIndex = teamStart; teamIndex < teamEnd; teamIndex++)
            {
                if(teamIndex == CricketGame.selectedTeam)
                    MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[teamIndex] + "*", CricketGame.screenWidth / 4 - GameTuning.tuningEz, iY, 20);
                else
                    MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[teamIndex], CricketGame.screenWidth / 4 - GameTuning.tuningEz, iY, 20);

                CricketGame.painter.drawRegion(g, CricketGame.flagsImage, dx1 + GameTuning.tuningEB, iY + 2, teamIndex * tileW, 0, tileW, tileH, 0, 0);
                iY += itemHeight + rowSpacing;
            }

        }
                
    }    


    public void paintPageDots(Graphics g, int i, int j)
    {
        int iY = CricketGame.screenHeight - 20;
        int iStart = (CricketGame.screenWidth - i * (dotOnImage.getWidth() + 3)) / 2;
        for(int iLoop = 0; iLoop < i; iLoop++){
            if(iLoop != j)
                BaseCanvas2.drawImage(g, dotOffImage, iStart + (dotOnImage.getWidth() + 3) * iLoop, iY, 20);
            else
                BaseCanvas2.drawImage(g, dotOnImage, iStart + (dotOnImage.getWidth() + 3) * iLoop, iY - ((dotOnImage.getHeight() >> 1) - (dotOffImage.getHeight() >> 1)), 20);
        }
    }

    /**
     * Draws option picture j centred on the screen, shifted by tuningEc vertically, with the
     * pictures at leftArrowIndex and rightArrowIndex placed tuningEf px outside its left and right
     * edges. The side pair is drawn at the same places for each index other than j, so it appears
     * only when i is at least 2.
     */
    public void paintImageRow(Graphics g, int i, int j)
    {
        int k = (CricketGame.screenHeight - optionImages[j].getHeight()) / 2 + GameTuning.tuningEc;
        int l = (CricketGame.screenWidth - optionImages[j].getWidth()) / 2;
        for(int i1 = 0; i1 < i; i1++)
            if(i1 != j)
            {
                BaseCanvas2.drawImage(g, optionImages[leftArrowIndex], l - (optionImages[leftArrowIndex].getWidth() + GameTuning.tuningEf), k, 20);
                BaseCanvas2.drawImage(g, optionImages[rightArrowIndex], l + optionImages[j].getWidth() + GameTuning.tuningEf, k, 20);
            } else
            {
                BaseCanvas2.drawImage(g, optionImages[j], (CricketGame.screenWidth - optionImages[j].getWidth()) / 2, (CricketGame.screenHeight - optionImages[j].getHeight()) / 2 + GameTuning.tuningEc, 20);
            }

    }

    /**
     * Same carousel built from teamImages, plus the selected team's full name at y = k - height /
     * 3 + 100.
     */
    public void paintTeamRow(Graphics g, int i, int j)
    {
        int k = (CricketGame.screenHeight - teamImages[j].getHeight()) / 2 + GameTuning.tuningEc;
        int l = (CricketGame.screenWidth - teamImages[j].getWidth()) / 2;
        for(int i1 = 0; i1 < i; i1++)
            if(i1 != j)
            {
                BaseCanvas2.drawImage(g, teamImages[leftArrowIndex], l - (teamImages[leftArrowIndex].getWidth() + GameTuning.tuningEf), k, 20);
                BaseCanvas2.drawImage(g, teamImages[rightArrowIndex], l + teamImages[j].getWidth() + GameTuning.tuningEf, k, 20);
            } else
            {
                BaseCanvas2.drawImage(g, teamImages[j], (CricketGame.screenWidth - teamImages[j].getWidth()) / 2, (CricketGame.screenHeight - teamImages[j].getHeight()) / 2 + GameTuning.tuningEc, 20);
                MainCanvas.spriteSheet.drawText(g, CricketGame.teamNamesFull[j], CricketGame.screenWidth / 2, k - teamImages[j].getHeight() / 3 + 100, 17);
            }

    }
    
    /**
     * Draws the pictures from altTeamImages and the name from opponentNames, but k, l and the side
     * offsets come from teamImages sizes. Both arrays must therefore hold index j and the arrow
     * indices.
     */
    public void paintAltTeamRow(Graphics g, int i, int j)
    {
        int k = (CricketGame.screenHeight - teamImages[j].getHeight()) / 2 + GameTuning.tuningEc;
        System.out.print(scoreLeft + "  " + scoreRight);
        int l = (CricketGame.screenWidth - teamImages[j].getWidth()) / 2;
        for(int i1 = 0; i1 < i; i1++)
            if(i1 != j)
            {
                BaseCanvas2.drawImage(g, altTeamImages[leftArrowIndex], l - (teamImages[leftArrowIndex].getWidth() + GameTuning.tuningEf), k, 20);
                BaseCanvas2.drawImage(g, altTeamImages[rightArrowIndex], l + teamImages[j].getWidth() + GameTuning.tuningEf, k, 20);
            } else
            {
                BaseCanvas2.drawImage(g, altTeamImages[j], (CricketGame.screenWidth - altTeamImages[j].getWidth()) / 2, (CricketGame.screenHeight - altTeamImages[j].getHeight()) / 2 + GameTuning.tuningEc, 20);
                MainCanvas.spriteSheet.drawText(g, CricketGame.opponentNames[j], CricketGame.screenWidth / 2, k - altTeamImages[j].getHeight() / 3 + 100, 17);
            }

     }

    /**
     * Values above 8 are ignored. allocateSlots resets rowCount to visibleRows, so a count set
     * before it is lost, and one set after it must not exceed the arrays it built.
     */
    public void setRowCount(int i)
    {
        if(i > 8)
        {
            return;
        } else
        {
            rowCount = i;
            return;
        }
    }

    /**
     * Accepts only 0 and 1; anything else leaves the mode unchanged.
     */
    public void setLayoutMode(int i)
    {
        if(i >= 2 || i < 0)
            return;
        layoutMode = i;
    }

    /**
     * Rebuilds all per-menu storage for i entry slots and j menus, with visibleRows row slots; a
     * count of 0 for either leaves everything as it was. It must run before setMenuData,
     * layoutMenuRow or any painter. MainCanvas.itemY is replaced by a new array with one element
     * per row.
     */
    public void allocateSlots(int i, int j)
    {
        if(i == 0 || j == 0)
        {
            return;
        }
        // Old objects are released first, while the old counts still describe the old arrays.
        destroy();
        panelLayout = new PanelLayout();
        rowCount = visibleRows;
        visibleIndex = new int[rowCount];
        rowSlots = new Cursor[rowCount];
        MainCanvas.itemY = new int[rowCount];
        for(int k = rowCount - 1; k >= 0; k--)
        {
            rowSlots[k] = new Cursor();
        }

        itemCount = i;
        itemSlots = new PlayState[i];
        for(int l = i - 1; l >= 0; l--)
        {
            // Each entry is given this view.
            itemSlots[l] = new PlayState(this);
        }

        menuCount = j;
        menuItems = new MenuItem[j];
        for(int i1 = j - 1; i1 >= 0; i1--)
        {
            menuItems[i1] = new MenuItem(this);
        }
        // visibleIndex now exists, so reset also clears every row and parks the cursors.
        reset();
    }
}
