package com.cyrenex.star.dialog;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.b.f;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.i;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.n;
import com.cyrenex.star.asset.GameResources;

/**
 * Fixed 40x70 badge: the icon sits at the top, and an optional price with a coin sits along the
 * bottom.
 */
public class CoinBadge extends e {
    public CoinBadge(int amount, n icon, com.badlogic.gdx.e.a.d listener) {
        // Only the children receive touch events, so the listener on the icon still fires and the
        // empty area around it does not.
        a(i.childrenOnly);
        c(40.0f, 70.0f);
        d iconImage = new d(icon);
        iconImage.a(0.0f, 30.0f, 12);
        iconImage.a(listener);
        b(iconImage);
        // A negative amount shows the icon alone, without price and coin
        if (amount >= 0) {
            f.a style = new f.a();
            style.a = GameResources.getInstance().getFont();
            style.b = b.c;
            f amountLabel = new f(Integer.toString(amount), style);
            // The font is scaled to 0.2, so the digits fit the 25x25 label box.
            amountLabel.h(0.2f);
            amountLabel.a(0.0f, 0.0f, 12);
            amountLabel.c(25.0f, 25.0f);
            amountLabel.e(4);
            b(amountLabel);
            d coinImage = new d(GameResources.getInstance().getAtlas("menu_screen.atlas").a("coin"));
            coinImage.c(15.0f, 15.0f);
            coinImage.a(40.0f, 0.0f, 20);
            b(coinImage);
        }
    }
}
