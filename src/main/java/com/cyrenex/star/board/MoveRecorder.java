/*
 * A Command that also logs board removals and moves so they can later be reversed.
 */
package com.cyrenex.star.board;

public interface MoveRecorder extends Command {

    public void recordRemoval(int col, int row, int color);
    public void recordMove(int fromCol, int fromRow, int toCol, int toRow);


}
