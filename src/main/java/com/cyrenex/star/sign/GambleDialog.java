package com.cyrenex.star.sign;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.b.f;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.g;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.n;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.prefs.PreferenceMethod;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.model.GambleOpenEvent;
import com.cyrenex.star.model.GambleSpinEvent;

import java.util.Random;

/**
 * Prize wheel. One free spin is allowed per hour; extra spins cost 10 gold.
 */
public abstract class GambleDialog extends e {
	public interface PreferenceKeys {
		@PreferenceMethod(key = "last_gamble", defaultValue = "0")
		public long getLastGamble();

		@PreferenceMethod(key = "last_gamble")
		public void setLastGamble(long value);

		/**
		 * The notification's snooze time, key "dn", shares this proxy but is not read in this class.
		 */
		@PreferenceMethod(key = "dn", defaultValue = "0")
		public long getSnoozeUntil();

		@PreferenceMethod(key = "dn")
		public void setSnoozeUntil(long value);
	}

	private b_2 freeOrTimerButton;
	private final q shapeRenderer = new q();

	private static class PanelSection {
		public final float probability;
		public final int gold;

		public PanelSection(float probability, int gold) {
			this.probability = probability;
			this.gold = gold;
		}

		@Override
		public String toString() {
			return "PanelSection{" + "probability=" + probability + ", gold=" + gold + '}';
		}
	}

	/**
	 * Weights are relative and sum to 100, so each probability reads as a percent. The array order
	 * must follow the wheel art's sectors, because the index picks the landing angle.
	 */
	private final PanelSection[] sections = new PanelSection[] {
		new PanelSection(0.5f, 200),

		// small amount
		new PanelSection(40.4f, 1),

		// huge
		new PanelSection(0.1f, 500),

		new PanelSection(40.0f, 5),

		new PanelSection(1.0f, 100),

		// medium
		new PanelSection(8.0f, 50),

		// original amount
		new PanelSection(10.0f, 10),};

	private final float totalProbability;

	private final Random random;

	private boolean spinning, collecting;

	private m atlas;
	private d wheel;

	private f.a buttonStyle;
	private com.badlogic.gdx.e.a.c.d buyButtonUp, buyButtonDown;

	public GambleDialog() {
		float totalProb = 0;
		for (PanelSection s : sections) {
			totalProb += s.probability;
		}
		totalProbability = totalProb;

		random = new Random();

		spinning = collecting = false;

		b_2 main = new b_2();
		main.c(480, 800);
		b(main);

		atlas = GameResources.getInstance().getAtlas("menus.atlas");

		{
			d decoration = new d(atlas.a("gamble_decoration"));
			decoration.a(240, 185, 1);
			b(decoration);
		}

		{
			d background = new d(atlas.a("gamble_panel_bg"));
			background.a(240, 400, 1);
			background.c(1);
			b(background);

			// The background repeats indefinitely, turning 20 degrees and then waiting 0.5 s each
			// cycle.
			background.a(com.badlogic.gdx.e.a.a.a.a(-1, com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(0.5f), com.badlogic.gdx.e.a.a.a.a(20, 0))));
		}

		wheel = new d(atlas.a("gamble_panel"));
		wheel.a(240, 400, 1);
		wheel.c(1);
		b(wheel);

		// pointer
		{
			d arrow = new d(atlas.a("gamble_arrow"));
			arrow.a(240, 450, 1);
			b(arrow);
		}

		{
			d centerObj = new d(atlas.a("gamble_panel_center"));
			centerObj.a(240, 400, 1);
			b(centerObj);
		}

		buyButtonUp = new com.badlogic.gdx.e.a.c.f(atlas.c("iab_buy"));
		buyButtonDown = new com.badlogic.gdx.e.a.c.f(atlas.c("iab_buy_click"));

		com.badlogic.gdx.graphics.g2d.b font = GameResources.getInstance().getFont();

		buttonStyle = new f.a(font, new com.badlogic.gdx.graphics.b(106.0f / 255.0f, 62.0f / 255.0f, 1.0f / 255.0f, 1.0f));
		{
			f freeLabel = new f("Free", buttonStyle);
			freeLabel.h(0.6f);
			freeLabel.e(1);

			f x10Label = new f("x10", buttonStyle);
			x10Label.e(1);
			x10Label.h(0.6f);

			refreshFreeButton();

			com.badlogic.gdx.e.a.b.a spinButton = new com.badlogic.gdx.e.a.b.a(buyButtonUp, buyButtonDown);
			com.badlogic.gdx.e.a.b.c cell = spinButton.O();
			spinButton.d(new d(atlas.a("coin_gold"))).a(32, 32);
			spinButton.d(x10Label);
			cell.c();
			spinButton.c(180, 55);
			spinButton.a(260, 170, 10);

			spinButton.a(new SpinButtonListener() {
				@Override
				protected boolean canSpin() {
					// The paid spin also requires 10 gold, so the press-time wobble only plays
					// when a spin can start.
					return !spinning && !collecting && GameProgress.getInstance().getGold() >= 10;
				}

				@Override
				protected void onRelease() {
					if (spinning || collecting) {
						return;
					}

					// Posted before the gold check, so listeners see the balance before the 10
					// gold are deducted.
					GameApp.instance.eventBus.post(new GambleSpinEvent(true, GameProgress.getInstance().getGold()));

					if (GameProgress.getInstance().getGold() < 10) {
						onInsufficientCoins();
					} else {
						// The cost is deducted before the spin starts; the prize is added only
						// when the rotation ends.
						GameProgress.getInstance().addGold(-10);
						spinWheel();
					}
				}
			});
			b(spinButton);
		}

