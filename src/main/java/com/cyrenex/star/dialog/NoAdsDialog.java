/*
 * A fixed 480 by 800 dialog offering ad removal. It has a background image, a Buy button and a
 * close image. Buy asks the platform to start a purchase of one product id. Close hands control
 * back to the game screen's back handling. All children are placed by their centres in the group's
 * own coordinates.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.GameResources;

public class NoAdsDialog extends Group {
	public NoAdsDialog(final GameScreen game) {
		setSize(480, 800);

		Image background = new Image(GameResources.getMenuAtlas().findRegion("noads"));
		Button okButton = new Button(new NinePatchDrawable(GameResources.getMenuAtlas().createPatch("iab_buy")),
				new NinePatchDrawable(GameResources.getMenuAtlas().createPatch("iab_buy_click")));

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameResources.getInstance().getFont();
		// The colour channels are the 0 to 255 values divided by 255, the same text colour as the
		// gamble buttons.
		style.fontColor = new Color(106.0f / 255.0f, 62.0f / 255.0f, 1.0f / 255.0f, 1.0f);

		Label label = new Label("Buy", style);
		label.setFontScale(0.6f);
		label.setAlignment(Align.center);
		okButton.add(label).center().expand();

		Image closeButton = new Image(GameResources.getMenuAtlas().findRegion("btn_close"));

		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The click only starts the purchase. Nothing here closes the dialog or checks the
				// result.
				GameApp.instance.platform.purchase("com.emoji.iab.android.noads");
			}
		});
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing goes through the same path as the back key rather than removing this
				// group directly.
				game.handleBack();
			}
		});

		// Centre of the 480 by 800 group is 240, 400. The Buy button sits 150 below it.
		background.setPosition(240, 400, Align.center);
		okButton.setPosition(240, 250, Align.center);
		// The close image is centred 24 in from the right edge, at the top of the background.
		closeButton.setPosition(480 - 24, 628, Align.center);

		addActor(background);
		addActor(okButton);
		addActor(closeButton);
	}
}
