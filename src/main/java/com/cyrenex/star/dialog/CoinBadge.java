/*
 * Builds a 40 by 70 group that shows the given icon above an optional price row made of the amount
 * text and a small coin image. The caller's listener is attached only to the icon, so only the
 * icon reacts to touches.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.asset.GameResources;

public class CoinBadge extends Group {
    public CoinBadge(int amount, TextureRegion icon, EventListener listener) {
        // Only the children receive touch events, so the listener on the icon still fires and the
        // empty area around it does not.
        setTouchable(Touchable.childrenOnly);
        setSize(40.0f, 70.0f);
        Image iconImage = new Image(icon);
        // The icon's bottom edge sits at y = 30, which leaves the lowest 30 units of the 70-high
        // group free for the price row.
        iconImage.setPosition(0.0f, 30.0f, Align.bottomLeft);
        iconImage.addListener(listener);
        addActor(iconImage);
        // A negative amount shows the icon alone, without price and coin
        if (amount >= 0) {
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = GameResources.getInstance().getFont();
            style.fontColor = Color.WHITE;
            Label amountLabel = new Label(Integer.toString(amount), style);
            amountLabel.setFontScale(0.2f);
            amountLabel.setPosition(0.0f, 0.0f, Align.bottomLeft);
            amountLabel.setSize(25.0f, 25.0f);
            // The text is centred horizontally in its 25-wide box and rests on the box's bottom
            // edge.
            amountLabel.setAlignment(Align.bottom);
            addActor(amountLabel);
            Image coinImage = new Image(GameResources.getInstance().getAtlas("menu_screen.atlas").findRegion("coin"));
            coinImage.setSize(15.0f, 15.0f);
            // Bottom-right alignment at x = 40 puts the coin at x 25 to 40, flush with the group's
            // right edge and just past the label's 25-wide box.
            coinImage.setPosition(40.0f, 0.0f, Align.bottomRight);
            addActor(coinImage);
        }
    }
}
