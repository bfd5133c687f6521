/*
 * Starts the libGDX game. create records this object in the static instance, fixes a 480 by 800
 * size, builds the shared resources and opens the loading screen. Each later setScreen posts a
 * ScreenChange on the Otto bus, pause stops audio, and dispose releases the resources.
 */
package com.cyrenex.star;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.cyrenex.star.asset.AudioManager;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.dialog.LoadingScreen;
import com.cyrenex.star.dialog.MenuHostScreen;
import com.cyrenex.star.model.ScreenChange;

public class GameApp extends Game {
	
	public static GameApp instance;
	
	public boolean firstLaunch = false, openedFromGamble = false;
	public boolean gambleShown = false;
	
	public final PlatformService platform;
	public final Bus eventBus;

	public GameApp(PlatformService platform) {
		this.platform = platform;
		// ThreadEnforcer.ANY lets events be posted from any thread, not only the render thread.
		this.eventBus = new Bus(ThreadEnforcer.ANY);
	}

	// startup: loads assets and shows the first screen
	@Override
	public void create() {
		// Set before setScreen below, because setScreen posts through instance.eventBus and
		// instance is null until here.
		instance = this;
		width = 480;
		height = 800;
		
		GameResources.getInstance();

		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		this.setScreen(new LoadingScreen());
		// Back key events reach the game instead of closing the app.
		Gdx.input.setCatchBackKey(true);
	}
	
	// also releases the shared game resources
	@Override
	public void dispose() {
		super.dispose();
		GameResources.disposeInstance();
	}
	
	@Override
	public void resume() {
		super.resume();
		Gdx.app.log("GAME", "返回游戏");
	}
	
	@Override
	public void pause() {
		super.pause();
		Gdx.app.log("GAME", "pause game");
		
		AudioManager.pause();
	}
	
	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
		// Posts the new page and in-game flags on every screen change; screens other than these
		// three post a ScreenChange with neither set.
		ScreenChange p = new ScreenChange();
		if (screen instanceof GameScreen){
			p.setInGame(1);
		}
		if (screen instanceof LoadingScreen){
			p.setBackground(1);
		} else if (screen instanceof MenuHostScreen){
			p.setBackground(2);
		}
		instance.eventBus.post(p);
	}

	private int width, height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
