package com.cyrenex.star.model;

/**
 * 位置.
 *
 */
public class Position {
  /** 行. */
  private int row = 0;
  /** 列. */
  private int column = 0;

  public int getRow() {
    return row;
  }

  public void setRow(int row) {
    this.row = row;
  }

  public int getColumn() {
    return column;
  }

  public void setColumn(int column) {
    this.column = column;
  }
}
