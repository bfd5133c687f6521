package com.cyrenex.star.dialog;

import com.badlogic.gdx.e.a.c_2;
import com.badlogic.gdx.graphics.glutils.q;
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

/**
 * Coin shop dialog. It lists one row per catalog product plus an optional rewarded-video row, and
 * it animates coin gains into the header counter.
 */
public class ShopDialog extends com.badlogic.gdx.e.a.e
		implements ProductCatalog {
	private final ShopViews views = new ShopViews();
	/**
	 * This holds a millisecond timestamp. The free row unlocks 300000 ms (five minutes) after it.
	 */
	final Storage countDown = PreferenceHandler.createProxy(Storage.class, "count_down");
	private final q shapeRenderer = new q();
	public final boolean hasFreeVideo;
	private final GameScreen gameScreen;
	private final String adKey;
	private com.badlogic.gdx.graphics.g2d.m atlas;
	private final com.badlogic.gdx.graphics.g2d.n background;
	private final com.badlogic.gdx.graphics.g2d.n numberRegion;
	private final com.badlogic.gdx.graphics.g2d.n coinRegion;
	private final com.badlogic.gdx.graphics.g2d.n freeItemBg;
	private final com.badlogic.gdx.graphics.g2d.n itemBg;
	private final com.badlogic.gdx.e.a.b.e.a closeStyle;
	private final com.badlogic.gdx.e.a.b.e.a buyStyle;
	private final com.badlogic.gdx.e.a.b.f.a labelStyle;
	private final com.badlogic.gdx.e.a.b.f.a bonusLabelStyle;
	private int lastCoins = 0;
	private ItemRow lastSelected = null;
	private ItemRow freeItem;

	public ShopDialog(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		// A null game screen means the shop opened from the menu. A non-null one means it opened
		// from the game screen, which also changes close behaviour and the event flags.
		this.adKey = ((gameScreen == null) ? "newshouyefreevideo" : "newfailedfreevideo");
		// This is worked out once at construction. The free row is never added or removed later,
		// even if ad readiness or the daily count changes.
		this.hasFreeVideo = (GameApp.instance.platform.isVideoReady(this.adKey))
				&& (GameProgress.getInstance().getRemainingDailyAds() > 0);

		this.atlas = GameResources.getInstance().getAtlas("menus.atlas");
		this.background = this.atlas.a("iab_bg");
		this.numberRegion = this.atlas.a("iab_num");
		this.coinRegion = this.atlas.a("coin_gold");
		this.freeItemBg = this.atlas.a("iab_free_item_bg");
		this.itemBg = this.atlas.a("iab_item_bg");

		this.closeStyle = new com.badlogic.gdx.e.a.b.e.a();
		this.closeStyle.a = new com.badlogic.gdx.e.a.c.i(this.atlas.a("btn_close"));
		this.closeStyle.b = new com.badlogic.gdx.e.a.c.i(this.atlas.a("btn_close_click"));

		this.buyStyle = new com.badlogic.gdx.e.a.b.e.a();
		this.buyStyle.a = new com.badlogic.gdx.e.a.c.f(this.atlas.c("iab_buy"));
		this.buyStyle.b = new com.badlogic.gdx.e.a.c.f(this.atlas.c("iab_buy_click"));
		this.buyStyle.f = new com.badlogic.gdx.e.a.c.f(this.atlas.c("iab_buy_disable"));

		this.labelStyle = new com.badlogic.gdx.e.a.b.f.a();
		this.labelStyle.a = GameResources.getInstance().getFont();

		this.bonusLabelStyle = new com.badlogic.gdx.e.a.b.f.a();
		this.bonusLabelStyle.a = GameResources.getInstance().getScoreFont();

		c(480.0F, 800.0F);
		a(com.badlogic.gdx.e.a.i.enabled);
		// Gold is captured before buildHeader, because the header counter is filled from
		// lastCoins.
		this.lastCoins = GameProgress.getInstance().getGold();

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
	 * The button content is rebuilt only when the state flips. The icon or label that is null
	 * tells which state is showing, so both fields must be cleared when switching.
	 */
	private void updateTimer(ItemRow row) {
		long now = System.currentTimeMillis();
		long lastWatchTime = this.countDown.getLastVideoTime();
		// the free video becomes available five minutes after the stored time
		long nextVideoTime = lastWatchTime + 300000L;

		if (nextVideoTime < now) {
			// e(false) enables the button once the wait is over. During the countdown it is
			// disabled.
			row.buyButton.e(false);

			if (row.videoIcon == null) {
				row.buyButton.A();
				row.timerLabel = null;

				row.videoIcon = new com.badlogic.gdx.e.a.b.d(
						GameResources.getInstance().getAtlas("menu_screen.atlas").a("video"));
				row.buyButton.d(row.videoIcon).a(60.0F, 50.0F).b();
			}
		} else {
			row.buyButton.e(true);

			if (row.timerLabel == null) {
				row.buyButton.A();
				row.videoIcon = null;
				row.timerLabel = new com.badlogic.gdx.e.a.b.f("00:00",
						new com.badlogic.gdx.e.a.b.f.a(GameResources.getInstance().getFont(),
								new com.badlogic.gdx.graphics.b(0.4F, 0.4F, 0.4F, 1.0F)));
				row.timerLabel.e(1);
				row.timerLabel.h(0.6F);
				row.buyButton.d(row.timerLabel).c().b();
			}

			// Seconds are truncated. For example 125400 ms left becomes 125 s and shows "02:05".
			long timeLeft = (nextVideoTime - now) / 1000L;
			row.timerLabel.a((CharSequence) String.format("%02d:%02d", new Object[] { Long.valueOf(timeLeft / 60L),
					Long.valueOf(timeLeft % 60L) }));
		}
	}

	public void a(float delta) {
		super.a(delta);

		if (this.freeItem != null)
			updateTimer(this.freeItem);

		int coins = GameProgress.getInstance().getGold();

		if (coins != this.lastCoins) {
			// A gain after tapping a row flies "+n" from that row's count label to the header,
			// then animates the counter. Otherwise the counter is set directly.
			if ((coins > this.lastCoins) && (this.lastSelected != null)) {
				com.badlogic.gdx.e.a.b.f increaseLabel = new com.badlogic.gdx.e.a.b.f(
						"+ " + (coins - this.lastCoins), this.labelStyle);
				increaseLabel.h(0.4F);
				increaseLabel.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
				increaseLabel.a(this.lastSelected.countLabel.i() + this.lastSelected.group.i(),
						this.lastSelected.countLabel.j() + this.lastSelected.group.j());
				// The new label copies the alignment of the source count label.
				increaseLabel.e(this.lastSelected.countLabel.C());
				b(increaseLabel);
				increaseLabel
						.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(0.5F),
								com.badlogic.gdx.e.a.a.a.b(this.views.countLabel.i() - increaseLabel.i(),
										this.views.countLabel.j() - increaseLabel.j(), 0.7F,
										com.badlogic.gdx.math.d.v),
								com.badlogic.gdx.e.a.a.a.a(new Runnable() {
									public void run() {
										// This reads lastCoins when the runnable fires. By then
										// lastCoins already holds the new total, which is assigned
										// below in the same frame.
										ShopDialog.this.views.countLabel.animateTo(ShopDialog.this.lastCoins);
									}
								}), com.badlogic.gdx.e.a.a.a.a()));
			} else {
				this.views.countLabel.setValue(coins, false);
			}

			this.lastCoins = coins;
		}
	}

	protected void b(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		// dim everything behind the dialog
		batch.b();
		// Blending must be on for the 0.5 alpha fill to dim rather than paint black.
		com.badlogic.gdx.f.b.a().glEnable(com.badlogic.gdx.graphics.GL20.GL_BLEND);
		this.shapeRenderer.a(q.a.Filled);
		this.shapeRenderer.a(0.0F, 0.0F, 0.0F, 0.5F);
		this.shapeRenderer.b(0.0F, 0.0F, com.badlogic.gdx.f.b.b(), com.badlogic.gdx.f.b.c());
		this.shapeRenderer.d();

		batch.a();
		super.b(batch, parentAlpha);
	}

	private void buildBackground() {
		this.views.background = new com.badlogic.gdx.e.a.b.d(this.background);
		this.views.background.c(425.0F, 620.0F);
		this.views.background.a(27.5F, 90.0F);
		b(this.views.background);
	}

	private void buildHeader() {
		this.views.numberImage = new com.badlogic.gdx.e.a.b.d(this.numberRegion);
		this.views.numberImage.c(150.0F, 60.0F);
		this.views.numberImage.a(165.0F, 635.0F);
		b(this.views.numberImage);

		this.views.countLabel = new AnimatedNumberLabel(this.lastCoins + "", this.labelStyle);
		this.views.countLabel.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
		this.views.countLabel.c(70.0F, 60.0F);
		this.views.countLabel.a(230.0F, 633.0F);
		this.views.countLabel.h(0.6F);
		this.views.countLabel.e(1);
		b(this.views.countLabel);
	}

	private void buildItems() {
		LinkedList actors = new LinkedList();

		if (this.hasFreeVideo) {
			// addFirst reverses the order. Products fill upward from y=90 in reverse catalog
			// order, and the free row, added first, ends up on top.
			actors.addFirst(createItem(5, null, null, true));
		}

		for (ProductCatalog.Product item : PRODUCTS) {
			actors.addFirst(createItem(item.gems, item.priceLabel, item.productId, false));
		}

		// spread the rows evenly between the bottom and the header
		int n = actors.size();
		float availableHeight = 617.0F - 90.0F;
		// The equal gap is (527 - n*60)/(n+1). For n=4: (527-240)/5 = 57.4. Too many rows would
		// make this negative and the rows would overlap.
		float dy = (availableHeight - n * 60.0F) / (n + 1);
		float y = 90.0F;

		for (com.badlogic.gdx.e.a.e actor : (LinkedList<com.badlogic.gdx.e.a.e>) actors) {
			y += dy;
			actor.c(y);
			b(actor);
			y += 60.0F;
		}
	}

	private com.badlogic.gdx.e.a.e createItem(final int amount, String price, final String productId,
			final boolean free) {
		final ItemRow row = new ItemRow();
		this.views.rows.add(row);

		row.itemBg = new com.badlogic.gdx.e.a.b.d(free ? this.freeItemBg : this.itemBg);
		row.itemBg.c(400.0F, 60.0F);

		row.coinIcon = new com.badlogic.gdx.e.a.b.d(this.coinRegion);
		row.coinIcon.c(45.0F, 45.0F);
		row.coinIcon.a(50.0F, 7.5F);

		// A free row gets an empty button style. Its look comes only from the video icon or timer
		// that updateTimer puts in.
		row.buyButton = (free ? new com.badlogic.gdx.e.a.b.a(new com.badlogic.gdx.e.a.c.a())
				: new com.badlogic.gdx.e.a.b.a(this.buyStyle));
		row.buyButton.c(140.0F, 50.0F);
		row.buyButton.a(253.0F, 5.0F);

		row.countLabel = new com.badlogic.gdx.e.a.b.f(String.format("x%d", new Object[] { Integer.valueOf(amount) }),
				this.labelStyle);

		row.countLabel.c(108.0F, 37.0F);
		row.countLabel.a(132.0F, 11.5F);
		row.countLabel.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
		row.countLabel.h(0.6F);

		if (free) {
			row.freeIcon = new com.badlogic.gdx.e.a.b.d(this.atlas.a("iab_free"));
			row.freeIcon.c(32.0F, 32.0F);
			row.freeIcon.a(23.0F, 23.5F);
		} else {
			row.priceLabel = new com.badlogic.gdx.e.a.b.f(price, this.bonusLabelStyle);
			row.priceLabel.b(0.41568628F, 0.24313726F, 0.003921569F, 1.0F);
			row.priceLabel.h(0.6F);
			row.priceLabel.e(1);
		}

		row.buyButton.a(new com.badlogic.gdx.e.a.c.c() {
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				long now = System.currentTimeMillis();
				long lastWatchTime = ShopDialog.this.countDown.getLastVideoTime();
				long nextVideoTime = lastWatchTime + 300000L;

				// This repeats the countdown check, because forwarded row events can reach the
				// button even while it is disabled.
				if ((free) && (now < nextVideoTime)) {
					return;
				}

				if (free) {
					if ((GameApp.instance.platform != null)
							&& (GameApp.instance.platform.isVideoReady("newfailedfreevideo"))) {
						GameApp.instance.platform.showVideo("newfailedfreevideo");
						GameProgress.getInstance().countDailyAd();

						row.buyButton.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(1.0F),
								com.badlogic.gdx.e.a.a.a.a(new Runnable() {
							public void run() {
								GameProgress.getInstance().addGold(5);
							}
						})));
					}
				} else {
					GameApp.instance.platform.purchase(productId);
				}

				// Every tap posts this analytics-style event, whether it was a purchase, a video,
				// or a video that was not ready.
				GameApp.instance.eventBus
						.post(new ShopTapEvent(ShopDialog.this.gameScreen != null,
								GameProgress.getInstance().getLevel(), ((ShopDialog.this.gameScreen != null)
										&& (!ShopDialog.this.gameScreen.getInputLocked())),
										(ShopDialog.this.gameScreen != null)
												&& (ShopDialog.this.gameScreen.isTargetReached()),
										free, productId));

				// Remembered so the next gold increase in act() flies from this row.
				ShopDialog.this.lastSelected = row;
			}
		});
		final com.badlogic.gdx.e.a.e group = new com.badlogic.gdx.e.a.e();
		group.b(40.0F);
		group.b(row.itemBg);
		group.b(row.coinIcon);
		group.b(row.countLabel);
		group.b(row.buyButton);
		row.group = group;

		if (free)
			group.b(row.freeIcon);
		else {
			row.buyButton.d(row.priceLabel).c().b();
		}
		group.a(com.badlogic.gdx.e.a.i.enabled);
		// forward every event on the row to the buy button
		group.a(new com.badlogic.gdx.e.a.g() {
			public boolean a(c_2 event) {
				// Touches anywhere on the row go to the buy button's listeners, so the whole row
				// acts as the button.
				return row.buyButton.H().a(event);
			}
		});
		if (free) {
			this.freeItem = row;
		}
		return group;
	}

	private void buildCloseButton() {
		this.views.closeButton = new com.badlogic.gdx.e.a.b.e(this.closeStyle);
		this.views.closeButton.a(428.0F, 690.0F);
		b(this.views.closeButton);

		this.views.closeButton.a(new com.badlogic.gdx.e.a.c.c() {
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				ShopDialog.this.onCloseClicked();
			}
		});
	}

	protected void onCloseClicked() {
		a();
	}

	/**
	 * On close from the game screen, the result dialog is shown on the next frame, but only if the
	 * game screen still has input locked. The shape renderer is released.
	 */
	public boolean a() {
		if (this.gameScreen != null) {
			com.badlogic.gdx.f.a.a(new Runnable() {
				public void run() {
					if (ShopDialog.this.gameScreen.getInputLocked()) {
						ShopDialog.this.gameScreen.showResultDialog();
					}
				}
			});
		}

		this.shapeRenderer.c();
		return super.a();
	}

	private static class ShopViews {
		public com.badlogic.gdx.e.a.b.d background;
		public com.badlogic.gdx.e.a.b.d numberImage;
		public AnimatedNumberLabel countLabel;
		public com.badlogic.gdx.e.a.b.e closeButton;
		public final List<ShopDialog.ItemRow> rows = new ArrayList();
	}

	private static class ItemRow {
		public com.badlogic.gdx.e.a.e group;
		public com.badlogic.gdx.e.a.b.d itemBg;
		public com.badlogic.gdx.e.a.b.d coinIcon;
		public com.badlogic.gdx.e.a.b.a buyButton;
		public com.badlogic.gdx.e.a.b.f countLabel;
		public com.badlogic.gdx.e.a.b.f priceLabel;
		public com.badlogic.gdx.e.a.b.d freeIcon;
		public com.badlogic.gdx.e.a.b.d videoIcon;
		public com.badlogic.gdx.e.a.b.f timerLabel;
	}
}
