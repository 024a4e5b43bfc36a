import org.junit.Test;

public class BotCheck extends GameTest {
	void t(int x, int y) throws InterruptedException { if (cGame.s_stateCurrent == IStates.STATE_DIAOYU && !World.gameWin && !World.gamefail) tap(x, y); }

	@Test
	public void allLevels() throws Exception {
		toMenu();
		StringBuilder out = new StringBuilder();
		int from = Integer.getInteger("from", 0), to = Integer.getInteger("to", 14);
		for (int l = from; l <= to; l++) {
			for (int i = 0; i < 15; i++) cGame.s_Level_unlock[i] = true;
			cGame.mOtherRecord[2] = l / 5;
			cGame.mOtherRecord[1] = Math.min(7, l / 2);
			cGame.mOtherRecord[0] = Math.min(2, l / 5);
			if (cGame.s_stateCurrent != IStates.STATE_MENU_SAMPLES) { tap(400, 152); runUntil(IStates.STATE_MENU_SAMPLES); }
			tap(180 + 110 * (l % 5), 105 + 110 * (l / 5));
			runUntil(IStates.STATE_HOOKINIT);
			tap(400, 240);
			runUntil(IStates.STATE_DIAOYU);
			int casts = 0, guard = 0;
			System.out.println("in " + cGame.s_stateCurrent + " " + World.mMonkeys[0].mState + " " + java.util.Arrays.toString(cGame.s_Level_unlock));
			while (cGame.s_stateCurrent == IStates.STATE_DIAOYU && guard++ < 20000) {
				Monkey m = World.mMonkeys[0];
				if (m.mState == Monkey.IDLE) {
					Fish best = null;
					for (Fish f : World.mFishesOfStage) {
						if (f.mState != Fish.SWIM || f.mSpecies == 2 || f.mSpecies == 17 || Fish.BAIT_NEED[f.mSpecies] > cGame.mOtherRecord[0]) continue;
						if (cGame.Fails_LevelType == 1 && f.mSpecies == cGame.Fails_fishType) continue;
						if (cGame.Win_LevelType == 1 && !(f.mSpecies == cGame.Win_fishType1 && cGame.onBoatFishesNumb1 < cGame.Win_fishNumb1
							|| f.mSpecies == cGame.Win_fishType2 && cGame.onBoatFishesNumb2 < cGame.Win_fishNumb2)) continue;
						if (f.mY - 142 > World.maxLineLength()) continue;
						if (best == null || f.mWeight > best.mWeight) best = f;
					}
					if (best == null) { run(200); continue; }
					int y = (best.mY - 142) * (World.mScene.camY + 338) / World.maxLineLength() + 142 - World.mScene.camY;
					t(400, Math.min(479, y));
					casts++;
					for (int t = 0; t < 12000 && (m.mState == Monkey.CAST || m.mState == Monkey.WAIT); t += 50) run(50);
					if (Boolean.getBoolean("dbg")) System.out.println("cast " + best.mSpecies + " at " + best.mY + " hook " + m.hookY() + " state " + m.mState + " time " + World.remainTime);
					if (m.mState == Monkey.WAIT) t(400, 300);
				} else if (m.mState == Monkey.BITE) t(400, 300);
				else run(50);
			}
			System.out.println("state " + cGame.s_stateCurrent + " level " + l);
			runUntil(IStates.STATE_SHOWSCORE);
			out.append("level " + (l + 1) + " win " + World.gameWin + " left " + World.remainTime / 1000 + "s score " + cGame.mLevleScore[0]
				+ " weight " + cGame.mLevleWeight[0] + " fish " + cGame.onBoatFishes + " lost " + World.smLost + " casts " + casts
				+ " total " + (cGame.mLevleScore[0] + cGame.mLevleWeight[0] + World.remainTime / 1000 * MyConst.timeScore[l]) + "\n");
			try { java.nio.file.Files.writeString(java.nio.file.Paths.get("/tmp/h5/bot.txt"), out.toString()); } catch (Exception e) {}
			tap(280, 395);
			runUntil(IStates.STATE_MENU_SAMPLES);
		}
		System.out.println(out);
	}
}
