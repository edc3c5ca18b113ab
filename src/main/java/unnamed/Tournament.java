/*
 * Runs a cricket tournament in stages: a 42-match round robin among 14 teams, then quarter finals,
 * semi finals and a final, keeping standings in PlayerRank entries and fixtures in Match entries.
 * loadStage builds each stage from the standings and fixtures left by the one before, so stages
 * must be loaded in order 0 to 3 on the same object. nextOpponent walks currentMatch through
 * matchOrder, simulating each fixture without CricketGame.selectedTeam through recordResult with
 * random results, and stops at the user's next match. rankTeams sorts the standings and writes the
 * user's position to CricketGame.playerRow, which hasQualified reads.
 */
package unnamed;

public class Tournament {

	 /**
	  * reset sums four per scalar field it sets plus four per seeds and matchOrder element: 5*4 +
	  * 42*4 + 42*4 = 356.
	  */
	 public int byteCount;
	 /**
	  * -1 when empty, 0 round robin, 1 quarter finals, 2 semi finals, 3 final, 4 over with no
	  * matches.
	  */
	 public int stage;
	 public int matchCount;	// number of total matches in tournament
	 public int teamCount; 	// number of teams
	 /**
	  * Index into matchOrder, not into matches; -1 before the first match is played.
	  */
	 public int currentMatch = 0;
	 public boolean finished;

	 public Match[] matches = null;
	 public PlayerRank[] teams = null;
	 /**
	  * Team ids carried from one stage into the next; clearData leaves this array intact, which
	  * loadStage relies on.
	  */
	 public int[] seeds;
	 /**
	  * Maps play order to an index in matches; 42 covers the largest stage.
	  */
	 public int[] matchOrder = new int[42];

	 public Tournament() {
		 // Allocated before reset, which writes -1 into each element.
		 seeds = new int[42];
		 currentMatch = 0;
		 matches = null;
		 teams = null;
		 reset();
	 }

	 public void reset() {
		 clearData();
		 byteCount = 0;
		 stage = -1;
		 byteCount+=4;
		 matchCount = 0;
		 byteCount+=4;
		 teamCount = 0;
		 byteCount+=4;
		 currentMatch = -1;
		 byteCount+=4;
		 finished = false;
		 byteCount+=4;
		 // Besides the fields, reset clears the shared CricketGame tournament flags and playerRow,
		 // dropping any saved-tournament state.
		 CricketGame.playerRow = 0;
		 CricketGame.tournamentStarted = false;
		 CricketGame.hasSavedTournament = false;
		 for (int i = seeds.length - 1; i >= 0; i--)
		 {
			 seeds[i] = -1;
			 byteCount+=4;
		 }
		 for (int i = matchOrder.length - 1; i >= 0; i--)
		 {
			 matchOrder[i] =  -1;
			 byteCount+=4;
		 }
	 }

	 public void clearData()
	 {
		 currentMatch = -1;
		 finished = false;
		 if (matches != null)
		 {
			 for (int i = matches.length - 1; i >= 0; i--)
			 {
				 if (matches[i] != null) { matches[i] = null; }
			 }
			 matches = null;
		 }

		 if (teams != null)
		 {
			 for (int i = teams.length - 1; i >= 0; i--)
			 {
				 if (teams[i] != null) { teams[i] = null; }
			 }
			 teams = null;
		 }

		 // matchOrder is filled with -1 rather than dropped, since the same array is reused by
		 // every stage.
		 if (matchOrder != null)
		 {
			 for (int i = matchOrder.length - 1; i >= 0; i--)
			 {
				 matchOrder[i] = -1;
			 }
		 }
	 }

