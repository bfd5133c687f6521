/*
 * Base for a two-button yes/no popup drawn as a scene2d group. The constructor builds a background
 * image, two image buttons and a message label from menu atlas regions named by subclasses. It
 * wires each button to a click sound, the matching listener callback and removal of the dialog.
 * Layout uses fixed coordinates inside a 480 by 800 group.
 */
package com.cyrenex.star.ui.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.DialogListener;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.asset.GameResources;

public abstract class PopupDialog extends Group
{
    private TextureAtlas            atlas;
    private Image             background;
    private ImageButton yesButton;
    private ImageButton noButton;
    private Label       messageLabel;

    private String message;

    public PopupDialog(String message, final DialogListener listener)
    {
        this.message = message;
        // The asset manager's get throws for a pending asset, so menus.atlas must already be
        // loaded when a dialog is constructed.
        atlas = GameResources.getInstance().getAtlas("menus.atlas");
        setSize(480f, 800f);
        // buildUi must run before the listeners are attached because it creates both buttons. The
        // abstract region getters it calls run inside this constructor, before subclass fields are
        // initialized, so they can rely only on constants.
        buildUi();
        // Both buttons play a click, notify the listener if one was given, then call remove() on the
        // dialog, so a null listener still lets the dialog close.
        yesButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                AudioManager.playClick();
                if (null != listener)
                {
                    listener.onPositive();
                }
                PopupDialog.this.remove();
            }
        });
        noButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                AudioManager.playClick();
                if (null != listener)
                {
                    listener.onNegative();
                }
                PopupDialog.this.remove();
            }
        });
    }


    private void buildUi()
    {
        background = new Image(atlas.findRegion(getBackgroundRegion()));


        ImageButton.ImageButtonStyle yesStyle = new ImageButton.ImageButtonStyle();
        yesStyle.up = new TextureRegionDrawable(atlas.findRegion(getYesUpRegion()));
        yesStyle.down = new TextureRegionDrawable(atlas.findRegion(getYesDownRegion()));
        yesButton = new ImageButton(yesStyle);

        ImageButton.ImageButtonStyle noStyle = new ImageButton.ImageButtonStyle();
        noStyle.up = new TextureRegionDrawable(atlas.findRegion(getNoUpRegion()));
        noStyle.down = new TextureRegionDrawable(atlas.findRegion(getNoDownRegion()));
        noButton = new ImageButton(noStyle);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameResources.getInstance().getFont();
        messageLabel = new Label(message, titleStyle);
        // Scale 0.4 draws the shared font at 40% of its size for the message text.
        messageLabel.setFontScale(0.4f);

        // Only the background is centered, horizontally on the app width and vertically at y 400.
        // The buttons and label are placed by their bottom-left corners, e.g. the two buttons sit
        // 205 pixels apart at y 295.
        background.setPosition(GameApp.instance.getWidth() / 2, 400f, Align.center);
        yesButton.setPosition(50f, 295f);
        noButton.setPosition(255f, 295f);
        messageLabel.setPosition(50f, 390f);


        // Actors are added in this order so the background draws first, with the buttons and label
        // on top.
        addActor(background);
        addActor(yesButton);
        addActor(noButton);
        addActor(messageLabel);
    }

    protected abstract String getBackgroundRegion();

    protected abstract String getYesUpRegion();

    protected abstract String getYesDownRegion();

    protected abstract String getNoUpRegion();

    protected abstract String getNoDownRegion();

}
