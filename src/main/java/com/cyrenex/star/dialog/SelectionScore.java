/*
 * A line showing the current tile selection as a star icon of the selected colour followed by " x
 * count = score". Each frame it polls the game screen, and it rebuilds the line only when the
 * selected colour differs from the last one seen. When the colour becomes null it fades the whole
 * group out. A new colour cancels that fade and restores full opacity.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.GameResources;

public class SelectionScore extends Group {
	private final Label countLabel;
	private final Image starIcon;
	private final GlyphLayout layout = new GlyphLayout();
	/**
	 * The colour seen on the previous frame. It starts as null, so nothing is shown until a colour
	 * first appears.
	 */
	private Integer lastColor = null;
	/**
	 * Kept so a fade still running can be removed when a new selection begins.
	 */
	private Action fadeOut = null;

	private final float originX, originY;

	private final GameScreen game;

	public SelectionScore(GameScreen game, float x, float y) {
		originX = x;
		originY = y;
		this.game = game;

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameResources.getInstance().getFont();
		countLabel = new Label("", labelStyle);
		countLabel.setColor(Color.WHITE);
		countLabel.setAlignment(Align.center);
		countLabel.setFontScale(0.4f);
		addActor(countLabel);

		starIcon = new Image();
		starIcon.setAlign(Align.center);
		starIcon.setScaling(Scaling.fill);
		starIcon.setSize(32, 32);
		addActor(starIcon);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Layout is redone only when the selected colour changes; a null colour fades the line out
		// instead.
		Integer color = game.getSelectedTileColor();
		if (!valuesEqual(color, lastColor)) {
			lastColor = color;
			if (lastColor == null) {
				fadeOut = Actions.fadeOut(0.7f);
				addAction(fadeOut);
			} else {
				if (fadeOut != null) {
					removeAction(fadeOut);
					fadeOut = null;
				}

				// Resets the group to fully opaque, undoing any partial fade-out.
				setColor(new Color(0, 0, 0, 1));
				countLabel.setText((CharSequence) (String.format(" x %d = %d", game.countSelectedTiles(), game.calculateSelectionScore())));

				// With no "star" region for this colour the label is centred alone and the icon
				// keeps its previous drawable.
				TextureAtlas.AtlasRegion region = GameResources.getInstance().getAtlas("game.atlas").findRegion("star" + game.getSelectedTileColor());
				if (region == null) {
					countLabel.setPosition(originX, originY);
				} else {
					layout.setText(countLabel.getStyle().font, countLabel.getText());
					// The text's scaled width centres the pair around originX. Example: text 200
					// wide at scale 0.4 is 80, so with originX 240 the 32-wide star goes to x =
					// 240 - 40 - 16 = 184, centred vertically on originY.
					starIcon.setPosition(originX - layout.width * countLabel.getFontScaleX() * 0.5f - starIcon.getWidth() * 0.5f, originY - starIcon.getHeight() * 0.5f);

					countLabel.setPosition(originX + starIcon.getWidth() * 0.5f, originY);

					starIcon.setDrawable(new TextureRegionDrawable(region));
				}
			}
		}
	}

	/**
	 * Compares by int value. Two nulls are equal, and null never equals a number.
	 */
	private static boolean valuesEqual(Integer a, Integer b) {
		return a == null ? b == null : (b != null && a.intValue() == b.intValue());
	}
}
