package com.cyrenex.star;

import com.badlogic.gdx.e.a.b.f;
import com.badlogic.gdx.e.a.c.i;
import com.badlogic.gdx.e.a.h;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.j;
import com.badlogic.gdx.k;
import com.badlogic.gdx.utils.ad;
import com.badlogic.gdx.utils.ak;
import com.cyrenex.star.anim.BaseScreen;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.dialog.AnimatedNumberLabel;
import com.cyrenex.star.dialog.CoinBadge;
import com.cyrenex.star.dialog.ColorChangePanel;
import com.cyrenex.star.dialog.MenuHostScreen;
import com.cyrenex.star.dialog.NoAdsDialog;
import com.cyrenex.star.dialog.OkCancelDialog;
import com.cyrenex.star.dialog.ResultDialog;
import com.cyrenex.star.dialog.SelectionScore;
import com.cyrenex.star.dialog.ShopDialog;
import com.cyrenex.star.sign.GambleDialog;
import com.cyrenex.star.model.Event;
import com.cyrenex.star.model.VideoReadyEvent;
import com.cyrenex.star.model.GiveUpClickedEvent;
import com.cyrenex.star.model.LevelFinishedEvent;
import com.cyrenex.star.model.LevelLostEvent;
import com.cyrenex.star.model.LoadInterstitialRequest;
import com.cyrenex.star.model.ResumeEvent;
import com.cyrenex.star.model.ShowShopEvent;
import com.cyrenex.star.model.ItemUseEvent;
import com.cyrenex.star.model.VisibilityEvent;
import com.cyrenex.star.model.stats.NextLevelEvent;
import com.cyrenex.star.model.stats.BackToMenuEvent;
import com.cyrenex.star.model.stats.RetryLevelEvent;
import com.cyrenex.star.model.stats.LevelResult;
import com.cyrenex.star.model.stats.LevelStartEvent;
import com.cyrenex.star.model.stats.RetryClickedEvent;
import com.cyrenex.star.model.stats.NextLevelClickedEvent;
import com.cyrenex.star.board.SaveData;
import com.cyrenex.star.board.Star;
import com.cyrenex.star.board.StarClearer;
import com.cyrenex.star.board.StarSprite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class GameScreen extends BaseScreen implements k {
    private boolean inputLocked;
    private boolean hammerMode;
    private com.badlogic.gdx.e.a.b_2 revertButton;
    private com.badlogic.gdx.e.a.b_2[] itemButtons;
    public f centerLabel;
    public long startTime;
    public long pausedTime;
    public long pauseStart;
    private m atlas;
    private f scoreLabel;
    private f targetLabel;
    private f starLabel;
    private f levelLabel;
    private com.badlogic.gdx.e.a.b.a coinButton;
    private AnimatedNumberLabel goldLabel;
    private com.badlogic.gdx.e.a.b.a videoButton;
    private g[] particlePools;
    private com.badlogic.gdx.utils.a_2<g.a> activeParticles;
    private int groupSize;
    private Star[][] tiles;
    private ArrayList<Star> selectionList;
    private ArrayList<Star> spareStars;
    public boolean touchEnabled;
    private boolean videoAvailable;
    private int displayedGold;
    private com.badlogic.gdx.e.a.e levelCompleteGroup;
    private boolean levelCompleteShown;
    private long target;
    private AtomicInteger adsShown;
    private final SaveData saveData;
    private boolean overlayShown;
    private int screenWidth;
    private int screenHeight;
    private h uiStage;
    private h boardStage;
    private h effectStage;
    private SelectionScore selectionScore;
    private j inputMultiplexer;
    private boolean ready;
    private com.badlogic.gdx.e.a.e dialogLayer;
    private StarClearer starClearer;

    /** Board position of a tile, used while shuffling. */
    private static class Cell {
        public final int column;
        public final int row;

        public Cell(int column, int row) {
            this.column = column;
            this.row = row;
        }
    }

    public GameScreen(boolean restore) {
        super();
        this.tiles = new Star[10][10];
        this.selectionList = new ArrayList<>();
        this.spareStars = new ArrayList<>();
        this.touchEnabled = true;
        this.videoAvailable = false;
        this.displayedGold = GameProgress.getInstance().getGold();
        this.levelCompleteGroup = null;
        this.levelCompleteShown = false;
        this.target = 0;
        this.adsShown = new AtomicInteger(0);
        this.saveData = SaveData.create();
        this.overlayShown = false;
        this.screenWidth = GameApp.instance.getWidth();
        this.screenHeight = GameApp.instance.getHeight();
        this.uiStage = new h(new com.badlogic.gdx.utils.c.a(this.screenWidth, this.screenHeight));
        this.boardStage = new h(new com.badlogic.gdx.utils.c.a(this.screenWidth, this.screenHeight));
        this.effectStage = new h(new com.badlogic.gdx.utils.c.a(this.screenWidth, this.screenHeight));
        this.selectionScore = new SelectionScore(this, this.screenWidth * 0.5f, this.screenHeight - 200);
        this.uiStage.b(this.selectionScore);
        this.inputMultiplexer = new j();
        // The screen is added first, so it sees key and touch events before the stages do.
        this.inputMultiplexer.a(this);
        this.inputMultiplexer.a(this.uiStage);
        this.inputMultiplexer.a(this.boardStage);
        this.inputMultiplexer.a(this.effectStage);
        com.badlogic.gdx.f.d.a(this.inputMultiplexer);
        this.ready = false;
        this.dialogLayer = new com.badlogic.gdx.e.a.e();
        this.uiStage.b(this.dialogLayer);
        // saves the board once per second
        this.dialogLayer.a(com.badlogic.gdx.e.a.a.a.a(-1,
                com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(1.0f),
                com.badlogic.gdx.e.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                GameScreen.this.saveGameState();
            }
        }))));
        GameApp.instance.eventBus.register(this);
        this.starClearer = new StarClearer(this);
        this.videoAvailable = GameApp.instance.platform.isVideoReady("video");
        this.createUi();
        if (restore) {
            this.continueGame();
        } else {
            this.newGame();
        }
    }

    public void continueGame() {
        GameProgress.getInstance().restore();
        this.startLevel();
    }

    public void newGame() {
        GameProgress.getInstance().startNewGame();
        this.startLevel();
    }

    @com.squareup.otto.Subscribe
    public void onGameLogicChange(final Event event) {
        if (com.badlogic.gdx.f.a != null) {
            com.badlogic.gdx.f.a.a(new Runnable() {
                @Override
                public void run() {
                    if (event instanceof NextLevelEvent) {
                        GameScreen.this.nextLevel();
                    } else if (event instanceof RetryLevelEvent) {
                        GameScreen.this.retryLevel();
                    } else if (event instanceof ShowShopEvent) {
                        GameScreen.this.showShop();
                    }
                }
            });
        }
    }

    @com.squareup.otto.Subscribe
    public void onAdShown(ResumeEvent resumeEvent) {
        // This is atomic because the bus callback can run off the render thread, while render
        // reads and bumps the value.
        this.adsShown.incrementAndGet();
    }

    private void goToMenu() {
        GameApp.instance.setScreen(new MenuHostScreen());
    }

    /**
     * Retry and next-level only act while input is locked, which is the state after the level has
     * ended.
     */
    private void retryLevel() {
        if (this.getInputLocked()) {
            GameProgress gameProgress = GameProgress.getInstance();
            gameProgress.clearLevelScore();
            gameProgress.incrementRetryCount();
            this.startLevel();
        }
    }

    private void nextLevel() {
        if (this.getInputLocked()) {
            GameProgress.getInstance().advanceLevel();
            this.startLevel();
        }
    }

    @com.squareup.otto.Subscribe
    public void onVideoReady(VideoReadyEvent event) {
        if (this.videoButton != null) {
            this.videoButton.a(event.ready);
            this.videoAvailable = event.ready;
        }
    }

    private boolean hasDialog(Class<? extends com.badlogic.gdx.e.a.b_2> clazz) {
        for (com.badlogic.gdx.e.a.b_2 actor : this.dialogLayer.B()) {
            if (!clazz.isAssignableFrom(actor.getClass())) continue;
            return true;
        }
        return false;
    }

    private void removeDialogs(Class<? extends com.badlogic.gdx.e.a.b_2> clazz) {
        for (com.badlogic.gdx.e.a.b_2 actor : this.dialogLayer.B()) {
            if (!clazz.isAssignableFrom(actor.getClass())) continue;
            this.dialogLayer.c(actor);
        }
    }

    private void updateDialogs() {
        // The dialog layer is refreshed only when it has children. After that, only the topmost
        // dialog gets true and the ones below get false.
        if (this.dialogLayer.C()) {
            this.dialogLayer.v();
            ad children = this.dialogLayer.B();
            int last = children.b - 1;
            for (int index = 0; index <= last; ++index) {
                ((com.badlogic.gdx.e.a.b_2) children.a(index)).a(index == last);
            }
        }
    }

    private void showShop() {
        // Any open shop or confirm dialog is removed first, so only one shop is showing.
        this.removeDialogs(ShopDialog.class);
        this.removeDialogs(OkCancelDialog.class);
        this.dialogLayer.b(new ShopDialog());
        this.videoAvailable = GameApp.instance.platform.isVideoReady("video");
    }

    private void watchVideo() {
        if (this.videoButton == null || GameApp.instance.platform == null || !GameApp.instance.platform.isVideoReady("video")) {
            return;
        }
        // The video button is disabled right away. The 10 gold is granted one second later by an
        // action on the button.
        this.videoAvailable = false;
        GameApp.instance.platform.showVideo("video");
        this.videoButton.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(1.0f),
                com.badlogic.gdx.e.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                GameProgress.getInstance().addGold(10);
            }
        })));
    }

    /**
     * The one-second timer sets ready, and getTileAt ignores touches until then, so the board
     * cannot be touched while the new tiles are still flying in. The timer cancels itself after it
     * fires once.
     */
    private void startLevel() {
        this.ready = false;
        final ak timer = new ak();
        timer.a(new ak.a() {
            @Override
            public void run() {
                GameScreen.this.ready = true;
                timer.b();
            }
        }, 1.0f);
        this.starClearer.clearHistory();
        this.dialogLayer.A();
        GameProgress gameProgress = GameProgress.getInstance();
        this.createTiles(gameProgress.getColorCount());
        this.targetLabel.a(com.badlogic.gdx.e.a.a.a.a(10,
                com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.05f), com.badlogic.gdx.e.a.a.a.b(0.05f))));
        this.setHammerMode(false);
        this.setInputLocked(false);
        GameApp.instance.eventBus.post(new LevelStartEvent(gameProgress.getLevel()));
        this.startTime = System.currentTimeMillis();
        this.pausedTime = 0;
        this.levelCompleteShown = false;
        this.target = GameProgress.getInstance().getLevelTarget();
        if (this.levelCompleteGroup != null) {
            this.levelCompleteGroup.a();
            this.levelCompleteGroup = null;
        }
        this.levelLabel.a(true);
        GameApp.instance.eventBus.post(new LoadInterstitialRequest());
    }

    private void createTiles(int maxColor) {
        int column;
        int row;
        // A saved board restores the stored scores and colors. If loading fails with IOException,
        // every cell gets a random color from 1 to maxColor inclusive.
        try {
            this.saveData.load();
            GameProgress.getInstance().setBeforeScore(this.saveData.beforeScore);
            GameProgress.getInstance().setLevelScore(this.saveData.levelScore);
        }
        catch (IOException e) {
            // no saved board: fill it with random colors
            for (row = 0; row < 10; ++row) {
                for (column = 0; column < 10; ++column) {
                    this.saveData.stars[column][row] = com.badlogic.gdx.math.e.a(1, maxColor);
                }
            }
        }
        // This runs on both paths, after the load attempt and before the board is built.
        this.saveData.delete();
        for (row = 0; row < 10; ++row) {
            for (column = 0; column < 10; ++column) {
                int color = this.saveData.stars[column][row];
                // Color 0 or below marks an empty cell, and no sprite is made for it.
                if (color > 0) {
                    // Each tile is created at y = 800, off the top of the board, and then slides
                    // to its cell. Empty cells are stored as null.
                    this.tiles[column][row] = new StarSprite(this, column * 48, 800, 48, 48, column, row, color);
                    // The cell's position is column * 48 for x and row * 48 + 70 for y, reached
                    // over 0.7 s. For example, column 3, row 2 ends at (144, 166). The 70 here
                    // must match the offset subtracted in getTileAt.
                    this.tiles[column][row].a(com.badlogic.gdx.e.a.a.a.a(column * 48, (float) row * 48 + 70.0f, 0.7f, com.badlogic.gdx.math.d.I));
                    this.tiles[column][row].a("emoji:" + color + "i:" + column + "j:" + row);
                    this.boardStage.b((StarSprite) this.tiles[column][row]);
                    continue;
                }
                this.tiles[column][row] = null;
            }
        }
    }

    private void createUi() {
        this.atlas = GameResources.getInstance().getAtlas("menus.atlas");
        Iterator iterator = this.atlas.b().b();
        while (iterator.hasNext()) {
            ((com.badlogic.gdx.graphics.m) iterator.next())
                    .a(com.badlogic.gdx.graphics.m.a.Linear, com.badlogic.gdx.graphics.m.a.Linear);
        }
        f.a fontStyle = new f.a();
        fontStyle.a = GameResources.getInstance().getFont();
        f.a scoreStyle = new f.a();
        scoreStyle.a = GameResources.getInstance().getScoreFont();
        this.scoreLabel = new AnimatedNumberLabel("0", scoreStyle);
        this.scoreLabel.c(240.0f, 50.0f);
        this.scoreLabel.a(200.0f, 720.0f, 10);
        this.scoreLabel.e(8);
        this.goldLabel = new AnimatedNumberLabel("" + this.displayedGold, fontStyle);
        this.goldLabel.h(0.44000003f);
        this.goldLabel.e(1);
        this.goldLabel.c(56.0f, 48.0f);
        this.goldLabel.a(56.0f, -2.4f);
        this.goldLabel.b(0.41568628f, 0.24313726f, 0.003921569f, 1.0f);
        // forwards the label's events to the coin button
        this.goldLabel.a(new com.badlogic.gdx.e.a.d() {

            @Override
            public boolean a(com.badlogic.gdx.e.a.c_2 event) {
                return GameScreen.this.coinButton.H().a(event);
            }
        });
        com.badlogic.gdx.e.a.b.a.a_2 coinStyle = new com.badlogic.gdx.e.a.b.a.a_2();
        coinStyle.a = new i(this.atlas.a("coinads"));
        coinStyle.b = new i(this.atlas.a("coinads_click"));
        this.coinButton = new com.badlogic.gdx.e.a.b.a(coinStyle);
        this.coinButton.a(com.badlogic.gdx.e.a.i.enabled);
        this.coinButton.c(150.40001f, 44.0f);
        this.coinButton.b(this.goldLabel);
        this.coinButton.a(new com.badlogic.gdx.e.a.c.c() {

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameScreen.this.showShop();
            }
        });
        com.badlogic.gdx.e.a.b.a.a_2 videoStyle = new com.badlogic.gdx.e.a.b.a.a_2();
        videoStyle.a = new i(this.atlas.a("coin_video"));
        videoStyle.b = new i(this.atlas.a("coin_video"));
        this.videoButton = new com.badlogic.gdx.e.a.b.a(videoStyle);
        this.videoButton.a(com.badlogic.gdx.e.a.i.enabled);
        this.videoButton.a(376.0f, 642.0f);
        this.videoButton.c(96.0f, 96.0f);
        this.videoButton.a(false);
        this.videoButton.a(new com.badlogic.gdx.e.a.c.c() {

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameScreen.this.watchVideo();
            }
        });
        this.targetLabel = new f("", fontStyle);
        this.targetLabel.e(12);
        this.targetLabel.h(0.4f);
        this.starLabel = new f("", fontStyle);
        this.levelLabel = new f("", fontStyle);
        this.levelLabel.e(10);
        this.levelLabel.h(0.4f);
        this.centerLabel = new f("", fontStyle);
        this.centerLabel.e(1);
        this.centerLabel.h(0.4f);
        this.coinButton.a(15.0f, 740.0f);
        this.targetLabel.a(190.0f, 755.0f);
        this.levelLabel.a(190.0f, 755.0f);
        this.centerLabel.a(this.screenWidth / 2, 500.0f);
        this.particlePools = new g[5];
        this.particlePools[0] = new g(GameResources.getInstance().getParticleEffect("particle/star/star_p1.p"), 3, 10);
        this.particlePools[1] = new g(GameResources.getInstance().getParticleEffect("particle/star/star_p2.p"), 3, 10);
        this.particlePools[2] = new g(GameResources.getInstance().getParticleEffect("particle/star/star_p3.p"), 3, 10);
        this.particlePools[3] = new g(GameResources.getInstance().getParticleEffect("particle/star/star_p4.p"), 3, 10);
        this.particlePools[4] = new g(GameResources.getInstance().getParticleEffect("particle/star/star_p5.p"), 3, 10);
        this.activeParticles = new com.badlogic.gdx.utils.a_2<>(100);
        this.starLabel.a(300.0f, 580.0f);
        this.uiStage.b(this.coinButton);
        this.uiStage.b(this.targetLabel);
        this.uiStage.b(this.scoreLabel);
        this.uiStage.b(this.videoButton);
        this.uiStage.b(this.centerLabel);
        this.uiStage.b(this.levelLabel);
        CoinBadge revertBadge = new CoinBadge(10, GameResources.getMenuAtlas().a("item_revert"), new com.badlogic.gdx.e.a.c.c() {

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameApp.instance.eventBus.post(new ItemUseEvent("revert"));
                if (GameScreen.this.starClearer.hasHistory()) {
                    // Gold is checked before the undo runs, and the 10 gold is taken only after
                    // the undo succeeds. If there is no history, the tap only posts the toast.
                    if (GameProgress.getInstance().getGold() >= 10) {
                        GameScreen.this.starClearer.execute();
                        GameProgress.getInstance().addGold(-10);
                    } else {
                        GameScreen.this.showShop();
                    }
                }
            }
        });
        CoinBadge changeColorBadge = new CoinBadge(15, GameResources.getMenuAtlas().a("item_change_color"), new com.badlogic.gdx.e.a.c.c() {

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameApp.instance.eventBus.post(new ItemUseEvent("change_color"));
                // The color change is not paid for here. This only opens the picker when at least
                // 15 gold is available.
                if (GameProgress.getInstance().getGold() >= 15) {
                    GameScreen.this.showColorPicker();
                } else {
                    GameScreen.this.showShop();
                }
            }
        });
        CoinBadge reorderBadge = new CoinBadge(12, GameResources.getMenuAtlas().a("item_reorder"), new com.badlogic.gdx.e.a.c.c() {

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                GameApp.instance.eventBus.post(new ItemUseEvent("reorder"));
                if (GameProgress.getInstance().getGold() >= 12) {
                    GameScreen.this.shuffleTiles();
                    // Undo history is cleared after a shuffle, so revert cannot step back across
                    // it.
                    GameScreen.this.starClearer.clearHistory();
                    GameProgress.getInstance().addGold(-12);
                } else {
                    GameScreen.this.showShop();
                }
            }
        });
        reorderBadge.a(15.0f, 720.0f, 10);
        changeColorBadge.a(60.0f, 720.0f, 10);
        revertBadge.a(105.0f, 720.0f, 10);
        this.uiStage.b(reorderBadge);
        this.uiStage.b(changeColorBadge);
        this.uiStage.b(revertBadge);
        this.revertButton = revertBadge;
        this.itemButtons = new com.badlogic.gdx.e.a.b_2[]{revertBadge, reorderBadge, changeColorBadge};
    }

    private void checkLevelComplete() {
        // The banner is shown once per level. startLevel resets this flag and removes the old
        // group.
        if (!this.levelCompleteShown && GameProgress.getInstance().getTotalScore() >= this.target) {
            this.levelCompleteShown = true;
            this.levelCompleteGroup = new com.badlogic.gdx.e.a.e();
            this.levelCompleteGroup.c(200.0f, 30.0f);
            this.boardStage.b(this.levelCompleteGroup);
            com.badlogic.gdx.e.a.b.d image = new com.badlogic.gdx.e.a.b.d(this.atlas.a("level_complete"));
            image.c(600.0f, 90.0f);
            image.c(1);
            image.a(0.0f, 0.0f, 1);
            this.levelCompleteGroup.b(image);
            this.levelCompleteGroup.a(340.0f, 590.0f, 1);
            // These arrays are the curve points for the pop-in scale. The first width is doubled
            // to 0.6 before use.
            float[] widths = new float[]{0.3f, 0.3f, 0.2f, 0.1f, 0.1f, 0.0f, 0.0f};
            float[] heights = new float[]{1.0f, 0.45f, 0.3f, 0.15f, 0.06f, 0.0f, 0.0f};
            widths[0] = widths[0] * 2.0f;
            image.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(0.33f, 0.33f, 1.0f,
                    new com.badlogic.gdx.math.d.c(widths, heights)), com.badlogic.gdx.e.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    // After the pop-in, the banner moves to the top bar and the level label is
                    // hidden to make room.
                    GameScreen.this.levelCompleteGroup.a(com.badlogic.gdx.e.a.a.a.a(290.0f, 745.0f, 0.6f, com.badlogic.gdx.math.d.u));
                    GameScreen.this.levelLabel.a(false);
                }
            })));
        }
    }

    @Override
    public void a() {
    }

    @Override
    protected void renderContent(float delta) {
        ad children = this.dialogLayer.B();
        // The visibility event is posted only when the top dialog changes between shop or gamble
        // and anything else, not on every frame.
        boolean shown = children.b > 0 && (children.a(children.b - 1) instanceof ShopDialog || children.a(children.b - 1) instanceof GambleDialog);
        if (shown != this.overlayShown) {
            this.overlayShown = shown;
            GameApp.instance.eventBus.post(new VisibilityEvent(shown));
        }
        this.checkLevelComplete();
        final int gold = GameProgress.getInstance().getGold();
        if (gold != this.displayedGold) {
            this.displayedGold = gold;
            // The gold label starts counting 2.4 s after the value changes. The captured gold is
            // the value animated to.
            this.goldLabel.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.c(2.4f),
                    com.badlogic.gdx.e.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    GameScreen.this.goldLabel.animateTo(gold);
                }
            })));
        }
        // every fourth ad offers the no-ads dialog
        if (this.adsShown.get() > 0 && this.adsShown.get() % 4 == 0) {
            this.adsShown.incrementAndGet();
            // This avoids stacking a second no-ads dialog on top of one that is already showing.
            if (children.b == 0 || !(children.a(children.b - 1) instanceof NoAdsDialog)) {
                this.dialogLayer.b(new NoAdsDialog(this));
            }
        }
        this.updateDialogs();
        for (com.badlogic.gdx.e.a.b_2 button : this.itemButtons) {
            button.a(!this.getInputLocked());
        }
        if (this.videoButton != null) {
            this.videoButton.a(this.videoAvailable);
        }
        // The revert button stays enabled only if the loop above left it enabled (that is, input
        // is unlocked) and there is a move to undo.
        this.revertButton.a(this.revertButton.h() && this.starClearer.hasHistory());
        this.boardStage.b();
        this.boardStage.a();
        this.uiStage.b();
        this.uiStage.a();
        this.effectStage.b();
        this.effectStage.a();
        if (children.b > 0) {
            com.badlogic.gdx.e.a.b_2 top = (com.badlogic.gdx.e.a.b_2) children.a(children.b - 1);
            if (top instanceof Callback) {
                ((Callback) top).onNotify();
            }
        }
        GameProgress gameProgress = GameProgress.getInstance();
        this.goldLabel.a((CharSequence) ("" + GameProgress.getInstance().getGold()));
        this.scoreLabel.a(!this.hasDialog(ResultDialog.class));
        this.scoreLabel.a((CharSequence) ("" + gameProgress.getTotalScore()));
        this.targetLabel.a((CharSequence) ("Target: " + gameProgress.getLevelTarget()));
        this.starLabel.a((CharSequence) ("Star: " + gameProgress.getHammerCount()));
        this.levelLabel.a((CharSequence) ("Lv: " + gameProgress.getLevel()));
        com.badlogic.gdx.graphics.g2d.a batch = this.effectStage.g();
        batch.a();
        // Each effect is drawn with the frame delta. Finished effects are freed back to their pool
        // and removed from the active list.
        Iterator<g.a> iterator = this.activeParticles.iterator();
        while (iterator.hasNext()) {
            g.a effect = iterator.next();
            effect.a(batch, com.badlogic.gdx.f.b.f());
            if (!effect.d()) continue;
            effect.e();
            iterator.remove();
        }
        batch.b();
    }

    @Override
    public void b(int width, int height) {
    }

    @Override
    public void b() {
        this.pauseStart = System.currentTimeMillis();
    }

    @Override
    public void c() {
        // Paused time adds up across every pause in the level and is reset to 0 in startLevel.
        this.pausedTime += System.currentTimeMillis() - this.pauseStart;
    }

    @Override
    public void d() {
        this.e();
    }

    @Override
    public void e() {
        // The stages are disposed, active particles are reset and freed, and the screen leaves
        // the event bus.
        this.boardStage.c();
        this.uiStage.c();
        this.effectStage.c();
        this.inputMultiplexer.a();
        for (g.a effect : this.activeParticles) {
            effect.e();
            effect.c();
        }
        this.activeParticles.d();
        GameApp.instance.eventBus.unregister(this);
    }

    @Override
    public boolean a(int keycode) {
        // 4 is the back key
        if (keycode == 4) {
            this.handleBack();
            return true;
        }
        return false;
    }

    public void handleBack() {
        this.clearTileSelection();
        ad children = this.dialogLayer.B();
        if (children.b > 0) {
            // Back on a result dialog leaves the stage. On any other dialog, back closes only the
            // top one.
            if (children.a(children.b - 1) instanceof ResultDialog) {
                this.quitStage();
            } else {
                this.dialogLayer.c((com.badlogic.gdx.e.a.b_2) children.a(children.b - 1));
            }
        } else {
            this.confirmQuit();
        }
    }

    private void quitStage() {
        GameApp.instance.eventBus.post(new BackToMenuEvent());
        // The quit report uses the same elapsed and paused times as a finished level, with the
        // last two flags set to false and true.
        GameApp.instance.eventBus.post(new LevelFinishedEvent(GameProgress.getInstance().getLevel(), (int) GameProgress.getInstance().getTotalScore(), System.currentTimeMillis() - this.startTime, this.pausedTime, false, true));
        this.saveGameState();
        this.goToMenu();
    }

    private void confirmQuit() {
        this.removeDialogs(OkCancelDialog.class);
        this.dialogLayer.b(new OkCancelDialog("Do you want to quit the stage??", new DialogListener() {
            @Override
            public void onPositive() {
                GameScreen.this.quitStage();
            }

            @Override
            public void onNegative() {
                GameScreen.this.closeConfirm();
            }
        }));
    }

    private void closeConfirm() {
        this.removeDialogs(OkCancelDialog.class);
    }

    public boolean isTargetReached() {
        GameProgress gameProgress = GameProgress.getInstance();
        long levelTarget = gameProgress.getLevelTarget();
        return gameProgress.getTotalScore() >= levelTarget;
    }

    public void showResultDialog() {
        final GameProgress gameProgress = GameProgress.getInstance();
        final long levelTarget = gameProgress.getLevelTarget();
        final long totalScore = gameProgress.getTotalScore();
        // Reaching the target exactly counts as a win.
        final boolean win = totalScore >= levelTarget;
        final GameApp app = GameApp.instance;
        ResultDialog resultDialog = new ResultDialog(win ? 1 : 0, new DialogListener() {
            @Override
            public void onPositive() {
                GameScreen.this.goToMenu();
                app.eventBus.post(new BackToMenuEvent());
                if (!win) {
                    // Giving up after a loss resets progress before the give-up event is posted.
                    // Because of this, that event reads the level after the reset.
                    gameProgress.reset();
                    GameApp.instance.eventBus.post(new GiveUpClickedEvent(GameProgress.getInstance().getLevel(), (int) totalScore, (int) levelTarget, GameProgress.getInstance().getGold()));
                }
            }

            @Override
            public void onNegative() {
                if (win) {
                    app.eventBus.post(new NextLevelClickedEvent());
                } else {
                    app.eventBus.post(new RetryClickedEvent(ResultDialog.bonus));
                    GameApp.instance.eventBus.post(new LevelLostEvent(GameProgress.getInstance().getLevel(), (int) totalScore, (int) levelTarget, GameProgress.getInstance().getGold()));
                }
            }
        });
        // Any other dialogs are removed, so the result dialog is the only one and sits on top for
        // handleBack.
        this.dialogLayer.A();
        this.dialogLayer.b(resultDialog);
        if (!app.platform.isAdSupported()) {
            resultDialog.getButton().e(true);
        }
        if (win) {
            // Progress is committed only on a win. A loss posts a LevelResult instead.
            gameProgress.commitLevel();
        } else {
            GameApp.instance.eventBus.post(new LevelResult(gameProgress.getLevel(), totalScore, levelTarget));
        }
        GameApp.instance.eventBus.post(new LevelFinishedEvent(GameProgress.getInstance().getLevel(), (int) GameProgress.getInstance().getTotalScore(), System.currentTimeMillis() - this.startTime, this.pausedTime, win, false));
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        // Touch-down selects a star and touch-up acts on it. Releasing outside the dialogs always
        // clears the selection.
        if (!this.dialogLayer.C() && this.touchEnabled) {
            this.handleTileTouch(screenX, screenY, false);
        }
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        if (!this.dialogLayer.C() && this.touchEnabled) {
            this.handleTileTouch(screenX, screenY, true);
        }
        if (!this.dialogLayer.C()) {
            this.clearTileSelection();
        }
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        // Dragging updates the selection even when touchEnabled is false.
        if (!this.dialogLayer.C()) {
            this.handleTileTouch(screenX, screenY, false);
        }
        return false;
    }

    public void clearTileSelection() {
        if (this.tiles != null) {
            for (Star[] column : this.tiles) {
                if (column == null) continue;
                for (Star star : column) {
                    if (star == null) continue;
                    star.setSelected(false);
                }
            }
        }
    }

    public Integer getSelectedTileColor() {
        // This returns null while a dialog is open or when nothing is selected. Otherwise it gives
        // the color of the first selected star in column order.
        if (this.tiles == null || this.dialogLayer.C()) {
            return null;
        }
        for (Star[] column : this.tiles) {
            if (column == null) continue;
            for (Star star : column) {
                if (star == null || !star.isSelected()) continue;
                return star.getColor();
            }
        }
        return null;
    }

    public long countSelectedTiles() {
        long count = 0;
        if (this.tiles != null) {
            for (Star[] column : this.tiles) {
                if (column == null) continue;
                for (Star star : column) {
                    if (star == null || !star.isSelected()) continue;
                    ++count;
                }
            }
        }
        return count;
    }

    public long calculateSelectionScore() {
        int total = 0;
        if (this.tiles != null) {
            int index = 0;
            for (Star[] column : this.tiles) {
                if (column == null) continue;
                for (Star star : column) {
                    if (star == null || !star.isSelected()) continue;
                    // Each selected star adds scoreForCount of its rank in the scan, counting from
                    // 0. The total therefore depends on how many stars are selected, not on which
                    // ones. The sum is kept in an int and widened to long on return.
                    total = (int) (total + GameProgress.getInstance().scoreForCount(index));
                    ++index;
                }
            }
        }
        return total;
    }

    private Star getTileAt(int screenX, int screenY) {
        com.badlogic.gdx.math.k screenPoint = new com.badlogic.gdx.math.k(screenX, screenY);
        com.badlogic.gdx.math.k stagePoint = this.boardStage.a(screenPoint);
        // This removes the same 70 px board offset used when placing tiles, so stage y = 70
        // becomes board row 0.
        stagePoint.e -= 70.0f;
        // Touches only count inside the 480 x 480 board, while input is unlocked and after the
        // level-start delay.
        if (stagePoint.d >= 0.0f && stagePoint.d <= 480.0f && stagePoint.e >= 0.0f && stagePoint.e <= 480.0f && !this.getInputLocked() && this.ready) {
            // Each cell is 48 px square. For example, stage point (100, 170) becomes board (100,
            // 100), which is column 2, row 2.
            int column = (int) stagePoint.d / 48;
            int row = (int) stagePoint.e / 48;
            // The edges are inclusive, so a touch at exactly 480 gives index 10. This check keeps
            // that index out of the 10 x 10 array.
            if (row < 10 && column < 10) {
                return this.tiles[column][row];
            }
        }
        return null;
    }

    private void handleTileTouch(int screenX, int screenY, boolean released) {
        Star star = this.getTileAt(screenX, screenY);
        if (star != null) {
            if (released) {
                star.onDeselect();
            } else {
                star.onSelect();
            }
        } else {
            this.clearTileSelection();
        }
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }

    public Star[][] getTiles() {
        return this.tiles;
    }

    public ArrayList<Star> getSelectionList() {
        return this.selectionList;
    }

    public int getGroupSize() {
        return this.groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public h getBoardStage() {
        return this.boardStage;
    }

    public h getEffectStage() {
        return this.effectStage;
    }

    public StarClearer getStarClearer() {
        return this.starClearer;
    }

    public boolean getInputLocked() {
        return this.inputLocked;
    }

    public void setInputLocked(boolean inputLocked) {
        this.inputLocked = inputLocked;
    }

    public g.a obtainParticle(int type) {
        return this.particlePools[type].c();
    }

    public void spawnParticleAt(int type, com.badlogic.gdx.math.k position) {
        g.a effect = this.obtainParticle(type);
        effect.a(position.d, position.e);
        effect.a();
        this.activeParticles.a(effect);
    }

    public boolean isHammerMode() {
        return this.hammerMode;
    }

    public void setHammerMode(boolean hammerMode) {
        this.hammerMode = hammerMode;
    }

    public final void checkLevelEnd() {
        // Input is locked before clearing starts, so later calls do nothing until the next level
        // unlocks input.
        if (this.getStarClearer().isGameOver() && !this.getInputLocked()) {
            this.setInputLocked(true);
            this.getStarClearer().clearAll(new StarClearer.ClearListener() {
                @Override
                public void onCleared() {
                    GameScreen.this.showResultDialog();
                }
            });
        }
    }

    public void showColorPicker() {
        this.dialogLayer.b(new ColorChangePanel(this, this.screenWidth, this.screenHeight));
    }

    public void shuffleTiles() {
        ArrayList<Star> stars = new ArrayList<>(100);
        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                if (this.tiles[i][j] == null) continue;
                stars.add(this.tiles[i][j]);
            }
        }
        ArrayList<Cell> cells = new ArrayList<>(stars.size());
        for (Star star : stars) {
            cells.add(new Cell(star.getColumn(), star.getRow()));
        }
        int last = stars.size() - 1;
        // This shuffle swaps each position with a random position from itself to the end.
        // MathUtils.random(int, int) includes both bounds, so a star may stay where it is. With 0
        // or 1 stars, nothing moves.
        for (int index = 0; index <= last; ++index) {
            int other = com.badlogic.gdx.math.e.a(index, last);
            Cell swap = cells.get(index);
            cells.set(index, cells.get(other));
            cells.set(other, swap);
        }
        int size = stars.size();
        for (int index = 0; index < size; ++index) {
            Star star = stars.get(index);
            Cell cell = cells.get(index);
            star.setColumn(cell.column);
            star.setRow(cell.row);
            // The tiles array is rewritten in place. Every occupied cell gets its new star, and
            // the set of occupied cells stays the same.
            this.tiles[cell.column][cell.row] = star;
            star.a(com.badlogic.gdx.e.a.a.a.a(cell.column * 48, (float) cell.row * 48 + 70.0f, 0.3f));
        }
        // After a shuffle the board may have no moves left, so the end-of-level check runs again.
        // The new layout is then saved.
        this.checkLevelEnd();
        this.saveGameState();
    }

    /**
     * While input is locked, the board is not written; the saved one is deleted instead.
     */
    public void saveGameState() {
        if (this.getInputLocked()) {
            this.saveData.delete();
        } else {
            try {
                // A failed write is ignored, and play goes on with the last save left in place.
                this.saveData.setState(GameProgress.getInstance().getBeforeScore(), GameProgress.getInstance().getLevelScore(), this.tiles).save();
            }
            catch (IOException e) {}
        }
    }

}
