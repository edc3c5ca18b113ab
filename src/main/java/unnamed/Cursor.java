/*
 * Mutable row and column pair, zeroed on construction and by reset.
 */
package unnamed;

public class Cursor {
	
	 public int row = 0;
	 public int column = 0;

	 public Cursor()
	 {
		 reset();
	 }

	 public void reset(){
		 row = 0;
		 column = 0;
	 }
	 
	 public void set(int r , int c){
		 row = r;
		 column = c;
	 }
	 }
