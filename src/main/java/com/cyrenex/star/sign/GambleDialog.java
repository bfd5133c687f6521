/*
 * A lucky-wheel dialog that dims the screen and spins a wheel to a randomly weighted prize
 * section, then pays gold and animates coins flying away. A spin is either bought for 10 gold or
 * taken free once per hour, with the last free time kept in the "gamble_free" preferences. Holding
 * either button spins the wheel freely. Releasing it calls spinWheel, which picks a section and
 * hands an angle to rotateWheel, whose final callback pays out. The spinning and collecting flags
 * block new spins until both the rotation and the payout window end. After each spin the free slot
 * is rebuilt as either the Free button or a live countdown.
 */
package com.cyrenex.star.sign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.prefs.PreferenceMethod;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.model.GambleOpenEvent;
import com.cyrenex.star.model.GambleSpinEvent;

import java.util.Random;

public abstract class GambleDialog extends Group {
	/**
	 * Accessors that PreferenceHandler turns into a proxy over a Preferences store, reading and
	 * writing the keys named in each annotation.
	 */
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

	/**
	 * Whichever of the Free button or countdown is shown now. refreshFreeButton swaps it so only
	 * one sits in that slot.
	 */
	private Actor freeOrTimerButton;
	/**
	 * Used only by drawChildren for the dim overlay, and disposed in remove.
	 */
	private final ShapeRenderer shapeRenderer = new ShapeRenderer();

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
	 * Array order is the order of segments around the wheel, because the chosen index sets the
	 * stop angle. The probabilities are relative weights. Here they add up to 100.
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

	/**
	 * spinning covers the wheel rotation and collecting covers the payout. Either one blocks both
	 * buttons.
	 */
	private boolean spinning, collecting;

	private TextureAtlas atlas;
	private Image wheel;

	private Label.LabelStyle buttonStyle;
	private Drawable buyButtonUp, buyButtonDown;