	 /**
	  * Bubble-sorts teams in consecutive groups of teamCount/numGroups entries by descending
	  * points, so a team never leaves its group. Equal points keep their order unless the later
	  * team is selectedTeam and playerOut is false, in which case it moves ahead. Example: 14
	  * teams in 2 groups sorts rows 0-6 then 7-13; 8 teams gives 0-3 and 4-7.
	  */
	 public void rankTeams(int numGroups)
	 {
		 int groupNumber = 0;
		 int startPos = 0;
		 int endPos = (teamCount / numGroups) - 1;
		 // A group size of one would leave start equal to end; with 2 teams and 2 groups the range
		 // becomes 0-1 instead.
		 if (endPos == 0)
		 {
			 endPos = 1;
		 }

		 if ((startPos < 0) || (endPos >= teams.length)) { return; }

		 while ((groupNumber < numGroups) && (startPos != endPos))
		 {
			 // reset ranks
			 for (int r = endPos; r >= startPos; r--)
			 {
				 teams[r].rank = 0;
			 }

			 // order teams
			 for (int g = startPos; g < endPos; g++)
			 {
				 for (int h = endPos; h > g; h--)
				 {
					 boolean shouldSwap = false;
					 // swap if the current team has more points than the previous team
					 if (teams[h].points > teams[h - 1].points)
					 {
						 shouldSwap = true;
					 }
					 else if (teams[h].teamId == CricketGame.selectedTeam)
					 {
						 if(!CricketGame.playerOut)
						 // if points are the same, let selected team advance
						 if (teams[h].points == teams[h - 1].points)
						 {
							 shouldSwap = true;
						 }
					 }

					if (shouldSwap == true)
					{
						PlayerRank sorter = null;
						// rank is set only on a swap and was zeroed for the whole group above, so
						// teams that never move up keep 0.
						teams[h].rank = (h - 1) + 1;	// give teams a higher ranking
						sorter = teams[h];
						teams[h] = teams[h - 1];
						teams[h - 1] = sorter;
					}
				}
			}

			groupNumber++;
			startPos = endPos + 1;
			endPos += (teamCount / numGroups);
		}

		 // Records where selectedTeam sits after sorting; if it is absent, playerRow keeps its
		 // previous value.
		 for (int i = 0; i < teamCount; i++)
		 {

			 if (teams[i].teamId == CricketGame.selectedTeam)
			 {
				 CricketGame.playerRow = i;
			 }
			 System.out.println(teams[i].teamName + "After Teams :  " + seeds[i] + "  " +teams[i].points+" "+teams[i].teamId);
		 }
	 }

	 /**
	  * result 0 means B wins, 1 a draw, 2 A wins; a win is worth 2 points, a draw 1 each, and -1
	  * picks an outcome in 0-2 at random. Equal or -1 ids return at once; ids not found in teams
	  * change no standings.
	  */
	 public void recordResult(int teamIdA, int teamIdB, int result)
	 {
		 // result can be -1 for cpu vs cpu
		 if ((teamIdA == -1) || (teamIdB == -1) || (teamIdA == teamIdB)) { return; }

		 int teamPosA = -1;
		 int teamPosB = -1;

		 for (int t = teamCount - 1; t >= 0; t--)
		 {
			 if (teams[t].teamId == teamIdA)
			 {
				 teamPosA = t;
			 }
			 else if (teams[t].teamId == teamIdB)
			 {
				 teamPosB = t;
			 }
		 }

		 if ((teamPosA != -1) && (teamPosB != -1))
		 {
			 teams[teamPosA].played++;
			 teams[teamPosB].played++;
			 int r = result;
			 if (result == -1)
			 {
				r = Math.abs(CricketGame.randomInt(79) % 3);
			 }
			 switch (r)
			 {
			 	case 0:
				 teams[teamPosA].points += 0;
			 	 teams[teamPosA].losses++;
			 	 teams[teamPosB].points += 2;
			     teams[teamPosB].wins++;
			     break;
			 	case 1:
			 	 teams[teamPosA].points++;
			 	 teams[teamPosA].draws++;
			     teams[teamPosB].points++;
			     teams[teamPosB].draws++;
			     break;
			 	case 2:
			 	 teams[teamPosA].points += 2;
			 	 teams[teamPosA].wins++;
			     teams[teamPosB].points += 0;
				 teams[teamPosB].losses++;
				 break;
			 	default:
			 	 break;
			 }
		 }
		// A given result always re-sorts; simulated ones re-sort only once currentMatch reaches
		// the last fixture.
		if(result != -1 || currentMatch >= (matchCount-1))
		rankTeams(2);
	 }

	 /**
	  * Returns a new Match filled from the fixture at matchOrder[currentMatch], or an unfilled one
	  * once currentMatch reaches matchCount.
	  */
	 public Match getCurrentMatch()
	 {
		 Match match = new Match(this);
		 if (currentMatch < matchCount)
		 {
			 match.copyFrom(matches[matchOrder[currentMatch]]);
		 }

		 return match;
	 }

	 public int getMatchCount()
	 {
		 return matchCount;
	 }

