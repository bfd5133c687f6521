/*
 * Lets the player recolour one board star. A touch in the board area marks the star under it
 * through the screen's tile grid, and act then shows one button per other colour. A click
 * recolours the star, removes the panel, takes 15 gold and clears the star clearer's history;
 * bands above and below the board are dimmed first.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.asset.GameResources;
import com.cyrenex.star.board.Star;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择星星并更换颜色
 *
 */
public class ColorChangePanel extends Group {

	private final GameScreen screen;
	private final ShapeRenderer shapeRenderer = new ShapeRenderer();
	private final int buttonSize = 60, buttonGap = 15, panelTop = 600;
	private final int panelWidth, panelHeight;
	private Image panel;
	private final int buttonCount;
	private Star selected;
	private List<Actor> starButtons = new ArrayList<Actor>(6);
	private int shownColor = 0;
	public ColorChangePanel(final GameScreen screen, int x, int y) {
		this.screen = screen;
		this.setSize(x, y);

		// One button for each colour other than the selected star's own, so this is the
		// colour count minus one.
		buttonCount = GameProgress.getInstance().getColorCount() - 1;
		// For example, 4 colours give 3 buttons and 3*60 + 4*15 = 240 units of width.
		panelWidth = buttonCount * buttonSize + (buttonCount + 1) * buttonGap;
		panelHeight = 90;
		
		NinePatch bgDrawable = GameResources.getInstance()
				.getAtlas("menu_screen.atlas").createPatch(
						"btn_bg");
		TextureAtlas.AtlasRegion btnDrawable = GameResources.getInstance()
				.getAtlas("menu_screen.atlas").findRegion("btn_bg");
		panel = new Image();
		panel.setSize(panelWidth, panelHeight);
		panel.setPosition(480 / 2,
				panelTop, Align.center);
		// The nine-patch is stretched only when the panel is wider than the patch's natural width;
		// otherwise the plain region is used.
		panel.setDrawable(bgDrawable.getTotalWidth() < panelWidth ? new NinePatchDrawable(
				bgDrawable) : new TextureRegionDrawable(btnDrawable));
		addActor(panel);


		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// Touches on the dimmed bands, below 70 or from 550 up, leave the selection as it
				// is. Both paths return true, so the event stops here.
				if(y < 70 || y >= 550){
					return true;
				}
				// The board is 10 by 10 cells of 48 units starting at y 70. A touch at (100, 200)
				// gives column 2 and row 2, and tiles are indexed [column][row].
				int column = (int)(x / 48);
				int row = (int)((y - 70) / 48);
				// If the touched cell is empty, selected stays null and the next act hides the
				// panel and buttons.
				selected = null;
				for(int i = 0; i < 10; i++){
					for(int j = 0; j < 10; j++){
						Star star = screen.getTiles()[i][j];
						if(star == null) continue;
						if(i == column && j == row){
							star.setSelected(true);
							selected = star;
						} else {
							star.setSelected(false);
						}
					}
				}
				return true;
			}});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(selected != null){			
			panel.setVisible(true);
			//rebuild starButtons
			if(shownColor != selected.getStarColor() || starButtons.isEmpty()){
				shownColor = selected.getStarColor();
				// The buttons for the colour selected before are taken away first.
				for(Actor star : starButtons){
					star.remove();
				}
				starButtons.clear();
				//不能变成本身的初始的颜色，所以避开
				for(int i = 1; i <= buttonCount; i++){
					// Skips the star's own colour: with colour 2 and three buttons, i = 1, 2, 3
					// gives colours 1, 3, 4.
					final int color = i >= shownColor ? i + 1 : i;
					Image star = new Image(GameResources
							.getInstance().getAtlas("game.atlas").findRegion(
									"star" + color));
					star.setSize(buttonSize, buttonSize);
					// Centres the row: at width 240 the row starts at (480 - 240) / 2 = 120, and
					// the first button at 135.
					star.setPosition((i - 1) * (buttonSize + buttonGap) + buttonGap + (480 - panelWidth) / 2, panelTop, Align.left);
					addActor(star);
					starButtons.add(star);
					star.addListener(new ClickListener() {
						
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Recolours the star, closes this panel, takes 15 gold (with no
							// balance check) and clears the undo history.
							selected.setStarColor(color);
							selected.setSelected(false);
							ColorChangePanel.this.remove();
							GameProgress.getInstance().addGold(-15);
							screen.getStarClearer().clearHistory();
						}
					});
				}
			}
		} else {
			panel.setVisible(false);
			if(!starButtons.isEmpty()){
				for(Actor star : starButtons){
					star.remove();
				}
				starButtons.clear();
			}
		}
		
		panel.setVisible(selected != null);
		for(Actor star : starButtons){
			star.setVisible(selected != null);
		}
	}
	
	// the shape renderer is released once the panel is removed
	@Override
	public boolean remove() {
		// A button click calls this, so the renderer is freed as soon as a colour is chosen.
		shapeRenderer.dispose();
		return super.remove();
	}

	// draws the dimmed overlay before the children
	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		// The batch is ended while the shape renderer draws, then begun again so the children draw
		// as usual.
		batch.end();
		this.drawOverlay();
		batch.begin();
		super.drawChildren(batch, parentAlpha);
	}

	public void drawOverlay() {
		// scale maps the 800-unit layout height onto screen pixels, so the bands cover the 0 to 70
		// and 550 to 800 units that the touch listener ignores.
		float scale = Gdx.graphics.getHeight() / 800.0f;
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// Blending lets the 0.5 alpha darken what lies under the bands.
		Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
		
		shapeRenderer.setColor(0, 0, 0, 0.5f);
		shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), 70 * scale);
		shapeRenderer.rect(0, 550 * scale, Gdx.graphics.getWidth(), scale * 250);
		
		shapeRenderer.end();
	}
}
