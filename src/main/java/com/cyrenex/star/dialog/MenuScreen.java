package com.cyrenex.star.dialog;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.b.f;
import com.badlogic.gdx.e.a.b.j;
import com.badlogic.gdx.e.a.b.l;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.c.i;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.ad;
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

public class MenuScreen extends e implements Callback {


    private final m atlas = GameResources.getInstance().getAtlas("menu_screen.atlas");
    private final e screenStack = new e();
    private d soundButton;
    private d logoButton;
    private b_2 coinLabel;
    private b_2 collectIcon;

    final Storage countDown = PreferenceHandler.createProxy(Storage.class, "count_down");
    private boolean overlayShown = false;
    int lastCoins = GameProgress.getInstance().getGold();
    boolean awaitingVideoReward = false;

    public MenuScreen() {
        c(480, 800);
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
    public boolean a() {
        GameApp.instance.eventBus.unregister(this);
        return super.a();
    }

    @Override
    public void onNotify() {
        ad s = screenStack.B();
        if (s.b > 0) {
            b_2 top = (b_2) s.a(s.b - 1);
            // Only the topmost open screen is forwarded the notification, and only if it
            // implements Callback; an empty stack does nothing.
            if (top instanceof Callback) {
                ((Callback) top).onNotify();
            }
        }
    }

    private k worldPosition(b_2 actor) {
        k pos = new k();
        // Sums each ancestor's offset up to this screen; stops at a null parent if the actor is
        // not attached under this screen.
        while (actor != this && actor != null) {
            pos.d += actor.a(8);
            pos.e += actor.b(4);
            actor = actor.f();
        }
        return pos;
    }

    private void showCoinReward() {
        k pos = worldPosition(coinLabel);
        f l = new f("x5", new f.a(GameResources.getInstance().getFont(), new b(0.41568628f, 0.24313726f, 0.003921569f, 1)));
        l.h(0.6f);
        l.a(260, 187, 12);
        l.a(com.badlogic.gdx.e.a.a.a.a(
                com.badlogic.gdx.e.a.a.a.a(pos.d, pos.e - 5, 12, 1f, com.badlogic.gdx.math.d.c),
                com.badlogic.gdx.e.a.a.a.a()
        ));
        b(l);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        ad s = screenStack.B();
        // Visibility is judged only by the topmost screen, so a shop hidden under another dialog
        // counts as not shown.
        boolean hasShopOrGamble = s.b > 0 && (
                s.a(s.b - 1) instanceof ShopDialog
                        || s.a(s.b - 1) instanceof GambleDialog
        );
        // Posts an event only on a change, not every frame.
        if (hasShopOrGamble != overlayShown) {
            overlayShown = hasShopOrGamble;
            GameApp.instance.eventBus.post(new VisibilityEvent(hasShopOrGamble));
        }
        if (awaitingVideoReward) {
            int coins = GameProgress.getInstance().getGold();
            // A video reward is recognised by the gold rising after the ad was started; any rise
            // ends the wait.
            if (coins > lastCoins) {
                awaitingVideoReward = false;
                // The "x5" animation plays only when the rise is exactly five, e.g. 120 to 125; a
                // different rise ends the wait silently.
                if (coins == lastCoins + 5) {
                    showCoinReward();
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onShared(ShareEvent e) {
        // The share callback may arrive off the render thread, so the grant is posted to run
        // there.
        com.badlogic.gdx.f.a.a(new Runnable() {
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

    private void refreshSoundButton() {
        boolean on = GameProgress.getInstance().isSoundOn();
        if (on) {
            AudioManager.enableSound();
            AudioManager.playMusic();
        } else {
            AudioManager.disableSound();
        }
        // The drawable is rebuilt on every toggle so the icon matches the current setting.
        i btnFrame = new i(new i(atlas.a(on ? "sound_on" : "sound_off")));
        // The button and its listener are created only once; later calls just swap the image, so
        // listeners never stack up.
        if (soundButton == null) {
            soundButton = new d(btnFrame);
            soundButton.a(new c() {
                @Override
                public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                    GameProgress.getInstance().setAudioEnabled(!GameProgress.getInstance().isSoundOn());
                    refreshSoundButton();
                }
            });
            b(soundButton);
        } else {
            soundButton.a(btnFrame);
        }
        // The top-right anchor is set again each call so the new image stays in the corner.
        soundButton.a(480 - 20, 800 - 30, 18);
    }

    private void addLogo() {
        logoButton = new d(atlas.a("logo"));
        logoButton.a(240, 700, 2);
        b(logoButton);
    }

    private void addPlayButton() {
        final d play = new d(atlas.a("play"));
        play.c(1);
        // Placed 30 below the logo's top edge, so addLogo must run first.
        play.a(240, logoButton.b(4) - 30, 2);
        play.a(new c() {
            com.badlogic.gdx.e.a.a_2 pulseAction = null;

            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                // Each press starts an endless grow-and-shrink pulse that is stopped on release.
                pulseAction = com.badlogic.gdx.e.a.a.a.a(-1,
                        com.badlogic.gdx.e.a.a.a.a(
                                com.badlogic.gdx.e.a.a.a.c(1.2f, 1.2f, 0.4f, com.badlogic.gdx.math.d.c),
                                com.badlogic.gdx.e.a.a.a.c(0.9f, 0.9f, 0.4f, com.badlogic.gdx.math.d.c)
                        )
                );
                play.a(pulseAction);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                // Removing the pulse leaves the scale wherever it was, so the scale is reset to 1.
                play.b(pulseAction);
                pulseAction = null;
                play.f(1);
            }

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                showContinueDialog();
            }
        });
        b(play);
    }

    private void addCoinCounter() {
        f.a s = new f.a();
        s.a = GameResources.getInstance().getFont();
        final AnimatedNumberLabel l = new AnimatedNumberLabel(GameProgress.getInstance().getGold() + "", s);
        l.h(0.44000003f);
        l.e(1);
        l.c(56, 48);
        l.a(56, -2.4f);
        l.b(0.41568628f, 0.24313726f, 0.003921569f, 1);
        coinLabel = l;

        com.badlogic.gdx.e.a.b.a.a_2 fs = new com.badlogic.gdx.e.a.b.a.a_2();
        fs.a = new i(GameResources.getMenuAtlas().a("coinads"));
        fs.b = new i(GameResources.getMenuAtlas().a("coinads_click"));
        com.badlogic.gdx.e.a.b.a coinAd = new com.badlogic.gdx.e.a.b.a(fs);
        coinAd.a(com.badlogic.gdx.e.a.i.enabled);
        coinAd.c(150.40001f, 44);
        coinAd.a(10, 790, 10);
        coinAd.d(l).c().b();
        coinAd.a(new c() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                showScreen(new ShopDialog(), null);
            }
        });
        b(coinAd);
        // Repeats every second for good, so the counter follows gold changes made anywhere.
        runAfterDelay(l, 1, new Runnable() {
            @Override
            public void run() {
                l.setValue(GameProgress.getInstance().getGold(), true);
            }
        });
    }

    private void addMenuButtons() {
        final d iconMenu = new d(atlas.a("menu"));
        iconMenu.a(10, 720, 10);
        b(iconMenu);

        // The menu entries are stacked downward from just below the menu icon.
        float y = 720 - iconMenu.l() - 10;
        final List<d> menuButtons = new ArrayList<>(4);
        d b;
        b = new d(atlas.a("rank"));
        // Entries start hidden and are shown only when the menu icon is tapped.
        b.a(false);
        b.c(50, 50);
        b.a(40, y, 2);
        b.a(new c() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameApp.instance.eventBus.post(new LeaderboardsRequest());
            }
        });
        b(b);
        menuButtons.add(b);
        y = y - b.l() - 0;

        // The no-ads entry is left out once no-ads is owned; this is decided only when the screen
        // is built.
        if (!GameProgress.getInstance().isNoAd()) {
            b = new d(atlas.a("no_ads"));
            b.a(false);
            b.c(50, 50);
            b.a(40, y, 2);
            b.a(new c() {
                @Override
                public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                    GameApp.instance.platform.purchase("com.emoji.iab.android.noads");
                }
            });
            b(b);
            menuButtons.add(b);
            y = y - b.l() - 0;
        }

        b = new d(atlas.a("star"));
        b.a(false);
        b.c(50, 50);
        b.a(40, y, 2);
        b.a(new c() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameApp.instance.eventBus.post(new AchievementsRequest());
            }
        });
        b(b);
        menuButtons.add(b);
        y = y - b.l() - 0;

        b = new d(atlas.a("good"));
        b.a(false);
        b.c(50, 50);
        b.a(40, y, 2);
        b.a(new c() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameApp.instance.eventBus.post(new RateGameRequest());
            }
        });
        b(b);
        menuButtons.add(b);

        iconMenu.a(new c() {
            boolean expanded = false;

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                expanded = !expanded;
                // All entries toggle together; the expanded flag lives in this listener.
                for (d entry : menuButtons) {
                    entry.a(expanded);
                }
                GameApp.instance.eventBus.post(new ClickEvent("menu_button"));
            }
        });
    }

    private void addGambleButton() {
        m menuAtlas = GameResources.getMenuAtlas();

        l gamble = new l();
        gamble.c(80, 80);
        gamble.a(385, 410);
        b(gamble);

        d outer = new d(menuAtlas.a("gamble_button_outer"));
        outer.c(80, 80);
        outer.a(40, 40, 1);
        outer.c(1);
        outer.a(com.badlogic.gdx.e.a.a.a.a(-1,
                com.badlogic.gdx.e.a.a.a.a(
                        com.badlogic.gdx.e.a.a.a.a(-360, 1.5f)
                )
        ));
        gamble.b(outer);

        d arrow = new d(menuAtlas.a("gamble_arrow"));
        arrow.c(25, 25);
        arrow.a(40, 40, 4);
        gamble.b(arrow);

        d inner = new d(menuAtlas.a("gamble_button_inner"));
        inner.c(30, 30);
        inner.a(40, 40, 1);
        gamble.b(inner);

        f.a style = new f.a(
                GameResources.getInstance().getFont(),
                new b(0.41568628f, 0.24313726f, 0.003921569f, 1)
        );
        f go = new f("GO", style);
        go.c(80, 80);
        go.e(1);
        go.h(0.17f);
        gamble.b(go);

        gamble.a(new c() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                showScreen(new GambleDialog() {
                    @Override
                    protected void onInsufficientCoins() {
                        showScreen(new ShopDialog(), ShopDialog.class);
                    }
                }, null);
            }
        });

        b(gamble);
    }

    private void addBonusPanel() {

        j pane = new j();
        pane.c(480, 270);
        pane.a(0, 0, 12);
        b(pane);


        e coins = new e();
        coins.c(3 * 30, 30);
        // Three coins 30 wide in a row fill the 90-wide group exactly.
        for (int i = 0; i < 3; i++) {
            d coin = new d(atlas.a("coin"));
            coin.c(30, 30);
            coin.a(i * 30, 0, 12);
            coins.b(coin);
        }
        e videoButton = new e();
        videoButton.b(new d(atlas.a("video")));
        videoButton.c(60, 50);
        d freeTag = new d(GameResources.getMenuAtlas().a("iab_free"));
        freeTag.a(60, 50, 1);
        freeTag.c(30, 30);
        videoButton.b(freeTag);
        RewardBanner collectBanner = new VideoRewardBanner(this, "Collect coins", coins, videoButton, 5);
        collectIcon = collectBanner.coinIcon;
        pane.b(collectBanner);

        // The first-charge banner is built only if the bonus was not bought; once bought, the
        // repeating check removes it within about a second.
        if (!GameProgress.getInstance().isFirstRechargeBought()) {
            d buyButton = new d(atlas.a("btn_bg"));
            buyButton.a(45, 30, 1);

            f.a buyStyle = new f.a(
                    GameResources.getInstance().getFont(),
                    new b(0.41568628f, 0.24313726f, 0.003921569f, 1)
            );
            f priceLabel = new f("$0.99", buyStyle);
            priceLabel.h(0.6f);
            priceLabel.e(1);
            priceLabel.a(45, 30, 1);

            e chargeButton = new e();
            chargeButton.c(90, 60);
            chargeButton.b(buyButton);
            chargeButton.b(priceLabel);
            final RewardBanner chargeBanner = new ChargeRewardBanner(this, "1st Charge\nBonus", new d(atlas.a("gift")), chargeButton, 150);
            pane.b(chargeBanner);
            runAfterDelay(chargeBanner, 1, new Runnable() {
                @Override
                public void run() {
                    if (GameProgress.getInstance().isFirstRechargeBought()) {
                        chargeBanner.a();
                    }
                }
            });
        }

        RewardBanner friendsBanner = new ShareRewardBanner(this, "Friends Bonus", new d(atlas.a("smile"))
                , new d(atlas.a("add")), 100);
        pane.b(friendsBanner);
    }

    private void showStartupDialogs() {
        // The screen stack is added here, after the other widgets, so dialogs draw above them.
        b(screenStack);
        Calendar cal = Calendar.getInstance();
        // Midnight of the current day
        long startOfDay = cal.getTimeInMillis() - cal.get(Calendar.HOUR_OF_DAY) * 3600000L - cal.get(Calendar.MINUTE) * 60000L - cal.get(Calendar.SECOND) * 1000L -
                cal.get(Calendar.MILLISECOND);

        // The sign-in dialog opens at most once per calendar day, going by the stored last sign
        // time.
        if (PreferenceHandler.createProxy(SignDialog.SignPrefs.class, "sign").getLastSign() < startOfDay) {
            showScreen(new SignDialog(), null);
        }

        // Setting the flag first means the gamble dialog opens only once per app run, even if the
        // menu is rebuilt.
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

    void handleBack() {
        ad s = screenStack.B();
        // Back with nothing open asks to quit; with one open, the stack is cleared; otherwise the
        // top is removed and the one beneath shown again.
        if (s.b == 0) {
            showScreen(new OkCancelDialog("Do you want to quit the game?", new DialogListener() {
                @Override
                public void onPositive() {
                    com.badlogic.gdx.f.a.d();
                }

                @Override
                public void onNegative() {
                }
            }), null);
        } else if (s.b == 1) {
            screenStack.d();
        } else {
            ((b_2) s.a(s.b - 2)).a(true);
            ((b_2) s.a(s.b - 1)).a();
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
            GameApp.instance.setScreen(new GameScreen(false));
        }
    }

    // Hides the open screens, removing those of exceptClass, and pushes the new one.
    private void showScreen(b_2 screen, Class<?> exceptClass) {
        // A copy is walked, so removing an older screen skips none after it.
        for (Object o : screenStack.B().toArray()) {
            b_2 s = (b_2) o;
            // Passing ShopDialog.class closes an older shop, so opening one from the gamble dialog
            // leaves only one shop in the stack.
            if (exceptClass != null && exceptClass.isAssignableFrom(s.getClass())) {
                s.a();
            } else {
                s.a(false);
            }
        }
        screenStack.b(screen);

    }

    /**
     * Despite the name this repeats forever: it waits, runs the action, and starts over, for as
     * long as the actor lives.
     */
    private void runAfterDelay(b_2 button, float seconds, Runnable action) {
        button.a(
                com.badlogic.gdx.e.a.a.a.a(-1,
                        com.badlogic.gdx.e.a.a.a.a(
                                com.badlogic.gdx.e.a.a.a.c(seconds),
                                com.badlogic.gdx.e.a.a.a.a(action)
                        )
                )
        );
    }

    class RewardBanner extends e {
        final String title;
        final b_2 content;
        final b_2 actionButton;
        final int rewardCount;
        f timerLabel;
        d coinIcon;

        public RewardBanner(String title, b_2 content, b_2 actionButton, int rewardCount) {
            this.title = title;
            this.content = content;
            this.actionButton = actionButton;
            this.rewardCount = rewardCount;
            buildLayout();
        }

        /**
         * Content, coin and button are placed in fixed positions on a 480 by 83 banner; the timer
         * and button share one spot, and only one is visible at a time.
         */
        public void buildLayout() {
            c(480, 83);
            b(new d(atlas.a("banner")));

            f titleL = new f(title, new f.a(GameResources.getInstance().getFont(), com.badlogic.gdx.graphics.b.c));
            titleL.h(0.3f);
            titleL.e(10);
            titleL.a(5, 78, 10);
            b(titleL);

            content.a(90, 25, 16);
            b(content);

            coinIcon = new d(GameResources.getInstance().getAtlas("menu_screen.atlas").a("coin"));
            coinIcon.a(180, 43, 1);
            b(coinIcon);

            f rewardL = new f(String.format("x%d", rewardCount), new f.a(GameResources.getInstance().getFont(), com.badlogic.gdx.graphics.b.c));
            rewardL.h(0.6f);
            rewardL.e(1);
            rewardL.a(260, 43, 1);
            rewardL.b(0.41568628f, 0.24313726f, 0.003921569f, 1);
            b(rewardL);

            timerLabel = new f("00:00", new f.a(GameResources.getInstance().getFont(), new b(0.4f, 0.4f, 0.4f, 1)));
            timerLabel.h(0.8f);
            timerLabel.e(1);
            timerLabel.a(400, 43, 1);
            b(timerLabel);

            actionButton.a(400, 43, 1);
            b(actionButton);

            actionButton.a(new c() {
                @Override
                public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                    if (canClaim()) {
                        onReward();
                    }
                }
            });
        }

        @Override
        public void a(float delta) {
            // Decided every frame, so the button comes back on its own when the cooldown ends.
            super.a(delta);
            if (canClaim()) {
                actionButton.a(true);
                timerLabel.a(false);
            } else {
                actionButton.a(false);
                timerLabel.a(true);
                timerLabel.a((CharSequence) timerText());
                timerLabel.h(timerScale());
            }
        }

        /**
         * The default banner can always be claimed and does nothing; subclasses override these
         * hooks.
         */
        protected void onReward() {
        }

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