	public GambleDialog() {
		float totalProb = 0;
		for (PanelSection s : sections) {
			totalProb += s.probability;
		}
		totalProbability = totalProb;

		random = new Random();

		spinning = collecting = false;

		Actor main = new Actor();
		main.setSize(480, 800);
		addActor(main);

		atlas = GameResources.getInstance().getAtlas("menus.atlas");

		{
			Image decoration = new Image(atlas.findRegion("gamble_decoration"));
			decoration.setPosition(240, 185, Align.center);
			addActor(decoration);
		}

		{
			Image background = new Image(atlas.findRegion("gamble_panel_bg"));
			background.setPosition(240, 400, Align.center);
			background.setOrigin(Align.center);
			addActor(background);

			// The background ticks 20 degrees instantly every half second, forever.
			background.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.delay(0.5f), Actions.rotateBy(20, 0))));
		}

		wheel = new Image(atlas.findRegion("gamble_panel"));
		wheel.setPosition(240, 400, Align.center);
		wheel.setOrigin(Align.center);
		addActor(wheel);

		// pointer
		{
			Image arrow = new Image(atlas.findRegion("gamble_arrow"));
			arrow.setPosition(240, 450, Align.center);
			addActor(arrow);
		}

		{
			Image centerObj = new Image(atlas.findRegion("gamble_panel_center"));
			centerObj.setPosition(240, 400, Align.center);
			addActor(centerObj);
		}

		buyButtonUp = new NinePatchDrawable(atlas.createPatch("iab_buy"));
		buyButtonDown = new NinePatchDrawable(atlas.createPatch("iab_buy_click"));

		BitmapFont font = GameResources.getInstance().getFont();

		buttonStyle = new Label.LabelStyle(font, new Color(106.0f / 255.0f, 62.0f / 255.0f, 1.0f / 255.0f, 1.0f));
		{
			Label freeLabel = new Label("Free", buttonStyle);
			freeLabel.setFontScale(0.6f);
			freeLabel.setAlignment(Align.center);

			Label x10Label = new Label("x10", buttonStyle);
			x10Label.setAlignment(Align.center);
			x10Label.setFontScale(0.6f);

			// Must come after buttonStyle and the button drawables are set, because it builds a
			// button from them.
			refreshFreeButton();

			Button spinButton = new Button(buyButtonUp, buyButtonDown);
			Cell cell = spinButton.defaults();
			spinButton.add(new Image(atlas.findRegion("coin_gold"))).size(32, 32);
			spinButton.add(x10Label);
			cell.center();
			spinButton.setSize(180, 55);
			// The paid button's left edge is at 260 and the free slot's right edge at 220, leaving
			// a 40-wide gap centred on 240.
			spinButton.setPosition(260, 170, Align.topLeft);

			spinButton.addListener(new SpinButtonListener() {
				@Override
				protected boolean canSpin() {
					return !spinning && !collecting && GameProgress.getInstance().getGold() >= 10;
				}

				@Override
				protected void onRelease() {
					if (spinning || collecting) {
						return;
					}

					// The event is posted before the gold check, so an attempt is reported even
					// when it fails.
					GameApp.instance.eventBus.post(new GambleSpinEvent(true, GameProgress.getInstance().getGold()));

					if (GameProgress.getInstance().getGold() < 10) {
						onInsufficientCoins();
					} else {
						// The 10 gold is taken before the wheel starts, and the prize is added
						// only when it stops.
						GameProgress.getInstance().addGold(-10);
						spinWheel();
					}
				}
			});
			addActor(spinButton);
		}

		GameApp.instance.eventBus.post(new GambleOpenEvent());
	}

	/**
	 * The first free spin is available one hour after the stored time. The default 0 makes the
	 * first spin free.
	 */
	public static long nextFreeTime(Preferences prefs) {
		PreferenceKeys keys = PreferenceHandler.createProxy(PreferenceKeys.class, prefs);

		return keys.getLastGamble() + 60 * 1000 * 60; // 1 hour
	}

	/** Shows the free spin button or, while waiting for the next free spin, the countdown. */
	private void refreshFreeButton() {
		final long freeAt = nextFreeTime(Gdx.app.getPreferences("gamble_free"));
		final long now = System.currentTimeMillis();

		// The old actor is removed first, which also stops a countdown's repeating action.
		if (freeOrTimerButton != null) {
			freeOrTimerButton.remove();
			freeOrTimerButton = null;
		}

		if (freeAt > now) {
			freeOrTimerButton = createTimerButton(180, 55);
		} else {
			freeOrTimerButton = createFreeButton(180, 55);
		}
		freeOrTimerButton.setPosition(220, 170, Align.topRight);
		addActor(freeOrTimerButton);
	}

	private Actor createFreeButton(int w, int h) {
		Label freeLabel = new Label("Free", buttonStyle);
		freeLabel.setFontScale(0.6f);
		freeLabel.setAlignment(Align.center);

		Button freeButton = new Button(buyButtonUp, buyButtonDown);
		freeButton.setSize(w, h);
		freeButton.add(freeLabel).center().expand();
		freeButton.addListener(new SpinButtonListener() {
			@Override
			protected boolean canSpin() {
				return !spinning && !collecting;
			}

			@Override
			protected void onRelease() {
				if (canSpin()) {
					GameApp.instance.eventBus.post(new GambleSpinEvent(false, GameProgress.getInstance().getGold()));

					spinWheel();

					// The time is stored after the spin starts. rotateWheel's final refresh then
					// swaps this button for the countdown.
					PreferenceHandler.createProxy(PreferenceKeys.class, "gamble_free").setLastGamble(System.currentTimeMillis());
				}
			}
		});

		return freeButton;
	}

	private Actor createTimerButton(int w, int h) {
		// The placeholder text is replaced on the first run of the repeating action.
		final Label timerLabel = new Label("2:00", new Label.LabelStyle(GameResources.getInstance().getScoreFont(), null));
		timerLabel.setSize(w, h);
		timerLabel.setFontScale(0.6f);
		timerLabel.setAlignment(Align.center);

		Image buttonBackgroundDisabled = new Image(atlas.createPatch("iab_buy_disable"));
		buttonBackgroundDisabled.setSize(w, h);

		final Group freeLabelHolder = new Group();
		freeLabelHolder.setSize(w, h);

		freeLabelHolder.addActor(buttonBackgroundDisabled);
		freeLabelHolder.addActor(timerLabel);

		// The deadline is read once, when the countdown is built.
		final long freeAt = nextFreeTime(Gdx.app.getPreferences("gamble_free"));

		freeLabelHolder.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				final long nowTime = System.currentTimeMillis();
				if (nowTime >= freeAt) {
					// Once due, this holder is replaced, and its repeating action goes with it.
					refreshFreeButton();
				} else {
					final long diff = freeAt - nowTime;
					// Example: diff 3,725,000 ms gives 1 h, 2 min, 5 s and shows "1:02:05". Below
					// a minute, 42,317 ms shows "42:317".
					final long hours = diff / (60 * 60 * 1000);
					final long minutes = (diff % (60 * 60 * 1000)) / (60 * 1000);
					final long seconds = (diff % (60 * 1000)) / (1000L);
					final long millis = (diff % (1000L));

					if (hours > 0) {
						timerLabel.setText((CharSequence) String.format("%d:%02d:%02d", hours, minutes, seconds));
					} else if (minutes > 0) {
						timerLabel.setText((CharSequence) String.format("%d:%02d", minutes, seconds));
					} else {
						// countdown for free spin
						timerLabel.setText((CharSequence) String.format("%2d:%03d", seconds, millis));
					}
				}
			}
		}), Actions.delay(0.005f))));
		return freeLabelHolder;
	}

	/** Spins the wheel. */
	final void spinWheel() {
		// figure out the section we spun to:
		float spinPoint = random.nextFloat() * totalProbability;
		// spinPoint lies in [0, totalProbability). Each section's weight is subtracted until one
		// exceeds what remains. Example: 45 passes 0.5, 40.4 and 0.1, leaving 4.0, so index 3 is
		// chosen for 5 gold.
		for (int i = 0, n = sections.length; i < n; i++) {
			final PanelSection section = sections[i];
			if (section.probability > spinPoint) {
				// The stop angle is the section's centre plus a random offset of up to 0.3 of a
				// section either way, plus 13. For index 3 the centre is 3.5 × 47.714287 + 13 =
				// 180.
				rotateWheel(5, (int) ((i + 0.5f + (random.nextFloat() - 0.5f) * 0.6f) * 47.714287f + 13), new Runnable() {
					@Override
					public void run() {
						collecting = true;

						GameProgress.getInstance().addGold(section.gold);

						final int numCoins;
						// Prizes up to 10 show one coin per gold. Larger prizes show 10 + gold /
						// 5, so 50 shows 20 coins and 500 shows 110. The delay spreads their
						// starts over 0.5 s.
						if (section.gold <= 10) {
							numCoins = section.gold;
						} else {
							numCoins = 10 + (section.gold / 5);
						}
						final float delay = 0.5f / numCoins;

						for (int i = 0; i < numCoins; i++) {
							Image coinImage = new Image(atlas.findRegion("coin_gold"));
							coinImage.setSize(32, 32);
							coinImage.setOrigin(Align.center);

							// Each coin starts hidden within 15 of (240, 500). It pops in with a
							// bounce, flies to (20, 723) and removes itself.
							coinImage.setPosition(240 + (random.nextFloat() - 0.5f) * 30, 500 + (random.nextFloat() - 0.5f) * 30, Align.center);
							coinImage.setVisible(false);
							coinImage.addAction(Actions.sequence(Actions.delay(i * delay), Actions.scaleTo(0.1f, 0.1f, 0), Actions.visible(true), Actions.parallel(Actions.scaleTo(1, 1, 0.3f, Interpolation.bounce), Actions.moveTo(20, 723, 0.5f,
									Interpolation.exp5In)), Actions.removeActor()));

							addActor(coinImage);
						}

						// collecting is cleared 0.5 s after payout, while the last coins may still
						// be in flight.
						addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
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
		// A call during a spin does nothing, and its task never runs.
		if (spinning) {
			return;
		}
		spinning = true;

		// first rotate back to net zero
		final int rotationPhase1 = fullTurns * 360 + (int) wheel.getRotation() % 360;

		// modify the number of degrees to change the spin
		final int rotationPhase2 = 360 + numDegrees;

		// Each phase's time scales with its angle: 0.3 s per turn linear, then 1.5 s per turn
		// easing out. The payout task runs before spinning is cleared.
		wheel.addAction(Actions.sequence(Actions.rotateBy(-rotationPhase1, rotationPhase1 * 0.3f / 360, Interpolation.linear), Actions.rotateBy(
				-rotationPhase2, rotationPhase2 * 1.5f / 360, Interpolation.exp5Out), Actions.run(task), Actions.run(new Runnable() {
			@Override
			public void run() {
				spinning = false;
				refreshFreeButton();
			}
		})));
	}

	/** Called when there are not enough coins to buy another spin. */
	protected abstract void onInsufficientCoins();

	/** The shape renderer is released once the dialog is removed. */
	@Override
	public boolean remove() {
		shapeRenderer.dispose();
		return super.remove();
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		// The batch is ended so the ShapeRenderer can draw with the same matrices, then restarted
		// for the children.
		batch.end();

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// Blending is needed for the half-alpha black rectangle to dim rather than cover the
		// screen.
		Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		shapeRenderer.setColor(0, 0, 0, 0.5f);
		shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		shapeRenderer.end();

		batch.begin();

		super.drawChildren(batch, parentAlpha);
	}

	/**
	 * While a press is held and a spin is allowed, the wheel turns a full circle every 0.3 s.
	 * touchDown returns true so that touchUp is delivered.
	 */
	private abstract class SpinButtonListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (canSpin()) {
				wheel.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360.0f, 0.3f)));
			}
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (canSpin()) {
				// All wheel actions are cleared, leaving it at whatever angle it reached for
				// rotateWheel to correct.
				wheel.clearActions();
			}

			onRelease();
		}

		protected abstract boolean canSpin();

		/**
		 * Does nothing unless a subclass overrides it.
		 */
		protected void onRelease() {}
	}
}
