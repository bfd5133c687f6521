package com.cyrenex.star.dialog;

import com.badlogic.gdx.e.a.b.a;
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

/**
 * Result overlay shown at the end of a level. Outcome 1 builds the win layout and outcome 0 the
 * lose layout. Any other value gets only the logo, score and a lose-style button.
 */
public class ResultDialog extends com.badlogic.gdx.e.a.e {
	private a button;
	private com.badlogic.gdx.graphics.g2d.m atlas;
	private a closeButton;

	/**
	 * Counted up by the coin bonus animation. It reaches 5 after its five repeats.
	 */
	int bonusCount = 0;
	public final float duration = 5.0F;

	/**
	 * Static, so every dialog shares these two fields. Each new dialog resets both at the end of
	 * its constructor.
	 */
	public static boolean rewardTaken = false;
	public static float bonus = 0.0F;

	private DialogListener listener;
	private int outcome;

	private int savedGold = 0;
	/**
	 * Set when the free-video button is tapped. Each frame compares gold against savedGold until
	 * the value changes.
	 */
	private boolean videoPending = false;

	public ResultDialog(int outcome, DialogListener listener) {
		this.listener = listener;
		this.atlas = GameResources.getInstance().getAtlas("menus.atlas");

		// The size is set first so that buildContent can lay children out against a 480x800 space.
		c(480.0F, 800.0F);
		this.outcome = outcome;

		// The main button is created inside buildContent, so its listener can only be attached
		// after this call.
		buildContent();
		this.button.a(new com.badlogic.gdx.e.a.c.c() {
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				super.b(event, x, y);
				AudioManager.playClick();
				if (listener != null)
					listener.onNegative();
				// The listener runs before the close event is posted. Anything it changes in
				// GameProgress shows up in the event's level, score and gold.
				GameApp.instance.eventBus.post(ResultDialog.this.createResultData().setButtonClicked(true));
			}
		});
		c(600.0F);
		// Together with the y of 600 set above, this slides the dialog down by 500 over 0.3
		// seconds and ends at y = 100.
		a(com.badlogic.gdx.e.a.a.a.b(0.0F, -500.0F, 0.3F, com.badlogic.gdx.math.d.I));
		// Reset after building, so the bonus and rewardTaken values left by an earlier dialog
		// never leak into this one.
		rewardTaken = false;
		bonus = 0.0F;
	}

	private GameOverDialogCloseEvent createResultData() {
		return new GameOverDialogCloseEvent(bonus, duration, GameProgress.getInstance().getLevel(),
				(int) GameProgress.getInstance().getTotalScore(), (int) GameProgress.getInstance().getLevelTarget(),
				GameProgress.getInstance().getGold());
	}

	/**
	 * The x5 label only flies when gold rose by exactly 5 since the tap. Any other change just
	 * stops the watch.
	 */
	public void a(float delta) {
		super.a(delta);

		if (videoPending) {
			int currentGold = GameProgress.getInstance().getGold();
			// The first gold change of any size clears videoPending, so later changes are ignored.
			if (currentGold != savedGold) {
				videoPending = false;

				// the reward video paid out: fly a "x5" label to the coin counter
				if (currentGold == savedGold + 5) {
					com.badlogic.gdx.e.a.b.f x5Label = new com.badlogic.gdx.e.a.b.f("x5",
							new com.badlogic.gdx.e.a.b.f.a(GameResources.getInstance().getFont(),
									new com.badlogic.gdx.graphics.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F)));

					x5Label.h(0.6F);
					x5Label.a(337.0F, 62.0F, 1);
					x5Label.a(com.badlogic.gdx.e.a.a.a.a(
							com.badlogic.gdx.e.a.a.a.a(103.0F, 679.0F, 1, 1.0F, com.badlogic.gdx.math.d.c),
							com.badlogic.gdx.e.a.a.a.a()));
					b(x5Label);
				}
			}
		}
	}

	private void buildContent() {
		if (this.outcome == 1) {
			addBackgroundEffect();

			// The 5 bonus gold is granted when no stars are left, and only on a win. addScoreLabel
			// moves the score down to y=200 when stars are left.
			if (GameProgress.getInstance().getStarsLeft() == 0) {
				addCoinBonusAnimation();
				// The gold is added at once. The count-up animation is only a display and grants
				// nothing extra.
				GameProgress.getInstance().addGold(5);
			}

			// nextFloat is in [0,1), so an ad chance of 0 never fires and a chance of 1 or more
			// always fires. A hit asks for an interstitial after a 1 second delay; a ResumeEvent
			// follows it.
			if (new Random().nextFloat() < GameApp.instance.platform.getAdChance()) {
				a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(1.0F),
						com.badlogic.gdx.e.a.a.a.a(new Runnable() {
					public void run() {
						GameApp.instance.eventBus.post(new ShowInterstitialRequest(new ResumeEvent()));
					}
				})));
			}
		} else if (this.outcome == 0) {
			addCloseButton();
			addFreeGetButton();
		}

		// Outcomes other than 1 get the lose logo, including values other than 0.
		addLogo((this.outcome == 1) ? "you_win_logo" : "you_lose_logo");

		addScoreLabel();

		// This comes last because it assigns this.button, which the constructor dereferences right
		// after buildContent returns.
		addActionButtons();
	}

	private void addActionButtons() {
		this.button = new a(new com.badlogic.gdx.e.a.c.f(this.atlas.c("iab_buy")),
				new com.badlogic.gdx.e.a.c.f(this.atlas.c("iab_buy_click")));

		this.button.c(350.0F, 60.0F);

		com.badlogic.gdx.graphics.b textColor = new com.badlogic.gdx.graphics.b(0.41568628F, 0.24313726F,
				0.003921569F, 1.0F);

		com.badlogic.gdx.e.a.b.f.a labelStyle = new com.badlogic.gdx.e.a.b.f.a(
				GameResources.getInstance().getFont(), textColor);

		if (this.outcome == 0) {
			com.badlogic.gdx.e.a.b.f tryAgainLabel = new com.badlogic.gdx.e.a.b.f("Try Again", labelStyle);
			tryAgainLabel.h(0.6F);
			tryAgainLabel.e(1);

			com.badlogic.gdx.e.a.b.d coinImage = new com.badlogic.gdx.e.a.b.d(this.atlas.a("coin_gold"));
			com.badlogic.gdx.e.a.b.f bonusLabel = new com.badlogic.gdx.e.a.b.f(
					"x" + (10 + GameProgress.getInstance().getRetryCount() * 3), labelStyle);
			bonusLabel.h(0.5F);
			bonusLabel.e(1);

			com.badlogic.gdx.e.a.b.c cell = this.button.O();
			this.button.d(tryAgainLabel).b(2.0F);
			this.button.d(coinImage).a(45.0F, 45.0F);
			this.button.d(bonusLabel);
			cell.c().b();

		} else {
			com.badlogic.gdx.e.a.b.f label = new com.badlogic.gdx.e.a.b.f("NEXT",
					new com.badlogic.gdx.e.a.b.f.a(GameResources.getInstance().getFont(), textColor));
			label.e(1);
			label.h(0.6F);
			this.button.d(label).c().b();
			// On a win, NEXT starts untouchable and becomes touchable after 0.8 seconds, so a
			// stray tap cannot skip the result at once.
			this.button.a(false);
			this.button.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(0.8F),
					com.badlogic.gdx.e.a.a.a.a(true)));
		}

		// On a loss the button sits higher, at y=150, so the free-get button fits at y=60 below
		// it.
		this.button.a(240.0F, (this.outcome == 0) ? 150.0F : 50.0F, 1);
		b(this.button);
	}

	private void addCloseButton() {
		com.badlogic.gdx.e.a.b.e.a style = new com.badlogic.gdx.e.a.b.e.a();
		style.a = new com.badlogic.gdx.e.a.c.i(this.atlas.a("btn_close"));
		style.b = new com.badlogic.gdx.e.a.c.i(this.atlas.a("btn_close_click"));

		this.closeButton = new com.badlogic.gdx.e.a.b.e(style);
		this.closeButton.a(420.0F, 600.0F);
		b(this.closeButton);

		this.closeButton.a(new com.badlogic.gdx.e.a.c.c() {
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				super.b(event, x, y);

				AudioManager.playClick();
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
		com.badlogic.gdx.graphics.g2d.m.a region = this.atlas.a(name);
		com.badlogic.gdx.e.a.b.d logoImage = new com.badlogic.gdx.e.a.b.d(region);
		// getWidth is divided as an integer before the float conversion, so an odd width loses
		// half a pixel.
		logoImage.a(GameApp.instance.getWidth() / 2, 410.0F, 1);
		logoImage.c(1);
		b(logoImage);
	}

	private void addScoreLabel() {
		com.badlogic.gdx.e.a.b.f.a labelStyle = new com.badlogic.gdx.e.a.b.f.a();
		labelStyle.a = GameResources.getInstance().getScoreFont();

		GameProgress progress = GameProgress.getInstance();
		com.badlogic.gdx.e.a.b.f scoreLabel = new com.badlogic.gdx.e.a.b.f("" + progress.getTotalScore(), labelStyle);

		scoreLabel.e(1);
		// With stars left on any outcome other than 0, the score moves down from 250 to 200.
		scoreLabel.a(240.0F, ((this.outcome != 0) && (progress.getStarsLeft() != 0)) ? 200.0F : 250.0F, 1);

		b(scoreLabel);
	}

	private void addFreeGetButton() {
		final a freeGetButton = new a(new com.badlogic.gdx.e.a.c.f(
				GameResources.getInstance().getAtlas("menu_screen.atlas").c("btn_bg")));

		freeGetButton.c(350.0F, 60.0F);
		freeGetButton.a(240.0F, 60.0F, 1);

		// This listener does not call super, unlike the other click listeners in this class.
		freeGetButton.a(new com.badlogic.gdx.e.a.c.c() {
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				// Gold is snapshotted before the video is requested, so act() can spot the reward
				// by comparing against this value.
				ResultDialog.this.videoPending = true;
				ResultDialog.this.savedGold = GameProgress.getInstance().getGold();

				if ((GameApp.instance.platform != null)
						&& (GameApp.instance.platform.isVideoReady("newfailedfreevideo"))) {
					GameApp.instance.platform.showVideo("newfailedfreevideo");

					freeGetButton.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(1.0F),
							com.badlogic.gdx.e.a.a.a.a(new Runnable() {
						public void run() {
							GameProgress.getInstance().addGold(5);
						}
					})));
				}

				GameApp.instance.eventBus.post(new ClickEvent("game_over_video"));
			}
		});

		com.badlogic.gdx.e.a.b.f freeGetLabel = new com.badlogic.gdx.e.a.b.f("Free Get",
				new com.badlogic.gdx.e.a.b.f.a(GameResources.getInstance().getFont(),
						new com.badlogic.gdx.graphics.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F)));

		freeGetLabel.h(0.5F);

		com.badlogic.gdx.e.a.b.f x5Label = new com.badlogic.gdx.e.a.b.f("x5",
				new com.badlogic.gdx.e.a.b.f.a(GameResources.getInstance().getFont(),
						new com.badlogic.gdx.graphics.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F)));

		x5Label.h(0.5F);

		com.badlogic.gdx.e.a.b.c cell = freeGetButton.O();

		freeGetButton.d(freeGetLabel);

		freeGetButton.d(
				new com.badlogic.gdx.e.a.b.d(GameResources.getInstance().getAtlas("menu_screen.atlas").a("coin")))
						.a(20.0F);

		freeGetButton.d(x5Label);
		cell.c().b();
		b(freeGetButton);
	}

	private void addCoinBonusAnimation() {
		com.badlogic.gdx.graphics.g2d.m.a coinRegion = this.atlas.a("coin_gold");
		com.badlogic.gdx.e.a.b.d coinImage = new com.badlogic.gdx.e.a.b.d(coinRegion);
		// The x anchor is centre minus half the image width, so the coin sits left of the count
		// label placed at the centre.
		coinImage.a(GameApp.instance.getWidth() / 2 - coinImage.k() / 2.0F, 170.0F, 1);
		coinImage.c(1);
		b(coinImage);

		final com.badlogic.gdx.e.a.b.f.a labelStyle = new com.badlogic.gdx.e.a.b.f.a();
		labelStyle.a = GameResources.getInstance().getFont();

		final com.badlogic.gdx.e.a.b.f countLabel = new com.badlogic.gdx.e.a.b.f("", labelStyle);
		countLabel.h(0.5F);

		// count up to five, then fly a "+n" label to the coin counter
		countLabel.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(0.5F),
				com.badlogic.gdx.e.a.a.a.a(5, com.badlogic.gdx.e.a.a.a.b(com.badlogic.gdx.e.a.a.a.a(new Runnable() {
			public void run() {
				ResultDialog.this.bonusCount = (ResultDialog.this.bonusCount + 1);
				countLabel.a((CharSequence) (" x " + ResultDialog.this.bonusCount));
			}
		}), com.badlogic.gdx.e.a.a.a.c(0.2F))), com.badlogic.gdx.e.a.a.a.a(new Runnable() {
			public void run() {
				final com.badlogic.gdx.e.a.b.f plusLabel = new com.badlogic.gdx.e.a.b.f(
						"+" + ResultDialog.this.bonusCount, labelStyle);

				plusLabel.a(GameApp.instance.getWidth() / 2, 170.0F);
				plusLabel.e(1);
				ResultDialog.this.b(plusLabel);
				plusLabel.a(com.badlogic.gdx.e.a.a.a.a(
						com.badlogic.gdx.e.a.a.a.b(120.0F - plusLabel.i(),
								727.0F - plusLabel.j(), 0.4F, com.badlogic.gdx.math.d.v),
						com.badlogic.gdx.e.a.a.a.a()));
			}
		})));

		countLabel.a(GameApp.instance.getWidth() / 2, 170.0F);
		b(countLabel);
	}

	private void addBackgroundEffect() {
		com.badlogic.gdx.graphics.g2d.m.a region = this.atlas.a("bg_effect");
		com.badlogic.gdx.e.a.b.d effectImage = new com.badlogic.gdx.e.a.b.d(region);
		effectImage.a(GameApp.instance.getWidth() / 2, 400.0F, 1);
		effectImage.c(1);
		// A count of -1 repeats forever, turning 360 degrees every 7 seconds.
		effectImage.a(com.badlogic.gdx.e.a.a.a.a(-1, com.badlogic.gdx.e.a.a.a.a(360.0F, 7.0F)));
		b(effectImage);
	}

	public a getButton() {
		return this.button;
	}
}