	 /**
	  * Returns new Match objects filled by copyFrom from each stored fixture, or null when
	  * matchCount is 0.
	  */
	 public Match[] getMatches()
	 {
		 Match[] matchesCopy = null;

		 if (matchCount > 0)
		 {
			 matchesCopy = new Match[matchCount];
			 for (int i = matchCount - 1; i >= 0; i--)
			 {
				 matchesCopy[i] = new Match(this);
				 matchesCopy[i].copyFrom(matches[i]);
			 }
		 }
		 return matchesCopy;
	 }

	 public int getStage()
	 {
		 return stage;
	 }

	 public int getTeamCount()
	 {
		 return teamCount;
	 }

	 /**
	  * Same pattern as getMatches for the standings; null when teamCount is 0.
	  */
	 public PlayerRank[] getTeams()
	 {
		 PlayerRank[] teamsCopy = null;

		 if (teamCount > 0)
		 {
			 teamsCopy = new PlayerRank[teamCount];
			 for (int i = teamCount - 1; i >= 0; i--)
			 {
				 teamsCopy[i] = new PlayerRank(this);
				 teamsCopy[i].copyFrom(teams[i]);
			 }
		 }

		 return teamsCopy;
	 }

	 public boolean isFinished()
	 {
		 return finished;
	 }

	 /**
	  * Stage 0 qualifies the top four of either seven-team group, rows 0-3 or 7-10 (e.g. row 9: 9
	  * % 7 = 2), the same rows loadStage(1) seeds from. Knockout stages need at least 2 points, a
	  * win, so a draw's single point fails.
	  */
	 public boolean hasQualified()
	 {
		 switch (stage)
		 {
		 	case 0:
		 	 if (CricketGame.playerRow % 7 < 4)
		 	 {
		 		 return true;
		 	 }
		 	 System.out.println(teams[CricketGame.playerRow].teamName + "\t11111\t" + teams[CricketGame.playerRow].points);
		 	 break;
		 	case 1:
		 	case 2:
		 	case 3:
		 	 if (teams[CricketGame.playerRow].points >= 2)
		 	 {
		 		 return true;
		 	 }
		 	 System.out.println(teams[CricketGame.playerRow].teamName + "\t22222\t" + CricketGame.playerRow);
		 	 break;
		 	 default:
		     break;
		 }
		 return false;
	 }

	 /**
	  * Points of the team with this id, or -1 if no team has it.
	  */
	 private int pointsOf(int teamId)
	 {
		 for (int i = teamCount - 1; i >= 0; i--)
		 {
			 if (teams[i].teamId == teamId) { return teams[i].points; }
		 }
		 return -1;
	 }

	 /**
	  * Returns the user's next opponent id, or -1 when stage is 4 or more or no further fixture
	  * involves selectedTeam; reaching the end sets finished and re-sorts the standings.
	  */
	 public int nextOpponent() {
		 int selectedTeam = CricketGame.selectedTeam;

		 int opponentTeamId = -1;
		 boolean stopSimulation = false;	// have we found an opponent?

		 if (stage >= 4)
		 {
			 return -1;
		 }

		 if (currentMatch < (matchCount - 1))
		 {
			 currentMatch++;
			 // Simulates each fixture without the user, in matchOrder order, until one with the
			 // user is found.
			 while (((matches[matchOrder[currentMatch]].teamA != selectedTeam
						&& (matches[matchOrder[currentMatch]].teamB != selectedTeam)
						&& (currentMatch <= (matchCount - 1)))))
			{
				recordResult(matches[matchOrder[currentMatch]].teamA, matches[matchOrder[currentMatch]].teamB, -1);
				currentMatch++;
				if (currentMatch > (matchCount - 1))
				{
					// Clamped back to the last fixture, which was just simulated without the user,
					// so the checks below stop the tournament.
					currentMatch = matchCount - 1;
					stopSimulation = true;
					break;
				}
			}

			if (matches[matchOrder[currentMatch]].teamA == selectedTeam)
		 	{
		 		opponentTeamId = matches[matchOrder[currentMatch]].teamB;
		 	}
		 	else if (matches[matchOrder[currentMatch]].teamB == selectedTeam)
		 	{
		 		opponentTeamId = matches[matchOrder[currentMatch]].teamA;
		 	}
		 	else
		 	{
		 		stopSimulation = true;
		 	}
		 }
		 else
		 {
		 	 stopSimulation = true;
		 }

		 if (stopSimulation)
		 {
			 // tournament is over
			 finished = true; 			// flags finished
			 hasQualified();

			 rankTeams(2);
		 }
		 System.out.println("waht next "+opponentTeamId);
		 return opponentTeamId;
	 }

