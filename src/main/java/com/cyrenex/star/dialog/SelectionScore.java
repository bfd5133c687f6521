package com.cyrenex.star.dialog;

import com.badlogic.gdx.utils.z;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.GameResources;

/**
 * Shows " x count = score" for the current tile selection, centred on (originX, originY) with the
 * star icon for the selected colour.
 */
public class SelectionScore extends com.badlogic.gdx.e.a.e {
	private final com.badlogic.gdx.e.a.b.f countLabel;
	private final com.badlogic.gdx.e.a.b.d starIcon;
	private final com.badlogic.gdx.graphics.g2d.d layout = new com.badlogic.gdx.graphics.g2d.d();
	private Integer lastColor = null;
	private com.badlogic.gdx.e.a.a_2 fadeOut = null;

	private final float originX, originY;

	private final GameScreen game;

	public SelectionScore(GameScreen game, float x, float y) {
		originX = x;
		originY = y;
		this.game = game;

		com.badlogic.gdx.e.a.b.f.a labelStyle = new com.badlogic.gdx.e.a.b.f.a();
		labelStyle.a = GameResources.getInstance().getFont();
		countLabel = new com.badlogic.gdx.e.a.b.f("", labelStyle);
		countLabel.a(com.badlogic.gdx.graphics.b.c);
		countLabel.e(1);
		countLabel.h(0.4f);
		b(countLabel);

		starIcon = new com.badlogic.gdx.e.a.b.d();
		starIcon.e(1);
		starIcon.a(z.fill);
		starIcon.c(32, 32);
		b(starIcon);
	}

	@Override
	public void a(float delta) {
		super.a(delta);

		// Layout is redone only when the selected colour changes; a null colour fades the line out
		// instead.
		Integer color = game.getSelectedTileColor();
		// Compared by value through valuesEqual, since == on Integer objects compares references.
		if (!valuesEqual(color, lastColor)) {
			lastColor = color;
			if (lastColor == null) {
				fadeOut = com.badlogic.gdx.e.a.a.a.a(0.7f);
				a(fadeOut);
			} else {
				if (fadeOut != null) {
					b(fadeOut);
					fadeOut = null;
				}

				a(new com.badlogic.gdx.graphics.b(0, 0, 0, 1));
				countLabel.a((CharSequence) (String.format(" x %d = %d", game.countSelectedTiles(), game.calculateSelectionScore())));

				com.badlogic.gdx.graphics.g2d.m.a region = GameResources.getInstance().getAtlas("game.atlas").a("star" + game.getSelectedTileColor());
				if (region == null) {
					countLabel.a(originX, originY);
				} else {
					// The text width is measured at the label's current scale. The icon is then
					// placed so that icon plus text together stay centred on originX.
					layout.a(countLabel.z().a, countLabel.A());
					starIcon.a(originX - layout.b_3 * countLabel.D() * 0.5f - starIcon.k() * 0.5f, originY - starIcon.l() * 0.5f);

					countLabel.a(originX + starIcon.k() * 0.5f, originY);

					starIcon.a(new com.badlogic.gdx.e.a.c.i(region));
				}
			}
		}
	}

	private static boolean valuesEqual(Integer a, Integer b) {
		// Two nulls count as equal; exactly one null counts as unequal.
		return a == null ? b == null : (b != null && a.intValue() == b.intValue());
	}
}
