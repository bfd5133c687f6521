// Stand-in for libGDX's Button (a Table): styled up/down/disabled, cells laid out in one centred row, a
// ClickListener that tracks the pressed state and passes events forwarded to it on to the button's listeners.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import java.util.ArrayList;

public class Button extends WidgetGroup {
    private final ButtonStyle style;
    private final ArrayList<Cell> cells = new ArrayList<>();
    private final Cell defaults = new Cell(null);
    private boolean disabled;
    private final ClickListener clickListener = new ClickListener() {
        @Override
        public boolean handle(Event event) {
            boolean handled = super.handle(event);
            if (event.getListenerActor() != Button.this) {
                for (EventListener listener : getListeners().toArray(new EventListener[0]))
                    if (listener != this && listener.handle(event)) handled = true;
            }
            return handled;
        }
    };

    public Button(ButtonStyle style) {
        this.style = style;
        addListener(clickListener);
        Drawable up = style.up;
        if (up instanceof BaseDrawable)
            setSize(((BaseDrawable) up).getMinWidth(), ((BaseDrawable) up).getMinHeight());
    }

    public Button(Drawable up) {
        this(up, null);
    }

    public Button(Drawable up, Drawable down) {
        this(style(up, down));
    }

    private static ButtonStyle style(Drawable up, Drawable down) {
        ButtonStyle style = new ButtonStyle();
        style.up = up;
        style.down = down;
        return style;
    }

    /** Also drops the cells. */
    @Override
    public void clearChildren() {
        super.clearChildren();
        cells.clear();
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public Cell defaults() {
        return defaults;
    }

    public Cell add(Actor actor) {
        Cell cell = new Cell(actor);
        cells.add(cell);
        addActor(actor);
        return cell;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public ButtonStyle getStyle() {
        return style;
    }

    public boolean isPressed() {
        return clickListener.isPressed();
    }

    /** Lays the cells out in one row centred in the button, then acts. */
    @Override
    public void act(float delta) {
        float total = 0;
        for (Cell cell : cells) total += (cell.width >= 0 ? cell.width : cell.actor.getWidth()) + cell.pad;
        float x = (getWidth() - total) / 2;
        for (Cell cell : cells) {
            if (cell.width >= 0) cell.actor.setSize(cell.width, cell.height);
            cell.actor.setPosition(x, (getHeight() - cell.actor.getHeight()) / 2);
            x += cell.actor.getWidth() + cell.pad;
        }
        super.act(delta);
    }

    public static class ButtonStyle {
        public Drawable up, down, disabled;
    }
}
