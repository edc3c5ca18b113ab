/*
 * Runs the front-end menus as a numbered state machine whose current state is the static
 * currentState. changeState sets up the shared MenuView (scene) and the static MenuView fields for
 * a target state. render paints according to currentState, and handleKey turns key codes into
 * selection moves, confirms through processState, or goes back through goBack. processState acts
 * on the confirmed state and then follows the link stored in scene to the next state. onActivate
 * must build scene and overlay before any of this runs, because releaseTools(false) nulls them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public class GameScreen extends BaseCanvas {
	
	/**
	 * Comes from getGame in the constructor and is handed to each new MenuView and Overlay built
	 * in onActivate.
	 */
	CricketGame game;
	
	/**
	 * Static, so it outlives any one GameScreen; onActivate re-enters whatever state it holds, and
	 * render mirrors it into CricketGame.menuState.
	 */
	public static int currentState;
	
	/**
	 * Holds the state that was active before the latest changeState call; a -1 request sets it to
	 * 0.
	 */
	int previousState;
	
	MainCanvas gui;
	
	/**
	 * Created in onActivate and dropped by releaseTools(false); changeState, render, handleKey and
	 * processState all dereference it.
	 */
	MenuView scene;
	
	/**
	 * Used by states 6 and 7; render draws it until finished is set, and goBack clears finished
	 * and data.
	 */
	Overlay overlay;
	
	int[] menuSlots;
	
	/**
	 * Sets the tick settings and resets CricketGame.menuSelection, which onActivate later writes
	 * into the current menu's selection.
	 */
	public GameScreen() {
		game = getGame();
		
		Config.tickDelay = 70;
		
		Config.tickEnabled = true;
		
		gui = MainCanvas.instance;
		
		CricketGame.menuSelection = 0;

		// A SaveStore is created only when none exists, so team and opponent values stored by
		// earlier screens survive a new GameScreen.
		if (CricketGame.matchState == null) {
			CricketGame.matchState = new SaveStore();
		}
		
		menuSlots = new int[4];
	}
	
	void changeState(int newState, boolean resetItem) {

		// A -1 request resets both states to the main menu and forces its selection reset; any
		// other value records the old state before switching.
		if(newState == -1)
		{
			newState = previousState = 0;
			currentState = 0;
			resetItem = true;
		}
		else		
		{
			previousState = currentState;
			currentState = newState;
		}


		
		// Перенастраиваем кадр меню
		scene.setRowCount(MenuView.visibleRows);
		scene.setLayoutMode(0);

		int[] menuOptions, menuLinks;
		
		// With resetItem false the target menu keeps its stored selection, which is how returning
		// to a menu can keep the old cursor.
		if (resetItem) {
			scene.menuItems[newState].reset();
		}
		
		Overlay.currentMenu = newState;
		
		switch(newState) {
			case 0:	// Главное меню
				
                // The extra variant has eight options and adds option 19, linked to state 15;
                // otherwise there are seven. Each menuLinks entry is the state its option leads
                // to, and the -1 entries belong to 13 and 84, which processState handles itself.
                if (GameMIDlet.extraMenuItem) {
                    
                      menuOptions = new int[] {
                          13, 84, 18, CricketGame.soundItemId, 16, 17, 19, 20};
                      
                      menuLinks = new int[] {
                          -1, -1, 8, 0, 2, 3, 15, 4};
                      
                      // Option 18 leads to the two-entry state 8 menu only when featureFlag is
                      // "true" and featureTarget is non-empty; otherwise it goes straight to state
                      // 6.
                      if ((!GameMIDlet.featureFlag.equals("true")) || (GameMIDlet.featureTarget == null) || 
                          (GameMIDlet.featureTarget.equals(""))) {
                        menuLinks[2] = 6;
                      } else {
                        menuLinks[2] = 8;
                      }
                      

                    }
                else
                {
                	menuOptions = new int[] {
                            13, 84, 18, CricketGame.soundItemId, 16, 17, 20};
                	menuLinks = new int[] {
                            -1, -1, 8, 0, 2, 3, 4};
                    if ((!GameMIDlet.featureFlag.equals("true")) || (GameMIDlet.featureTarget == null) || 
                            (GameMIDlet.featureTarget.equals(""))) {
                          menuLinks[2] = 6;
                        } else {
                          menuLinks[2] = 8;
                        }
                	
                }
				
				int menuSize = menuOptions.length;
				
				scene.layoutPanel(menuSize);
				
				scene.setMenuData(newState, menuOptions, menuLinks, 
						-1, -1, menuSize, -1, -1, -1, -1);
				
				scene.layoutMenuRow(newState, menuOptions, menuSize);
				
				// Position 3 holds the sound option (soundItemId), so its image follows the
				// current audio setting.
				if(MainCanvas.audioEnabled) {
					MenuView.optionImages[3] = MenuView.titleImage;
					gui.playSound((byte)0);
				} else {
					MenuView.optionImages[3] = MenuView.footerImage;
				}
				
				// The arrow indices are the selection's neighbours on a ring: with 7 options,
				// selection 0 gives left 6 and right 1, selection 6 gives left 5 and right 0, and
				// selection 2 gives 1 and 3.
				if (scene.menuItems[currentState].selected == 0) {
					MenuView.leftArrowIndex = menuSize - 1;
					MenuView.rightArrowIndex = 1;
				}
				else if(scene.menuItems[currentState].selected == menuSize - 1) {
					MenuView.leftArrowIndex = menuSize - 2;
					MenuView.rightArrowIndex = 0;
				}
				else {
					MenuView.leftArrowIndex = scene.menuItems[currentState].selected - 1;
					MenuView.rightArrowIndex = scene.menuItems[currentState].selected + 1;
				}
				
				break;

			case 2:

				gui.stopSound();
				
				// The divisor is tileHeightA plus a quarter of it: with a screen height of 320 and
				// a tileHeightA of 16, (320 - 30) / 20 = 14, minus 3 gives 11.
				int rowDelta = (CricketGame.screenHeight - 30) /
					(CricketGame.tileHeightA + (CricketGame.tileHeightA >> 2)) - 3;
				
				String infoText = MainCanvas.textTable.getString(51);
				
				gui.textBox.setText(infoText, rowDelta);
				
				scene.setMenuData(newState, null, null, 16, -1, 0, -1, 0, -1, 1);
				
				break;
					
			case 3:

				gui.stopSound();
				
				infoText = MainCanvas.textTable.getString(29);
				
				// With a screen height of 320 and a tileHeightA of 16, (320 - 16 - 60) / 16 = 244
				// / 16 = 15.
				rowDelta = (CricketGame.screenHeight - CricketGame.tileHeightA - 60)
					/ CricketGame.tileHeightA;
				
				gui.textBox.setText(infoText, rowDelta);
				
				scene.setMenuData(newState, null, null, 17, -1, 0, -1, 0, -1, 1);

				break;
				
			case 4:	// Выход

				gui.stopSound();
		
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				
				// The text wraps to the screen width minus four panel margins; the panel height is
				// then derived from the line count.
				MainCanvas.messageLayout.wrap(MainCanvas.spriteSheet, 
						MainCanvas.textTable.getString(24),
						CricketGame.screenWidth - (MenuView.panelX << 2));
				
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				
				// Multiplication binds before the shift, so this is (line height * lines) * 2 + 2
				// * panelX: a height of 12, 3 lines and a panelX of 10 give 72 + 20 = 92, and on a
				// 320 screen panelY becomes (320 - 92) / 2 = 114.
				MenuView.panelHeight = (MainCanvas.spriteSheet.stringHeight("A")
						* MainCanvas.messageLayout.getLineCount() << 1)
								+ (MenuView.panelX << 1);
				
				MenuView.panelY = (CricketGame.screenHeight - MenuView.panelHeight) >> 1;
				
				scene.setMenuData(newState, null, null,
						-1, -1, 0, 
						-1, 0, 2, 3);
				
				break;
				
			case 6:
				
				gui.stopSound();
				
				// Marking the overlay finished makes render paint CricketGame.renderer for this
				// state instead of the overlay.
				overlay.finished = true;
				
				if (GameMIDlet.featureFlag != null)
				{
					if ((GameMIDlet.featureFlag.equals("true")) && (GameMIDlet.featureTarget != null) 
					          && (!GameMIDlet.featureTarget.equals("")))
				    {
				          scene.setMenuData(newState, null, null, 46, -1, 0, -1, 8, -1, 1);
					}
		            else
		            {
		            	scene.setMenuData(newState, null, null, 18, -1, 0, -1, 0, -1, 1); 
		            }
		         }
		        else
		        {
		          scene.setMenuData(newState, null, null, 18, -1, 0, -1, 0, -1, 1);
		        }
				break;
				
			case 7:
				
				gui.stopSound();
				
				scene.setMenuData(newState, null, null, 49, -1, 0, -1, 8, -1, 1);
				
				// Starting the overlay here makes render draw it in state 7 until it reports
				// finished.
				overlay.start();
				break;
				
			case 8:
				
				gui.stopSound();
				
				menuOptions = new int[] {
						46, 49};
				menuLinks = new int[] {
						6, 7};
				
				menuSize = menuOptions.length;
				
				scene.layoutPanel(menuSize);
				
				scene.setMenuData(newState, menuOptions, menuLinks, 
						-1, -1, menuSize, -1, 0, -1, 1);

				scene.layoutMenuRow(newState, menuOptions, menuSize);
				
				break;
				
			case 9:	// Continue Saved Game
				
					MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
					
					MainCanvas.messageLayout.wrap(MainCanvas.spriteSheet, 
							"Do you want to continue from the previous saved data ?",
							CricketGame.screenWidth - (MenuView.panelX << 2));
					
					MenuView.panelHeight = MainCanvas.messageLayout.getHeight();
					
					MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
					
					MenuView.panelHeight = (MainCanvas.spriteSheet.stringHeight("A")
							* MainCanvas.messageLayout.getLineCount() << 1)
									+ (MenuView.panelX << 1);
					
					MenuView.panelY = (CricketGame.screenHeight - MenuView.panelHeight) >> 1;
				
					scene.setMenuData(newState, null, null, 
							-1, 0, -1,
							-1, 10, 2, 3);
				
				break;
				
			case 10: // Мое выбор
				
				// Because scoreLeft has just been zeroed, the first branch sets the arrows to 13
				// and 1, its neighbours on the 14-entry ring 0..13 that handleKey walks.
				MenuView.scoreLeft = 0;
				
				if (MenuView.scoreLeft == 0)
				{
					MenuView.leftArrowIndex = 13;
					MenuView.rightArrowIndex = 1;
				}
				else if (MenuView.scoreLeft == 13)
				{
					MenuView.leftArrowIndex = 12;
					MenuView.rightArrowIndex = 0;
				}
				else
				{
					MenuView.leftArrowIndex = MenuView.scoreLeft - 1;
					MenuView.rightArrowIndex = MenuView.scoreLeft + 1;
				}
				
				gui.stopSound();
				
                // Mode 0 discards any saved tournament before a new team is picked. The seventh
                // argument is 12 here and 11 in mode 1, matching the tournament and opponent
                // states.
                if (CricketGame.playMode == 0)
                {
                    if (CricketGame.hasSavedTournament)
                    {
                      CricketGame.tournament.reset();
                      CricketGame.renderer.clear();
                    }
                    scene.setMenuData(newState, null, null,
                    		85, -1, 0, 
                    		12, 0, -1, 1);
                }
                else if (CricketGame.playMode == 1)
                {
                    scene.setMenuData(newState, null, null,
                    		85, -1, 0, 
                    		11, 0, -1, 1);
                }
                // Relies on CricketGame.opponentNames already being set, because clearOpponents
                // reads its length.
                clearOpponents();
				
				break;
				
			case 11: // Выбор соперника
				
				// The opponent list leaves out the player's team, so this ring has 13 entries,
				// 0..12, and scene.opponentIds maps each position back to a team index.
				MenuView.scoreRight = 0;
				
				CricketGame.opponentNames = namesWithoutSelectedTeam(CricketGame.teamNamesFull);
				
				MenuView.altTeamImages = imagesWithoutSelectedTeam(MenuView.teamImages, true);
				
				MenuView.altTeamImages = imagesWithoutSelectedTeam(MenuView.teamImages, false);
				
				if (MenuView.scoreRight == 0)
				{
					MenuView.leftArrowIndex = 12;
					MenuView.rightArrowIndex = 1;
				}
				else if (MenuView.scoreRight == 12)
				{
					MenuView.leftArrowIndex = 11;
					MenuView.rightArrowIndex = 0;
				}
				else
				{
					MenuView.leftArrowIndex = MenuView.scoreRight - 1;
					MenuView.rightArrowIndex = MenuView.scoreRight + 1;
				}
				
				gui.stopSound();

				scene.setMenuData(newState, null, null,
					86, -1, 0, 
					-1, 10, -1, 1);
				
				break;
				
			case 12:
				
				gui.stopSound();
				
				// The stage picks 13 or 14 as the seventh argument; whether the tournament has
				// started picks 1 or -1 as the last.
				if (CricketGame.tournament.stage >= 2)
				{
					if (!CricketGame.tournamentStarted)
					{
					    scene.setMenuData(newState, null, null,
						      87, -1, 0, 13, 10,  -1, 1);
					}
					else
					{
						scene.setMenuData(newState, null, null,
							      87, -1, 0, 13, 10,  -1, -1);
					}
				}
				else
				{
					if (!CricketGame.tournamentStarted)
					{
						scene.setMenuData(newState, null, null, 
							87, -1, 0, 14, 10, -1, 1);
					}
					else
					{
						scene.setMenuData(newState, null, null, 
							87, -1, 0, 14, 10, -1, -1);
					}
				}
				
				break;
				
			case 13:
				
				gui.stopSound();
				
				scene.setMenuData(newState, null, null,
					89, -1, 0, 
					14, -1, -1, -1);

				break;
				
			case 14:
				
				gui.stopSound();

				scene.setMenuData(newState, null, null,
					88, -1, 0, 
					-1, -1, -1, -1);
				
				break;
				
			case 15:
				
				// Uses the same wrapped, centred panel layout as states 4 and 9, with text 42.
				String loadNotice = MainCanvas.textTable.getString(42);
				
				gui.stopSound();
				
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				
				MainCanvas.messageLayout.wrap(MainCanvas.spriteSheet, 
						loadNotice, CricketGame.screenWidth - (MenuView.panelX << 2));
				
				MenuView.panelHeight = (MainCanvas.spriteSheet.stringHeight("A")
						* MainCanvas.messageLayout.getLineCount() << 1)
								+ (MenuView.panelX << 1);
				
				MenuView.panelY = (CricketGame.screenHeight - MenuView.panelHeight) >> 1;
				
				scene.setMenuData(newState, null, null,
						19, -1, 0, 
						0, 0, 2, 3);
	
				break;
		}
	}
	
	// Переход на другой экран
    public void releaseTools(boolean keep)
    {
    	System.out.println("In suspend");
    	// With keep false the scene and overlay are dropped, so the next onActivate(false)
    	// rebuilds them and reloads their images.
    	if (!keep)
    	{
        scene = null;
        overlay = null;
    	}
    }

    // Возобновление игры
    public void onActivate(boolean resume)
    {
    	// The order matters: scene and overlay must exist and be loaded before changeState runs,
    	// and the selection is restored only after changeState, so changeState cannot overwrite
    	// it.
    	if (!resume)
    	{
    		if (gui.splashScreen != null)
    		{
    			gui.splashScreen = null;
    			System.out.println("Logo null");
    		}
    		
    		if (scene == null)
    		{
    			scene = new MenuView(game);
    		}
    		
    		if (overlay == null)
    		{
    			overlay = new Overlay(game);
    		}
    		
    		scene.loadImages();
    		
    		MainCanvas.tileBankA = ResourceLoader.loadSprites(8192);
    		
    		scene.allocateSlots(8, 17);
    		
    		changeState(currentState, false);
    		
    		scene.menuItems[currentState].selected = CricketGame.menuSelection;
    	}
    }

	// Рисуем текущий экран
	public void render(Graphics g) {
		
		// Clears the whole screen to black before the state-specific painter draws.
		g.setColor(0x0);
		
		g.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		
		switch (currentState) {
		
		case 0:
		case 5:
			
			scene.paintMode(g, currentState);
			break;
			
		case 6:
		case 7:

			// States 6 and 7 show the overlay until it reports finished, then the shared renderer.
			if (overlay.finished) {
				CricketGame.renderer.paint(g, currentState);
			} else {
				overlay.draw(g);
			}
			break;
		default:
			
			scene.paintMode(g, currentState);
			break;
		}
		CricketGame.menuState = currentState;
	}
	
	// Обрабатываем нажатие кнопок
	protected void handleKey(int key) {
		switch (key) {
		
		case 5:
		case 22:
			
			// These keys do nothing in the scrolling text states 2 and 3.
			if ((currentState == 2) || (currentState == 3))
			{
				break;
			}
			// In state 10, scoreLeft and both arrows move forward together on the 0..13 ring, so
			// 13 wraps to 0. The reservedByte pair is set here and zeroed again by keyReleased.
			if (currentState == 10) {
				scene.selectNext(currentState);
				MenuView.scoreLeft += 1;
				if (MenuView.scoreLeft > 13) {
					MenuView.scoreLeft = 0;
				}
				MenuView.rightArrowIndex += 1;
				if (MenuView.rightArrowIndex > 13)
					MenuView.rightArrowIndex = 0;
				MenuView.leftArrowIndex += 1;
				if (MenuView.leftArrowIndex > 13)
					MenuView.leftArrowIndex = 0;
				scene.reservedByte = 0;
				scene.reservedByteB = 2;
			}
			else if (currentState == 11) {
				scene.selectNext(currentState);
				MenuView.scoreRight += 1;
				if (MenuView.scoreRight > 12) {
					MenuView.scoreRight = 0;
				}
				MenuView.rightArrowIndex += 1;
				if (MenuView.rightArrowIndex > 12)
					MenuView.rightArrowIndex = 0;
				MenuView.leftArrowIndex += 1;
				if (MenuView.leftArrowIndex > 12)
					MenuView.leftArrowIndex = 0;
				scene.reservedByte = 0;
				scene.reservedByteB = 2;
			}
			else {
				scene.selectNext(currentState);
				MenuView.rightArrowIndex += 1;
				// Other menus wrap on their own itemCount: with 7 items, a right index of 6
				// becomes 7, which is past 6, so it wraps to 0.
				if (MenuView.rightArrowIndex > scene.menuItems[currentState].itemCount - 1) {
					MenuView.rightArrowIndex = 0;
				}
				MenuView.leftArrowIndex += 1;
				if (MenuView.leftArrowIndex > scene.menuItems[currentState].itemCount - 1) {
					MenuView.leftArrowIndex = 0;
				}
				scene.reservedByte = 0;
				scene.reservedByteB = 2;
			}
			break;
			
		case 2:
		case 20:
			
			if ((currentState == 2) || (currentState == 3)) {
				break;
			}
			
			// This mirrors the forward case: scoreLeft 0 steps back to 13, and in state 11
			// scoreRight 0 steps back to 12.
			if (currentState == 10) {
				scene.selectPrevious(currentState);
				MenuView.scoreLeft -= 1;
				if (MenuView.scoreLeft < 0) {
					MenuView.scoreLeft = 13;
				}
				MenuView.leftArrowIndex -= 1;
				if (MenuView.leftArrowIndex < 0)
					MenuView.leftArrowIndex = 13;
				MenuView.rightArrowIndex -= 1;
				if (MenuView.rightArrowIndex < 0)
					MenuView.rightArrowIndex = 13;
				scene.reservedByte = -2;
				scene.reservedByteB = 0;
			}
			else if (currentState == 11) {
				scene.selectPrevious(currentState);
				MenuView.scoreRight -= 1;
				if (MenuView.scoreRight < 0) {
					MenuView.scoreRight = 12;
				}
				MenuView.leftArrowIndex -= 1;
				if (MenuView.leftArrowIndex < 0)
					MenuView.leftArrowIndex = 12;
				MenuView.rightArrowIndex -= 1;
				if (MenuView.rightArrowIndex < 0)
					MenuView.rightArrowIndex = 12;
				scene.reservedByte = -2;
				scene.reservedByteB = 0;
			}
			else {
				scene.selectPrevious(currentState);
				MenuView.leftArrowIndex -= 1;
				if (MenuView.leftArrowIndex < 0) {
					MenuView.leftArrowIndex = scene.menuItems[currentState].itemCount - 1;
				}
				MenuView.rightArrowIndex -= 1;
				if (MenuView.rightArrowIndex < 0) {
					MenuView.rightArrowIndex = scene.menuItems[currentState].itemCount - 1;
				}
				scene.reservedByte = -2;
				scene.reservedByteB = 0;
			}
			break;
			
		case 21:

			// In states 9, 4 and 15 this key is ignored, so only key 27 confirms there.
			if (currentState == 9 || currentState == 4 || currentState == 15) {
				break;
			}
			processState();
			break;
		
		case 27:
			
			processState();
			break;
			
		case 29:
			
			goBack();
			break;
			
		case 1:
		case 18:
			
			if ((currentState == 2) || (currentState == 3)) {
				// The scroll keys act only in the text states 2 and 3, passing the direction to
				// textBox.
				gui.textBox.scroll(true);
				break;
			}
			break;
			
		case 6:
		case 24:
			
			if ((currentState == 2) || (currentState == 3)) {
				gui.textBox.scroll(false);
				break;
			}
			break;
		}
	}
	
	// Изменить состояние меню
	void goBack() {
		
		// After this branch currentState is 0, so the check below then runs against the main menu
		// and can move straight on to state 4.
		if (Input.returnToMenu) {
			changeState(0, false);
			Input.returnToMenu = false;
		}
		if ((scene.menuItems[currentState].headerId != -1) && (currentState == 0)) {
			changeState(4, false);
		} else if (scene.hasExtra(currentState)) {
			CricketGame.elapsedTicks = 0;
			overlay.finished = false;
			overlay.data = null;
			CricketGame.requestCancelled = true;
			changeState(scene.getExtraValue(currentState), false);
		}
	}
	
	// Обработка состояния экрана
	void processState() {
		
        // Set to 1 only for options 13 and 84, which choose their own next state, so the
        // link-following step at the end is skipped.
        int stateHandled = 0;
        
        // A pending pointer input overrides the cursor with MainCanvas.pressedIndex before the
        // option is read.
        if (gui.inputPending)
        {
            scene.menuItems[currentState].selected = 
            	MainCanvas.pressedIndex;
        }
        
		switch (currentState) {
		
		case 0:

			// The textId values -1 and -2 mark slots with no action here.
			if ((scene.itemSlots[scene.menuItems[currentState].selected].textId != -1) && 
					(scene.itemSlots[scene.menuItems[currentState].selected].textId != -2))
			{
				switch (scene.itemSlots[scene.menuItems[currentState].selected].textId) {
				
				case 18:
	
					Input.returnToMenu = false;
					break;
				
				case 13:
				case 84:
					
					if (scene.itemSlots[scene.menuItems[currentState].selected].textId == 13)
					{
						CricketGame.playMode = 0;
					}
					else
					{
						CricketGame.playMode = 1;
					}
					
				    // Starting a standard game while a saved tournament exists first asks, through
				    // state 9, whether to continue it.
				    if (CricketGame.hasSavedTournament && (CricketGame.playMode == 0)) 
				    {
				      changeState(9, true);
				      gui.stopSound();
				    }
				    else
				    {
				      changeState(10, true);
				    }
					stateHandled = 1;
					break;
					
				case 11:	// Открыть звук
				
					MenuView.optionImages[3] = MenuView.titleImage;
					// The sound toggles swap soundItemId between 10 and 11, so the next time the
					// main menu is built it shows the opposite option.
					CricketGame.soundItemId = 10;
					MainCanvas.audioEnabled = true;
					gui.playSound((byte) 3);
					break;
				
				case 10:	// Ставить закрыть звук
				
					MenuView.optionImages[3] = MenuView.footerImage;
					CricketGame.soundItemId = 11;
					MainCanvas.audioEnabled = false;
					gui.stopSound();
					break;
					
				}
			}
			break;
			
		case 4:
			
			CricketGame.renderer.clear();
			MainCanvas.destroy();
			break;
			
		case 9:
			
			CricketGame.renderer.clear();
			// Continuing a saved game loads the saved data into the renderer, sets game state 10
			// with loading on, and switches to screen 2.
			CricketGame.renderer.loadSaved();
			CricketGame.loading = true;
			CricketGame.state = 10;
			scene.unloadImages();
			gui.stopSound();
			switchScreen(2, true);
			break;
			
		case 10:
			
			CricketGame.selectedTeam = MenuView.scoreLeft;
			CricketGame.playerRow = CricketGame.selectedTeam;
			// The chosen team goes into matchState slot 0; the generic link step at the end then
			// moves on to the next state.
			CricketGame.matchState.setValue(0, CricketGame.selectedTeam);
			break;
			
		case 11:

			if (currentState == 11)
			{
				// opponentIds turns the opponent-list position into a team index, which goes into
				// matchState slot 1.
				CricketGame.selectedOpponent = scene.opponentIds[MenuView.scoreRight];
				CricketGame.matchState.setValue(1, CricketGame.selectedOpponent);
			}
			
			CricketGame.activeScreen = 2;
			
		    // When the game is ready it goes straight to state 15 without loading; otherwise it
		    // uses state 10 with loading on.
		    if (CricketGame.ready)
		    {
		      CricketGame.state = 15;
		      CricketGame.loading = false;
		    }
		    else
		    {
		      CricketGame.state = 10;
		      CricketGame.loading = true;
		    }
			
			scene.unloadImages();
			gui.stopSound();
			CricketGame.maxRounds = 5;
			CricketGame.targetScore = 40;
			switchScreen(2, true);
			
			clearOpponents();
			
			break;
			
		case 12:
			
			
		    // startTournament runs only on the first confirm; the flag is set afterwards, so later
		    // confirms only refresh the overs.
		    if (!CricketGame.tournamentStarted)
		    {
		      startTournament();
		    }
		    CricketGame.tournamentStarted = true;
		    setStageOvers();
			
			break;
			
		case 14:

			CricketGame.activeScreen = 2;
			
		    if (CricketGame.ready)
		    {
		      CricketGame.state = 15;
		      CricketGame.loading = false;
		    }
		    else
		    {
		      CricketGame.state = 10;
		      CricketGame.loading = true;
		    }
		    scene.unloadImages();
		    gui.stopSound();
		    setStageOvers();
		    switchScreen(2, true);
			break;
			
		case 15:
			
	        // State 15 hands its work to a new Worker thread that receives this screen.
	        Thread runthread = new Thread(new Worker(this));
	        runthread.start();
			break;
		}
		
		if ((stateHandled == 0) && scene.hasValue(currentState))
		{
			int nextState = scene.getValue(currentState);
			boolean resetPosition = false;
			
			if (nextState != currentState)
			{
				resetPosition = true;
			}

			changeState(nextState, resetPosition);
		}		
	}
	
	public void keyReleased(int key) {
		// Zeroes both fields that the movement keys set in handleKey.
		scene.reservedByte = 0;
		scene.reservedByteB = 0;
	}
	
	/**
	 * Loads stage 0, resets the tournament score and takes the next opponent. If the current match
	 * includes neither side as the selected team, playerOut is set. The opponent is stored in
	 * matchState slot 1.
	 */
	private void startTournament() {
		
		CricketGame.tournament.loadStage(0);
		CricketGame.tournamentScore = 0;
		
	    CricketGame.selectedOpponent = CricketGame.tournament.nextOpponent();
	    Match localMatch = CricketGame.tournament.getCurrentMatch();
	    if ((localMatch.teamA != CricketGame.selectedTeam) && 
	      (localMatch.teamB != CricketGame.selectedTeam)) {
	      CricketGame.playerOut = true;
	    }
	    CricketGame.matchState.setValue(1, CricketGame.selectedOpponent);
	}
	
	/**
	 * Stages 0 to 3 map to 5, 10, 15 and 20; any other stage leaves maxRounds unchanged.
	 */
	private void setStageOvers() {
		
		switch (CricketGame.tournament.stage)
	    {
	    case 0: 
	    	CricketGame.maxRounds = 5;
	    	break;
	    case 1: 
	    	CricketGame.maxRounds = 10;
	    	break;
	    case 2: 
	    	CricketGame.maxRounds = 15;
	    	break;
	    case 3: 
	    	CricketGame.maxRounds = 20;
	    	break;
	     }
	}
	
	// Копия массива без выбранной команды
	private String[] namesWithoutSelectedTeam(String[] in)
	{
		int i = 0;
		int k = -1;
		
		String[] out = new String[in.length - 1];
		
		while(i < in.length)
		{
			if(i != CricketGame.selectedTeam)
			{
				k++;
				out[k] = new String();
				out[k] = in[i];
				scene.opponentIds[k] = i;
				System.out.println( k+" ream\t"+ out[k].toString());
				i++;
			}
			else
			{
				i++;
			}
		}
		
		return out;
	}
	
	/**
	 * Returns one entry fewer than in, skipping selectedTeam the same way as
	 * namesWithoutSelectedTeam; entry k ends up holding in[i].
	 */
	private Image[] imagesWithoutSelectedTeam(Image[] in, boolean side)
	{
		int i = 0;
		int k = -1;
		
		Image[] out = new Image[in.length - 1];
		
		while(i < in.length)
		{
			if(i != CricketGame.selectedTeam)
			{
				k++;
				if(side)
				{
					out[k] = ResourceLoader.getImage(18432 + i);
				}
				else
				{
					out[k] = ResourceLoader.getImage(18432 + i);
				}
				out[k] = in[i];
				System.out.println( k+" ream\t"+ i);
				i++;
			}
			else
			{
				i++;
			}
		}
		
		return out;
	}
	
	/**
	 * Blanks each opponent name to a single space, zeroes its id and nulls its image. It needs
	 * altTeamImages to be at least as long as opponentNames, and does nothing while altTeamImages
	 * is null.
	 */
	public void clearOpponents()
	{
		for (int i = 0; i < CricketGame.opponentNames.length; i++)
		{
			if (MenuView.altTeamImages != null)
			{
				System.out.println("clear data");
				CricketGame.opponentNames[i] = " ";
				scene.opponentIds[i] = 0;
				MenuView.altTeamImages[i] = null;
				MenuView.altTeamImages[i] = null;
			}
		}
	}
}
