/*
 * Draws one star from the game atlas and turns touches into board actions through the screen's
 * StarClearer. Outside hammer mode, a press selects the linked group, and the star shakes instead
 * when the group is smaller than two. A release clears that group, or just this star in hammer
 * mode, with a pop sound and a combo banner for groups of two or more. Static fields track the one
 * star that is shaking, so starting a new shake stops the old one. onUpdate adds a small hop when
 * a star becomes selected.
 */
package com.cyrenex.star.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.dialog.ComboBanner;
import com.cyrenex.star.model.ComboShownEvent;

public class StarSprite extends Star {
    /**
     * Only one star shakes at a time; these fields hold that star and its action so another press
     * can stop it.
     */
    private static StarSprite shaking = null;
    private static Action shakeAction = null;
    private boolean wasSelected = false;
    /**
     * Horizontal draw offset set by ShakeAction; the actor's own x position is never changed.
     */
    private float shakeOffset = 0.0f;
    private TextureRegion sprite;
    private TextureRegion selectSprite;

    private static class ShakeAction extends Action {
        private float remaining = 0.15f;

        @Override
        public void restart() {
            super.restart();
            this.remaining = 0.15f;
        }

        @Override
        public boolean act(float delta) {
            this.remaining -= delta;
            // Progress p runs from 0 to 1 over 0.15 s and the offset is 10*sin(4*pi*p): two full
            // swings of up to 10 pixels, back at 0 halfway through and again at the end.
            double c = 10.0d * Math.sin((1.0f - Math.min(Math.max(0.0f, this.remaining / 0.15f), 1.0f)) * Math.PI * 4.0d);
            if (this.actor instanceof StarSprite) {
                ((StarSprite) this.actor).shakeOffset = (float) c;
            }
            // Returning true ends the action once its time runs out.
            return this.remaining <= 0.0f;
        }
    }

    public StarSprite(GameScreen board, int x, int y, int width, int height, int col, int row, int color) {
        super(board, x, y, width, height, col, row, color);
        this.sprite = GameResources.getInstance().getAtlas("game.atlas").findRegion("star" + color);
        this.selectSprite = GameResources.getInstance().getAtlas("game.atlas").findRegion("star_select");
    }

    @Override
    public void setStarColor(int color) {
        super.setStarColor(color);
        this.sprite = GameResources.getInstance().getAtlas("game.atlas").findRegion("star" + color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color originalColor = getColor();
        // Multiplies in the parent's alpha so fades on the star or its group also fade the sprite.
        batch.setColor(originalColor.r, originalColor.g, originalColor.b, originalColor.a * parentAlpha);
        if (this.sprite != null) {
            // Drawn at x plus the shake offset, at full size with no scaling or rotation; the
            // selection overlay is drawn on top the same way.
            batch.draw(this.sprite, this.shakeOffset + getX(), getY(), getWidth() / 2.0f, getHeight() / 2.0f, getWidth(), getHeight(), 1.0f, 1.0f, 0.0f);
        }
        if (isSelected() && this.selectSprite != null) {
            batch.draw(this.selectSprite, this.shakeOffset + getX(), getY(), getWidth() / 2.0f, getHeight() / 2.0f, getWidth(), getHeight(), 1.0f, 1.0f, 0.0f);
        }
    }

    @Override
    public void onSelect() {
        // The tiles array is indexed [column][row].
        if (this.board.getTiles()[getColumn()][getRow()] != null) {
            if (!this.board.isHammerMode()) {
                this.board.getStarClearer().selectGroup(getColumn(), getRow(), getStarColor());
                // a lone star shakes instead of being selected
                if (this.board.getGroupSize() < 2) {
                    // Pressing the star that is already shaking leaves its shake running.
                    if (shaking != this) {
                        release(true);
                        shaking = this;
                        // A z-index this high puts the shaking star at the end of its parent's
                        // draw order, so it is drawn over its neighbours.
                        shaking.setZIndex(999);
                        shakeAction = new ShakeAction();
                        shaking.addAction(shakeAction);
                    }
                } else {
                    release(true);
                }
            }
            // Runs even in hammer mode, so the selection marks always match the current selection
            // list.
            this.board.getStarClearer().clearSelection(false);
        }
    }

    /**
     * Stops the current shake and zeroes its offset before forgetting both static fields.
     */
    private static void release(boolean animate) {
        if (!(shaking == null || shakeAction == null)) {
            if (animate) {
                shaking.removeAction(shakeAction);
                shaking.shakeOffset = 0.0f;
            }
        }
        shaking = null;
        shakeAction = null;
    }

    /**
     * On release, hammer mode removes just this star and uses one hammer; otherwise the linked
     * group is cleared.
     */
    @Override
    public void onDeselect() {
        if (shaking == this) {
            // Forgets the shake without removing its action; the action runs out on its own and
            // leaves the offset near 0.
            shaking = null;
        }
        if (this.board.getTiles()[getColumn()][getRow()] != null) {
            if (this.board.isHammerMode()) {
                // One hammer is used and hammer mode ends before the removal, so the next touch is
                // a normal one; removeAt records nothing for undo.
                GameProgress.getInstance().setHammerCount(GameProgress.getInstance().getHammerCount() - 1);
                this.board.setHammerMode(false);
                this.board.getStarClearer().removeAt(getColumn(), getRow());
            } else {
                this.board.getStarClearer().selectGroup(getColumn(), getRow(), getStarColor());
            }
            int groupSize = this.board.getGroupSize();
            // The pop sound and combo banner apply only to groups of two or more.
            if (groupSize >= 2) {
                AudioManager.playPopSound();
                if (ComboBanner.comboIndex(groupSize) > 0) {
                    this.board.getEffectStage().addActor(new ComboBanner(groupSize, 560.0f));
                    GameApp.instance.eventBus.post(new ComboShownEvent(this.board.startTime, GameProgress.getInstance().getLevel(), groupSize, ComboBanner.comboIndex(groupSize)));
                }
            }
            // Animated clear of the current selection list; with an empty list nothing animates.
            this.board.getStarClearer().clearSelection(true);
            updateBoard();
        }
    }

    @Override
    public void onUpdate() {
        // small hop when the star becomes selected
        if (isSelected() && !this.wasSelected) {
            addAction(Actions.sequence(Actions.moveBy(0.0f, 5.0f, 0.1f, Interpolation.pow3In),
                    Actions.moveBy(0.0f, -5.0f, 0.1f, Interpolation.pow3Out)));
        }
        // Keeping the previous state makes the hop play once per selection rather than on every
        // update.
        this.wasSelected = isSelected();
    }
}
