package com.cyrenex.star.board;

import com.badlogic.gdx.e.a.b_2;
import com.cyrenex.star.GameScreen;

/**
 * Base for one cell on the board: it keeps grid column, row and color separately from its drawn
 * position, which the constructor sets from pixel arguments.
 */
public abstract class Star extends b_2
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
        b((float) x);
        c((float) y);
        d((float) width);
        e((float) height);
        setColumn(column);
        setRow(row);
        setColor(color);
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

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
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
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha)
    {
        super.a(batch, parentAlpha);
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
     * Selecting passes 99999 to d() and deselecting passes 0, so the flag and that value always
     * change together.
     */
    public void setSelected(boolean selected)
    {
        this.selected = selected;
        if (selected)
        {
            d(99999);
        } else
        {
            d(0);
        }
    }
}
