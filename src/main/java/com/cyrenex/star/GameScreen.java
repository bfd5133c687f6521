/*
 * Runs one level of a 10x10 star board on three stretched stages: the board, the UI and the
 * effects. Tiles come from the saved board or from random colors. Input passes through a
 * multiplexer in which this screen sees each touch before the stages. Touch down and drag call
 * onSelect on the star under the pointer, and touch up calls onDeselect. StarClearer keeps the
 * undo history and, once checkLevelEnd locks input, clears what is left before the result dialog
 * appears. Each frame, renderContent syncs overlay state, gold, the no-ads prompt and dialog
 * visibility, then draws the stages and pooled particles. Bus events are handed to the render
 * thread with postRunnable.
 */
package com.cyrenex.star;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.squareup.otto.Subscribe;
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

public class GameScreen extends BaseScreen implements InputProcessor {
    /**
     * While true, getTileAt ignores touches, renderContent hides the item buttons and
     * saveGameState deletes the save instead of writing it; retryLevel and nextLevel act only
     * while it is true. checkLevelEnd sets it and startLevel clears it.
     */
    private boolean inputLocked;
    private boolean hammerMode;
    private Actor revertButton;
    private Actor[] itemButtons;
    public Label centerLabel;
    /**
     * All three are wall-clock milliseconds. pausedTime adds up each pause-to-resume gap and is
     * reported beside the elapsed time in LevelFinishedEvent.
     */
    public long startTime;
    public long pausedTime;
    public long pauseStart;
    private TextureAtlas atlas;
    private Label scoreLabel;
    private Label targetLabel;
    private Label starLabel;
    private Label levelLabel;
    private Button coinButton;
    private AnimatedNumberLabel goldLabel;
    private Button videoButton;
    /**
     * Five pools, one per star particle file, indexed directly by obtainParticle, so a particle
     * type must be 0 to 4.
     */
    private ParticleEffectPool[] particlePools;
    private Array<ParticleEffectPool.PooledEffect> activeParticles;
    private int groupSize;
    /**
     * Indexed [column][row], with null for an empty cell. A tile sits at x = column * 48 and y =
     * row * 48 + 70 on the board stage.
     */
    private Star[][] tiles;
    private ArrayList<Star> selectionList;
    private ArrayList<Star> spareStars;
    public boolean touchEnabled;
    private boolean videoAvailable;
    /**
     * The last gold value renderContent acted on; a difference starts the delayed count-up
     * animation.
     */
    private int displayedGold;
    private Group levelCompleteGroup;
    /**
     * Keeps the level-complete banner to once per level; startLevel resets it.
     */
    private boolean levelCompleteShown;
    /**
     * Copied from GameProgress in startLevel and compared with the total score by
     * checkLevelComplete.
     */
    private long target;
    /**
     * Counts ResumeEvents; renderContent bumps it one past each multiple of four so the no-ads
     * offer fires once per four.
     */
    private AtomicInteger adsShown;
    private final SaveData saveData;
    /**
     * The last value posted in a VisibilityEvent, so only changes are posted.
     */
    private boolean overlayShown;
    private int screenWidth;
    private int screenHeight;
    private Stage uiStage;
    private Stage boardStage;
    private Stage effectStage;
    private SelectionScore selectionScore;
    private InputMultiplexer inputMultiplexer;
    /**
     * False for one second after startLevel, which outlasts the 0.7-second tile drop; getTileAt
     * returns null until it turns true.
     */
    private boolean ready;
    /**
     * A stack of dialogs whose last child is the top. Only the top is shown, and any child blocks
     * board touches.
     */
    private Group dialogLayer;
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

