/*
 * Shows "x" plus the given text in the score font at a point, slides it to (240, 630) over 0.8
 * seconds with a pow3Out ease, then removes itself.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.asset.GameResources;

/**
 * 表达得分
 *
 */
public class FloatingScoreText extends Group{

	public FloatingScoreText(String text, float x, float y) {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameResources.getInstance().getScoreFont();
		Label label = new Label("x" + text, style);
		label.setColor(Color.WHITE);
		label.setPosition(x, y, Align.center);
		label.setOrigin(Align.center);
		label.setFontScale(0.4f);
		addActor(label);

		// The removeActor targets this group, so the label and its holder leave together.
		label.addAction(Actions.sequence(
				Actions.moveTo(240, 630, .8f, Interpolation.pow3Out), 
				Actions.removeActor(this)));
		
	}

}
