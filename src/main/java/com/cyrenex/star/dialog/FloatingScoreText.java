package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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
		label.a(Color.c);
		label.a(x, y, 1);
		label.c(1);
		label.h(0.4f);
		b(label);

		// Floats to (240, 630) over 0.8 seconds, then the group removes itself.
		label.a(Actions.a(
				Actions.a(240, 630, .8f, Interpolation.h), 
				Actions.a(this)));
		
	}

}