    /**
     * Builds the stages before createUi, which places its actors on them. The multiplexer puts
     * this screen first, then the UI, board and effect stages; the touch handlers return false, so
     * the stages still receive each event. restore chooses between continuing saved progress and
     * starting a new game.
     */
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
        this.uiStage = new Stage(new StretchViewport(this.screenWidth, this.screenHeight));
        this.boardStage = new Stage(new StretchViewport(this.screenWidth, this.screenHeight));
        this.effectStage = new Stage(new StretchViewport(this.screenWidth, this.screenHeight));
        this.selectionScore = new SelectionScore(this, this.screenWidth * 0.5f, this.screenHeight - 200);
        this.uiStage.addActor(this.selectionScore);
        this.inputMultiplexer = new InputMultiplexer();
        this.inputMultiplexer.addProcessor(this);
        this.inputMultiplexer.addProcessor(this.uiStage);
        this.inputMultiplexer.addProcessor(this.boardStage);
        this.inputMultiplexer.addProcessor(this.effectStage);
        Gdx.input.setInputProcessor(this.inputMultiplexer);
        this.ready = false;
        this.dialogLayer = new Group();
        this.uiStage.addActor(this.dialogLayer);
        // saves the board once per second
        this.dialogLayer.addAction(Actions.repeat(RepeatAction.FOREVER,
                Actions.sequence(Actions.delay(1.0f),
                Actions.run(new Runnable() {
            @Override
            public void run() {
                GameScreen.this.saveGameState();
            }
        }))));
        // Registration comes before startLevel, so this screen is already on the bus when
        // startLevel posts LevelStartEvent.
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

    /**
     * GameProgress restores its state first; createTiles then loads the saved board if one exists.
     */
    public void continueGame() {
        GameProgress.getInstance().restore();
        this.startLevel();
    }

    /**
     * Resets GameProgress before building the level, so startLevel reads the fresh level, target
     * and color count.
     */
    public void newGame() {
        GameProgress.getInstance().startNewGame();
        this.startLevel();
    }

