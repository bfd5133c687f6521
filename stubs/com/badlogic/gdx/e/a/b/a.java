// Stand-in for libGDX's Button (obfuscated e.a.b.a, a Table): styled up/down/disabled, cells laid out in one centred
// row, a ClickListener H() that tracks the pressed state and passes events forwarded to it on to the button's listeners.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.c_2;
import java.util.ArrayList;

public class a extends l {
    private final a_2 style;
    private final ArrayList<c> cells = new ArrayList<>();
    private final c defaults = new c(null);
    private boolean disabled;
    private final com.badlogic.gdx.e.a.c.c clickListener = new com.badlogic.gdx.e.a.c.c() {
        @Override
        public boolean a(c_2 event) {
            boolean handled = super.a(event);
            if (event.getListenerActor() != a.this) {
                for (com.badlogic.gdx.e.a.d listener : getListeners().toArray(new com.badlogic.gdx.e.a.d[0]))
                    if (listener != this && listener.a(event)) handled = true;
            }
            return handled;
        }
    };

    public a(a_2 style) {
        this.style = style;
        a(clickListener);
        com.badlogic.gdx.e.a.c.d up = style.a;
        if (up instanceof com.badlogic.gdx.e.a.c.a)
            c(((com.badlogic.gdx.e.a.c.a) up).getMinWidth(), ((com.badlogic.gdx.e.a.c.a) up).getMinHeight());
    }

    public a(com.badlogic.gdx.e.a.c.d up) {
        this(up, null);
    }

    public a(com.badlogic.gdx.e.a.c.d up, com.badlogic.gdx.e.a.c.d down) {
        this(style(up, down));
    }

    private static a_2 style(com.badlogic.gdx.e.a.c.d up, com.badlogic.gdx.e.a.c.d down) {
        a_2 style = new a_2();
        style.a = up;
        style.b = down;
        return style;
    }

    /** clearChildren: also drops the cells. */
    @Override
    public void A() {
        super.A();
        cells.clear();
    }

    /** getClickListener */
    public com.badlogic.gdx.e.a.c.c H() {
        return clickListener;
    }

    /** defaults() */
    public c O() {
        return defaults;
    }

    /** add(actor) */
    public c d(b_2 actor) {
        c cell = new c(actor);
        cells.add(cell);
        b(actor);
        return cell;
    }

    /** setDisabled */
    public void e(boolean disabled) {
        this.disabled = disabled;
    }

    /** getStyle */
    public a_2 getStyle() {
        return style;
    }

    public boolean isPressed() {
        return clickListener.isPressed();
    }

    /** Lays the cells out in one row centred in the button, then acts. */
    @Override
    public void a(float delta) {
        float total = 0;
        for (c cell : cells) total += (cell.width >= 0 ? cell.width : cell.actor.k()) + cell.pad;
        float x = (k() - total) / 2;
        for (c cell : cells) {
            if (cell.width >= 0) cell.actor.c(cell.width, cell.height);
            cell.actor.a(x, (l() - cell.actor.l()) / 2);
            x += cell.actor.k() + cell.pad;
        }
        super.a(delta);
    }

    /** ButtonStyle: up a, down b, disabled f. */
    public static class a_2 {
        public com.badlogic.gdx.e.a.c.d a, b, f;
    }
}
