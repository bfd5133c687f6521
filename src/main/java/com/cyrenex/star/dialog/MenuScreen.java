/*
 * Builds the 480x800 main menu as a scene2d group: sound toggle, logo, play button, coin counter,
 * a collapsible side menu, a spinning gamble button and a bottom pane of reward banners. Dialogs
 * go onto the screenStack child group: showScreen hides the current ones and pushes a new one,
 * handleBack pops, and onNotify forwards to the topmost. The group is registered on the event bus
 * from construction until remove. Each frame, act reports when a shop or gamble dialog becomes or
 * stops being the top screen, and watches gold after a video reward. The countDown store holds
 * share and video timing that this class and the banner subclasses read and write.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.squareup.otto.Subscribe;
import com.cyrenex.star.Callback;
import com.cyrenex.star.DialogListener;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.sign.GambleDialog;
import com.cyrenex.star.sign.SignDialog;
import com.cyrenex.star.model.AchievementsRequest;
import com.cyrenex.star.model.RateGameRequest;
import com.cyrenex.star.model.LeaderboardsRequest;
import com.cyrenex.star.model.ShareEvent;
import com.cyrenex.star.model.NewGameEvent;
import com.cyrenex.star.model.ContinueGameEvent;
import com.cyrenex.star.model.ClickEvent;
import com.cyrenex.star.model.VisibilityEvent;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.storage.Storage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MenuScreen extends Group implements Callback {


    private final TextureAtlas atlas = GameResources.getInstance().getAtlas("menu_screen.atlas");
    /**
     * Open dialogs in push order, with the last child on top. It is added to this group only in
     * showStartupDialogs, after the menu widgets, so dialogs draw above them.
     */
    private final Group screenStack = new Group();
    private Image soundButton;
    private Image logoButton;
    /**
     * Target of the flying "x5" label in showCoinReward.
     */
    private Actor coinLabel;
    private Actor collectIcon;

    /**
     * Persistent store under "count_down" for share count and share/video times. The banner
     * subclasses reach it through package access.
     */
    final Storage countDown = PreferenceHandler.createProxy(Storage.class, "count_down");
    /**
     * Last visibility value posted, so act sends a VisibilityEvent only on a change.
     */
    private boolean overlayShown = false;
    /**
     * Gold total recorded by VideoRewardBanner.onReward when a video starts. act compares the
     * current gold against it.
     */
    int lastCoins = GameProgress.getInstance().getGold();
    /**
     * Set by VideoRewardBanner.onReward and cleared by act on the first rise in gold.
     */
    boolean awaitingVideoReward = false;

    /**
     * Build order matters: addPlayButton places the play button below logoButton, so addLogo must
     * run first. showStartupDialogs adds screenStack after all widgets, so dialogs cover them.
     */
    public MenuScreen() {
        setSize(480, 800);
        refreshSoundButton();
        addLogo();
        addPlayButton();
        addCoinCounter();
        addMenuButtons();
        addGambleButton();
        addBonusPanel();
        showStartupDialogs();
        GameApp.instance.eventBus.register(this);
    }

    @Override
    public boolean remove() {
        // Unregisters so the bus stops delivering ShareEvents to a menu that is no longer
        // attached.
        GameApp.instance.eventBus.unregister(this);
        return super.remove();
    }

    /**
     * Only the topmost dialog is notified, and only if it implements Callback. An empty stack does
     * nothing.
     */
    @Override
    public void onNotify() {
        SnapshotArray s = screenStack.getChildren();
        if (s.size > 0) {
            Actor top = (Actor) s.get(s.size - 1);
            if (top instanceof Callback) {
                ((Callback) top).onNotify();
            }
        }
    }

    /**
     * Adds up each actor's bottom-left position up to this group, so the result is in this group's
     * coordinates; scale and rotation are ignored. For coinLabel at (56, -2.4) inside the coin
     * button, whose bottom-left is (10, 746), this gives (66, 743.6).
     */
    private Vector2 worldPosition(Actor actor) {
        Vector2 pos = new Vector2();
        while (actor != this && actor != null) {
            pos.x += actor.getX(Align.left);
            pos.y += actor.getY(Align.bottom);
            actor = actor.getParent();
        }
        return pos;
    }

    /**
     * A label starts at (260, 187), flies to just below the coin counter over one second, then
     * removes itself.
     */
    private void showCoinReward() {
        Vector2 pos = worldPosition(coinLabel);
        Label l = new Label("x5", new Label.LabelStyle(GameResources.getInstance().getFont(), new Color(0.41568628f, 0.24313726f, 0.003921569f, 1)));
        l.setFontScale(0.6f);
        l.setPosition(260, 187, Align.bottomLeft);
        l.addAction(Actions.sequence(
                Actions.moveToAligned(pos.x, pos.y - 5, Align.bottomLeft, 1f, Interpolation.pow2),
                Actions.removeActor()
        ));
        addActor(l);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        SnapshotArray s = screenStack.getChildren();
        // Only the top of the stack counts: a shop hidden beneath another dialog does not.
        boolean hasShopOrGamble = s.size > 0 && (
                s.get(s.size - 1) instanceof ShopDialog
                        || s.get(s.size - 1) instanceof GambleDialog
        );
        if (hasShopOrGamble != overlayShown) {
            overlayShown = hasShopOrGamble;
            GameApp.instance.eventBus.post(new VisibilityEvent(hasShopOrGamble));
        }
        // The first rise in gold ends the wait. The animation plays only when the rise is exactly
        // 5, for example 120 to 125. A bigger jump, such as a purchase landing at the same time,
        // ends the wait with no animation.
        if (awaitingVideoReward) {
            int coins = GameProgress.getInstance().getGold();
            if (coins > lastCoins) {
                awaitingVideoReward = false;
                if (coins == lastCoins + 5) {
                    showCoinReward();
                }
            }
        }
    }

    @Subscribe
    public void onShared(ShareEvent e) {
        // Defers the grant to the libGDX render thread, where act and the banners also read
        // countDown.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                grantHourlyReward();
            }
        });
    }

    // Up to three rewards per day, at least an hour apart.
    private void grantHourlyReward() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // Midnight of the current day
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startOfDay = cal.getTimeInMillis();
        // A last share before today's midnight starts a new day, and this share counts as the
        // first.
        if (countDown.getLastShareTime() < startOfDay) {
            countDown.setShareCount(1);
            countDown.setLastShareTime(now);
            GameProgress.getInstance().addGold(100);
        } else if (countDown.getShareCount() < 3) {
            if (countDown.getLastShareTime() < now - 3600000) {
                countDown.setShareCount(countDown.getShareCount() + 1);
                countDown.setLastShareTime(now);
                GameProgress.getInstance().addGold(100);
            }
        }
    }

    /**
     * Applies the saved sound flag to AudioManager and swaps the icon. The image and its listener
     * are created only on the first call, so later toggles reuse the same actor; the listener
     * flips the stored flag and then calls this method again.
     */
    private void refreshSoundButton() {
        boolean on = GameProgress.getInstance().isSoundOn();
        if (on) {
            AudioManager.enableSound();
            AudioManager.playMusic();
        } else {
            AudioManager.disableSound();
        }
        TextureRegionDrawable btnFrame = new TextureRegionDrawable(new TextureRegionDrawable(atlas.findRegion(on ? "sound_on" : "sound_off")));
        if (soundButton == null) {
            soundButton = new Image(btnFrame);
            soundButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GameProgress.getInstance().setAudioEnabled(!GameProgress.getInstance().isSoundOn());
                    refreshSoundButton();
                }
            });
            addActor(soundButton);
        } else {
            soundButton.setDrawable(btnFrame);
        }
        soundButton.setPosition(480 - 20, 800 - 30, Align.topRight);
    }

    private void addLogo() {
        logoButton = new Image(atlas.findRegion("logo"));
        logoButton.setPosition(240, 700, Align.top);
        addActor(logoButton);
    }

    private void addPlayButton() {
        final Image play = new Image(atlas.findRegion("play"));
        play.setOrigin(Align.center);
        // Depends on logoButton already being placed.
        play.setPosition(240, logoButton.getY(Align.bottom) - 30, Align.top);
        play.addListener(new ClickListener() {
            Action pulseAction = null;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // While the button is pressed it pulses forever between scale 1.2 and 0.9, 0.4 s
                // each way. touchUp removes the pulse and restores scale 1.
                pulseAction = Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 0.4f, Interpolation.pow2),
                                Actions.scaleTo(0.9f, 0.9f, 0.4f, Interpolation.pow2)
                        )
                );
                play.addAction(pulseAction);
                // Calling super keeps ClickListener tracking the press, which clicked relies on.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                play.removeAction(pulseAction);
                pulseAction = null;
                play.setScale(1);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                showContinueDialog();
            }
        });
        addActor(play);
    }

    /**
     * The gold label sits inside a Button that opens the shop without removing any open screen.
     */
    private void addCoinCounter() {
        Label.LabelStyle s = new Label.LabelStyle();
        s.font = GameResources.getInstance().getFont();
        final AnimatedNumberLabel l = new AnimatedNumberLabel(GameProgress.getInstance().getGold() + "", s);
        l.setFontScale(0.44000003f);
        l.setAlignment(Align.center);
        l.setSize(56, 48);
        l.setPosition(56, -2.4f);
        l.setColor(0.41568628f, 0.24313726f, 0.003921569f, 1);
        coinLabel = l;

        Button.ButtonStyle fs = new Button.ButtonStyle();
        fs.up = new TextureRegionDrawable(GameResources.getMenuAtlas().findRegion("coinads"));
        fs.down = new TextureRegionDrawable(GameResources.getMenuAtlas().findRegion("coinads_click"));
        Button coinAd = new Button(fs);
        coinAd.setTouchable(Touchable.enabled);
        coinAd.setSize(150.40001f, 44);
        coinAd.setPosition(10, 790, Align.topLeft);
        coinAd.add(l).center().expand();
        coinAd.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showScreen(new ShopDialog(), null);
            }
        });
        addActor(coinAd);
        // Every second the label is refreshed from GameProgress, so gold added by rewards or
        // purchases shows up without an event.
        runAfterDelay(l, 1, new Runnable() {
            @Override
            public void run() {
                l.setValue(GameProgress.getInstance().getGold(), true);
            }
        });
    }

    /**
     * Stacks hidden 50x50 buttons below the menu icon, each one placed below the previous by its
     * height. There are three entries, or four when no-ads has not been bought. Clicking the icon
     * shows or hides all of them together.
     */
    private void addMenuButtons() {
        final Image iconMenu = new Image(atlas.findRegion("menu"));
        iconMenu.setPosition(10, 720, Align.topLeft);
        addActor(iconMenu);

        float y = 720 - iconMenu.getHeight() - 10;
        final List<Image> menuButtons = new ArrayList<>(4);
        Image b;
        b = new Image(atlas.findRegion("rank"));
        b.setVisible(false);
        b.setSize(50, 50);
        b.setPosition(40, y, Align.top);
        b.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.eventBus.post(new LeaderboardsRequest());
            }
        });
        addActor(b);
        menuButtons.add(b);
        y = y - b.getHeight() - 0;

        // When no-ads is already owned its button is skipped. Because y advances only when a
        // button is added, the later buttons move up with no gap.
        if (!GameProgress.getInstance().isNoAd()) {
            b = new Image(atlas.findRegion("no_ads"));
            b.setVisible(false);
            b.setSize(50, 50);
            b.setPosition(40, y, Align.top);
            b.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GameApp.instance.platform.purchase("com.emoji.iab.android.noads");
                }
            });
            addActor(b);
            menuButtons.add(b);
            y = y - b.getHeight() - 0;
        }

        b = new Image(atlas.findRegion("star"));
        b.setVisible(false);
        b.setSize(50, 50);
        b.setPosition(40, y, Align.top);
        b.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.eventBus.post(new AchievementsRequest());
            }
        });
        addActor(b);
        menuButtons.add(b);
        y = y - b.getHeight() - 0;

        b = new Image(atlas.findRegion("good"));
        b.setVisible(false);
        b.setSize(50, 50);
        b.setPosition(40, y, Align.top);
        b.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.eventBus.post(new RateGameRequest());
            }
        });
        addActor(b);
        menuButtons.add(b);

        iconMenu.addListener(new ClickListener() {
            // The state lives in the listener and starts collapsed, matching setVisible(false) on
            // every entry.
            boolean expanded = false;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                expanded = !expanded;
                for (Image entry : menuButtons) {
                    entry.setVisible(expanded);
                }
                GameApp.instance.eventBus.post(new ClickEvent("menu_button"));
            }
        });
    }

    /**
     * An 80x80 widget at (385, 410). Its outer ring spins -360 degrees every 1.5 s around its
     * centre, with the arrow, inner disc and "GO" label drawn on top.
     */
    private void addGambleButton() {
        TextureAtlas menuAtlas = GameResources.getMenuAtlas();

        WidgetGroup gamble = new WidgetGroup();
        gamble.setSize(80, 80);
        gamble.setPosition(385, 410);
        addActor(gamble);

        Image outer = new Image(menuAtlas.findRegion("gamble_button_outer"));
        outer.setSize(80, 80);
        outer.setPosition(40, 40, Align.center);
        outer.setOrigin(Align.center);
        outer.addAction(Actions.repeat(RepeatAction.FOREVER,
                Actions.sequence(
                        Actions.rotateBy(-360, 1.5f)
                )
        ));
        gamble.addActor(outer);

        Image arrow = new Image(menuAtlas.findRegion("gamble_arrow"));
        arrow.setSize(25, 25);
        arrow.setPosition(40, 40, Align.bottom);
        gamble.addActor(arrow);

        Image inner = new Image(menuAtlas.findRegion("gamble_button_inner"));
        inner.setSize(30, 30);
        inner.setPosition(40, 40, Align.center);
        gamble.addActor(inner);

        Label.LabelStyle style = new Label.LabelStyle(
                GameResources.getInstance().getFont(),
                new Color(0.41568628f, 0.24313726f, 0.003921569f, 1)
        );
        Label go = new Label("GO", style);
        go.setSize(80, 80);
        go.setAlignment(Align.center);
        go.setFontScale(0.17f);
        gamble.addActor(go);

        gamble.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showScreen(new GambleDialog() {
                    @Override
                    protected void onInsufficientCoins() {
                        // Passing ShopDialog.class removes any shop already in the stack, so only
                        // one shop is kept.
                        showScreen(new ShopDialog(), ShopDialog.class);
                    }
                }, null);
            }
        });

        addActor(gamble);
    }

    /**
     * A VerticalGroup stacks the banners in add order. The video banner is always added, the
     * first-charge banner only while that purchase is not owned, and the friends banner always.
     */
    private void addBonusPanel() {

        VerticalGroup pane = new VerticalGroup();
        pane.setSize(480, 270);
        pane.setPosition(0, 0, Align.bottomLeft);
        addActor(pane);


        Group coins = new Group();
        coins.setSize(3 * 30, 30);
        for (int i = 0; i < 3; i++) {
            Image coin = new Image(atlas.findRegion("coin"));
            coin.setSize(30, 30);
            coin.setPosition(i * 30, 0, Align.bottomLeft);
            coins.addActor(coin);
        }
        Group videoButton = new Group();
        videoButton.addActor(new Image(atlas.findRegion("video")));
        videoButton.setSize(60, 50);
        Image freeTag = new Image(GameResources.getMenuAtlas().findRegion("iab_free"));
        freeTag.setPosition(60, 50, Align.center);
        freeTag.setSize(30, 30);
        videoButton.addActor(freeTag);
        RewardBanner collectBanner = new VideoRewardBanner(this, "Collect coins", coins, videoButton, 5);
        collectIcon = collectBanner.coinIcon;
        pane.addActor(collectBanner);

        if (!GameProgress.getInstance().isFirstRechargeBought()) {
            Image buyButton = new Image(atlas.findRegion("btn_bg"));
            buyButton.setPosition(45, 30, Align.center);

            Label.LabelStyle buyStyle = new Label.LabelStyle(
                    GameResources.getInstance().getFont(),
                    new Color(0.41568628f, 0.24313726f, 0.003921569f, 1)
            );
            Label priceLabel = new Label("$0.99", buyStyle);
            priceLabel.setFontScale(0.6f);
            priceLabel.setAlignment(Align.center);
            priceLabel.setPosition(45, 30, Align.center);

            Group chargeButton = new Group();
            chargeButton.setSize(90, 60);
            chargeButton.addActor(buyButton);
            chargeButton.addActor(priceLabel);
            final RewardBanner chargeBanner = new ChargeRewardBanner(this, "1st Charge\nBonus", new Image(atlas.findRegion("gift")), chargeButton, 150);
            pane.addActor(chargeBanner);
            // Checked every second, so the banner removes itself once the purchase is recorded,
            // without rebuilding the menu.
            runAfterDelay(chargeBanner, 1, new Runnable() {
                @Override
                public void run() {
                    if (GameProgress.getInstance().isFirstRechargeBought()) {
                        chargeBanner.remove();
                    }
                }
            });
        }

        RewardBanner friendsBanner = new ShareRewardBanner(this, "Friends Bonus", new Image(atlas.findRegion("smile"))
                , new Image(atlas.findRegion("add")), 100);
        pane.addActor(friendsBanner);
    }

    /**
     * Pushes the sign dialog if the last sign was before midnight. It pushes the gamble dialog
     * once per app run when the app was opened from gamble; gambleShown stops repeats when the
     * menu is rebuilt. If both are pushed, the gamble dialog hides the sign dialog, and back
     * reveals it again.
     */
    private void showStartupDialogs() {
        addActor(screenStack);
        Calendar cal = Calendar.getInstance();
        // Midnight of the current day
        long startOfDay = cal.getTimeInMillis() - cal.get(Calendar.HOUR_OF_DAY) * 3600000L - cal.get(Calendar.MINUTE) * 60000L - cal.get(Calendar.SECOND) * 1000L -
                cal.get(Calendar.MILLISECOND);

        if (PreferenceHandler.createProxy(SignDialog.SignPrefs.class, "sign").getLastSign() < startOfDay) {
            showScreen(new SignDialog(), null);
        }

        if (GameApp.instance.openedFromGamble && !GameApp.instance.gambleShown) {
            GameApp.instance.gambleShown = true;
            showScreen(new GambleDialog() {
                @Override
                protected void onInsufficientCoins() {
                    showScreen(new ShopDialog(null), ShopDialog.class);
                }
            }, null);
        }
    }

    /**
     * With an empty stack, back pushes a quit confirmation. With one dialog, including that
     * confirmation, the stack is cleared. With more, the one below the top is shown again and the
     * top is removed; for example, sign dialog under gamble dialog leaves the sign dialog visible.
     */
    void handleBack() {
        SnapshotArray s = screenStack.getChildren();
        if (s.size == 0) {
            showScreen(new OkCancelDialog("Do you want to quit the game?", new DialogListener() {
                @Override
                public void onPositive() {
                    Gdx.app.exit();
                }

                @Override
                public void onNegative() {
                }
            }), null);
        } else if (s.size == 1) {
            screenStack.clear();
        } else {
            ((Actor) s.get(s.size - 2)).setVisible(true);
            ((Actor) s.get(s.size - 1)).remove();
        }
    }

    private void showContinueDialog() {
        // A saved game asks whether to continue; the positive choice starts a new game, the
        // negative one resumes the save.
        if (GameProgress.getInstance().isGameSaved()) {
            showScreen(new GameStartDialog("Continue saved game?", new DialogListener() {
                @Override
                public void onPositive() {
                    GameApp.instance.setScreen(new GameScreen(false));
                    GameApp.instance.eventBus.post(new NewGameEvent());
                }

                @Override
                public void onNegative() {
                    GameApp.instance.setScreen(new GameScreen(true));
                    GameApp.instance.eventBus.post(new ContinueGameEvent());
                }
            }), null);
        } else {
            // Without a save the game starts at once, and no NewGameEvent is posted.
            GameApp.instance.setScreen(new GameScreen(false));
        }
    }

    // Hides the open screens, removing those of exceptClass, and pushes the new one.
    private void showScreen(Actor screen, Class<?> exceptClass) {
        // A copy is walked, so removing an older screen skips none after it.
        for (Object o : screenStack.getChildren().toArray()) {
            Actor s = (Actor) o;
            // isAssignableFrom also matches subclasses. With a null exceptClass every open screen
            // is kept but hidden.
            if (exceptClass != null && exceptClass.isAssignableFrom(s.getClass())) {
                s.remove();
            } else {
                s.setVisible(false);
            }
        }
        // Added last, so it becomes the top that onNotify, act and handleBack look at.
        screenStack.addActor(screen);

    }

    /**
     * Runs action every given number of seconds, starting after the first delay, for as long as
     * the actor is in an acting tree.
     */
    private void runAfterDelay(Actor button, float seconds, Runnable action) {
        button.addAction(
                Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.delay(seconds),
                                Actions.run(action)
                        )
                )
        );
    }

    /**
     * A non-static inner class, so subclasses in other files pass their MenuScreen through
     * menuScreen.super(...). It lays out one 480x83 row: title, content, coin icon, reward count,
     * and a timer that shares its position with the action button. Subclasses change behaviour
     * through onReward, canClaim, timerText and timerScale.
     */
    class RewardBanner extends Group {
        final String title;
        final Actor content;
        final Actor actionButton;
        final int rewardCount;
        Label timerLabel;
        Image coinIcon;

        public RewardBanner(String title, Actor content, Actor actionButton, int rewardCount) {
            this.title = title;
            this.content = content;
            this.actionButton = actionButton;
            this.rewardCount = rewardCount;
            // buildLayout runs inside this constructor, before subclass fields such as menuScreen
            // are assigned, so it must not call the overridable hooks.
            buildLayout();
        }

        public void buildLayout() {
            setSize(480, 83);
            addActor(new Image(atlas.findRegion("banner")));

            Label titleL = new Label(title, new Label.LabelStyle(GameResources.getInstance().getFont(), Color.WHITE));
            titleL.setFontScale(0.3f);
            titleL.setAlignment(Align.topLeft);
            titleL.setPosition(5, 78, Align.topLeft);
            addActor(titleL);

            content.setPosition(90, 25, Align.right);
            addActor(content);

            coinIcon = new Image(GameResources.getInstance().getAtlas("menu_screen.atlas").findRegion("coin"));
            coinIcon.setPosition(180, 43, Align.center);
            addActor(coinIcon);

            Label rewardL = new Label(String.format("x%d", rewardCount), new Label.LabelStyle(GameResources.getInstance().getFont(), Color.WHITE));
            rewardL.setFontScale(0.6f);
            rewardL.setAlignment(Align.center);
            rewardL.setPosition(260, 43, Align.center);
            rewardL.setColor(0.41568628f, 0.24313726f, 0.003921569f, 1);
            addActor(rewardL);

            timerLabel = new Label("00:00", new Label.LabelStyle(GameResources.getInstance().getFont(), new Color(0.4f, 0.4f, 0.4f, 1)));
            timerLabel.setFontScale(0.8f);
            timerLabel.setAlignment(Align.center);
            timerLabel.setPosition(400, 43, Align.center);
            addActor(timerLabel);

            actionButton.setPosition(400, 43, Align.center);
            addActor(actionButton);

            // canClaim is checked again at click time, since the state can change between the
            // frame that showed the button and the click.
            actionButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (canClaim()) {
                        onReward();
                    }
                }
            });
        }

        /**
         * Each frame shows exactly one of the action button and the timer, depending on canClaim.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
            if (canClaim()) {
                actionButton.setVisible(true);
                timerLabel.setVisible(false);
            } else {
                actionButton.setVisible(false);
                timerLabel.setVisible(true);
                timerLabel.setText((CharSequence) timerText());
                timerLabel.setFontScale(timerScale());
            }
        }

        protected void onReward() {
        }

        /**
         * The default is always claimable, so the timer is never shown.
         */
        protected boolean canClaim() {
            return true;
        }

        protected String timerText() {
            return "";
        }

        protected float timerScale() {
            return 0.6f;
        }
    }
}
