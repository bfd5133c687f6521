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

	public FloatingScoreText(String text, float tx, float ty) {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameResources.getInstance().getScoreFont();
		Label name = new Label("x" + text, style);
		name.a(Color.c);
		name.a(tx, ty, 1);
		name.c(1);
		name.h(0.4f);
		b(name);

		// Floats to (240, 630) over 0.8 seconds, then the group removes itself.
		name.a(Actions.a(
				Actions.a(240, 630, .8f, Interpolation.h), 
				Actions.a(this)));
		
	}

}