		GameApp.instance.eventBus.post(new GambleOpenEvent());
	}

	public static long nextFreeTime(n prefs) {
		PreferenceKeys keys = PreferenceHandler.createProxy(PreferenceKeys.class, prefs);

		// The free spin becomes available 3,600,000 ms (one hour) after the last recorded free
		// spin; with no record, the default 0 makes it available at once.
		return keys.getLastGamble() + 60 * 1000 * 60; // 1 hour
	}

	/** Shows the free spin button or, while waiting for the next free spin, the countdown. */
	private void refreshFreeButton() {
		final long freeAt = nextFreeTime(com.badlogic.gdx.f.a.a_("gamble_free"));
		final long now = System.currentTimeMillis();

		// The previous button is removed before its replacement is added, so only one sits at
		// (220, 170).
		if (freeOrTimerButton != null) {
			freeOrTimerButton.a();
			freeOrTimerButton = null;
		}

		if (freeAt > now) {
			freeOrTimerButton = createTimerButton(180, 55);
		} else {
			freeOrTimerButton = createFreeButton(180, 55);
		}
		freeOrTimerButton.a(220, 170, 18);
		b(freeOrTimerButton);
	}

	private b_2 createFreeButton(int w, int h) {
		f freeLabel = new f("Free", buttonStyle);
		freeLabel.h(0.6f);
		freeLabel.e(1);

		com.badlogic.gdx.e.a.b.a freeButton = new com.badlogic.gdx.e.a.b.a(buyButtonUp, buyButtonDown);
		freeButton.c(w, h);
		freeButton.d(freeLabel).c().b();
		freeButton.a(new SpinButtonListener() {
			@Override
			protected boolean canSpin() {
				return !spinning && !collecting;
			}

			@Override
			protected void onRelease() {
				if (canSpin()) {
					GameApp.instance.eventBus.post(new GambleSpinEvent(false, GameProgress.getInstance().getGold()));

					spinWheel();

					// The time is stored after the spin starts. If the wheel is already spinning,
					// rotateWheel ignores the request, but canSpin already excludes that case.
					PreferenceHandler.createProxy(PreferenceKeys.class, "gamble_free").setLastGamble(System.currentTimeMillis());
				}
			}
		});

		return freeButton;
	}

	private b_2 createTimerButton(int w, int h) {
		final f timerLabel = new f("2:00", new f.a(GameResources.getInstance().getScoreFont(), null));
		timerLabel.c(w, h);
		timerLabel.h(0.6f);
		timerLabel.e(1);

		d buttonBackgroundDisabled = new d(atlas.c("iab_buy_disable"));
		buttonBackgroundDisabled.c(w, h);

		final e freeLabelHolder = new e();
		freeLabelHolder.c(w, h);

		freeLabelHolder.b(buttonBackgroundDisabled);
		freeLabelHolder.b(timerLabel);

		final long freeAt = nextFreeTime(com.badlogic.gdx.f.a.a_("gamble_free"));

		// Ticks about every 5 ms. Once the free time is reached, it swaps itself for the free
		// button.
		freeLabelHolder.a(com.badlogic.gdx.e.a.a.a.a(-1, com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(new Runnable() {
			@Override
			public void run() {
				final long nowTime = System.currentTimeMillis();
				if (nowTime >= freeAt) {
					refreshFreeButton();
				} else {
					final long diff = freeAt - nowTime;
					// For example, 3,725,000 ms left gives hours 1, minutes 2, seconds 5, shown as
					// "1:02:05".
					final long hours = diff / (60 * 60 * 1000);
					final long minutes = (diff % (60 * 60 * 1000)) / (60 * 1000);
					final long seconds = (diff % (60 * 1000)) / (1000L);
					final long millis = (diff % (1000L));

					if (hours > 0) {
						timerLabel.a((CharSequence) String.format("%d:%02d:%02d", hours, minutes, seconds));
					} else if (minutes > 0) {
						timerLabel.a((CharSequence) String.format("%d:%02d", minutes, seconds));
					} else {
						// countdown for free spin
						timerLabel.a((CharSequence) String.format("%2d:%03d", seconds, millis));
					}
				}
			}
		}), com.badlogic.gdx.e.a.a.a.c(0.005f))));
		return freeLabelHolder;
	}

	/** Spins the wheel. */
	final void spinWheel() {
		// figure out the section we spun to:
		float spinPoint = random.nextFloat() * totalProbability;
		// Each section's weight is subtracted until the draw falls inside one, so a section is
		// picked with probability weight / total.
		for (int i = 0, n = sections.length; i < n; i++) {
			final PanelSection section = sections[i];
			if (section.probability > spinPoint) {
				// The sector width is 47.714287 degrees plus a 13-degree offset. The random term
				// moves the landing point up to 0.3 of a sector from the centre, so the pointer
				// stays inside the sector. For example, index 0 lands near 0.5 * 47.71 + 13, about
				// 36 degrees.
				rotateWheel(5, (int) ((i + 0.5f + (random.nextFloat() - 0.5f) * 0.6f) * 47.714287f + 13), new Runnable() {
					@Override
					public void run() {
						collecting = true;

						GameProgress.getInstance().addGold(section.gold);

						final int numCoins;
						// Prizes up to 10 fly one coin per gold. Larger prizes are capped, so 200
						// gold gives 10 + 40 = 50 coins.
						if (section.gold <= 10) {
							numCoins = section.gold;
						} else {
							numCoins = 10 + (section.gold / 5);
						}
						// Coin launches are staggered so that all of them start within 0.5 s; for
						// example, 50 coins are spaced 0.01 s apart.
						final float delay = 0.5f / numCoins;

						for (int i = 0; i < numCoins; i++) {
							d coinImage = new d(atlas.a("coin_gold"));
							coinImage.c(32, 32);
							coinImage.c(1);

							coinImage.a(240 + (random.nextFloat() - 0.5f) * 30, 500 + (random.nextFloat() - 0.5f) * 30, 1);
							coinImage.a(false);
							coinImage.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(i * delay), com.badlogic.gdx.e.a.a.a.b(0.1f, 0.1f, 0), com.badlogic.gdx.e.a
									.a.a.a(true), com.badlogic.gdx.e.a.a.a.b(com.badlogic.gdx.e.a.a.a.c(1, 1, 0.3f, com.badlogic.gdx.math.d.G), com.badlogic.gdx.e.a.a.a.a(20, 723, 0.5f,
									com.badlogic.gdx.math.d.v)), com.badlogic.gdx.e.a.a.a.a()));

							b(coinImage);
						}

						// Another spin is blocked for 0.5 s, which matches the stagger window for
						// coin launches.
						a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(0.5f), com.badlogic.gdx.e.a.a.a.a(new Runnable() {
							@Override
							public void run() {
								collecting = false;
							}
						})));
					}
				});
				break;
			}
			spinPoint -= section.probability;
		}
	}

	/** Rotate the wheel */
	private void rotateWheel(int fullTurns, int numDegrees, Runnable task) {
		// A second request while the wheel is turning is dropped, so a prize callback never
		// overlaps another spin.
		if (spinning) {
			return;
		}
		spinning = true;

		// first rotate back to net zero
		final int rotationPhase1 = fullTurns * 360 + (int) wheel.t() % 360;

		// modify the number of degrees to change the spin
		final int rotationPhase2 = 360 + numDegrees;

		wheel.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(-rotationPhase1, rotationPhase1 * 0.3f / 360, com.badlogic.gdx.math.d.a), com.badlogic.gdx.e.a.a.a.a(
				-rotationPhase2, rotationPhase2 * 1.5f / 360, com.badlogic.gdx.math.d.w), com.badlogic.gdx.e.a.a.a.a(task), com.badlogic.gdx.e.a.a.a.a(new Runnable() {
			@Override
			public void run() {
				spinning = false;
				// The free button is refreshed after each spin, so a free spin just used switches
				// it to the countdown.
				refreshFreeButton();
			}
		})));
	}

	/** Called when there are not enough coins to buy another spin. */
	protected abstract void onInsufficientCoins();

	/** The shape renderer is released once the dialog is removed. */
	@Override
	public boolean a() {
		shapeRenderer.c();
		return super.a();
	}

	@Override
	protected void b(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		// The batch is paused while the shape renderer draws a half-transparent black overlay over
		// the whole screen. It is resumed before the dialog's children draw on top.
		batch.b();

		shapeRenderer.a(q.a.Filled);
		com.badlogic.gdx.f.b.a().glEnable(com.badlogic.gdx.graphics.GL20.GL_BLEND);
		shapeRenderer.a(batch.g());
		shapeRenderer.b(batch.h());
		shapeRenderer.a(0, 0, 0, 0.5f);
		shapeRenderer.b(0, 0, com.badlogic.gdx.f.b.b(), com.badlogic.gdx.f.b.c());
		shapeRenderer.d();

		batch.a();

		super.b(batch, parentAlpha);
	}

	private abstract class SpinButtonListener extends g {
		@Override
		public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
			if (canSpin()) {
				// The wheel spins slowly while the button is held, and that motion is cleared on
				// release.
				wheel.a(com.badlogic.gdx.e.a.a.a.a(-1, com.badlogic.gdx.e.a.a.a.a(-360.0f, 0.3f)));
			}
			// The press is always consumed so the release callback still fires when a spin is not
			// allowed.
			return true;
		}

		@Override
		public void b(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
			if (canSpin()) {
				wheel.b();
			}

			onRelease();
		}

		protected abstract boolean canSpin();

		protected void onRelease() {}
	}
}
