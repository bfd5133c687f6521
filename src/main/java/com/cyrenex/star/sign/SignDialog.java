/*
 * A daily sign-in dialog in scene2d, with seven day tiles of rising gold rewards, a streak kept in
 * the "sign" preferences and a dimmed backdrop. The constructor works out from the last sign time
 * whether today is already claimed and how long the current run is, then builds the tiles. Tapping
 * the tile at the streak index posts a SignEvent and animates the tick. After that the dialog
 * saves the time and streak, adds the gold and removes itself.
 */
package com.cyrenex.star.sign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.model.SignEvent;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.prefs.PreferenceMethod;

import java.util.Calendar;

public class SignDialog extends Group {
    /**
     * Gold for Day1 to Day7, indexed by tile position.
     */
    private static final int[] REWARDS = new int[]{ 2, 5, 10, 15, 20, 25, 30 };

    public static interface SignPrefs {
        /**
         * The getter and setter share the key last_sign, which holds the epoch milliseconds of the
         * last claim.
         */
        @PreferenceMethod(key="last_sign")
        long getLastSign();

        @PreferenceMethod(key="last_sign")
        void setLastSign(long value);

        @PreferenceMethod(key="sign_this", defaultValue="0")
        int getStreak();

        @PreferenceMethod(key="sign_this")
        void setStreak(int value);
    }

    private final SignPrefs prefs = PreferenceHandler.createProxy(SignPrefs.class, "sign");
    private final SignDayItem[] items = new SignDayItem[7];
    private Image backgroundImage, titleImage;

    private final TextureAtlas atlas = GameResources.getInstance().getAtlas("menus.atlas");

    /**
     * Draws the dim backdrop, and remove disposes it.
     */
    private final ShapeRenderer shapes = new ShapeRenderer();

