package com.cyrenex.star.ui.dialog;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.b.f;
import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.c.i;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.graphics.g2d.m;
import com.cyrenex.star.DialogListener;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.asset.GameResources;

/**
 * Modal yes/no dialog laid out for a 480x800 stage; subclasses supply the atlas region names for
 * the background and both buttons.
 */
public abstract class PopupDialog extends e
{
    private m            atlas;
    private d             background;
    private com.badlogic.gdx.e.a.b.e yesButton;
    private com.badlogic.gdx.e.a.b.e noButton;
    private f       messageLabel;

    private String message;

    /**
     * buildUi runs inside this constructor, so the abstract region getters are called before
     * subclass fields are set and must return constants.
     */
    public PopupDialog(String message, final DialogListener listener)
    {
        this.message = message;
        atlas = GameResources.getInstance().getAtlas("menus.atlas");
        c(480f, 800f);
        buildUi();
        // Both buttons play a click, notify the listener if one was given, then call a() on the
        // dialog, so a null listener still lets the dialog close.
        yesButton.a(new c()
        {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y)
            {
                super.b(event, x, y);
                AudioManager.playClick();
                if (null != listener)
                {
                    listener.onPositive();
                }
                PopupDialog.this.a();
            }
        });
        noButton.a(new c()
        {
            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y)
            {
                super.b(event, x, y);
                AudioManager.playClick();
                if (null != listener)
                {
                    listener.onNegative();
                }
                PopupDialog.this.a();
            }
        });
    }


    private void buildUi()
    {
        background = new d(atlas.a(getBackgroundRegion()));


        com.badlogic.gdx.e.a.b.e.a yesStyle = new com.badlogic.gdx.e.a.b.e.a();
        yesStyle.a = new i(atlas.a(getYesUpRegion()));
        yesStyle.b = new i(atlas.a(getYesDownRegion()));
        yesButton = new com.badlogic.gdx.e.a.b.e(yesStyle);

        com.badlogic.gdx.e.a.b.e.a noStyle = new com.badlogic.gdx.e.a.b.e.a();
        noStyle.a = new i(atlas.a(getNoUpRegion()));
        noStyle.b = new i(atlas.a(getNoDownRegion()));
        noButton = new com.badlogic.gdx.e.a.b.e(noStyle);

        f.a titleStyle = new f.a();
        titleStyle.a = GameResources.getInstance().getFont();
        messageLabel = new f(message, titleStyle);
        messageLabel.h(0.4f);

        // Background is centered on the app width at y 400; the buttons and label use fixed
        // coordinates inside the 480x800 layout.
        background.a(GameApp.instance.getWidth() / 2, 400f, 1);
        yesButton.a(50f, 295f);
        noButton.a(255f, 295f);
        messageLabel.a(50f, 390f);


        // Children are drawn in the order they are added, so the background goes first and stays
        // behind the buttons and label.
        b(background);
        b(yesButton);
        b(noButton);
        b(messageLabel);
    }

    protected abstract String getBackgroundRegion();

    protected abstract String getYesUpRegion();

    protected abstract String getYesDownRegion();

    protected abstract String getNoUpRegion();

    protected abstract String getNoDownRegion();

}
