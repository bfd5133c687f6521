/*
 * Builds the end-of-level panel, which drops in from above and bounces into place. Outcome 1 gets
 * a spinning glow, a five-coin count-up when no stars are left, and a chance of an interstitial
 * ad. Outcome 0 gets a close button and a free-video button. The main button calls the listener's
 * onNegative, and the close button calls its onPositive; each then posts a
 * GameOverDialogCloseEvent built from GameProgress at click time. While a free video is pending,
 * act checks the gold on every frame and shows a flying "x5" when the gold has risen by exactly
 * five.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.DialogListener;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.model.ShowInterstitialRequest;
import com.cyrenex.star.model.GameOverDialogCloseEvent;
import com.cyrenex.star.model.ResumeEvent;
import com.cyrenex.star.model.ClickEvent;

import java.util.Random;

public class ResultDialog extends Group {
	private Button button;
	private TextureAtlas atlas;
	private Button closeButton;

	/**
	 * Raised by one on each of the five count-up ticks in addCoinBonusAnimation and then shown as
	 * "+n". It starts at 0 per instance, so a fresh dialog reaches 5.
	 */
	int bonusCount = 0;
	/**
	 * Sent as the second value of every close event; this class reads it nowhere else.
	 */
	public final float duration = 5.0F;

	/**
	 * Static, so all instances share these; the constructor resets both to false and 0, and bonus
	 * is passed as the first value of each close event.
	 */
	public static boolean rewardTaken = false;
	public static float bonus = 0.0F;

	private DialogListener listener;
	/**
	 * 1 selects the win layout and 0 the lose layout. Any other value gets neither branch's
	 * extras, the lose logo and the NEXT button.
	 */
	private int outcome;

	/**
	 * Gold snapshot taken when the free-video button is tapped; act compares against it.
	 */
	private int savedGold = 0;
	/**
	 * Set when the free-video button is tapped. Each frame compares gold against savedGold until
	 * the value changes.
	 */
	private boolean videoPending = false;

	public ResultDialog(int outcome, DialogListener listener) {
		this.listener = listener;
		this.atlas = GameResources.getInstance().getAtlas("menus.atlas");

		setSize(480.0F, 800.0F);
		this.outcome = outcome;

		// Must run before the listener below is attached, because addActionButtons is what creates
		// this.button.
		buildContent();
		this.button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				AudioManager.playClick();
				if (listener != null)
					listener.onNegative();
				GameApp.instance.eventBus.post(ResultDialog.this.createResultData().setButtonClicked(true));
			}
		});
		// Starts at y=600 and moves by -500 over 0.3 s, so the panel settles at y=100.
		setY(600.0F);
		addAction(Actions.moveBy(0.0F, -500.0F, 0.3F, Interpolation.bounceOut));
		rewardTaken = false;
		bonus = 0.0F;
	}

	/**
	 * Reads GameProgress at click time, so the gold includes any bonus already added; total score
	 * and target are truncated to int.
	 */
	private GameOverDialogCloseEvent createResultData() {
		return new GameOverDialogCloseEvent(bonus, duration, GameProgress.getInstance().getLevel(),
				(int) GameProgress.getInstance().getTotalScore(), (int) GameProgress.getInstance().getLevelTarget(),
				GameProgress.getInstance().getGold());
	}

	public void act(float delta) {
		super.act(delta);

		if (videoPending) {
			int currentGold = GameProgress.getInstance().getGold();
			// Any change in gold clears the pending flag, but only a gain of exactly five shows
			// the label: 120 to 125 shows "x5", while 120 to 130 clears the flag silently.
			if (currentGold != savedGold) {
				videoPending = false;

				// the reward video paid out: fly a "x5" label to the coin counter
				if (currentGold == savedGold + 5) {
					Label x5Label = new Label("x5",
							new Label.LabelStyle(GameResources.getInstance().getFont(),
									new Color(0.41568628F, 0.24313726F, 0.003921569F, 1.0F)));

					x5Label.setFontScale(0.6F);
					x5Label.setPosition(337.0F, 62.0F, Align.center);
					// Flies from the right part of the free-get button to (103, 679) over one
					// second, then removes itself.
					x5Label.addAction(Actions.sequence(
							Actions.moveToAligned(103.0F, 679.0F, Align.center, 1.0F, Interpolation.pow2),
							Actions.removeActor()));
					addActor(x5Label);
				}
			}
		}
	}

	private void buildContent() {
		// Called once from the constructor; the steps here add actors in paint order, so the glow
		// drawn first sits behind the logo and score.
		if (this.outcome == 1) {
			addBackgroundEffect();

			// The 5 bonus gold is granted when no stars are left, and only on a win. addScoreLabel
			// moves the score down to y=200 when stars are left.
			if (GameProgress.getInstance().getStarsLeft() == 0) {
				addCoinBonusAnimation();
				GameProgress.getInstance().addGold(5);
			}

			// nextFloat is in [0,1), so an ad chance of 0 never fires and a chance of 1 or more
			// always fires. A hit asks for an interstitial after a 1 second delay; a ResumeEvent
			// follows it.
			if (new Random().nextFloat() < GameApp.instance.platform.getAdChance()) {
				// The action runs on the dialog itself, so removing the dialog before one second
				// passes also drops the request.
				addAction(Actions.sequence(Actions.delay(1.0F),
						Actions.run(new Runnable() {
					public void run() {
						GameApp.instance.eventBus.post(new ShowInterstitialRequest(new ResumeEvent()));
					}
				})));
			}
		} else if (this.outcome == 0) {
			addCloseButton();
			addFreeGetButton();
		}

		addLogo((this.outcome == 1) ? "you_win_logo" : "you_lose_logo");

		addScoreLabel();

		addActionButtons();
	}

	private void addActionButtons() {
		// The click listener for this button is attached in the constructor, not here.
		this.button = new Button(new NinePatchDrawable(this.atlas.createPatch("iab_buy")),
				new NinePatchDrawable(this.atlas.createPatch("iab_buy_click")));

		this.button.setSize(350.0F, 60.0F);

		Color textColor = new Color(0.41568628F, 0.24313726F,
				0.003921569F, 1.0F);

		Label.LabelStyle labelStyle = new Label.LabelStyle(
				GameResources.getInstance().getFont(), textColor);

		if (this.outcome == 0) {
			Label tryAgainLabel = new Label("Try Again", labelStyle);
			tryAgainLabel.setFontScale(0.6F);
			tryAgainLabel.setAlignment(Align.center);

			Image coinImage = new Image(this.atlas.findRegion("coin_gold"));
			Label bonusLabel = new Label(
					"x" + (10 + GameProgress.getInstance().getRetryCount() * 3), labelStyle);
			bonusLabel.setFontScale(0.5F);
			bonusLabel.setAlignment(Align.center);

			Cell cell = this.button.defaults();
			this.button.add(tryAgainLabel).padRight(2.0F);
			this.button.add(coinImage).size(45.0F, 45.0F);
			this.button.add(bonusLabel);
			cell.center().expand();

		} else {
			Label label = new Label("NEXT",
					new Label.LabelStyle(GameResources.getInstance().getFont(), textColor));
			label.setAlignment(Align.center);
			label.setFontScale(0.6F);
			this.button.add(label).center().expand();
			// Invisible actors take no hits in scene2d, so NEXT cannot be tapped until it appears
			// 0.8 s later.
			this.button.setVisible(false);
			this.button.addAction(Actions.sequence(Actions.delay(0.8F),
					Actions.visible(true)));
		}

		// Centred at x=240; on a loss it sits at y=150, above the free-get button at y=60.
		this.button.setPosition(240.0F, (this.outcome == 0) ? 150.0F : 50.0F, Align.center);
		addActor(this.button);
	}

	private void addCloseButton() {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = new TextureRegionDrawable(this.atlas.findRegion("btn_close"));
		style.down = new TextureRegionDrawable(this.atlas.findRegion("btn_close_click"));

		this.closeButton = new ImageButton(style);
		this.closeButton.setPosition(420.0F, 600.0F);
		addActor(this.closeButton);

		this.closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				AudioManager.playClick();
				// onPositive runs before the close event is posted.
				ResultDialog.this.onClose();
				GameApp.instance.eventBus.post(ResultDialog.this.createResultData().setCloseClicked(true));
			}
		});
	}

	private void onClose() {
		if (this.listener != null)
			this.listener.onPositive();
	}

	private void addLogo(String name) {
		TextureAtlas.AtlasRegion region = this.atlas.findRegion(name);
		Image logoImage = new Image(region);
		logoImage.setPosition(GameApp.instance.getWidth() / 2, 410.0F, Align.center);
		logoImage.setOrigin(Align.center);
		addActor(logoImage);
	}

	private void addScoreLabel() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameResources.getInstance().getScoreFont();

		GameProgress progress = GameProgress.getInstance();
		Label scoreLabel = new Label("" + progress.getTotalScore(), labelStyle);

		scoreLabel.setAlignment(Align.center);
		// With stars left on any outcome other than 0, the score moves down from 250 to 200.
		scoreLabel.setPosition(240.0F, ((this.outcome != 0) && (progress.getStarsLeft() != 0)) ? 200.0F : 250.0F, Align.center);

		addActor(scoreLabel);
	}

	private void addFreeGetButton() {
		final Button freeGetButton = new Button(new NinePatchDrawable(
				GameResources.getInstance().getAtlas("menu_screen.atlas").createPatch("btn_bg")));

		freeGetButton.setSize(350.0F, 60.0F);
		freeGetButton.setPosition(240.0F, 60.0F, Align.center);

		freeGetButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The flag and snapshot are set on every tap, even when no video is ready, so act
				// then waits for any later change in gold.
				ResultDialog.this.videoPending = true;
				ResultDialog.this.savedGold = GameProgress.getInstance().getGold();

				if ((GameApp.instance.platform != null)
						&& (GameApp.instance.platform.isVideoReady("newfailedfreevideo"))) {
					GameApp.instance.platform.showVideo("newfailedfreevideo");

					// Five gold is added one second after the video starts, whatever the video's
					// result; that gain is what act detects to show "x5".
					freeGetButton.addAction(Actions.sequence(Actions.delay(1.0F),
							Actions.run(new Runnable() {
						public void run() {
							GameProgress.getInstance().addGold(5);
						}
					})));
				}

				// Posted on every tap, whether or not a video was shown.
				GameApp.instance.eventBus.post(new ClickEvent("game_over_video"));
			}
		});

		Label freeGetLabel = new Label("Free Get",
				new Label.LabelStyle(GameResources.getInstance().getFont(),
						new Color(0.41568628F, 0.24313726F, 0.003921569F, 1.0F)));

		freeGetLabel.setFontScale(0.5F);

		Label x5Label = new Label("x5",
				new Label.LabelStyle(GameResources.getInstance().getFont(),
						new Color(0.41568628F, 0.24313726F, 0.003921569F, 1.0F)));

		x5Label.setFontScale(0.5F);

		Cell cell = freeGetButton.defaults();

		freeGetButton.add(freeGetLabel);

		freeGetButton.add(
				new Image(GameResources.getInstance().getAtlas("menu_screen.atlas").findRegion("coin")))
						.size(20.0F);

		freeGetButton.add(x5Label);
		cell.center().expand();
		addActor(freeGetButton);
	}

	private void addCoinBonusAnimation() {
		TextureAtlas.AtlasRegion coinRegion = this.atlas.findRegion("coin_gold");
		Image coinImage = new Image(coinRegion);
		coinImage.setPosition(GameApp.instance.getWidth() / 2 - coinImage.getWidth() / 2.0F, 170.0F, Align.center);
		coinImage.setOrigin(Align.center);
		addActor(coinImage);

		final Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameResources.getInstance().getFont();

		final Label countLabel = new Label("", labelStyle);
		countLabel.setFontScale(0.5F);

		// count up to five, then fly a "+n" label to the coin counter
		countLabel.addAction(Actions.sequence(Actions.delay(0.5F),
				Actions.repeat(5, Actions.parallel(Actions.run(new Runnable() {
			public void run() {
				ResultDialog.this.bonusCount = (ResultDialog.this.bonusCount + 1);
				countLabel.setText((CharSequence) (" x " + ResultDialog.this.bonusCount));
			}
		}), Actions.delay(0.2F))), Actions.run(new Runnable() {
			public void run() {
				final Label plusLabel = new Label(
						"+" + ResultDialog.this.bonusCount, labelStyle);

				plusLabel.setPosition(GameApp.instance.getWidth() / 2, 170.0F);
				plusLabel.setAlignment(Align.center);
				ResultDialog.this.addActor(plusLabel);
				plusLabel.addAction(Actions.sequence(
						Actions.moveBy(120.0F - plusLabel.getX(),
								727.0F - plusLabel.getY(), 0.4F, Interpolation.exp5In),
						Actions.removeActor()));
			}
		})));

		countLabel.setPosition(GameApp.instance.getWidth() / 2, 170.0F);
		addActor(countLabel);
	}

	private void addBackgroundEffect() {
		TextureAtlas.AtlasRegion region = this.atlas.findRegion("bg_effect");
		Image effectImage = new Image(region);
		effectImage.setPosition(GameApp.instance.getWidth() / 2, 400.0F, Align.center);
		effectImage.setOrigin(Align.center);
		// Turns once every 7 seconds for as long as the dialog lives.
		effectImage.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360.0F, 7.0F)));
		addActor(effectImage);
	}

	/**
	 * Lets callers reach the main button that addActionButtons created.
	 */
	public Button getButton() {
		return this.button;
	}
}
