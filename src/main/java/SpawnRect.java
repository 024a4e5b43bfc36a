// A fish school (level record 54): mActor.m_data = [id, x, y, species, count, width, height, state at start, speed].
class SpawnRect
{
	/** 1: fish are spawned until the school is full; 0: none come (script action 115 changes it). */
	int mState;
	cActor mActor;
	/** The school's fish are World.mFishesOfStage[mFirst .. mFirst + count - 1]. */
	int mFirst, mTimer;

	void update(int dt)
	{
		int[] d = mActor.m_data;
		// Nothing spawns unless mState is 1 and the timer has run out.
		if (mState != 1 || (mTimer -= dt) > 0) return;
		// The first hidden fish of the school comes back at its left or right edge, at a random
		// height inside it, swimming inwards.
		for (int i = mFirst; i < mFirst + d[4]; i++)
		{
			Fish f = World.mFishesOfStage[i];
			if (f.mState == Fish.HIDDEN)
			{
				boolean left = World.smRandom.nextInt(2) == 0;
				f.mX = left ? d[1] : d[1] + d[5];
				f.mY = d[2] + World.smRandom.nextInt(Math.max(1, d[6]));
				f.mDir = left ? 1 : -1;
				f.newWeight(0);
				f.changeState(Fish.SWIM);
				// One fish per 1200 ms, so a school fills up one fish at a time.
				mTimer = 1200;
				return;
			}
		}
	}
}
