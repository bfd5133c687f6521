package com.cyrenex.star.dialog;

import com.cyrenex.star.GameApp;
import com.cyrenex.star.anim.BaseScreen;
import com.cyrenex.star.asset.GameResources;

public class LoadingScreen extends BaseScreen {
    @Override // com.cyrenex.star.anim.BaseScreen
    public void renderContent(float delta) {
        // Moves on to the menu as soon as the resources have finished loading
        if (GameResources.getInstance().isLoaded()) {
            GameApp.instance.setScreen(new MenuHostScreen());
        }
    }
}
