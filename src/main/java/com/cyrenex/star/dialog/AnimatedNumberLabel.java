/*
 * A Label that shows a number as an integer and counts toward a new value a step each frame
 * instead of jumping to it. Text set from outside goes through setText, which turns it into an
 * animation target, while act and setValue write the shown text directly under the updating flag.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AnimatedNumberLabel extends Label {
	private float displayValue = 0;
	private float targetValue = 0;
	private float speed = 0;

	private boolean updating = false;

	public AnimatedNumberLabel(CharSequence text, Label.LabelStyle style) {
		super(text, style);
		try {
			displayValue = targetValue = Float.parseFloat(text.toString());
		} catch (NumberFormatException e) {
			// not a number: start from zero
		}
	}

	@Override
	public void act(float delta) {
		// do number animation
		super.act(delta);

		// The step is capped so the value never passes the target, and ceil makes it at least 1
		// while speed is above zero. Example: 0 to 100 gives speed 100, so at delta 0.016 each
		// frame moves ceil(16) = 16 and the count ends in about 7 frames.
		float diff = Math.min(Math.abs(displayValue - targetValue), (float) Math.ceil(delta * speed * 10));

		displayValue = (displayValue > targetValue ? (displayValue - diff) : (displayValue + diff));
		updating = true;
		setText(Integer.toString((int) displayValue));
		updating = false;
	}

	public void animateTo(float value) {
		setValue(value, true);
	}

	public void setValue(float value, boolean animate) {
		if (animate) {
			targetValue = value;
			// Speed is set from the remaining distance, so any jump takes about the same time
			// whatever its size.
			speed = Math.abs(targetValue - displayValue);
		} else {
			displayValue = targetValue = value;
			speed = 0;

			updating = true;
			setText(Integer.toString((int) value));
			updating = false;
		}
	}

	@Override
	public void setText(CharSequence newText) {
		// Without the flag, writing the shown text would call animateTo again and recurse. Text
		// set from outside must parse as a float.
		if (updating) {
			super.setText(newText);
		} else {
			animateTo(Float.parseFloat(newText.toString()));
		}
	}
}