    private class SignDayItem extends Group {
        /**
         * Stops a second claim from the same tile, because signedToday stays false in this dialog
         * until it is rebuilt.
         */
        private boolean claimed = false;
        private final Image background = new Image();
        private final Image completeIcon, coinIcon;
        private final Label dayLabel, rewardLabel;
        public SignDayItem(final int reward, final int index) {
            background.setSize(92, 115);
            addActor(background);

            completeIcon = new Image(atlas.findRegion("sign_complete"));
            completeIcon.setPosition(82, 115, Align.center);
            completeIcon.setOrigin(Align.center);
            addActor(completeIcon);

            coinIcon = new Image(atlas.findRegion("coin_gold"));
            coinIcon.setSize(38, 38);
            coinIcon.setPosition(46, 89.5f, Align.center);
            addActor(coinIcon);

            rewardLabel = new Label("x" + reward, new Label.LabelStyle(GameResources.getInstance().getFont(), new Color(0.41568628f, 0.24313726f, 0.003921569f, 1f)));
            rewardLabel.setFontScale(0.4f);
            rewardLabel.setAlignment(Align.center);
            rewardLabel.setPosition(46, 55.5f, Align.center);
            addActor(rewardLabel);

            dayLabel = new Label("Day" + (index+1), new Label.LabelStyle(GameResources.getInstance().getFont(), Color.WHITE));
            dayLabel.setFontScale(0.35f);
            dayLabel.setAlignment(Align.center);
            dayLabel.setPosition(46, 20, Align.center);
            addActor(dayLabel);

            // Claimed tiles and today's claimable tile get sign_item_bg_ready, and later tiles get
            // sign_item_bg. Example: streak 2, not signed today gives ready on 0 to 2 and plain on
            // 3 to 6; once signed, tile 2 counts as claimed.
            background.setDrawable(new TextureRegionDrawable(atlas.findRegion((signedToday ? (index >= streak) : (index>streak)) ? "sign_item_bg" : "sign_item_bg_ready")));
            completeIcon.setVisible(index < streak);

            setOrigin(Align.center);
            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only the tile whose index equals streak can be claimed, and only if today is
                    // not signed yet.
                    if (claimed || signedToday || streak != index)
                        return;

                    claimed = true;
                    GameApp.instance.eventBus.post(new SignEvent(index));
                    // The tick pops from 10% to full scale over 0.4 s, waits 0.3 s, and then the
                    // dialog-level save runs.
                    completeIcon.addAction(Actions.sequence(
                            Actions.scaleTo(0.1f, 0.1f, 0),
                            Actions.visible(true),
                            Actions.scaleTo(1, 1, 0.4f, Interpolation.bounceOut),
                            Actions.delay(0.3f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    SignDialog.this.addAction(Actions.sequence(
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The save runs just before Actions.removeActor
                                                    // takes the dialog off the stage, which calls
                                                    // remove() and disposes the shape renderer.
                                                    prefs.setLastSign(System.currentTimeMillis());
                                                    // After Day7 this stores 7. On a later day the
                                                    // constructor maps that to 0 with % 7; on the same
                                                    // day all seven tiles show ticked and none can be
                                                    // claimed.
                                                    prefs.setStreak(streak+1);
                                                    claimReward(reward);
                                                }
                                            }),
                                            Actions.removeActor()));
                                }
                            })));
                }
            });
        }

        private void claimReward(int reward) {
            GameProgress.getInstance().addGold(reward);
        }
    }

    /**
     * Days already claimed in the current run. It falls back to 0 when the last sign is older than
     * startOfYesterday, and the day after all seven days were claimed.
     */
    private final int streak;
    /**
     * True when the last sign is at or after midnight today.
     */
    private final boolean signedToday;

    public SignDialog() {
        Calendar dayStart = Calendar.getInstance();
        // midnight of the current day
        long startOfToday = dayStart.getTimeInMillis() - dayStart.get(Calendar.HOUR_OF_DAY) * 3600 * 1000L - dayStart.get(Calendar.MINUTE) * 60 * 1000L - dayStart.get(Calendar.SECOND)*1000L - dayStart.get(Calendar.MILLISECOND);
        // Midnight of the day before, so any sign yesterday keeps the streak.
        dayStart.setTimeInMillis(startOfToday);
        // Stepping back one calendar day keeps midnight correct across month, year and
        // daylight-saving changes.
        dayStart.add(Calendar.DAY_OF_YEAR, -1);
        long startOfYesterday = dayStart.getTimeInMillis();

        // Example: last sign yesterday at 21:00 with stored streak 3 gives signedToday false and
        // streak 3, so Day4 is claimable. A last sign two days ago gives streak 0.
        signedToday = prefs.getLastSign() >= startOfToday;
        // A run of all seven days, finished before today, starts again at day 1.
        streak = prefs.getLastSign() < startOfYesterday ? 0 : signedToday ? prefs.getStreak() : prefs.getStreak() % 7;

        // Must follow both assignments, since each tile reads streak and signedToday while it is
        // built.
        build();
    }

    /**
     * The shape renderer is released once the dialog is removed.
     */
    @Override
    public boolean remove() {
        shapes.dispose();
        return super.remove();
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        // The backdrop is drawn first so the tiles appear over it.
        drawDimBackground(batch);
        super.drawChildren(batch, parentAlpha);
    }

    private void drawDimBackground(Batch batch) {
        // The sprite batch is ended before the shape renderer draws and begun again afterward,
        // since the two cannot draw at the same time.
        batch.end();
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        // Blending lets the 0.5 alpha darken what is below instead of covering it with solid
        // black.
        Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
        // Copying the batch's matrices puts the rectangle in the same coordinates as the children.
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.setTransformMatrix(batch.getTransformMatrix());
        shapes.setColor(0, 0, 0, 0.5f);
        shapes.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapes.end();
        batch.begin();
    }

    private void build() {
        backgroundImage = new Image(atlas.findRegion("sign_bg"));
        // A 480x800 box with Scaling.none keeps the art at its own size, centred on the screen.
        backgroundImage.setSize(480, 800);
        backgroundImage.setScaling(Scaling.none);
        backgroundImage.setAlign(Align.center);
        backgroundImage.setPosition(240, 400, Align.center);
        addActor(backgroundImage);

        titleImage = new Image(atlas.findRegion("sign_title"));
        titleImage.setPosition(240, 532, Align.bottom);
        addActor(titleImage);

        for(int i = 0; i < 7; i++) {
            final SignDayItem item = new SignDayItem(REWARDS[i], i);
            addActor(items[i] = item);
            // Row one holds tiles 0 to 3 at y 387, and row two holds tiles 4 to 6 at y 252. Gaps
            // use integer division: tile 1 is at x = 25 + 2*62/5 + 92 = 141, and tile 5 is at x =
            // 25 + 2*154/4 + 92 = 194.
            if (i < 4)
                item.setPosition(25 + (i + 1) * 62 / 5 + i * 92, 387, Align.bottomLeft);
            else
                item.setPosition(25 + (i - 4 + 1) * 154 / 4 + (i - 4) * 92, 252, Align.bottomLeft);
        }
    }
}
