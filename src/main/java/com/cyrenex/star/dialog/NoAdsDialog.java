package com.cyrenex.star.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.GameResources;

/**
 * Full-screen 480x800 dialog offering the no-ads purchase, with a close button that defers to the
 * game's back handling.
 */
public class NoAdsDialog extends com.badlogic.gdx.scenes.scene2d.Group {
	public NoAdsDialog(final GameScreen game) {
		setSize(480, 800);

		com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getMenuAtlas().findRegion("noads"));
		Button okButton = new Button(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(GameResources.getMenuAtlas().createPatch("iab_buy")),
				new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(GameResources.getMenuAtlas().createPatch("iab_buy_click")));

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
		style.font = GameResources.getInstance().getFont();
		// The label colour is given as 8-bit RGB (106, 62, 1) scaled into the 0..1 range.
		style.fontColor = new com.badlogic.gdx.graphics.Color(106.0f / 255.0f, 62.0f / 255.0f, 1.0f / 255.0f, 1.0f);

		com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label("Buy", style);
		label.setFontScale(0.6f);
		// 1 = center alignment
		label.setAlignment(1);
		okButton.add(label).center().expand();

		com.badlogic.gdx.scenes.scene2d.ui.Image closeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getMenuAtlas().findRegion("btn_close"));

		okButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				// This product id must match the id registered for the purchase with the store.
				GameApp.instance.platform.purchase("com.emoji.iab.android.noads");
			}
		});
		closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				game.handleBack();
			}
		});

		background.setPosition(240, 400, 1);
		okButton.setPosition(240, 250, 1);
		// The close button is centred 24 units in from the right edge of the 480-wide dialog.
		closeButton.setPosition(480 - 24, 628, 1);

		addActor(background);
		addActor(okButton);
		addActor(closeButton);
	}
}