	 public void assignRegion(PlayerRank team)
	 {
		 switch (team.teamId)
		 {
		 	case 0:
		 	case 1:
		 	case 2:
		 	case 3:
		 	case 4:
		 	case 5:
		 	case 6:
		 	team.region = 1;
			 break;
		 	case 7:
		 	case 8:
		 	case 9:
		 	case 10:
		 	case 11:
		 	case 12:
		 	case 13:
		 	team.region = 0;
		  	break;
		  	default:
		    break;
		 }
	 }

	 /**
	  * reset already runs clearData and also clears the CricketGame flags; unlike loadStage, this
	  * only allocates empty teams and fixtures sized for the stage, with no ids, names or
	  * pairings.
	  */
	 public void resetToStage(int s)
	 {
		 clearData(); 		// free memory up
		 reset();

		 switch (s)
		 {
		 	case 0:
		 	 stage = 0;
		 	 matchCount = 42;
		 	 teamCount = 14;
		 	 break;
		 	case 1:
		 	 stage = 1;
		 	 matchCount = 4;
		 	 teamCount = 8;
		 	 break;
		 	case 2:
		 	 stage = 2;
		 	 matchCount = 2;
		 	 teamCount = 4;
		 	 break;
		 	case 3:
		 	 stage = 3;
		 	 matchCount = 1;
		 	 teamCount = 2;
		 	 break;
		 	case 4:
		 	 stage = 4;
		 	 matchCount = 0;
		 	 teamCount = 0;
		 	 break;
		 	default:
		 	 stage = -1;
		 	 currentMatch = -1;
		 	 matchCount = 0;
		 	 teamCount = 0;
		 	 matches = null;
		 	 teams = null;
		 	 break;
		 }

		 if (matchCount > 0)
		 {
			  matches = new Match[matchCount];
			  for (int i = matchCount - 1; i >= 0; i--)
			  {
				  matches[i] = new Match(this);
			  }
		 }

		 if (teamCount > 0)
		 {
			  teams = new PlayerRank[teamCount];
			  for (int i = teamCount - 1; i >= 0; i--)
			  {
				  teams[i] = new PlayerRank(this);
			  }
		 }
	 }

