package com.cyrenex.star.dialog;

import com.badlogic.gdx.e.a.b.a;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.GameResources;

/**
 * Full-screen 480x800 dialog offering the no-ads purchase, with a close button that defers to the
 * game's back handling.
 */
public class NoAdsDialog extends com.badlogic.gdx.e.a.e {
	public NoAdsDialog(final GameScreen game) {
		c(480, 800);

		com.badlogic.gdx.e.a.b.d background = new com.badlogic.gdx.e.a.b.d(GameResources.getMenuAtlas().a("noads"));
		a okButton = new a(new com.badlogic.gdx.e.a.c.f(GameResources.getMenuAtlas().c("iab_buy")),
				new com.badlogic.gdx.e.a.c.f(GameResources.getMenuAtlas().c("iab_buy_click")));

		com.badlogic.gdx.e.a.b.f.a style = new com.badlogic.gdx.e.a.b.f.a();
		style.a = GameResources.getInstance().getFont();
		// The label colour is given as 8-bit RGB (106, 62, 1) scaled into the 0..1 range.
		style.b = new com.badlogic.gdx.graphics.b(106.0f / 255.0f, 62.0f / 255.0f, 1.0f / 255.0f, 1.0f);

		com.badlogic.gdx.e.a.b.f label = new com.badlogic.gdx.e.a.b.f("Buy", style);
		label.h(0.6f);
		// 1 = center alignment
		label.e(1);
		okButton.d(label).c().b();

		com.badlogic.gdx.e.a.b.d closeButton = new com.badlogic.gdx.e.a.b.d(GameResources.getMenuAtlas().a("btn_close"));

		okButton.a(new com.badlogic.gdx.e.a.c.c() {
			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				// This product id must match the id registered for the purchase with the store.
				GameApp.instance.platform.purchase("com.emoji.iab.android.noads");
			}
		});
		closeButton.a(new com.badlogic.gdx.e.a.c.c() {
			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				game.handleBack();
			}
		});

		background.a(240, 400, 1);
		okButton.a(240, 250, 1);
		// The close button is centred 24 units in from the right edge of the 480-wide dialog.
		closeButton.a(480 - 24, 628, 1);

		b(background);
		b(okButton);
		b(closeButton);
	}
}
