// Particles (Verlet, positions in 16.16) joined by distance constraints that only pull: the fishing line.
class Physics
{
	/**
	 * Current and previous positions in 16.16; the speed is never stored, only their difference.
	 */
	int[] pX, pY, oX, oY;
	boolean[] pFixed;
	/**
	 * Particles and constraints get indices in the order they are added; past the capacity given
	 * to the constructor, an add throws.
	 */
	int pCount;
	int[] cA, cB, cLen;
	int cCount;
	/** Below this y (16.16) particles are slowed by the water and sink slowly. */
	int waterY;

	Physics(int particles, int constraints)
	{
		pX = new int[particles]; pY = new int[particles]; oX = new int[particles]; oY = new int[particles];
		pFixed = new boolean[particles];
		cA = new int[constraints]; cB = new int[constraints]; cLen = new int[constraints];
	}

	int addParticle(int x, int y, boolean fixed)
	{
		// Old and current positions are equal, so a new particle starts at rest.
		oX[pCount] = pX[pCount] = FP.fromInt(x);
		oY[pCount] = pY[pCount] = FP.fromInt(y);
		pFixed[pCount] = fixed;
		return pCount++;
	}

	void addConstraint(int a, int b, int len)
	{
		cA[cCount] = a; cB[cCount] = b; cLen[cCount] = len;
		cCount++;
	}

	/** Moves a particle to x, y (pixels) with no speed. */
	void place(int p, int x, int y)
	{
		oX[p] = pX[p] = FP.fromInt(x);
		oY[p] = pY[p] = FP.fromInt(y);
	}

	void integrateParticleSystem(int gravity)
	{
		for (int i = 0; i < pCount; i++)
		{
			if (pFixed[i]) continue;
			int vx = pX[i] - oX[i], vy = pY[i] - oY[i], g = gravity;
			// Under water a particle keeps 7/8 of its speed and half the gravity, in the air
			// 63/64: 8 px per step becomes 7 in water.
			if (pY[i] > waterY) { vx = vx * 7 / 8; vy = vy * 7 / 8; g = gravity / 2; }
			else { vx = vx * 63 / 64; vy = vy * 63 / 64; }
			oX[i] = pX[i]; oY[i] = pY[i];
			pX[i] += vx; pY[i] += vy + g;
		}
	}

	void updateDistanceConstraintsSystem(int passes)
	{
		// Several passes let corrections spread along a chain of constraints.
		for (int n = 0; n < passes; n++)
			for (int c = 0; c < cCount; c++)
			{
				int a = cA[c], b = cB[c];
				double dx = pX[b] - pX[a], dy = pY[b] - pY[a], d = Math.sqrt(dx * dx + dy * dy);
				// Only a stretched constraint is corrected, so a line can be slack.
				if (d <= cLen[c]) continue;
				double k = (d - cLen[c]) / d;
				// Both free: each end moves half the stretch; one fixed: the free end moves all of
				// it. With d 12 and length 10, k is 1/6, or 1/12 for each end.
				if (!pFixed[a] && !pFixed[b]) k /= 2;
				if (!pFixed[a]) { pX[a] += (int) (dx * k); pY[a] += (int) (dy * k); }
				if (!pFixed[b]) { pX[b] -= (int) (dx * k); pY[b] -= (int) (dy * k); }
			}
	}
}
