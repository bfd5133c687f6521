/*
 * Runs the board logic for a grid of stars indexed [column][row], with columns and rows 0 to 9.
 * selectGroup flood-fills the touched star's linked group into the screen's selection list, and
 * clearSelection either marks that group or, when animated, removes it one star at a time through
 * a timed sequence. Each removal drops the stars above into the gap and pulls later columns left
 * when a column empties, while an UndoFrame records the inverse spawns and moves. When the
 * sequence ends only the newest frame is kept, and execute replays it. isGameOver looks for any
 * adjacent playable pair, and clearAll runs the end-of-level bonus countdown and pops the stars
 * that are left.
 */
package com.cyrenex.star.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.anim.InterpolateAction;
import com.cyrenex.star.anim.TimedSequence;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.dialog.FloatingScoreText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

 public class StarClearer implements Command {
    private GameScreen game;

    /**
     * Used when no ClearStep is given, as with removeAt, so those removals leave nothing to undo.
     */
    private static class NoOpRecorder implements MoveRecorder {
        static final NoOpRecorder INSTANCE = new NoOpRecorder();

        @Override
        public void recordRemoval(int col, int row, int color) {
        }

        @Override
        public void recordMove(int fromCol, int fromRow, int toCol, int toRow) {
        }

        @Override
        public void execute() {
        }
    }

    private static class GridPoint {
        public int x;
        public int y;

        public GridPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            GridPoint that = (GridPoint) o;
            if (this.x != that.x) {
                return false;
            }
            if (this.y != that.y) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Equal points always give equal hashes, for example (2,3) gives 2*31+3 = 65.
            return (this.x * 31) + this.y;
        }
    }

    /**
     * Per-clear state shared by every removal in one animated clear: the stars whose slide is
     * postponed, and the undo frame that collects their inverse commands.
     */
    private class ClearStep {
        final Set<Star> heldBack;
        final UndoFrame frame;

        public ClearStep(long scoreBefore) {
            // A set, so a star shifted several times during one clear is still moved only once, in
            // onEnd.
            this.heldBack = new HashSet();
            this.frame = new UndoFrame(scoreBefore);
        }
    }

    private class ClearAnimation extends TimedSequence<PendingClear> {
        private final ClearStep step;

        ClearAnimation(float interval, long scoreBefore) {
            super(interval);
            this.step = new ClearStep(scoreBefore);
            // Touch stays off from construction until onEnd, so no new selection can start while
            // stars are still being removed.
            StarClearer.this.game.touchEnabled = false;
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onItem(PendingClear pc) {
            // Each item removes one star using coordinates captured before the sequence began; the
            // sort in clearSelection keeps those coordinates valid as earlier items shift the
            // board.
            StarClearer.this.removeAndShift(pc.offset, pc.column, pc.row, this.step);
        }

        @Override
        protected void onEnd() {
            StarClearer.this.game.touchEnabled = true;
            StarClearer.this.game.checkLevelEnd();
            for (Star s : this.step.heldBack) {
                // Absolute target built from the star's final column and row (48-pixel cells, 70
                // pixels up), e.g. column 3, row 2 goes to (144, 166); this replaces all the
                // relative slides that applyOrQueue held back.
                s.addAction(Actions.moveTo(s.getColumn() * 48, s.getRow() * 48 + 70, 0.3f, Interpolation.swingIn));
            }
            if (!this.step.frame.isEmpty()) {
                StarClearer.this.undoHistory.add(this.step.frame);
                // Sorted ascending by creation time, so the trim below drops the oldest frames and
                // keeps the newest. An empty frame is not added, so the earlier frame survives a
                // clear that recorded nothing.
                Collections.sort(StarClearer.this.undoHistory);
            }
            // only the latest frame can be undone
            while (StarClearer.this.undoHistory.size() > 1) {
                StarClearer.this.undoHistory.removeFirst();
            }
        }
    }

    /**
     * End-of-level bonus starting at 2000; the ten table entries add up to 2000, so ten deductions
     * bring it exactly to 0.
     */
    private static class BonusCounter {
        static final int[] scoreTable = new int[]{20, 60, 100, 140, 180, 220, 260, 300, 340, 380};
        int bonus = 2000;

        void deduct(int offset) {
            // Offset 0 takes the last entry: 0 gives 380, 1 gives 340, and so on down to 9 giving
            // 20. Offset must stay within 0 to 9 to index the table. Three deductions leave
            // 2000-380-340-300 = 980.
            this.bonus -= scoreTable[(scoreTable.length - offset) - 1];
        }
    }

    /**
     * One queued removal: the star's cell plus its position in the sorted clear, which sets the
     * score shown for it.
     */
    class PendingClear implements Comparable {
        public final int offset;
        public final int column;
        public final int row;

        public PendingClear(int offset, int column, int row) {
            this.offset = offset;
            this.column = column;
            this.row = row;
        }

        @Override
        public int compareTo(Object o) {
            return compareOrder((PendingClear) o);
        }

        /**
         * Higher row first, then lower column; the list built in clearSelection is ordered again
         * here.
         */
        public int compareOrder(PendingClear o) {
            int g = o.row - this.row;
            return g == 0 ? this.column - o.column : g;
        }
    }

    public interface ClearListener {
        void onCleared();
    }

    /**
     * Inverse of a removal: builds a fresh sprite at the cell's screen position with the recorded
     * colour and puts it back in the grid.
     */
    private class SpawnCommand implements Command {
        public final int col;
        public final int row;
        public final int type;

        public SpawnCommand(int col, int row, int type) {
            this.col = col;
            this.row = row;
            this.type = type;
        }

        @Override
        public void execute() {
            StarSprite newStar = new StarSprite(StarClearer.this.game, this.col * 48, (this.row * 48) + 70, 48, 48, this.col, this.row, this.type);
            StarClearer.this.game.getBoardStage().addActor(newStar);
            StarClearer.this.game.getTiles()[this.col][this.row] = newStar;
            // Marked as not animated so UndoFrame.execute flashes it in rather than sliding it.
            newStar.setAnimated(false);
        }
    }

    /**
     * Inverse of a shift: takes whatever star now sits at the destination cell, puts it back at
     * the source cell and leaves the destination empty.
     */
    private class MoveBackCommand implements Command {
        public final GridPoint from;
        public final GridPoint to;

        public MoveBackCommand(int fromC, int fromR, int toC, int toR) {
            this.from = new GridPoint(fromC, fromR);
            this.to = new GridPoint(toC, toR);
        }

        @Override
        public void execute() {
            // The tiles array is indexed [x][y], x being the star's column.
            Star p = StarClearer.this.game.getTiles()[this.to.x][this.to.y];
            p.setColumn(this.from.x);
            p.setRow(this.from.y);
            StarClearer.this.game.getTiles()[this.from.x][this.from.y] = p;
            StarClearer.this.game.getTiles()[this.to.x][this.to.y] = null;
        }
    }

    /**
     * Undo record of one animated clear: a stack of inverse commands plus the total score from
     * before the clear, ordered by creation time.
     */
    private class UndoFrame implements MoveRecorder, Comparable {
        private final long timestamp = System.currentTimeMillis();
        private final long scoreBefore;
        private final Stack<Command> commands = new Stack();

        @Override
        public int compareTo(Object o) {
            return compareTimes((UndoFrame) o);
        }

        /**
         * Takes the total score from before the clear.
         */
        public UndoFrame(long scoreBefore) {
            this.scoreBefore = scoreBefore;
        }

        @Override
        public void execute() {
            while (!this.commands.empty()) {
                // Popping reverses recording order, so the moves that filled a cell are undone
                // before that cell's star is respawned. Removing (2,3) records Spawn(2,3) and then
                // Move(2,4 to 2,3). Undo first moves that star back to (2,4), which empties (2,3),
                // and then spawns the removed star there.
                this.commands.pop().execute();
            }
            // Adds the difference between the old total and the current one, e.g. with scoreBefore
            // 1200 and a total of 1450 it adds -250.
            GameProgress.getInstance().addLevelScore(this.scoreBefore - GameProgress.getInstance().getTotalScore());
            // Grid contents are final by this point; this pass only brings each sprite's screen
            // position in line with its cell.
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (StarClearer.this.game.getTiles()[i][j] != null) {
                        int desX = i * 48;
                        int desY = (j * 48) + 70;
                        Star p = StarClearer.this.game.getTiles()[i][j];
                        int posX = (int) p.getX();
                        int posY = (int) p.getY();
                        // Animated stars slide back to their cells; others are flashed to show they
                        // came back.
                        if (p.isAnimated()) {
                            if (!(posX == desX && posY == desY)) {
                                // Stars already in place get no extra action.
                                p.addAction(Actions.moveTo(desX, desY, 0.3f, Interpolation.pow5));
                            }
                        } else {
                            p.setHighlight(1);
                            p.addAction(Actions.sequence(Actions.color(new Color(-256)),
                                    Actions.visible(true),
                                    Actions.fadeIn(0.3f, Interpolation.pow5)));
                        }
                    }
                }
            }
            clearCommands();
        }

        public boolean isEmpty() {
            return this.commands.isEmpty();
        }

        public void clearCommands() {
            this.commands.clear();
        }

        @Override
        public void recordMove(int fromX, int fromY, int toX, int toY) {
            this.commands.push(new MoveBackCommand(fromX, fromY, toX, toY));
        }

        @Override
        public void recordRemoval(int column, int row, int type) {
            this.commands.push(new SpawnCommand(column, row, type));
        }

        public int compareTimes(UndoFrame o) {
            // Returns only the sign, because casting a long difference to int could lose it.
            long diff = this.timestamp - o.timestamp;
            if (diff > 0) {
                return 1;
            }
            if (diff < 0) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Holds at most one frame after each animated clear ends; execute takes the last one.
     */
    private LinkedList<UndoFrame> undoHistory;

    public StarClearer(GameScreen game) {
        this.undoHistory = new LinkedList<>();
        this.game = game;
    }

    /**
     * Fills the screen's selection list and group size. The touched star is not added directly; it
     * is reached back through a matching neighbour. So a star with no matching neighbour gives
     * size 0, and one with a single matching neighbour gives 2.
     */
    public void selectGroup(int col, int row, int type) {
        this.game.getSelectionList().clear();
        this.game.setGroupSize(0);
        floodNeighbors(col, row, type);
    }

    private void floodNeighbors(int starCol, int starRow, int color) {
        floodVisit(starCol + 1, starRow, color);
        floodVisit(starCol - 1, starRow, color);
        floodVisit(starCol, starRow - 1, color);
        floodVisit(starCol, starRow + 1, color);
    }

    private void floodVisit(int col, int row, int color) {
        // Cells outside 0 to 9 or empty are ignored, and the contains check stops the recursion
        // from visiting a star twice.
        if (col >= 0 && col <= 9 && row >= 0 && row <= 9 && this.game.getTiles()[col][row] != null) {
            Star curr = this.game.getTiles()[col][row];
            if (!this.game.getSelectionList().contains(curr)) {
                int c = curr.getStarColor();
                // Colour 7 joins any group, and the search continues from it with the original
                // colour, so a colour-7 star can link two regions of the same colour.
                if (c == color || c == 7) {
                    this.game.setGroupSize(this.game.getGroupSize() + 1);
                    this.game.getSelectionList().add(curr);
                    floodNeighbors(col, row, color);
                }
            }
        }
    }

    public void clearSelection(boolean animate) {
        // Read before addBonus so the undo frame goes back to the score from before this clear.
        long scoreBefore = GameProgress.getInstance().getTotalScore();
        if (animate) {
            GameProgress.getInstance().addBonus(this.game.getGroupSize());
        } else {
            // This path only refreshes the selection marks; it is called before the stars below
            // are marked selected.
            this.game.clearTileSelection();
        }
        int[][] points = new int[this.game.getSelectionList().size()][2];
        for (int i = 0; i < this.game.getSelectionList().size(); i++) {
            Star s = this.game.getSelectionList().get(i);
            points[i][0] = s.getColumn();
            points[i][1] = s.getRow();
        }
        List<PendingClear> pending = animate ? new ArrayList(points.length) : null;
        // Sorts by column descending, then by row descending, because the comparator returns -1
        // when the first array holds the larger value. Removing an entry in this order moves only
        // the stars above it or in columns to its right, and none of those come later in the list.
        sortByOrder(points, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        for (int index = 0; index < points.length; index++) {
            if (animate) {
                // Position in the sorted list is the score offset removeAndShift uses.
                pending.add(new PendingClear(index, points[index][0], points[index][1]));
            } else {
                this.game.getTiles()[points[index][0]][points[index][1]].setSelected(true);
            }
        }
        if (animate && !pending.isEmpty()) {
            // The spacing shrinks for large groups so the whole run takes about 0.6 s, e.g. 12
            // stars play 0.05 s apart, while 4 stars stay at the 0.1 s cap. With an empty list
            // nothing plays and touch is never turned off.
            new ClearAnimation(Math.min(0.1f, 0.6f / pending.size()), scoreBefore).play(pending);
        }
    }

    public boolean isGameOver() {
        for (int i = 0; i < this.game.getTiles().length; i++) {
            for (int j = 0; j < this.game.getTiles()[i].length; j++) {
                int c0;
                int c1;
                // Compares each star with its right neighbour here and with the one above it
                // below. Equal colours, or colour 6 on either side, mean a move is left. A board
                // with no stars returns true.
                if (!(i >= 9 || this.game.getTiles()[i][j] == null || this.game.getTiles()[i + 1][j] == null)) {
                    c0 = this.game.getTiles()[i][j].getStarColor();
                    c1 = this.game.getTiles()[i + 1][j].getStarColor();
                    if (c0 == 6 || c1 == 6 || c0 == c1) {
                        return false;
                    }
                }
                if (!(j >= 9 || this.game.getTiles()[i][j] == null || this.game.getTiles()[i][j + 1] == null)) {
                    c0 = this.game.getTiles()[i][j].getStarColor();
                    c1 = this.game.getTiles()[i][j + 1].getStarColor();
                    if (c0 == 6 || c1 == 6 || c0 == c1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public ArrayList<Star> collectStars() {
        ArrayList<Star> list = new ArrayList();
        list.clear();
        // Scans the top row first and goes right to left within each row; the count is also stored
        // as the number of stars left.
        for (int row = 9; row >= 0; row--) {
            for (int column = 9; column >= 0; column--) {
                if (this.game.getTiles()[column][row] != null) {
                    list.add(this.game.getTiles()[column][row]);
                }
            }
        }
        GameProgress.getInstance().setStarsLeft(list.size());
        return list;
    }

    /**
     * During an animated clear the relative slide is dropped and the star is remembered instead,
     * because several removals could each shift it. onEnd then moves it once to its final cell.
     */
    private void applyOrQueue(Star actor, Action action, ClearStep context) {
        if (context == null) {
            actor.addAction(action);
        } else {
            context.heldBack.add(actor);
        }
    }

    /**
     * Removes one star at once with no ClearStep, so slides start immediately and nothing is
     * recorded for undo.
     */
    public void removeAt(int column, int row) {
        removeInFrame(column, row, null);
    }

    private void removeInFrame(int column, int row, ClearStep context) {
        removeAndShift(0, column, row, context);
    }

    private void removeAndShift(int offset, int column, int row, ClearStep rec) {
        int i;
        MoveRecorder mr = rec == null ? NoOpRecorder.INSTANCE : rec.frame;
        if (this.game.getTiles()[column][row] != null) {
            Star target = this.game.getTiles()[column][row];
            // Recorded while the star still exists, so undo can respawn it with the same colour.
            mr.recordRemoval(column, row, target.getStarColor());
            float posX = target.getX() + (target.getWidth() / 2.0f);
            float posY = target.getY() + (target.getHeight() / 2.0f);
            // The value shown depends on the star's position in the clear, not on the star itself.
            long value = GameProgress.getInstance().scoreForCount(offset);
            this.game.getBoardStage().addActor(new FloatingScoreText("" + value, posX, posY));
            // The particle index is the star's colour minus one.
            this.game.spawnParticleAt(target.getStarColor() - 1, new Vector2(posX, posY));
            this.game.getBoardStage().getRoot().removeActor(this.game.getTiles()[column][row]);
            this.game.getTiles()[column][row] = null;
        }
        // drop the stars above into the gap
        for (i = row; i < 9; i++) {
            // Shifts every cell above the gap down by one, e.g. removing row 2 moves row 3 to row
            // 2, row 4 to row 3, and so on. An empty cell above copies null, so row 9 always ends
            // empty.
            this.game.getTiles()[column][i] = this.game.getTiles()[column][i + 1];
            if (this.game.getTiles()[column][i] != null) {
                // The star is read from the cell above, which still holds it at this point, before
                // that cell is cleared.
                applyOrQueue(this.game.getTiles()[column][i + 1], Actions.moveBy(0.0f, -48.0f, 0.3f, Interpolation.swingIn), rec);
                this.game.getTiles()[column][i].setRow(i);
                this.game.getTiles()[column][i + 1] = null;
                mr.recordMove(column, i + 1, column, i);
            }
        }
        // an emptied column pulls the columns to its right one step left
        if (row == 0 && this.game.getTiles()[column][0] == null && this.game.getTiles()[column][1] == null && this.game.getTiles()[column][2] == null && this.game.getTiles()[column][3] == null && this.game.getTiles()[column][4] == null && this.game.getTiles()[column][5] == null && this.game.getTiles()[column][6] == null && this.game.getTiles()[column][7] == null && this.game.getTiles()[column][8] == null && this.game.getTiles()[column][9] == null) {
            // Reached only when the removal was in row 0 and all ten cells of the column are now
            // empty. Each later column moves one step left, column 9 ends empty, and every moved
            // star records its old and new cell.
            for (i = column; i < 9; i++) {
                for (int j = 0; j < 10; j++) {
                    this.game.getTiles()[i][j] = this.game.getTiles()[i + 1][j];
                    if (this.game.getTiles()[i][j] != null) {
                        applyOrQueue(this.game.getTiles()[i + 1][j], Actions.moveBy(-48.0f, 0.0f, 0.3f, Interpolation.circleIn), rec);
                        this.game.getTiles()[i][j].setColumn(i);
                        this.game.getTiles()[i + 1][j] = null;
                        mr.recordMove(i + 1, j, i, j);
                    }
                }
            }
        }
    }

    private void sortByOrder(int[][] point, final int[] order) {
        Arrays.sort(point, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                return compareRows((int[]) obj, (int[]) obj2);
            }

            public int compareRows(int[] row1, int[] row2) {
                int result = 0;
                // Stops at the first index where the two arrays differ; for distinct cells that is
                // index 0 or index 1.
                for (int i = 0; i < order.length; i++) {
                    if (row1[order[i]] > row2[order[i]]) {
                        result = -1;
                        break;
                    } else if (row1[order[i]] < row2[order[i]]) {
                        result = 1;
                        break;
                    }
                }
                return result;
            }
        });
    }

    /**
     * Runs the end-of-level sequence on the board stage: all stars blink, up to ten pop one by one
     * while the 2000 bonus falls, what remains of the bonus is awarded, the rest of the stars pop
     * together, and the listener, if one is given, is called one second later.
     */
    public void clearAll(final ClearListener listener) {
        ArrayList<Star> list = collectStars();
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareByPosition((Star) obj1, (Star) obj2);
            }

            public int compareByPosition(Star left, Star right) {
                // Higher row first, then lower column, so the pop order runs in a fixed board
                // order.
                int rowCompare = right.getRow() - left.getRow();
                return rowCompare == 0 ? left.getColumn() - right.getColumn() : rowCompare;
            }

        });
        final BonusCounter counter = new BonusCounter();
        // The label shows the full 2000 before any deduction.
        this.game.centerLabel.setText((CharSequence) ("Bonus: " + counter.bonus));
        // the label goes above the highest remaining star
        float boardTop = 500.0f;
        for (Star[] column : this.game.getTiles()) {
            if (column != null && column.length > 0) {
                for (Star star : column) {
                    if (star != null) {
                        float top = star.getY(Align.top);
                        if (top > boardTop) {
                            boardTop = top;
                        }
                    }
                }
            }
        }
        // boardTop starts at 500, so the label never sits lower than 520.
        this.game.centerLabel.setY(20.0f + boardTop);
        SequenceAction seq = Actions.sequence();
        if (list.isEmpty()) {
            // With no stars left, the full 2000 is awarded after 1.5 s.
            seq.addAction(Actions.delay(1.5f));
            seq.addAction(new RunnableAction() {
                @Override
                public void run() {
                    StarClearer.this.game.centerLabel.setText((CharSequence) "");
                    GameProgress.getInstance().addLevelScore(counter.bonus);
                }
            });
        } else {
            int i;
            for (i = 0; i < list.size(); i++) {
                // Each star blinks for 1 s (ten 0.1 s fade cycles) after a 0.8 s wait, on its own
                // actions, while the main sequence waits 2 s.
                list.get(i).addAction(Actions.sequence(Actions.delay(0.8f),
                        Actions.repeat(10,
                        Actions.sequence(Actions.fadeOut(0.05f), Actions.fadeIn(0.05f)))));
            }
            seq.addAction(Actions.delay(2L));
            // the first ten stars pop one by one, each lowering the bonus
            for (i = 0; i < Math.min(10, list.size()); i++) {
                // Pops follow the sorted order: higher rows first, then lower columns.
                final Star s = list.get(i);
                final int finalI = i;
                seq.addAction(new RunnableAction() {
                    @Override
                    public void run() {
                        AudioManager.playPopSound();
                        // The particle spawns at the star's lower-left corner, not at its centre
                        // as in removeAndShift.
                        s.getBoard().spawnParticleAt(s.getStarColor() - 1, new Vector2(s.getX(), s.getY()));
                        s.remove();
                    }

                });
                seq.addAction(new RunnableAction() {
                    @Override
                    public void run() {
                        // finalI runs from 0 to 9, which keeps deduct inside its table; with ten
                        // or more stars the bonus reaches 0.
                        counter.deduct(finalI);
                        StarClearer.this.game.centerLabel.setText((CharSequence) ("Bonus: " + Long.toString(counter.bonus)));
                        float fontSize = StarClearer.this.game.centerLabel.getFontScaleX();
                        StarClearer.this.game.centerLabel.addAction(Actions.sequence(new InterpolateAction(fontSize, 0.8f * fontSize, 0.1f, Interpolation.exp5Out), new InterpolateAction(0.8f * fontSize, fontSize, 0.1f, Interpolation.exp5In)));
                    }
                });
                seq.addAction(Actions.delay(0.2f));
            }
            // The remaining bonus is awarded before the rest of the stars pop.
            seq.addAction(Actions.delay(0.5f));
            seq.addAction(new RunnableAction() {
                @Override
                public void run() {
                    StarClearer.this.game.centerLabel.setText((CharSequence) "");
                    GameProgress.getInstance().addLevelScore(counter.bonus);
                }

            });

            // the rest pop all at once
            ParallelAction clearGroup = Actions.parallel();
            seq.addAction(clearGroup);
            // One sound plays for the whole group instead of one per star.
            clearGroup.addAction(new RunnableAction() {
                @Override
                public void run() {
                    AudioManager.playPopSound();
                }

            });
            // Stars from index 10 onward; with ten or fewer stars the group holds only the sound.
            for (i = 10; i < list.size(); i++) {
                final Star s = list.get(i);
                clearGroup.addAction(new RunnableAction() {
                    @Override
                    public void run() {
                        s.getBoard().spawnParticleAt(s.getStarColor() - 1, new Vector2(s.getX(), s.getY()));
                        s.remove();
                    }

                });
            }
        }
        seq.addAction(Actions.delay(1.0f));
        seq.addAction(new RunnableAction() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCleared();
                }
            }
        });
        // Everything runs from this one action on the board stage, so the listener fires only
        // after the whole sequence has finished.
        this.game.getBoardStage().addAction(seq);
    }

    public void clearHistory() {
        this.undoHistory.clear();
    }

    public boolean hasHistory() {
        return !this.undoHistory.isEmpty();
    }

    @Override
    public void execute() {
        // Undoes the newest frame and drops it. Callers should check hasHistory first, because
        // removeLast throws NoSuchElementException on an empty list.
        this.undoHistory.removeLast().execute();
    }
}