	 /**
	  * Builds stage s; stages 1 to 3 read the standings and fixtures of the previous stage before
	  * clearData replaces them, so each call must follow that stage's play on this object.
	  */
	 public void loadStage(int s)
	 {
		stage = s;
		int i = 0;
		switch (stage)
		{
		 	case 0: 		// round-robin
		 	 clearData();
		 	 CricketGame.playerOut = false;
		 	 matchCount = 42;
		 	 teamCount = 14;
		  	 // allocate memory to matches
		 	 matches = new Match[matchCount];
		 	 for (i = matchCount - 1; i >= 0; i--)
		 	 {
		 	     matches[i] = new Match(this);
		 	 }
		 	 // allocate memory to teams
		 	 teams = new PlayerRank[teamCount];
		 	 for (i = teamCount - 1; i >= 0; i--)
		 	 {
		 		 teams[i] = new PlayerRank(this);
		 		 teams[i].setSlot(i);
		 		 teams[i].setTeamName(CricketGame.teamNamesFull[i]);
		 		 assignRegion(teams[i]); 	// allocate region
		 		 seeds[i] = i;
		 	 }
			 // With every team on 0 points only the tie rule moves anyone, so the selected team
			 // rises to the top of its group, e.g. from row 9 to row 7, and playerRow follows it.
			 rankTeams(2); 				// gives user team a lead
			 // Fixtures pair ids 0-6 only with each other and 7-13 only with each other, every
			 // pair once: 21 matches per group.
			 matches[0].setMatch(9, 11, "Christchurch");
			 matches[1].setMatch(7, 8, "Melbourne");
			 matches[2].setMatch(1, 4, "Hamilton");
			 matches[3].setMatch(0, 2, "Adelaide");
			 matches[4].setMatch(3, 5, "Nelson");
			matches[5].setMatch(11, 13, "Dunedin");
			matches[6].setMatch(10, 12, "Canberra");
			matches[7].setMatch(4, 6, "Nelson");
			matches[8].setMatch(7, 11, "Wellington");
			matches[9].setMatch(2, 3, "Christchurch");
			matches[10].setMatch(8, 10, "Brisbane");
			matches[11].setMatch(9, 12, "Dunedin");

			matches[12].setMatch(1, 0, "Melbourne");
			matches[13].setMatch(7, 13, "Christchurch");
			matches[14].setMatch(3, 4, "Canberra");
			matches[15].setMatch(5, 6, "Brisbane");
			matches[16].setMatch(12, 13, "Dunedin");
			matches[17].setMatch(9, 10, "Melbourne");
			matches[18].setMatch(1, 3, "Sydney");
			matches[19].setMatch(8, 11, "Auckland");

			matches[20].setMatch(0, 6, "Perth");
			matches[21].setMatch(7, 9, "Wellington");
			matches[22].setMatch(2, 4, "Brisbane");
			matches[23].setMatch(1, 5, "Canberra");
			matches[24].setMatch(2, 6, "Napier");
			matches[25].setMatch(8, 12, "Perth");
			matches[26].setMatch(10, 13, "Nelson");
			matches[27].setMatch(0, 3, "Perth");

			matches[28].setMatch(1, 2, "Auckland");
			matches[29].setMatch(4, 5, "Hobart");
			matches[30].setMatch(11, 12, "Napier");
			matches[31].setMatch(8, 9, "Sydney");
			matches[32].setMatch(7, 10, "Sydney");
			matches[33].setMatch(0, 5, "Hamilton");
			matches[34].setMatch(9, 13, "Hobart");
			matches[35].setMatch(1, 6, "Wellington");

			matches[36].setMatch(10, 11, "Hamilton");
			matches[37].setMatch(7, 12, "Sydney");
			matches[38].setMatch(0, 4, "Auckland");
			matches[39].setMatch(8, 13, "Hobart");
			matches[40].setMatch(3, 6, "Napier");
			matches[41].setMatch(2, 5, "Adelaide");

			 // Identity order: fixtures are played in array order.
			 matchOrder[0] = 0;
			 matchOrder[1] = 1;
			 matchOrder[2] = 2;
			 matchOrder[3] = 3;
			 matchOrder[4] = 4;
			 matchOrder[5] = 5;
			 matchOrder[6] = 6;
			 matchOrder[7] = 7;
			 matchOrder[8] = 8;
			 matchOrder[9] = 9;

			 matchOrder[10] = 10;
			 matchOrder[11] = 11;
			 matchOrder[12] = 12;
			 matchOrder[13] = 13;
			 matchOrder[14] = 14;
			 matchOrder[15] = 15;
			 matchOrder[16] = 16;
			 matchOrder[17] = 17;
			 matchOrder[18] = 18;
			 matchOrder[19] = 19;
			 matchOrder[20] = 20;
			 matchOrder[21] = 21;

			 matchOrder[22] = 22;
			 matchOrder[23] = 23;
			 matchOrder[24] = 24;
			 matchOrder[25] = 25;
			 matchOrder[26] = 26;
			 matchOrder[27] = 27;
			  matchOrder[28] = 28;
			 matchOrder[29] = 29;
			 matchOrder[30] = 30;
			 matchOrder[31] = 31;
			 matchOrder[32] = 32;
			 matchOrder[33] = 33;

			 matchOrder[34] = 34;
			 matchOrder[35] = 35;

			 matchOrder[36] = 36;
			 matchOrder[37] = 37;
			 matchOrder[38] = 38;
			 matchOrder[39] = 39;
			 matchOrder[40] = 40;
			 matchOrder[41] = 41;


			 break;
			case 1: 			// quarter finals
			 rankTeams(2);
			 // clear seeds table
			 for (i = seeds.length - 1; i >= 0; i--)
			 {
				 seeds[i] = -1;
			 }
			 // Top four of each sorted group: rows 0-3 and 7-10.
			 seeds[0] = teams[0].teamId;
			 seeds[1] = teams[1].teamId;
			 seeds[2] = teams[2].teamId;
			 seeds[3] = teams[3].teamId;
			 seeds[4] = teams[7].teamId;
			 seeds[5] = teams[8].teamId;
			 seeds[6] = teams[9].teamId;
			 seeds[7] = teams[10].teamId;

			 clearData();
			 matchCount = 4;
			 teamCount = 8;
			 // allocate memory to matches
			 matches = new Match[matchCount];
			 for (i = matchCount -1; i >= 0; i--)
			 {
				 matches[i] = new Match(this);
			 }
			 // allocate memory
			 teams = new PlayerRank[teamCount];
			 for (i = teamCount - 1; i >= 0; i--)
			 {
				 teams[i] = new PlayerRank(this);
				 // Row i holds seed i, with its team id passed as the slot.
				 teams[i].setSlot(seeds[i]);
				 teams[i].setTeamName(CricketGame.teamNamesFull[seeds[i]]);
				 assignRegion(teams[i]); 	// allocate region
			 }
			// set matches accordingly
			matches[0].setMatch(seeds[0], seeds[4], "Sydney");
			matches[1].setMatch(seeds[1], seeds[5], "Melbourne");
			matches[2].setMatch(seeds[2], seeds[6], "Adelaide");
			matches[3].setMatch(seeds[3], seeds[7], "Wellington");
			// match order
			matchOrder[0] = 0;
			matchOrder[1] = 1;
			matchOrder[2] = 2;
			matchOrder[3] = 3;
			break;
			case 2: 			// semi finals
			// Sorts the eight quarter-finalists in two groups of four; the winners below come from
			// points, not from this order.
			rankTeams(2);
			// clear seeds table
			for (i = seeds.length - 1; i >= 0; i--)
			{
				seeds[i] = -1;
			}
			for (i = teamCount - 1; i >= 0; i--)
			{
			}
			// the winner of each quarter final
			for (i = 0; i < matchCount; i++)
			{
				// matches still holds the quarter finals here. Higher points wins and teamA takes
				// a tie; e.g. A on 0 and B on 2 gives B.
				seeds[i] = pointsOf(matches[i].teamB) > pointsOf(matches[i].teamA) ? matches[i].teamB : matches[i].teamA;
			}

			clearData();
			matchCount = 2;
			teamCount = 4;
			// allocate memory to matches
			matches = new Match[matchCount];
			for (i = matchCount - 1; i >= 0; i--)
			{
				matches[i] = new Match(this);
			}
			teams = new PlayerRank[teamCount];
			for (i = teamCount - 1; i >= 0; i--)
			{
				teams[i] = new PlayerRank(this);
				// seed according to the table
				teams[i].setSlot(seeds[i]);
				System.out.println(i + "entered in semi final" + seeds[i]);
				teams[i].setTeamName(CricketGame.teamNamesFull[seeds[i]]);
				// allocate region
				assignRegion(teams[i]);
			}
			// Winner of quarter final 1 meets winner of 3, and 2 meets 4.
			matches[0].setMatch(seeds[0], seeds[2], "Auckland");
			matches[1].setMatch(seeds[1], seeds[3], "Sydney");
			matchOrder[0] = 0;
			matchOrder[1] = 1;
			 break;
			case 3: // final
				// One group of four: endPos = 4/1 - 1 = 3, so all semi-finalists are sorted and
				// rows 0 and 1 reach the final.
				rankTeams(1); 			// sorts the winning team
				// clear seeds table
				for (i = seeds.length - 1; i >= 0; i--)
				{
					seeds[i] = -1;
				}
				seeds[0] = teams[0].teamId;
				seeds[1] = teams[1].teamId;
				clearData();
				matchCount = 1;
				teamCount = 2;
				 // allocate memory to matches
				 matches = new Match[matchCount];
				 for (i = matchCount - 1; i >= 0; i--)
				 {
					 matches[i] = new Match(this);
				 }
				 teams = new PlayerRank[teamCount];
				 for (i = teamCount - 1; i >= 0; i--)
				 {
					 teams[i] = new PlayerRank(this);
					 teams[i].setSlot(seeds[i]);
					 teams[i].setTeamName(CricketGame.teamNamesFull[seeds[i]]);
					 assignRegion(teams[i]);
				 }
				 matches[0].setMatch(seeds[0], seeds[1], "Melbourne");
				 matchOrder[0] = 0;
		 		break;
			// Stage 4 keeps the final's data; nextOpponent returns -1 from here.
			case 4:
				break;
		 	default:
		 		// Any other stage empties the tournament without touching the CricketGame flags.
		 		clearData();
		 		stage = -1;
		 		finished = false;
		 		matchCount = 0;
		 		teamCount = 0;
		 		matches = null;
		 		teams = null;
		 		break;
		 }
	 }
}
