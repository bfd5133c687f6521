package com.cyrenex.star.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cyrenex.star.GameScreen;

/**
 * Base for one cell on the board: it keeps grid column, row and color separately from its drawn
 * position, which the constructor sets from pixel arguments.
 */
public abstract class Star extends Actor
{
    public static float DROP_DELAY = .2f;
    public static int COLOR_COUNT = 6;

    private int column;
    private int row;
    private int color;
    protected GameScreen board;
    private boolean selected = false;
    private boolean animated = true;
    private int highlight = 0;

    public Star(GameScreen board, int x, int y, int width, int height, int column, int row, int color)
    {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
        setColumn(column);
        setRow(row);
        setStarColor(color);
        setBoard(board);

    }

    public int getColumn()
    {
        return column;
    }

    public void setColumn(int column)
    {
        this.column = column;
    }

    public int getRow()
    {
        return row;
    }

    public void setRow(int row)
    {
        this.row = row;
    }

    public int getStarColor()
    {
        return color;
    }

    public void setStarColor(int color)
    {
        this.color = color;
    }

    public GameScreen getBoard()
    {
        return board;
    }

    public void setBoard(GameScreen board)
    {
        this.board = board;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        onUpdate();

    }

    public void onUpdate()
    {

    }

    public void onSelect()
    {

    }

    public void onDeselect()
    {

    }

    /**
     * Lets subclasses ask the board to check for the level's end after they change state.
     */
    protected final void updateBoard()
    {
        getBoard().checkLevelEnd();
    }

    /**
     * A star put back in its cell by undo is not animated: that undo flashes it into view instead
     * of sliding it, and later undos slide it like any other.
     */
    public void setAnimated(boolean animated)
    {
        this.animated = animated;
    }

    public boolean isAnimated()
    {
        return this.animated;
    }

    public void setHighlight(int highlight)
    {
        this.highlight = highlight;
        this.animated = true;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    /**
     * Selecting passes 99999 to setZIndex and deselecting passes 0, so the flag and that value always
     * change together.
     */
    public void setSelected(boolean selected)
    {
        this.selected = selected;
        if (selected)
        {
            setZIndex(99999);
        } else
        {
            setZIndex(0);
        }
    }
}
