// Stand-in for the ad service's banner view: a plain bar with the word "AD" on it.
package com.google.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdSenseSpec spec;

	public GoogleAdView(Context c) { this(c, null); }

	public GoogleAdView(Context c, AttributeSet a) {
		super(c, a);
		setVisibility(GONE);
	}

	/** Keeps the spec and shows the banner. */
	public void showAds(AdSenseSpec s) {
		spec = s;
		setVisibility(VISIBLE);
		invalidate();
	}

	@Override protected void onMeasure(int w, int h) {
		setMeasuredDimension(MeasureSpec.getSize(w), (int) (48 * getResources().getDisplayMetrics().density));
	}

	@Override protected void onDraw(Canvas c) {
		int h = getHeight();
		c.drawColor(0xFFFFC107);
		p.setColor(0xFF000000);
		p.setTextSize(h * .5f);
		c.drawText("AD", h * .3f, h * .68f, p);
	}
}