    @Subscribe
    public void onGameLogicChange(final Event event) {
        if (Gdx.app != null) {
            Gdx.app.postRunnable(new Runnable() {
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

    @Subscribe
    public void onAdShown(ResumeEvent resumeEvent) {
        // This is atomic because the bus callback can run off the render thread, while render
        // reads and bumps the value.
        this.adsShown.incrementAndGet();
    }

    private void goToMenu() {
        GameApp.instance.setScreen(new MenuHostScreen());
    }

    /**
     * Acts only while input is locked, which holds after checkLevelEnd, so a retry event during
     * play is ignored. It clears the level score and counts the retry before rebuilding.
     */
    private void retryLevel() {
        if (this.getInputLocked()) {
            GameProgress gameProgress = GameProgress.getInstance();
            gameProgress.clearLevelScore();
            gameProgress.incrementRetryCount();
            this.startLevel();
        }
    }

    /**
     * Like retryLevel, this acts only once the level has ended and input is locked.
     */
    private void nextLevel() {
        if (this.getInputLocked()) {
            GameProgress.getInstance().advanceLevel();
            this.startLevel();
        }
    }

    @Subscribe
    public void onVideoReady(VideoReadyEvent event) {
        if (this.videoButton != null) {
            this.videoButton.setVisible(event.ready);
            this.videoAvailable = event.ready;
        }
    }

    /**
     * Uses isAssignableFrom, so subclasses of clazz also count.
     */
    private boolean hasDialog(Class<? extends Actor> clazz) {
        for (Actor actor : this.dialogLayer.getChildren()) {
            if (!clazz.isAssignableFrom(actor.getClass())) continue;
            return true;
        }
        return false;
    }

    /**
     * Removes every dialog whose class is clazz or a subclass of it.
     */
    private void removeDialogs(Class<? extends Actor> clazz) {
        for (Actor actor : this.dialogLayer.getChildren()) {
            if (!clazz.isAssignableFrom(actor.getClass())) continue;
            this.dialogLayer.removeActor(actor);
        }
    }

    /**
     * Moves the layer to the front of the UI stage so dialogs draw over the labels and badges,
     * then shows only the last child. With three dialogs, indexes 0 and 1 are hidden and 2 is
     * shown; once handleBack pops index 2, index 1 shows on the next frame.
     */
    private void updateDialogs() {
        if (this.dialogLayer.hasChildren()) {
            this.dialogLayer.toFront();
            SnapshotArray children = this.dialogLayer.getChildren();
            int last = children.size - 1;
            for (int index = 0; index <= last; ++index) {
                ((Actor) children.get(index)).setVisible(index == last);
            }
        }
    }

    /**
     * Any open shop or quit confirmation is removed first, so only one shop dialog is ever open.
     * The video flag is refreshed so the video button matches the platform.
     */
    private void showShop() {
        this.removeDialogs(ShopDialog.class);
        this.removeDialogs(OkCancelDialog.class);
        this.dialogLayer.addActor(new ShopDialog());
        this.videoAvailable = GameApp.instance.platform.isVideoReady("video");
    }

    /**
     * Exits unless the button exists, a platform is set and a video is ready. videoAvailable is
     * cleared so renderContent hides the button, and 10 gold is added one second later by an
     * action on the button.
     */
    private void watchVideo() {
        if (this.videoButton == null || GameApp.instance.platform == null || !GameApp.instance.platform.isVideoReady("video")) {
            return;
        }
        this.videoAvailable = false;
        GameApp.instance.platform.showVideo("video");
        this.videoButton.addAction(Actions.sequence(Actions.delay(1.0f),
                Actions.run(new Runnable() {
            @Override
            public void run() {
                GameProgress.getInstance().addGold(10);
            }
        })));
    }

    /**
     * ready stays false until the one-shot Timer task sets it and clears its own timer. The
     * StarClearer history is cleared so revert cannot undo into the previous board. The target
     * label blinks ten times at 0.1 seconds per blink, hammer mode and the input lock are reset,
     * the play clock restarts and an old level-complete banner is removed.
     */
    private void startLevel() {
        this.ready = false;
        final Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                GameScreen.this.ready = true;
                timer.clear();
            }
        }, 1.0f);
        this.starClearer.clearHistory();
        this.dialogLayer.clearChildren();
        GameProgress gameProgress = GameProgress.getInstance();
        this.createTiles(gameProgress.getColorCount());
        this.targetLabel.addAction(Actions.repeat(10,
                Actions.sequence(Actions.fadeOut(0.05f), Actions.fadeIn(0.05f))));
        this.setHammerMode(false);
        this.setInputLocked(false);
        GameApp.instance.eventBus.post(new LevelStartEvent(gameProgress.getLevel()));
        this.startTime = System.currentTimeMillis();
        this.pausedTime = 0;
        this.levelCompleteShown = false;
        this.target = GameProgress.getInstance().getLevelTarget();
        if (this.levelCompleteGroup != null) {
            this.levelCompleteGroup.remove();
            this.levelCompleteGroup = null;
        }
        this.levelLabel.setVisible(true);
        GameApp.instance.eventBus.post(new LoadInterstitialRequest());
    }

    /**
     * A saved board supplies the colors and restores the before and level scores. On IOException
     * each cell gets a random color from 1 to maxColor, and maxColor is used only in that case.
     */
    private void createTiles(int maxColor) {
        int column;
        int row;
        try {
            this.saveData.load();
            GameProgress.getInstance().setBeforeScore(this.saveData.beforeScore);
            GameProgress.getInstance().setLevelScore(this.saveData.levelScore);
        }
        catch (IOException e) {
            // no saved board: fill it with random colors
            for (row = 0; row < 10; ++row) {
                for (column = 0; column < 10; ++column) {
                    this.saveData.stars[column][row] = MathUtils.random(1, maxColor);
                }
            }
        }
        // The save is consumed once. While play goes on the once-per-second save writes it again,
        // but after the level ends input is locked and it stays deleted, so the next startLevel
        // rolls a new board.
        this.saveData.delete();
        for (row = 0; row < 10; ++row) {
            for (column = 0; column < 10; ++column) {
                int color = this.saveData.stars[column][row];
                // A color above zero becomes a sprite that starts at y = 800 and bounces down over
                // 0.7 seconds. For example, column 3, row 2 lands at (144, 166). A color of zero
                // or less leaves the cell null.
                if (color > 0) {
                    this.tiles[column][row] = new StarSprite(this, column * 48, 800, 48, 48, column, row, color);
                    this.tiles[column][row].addAction(Actions.moveTo(column * 48, row * 48 + 70.0f, 0.7f, Interpolation.bounceOut));
                    this.tiles[column][row].setName("emoji:" + color + "i:" + column + "j:" + row);
                    this.boardStage.addActor((StarSprite) this.tiles[column][row]);
                    continue;
                }
                this.tiles[column][row] = null;
            }
        }
    }

    /**
     * Builds the HUD on the UI stage and the five particle pools. Linear filtering is set on every
     * menu atlas texture before any region is drawn.
     */
    private void createUi() {
        this.atlas = GameResources.getInstance().getAtlas("menus.atlas");
        Iterator iterator = this.atlas.getTextures().iterator();
        while (iterator.hasNext()) {
            ((Texture) iterator.next())
                    .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        Label.LabelStyle fontStyle = new Label.LabelStyle();
        fontStyle.font = GameResources.getInstance().getFont();
        Label.LabelStyle scoreStyle = new Label.LabelStyle();
        scoreStyle.font = GameResources.getInstance().getScoreFont();
        this.scoreLabel = new AnimatedNumberLabel("0", scoreStyle);
        this.scoreLabel.setSize(240.0f, 50.0f);
        this.scoreLabel.setPosition(200.0f, 720.0f, Align.topLeft);
        this.scoreLabel.setAlignment(Align.left);
        this.goldLabel = new AnimatedNumberLabel("" + this.displayedGold, fontStyle);
        this.goldLabel.setFontScale(0.44000003f);
        this.goldLabel.setAlignment(Align.center);
        this.goldLabel.setSize(56.0f, 48.0f);
        this.goldLabel.setPosition(56.0f, -2.4f);
        this.goldLabel.setColor(0.41568628f, 0.24313726f, 0.003921569f, 1.0f);
        // forwards the label's events to the coin button
        this.goldLabel.addListener(new EventListener() {

            @Override
            public boolean handle(com.badlogic.gdx.scenes.scene2d.Event event) {
                return GameScreen.this.coinButton.getClickListener().handle(event);
            }
        });
        Button.ButtonStyle coinStyle = new Button.ButtonStyle();
        coinStyle.up = new TextureRegionDrawable(this.atlas.findRegion("coinads"));
        coinStyle.down = new TextureRegionDrawable(this.atlas.findRegion("coinads_click"));
        this.coinButton = new Button(coinStyle);
        this.coinButton.setTouchable(Touchable.enabled);
        this.coinButton.setSize(150.40001f, 44.0f);
        this.coinButton.addActor(this.goldLabel);
        this.coinButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameScreen.this.showShop();
            }
        });
        Button.ButtonStyle videoStyle = new Button.ButtonStyle();
        videoStyle.up = new TextureRegionDrawable(this.atlas.findRegion("coin_video"));
        videoStyle.down = new TextureRegionDrawable(this.atlas.findRegion("coin_video"));
        this.videoButton = new Button(videoStyle);
        this.videoButton.setTouchable(Touchable.enabled);
        this.videoButton.setPosition(376.0f, 642.0f);
        this.videoButton.setSize(96.0f, 96.0f);
        this.videoButton.setVisible(false);
        this.videoButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameScreen.this.watchVideo();
            }
        });
        this.targetLabel = new Label("", fontStyle);
        this.targetLabel.setAlignment(Align.bottomLeft);
        this.targetLabel.setFontScale(0.4f);
        this.starLabel = new Label("", fontStyle);
        this.levelLabel = new Label("", fontStyle);
        this.levelLabel.setAlignment(Align.topLeft);
        this.levelLabel.setFontScale(0.4f);
        this.centerLabel = new Label("", fontStyle);
        this.centerLabel.setAlignment(Align.center);
        this.centerLabel.setFontScale(0.4f);
        this.coinButton.setPosition(15.0f, 740.0f);
        this.targetLabel.setPosition(190.0f, 755.0f);
        this.levelLabel.setPosition(190.0f, 755.0f);
        this.centerLabel.setPosition(this.screenWidth / 2, 500.0f);
        this.particlePools = new ParticleEffectPool[5];
        this.particlePools[0] = new ParticleEffectPool(GameResources.getInstance().getParticleEffect("particle/star/star_p1.p"), 3, 10);
        this.particlePools[1] = new ParticleEffectPool(GameResources.getInstance().getParticleEffect("particle/star/star_p2.p"), 3, 10);
        this.particlePools[2] = new ParticleEffectPool(GameResources.getInstance().getParticleEffect("particle/star/star_p3.p"), 3, 10);
        this.particlePools[3] = new ParticleEffectPool(GameResources.getInstance().getParticleEffect("particle/star/star_p4.p"), 3, 10);
        this.particlePools[4] = new ParticleEffectPool(GameResources.getInstance().getParticleEffect("particle/star/star_p5.p"), 3, 10);
        this.activeParticles = new Array<>(100);
        this.starLabel.setPosition(300.0f, 580.0f);
        this.uiStage.addActor(this.coinButton);
        this.uiStage.addActor(this.targetLabel);
        this.uiStage.addActor(this.scoreLabel);
        this.uiStage.addActor(this.videoButton);
        this.uiStage.addActor(this.centerLabel);
        this.uiStage.addActor(this.levelLabel);
        // Revert costs 10 gold. Its ItemUseEvent is posted on every click. With no history nothing
        // else happens; with history and at least 10 gold, StarClearer undoes a step and the gold
        // is taken; otherwise the shop opens.
        CoinBadge revertBadge = new CoinBadge(10, GameResources.getMenuAtlas().findRegion("item_revert"), new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.eventBus.post(new ItemUseEvent("revert"));
                if (GameScreen.this.starClearer.hasHistory()) {
                    if (GameProgress.getInstance().getGold() >= 10) {
                        GameScreen.this.starClearer.execute();
                        GameProgress.getInstance().addGold(-10);
                    } else {
                        GameScreen.this.showShop();
                    }
                }
            }
        });
        // Change color needs 15 gold to open the color panel; no gold is taken in this listener.
        CoinBadge changeColorBadge = new CoinBadge(15, GameResources.getMenuAtlas().findRegion("item_change_color"), new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.eventBus.post(new ItemUseEvent("change_color"));
                if (GameProgress.getInstance().getGold() >= 15) {
                    GameScreen.this.showColorPicker();
                } else {
                    GameScreen.this.showShop();
                }
            }
        });
        // Reorder costs 12 gold. After the shuffle the history is cleared, so revert cannot bring
        // back the positions from before it.
        CoinBadge reorderBadge = new CoinBadge(12, GameResources.getMenuAtlas().findRegion("item_reorder"), new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.eventBus.post(new ItemUseEvent("reorder"));
                if (GameProgress.getInstance().getGold() >= 12) {
                    GameScreen.this.shuffleTiles();
                    GameScreen.this.starClearer.clearHistory();
                    GameProgress.getInstance().addGold(-12);
                } else {
                    GameScreen.this.showShop();
                }
            }
        });
        reorderBadge.setPosition(15.0f, 720.0f, Align.topLeft);
        changeColorBadge.setPosition(60.0f, 720.0f, Align.topLeft);
        revertBadge.setPosition(105.0f, 720.0f, Align.topLeft);
        this.uiStage.addActor(reorderBadge);
        this.uiStage.addActor(changeColorBadge);
        this.uiStage.addActor(revertBadge);
        // renderContent hides all three badges while input is locked and hides revert when there
        // is no history.
        this.revertButton = revertBadge;
        this.itemButtons = new Actor[]{revertBadge, reorderBadge, changeColorBadge};
    }

    /**
     * Runs every frame, but the banner is built only once per level, when the total score reaches
     * target. It adds the image to the board stage and scales it from 1 to 0.33 over one second
     * with a custom bounce; widths[0] is doubled from 0.3 to 0.6. Next it slides to (290, 745) and
     * hides the level label, which shares the target label's spot at (190, 755).
     */
    private void checkLevelComplete() {
        if (!this.levelCompleteShown && GameProgress.getInstance().getTotalScore() >= this.target) {
            this.levelCompleteShown = true;
            this.levelCompleteGroup = new Group();
            this.levelCompleteGroup.setSize(200.0f, 30.0f);
            this.boardStage.addActor(this.levelCompleteGroup);
            Image image = new Image(this.atlas.findRegion("level_complete"));
            image.setSize(600.0f, 90.0f);
            image.setOrigin(Align.center);
            image.setPosition(0.0f, 0.0f, Align.center);
            this.levelCompleteGroup.addActor(image);
            this.levelCompleteGroup.setPosition(340.0f, 590.0f, Align.center);
            float[] widths = new float[]{0.3f, 0.3f, 0.2f, 0.1f, 0.1f, 0.0f, 0.0f};
            float[] heights = new float[]{1.0f, 0.45f, 0.3f, 0.15f, 0.06f, 0.0f, 0.0f};
            widths[0] = widths[0] * 2.0f;
            image.addAction(Actions.sequence(Actions.scaleTo(0.33f, 0.33f, 1.0f,
                    new Interpolation.BounceOut(widths, heights)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.this.levelCompleteGroup.addAction(Actions.moveTo(290.0f, 745.0f, 0.6f, Interpolation.exp5));
                    GameScreen.this.levelLabel.setVisible(false);
                }
            })));
        }
    }

    @Override
    public void show() {
    }

    @Override
    protected void renderContent(float delta) {
        // The shop and the gamble dialog count as an overlay only while one of them is on top of
        // the stack.
        SnapshotArray children = this.dialogLayer.getChildren();
        boolean shown = children.size > 0 && (children.get(children.size - 1) instanceof ShopDialog || children.get(children.size - 1) instanceof GambleDialog);
        if (shown != this.overlayShown) {
            this.overlayShown = shown;
            GameApp.instance.eventBus.post(new VisibilityEvent(shown));
        }
        this.checkLevelComplete();
        // A gold change starts a 2.4-second delay before goldLabel counts up to the new value.
        final int gold = GameProgress.getInstance().getGold();
        if (gold != this.displayedGold) {
            this.displayedGold = gold;
            this.goldLabel.addAction(Actions.sequence(Actions.delay(2.4f),
                    Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.this.goldLabel.animateTo(gold);
                }
            })));
        }
        // every fourth ad offers the no-ads dialog
        if (this.adsShown.get() > 0 && this.adsShown.get() % 4 == 0) {
            this.adsShown.incrementAndGet();
            if (children.size == 0 || !(children.get(children.size - 1) instanceof NoAdsDialog)) {
                this.dialogLayer.addActor(new NoAdsDialog(this));
            }
        }
        this.updateDialogs();
        for (Actor button : this.itemButtons) {
            button.setVisible(!this.getInputLocked());
        }
        if (this.videoButton != null) {
            this.videoButton.setVisible(this.videoAvailable);
        }
        // The badge loop above already hid revert while input is locked; this also hides it when
        // StarClearer has no history.
        this.revertButton.setVisible(this.revertButton.isVisible() && this.starClearer.hasHistory());
        // Stages draw in the order board, UI, effects, so effects appear on top.
        this.boardStage.act();
        this.boardStage.draw();
        this.uiStage.act();
        this.uiStage.draw();
        this.effectStage.act();
        this.effectStage.draw();
        // A top dialog that implements Callback gets onNotify once per frame, after the stages are
        // drawn.
        if (children.size > 0) {
            Actor top = (Actor) children.get(children.size - 1);
            if (top instanceof Callback) {
                ((Callback) top).onNotify();
            }
        }
        GameProgress gameProgress = GameProgress.getInstance();
        this.goldLabel.setText((CharSequence) ("" + GameProgress.getInstance().getGold()));
        // The score label is hidden while a ResultDialog is open.
        this.scoreLabel.setVisible(!this.hasDialog(ResultDialog.class));
        this.scoreLabel.setText((CharSequence) ("" + gameProgress.getTotalScore()));
        this.targetLabel.setText((CharSequence) ("Target: " + gameProgress.getLevelTarget()));
        this.starLabel.setText((CharSequence) ("Star: " + gameProgress.getHammerCount()));
        this.levelLabel.setText((CharSequence) ("Lv: " + gameProgress.getLevel()));
        // Pooled particles are drawn with the effect stage's batch after its actors. Each finished
        // effect is freed back to its pool and removed through the iterator, so the array only
        // holds running effects.
        Batch batch = this.effectStage.getBatch();
        batch.begin();
        Iterator<ParticleEffectPool.PooledEffect> iterator = this.activeParticles.iterator();
        while (iterator.hasNext()) {
            ParticleEffectPool.PooledEffect effect = iterator.next();
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (!effect.isComplete()) continue;
            effect.free();
            iterator.remove();
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // Together with resume, this adds each paused span to pausedTime.
        this.pauseStart = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        this.pausedTime += System.currentTimeMillis() - this.pauseStart;
    }

    @Override
    public void hide() {
        // Hiding disposes the screen, so a hidden GameScreen is not shown again; a new one is
        // built instead.
        this.dispose();
    }

    @Override
    public void dispose() {
        // The stages are disposed, active particles are reset and freed, and the screen leaves
        // the event bus.
        this.boardStage.dispose();
        this.uiStage.dispose();
        this.effectStage.dispose();
        // Clearing the multiplexer stops it from forwarding input to the disposed stages.
        this.inputMultiplexer.clear();
        for (ParticleEffectPool.PooledEffect effect : this.activeParticles) {
            effect.free();
            effect.reset();
        }
        this.activeParticles.clear();
        GameApp.instance.eventBus.unregister(this);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back is consumed here, so the stages never see it.
        if (keycode == Input.Keys.BACK) {
            this.handleBack();
            return true;
        }
        return false;
    }

    /**
     * Clears the tile selection first. A result dialog on top quits the stage, any other top
     * dialog is popped and an empty stack asks for confirmation to quit.
     */
    public void handleBack() {
        this.clearTileSelection();
        SnapshotArray children = this.dialogLayer.getChildren();
        if (children.size > 0) {
            if (children.get(children.size - 1) instanceof ResultDialog) {
                this.quitStage();
            } else {
                this.dialogLayer.removeActor((Actor) children.get(children.size - 1));
            }
        } else {
            this.confirmQuit();
        }
    }

    /**
     * Posts the leave and finish events with a win flag of false, then saves, which writes the
     * board only while input is unlocked, before switching to the menu.
     */
    private void quitStage() {
        GameApp.instance.eventBus.post(new BackToMenuEvent());
        GameApp.instance.eventBus.post(new LevelFinishedEvent(GameProgress.getInstance().getLevel(), (int) GameProgress.getInstance().getTotalScore(), System.currentTimeMillis() - this.startTime, this.pausedTime, false, true));
        this.saveGameState();
        this.goToMenu();
    }

    /**
     * Any earlier confirmation is removed, so only one is on the stack.
     */
    private void confirmQuit() {
        this.removeDialogs(OkCancelDialog.class);
        this.dialogLayer.addActor(new OkCancelDialog("Do you want to quit the stage??", new DialogListener() {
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

    /**
     * Reads the target from GameProgress, not from the target field copied at level start.
     */
    public boolean isTargetReached() {
        GameProgress gameProgress = GameProgress.getInstance();
        long levelTarget = gameProgress.getLevelTarget();
        return gameProgress.getTotalScore() >= levelTarget;
    }

    /**
     * A total score at or above the target counts as a win. On a loss the positive button goes to
     * the menu, resets progress and posts GiveUpClickedEvent; the negative button posts
     * NextLevelClickedEvent on a win, and RetryClickedEvent with LevelLostEvent on a loss.
     */
    public void showResultDialog() {
        final GameProgress gameProgress = GameProgress.getInstance();
        final long levelTarget = gameProgress.getLevelTarget();
        final long totalScore = gameProgress.getTotalScore();
        final boolean win = totalScore >= levelTarget;
        final GameApp app = GameApp.instance;
        ResultDialog resultDialog = new ResultDialog(win ? 1 : 0, new DialogListener() {
            @Override
            public void onPositive() {
                GameScreen.this.goToMenu();
                app.eventBus.post(new BackToMenuEvent());
                if (!win) {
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
        // All other dialogs are cleared, so the result dialog is the only one and back routes to
        // quitStage.
        this.dialogLayer.clearChildren();
        this.dialogLayer.addActor(resultDialog);
        if (!app.platform.isAdSupported()) {
            resultDialog.getButton().setDisabled(true);
        }
        // commitLevel runs before LevelFinishedEvent, so on a win that event reads the level and
        // score after the commit.
        if (win) {
            gameProgress.commitLevel();
        } else {
            GameApp.instance.eventBus.post(new LevelResult(gameProgress.getLevel(), totalScore, levelTarget));
        }
        GameApp.instance.eventBus.post(new LevelFinishedEvent(GameProgress.getInstance().getLevel(), (int) GameProgress.getInstance().getTotalScore(), System.currentTimeMillis() - this.startTime, this.pausedTime, win, false));
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!this.dialogLayer.hasChildren() && this.touchEnabled) {
            this.handleTileTouch(screenX, screenY, false);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!this.dialogLayer.hasChildren() && this.touchEnabled) {
            this.handleTileTouch(screenX, screenY, true);
        }
        if (!this.dialogLayer.hasChildren()) {
            this.clearTileSelection();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!this.dialogLayer.hasChildren()) {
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

    /**
     * Returns the color of the first selected star, scanning column by column. It returns null
     * when nothing is selected, no tile array exists or a dialog is open.
     */
    public Integer getSelectedTileColor() {
        if (this.tiles == null || this.dialogLayer.hasChildren()) {
            return null;
        }
        for (Star[] column : this.tiles) {
            if (column == null) continue;
            for (Star star : column) {
                if (star == null || !star.isSelected()) continue;
                return star.getStarColor();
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

    /**
     * Adds scoreForCount(index) once per selected star, with index running from 0. For example,
     * three selected stars give scoreForCount(0) + scoreForCount(1) + scoreForCount(2), truncated
     * to int at each step.
     */
    public long calculateSelectionScore() {
        int total = 0;
        if (this.tiles != null) {
            int index = 0;
            for (Star[] column : this.tiles) {
                if (column == null) continue;
                for (Star star : column) {
                    if (star == null || !star.isSelected()) continue;
                    total = (int) (total + GameProgress.getInstance().scoreForCount(index));
                    ++index;
                }
            }
        }
        return total;
    }

    /**
     * Converts to board stage coordinates and removes the 70-pixel board offset, leaving a 480x480
     * grid of 48-pixel cells. For example, stage (100, 190) becomes (100, 120), which is column 2,
     * row 2. Exactly 480 on either axis gives index 10, which the bounds check rejects. While
     * input is locked or the level is not ready, this returns null.
     */
    private Star getTileAt(int screenX, int screenY) {
        Vector2 screenPoint = new Vector2(screenX, screenY);
        Vector2 stagePoint = this.boardStage.screenToStageCoordinates(screenPoint);
        stagePoint.y -= 70.0f;
        if (stagePoint.x >= 0.0f && stagePoint.x <= 480.0f && stagePoint.y >= 0.0f && stagePoint.y <= 480.0f && !this.getInputLocked() && this.ready) {
            int column = (int) stagePoint.x / 48;
            int row = (int) stagePoint.y / 48;
            if (row < 10 && column < 10) {
                return this.tiles[column][row];
            }
        }
        return null;
    }

    /**
     * A touch off the board, or on an empty cell, clears the whole selection.
     */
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
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Returns the live array, so callers that change it change the board.
     */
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

    public Stage getBoardStage() {
        return this.boardStage;
    }

    public Stage getEffectStage() {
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

    /**
     * type indexes the five pools directly and must be 0 to 4.
     */
    public ParticleEffectPool.PooledEffect obtainParticle(int type) {
        return this.particlePools[type].obtain();
    }

    /**
     * The effect stays in activeParticles and renderContent draws it each frame until it
     * completes.
     */
    public void spawnParticleAt(int type, Vector2 position) {
        ParticleEffectPool.PooledEffect effect = this.obtainParticle(type);
        effect.setPosition(position.x, position.y);
        effect.start();
        this.activeParticles.add(effect);
    }

    public boolean isHammerMode() {
        return this.hammerMode;
    }

    public void setHammerMode(boolean hammerMode) {
        this.hammerMode = hammerMode;
    }

    /**
     * Runs only once per level because it locks input first. StarClearer then clears the remaining
     * stars and shows the result dialog once that is done.
     */
    public final void checkLevelEnd() {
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

    /**
     * Adds the panel on top of the dialog stack; gold is neither checked nor taken here.
     */
    public void showColorPicker() {
        this.dialogLayer.addActor(new ColorChangePanel(this, this.screenWidth, this.screenHeight));
    }

    /**
     * Collects the non-null stars and their current cells, then shuffles the cells with a
     * Fisher-Yates pass; random(index, last) is inclusive, so a cell may keep its own place.
     * Occupied cells stay occupied and empty ones stay empty, so writing each star into its new
     * cell replaces every occupied entry. Stars slide to their new places over 0.3 seconds.
     */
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
        for (int index = 0; index <= last; ++index) {
            int other = MathUtils.random(index, last);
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
            this.tiles[cell.column][cell.row] = star;
            star.addAction(Actions.moveTo(cell.column * 48, cell.row * 48 + 70.0f, 0.3f));
        }
        // The new arrangement may leave the game over, so the level end is checked before the
        // board is saved.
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
                // Writes the before score, level score and tiles. An IOException is ignored and
                // play continues.
                this.saveData.setState(GameProgress.getInstance().getBeforeScore(), GameProgress.getInstance().getLevelScore(), this.tiles).save();
            }
            catch (IOException e) {}
        }
    }

}
