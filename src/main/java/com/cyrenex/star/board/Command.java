/*
 * Single-method action; undo frames stack these and run them in reverse order.
 */
package com.cyrenex.star.board;

public interface Command {
    public void execute();
}
