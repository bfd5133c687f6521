/*
 * A screen that hosts the menu on a Stage scaled to the game's width and height. It routes the
 * back key to the menu, takes over input when built, and each frame steps and draws the stage.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.anim.BaseScreen;

public class MenuHostScreen extends BaseScreen {
	private final Stage stage;

	public MenuHostScreen() {
		final MenuScreen menu = new MenuScreen();

		stage = new Stage(new StretchViewport(GameApp.instance.getWidth(), GameApp.instance.getHeight())) {
			@Override
			public boolean keyDown(int keyCode) {
				switch (keyCode) {
				// Returning true consumes the back key so the default handling does not also run.
				case Input.Keys.BACK:
					menu.handleBack();
					return true;
				default:
					return super.keyDown(keyCode);
				}
			}
		};

		stage.addActor(menu);

		// Input goes to this stage once the screen is constructed, replacing any earlier
		// processor.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	protected void renderContent(float delta) {
		stage.act(delta);
		stage.draw();
	}
}
