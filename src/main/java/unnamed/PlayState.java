/*
 * Holds one mutable record owned by a MenuView: a label, a score, a text ID, a target, runs,
 * extras and byes. The constructor calls reset, which zeroes score, extras and byeRuns and sets
 * textId, target and runsScored to -1.
 */
package unnamed;

public class PlayState {

        public String  label;
        public int     score;
        public int     textId;
        public int     target;
        public int     runsScored;
        public int     extras;
        public int     byeRuns;
        final MenuView owner;

        public PlayState(MenuView owner) {
            this.owner = owner;

            this.label = null;
            this.reset();
        }

        //  reset this structure!
        public void reset() {
        	if(this.label != null){
        		this.label = null;
        	}

            this.score       = 0;
            this.textId   = -1;
            this.target = -1;
            this.runsScored  = -1;
            this.extras      = 0;
            this.byeRuns     = 0;

        }
    }
