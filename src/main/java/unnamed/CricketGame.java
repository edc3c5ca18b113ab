/*
 * Holds the game's shared state in static fields and runs its one-time resource setup. The
 * constructor loads the language strings and the soft-key icons. initGame then builds the
 * tournament, flag sprites, menu manager, text tables, input handler, settings, world and screen
 * layer, and derives minSize from the screen size. Helper methods supply per-team recolor tables,
 * draw boxes, soft-key icons and mirrored image regions, and return random numbers from the shared
 * Randomizer. Because most fields are static, every instance and every other class sees the same
 * values, and getPlayerName can load the strings even if no constructor has run yet.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public class CricketGame {
	public static int             minSize;
	public static byte            tileHeightB;
	public static byte            tileHeightA;
	public static byte            tileHeightC;
	public static int             menuSelection;
	public static byte            activeScreen;
	public static byte            extraByte;

	public static byte            tossResult = 0;
	public static byte            playMode;
	public static int[]           teamColors;
	public static byte            menuCursor;

	public static short           screenWidth;
	public static short           screenHeight;
	public static short           loadStep = 0;
	public static int             soundItemId;
	public static int             elapsedTicks;
	public static boolean         requestCancelled;
	public static long            tournamentScore;
	public static long            lastTime;

	public static boolean         ready;
	public static boolean         hasSavedTournament;
	public static boolean         loading;
	public static String          statusText = "";
	public static Image           background;
	public static Randomizer      random = new Randomizer();
	public static MenuManager     menuManager;
	/**
	 * Captured when the object is created, so MainCanvas.instance must already be set before a
	 * CricketGame is constructed; initGame uses this reference for loadText and for the Input
	 * handler.
	 */
	public              MainCanvas          screen = MainCanvas.instance;
	/**
	 * Static but reached through this in initGame; it is built only while null, so later initGame
	 * calls keep the first Input and its first screen and game.
	 */
	public static          Input       renderer;

	public Settings              scoreStore;

	//  the strings array!
	public static String[] langStrings;

	public static boolean         nameMissing = false;

	public static int    leftSoftKey;
	public static int    rightSoftKey;
	public static int    menuState;
	public static ScreenLayer painter;
	public static int    maxRounds    = 5;
	public static int    targetScore  = 40;

	public static boolean pauseRequested = false;
	public static boolean gameOver       = false;
	public static String[] overBalls;

	public static boolean musicEnabled = true;
	public static int    maxWickets   = 10;

	public static int        selectedTeam;
	public static int        selectedOpponent;
	public static int        scoreA;
	public static int        scoreB;
	public static SaveStore matchState;
	public static boolean canJump;
	public static boolean jumpRequested;

	public static boolean vibrate = false;
	public static boolean showHints = true;

	public static byte     tossSide;

	public static String[] opponentNames;

	/**
	 * Parallel to teamCodes: the same index names the same team in both, and each holds 14
	 * entries, matching the 14 tables getTeamColors can return.
	 */
	public static String[] teamNamesFull = {"INDIA", "SOUTH AFRICA", 
		"PAKISTAN", "WEST INDIES", "ZIMBABWE", "IRELAND", "UAE", "ENGLAND","AUSTRALIA", "SRI LANKA", "BANGLADESH", 
		"NEW ZEALAND", "AFGHANISTAN", "SCOTLAND"};
	public static String[] teamCodes = {"IND", "RSA", "PAK", "WI", "ZIM", "IRE", 
		"UAE", "ENG", "AUS", "SL", "BAN", "NZ", "AFG", "SCO"};

	public static Tournament tournament;

	public static Image imageBack;
	public static Image imageSelect;
	public static Image imageNo;
	public static Image imageMenu;
	public static Image imageNext;
	public static Image imageOther;

	public static int playerRow = 0;


	public static boolean tournamentStarted = false;

	public static SpriteImage flagsImage;
	public static boolean hatTrick = false;
	public static boolean fiftyShown = false;

	public World world;

	// the current state of the menus and the match (CricketScreen's states)
	public static int state;
	// the user's team is out of the tournament
	public static boolean playerOut;
	// 0: the batsman on strike stands unmirrored, 1: mirrored
	public static int battingSide;
	public static boolean mirrored;
	public static int finalTeamA;
	public static int finalTeamB;
	public static boolean matchLost;
	public static boolean quitRequested;

	/**
	 * Compared by value in drawStrip; a dx equal to neither constant makes drawStrip draw nothing.
	 */
	public static int MODE_VERTICAL = 0;
	public static int MODE_HORIZONTAL = 1;
	
	public CricketGame() {
		// Six slots are allocated on every construction, replacing any earlier static array.
		overBalls = new String[6];
		langStrings = new String[Constants.stringCount];
		
		// The array must be allocated first and must hold at least as many entries as there are
		// lines before the '#' marker.
		this.loadStrings(53248, langStrings);
		
		// loadImages skips any icon that is already loaded, so a second construction reuses the
		// static images.
		loadImages();
	}

	/**
	 * Falls back to loading through MainCanvas.instance.gameData when no constructor has filled
	 * langStrings yet. nameId must lie in 0..stringCount-1, and slots past the last line read stay
	 * null.
	 */
	public static String getPlayerName(int nameId) {
		if (langStrings == null) {
			langStrings = new String[Constants.stringCount];
			MainCanvas.instance.gameData.loadStrings(53248, langStrings);
		}
		return langStrings[nameId];
	}

	/**
	 * Each icon is loaded only while its static field is null, so repeated calls load nothing new.
	 */
	public void loadImages(){
		if (imageBack == null) {
			imageBack = ResourceLoader.getImage(31744);
		}

		if (imageSelect == null) {
			imageSelect = ResourceLoader.getImage(31751);
		}
		if (imageNo == null) {
			imageNo = ResourceLoader.getImage(31748);
		}
		if (imageMenu == null) {
			imageMenu = ResourceLoader.getImage(31745);
		}
		if (imageNext == null) {
			imageNext = ResourceLoader.getImage(31747);
		}
		
		if (imageOther == null) {
			imageOther = ResourceLoader.getImage(31749);
		}

	}

	public void initGame() {
		// Clears the selection state before any objects are built, so a restart through initGame
		// begins with no saved tournament and playMode -1.
		ready = false;
		menuCursor = 0;
		hasSavedTournament = false;
		playMode = -1;

		tournament = new Tournament();

		// One color slot for each of the 14 listed teams.
		teamColors = new int[14];

		flagsImage = new SpriteImage();

		flagsImage.load(40960, null);
		// Every slot gets an empty string rather than null, so all 15 entries are readable at
		// once.
		opponentNames               = new String[15];

		for (int i = 0; i < this.opponentNames.length; i++) {
			opponentNames[i] = new String();
		}

		CricketGame.menuManager           = new MenuManager();
		// The static table used by drawSoftKeys and the screen's own text are both loaded from the
		// same resource ID.
		MainCanvas.textTable          = ResourceLoader.loadTextTable(4096);
		((BaseCanvas2)this.screen).loadText(4096);
		if (this.renderer == null) {
			this.renderer = new Input(this.screen, this);
		}

		this.scoreStore = new Settings(this);

		if (background == null) {
			background = ResourceLoader.getImage(44032);
		}

		this.world = new World();


		// Built once, with the screen size current at the first call, so screenWidth and
		// screenHeight must be set before that; later size changes do not rebuild it.
		if (CricketGame.painter == null) {
			painter = new ScreenLayer(CricketGame.screenWidth, CricketGame.screenHeight);

		}
		// Called only after every resource above has been requested.
		ResourceLoader.finishInit();
		
		// minSize is the shorter screen side: 240x320 gives 240 and 320x240 also gives 240. A
		// square screen takes the width branch, which holds the same value.
		if (CricketGame.screenWidth > CricketGame.screenHeight) {
			CricketGame.minSize = CricketGame.screenHeight;
		}  else {
			CricketGame.minSize = CricketGame.screenWidth;
		}


	}

	/**
	 * Decodes with the platform's default character encoding.
	 */
	public static String bytesToString(final byte[] data) {
		return new String(data);
	}

	/**
	 * Nulls each element from last to first. The caller's own variable is not changed, so the
	 * caller must assign the result, which is always null, including for null input.
	 */
	public static String[] clearArray(String[] array) {
		final int mid;
		if(array != null){
			mid = array.length - 1;
			for(int i = mid ; i >= 0 ; i--){
				array[i] = null;
			}
			array = null;
		}
		return array;
	}

	/**
	 * Loads the strings of the specified resource into the given array,
	 * one per line. A '~' stands for a line break and '#' ends the list.
	 *
	 * @param id the resource ID
	 * @param strings the array that receives the strings
	 */
	public void loadStrings(final int id, final String[] strings) {
		byte[] byteIn;
		int charIn;
		ByteArrayInputStream byteStream;
		int counter = 0;	

		byteIn = ResourceLoader.loadBytes(id);
		byteStream = new ByteArrayInputStream(byteIn);
		charIn = byteStream.read();
		// Each outer pass builds one entry. '#' ends the list only when it is the first character
		// of a line; a '#' inside a line is kept as text.
		while(charIn != '#'){
			strings[counter] = "";
			// Copies characters up to the next CR or LF and turns each '~' into a newline, so
			// "A~B" becomes a two-line string.
			while ((charIn != '\n') && (charIn != '\r')) {
				if (charIn == '~') {
					strings[counter] = strings[counter] + '\n';
				} else {
					strings[counter] = strings[counter] + ((char)charIn);
				}
				charIn = byteStream.read();
			}
			// Reads past the line break and swallows one more CR or LF, so a CRLF pair yields no
			// empty entry. For example, "AB\r\nC\n#" gives "AB" and "C", leaving counter at 2.
			charIn = byteStream.read();
			if(charIn == '\n' || charIn == '\r'){
				charIn = byteStream.read();
			}
			counter ++;
		}
		byteIn = null;
	}

	/**
	 * Callers must use the returned reference, because a null layer is replaced by a new one. The
	 * recolored data is loaded only while data is null, so repeated calls do not reload it.
	 */
	public static SpriteImage ensureLayer(SpriteImage layer, final int id, final int[] colors, final byte[][] frameData) {
		if(layer == null){
			layer = new SpriteImage();
		}

		if(layer.data == null){
			layer.loadRecolored(id, colors, frameData);
		}

		return layer;
	}

	/**
	 * Returns a freshly built 26-entry table of 24-bit RGB colors for teams 0..13, or null for -1
	 * and for any index of 14 or more. Because the arrays are rebuilt on each call, callers may
	 * change them freely.
	 */
	public int[] getTeamColors(int teamIndex){
		if(teamIndex != -1 && teamIndex < 14){
			final int[] colorsA = {16777215, 16777215, 6733550, 12307626, 2246289, 2439548, 7505003, 2044765, 1976142, 4675907, 10399892, 13471275, 2634856, 7824964, 15842180, 2906045, 4665108, 11966056, 16700761, 1976142, 3706610, 14415568, 6454368, 14424088, 1860819, 16671254};
			final int[] colorsB = {16777215, 16777215, 3592628, 12307626, 1536866, 676164, 7505003, 1389339, 209449, 4675907, 10399892, 13471275, 343860, 7824964, 15842180, 6457708, 4665108, 11966056, 16700761, 209449, 3385747, 14415568, 6454368, 14424088, 2263671, 15649826};
			final int[] colorsC = {16777215, 16777215, 11998274, 12307626, 7217976, 5248810, 7505003, 2559246, 3151383, 4675907, 10399892, 13471275, 4070178, 7824964, 15842180, 3805716, 4665108, 11966056, 16700761, 3151383, 9967676, 14415568, 6454368, 14424088, 8069434, 7648232};
			// Slots 8 and 19 are never assigned and stay 0; the same holds for colorsI and
			// colorsP.
			final int[] colorsD = new int[26];
			colorsD[0] = (16777215);
			colorsD[1] = (16777215);
			colorsD[2] = (2079570);
			colorsD[3] = (12307626);
			colorsD[4] = (214040);
			colorsD[5] = (75790);
			colorsD[6] = (7505003);
			colorsD[7] = (927250);
			colorsD[9] = (4675907);
			colorsD[10] = (10399892);
			colorsD[11] = (13471275);
			colorsD[12] = (4870);
			colorsD[13] = (7824964);
			colorsD[14] = (15842180);
			colorsD[15] = (4942675);
			colorsD[16] = (4665108);
			colorsD[17] = (11966056);
			colorsD[18] = (16700761);
			colorsD[20] = (625490);
			colorsD[21] = (14415568);
			colorsD[22] = (6454368);
			colorsD[23] = (14424088);
			colorsD[24] = (419108);
			colorsD[25] = (12576870);
			// The same array object as colorsD, not a copy.
			final int[] colorsE = colorsD;

			final int[] colorsF = {16777215, 16777215, 1261044, 12307626, 1256076, 1123707, 7505003, 1184801, 594491, 4675907, 10399892, 13471275, 594494, 7824964, 15842180, 2572809, 4665108, 11966056, 16700761, 594491, 995783, 14415568, 6454368, 14424088, 1191591, 15204873};
			final int[] colorsG = {16777215, 16777215, 16768512, 12307626, 16746530, 14513937, 7505003, 1452289, 11167249, 4675907, 10399892, 13471275, 12478734, 7824964, 15842180, 2572809, 4665108, 11966056, 16700761, 11162897, 16761132, 14415568, 6454368, 14424088, 16559380, 1980674};
			final int[] colorsH = {16777215, 16777215, 1991929, 12307626, 469623, 336739, 7505003, 991805, 132412, 4675907, 10399892, 13471275, 198474, 7824964, 15842180, 5730707, 4665108, 11966056, 16700761, 2106684, 543189, 14415568, 6454368, 14424088, 800399, 16571162};
			final int[] colorsI = new int[26];
			colorsI[0] = (16777215);
			colorsI[1] = (16777215);
			colorsI[2] = (3684665);
			colorsI[3] = (12307626);
			colorsI[4] = (1513495);
			colorsI[5] = (987151);
			colorsI[6] = (7505003);
			colorsI[7] = (1381909);
			colorsI[9] = (4675907);
			colorsI[10] = (10399892);
			colorsI[11] = (13471275);
			colorsI[12] = (395275);
			colorsI[13] = (7824964);
			colorsI[14] = (15842180);
			colorsI[15] = (2633264);
			colorsI[16] = (4665108);
			colorsI[17] = (11966056);
			colorsI[18] = (16700761);
			colorsI[20] = (2500390);
			colorsI[21] = (14415568);
			colorsI[22] = (6454368);
			colorsI[23] = (14424088);
			colorsI[24] = (1974046);
			colorsI[25] = (12962507);
			final int[] colorsJ = colorsI;

			final int[] colorsK = {16777215, 16777215, 6733550, 12307626, 2246289, 2439548, 7505003, 2044765, 1976142, 4675907, 10399892, 13471275, 2634856, 7824964, 15842180, 2906045, 4665108, 11966056, 16700761, 1976142, 3706610, 14415568, 6454368, 14424088, 1860819, 16671254};
			final int[] colorsL = {16777215, 16777215, 3592628, 12307626, 1536866, 676164, 7505003, 1389339, 209449, 4675907, 10399892, 13471275, 343860, 7824964, 15842180, 6457708, 4665108, 11966056, 16700761, 209449, 3385747, 14415568, 6454368, 14424088, 2263671, 15649826};
			final int[] colorsM = {16777215, 16777215, 1261044, 12307626, 1256076, 1123707, 7505003, 1184801, 594491, 4675907, 10399892, 13471275, 594494, 7824964, 15842180, 2572809, 4665108, 11966056, 16700761, 594491, 995783, 14415568, 6454368, 14424088, 1191591, 15204873};
			final int[] colorsN = {16777215, 16777215, 16768512, 12307626, 16746530, 14513937, 7505003, 1452289, 11167249, 4675907, 10399892, 13471275, 12478734, 7824964, 15842180, 2572809, 4665108, 11966056, 16700761, 11162897, 16761132, 14415568, 6454368, 14424088, 16559380, 1980674};
			final int[] colorsO = {16777215, 16777215, 1991929, 12307626, 469623, 336739, 7505003, 991805, 132412, 4675907, 10399892, 13471275, 198474, 7824964, 15842180, 5730707, 4665108, 11966056, 16700761, 2106684, 543189, 14415568, 6454368, 14424088, 800399, 16571162};
			final int[] colorsP = new int[26];

			colorsP[0] = (16777215);
			colorsP[1] = (16777215);
			colorsP[2] = (3684665);
			colorsP[3] = (12307626);
			colorsP[4] = (1513495);
			colorsP[5] = (987151);
			colorsP[6] = (7505003);
			colorsP[7] = (1381909);
			colorsP[9] = (4675907);
			colorsP[10] = (10399892);
			colorsP[11] = (13471275);
			colorsP[12] = (395275);
			colorsP[13] = (7824964);
			colorsP[14] = (15842180);
			colorsP[15] = (2633264);
			colorsP[16] = (4665108);
			colorsP[17] = (11966056);
			colorsP[18] = (16700761);
			colorsP[20] = (2500390);
			colorsP[21] = (14415568);
			colorsP[22] = (6454368);
			colorsP[23] = (14424088);
			colorsP[24] = (1974046);
			colorsP[25] = (12962507);
			final int[] colorsQ = colorsP;

			// The order does not follow the letters: index 2 returns colorsE (that is, colorsD)
			// and index 3 returns colorsC, so to change one team's colors, edit the array at that
			// team's position here.
			final int[][] colorMap = {colorsA, colorsB, colorsE, colorsC, colorsM, colorsN, colorsO, colorsF, colorsG, colorsH, colorsK, colorsJ, colorsL, colorsQ};

			return colorMap[teamIndex];
		}
		return null;
	}

	/**
	 * Always returns a two-slot array. Teams 1, 2, 4 and 5 get a 61-byte table in slot 0 and a
	 * per-team byte list in slot 1. Every other index leaves both slots null.
	 */
	public byte[][] getTeamPalette(int teamIndex) {
		final byte[][] paletteData = new byte[2][];
		switch(teamIndex) {
			case 1:
				// Indexes 1, 41 and 47 are never assigned and stay 0. The 61-byte tables of the
				// other three cases are filled with these same bytes; only the second array
				// differs from case to case.
				final byte[] A = new byte[61];

				A[0] = (byte)-1;
				A[2] = (byte)-1;
				A[3] = (byte)-87;
				A[4] = 86;
				A[5] = 31;
				A[6] = (byte)-3;
				A[7] = (byte)-51;
				A[8] = 111;
				A[9] = (byte)-88;
				A[10] = (byte)-88;
				A[11] = 59;
				A[12] = 115;
				A[13] = 53;
				A[14] = 4;
				A[15] = (byte)-26;
				A[16] = (byte)-92;
				A[17] = 14;
				A[18] = 34;
				A[19] = 65;
				A[20] = 40;
				A[21] = 87;
				A[22] = 76;
				A[23] = 74;
				A[24] = (byte)-90;
				A[25] = (byte)-86;
				A[26] = (byte)-80;
				A[27] = 19;
				A[28] = 46;
				A[29] = 32;
				A[30] = 70;
				A[31] = (byte)-90;
				A[32] = 106;
				A[33] = (byte)-14;
				A[34] = (byte)-103;
				A[35] = 73;
				A[36] = 114;
				A[37] = (byte)-106;
				A[38] = 124;
				A[39] = (byte)-112;
				A[40] = 91;
				A[42] = (byte)-7;
				A[43] = (byte)-65;
				A[44] = 52;
				A[45] = (byte)-72;
				A[46] = 111;
				A[48] = (byte)-124;
				A[49] = (byte)-124;
				A[50] = (byte)-102;
				A[51] = 64;
				A[52] = 64;
				A[53] = 97;
				A[54] = 37;
				A[55] = 75;
				A[56] = 61;
				A[57] = (byte)-79;
				A[58] = 57;
				A[59] = (byte)-118;
				A[60] = 29;
				paletteData[0] = A;

				final byte[] B = {-1, 16, 7, 15, 5, 1, 20, 14, 18, 17, 2, 3, 6, 19, 4, 13, 12};
				paletteData[1] = B;
				break;
			case 2:
				final byte[] G = new byte[61];

				G[0] = (byte)-1;
				G[2] = (byte)-1;
				G[3] = (byte)-87;
				G[4] = 86;
				G[5] = 31;
				G[6] = (byte)-3;
				G[7] = (byte)-51;
				G[8] = 111;
				G[9] = (byte)-88;
				G[10] = (byte)-88;
				G[11] = 59;
				G[12] = 115;
				G[13] = 53;
				G[14] = 4;
				G[15] = (byte)-26;
				G[16] = (byte)-92;
				G[17] = 14;
				G[18] = 34;
				G[19] = 65;
				G[20] = 40;
				G[21] = 87;
				G[22] = 76;
				G[23] = 74;
				G[24] = (byte)-90;
				G[25] = (byte)-86;
				G[26] = (byte)-80;
				G[27] = 19;
				G[28] = 46;
				G[29] = 32;
				G[30] = 70;
				G[31] = (byte)-90;
				G[32] = 106;
				G[33] = (byte)-14;
				G[34] = (byte)-103;
				G[35] = 73;
				G[36] = 114;
				G[37] = (byte)-106;
				G[38] = 124;
				G[39] = (byte)-112;
				G[40] = 91;
				G[42] = (byte)-7;
				G[43] = (byte)-65;
				G[44] = 52;
				G[45] = (byte)-72;
				G[46] = 111;
				G[48] = (byte)-124;
				G[49] = (byte)-124;
				G[50] = (byte)-102;
				G[51] = 64;
				G[52] = 64;
				G[53] = 97;
				G[54] = 37;
				G[55] = 75;
				G[56] = 61;
				G[57] = (byte)-79;
				G[58] = 57;
				G[59] = (byte)-118;
				G[60] = 29;
				paletteData[0] = G;

				final byte[] H = {-1, 16, 7, 11, 15, 5, 1, 20, 14, 8, 10, 17, 2, 3, 6, 4, 13, 12, 9};
				paletteData[1] = H;
				break;
			case 4:
				final byte[] C = new byte[61];

				C[0] = (byte)-1;
				C[2] = (byte)-1;
				C[3] = (byte)-87;
				C[4] = 86;
				C[5] = 31;
				C[6] = (byte)-3;
				C[7] = (byte)-51;
				C[8] = 111;
				C[9] = (byte)-88;
				C[10] = (byte)-88;
				C[11] = 59;
				C[12] = 115;
				C[13] = 53;
				C[14] = 4;
				C[15] = (byte)-26;
				C[16] = (byte)-92;
				C[17] = 14;
				C[18] = 34;
				C[19] = 65;
				C[20] = 40;
				C[21] = 87;
				C[22] = 76;
				C[23] = 74;
				C[24] = (byte)-90;
				C[25] = (byte)-86;
				C[26] = (byte)-80;
				C[27] = 19;
				C[28] = 46;
				C[29] = 32;
				C[30] = 70;
				C[31] = (byte)-90;
				C[32] = 106;
				C[33] = (byte)-14;
				C[34] = (byte)-103;
				C[35] = 73;
				C[36] = 114;
				C[37] = (byte)-106;
				C[38] = 124;
				C[39] = (byte)-112;
				C[40] = 91;
				C[42] = (byte)-7;
				C[43] = (byte)-65;
				C[44] = 52;
				C[45] = (byte)-72;
				C[46] = 111;
				C[48] = (byte)-124;
				C[49] = (byte)-124;
				C[50] = (byte)-102;
				C[51] = 64;
				C[52] = 64;
				C[53] = 97;
				C[54] = 37;
				C[55] = 75;
				C[56] = 61;
				C[57] = (byte)-79;
				C[58] = 57;
				C[59] = (byte)-118;
				C[60] = 29;
				paletteData[0] = C;

				final byte[] D = {-1, 16, 7, 15, 5, 20, 6, 19, 14, 4};
				paletteData[1] = D;
				break;
			case 5:
				final byte[] E = new byte[61];

				E[0] = (byte)-1;
				E[2] = (byte)-1;
				E[3] = (byte)-87;
				E[4] = 86;
				E[5] = 31;
				E[6] = (byte)-3;
				E[7] = (byte)-51;
				E[8] = 111;
				E[9] = (byte)-88;
				E[10] = (byte)-88;
				E[11] = 59;
				E[12] = 115;
				E[13] = 53;
				E[14] = 4;
				E[15] = (byte)-26;
				E[16] = (byte)-92;
				E[17] = 14;
				E[18] = 34;
				E[19] = 65;
				E[20] = 40;
				E[21] = 87;
				E[22] = 76;
				E[23] = 74;
				E[24] = (byte)-90;
				E[25] = (byte)-86;
				E[26] = (byte)-80;
				E[27] = 19;
				E[28] = 46;
				E[29] = 32;
				E[30] = 70;
				E[31] = (byte)-90;
				E[32] = 106;
				E[33] = (byte)-14;
				E[34] = (byte)-103;
				E[35] = 73;
				E[36] = 114;
				E[37] = (byte)-106;
				E[38] = 124;
				E[39] = (byte)-112;
				E[40] = 91;
				E[42] = (byte)-7;
				E[43] = (byte)-65;
				E[44] = 52;
				E[45] = (byte)-72;
				E[46] = 111;
				E[48] = (byte)-124;
				E[49] = (byte)-124;
				E[50] = (byte)-102;
				E[51] = 64;
				E[52] = 64;
				E[53] = 97;
				E[54] = 37;
				E[55] = 75;
				E[56] = 61;
				E[57] = (byte)-79;
				E[58] = 57;
				E[59] = (byte)-118;
				E[60] = 29;
				paletteData[0] = E;

				final byte[] F = {-1, 10, 16, 7, 17, 15, 5, 20, 6, 4, 8};
				paletteData[1] = F;
				break;
			default:
				break;
		}
		return paletteData;
	}

	/**
	 * Paints three nested filled rectangles, each inset 2 pixels on every side. For example, a box
	 * at (10,10) of size 100x50 ends with the dark fill at (14,14), size 92x42, inside a 4-pixel
	 * blue frame.
	 */
	public void drawBorderBox(final Graphics graphics, final int x, final int y, final int width, final int height, final int colorCode) {
		final int v = 2;
		graphics.setColor(0x2290ED);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(0x2290ED);
		graphics.fillRect(x + v, y + v, width - v * 2, height - v * 2);
		graphics.setColor(0x3548);
		graphics.fillRect(x + v * 2, y + v * 2, width - v * 4, height - v * 4);
	}

	public void drawSoftKeys(int left, int right, final Graphics graphics, final boolean debug) {

		// Resets the clip to the full screen first, so icons draw even when the caller left a
		// smaller clip.
		graphics.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		int temp;
		// When the MIDlet asks for swapped labels, the IDs trade sides before lookup, so each
		// label's icon is drawn on the other side.
		if(GameMIDlet.swapSoftKeyLabels)
		{
			temp = left;
			left = right;
			right = temp;
		}
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
		final int fontHeight = MainCanvas.spriteSheet.stringHeight("A");
		final int softKeyAreaStart = CricketGame.screenHeight - fontHeight - 2;

		if(left != -1 && MainCanvas.textTable.getString(left) != null){
			final String displayText = MainCanvas.textTable.getString(left);

			// Icons are chosen by comparing the looked-up label text with these English words; a
			// label matching none of them draws nothing. Anchor 20 is Graphics.TOP | LEFT.
			if(displayText.equals("Select") || displayText.equals("Yes")||
					displayText.equals("Save")|| displayText.equals("Submit")||
					displayText.equals("Ok")){
				BaseCanvas2.drawImage(graphics, imageSelect, 5, CricketGame.screenHeight - imageSelect.getHeight() - 5, 20);
			}

			if(displayText.equals("Next")){
				BaseCanvas2.drawImage(graphics, imageNext, 5, CricketGame.screenHeight - imageNext.getHeight() - 5, 20);
			}


			if(displayText.equals("Menu")){
				BaseCanvas2.drawImage(graphics, imageMenu, 5, CricketGame.screenHeight - imageMenu.getHeight() - 5, 20);
			}
		}
		if(right != -1 && MainCanvas.textTable.getString(right) != null){
			final String displayText = MainCanvas.textTable.getString(right);
			if(displayText.equals("No")){
				BaseCanvas2.drawImage(graphics, imageNo, CricketGame.screenWidth - imageNo.getWidth() - 5, CricketGame.screenHeight - imageNo.getHeight() - 5, 20);
			}

			if(displayText.equals("Menu")){
				BaseCanvas2.drawImage(graphics, imageMenu, CricketGame.screenWidth - imageMenu.getWidth() - 5, CricketGame.screenHeight - imageMenu.getHeight() - 5, 20);
			}

			if(displayText.equals("Back")){
				// Unlike the other icons, the Back icon sits flush against the bottom-right
				// corner, with no 5-pixel margin.
				BaseCanvas2.drawImage(graphics, imageBack, CricketGame.screenWidth - imageBack.getWidth(), CricketGame.screenHeight - imageBack.getHeight(), 20);
			}
		}
		// Stored after the swap, so these fields hold the IDs as actually drawn on each side.
		leftSoftKey = left;
		rightSoftKey = right;
	}

	/**
	 * Returns a value in min..max inclusive and swaps reversed bounds first. For min 3 and max 7,
	 * the remainder by 5 falls in -4..4, abs gives 0..4, and adding 3 gives 3..7.
	 */
	public static int randomRange(int min, int max) {
		if(max == min) {
			return min;
		}
		if(max < min) {
			final int temp = min;
			min = max;
			max = temp;
		}
		return Math.abs(random.nextInt() % ((max - min) + 1)) + min;
	}

	/**
	 * Returns 0..max-1. max must be nonzero, since a zero divisor throws ArithmeticException.
	 */
	public static int randomInt(final int max) {

		return Math.abs(random.nextInt() % max);
	}

	// Draws the image one pixel strip at a time (columns or rows), each strip shifted one pixel further.
	public static void drawStrip(final Graphics g, final Image img, final int x, final int y, final int width, final int height, final int processed_x, final int iglobal_y, final int dx)
	{
		int local_y;
		int internal_width;
		int i;
			// Each 1-pixel column at screen x+k shows image column processed_x + (width-1-k), so
			// the region is drawn mirrored left to right. For example, with width 3 and
			// processed_x 10, the screen columns show image columns 12, 11 and 10. Rows are copied
			// unflipped, starting at iglobal_y.
			if(dx == MODE_VERTICAL)
			{
					i = (internal_width = width-1);
				for(local_y = 0; local_y < width; ++local_y)
				{
					g.setClip(x+local_y, y, 1, height);
					BaseCanvas2.drawImage(g, img, (x+local_y) - processed_x-i, y-iglobal_y, 20);
					g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
					i = --internal_width;
				}
			} else if(dx == MODE_HORIZONTAL) {
					// Same idea for rows: screen row y+k shows image row iglobal_y + (height-1-k),
					// which flips the region top to bottom, while columns start unflipped at
					// processed_x.
					internal_width = (i = height - 1);
					for(local_y = 0; local_y < height; ++local_y)
						{
							g.setClip(x, (y+local_y), width, 1);
							BaseCanvas2.drawImage(g, img, (x - processed_x), (y+local_y)-iglobal_y-i, 20);
							// The full-screen clip is restored after every strip, so the caller's
							// earlier clip is not kept.
							g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
							i = --internal_width;
						}
			}
	}
}
