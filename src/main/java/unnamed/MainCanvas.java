/*
 * Runs the game's full-screen canvas: a staged loader spread over twenty frames, then pointer and
 * key input forwarded to a GameEngine, which also paints each frame. Each frame, update() checks
 * that the canvas is 240 pixels wide and pauses or resumes when that changes. Once started, it
 * reads at most one pointer event plus the polled keys. render() then draws one of four things:
 * the rotate prompt, the pause screen, the engine's frame or the next loading step, and sleeps so
 * a frame lasts about 50 ms from update()'s start. Touch handlers turn hits on soft keys, menu
 * rows, field slots and buttons into the same game key codes that mapKey() makes from native keys,
 * picking the action from static state in CricketGame, CricketScreen, OptionsScreen and
 * GameScreen.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameMIDlet;

public class MainCanvas extends BaseCanvas2 {

    /**
     * Set true when update() reads a pointer event; both key-poll methods clear it again later in
     * the same frame.
     */
    public boolean inputPending = false;
    private MenuOverlay menu;
    /**
     * Copied into pressedIndex when the centre button is tapped on screen 1; no code here assigns
     * it.
     */
    public static byte touchIndex;
    public static SpriteLoader spriteSheet;

    public GameEngine gameEngine;
    public CricketGame gameData;

    /**
     * started turns true at loading step 10 and gates all input handling in update(); isPaused,
     * while true, keeps render() from painting the engine.
     */
    private boolean started, isPaused, needsResume;
    /**
     * Static pause flag: while true, render() shows the pause text, key presses and taps are not
     * forwarded, and the next key or tap clears it and resumes the engine.
     */
    public static boolean paused;
    /**
     * Set when a pause event arrives while the loader is still running.
     */
    public static boolean loadInterrupted;

    /**
     * Sprite banks filled at loading step 5 and measured at step 6 to give the three tile heights
     * kept in CricketGame.
     */
    public static Sprite[] tileBankB;
    public static Sprite[] tileBankA;
    public static Sprite[] tileBankC;

    public static TextTable textTable;
    public static TextLayout messageLayout;
    /**
     * Loading progress from 0 to 100, derived from CricketGame.loadStep in render().
     */
    int loadPercent;
    /**
     * True from construction until the loader reaches 100%; while set, render() runs initialize()
     * instead of painting the game, and key presses and taps are not forwarded.
     */
    boolean loading;
    public static MainCanvas instance;
    public static boolean audioEnabled;
    public IntroScreen textBox;

    public OptionsScreen splashScreen;
    /**
     * Frames left during which a pointer release is dropped; update() counts it down by one per
     * frame and never below zero.
     */
    public static int touchCooldown = 0;
    public static int mode = 2;
    public boolean dragging;

    /**
     * wrongOrientation is true while the canvas width is not 240; orientationChanged follows it
     * and blocks onTouchPressed().
     */
    public static boolean wrongOrientation, orientationChanged;

    /**
     * startTime is stamped at the start of update() and frameEndTime at the end of render(); their
     * gap decides the sleep that pads a frame to 50 ms.
     */
    long startTime, frameEndTime;
    FrameTimer frameTimer;
    public static byte phase;
    public static Image backgroundImage;
    /**
     * Last extra sleep taken in render() when the menu manager's frame time is below 30 ms.
     */
    public static int INTERVAL = 0;
    int frameTime;

    /**
     * Enters full-screen mode, publishes this canvas as instance and resets the loader, so the
     * first render() calls begin at loading step 0.
     */
    public MainCanvas(MIDlet dlet) {
        super(dlet);
        this.setFullScreenMode(true);
        instance = this;
        loading = true;
        loadInterrupted = false;
        CricketGame.loadStep = 0;
        this.phase = 1;
        CricketGame.soundItemId = 11;
    }

    /**
     * Handles lifecycle events by code, then always passes the same code to the base class. Code 1
     * silences the sound menu and pauses, code 2 resumes, code 5 re-enables sound and may restart
     * it, and code 3 refreshes the renderer.
     */
    public void handleEvent(final int n) {
        switch (n) {
            case 1: {
                if (this.menu != null) {
                    this.menu.stop(-1);
                    this.menu.setEnabled(false);
                }
                // The engine exists only after loading step 4, and it is paused only once both
                // this loader and the game's own loading are done.
                if (!loading && !CricketGame.loading) {
                    this.gameEngine.pause();
                }
                // When a resume is owed while the game is still loading, raise the pause screen,
                // except on engine screen 2, where the pause flag is cleared instead.
                if (this.needsResume && !loading && CricketGame.loading) {
                    this.paused = true;
                    if (this.gameEngine.getCurrentScreen() == 2) {
                        this.paused = false;
                    }
                }
                // Pausing mid-load only records the interruption; the staged loader keeps its
                // place.
                if (loading) {
                    loadInterrupted = true;
                    break;
                }
                break;
            }
            case 2: {
                // The engine is resumed only if no pause screen is up, loading is finished and the
                // game state is not 10; while the pause screen is up, a key or tap resumes
                // instead.
                this.resumeCanvas();
                if (!this.paused && !loading && CricketGame.state != 10) {
                    this.gameEngine.resume();
                    break;
                }
                break;
            }
            case 5: {
                if (this.menu != null) {
                    this.menu.setEnabled(true);
                }
                // Sound is restarted only when the canvas has the expected 240-pixel width.
                if (!wrongOrientation) {
                    this.checkAutoSound();
                    break;
                }
                break;
            }
            case 3: {
                CricketGame.renderer.refresh();
                break;
            }
        }
        super.handleEvent(n);
    }

    /**
     * Per-frame input step. It stamps startTime for render()'s pacing and tracks orientation.
     * Then, once started and correctly oriented, it consumes at most one pointer event and the
     * polled key presses and releases before clearing input.
     */
    public void update() {
        startTime = System.currentTimeMillis();
        --this.touchCooldown;
        if (this.touchCooldown < 0) {
            this.touchCooldown = 0;
        }
        final int width = this.getWidth();
        // Only a 240-pixel-wide canvas counts as correctly oriented. Any other width, such as 320,
        // posts event 1 once on the transition and sets both orientation flags.
        if (240 != width) {
            if (!wrongOrientation) {
                orientationChanged = true;
                this.postEvent(1);
            }
            wrongOrientation = true;
            orientationChanged = true;
        } else {
            // Back at width 240: post event 2 once and drop input gathered while rotated.
            if (wrongOrientation) {
                this.postEvent(2);
                this.clearInput();
            }
            wrongOrientation = false;
            orientationChanged = false;
        }
        if (this.started && 240 == width) {
            this.pollInput();
            // pointerFlags and inputPending are recorded for every event type before dispatching
            // on the type.
            if (PointerInput.hasEvent()) {
                this.inputPending = true;
                this.pointerFlags = PointerInput.getFlags();
                // pointer event type: 1 press, 2 move, 3 release
                switch (PointerInput.getType()) {
                    case 2: {
                        this.pointerX = PointerInput.getX();
                        this.pointerY = PointerInput.getY();
                        if (CricketGame.state == 22 && CricketGame.state == 24) {
                            if (lastPointerX != this.pointerX) {
                                this.dragging = true;
                                this.onTouchReleased(this.pointerX, this.pointerY);
                                lastPointerX = this.pointerX;
                                break;
                            }
                            this.dragging = false;
                            break;
                        } else {
                            // A move marks a drag and forwards the new point to onTouchMoved(),
                            // which may turn a vertical drag of more than 20 pixels into a
                            // direction key.
                            this.dragging = true;
                            this.onTouchMoved(this.pointerX, this.pointerY);
                            break;
                        }
                    }
                    // A press resets dragging and stores the press point; onTouchReleased() and
                    // onTouchMoved() later measure swipes against pressX and pressY.
                    case 1: {
                        this.dragging = false;
                        this.pointerX = PointerInput.getX();
                        this.pointerY = PointerInput.getY();
                        this.pressX = this.pointerX;
                        this.pressY = this.pointerY;
                        this.onTouchPressed(this.pointerX, this.pointerY);
                        lastPointerX = this.pointerX;
                        break;
                    }
                    case 3: {
                        // While touchCooldown is positive the whole release is dropped, and
                        // update() returns at once, skipping key polling and clearInput() for this
                        // frame.
                        if (this.touchCooldown <= 0) {
                            // In states other than 22 and 24 every release is handled; in those
                            // two states a release that ends a drag is not forwarded.
                            if (CricketGame.state != 22 && CricketGame.state != 24) {
                                this.onTouchReleased(this.pointerX, this.pointerY);
                            } else if (!this.dragging) {
                                this.onTouchReleased(this.pointerX, this.pointerY);
                            }
                            // onTouchReleased() above receives the last press or move point; the
                            // release coordinates are only read afterwards.
                            this.pointerX = PointerInput.getX();
                            this.pointerY = PointerInput.getY();
                            // After a drag the stored press point is reset to 0,0.
                            if (this.dragging) {
                                this.dragging = false;
                                this.pressX = 0;
                                this.pressY = 0;
                                break;
                            }
                            break;
                        } else {
                            return;
                        }
                    }
                    default: {
                        break;
                    }
                }
            }
            // Presses are forwarded before releases within a frame, then the polled input is
            // cleared.
            this.pollPressedKeys();
            this.pollReleasedKeys();
            this.clearInput();
        }
    }

    // Runs one loading step per frame, selected by the loading counter.
    public void initialize() {
        // Screen size is copied on every call, so each step sees the current canvas size; steps 0
        // to 3 and 11 and above do nothing else here.
        CricketGame.screenWidth = (short) this.getCanvasWidth();
        CricketGame.screenHeight = (short) this.getCanvasHeight();
        // Step 4 builds the game data and engine first, because steps 7, 9 and 10 use them.
        if (CricketGame.loadStep == 4) {
            this.needsResume = false;
            this.paused = false;
            this.gameData = new CricketGame();
            this.gameEngine = new GameEngine();
            this.gameEngine.setup(5, this.gameData);
        }
        // Step 5 loads the three sprite banks that step 6 measures and the pause screen draws
        // with.
        if (CricketGame.loadStep == 5) {
            tileBankA = ResourceLoader.loadSprites(8192);
            tileBankB = ResourceLoader.loadSprites(5120);
            tileBankC = ResourceLoader.loadSprites(9216);
        }
        // Step 6 selects each bank in turn on one SpriteLoader and reads its height into a
        // byte-sized tile height. It then enables pointer input without drag mode and lays out
        // buttons, which needs tileHeightB and the screen size already set.
        if (CricketGame.loadStep == 6) {
            (spriteSheet = new SpriteLoader()).setFont(tileBankA);
            CricketGame.tileHeightA = (byte) this.spriteSheet.getHeight();
            MainCanvas.spriteSheet.setFont(tileBankB);
            CricketGame.tileHeightB = (byte) this.spriteSheet.getHeight();
            MainCanvas.spriteSheet.setFont(tileBankC);
            CricketGame.tileHeightC = (byte) this.spriteSheet.getHeight();
            PointerInput.setEnabled(true);
            PointerInput.setDragMode(false);
            MainCanvas.initButtons();
        }
        // Step 7 needs gameData from step 4.
        if (CricketGame.loadStep == 7) {
            this.messageLayout = new TextLayout(this);
            this.gameData.initGame();
            this.textBox = new IntroScreen(this);
            CricketGame.renderer.initialize();
        }
        // Step 8 makes a looping timer with a 70 ms delay, handed to screen 0 at step 9.
        if (CricketGame.loadStep == 8) {
            (this.frameTimer = new FrameTimer()).active = true;
            this.frameTimer.looping = true;
            this.frameTimer.delay = 70L;
        }
        // Step 9 registers three screens under ids 0, 1 and 2; only screen 0 receives the timer.
        if (CricketGame.loadStep == 9) {
            this.splashScreen = new OptionsScreen();
            this.gameEngine.addScreen(0, this.splashScreen, this.frameTimer);
            this.gameEngine.addScreen(1, new GameScreen(), null);
            this.gameEngine.addScreen(2, new CricketScreen(), null);
        }
        // Step 10 shows screen 0 and sets started, from which point update() begins passing input
        // on.
        if (CricketGame.loadStep == 10) {
            this.gameEngine.showScreen(0, true);
            CricketGame.activeScreen = 0;
            this.isPaused = false;
            this.started = true;
        }
    }

    /**
     * Chooses one of four pictures: the rotate prompt when the width is not 240, the pause text,
     * the engine's frame, or one loading step with its progress bar. Every path then sleeps so
     * that a frame, measured from update()'s startTime, lasts about 50 ms.
     */
    public void render(final Graphics graphics) {
        if (wrongOrientation || 240 != this.getWidth()) {
            final int width = this.getWidth();
            final int height = this.getHeight();
            graphics.setClip(0, 0, width, height);
            graphics.setColor(0);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(255, 255, 255);
            graphics.setColor(255, 255, 255);
            // Anchor 17 is HCENTER plus TOP, so both lines are centred on the vertical midline, 25
            // pixels apart.
            graphics.drawString("Please rotate the screen", width >> 1, (height >> 1) - 10, 17);
            graphics.drawString("to view this application", width >> 1, (height >> 1) + 15, 17);
        } else if (!loading) {
            if (this.paused) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
                this.spriteSheet.setFont(tileBankA);
                // The y argument parses as (screenHeight - tileHeightB) >> 1, for example (320 -
                // 16) >> 1 = 152, and the text is centred on x = screenWidth / 2.
                this.spriteSheet.drawText(graphics, MainCanvas.textTable.getString(53), CricketGame.screenWidth >> 1, CricketGame.screenHeight - CricketGame.tileHeightB >> 1, 17);
            } else if (this.started && !this.isPaused) {
                this.gameEngine.paint(graphics);
                // Extra pacing from the menu manager: a frame time of 12 ms adds a sleep of 30 -
                // 12 = 18 ms, kept in INTERVAL; a frame time of 0, or of 30 or more, adds none.
                frameTime = CricketGame.menuManager.getFrameTime();
                if (frameTime > 0 && frameTime < 30) {
                    INTERVAL = 30 - frameTime;
                    try {
                        Thread.sleep(INTERVAL);
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            // initialize() runs before the counter moves, so the step it performs is the value
            // loadStep had on entry.
            this.initialize();
            graphics.setColor(0);
            graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
            // Progress is loadStep * 100 / 20. After step 6 the counter is 7 and the bar reads
            // 35%; at 20 it reads 100%. Loading therefore takes twenty frames, and the counter
            // never gets near the cap of 100.
            if (CricketGame.loadStep < 100) {
                ++CricketGame.loadStep;
            }
            this.loadPercent = CricketGame.loadStep * 100 / 20;
            if (this.loadPercent >= 100) {
                this.loadPercent = 100;
            }
            graphics.setColor(16777215);
            this.drawLoadingBar(graphics);
            final String string = new StringBuffer("LOADING  ").append(this.loadPercent).append("%").toString();
            final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            graphics.setFont(font);
            graphics.setColor(16777215);
            // Both coordinates parse as (a - b) >> 1, centring the text horizontally with its top
            // one font height above the vertical midline; anchor 20 is TOP plus LEFT.
            graphics.drawString(string, CricketGame.screenWidth - font.stringWidth(string) >> 1, (CricketGame.screenHeight - (font.getHeight() << 1) >> 1), 20);
            // Finishing clears loading, so the next frame paints the game, and resets loadStep to
            // 0.
            if (this.loadPercent >= 100) {
                loading = false;
                CricketGame.loadStep = 0;
            }
        }
        frameEndTime = System.currentTimeMillis();

        // Pads the frame: if update() started 18 ms ago, sleep 32 ms; nothing when 50 ms or more
        // have passed.
        int currTime = (int) (50 - (frameEndTime - startTime));
        try{
            if(currTime > 0)
                Thread.sleep(currTime);
        }catch(Exception e) {
        }
    }

    /**
     * loadDotIndex counts highlighted dots from 0 to loadDotCount and advances once per
     * drawLoadingBar() call; loadDotRadius is computed from the screen width on first use.
     */
    int loadDotIndex = 0;
    int loadDotsOffsetX;
    long lastFrameTime = 0, currentFrameTime = 0;
    int loadDotCount = 5;
    int loadDotRadius;

    /**
     * Draws a row of loadDotCount white dots, recolours the first loadDotIndex of them, then
     * advances the index. With a 240-pixel width the radius is 240 * 6 / 100 = 14 and the row
     * offset is (240 - 28 * 6) >> 1 = 36. Dot i sits at x = 50 + 28 * i, giving five dots at 50,
     * 78, 106, 134 and 162.
     */
    public void drawLoadingBar(final Graphics graphics) {
        lastFrameTime = currentFrameTime;
        currentFrameTime = System.currentTimeMillis();
        if (this.loadDotRadius == 0) {
            this.loadDotRadius = CricketGame.screenWidth * 6 / 100;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
        graphics.setColor(16777215);
        this.loadDotsOffsetX = (CricketGame.screenWidth - (this.loadDotRadius << 1) * (this.loadDotCount + 1) >> 1);
        for (int i = 0; i < this.loadDotCount; ++i) {
            graphics.setColor(16777215);
            // fillArc takes width and height, so each dot is loadDotRadius pixels across, not
            // twice that.
            graphics.fillArc(this.loadDotsOffsetX + this.loadDotRadius + (this.loadDotRadius << 1) * i, (CricketGame.screenHeight >> 1) + this.loadDotRadius, this.loadDotRadius, this.loadDotRadius, 0, 360);
        }
        for (int j = 0; j < this.loadDotIndex; ++j) {
            graphics.setColor(13640);
            graphics.fillArc(this.loadDotsOffsetX + this.loadDotRadius + (this.loadDotRadius << 1) * j, (CricketGame.screenHeight >> 1) + this.loadDotRadius, this.loadDotRadius, this.loadDotRadius, 0, 360);
        }
        // wait until at least 200 ms have passed since the previous call
        while (currentFrameTime - lastFrameTime < 200L) {
            // The wait polls the clock instead of sleeping; on the first call lastFrameTime is 0,
            // so it does not wait.
            currentFrameTime = System.currentTimeMillis();
        }
        ++this.loadDotIndex;
        // With five dots the index runs 0 to 5 and wraps at 6, so one call in six shows no
        // highlighted dot.
        if (this.loadDotIndex == this.loadDotCount + 1) {
            this.loadDotIndex = 0;
        }
    }

    /**
     * Forwards each polled key press to the engine only when loading is over and no pause screen
     * is up; while paused, any key instead clears the pause and resumes.
     */
    public void pollPressedKeys() {
        this.inputPending = false;
        if (!loading && !paused) {
            // With GameMIDlet.swapSoftKeys set, the two soft keys 27 and 29 are forwarded swapped.
            if (this.wasKeyPressed((byte) 27)) {
                int leftSoftKey = 27;
                if (GameMIDlet.swapSoftKeys) {
                    leftSoftKey = 29;
                }
                this.gameEngine.onKeyPressed(leftSoftKey);
            }
            if (this.wasKeyPressed((byte) 29)) {
                int rightSoftKey = 29;
                if (GameMIDlet.swapSoftKeys) {
                    rightSoftKey = 27;
                }
                this.gameEngine.onKeyPressed(rightSoftKey);
            }
            if (this.wasKeyPressed((byte) 1)) {
                this.gameEngine.onKeyPressed(1);
            }
            if (this.wasKeyPressed((byte) 6)) {
                this.gameEngine.onKeyPressed(6);
            }
            if (this.wasKeyPressed((byte) 2)) {
                this.gameEngine.onKeyPressed(2);
            }
            if (this.wasKeyPressed((byte) 5)) {
                this.gameEngine.onKeyPressed(5);
            }
            if (this.wasKeyPressed((byte) 16)) {
                this.gameEngine.onKeyPressed(16);
            }
            if (this.wasKeyPressed((byte) 17)) {
                this.gameEngine.onKeyPressed(17);
            }
            if (this.wasKeyPressed((byte) 18)) {
                this.gameEngine.onKeyPressed(18);
            }
            if (this.wasKeyPressed((byte) 19)) {
                this.gameEngine.onKeyPressed(19);
            }
            if (this.wasKeyPressed((byte) 20)) {
                this.gameEngine.onKeyPressed(20);
            }
            // Game key 8, which mapKey() produces for native code -5, reaches the engine as 21.
            if (this.wasKeyPressed((byte) 21) || this.wasKeyPressed((byte) 8)) {
                this.gameEngine.onKeyPressed(21);
            }
            if (this.wasKeyPressed((byte) 22)) {
                this.gameEngine.onKeyPressed(22);
            }
            if (this.wasKeyPressed((byte) 23)) {
                this.gameEngine.onKeyPressed(23);
            }
            if (this.wasKeyPressed((byte) 24)) {
                this.gameEngine.onKeyPressed(24);
            }
            if (this.wasKeyPressed((byte) 25)) {
                this.gameEngine.onKeyPressed(25);
            }
            if (this.wasKeyPressed((byte) 3)) {
                this.gameEngine.onKeyPressed(3);
            }
            if (this.wasKeyPressed((byte) 10)) {
                this.gameEngine.onKeyPressed(10);
            }
            if (this.wasKeyPressed((byte) 4)) {
                this.gameEngine.onKeyPressed(4);
            }
            if (this.wasKeyPressed((byte) 26)) {
                // Key 26 is forwarded and also posts event 3; handleEvent() case 3 refreshes the
                // renderer.
                this.gameEngine.onKeyPressed(26);
                this.postEvent(3);
            }
        }
        // The first key pressed on the pause screen only resumes; the block above did not forward
        // it because it requires the pause flag clear.
        if (this.paused && this.wasAnyKeyPressed()) {
            this.paused = false;
            this.gameEngine.resume();
            if (!wrongOrientation) {
                this.checkAutoSound();
            }
        }
    }

    /**
     * Release counterpart of pollPressedKeys(), with the same soft-key swap and 8-to-21 folding.
     * It has no loading or pause guard and forwards no releases of keys 3, 10, 4 or 26.
     */
    public void pollReleasedKeys() {
        this.inputPending = false;
        if (this.wasKeyReleased((byte) 27)) {
            int leftSoftKey = 27;
            if (GameMIDlet.swapSoftKeys) {
                leftSoftKey = 29;
            }
            this.gameEngine.onKeyReleased(leftSoftKey);
        }
        if (this.wasKeyReleased((byte) 29)) {
            int rightSoftKey = 29;
            if (GameMIDlet.swapSoftKeys) {
                rightSoftKey = 27;
            }
            this.gameEngine.onKeyReleased(rightSoftKey);
        }
        if (this.wasKeyReleased((byte) 1)) {
            this.gameEngine.onKeyReleased(1);
        }
        if (this.wasKeyReleased((byte) 6)) {
            this.gameEngine.onKeyReleased(6);
        }
        if (this.wasKeyReleased((byte) 2)) {
            this.gameEngine.onKeyReleased(2);
        }
        if (this.wasKeyReleased((byte) 5)) {
            this.gameEngine.onKeyReleased(5);
        }
        if (this.wasKeyReleased((byte) 16)) {
            this.gameEngine.onKeyReleased(16);
        }
        if (this.wasKeyReleased((byte) 17)) {
            this.gameEngine.onKeyReleased(17);
        }
        if (this.wasKeyReleased((byte) 18)) {
            this.gameEngine.onKeyReleased(18);
        }
        if (this.wasKeyReleased((byte) 19)) {
            this.gameEngine.onKeyReleased(19);
        }
        if (this.wasKeyReleased((byte) 20)) {
            this.gameEngine.onKeyReleased(20);
        }
        if (this.wasKeyReleased((byte) 21) || this.wasKeyReleased((byte) 8)) {
            this.gameEngine.onKeyReleased(21);
        }
        if (this.wasKeyReleased((byte) 22)) {
            this.gameEngine.onKeyReleased(22);
        }
        if (this.wasKeyReleased((byte) 23)) {
            this.gameEngine.onKeyReleased(23);
        }
        if (this.wasKeyReleased((byte) 24)) {
            this.gameEngine.onKeyReleased(24);
        }
        if (this.wasKeyReleased((byte) 25)) {
            this.gameEngine.onKeyReleased(25);
        }
    }

    /**
     * Turns a native key code into a game key code, or -1 when the code has no entry. On screen 2
     * in state 7 only 112 and 113 are recognised, as 29 and 27; elsewhere the full table applies,
     * so -3 gives 2 and 103 gives 21.
     */
    public byte mapKey(int keyCode) {
        int mappedKey = -1;
        System.out.println("in get key maping ");
        if (CricketGame.activeScreen == 2 && CricketGame.state == 7) {
            switch (keyCode) {
                case 112: {
                    mappedKey = 29;
                    break;
                }
                case 113: {
                    mappedKey = 27;
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            switch (keyCode) {
                case -1: {
                    mappedKey = 1;
                    break;
                }
                case -2: {
                    mappedKey = 6;
                    break;
                }
                case -3: {
                    mappedKey = 2;
                    break;
                }
                case -4: {
                    mappedKey = 5;
                    break;
                }
                case -5: {
                    mappedKey = 8;
                    break;
                }
                case 112: {
                    mappedKey = 29;
                    break;
                }
                case 113: {
                    mappedKey = 27;
                    break;
                }
                case 106: {
                    mappedKey = 3;
                    break;
                }
                case 110: {
                    mappedKey = 25;
                    break;
                }
                case 117: {
                    mappedKey = 10;
                    break;
                }
                case 119: {
                    mappedKey = 16;
                    break;
                }
                case 114: {
                    mappedKey = 17;
                    break;
                }
                case 116: {
                    mappedKey = 18;
                    break;
                }
                case 121: {
                    mappedKey = 19;
                    break;
                }
                case 98: {
                    mappedKey = 24;
                    break;
                }
                case 102: {
                    mappedKey = 20;
                    break;
                }
                case 104: {
                    mappedKey = 22;
                    break;
                }
                case 103: {
                    mappedKey = 21;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // -1 survives the byte cast unchanged, and every mapped value fits in a byte.
        return (byte) mappedKey;
    }

    /**
     * A mapped key is recorded through pressKey(), and the base class then receives 0 instead of
     * the native code; an unmapped key is passed on as it came.
     */
    public void keyPressed(int nativeToGame) {
        this.mappedKey = this.mapKey(nativeToGame);
        if (this.mappedKey != -1) {
            this.pressKey(this.mappedKey);
            nativeToGame = 0;
        }
        super.keyPressed(nativeToGame);
    }

    /**
     * Last result of mapKey(), shared by keyPressed() and keyReleased().
     */
    byte mappedKey;

    /**
     * Mirror of keyPressed() for releases, going through releaseKey().
     */
    public void keyReleased(int value) {
        System.out.println("in here key released ");
        this.mappedKey = this.mapKey(value);
        if (this.mappedKey != -1) {
            this.releaseKey(this.mappedKey);
            value = 0;
        }
        super.keyReleased(value);
    }

    /**
     * Static shortcut that asks the MIDlet to shut down through destroyApp(false).
     */
    public static void destroy() {
        GameMIDlet.getInstance().destroyApp(false);
    }

    /**
     * Creates the SoftMenu with argument 9 on first use and fills entries 0 to 6, skipping any
     * already loaded; entry 0 alone gets -1 as its third argument. Audio is initialised again on
     * every call.
     */
    public void initSounds() {
        if (this.menu == null) {
            this.menu = new SoftMenu(this, 9);
        }
        if (!this.menu.isLoaded(0)) {
            this.menu.setEntry(0, 7175, -1, 1);
        }
        if (!this.menu.isLoaded(1)) {
            this.menu.setEntry(1, 7169, 1, 1);
        }
        if (!this.menu.isLoaded(2)) {
            this.menu.setEntry(2, 7168, 1, 1);
        }
        if (!this.menu.isLoaded(3)) {
            this.menu.setEntry(3, 7177, 1, 1);
        }
        if (!this.menu.isLoaded(4)) {
            this.menu.setEntry(4, 7170, 1, 1);
        }
        if (!this.menu.isLoaded(5)) {
            this.menu.setEntry(5, 7171, 1, 1);
        }
        if (!this.menu.isLoaded(6)) {
            this.menu.setEntry(6, 7176, 1, 1);
        }
        ResourceLoader.initAudio();
    }

    int lastSound;

    /**
     * Plays only when audioEnabled is set and builds the menu on first use. If entry 0 is already
     * playing, the request is dropped and lastSound keeps its earlier value.
     */
    public void playSound(final byte b) {
        if (audioEnabled) {
            if (this.menu == null) {
                this.initSounds();
            }
            if (!this.menu.isPlaying(0)) {
                this.menu.setEnabled(true);
                this.menu.setValue(0, b);
                this.lastSound = b;
            }
        }
    }

    /**
     * Stops all sound through stop(-1) and disables the menu; does nothing if sounds were never
     * initialised.
     */
    public void stopSound() {
        if (this.menu != null) {
            this.menu.stop(-1);
            this.menu.setEnabled(false);
        }
    }

    /**
     * Restarts sound 0 on screen 0 with OptionsScreen.state 3, or on screen 1 with
     * GameScreen.currentState 0. Needs gameEngine built, that is, loading step 4 done.
     */
    private void checkAutoSound() {
        if (audioEnabled && !paused) {
            if (this.gameEngine.getCurrentScreen() == 0 && OptionsScreen.state == 3) {
                this.playSound((byte) 0);
            }
            if (this.gameEngine.getCurrentScreen() == 1 && GameScreen.currentState == 0) {
                this.playSound((byte) 0);
            }
        }
    }

    /**
     * Indices into buttonX and buttonY; leftSlot and rightSlot hold the soft-key areas.
     */
    public static byte leftSlot = 0;
    public static byte rightSlot = 1;
    public static byte buttonSlot2 = 2;
    public static byte buttonSlot3 = 3;
    public static byte buttonSlot4 = 4;
    public static byte buttonSlot5 = 5;
    public static byte buttonSlot6 = 6;
    public static byte buttonSlot7 = 7;
    public static byte buttonSlot8 = 8;
    public static byte buttonSlot9 = 9;
    public static byte buttonSlot10 = 10;
    public static byte buttonSlot11 = 11;
    public static byte buttonSlot12 = 12;
    public static byte buttonSlot13 = 13;
    public static byte buttonSlot14 = 14;
    public static byte buttonSlot15 = 15;
    public static byte buttonSlot16 = 16;
    public static byte buttonSlot17 = 17;
    public static byte buttonSlot18 = 18;
    /**
     * buttonMarginX and buttonMarginY inset the soft keys from the bottom corners; buttonWidth by
     * buttonHeight is the hit box size for every slot.
     */
    public static int buttonSize = 70, buttonMarginX = 50, buttonMarginY = 32;
    /**
     * These initializers copy CricketGame values when the class loads; initButtons() copies
     * itemWidth and itemHeight again once step 6 has measured tileHeightB.
     */
    public static int listX = 0, itemHeight = CricketGame.tileHeightB, itemWidth = CricketGame.screenWidth;
    public static int[] buttonX, buttonY;
    public static int[] itemY;
    public static boolean selectionMade;
    public static int buttonCount = 19;
    public static int buttonWidth = 80, buttonHeight = 40;
    public static byte lineSpacing = 12;

    /**
     * Allocates 19 slots and places the two soft keys: on a 240 by 320 screen, left at (0, 288)
     * and right at (190, 288). Slots 2 to 5 are set to 0,0 explicitly, and slots 6 to 18 keep the
     * array default of 0.
     */
    public static void initButtons() {
        MainCanvas.buttonX = new int[MainCanvas.buttonCount];
        MainCanvas.buttonY = new int[MainCanvas.buttonCount];
        MainCanvas.buttonX[buttonSlot2] = 0;
        MainCanvas.buttonY[buttonSlot2] = 0;
        MainCanvas.buttonX[buttonSlot3] = 0;
        MainCanvas.buttonY[buttonSlot3] = 0;
        MainCanvas.buttonX[leftSlot] = 0;
        MainCanvas.buttonY[leftSlot] = CricketGame.screenHeight - MainCanvas.buttonMarginY;
        MainCanvas.buttonX[rightSlot] = CricketGame.screenWidth - MainCanvas.buttonMarginX;
        MainCanvas.buttonY[rightSlot] = CricketGame.screenHeight - MainCanvas.buttonMarginY;
        MainCanvas.buttonX[buttonSlot4] = 0;
        MainCanvas.buttonY[buttonSlot4] = 0;
        MainCanvas.buttonX[buttonSlot5] = 0;
        MainCanvas.buttonY[buttonSlot5] = 0;
        MainCanvas.itemWidth = CricketGame.screenWidth;
        MainCanvas.itemHeight = CricketGame.tileHeightB;
    }

    /**
     * Tests a 76-by-76 box, centred horizontally, whose top sits 25 pixels above the vertical
     * middle; on a 240-wide screen its left edge is 82.
     */
    private boolean isCenterButtonHit(final int x, final int y, final int item) {
        return isInRect(x, y, (CricketGame.screenWidth - 76) / 2, CricketGame.screenHeight / 2 - 25, 76, 76);
    }

    /**
     * A list row spans the full item width, starting 7 pixels below itemY[item] and 5 pixels
     * taller than a row.
     */
    private boolean isItemHit(final int x, final int y, final int item) {
        return isInRect(x, y, MainCanvas.listX, MainCanvas.itemY[item] + 7, MainCanvas.itemWidth, MainCanvas.itemHeight + 5);
    }

    /**
     * Both edges are inclusive: left 0 with width 80 accepts x from 0 to 80, which is 81 pixels.
     */
    public static boolean isInRect(final int px, final int py, final int left, final int top, final int width, final int height) {
        return px >= left && px <= left + width && py >= top && py <= top + height;
    }

    /**
     * The hit box is the size of CricketScreen.sprites[2] at the field slot's position, grown by
     * 10 pixels on every side.
     */
    private boolean isSlotHit(final int x, final int y, final int slot) {
        final int margin = 10;
        return isInRect(x, y, CricketScreen.fieldX[slot] - margin, CricketScreen.fieldY[slot] - margin, CricketScreen.sprites[2].width + (margin << 1), CricketScreen.sprites[2].height + (margin << 1));
    }
    
    /**
     * Like isSlotHit(), but the box grows by 7 at the sides and only downward: its top stays at
     * fieldY and it reaches 14 pixels below the sprite.
     */
    private boolean isSlotBarHit(final int x, final int y, final int slot) {
        final int margin = 7;
        return isInRect(x, y, CricketScreen.fieldX[slot] - margin, CricketScreen.fieldY[slot], CricketScreen.sprites[2].width + (margin << 1), CricketScreen.sprites[2].height + (margin << 1));
    }

    /**
     * A box of buttonWidth by buttonHeight at the slot's stored corner, grown by margin on each
     * side; the right soft key at x 190 with margin 0 accepts x from 190 to 270.
     */
    private boolean isButtonHit(final int x, final int y, final int slot, final int margin) {
        return isInRect(x, y, MainCanvas.buttonX[slot] - margin, MainCanvas.buttonY[slot] - margin, MainCanvas.buttonWidth + margin * 2, MainCanvas.buttonHeight + margin * 2);
    }

    /**
     * Only the point's position within the whole screen is tested; callers pass x as 0, so any y
     * from 0 to screenHeight counts as a hit.
     */
    private boolean isScreenHit(final int x, final int y, final int slot, final int margin) {
        return isInRect(x, y, 0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
    }
    /**
     * Set by onTouchPressed() to the tapped list row, or to touchIndex for the centre button.
     */
    public static int pressedIndex;
    /**
     * Turns a tap into engine key presses, checked in a fixed order: the options screen in state
     * 3, the two soft keys, screen 1 menus, screen 2 states, then the state 7 button grid. Nothing
     * is done while loading, paused or rotated, and a tap on the pause screen only resumes.
     */
    public void onTouchPressed(final int n, final int n2) {
        final int n3 = 0;
        if (!loading && !paused && !orientationChanged) {
            // OptionsScreen state 3 treats any tap as key 21 and moves the options screen to state
            // 10 straight away.
            if (OptionsScreen.state == 3) {
                this.gameEngine.onKeyPressed(21);
                OptionsScreen.state = 10;
                return;
            }
            // Each soft key reacts only while the matching CricketGame soft-key field is not -1.
            if (CricketGame.leftSoftKey != -1 && this.isButtonHit(n, n2, leftSlot, n3)) {
                this.gameEngine.onKeyPressed(27);
                return;
            }
            if (CricketGame.rightSoftKey != -1 && this.isButtonHit(n, n2, rightSlot, n3)) {
                this.gameEngine.onKeyPressed(29);
                return;
            }
            if(CricketGame.activeScreen == 1){
                // In these menu states the centre box confirms with key 27; in states 12 to 14 any
                // tap on screen does.
                if(CricketGame.menuState == 0 || CricketGame.menuState == 5 || CricketGame.menuState == 8 || CricketGame.menuState == 10 || CricketGame.menuState == 11){
                    if(this.isCenterButtonHit(n, n2, 0)){
                        pressedIndex = touchIndex;
                        this.gameEngine.onKeyPressed(27);
                        return;
                    }
                }
                else if(CricketGame.menuState == 12 || CricketGame.menuState == 13 || CricketGame.menuState == 14){
                    if(this.isScreenHit(0, n2, buttonSlot2, 20)){
                        this.gameEngine.onKeyPressed(27);
                        return;
                    }
                }
            }
            
            if(CricketGame.activeScreen == 2){
                // State 4 checks slot 5's bar first, then slots 2 and 3, then slots 4, 0 and 1
                // only with extendedControls. The first match presses its key, selects the slot on
                // CricketScreen and sets selectionMade, which the next release clears.
                if(CricketGame.state == 4){
                    if(this.isSlotBarHit(n, n2, 5)){
                        this.gameEngine.onKeyPressed(27);
                        CricketScreen.selectOption(5);
                        selectionMade = true;
                        return;
                    }
                    else if(this.isSlotHit(n, n2, 2)){
                        this.gameEngine.onKeyPressed(2);
                        CricketScreen.selectOption(2);
                        selectionMade = true;
                        return;
                    }
                    else if(this.isSlotHit(n, n2, 3)){
                        this.gameEngine.onKeyPressed(5);
                        CricketScreen.selectOption(3);
                        selectionMade = true;
                        return;
                    }
                    else
                        if(GameMIDlet.extendedControls){
                            if(this.isSlotHit(n, n2, 4)){
                                this.gameEngine.onKeyPressed(19);
                                CricketScreen.selectOption(4);
                                selectionMade = true;
                                return;
                            }
                            else if(this.isSlotHit(n, n2, 0)){
                                this.gameEngine.onKeyPressed(17);
                                CricketScreen.selectOption(0);
                                selectionMade = true;
                                return;
                            }
                            else if(this.isSlotHit(n, n2, 1)){
                                this.gameEngine.onKeyPressed(18);
                                CricketScreen.selectOption(1);
                                selectionMade = true;
                                return;
                            }
                        }
                }
                
                if(CricketGame.state == 2){
                    
                    if(CricketScreen.screenId == 0){
                        // Rows are tried from index 0 upward and the first hit wins, so
                        // overlapping boxes resolve to the lower index.
                        for(int i = 0 ; i < MainCanvas.itemY.length ; i++){
                            if(this.isItemHit(n, n2, i)){
                                pressedIndex = i;
                                this.gameEngine.onKeyPressed(27);
                                return;
                            }
                        }
                    }
                    
                    if(CricketScreen.screenId == 2){
                        // On this screen buttonSlot2 and buttonSlot3 act as keys 1 and 6.
                        if(this.isButtonHit(n, n2, buttonSlot2, 0)){
                            this.gameEngine.onKeyPressed(1);
                            return;
                        }
                        else if(this.isButtonHit(n, n2, buttonSlot3, 0)){
                            this.gameEngine.onKeyPressed(6);
                            return;
                        }
                    }
                }
                
                if (CricketGame.state == 3) {
                        if (this.isButtonHit(n, n2, buttonSlot2, 0)) {
                                this.gameEngine.onKeyPressed(1);
                                return;
                        }
                        else if (this.isButtonHit(n, n2, buttonSlot3, 0)) {
                                this.gameEngine.onKeyPressed(6);
                                return;
                        }
                }
                
                // In these states a tap anywhere confirms with key 27.
                if(CricketGame.state == 21 || CricketGame.state == 22 || CricketGame.state == 23 || CricketGame.state == 24 || 
                   CricketGame.state == 18 || CricketGame.state == 19 || CricketGame.state == 20 || CricketGame.state == 25){
                    if(this.isScreenHit(0, n2, buttonSlot2, 20)){
                        this.gameEngine.onKeyPressed(27);
                        return;
                    }
                }
            }
            
            // State 7 has no early return, so every button box containing the point presses its
            // key, and selectedSlot ends as the last one matched.
            if(CricketGame.state == 7){
                        
                if(this.isButtonHit(n, n2, buttonSlot15, 0)){
                        this.gameEngine.onKeyPressed(16);
                        selectedSlot = buttonSlot15;
                        slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot6, 0)){
                    this.gameEngine.onKeyPressed(17);
                    selectedSlot = buttonSlot6;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot7, 0)){
                    this.gameEngine.onKeyPressed(18);
                    selectedSlot = buttonSlot7;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot8, 0)){
                    this.gameEngine.onKeyPressed(19);
                    selectedSlot = buttonSlot8;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot9, 0)){
                    this.gameEngine.onKeyPressed(20);
                    selectedSlot = buttonSlot9;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot10, 0)){
                    this.gameEngine.onKeyPressed(21);
                    selectedSlot = buttonSlot10;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot11, 0)){
                    this.gameEngine.onKeyPressed(22);
                    selectedSlot = buttonSlot11;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot12, 0)){
                    this.gameEngine.onKeyPressed(23);
                    selectedSlot = buttonSlot12;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot13, 0)){
                    this.gameEngine.onKeyPressed(24);
                    selectedSlot = buttonSlot13;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot14, 0)){
                    this.gameEngine.onKeyPressed(25);
                    selectedSlot = buttonSlot14;
                    slotSelected = true;
                }
                
                if(this.isButtonHit(n, n2, buttonSlot16, 0)){
                    this.gameEngine.onKeyPressed(3);
                    selectedSlot = buttonSlot16;
                    slotSelected = true;
                }
                
            }
            
            
        }
        // Reached only when no branch above returned; a tap while paused clears the pause and
        // resumes.
        if (this.paused) {
            this.paused = false;
            this.gameEngine.resume();
            this.checkAutoSound();
        }
    }
    public static boolean slotSelected;
    public static byte selectedSlot;
    /**
     * Release side of touch input. It clears both selection flags and releases any soft key under
     * the point, with the same swap as the key path. On screen 1 it turns swipes measured from
     * pressX and pressY into direction presses; on screen 2 in state 4 it releases the key of the
     * slot under the point.
     */
    public void onTouchReleased(final int n, final int n2) {
        int b = 0;
        selectionMade = false;
        slotSelected = false;
        if (this.isButtonHit(n, n2, leftSlot, 0)) {
            b = 27;
            if (GameMIDlet.swapSoftKeys) {
                b = 29;
            }
            this.gameEngine.onKeyReleased(b);
        }
        if (this.isButtonHit(n, n2, rightSlot, 0)) {
            b = 29;
            if (GameMIDlet.swapSoftKeys) {
                b = 27;
            }
            this.gameEngine.onKeyReleased(b);
        }
        
        if(CricketGame.activeScreen == 1){
            if(CricketGame.menuState == 0 || CricketGame.menuState == 5 || CricketGame.menuState == 8 || CricketGame.menuState == 10 || CricketGame.menuState == 11){
                int dir = -1;
                // A horizontal swipe over 20 pixels leftwards, for example press at 150 and
                // release at 120, gives 5; rightwards gives 2. A shorter move still sends -1 to
                // onKeyPressed() and returns.
                if(this.pressX - n > 20){
                    dir = 5;
                    this.dragging = true;
                }
                else if(n - this.pressX > 20){
                    dir = 2;
                    this.dragging = true;
                }
                this.gameEngine.onKeyPressed(dir);
                return;
            }
            // In list states 2 and 3, a drag of more than one pixel up gives 6 and down gives 1.
            // Without a drag, the key chosen for a soft key above is released, or 0 when none was
            // hit.
            if(CricketGame.menuState == 2 || CricketGame.menuState == 3){
                if(this.dragging){
                    int dir = -1;
                    if(this.pressY - n2 > 1){
                        dir = 6;
                    }
                    else if(n2 - this.pressY > 1){
                        dir = 1;
                    }
                    this.gameEngine.onKeyPressed(dir);
                    return;
                }
                this.gameEngine.onKeyReleased(b);
            }
            // State 6 reads horizontal drags with the opposite mapping: leftwards gives 2,
            // rightwards gives 5.
            if(CricketGame.menuState == 6){
                if(this.dragging){
                    int dir = -1;
                    if(this.pressX - n > 1){
                        dir = 2;
                    }
                    else if(n - this.pressX > 1){
                        dir = 5;
                    }
                    this.gameEngine.onKeyPressed(dir);
                    return;
                }
                this.gameEngine.onKeyReleased(b);
            }
        }
        
        if(CricketGame.activeScreen == 2 && CricketGame.state == 4){
            // Slots are tested in a different order from onTouchPressed(): 0, 1 and 4 first with
            // extendedControls, then 2 and 3.
            if(GameMIDlet.extendedControls){
                if(this.isSlotHit(n, n2, 0)){
                    this.gameEngine.onKeyReleased(17);
                    return;
                }
                if(this.isSlotHit(n, n2, 1)){
                    this.gameEngine.onKeyReleased(18);
                    return;
                }
                if(this.isSlotHit(n, n2, 4)){
                    this.gameEngine.onKeyReleased(19);
                    return;
                }
            }
            if(this.isSlotHit(n, n2, 2)){
                this.gameEngine.onKeyReleased(2);
                return;
            }
            if(this.isSlotHit(n, n2, 3)){
                this.gameEngine.onKeyReleased(5);
                return;
            }
        }
        
    }

    /**
     * While dragging in state 22 or 24, or on CricketScreen screens 3 and 4, a vertical move over
     * 20 pixels from the press point presses 6 upward or 1 downward. For example, press at y 200
     * and move to 170 gives 6; smaller moves still send -1.
     */
    public void onTouchMoved(final int x, final int y) {
        if ((CricketGame.state == 22 || CricketScreen.screenId == 4 || CricketScreen.screenId == 3 || CricketGame.state == 24) && this.dragging) {
            int dir = -1;
            if (this.pressY - y > 20) {
                dir = 6;
            } else if (y - this.pressY > 20) {
                dir = 1;
            }
            this.gameEngine.onKeyPressed(dir);
        }
    }
    /**
     * pressX and pressY hold the touch-down point, pointerX and pointerY the latest pointer
     * position, and lastPointerX the x stored on press.
     */
    public static int pressX, pressY, pointerX, pointerY, lastPointerX;
    /**
     * Flags of the latest pointer event, copied by update().
     */
    byte pointerFlags;
}
