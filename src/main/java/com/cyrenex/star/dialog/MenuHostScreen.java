package com.cyrenex.star.dialog;

import com.cyrenex.star.GameApp;
import com.cyrenex.star.anim.BaseScreen;

/**
 * Screen that hosts a MenuScreen and routes the Android back key to it.
 */
public class MenuHostScreen extends BaseScreen {
	private final com.badlogic.gdx.e.a.h stage;

	public MenuHostScreen() {
		final MenuScreen menu = new MenuScreen();

		stage = new com.badlogic.gdx.e.a.h(new com.badlogic.gdx.utils.c.a(GameApp.instance.getWidth(), GameApp.instance.getHeight())) {
			@Override
			public boolean a(int keyCode) {
				switch (keyCode) {
				// Key code 4 is the Android back key; returning true consumes it so the default
				// handling does not also run.
				case 4: // back key
					menu.handleBack();
					return true;
				default:
					return super.a(keyCode);
				}
			}
		};

		// The stage is built before this call because the key handler above captures the menu.
		stage.b(menu);

		com.badlogic.gdx.f.d.a(stage);
	}

	@Override
	protected void renderContent(float delta) {
		stage.a(delta);
		stage.a();
	}
}
