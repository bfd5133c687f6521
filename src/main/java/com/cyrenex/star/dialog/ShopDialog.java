/*
 * Builds the coin shop overlay: a dimmed screen, a header with the coin balance, one row per
 * catalogue product plus an optional free-video row, and a close button. A tap on a paid row calls
 * platform.purchase. A tap on the free row plays a video, counts a daily ad and adds five gold
 * after one second; the free row is locked for five minutes after the stored last-video time. On
 * each frame, act refreshes that row's countdown and, when gold has risen after a tap, flies a "+
 * n" label into the header counter. Whether a game screen was passed in picks the ad key, the
 * event flags and whether the result dialog is shown again on removal.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.ProductCatalog;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.model.ShopTapEvent;
import com.cyrenex.star.model.ShopOpenEvent;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.storage.Storage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopDialog extends Group
		implements ProductCatalog {
	private final ShopViews views = new ShopViews();
	/**
	 * Storage proxy under "count_down"; its last-video time is read on every frame by updateTimer
	 * and on every tap.
	 */
	final Storage countDown = PreferenceHandler.createProxy(Storage.class, "count_down");
	/**
	 * Owned by this dialog and disposed in remove(), so a removed dialog must not be drawn again.
	 */
	private final ShapeRenderer shapeRenderer = new ShapeRenderer();
	/**
	 * Fixed at construction; it decides whether buildItems adds the free row at all.
	 */
	public final boolean hasFreeVideo;
	private final GameScreen gameScreen;
	private final String adKey;
	private TextureAtlas atlas;
	private final TextureRegion background;
	private final TextureRegion numberRegion;
	private final TextureRegion coinRegion;
	private final TextureRegion freeItemBg;
	private final TextureRegion itemBg;
	private final ImageButton.ImageButtonStyle closeStyle;
	private final ImageButton.ImageButtonStyle buyStyle;
	private final Label.LabelStyle labelStyle;
	private final Label.LabelStyle bonusLabelStyle;
	/**
	 * Last gold value act has seen; it starts as the gold at construction, which is also the
	 * header's first text.
	 */
	private int lastCoins = 0;
	/**
	 * Row whose button was tapped last; null until then, so earlier gold gains just set the
	 * counter without animation.
	 */
	private ItemRow lastSelected = null;
	/**
	 * Null unless the free row was built, in which case act skips the countdown.
	 */
	private ItemRow freeItem;

	public ShopDialog(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		// A null game screen means the shop opened from the menu. A non-null one means it opened
		// from the game screen, which also changes close behaviour and the event flags.
		this.adKey = ((gameScreen == null) ? "newshouyefreevideo" : "newfailedfreevideo");
		// Needs both a ready video and a daily ad quota above zero; with a quota of 0 the free row
		// is absent for the life of this dialog.
		this.hasFreeVideo = (GameApp.instance.platform.isVideoReady(this.adKey))
				&& (GameProgress.getInstance().getRemainingDailyAds() > 0);

		this.atlas = GameResources.getInstance().getAtlas("menus.atlas");
		this.background = this.atlas.findRegion("iab_bg");
		this.numberRegion = this.atlas.findRegion("iab_num");
		this.coinRegion = this.atlas.findRegion("coin_gold");
		this.freeItemBg = this.atlas.findRegion("iab_free_item_bg");
		this.itemBg = this.atlas.findRegion("iab_item_bg");

		this.closeStyle = new ImageButton.ImageButtonStyle();
		this.closeStyle.up = new TextureRegionDrawable(this.atlas.findRegion("btn_close"));
		this.closeStyle.down = new TextureRegionDrawable(this.atlas.findRegion("btn_close_click"));

		this.buyStyle = new ImageButton.ImageButtonStyle();
		this.buyStyle.up = new NinePatchDrawable(this.atlas.createPatch("iab_buy"));
		this.buyStyle.down = new NinePatchDrawable(this.atlas.createPatch("iab_buy_click"));
		this.buyStyle.disabled = new NinePatchDrawable(this.atlas.createPatch("iab_buy_disable"));

		this.labelStyle = new Label.LabelStyle();
		this.labelStyle.font = GameResources.getInstance().getFont();

		this.bonusLabelStyle = new Label.LabelStyle();
		this.bonusLabelStyle.font = GameResources.getInstance().getScoreFont();

		setSize(480.0F, 800.0F);
		setTouchable(Touchable.enabled);
		// Read before buildHeader, whose counter text is made from lastCoins.
		this.lastCoins = GameProgress.getInstance().getGold();

		// Actors are added in draw order, so the background goes first and the rows and close
		// button sit above it.
		buildBackground();
		buildHeader();
		buildItems();
		buildCloseButton();

		GameApp.instance.eventBus.post(new ShopOpenEvent(gameScreen != null));
	}

	public ShopDialog() {
		this(null);
	}

	/**
	 * Runs on every frame from act. Button contents are rebuilt only when the state flips,
	 * detected by which of videoIcon and timerLabel is null; otherwise only the timer text
	 * changes.
	 */
	private void updateTimer(ItemRow row) {
		long now = System.currentTimeMillis();
		long lastWatchTime = this.countDown.getLastVideoTime();
		// the free video becomes available five minutes after the stored time
		long nextVideoTime = lastWatchTime + 300000L;

		if (nextVideoTime < now) {
			// setDisabled(false) enables the button once the wait is over. During the countdown it is
			// disabled.
			row.buyButton.setDisabled(false);

			if (row.videoIcon == null) {
				row.buyButton.clearChildren();
				row.timerLabel = null;

				row.videoIcon = new Image(
						GameResources.getInstance().getAtlas("menu_screen.atlas").findRegion("video"));
				row.buyButton.add(row.videoIcon).size(60.0F, 50.0F).expand();
			}
		} else {
			row.buyButton.setDisabled(true);

			if (row.timerLabel == null) {
				row.buyButton.clearChildren();
				row.videoIcon = null;
				row.timerLabel = new Label("00:00",
						new Label.LabelStyle(GameResources.getInstance().getFont(),
								new Color(0.4F, 0.4F, 0.4F, 1.0F)));
				row.timerLabel.setAlignment(Align.center);
				row.timerLabel.setFontScale(0.6F);
				row.buyButton.add(row.timerLabel).center().expand();
			}

			// Integer division truncates: 125 400 ms left gives 125 s and shows "02:05".
			long timeLeft = (nextVideoTime - now) / 1000L;
			row.timerLabel.setText((CharSequence) String.format("%02d:%02d", new Object[] { Long.valueOf(timeLeft / 60L),
					Long.valueOf(timeLeft % 60L) }));
		}
	}

	public void act(float delta) {
		super.act(delta);

		if (this.freeItem != null)
			updateTimer(this.freeItem);

		int coins = GameProgress.getInstance().getGold();

		if (coins != this.lastCoins) {
			// Only gains after a tap are animated; losses, or gains before any row was tapped, set
			// the counter directly.
			if ((coins > this.lastCoins) && (this.lastSelected != null)) {
				Label increaseLabel = new Label(
						"+ " + (coins - this.lastCoins), this.labelStyle);
				increaseLabel.setFontScale(0.4F);
				increaseLabel.setColor(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
				// Row label coordinates are local to the row group, so the group offset is added
				// to place the label in dialog coordinates.
				increaseLabel.setPosition(this.lastSelected.countLabel.getX() + this.lastSelected.group.getX(),
						this.lastSelected.countLabel.getY() + this.lastSelected.group.getY());
				increaseLabel.setAlignment(this.lastSelected.countLabel.getLabelAlign());
				addActor(increaseLabel);
				increaseLabel
						.addAction(Actions.sequence(Actions.delay(0.5F),
								Actions.moveBy(this.views.countLabel.getX() - increaseLabel.getX(),
										this.views.countLabel.getY() - increaseLabel.getY(), 0.7F,
										Interpolation.exp5In),
								Actions.run(new Runnable() {
									public void run() {
										// Runs 1.2 s later and reads lastCoins then, which already
										// holds the newest gold, so the counter animates to the
										// latest value.
										ShopDialog.this.views.countLabel.animateTo(ShopDialog.this.lastCoins);
									}
								}), Actions.removeActor()));
			} else {
				this.views.countLabel.setValue(coins, false);
			}

			this.lastCoins = coins;
		}
	}

	protected void drawChildren(Batch batch, float parentAlpha) {
		// dim everything behind the dialog
		batch.end();
		// Blending must be on for the 0.5 alpha fill to dim rather than paint black.
		Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
		this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		this.shapeRenderer.setColor(0.0F, 0.0F, 0.0F, 0.5F);
		this.shapeRenderer.rect(0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.shapeRenderer.end();

		batch.begin();
		super.drawChildren(batch, parentAlpha);
	}

	private void buildBackground() {
		this.views.background = new Image(this.background);
		this.views.background.setSize(425.0F, 620.0F);
		this.views.background.setPosition(27.5F, 90.0F);
		addActor(this.views.background);
	}

	private void buildHeader() {
		this.views.numberImage = new Image(this.numberRegion);
		this.views.numberImage.setSize(150.0F, 60.0F);
		this.views.numberImage.setPosition(165.0F, 635.0F);
		addActor(this.views.numberImage);

		// AnimatedNumberLabel is the header counter that act updates through setValue and
		// animateTo.
		this.views.countLabel = new AnimatedNumberLabel(this.lastCoins + "", this.labelStyle);
		this.views.countLabel.setColor(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
		this.views.countLabel.setSize(70.0F, 60.0F);
		this.views.countLabel.setPosition(230.0F, 633.0F);
		this.views.countLabel.setFontScale(0.6F);
		this.views.countLabel.setAlignment(Align.center);
		addActor(this.views.countLabel);
	}

	private void buildItems() {
		// addFirst reverses the order: the last product ends up lowest, and the free row, added
		// first, ends up at the top.
		LinkedList actors = new LinkedList();

		if (this.hasFreeVideo) {
			actors.addFirst(createItem(5, null, null, true));
		}

		for (ProductCatalog.Product item : PRODUCTS) {
			actors.addFirst(createItem(item.gems, item.priceLabel, item.productId, false));
		}

		// spread the rows evenly between the bottom and the header
		int n = actors.size();
		float availableHeight = 617.0F - 90.0F;
		// With five rows, dy = (527 - 300) / 6 ≈ 37.8. The rows then sit at y ≈ 127.8, 225.7,
		// 323.5, 421.3 and 519.2, and the top one ends 37.8 below 617. dy stays non-negative only
		// up to eight rows.
		float dy = (availableHeight - n * 60.0F) / (n + 1);
		float y = 90.0F;

		for (Group actor : (LinkedList<Group>) actors) {
			y += dy;
			actor.setY(y);
			addActor(actor);
			y += 60.0F;
		}
	}

	/**
	 * Builds one 400 by 60 row and registers it in views.rows. A free row has no price label and
	 * is also stored as freeItem.
	 */
	private Group createItem(final int amount, String price, final String productId,
			final boolean free) {
		final ItemRow row = new ItemRow();
		this.views.rows.add(row);

		row.itemBg = new Image(free ? this.freeItemBg : this.itemBg);
		row.itemBg.setSize(400.0F, 60.0F);

		row.coinIcon = new Image(this.coinRegion);
		row.coinIcon.setSize(45.0F, 45.0F);
		row.coinIcon.setPosition(50.0F, 7.5F);

		// The free row's button has an empty background; its content, either a video icon or a
		// timer, is supplied by updateTimer.
		row.buyButton = (free ? new Button(new BaseDrawable())
				: new Button(this.buyStyle));
		row.buyButton.setSize(140.0F, 50.0F);
		row.buyButton.setPosition(253.0F, 5.0F);

		row.countLabel = new Label(String.format("x%d", new Object[] { Integer.valueOf(amount) }),
				this.labelStyle);

		row.countLabel.setSize(108.0F, 37.0F);
		row.countLabel.setPosition(132.0F, 11.5F);
		row.countLabel.setColor(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
		row.countLabel.setFontScale(0.6F);

		if (free) {
			row.freeIcon = new Image(this.atlas.findRegion("iab_free"));
			row.freeIcon.setSize(32.0F, 32.0F);
			row.freeIcon.setPosition(23.0F, 23.5F);
		} else {
			row.priceLabel = new Label(price, this.bonusLabelStyle);
			row.priceLabel.setColor(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
			row.priceLabel.setFontScale(0.6F);
			row.priceLabel.setAlignment(Align.center);
		}

		row.buyButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				long now = System.currentTimeMillis();
				long lastWatchTime = ShopDialog.this.countDown.getLastVideoTime();
				long nextVideoTime = lastWatchTime + 300000L;

				// During the cooldown a tap on the free row does nothing: no video, no event, and
				// lastSelected is unchanged.
				if ((free) && (now < nextVideoTime)) {
					return;
				}

				if (free) {
					if ((GameApp.instance.platform != null)
							&& (GameApp.instance.platform.isVideoReady("newfailedfreevideo"))) {
						GameApp.instance.platform.showVideo("newfailedfreevideo");
						// The daily ad is counted only when a video was actually shown.
						GameProgress.getInstance().countDailyAd();

						row.buyButton.addAction(Actions.sequence(Actions.delay(1.0F),
								Actions.run(new Runnable() {
							public void run() {
								GameProgress.getInstance().addGold(5);
							}
						})));
					}
				} else {
					GameApp.instance.platform.purchase(productId);
				}

				// The flags are: opened from the game screen, level, game screen input not locked,
				// target reached, free row, and product id (null for the free row).
				GameApp.instance.eventBus
						.post(new ShopTapEvent(ShopDialog.this.gameScreen != null,
								GameProgress.getInstance().getLevel(), ((ShopDialog.this.gameScreen != null)
										&& (!ShopDialog.this.gameScreen.getInputLocked())),
										(ShopDialog.this.gameScreen != null)
												&& (ShopDialog.this.gameScreen.isTargetReached()),
										free, productId));

				// Set on every tap that gets past the cooldown check, even if no video was ready.
				ShopDialog.this.lastSelected = row;
			}
		});
		final Group group = new Group();
		group.setX(40.0F);
		group.addActor(row.itemBg);
		group.addActor(row.coinIcon);
		group.addActor(row.countLabel);
		group.addActor(row.buyButton);
		row.group = group;

		if (free)
			group.addActor(row.freeIcon);
		else {
			row.buyButton.add(row.priceLabel).center().expand();
		}
		group.setTouchable(Touchable.enabled);
		// forward every event on the row to the buy button
		group.addListener(new InputListener() {
			public boolean handle(Event event) {
				return row.buyButton.getClickListener().handle(event);
			}
		});
		if (free) {
			this.freeItem = row;
		}
		return group;
	}

	private void buildCloseButton() {
		this.views.closeButton = new ImageButton(this.closeStyle);
		this.views.closeButton.setPosition(428.0F, 690.0F);
		addActor(this.views.closeButton);

		this.views.closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ShopDialog.this.onCloseClicked();
			}
		});
	}

	/**
	 * Protected hook for the close button; by default it removes the dialog.
	 */
	protected void onCloseClicked() {
		remove();
	}

	/**
	 * On close from the game screen, the result dialog is shown on the next frame, but only if the
	 * game screen still has input locked. The shape renderer is released.
	 */
	public boolean remove() {
		if (this.gameScreen != null) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					if (ShopDialog.this.gameScreen.getInputLocked()) {
						ShopDialog.this.gameScreen.showResultDialog();
					}
				}
			});
		}

		this.shapeRenderer.dispose();
		// Disposing the renderer before removal means this dialog must not be re-added afterwards.
		return super.remove();
	}

	/**
	 * Holds the header, background and close button actors, plus every row built by createItem.
	 */
	private static class ShopViews {
		public Image background;
		public Image numberImage;
		public AnimatedNumberLabel countLabel;
		public ImageButton closeButton;
		public final List<ShopDialog.ItemRow> rows = new ArrayList();
	}

	/**
	 * Actors of one row. videoIcon and timerLabel are used only on the free row, and after the
	 * first updateTimer call exactly one of them is non-null.
	 */
	private static class ItemRow {
		public Group group;
		public Image itemBg;
		public Image coinIcon;
		public Button buyButton;
		public Label countLabel;
		public Label priceLabel;
		public Image freeIcon;
		public Image videoIcon;
		public Label timerLabel;
	}
}
