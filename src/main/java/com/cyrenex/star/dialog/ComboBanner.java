/*
 * Pops a combo word over the board. The constructor picks an image by combo count, centres it at x
 * 240 and the given y, shrinks it with a bounce, fades it and removes itself.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.cyrenex.star.asset.GameResources;

public class ComboBanner extends Group{
	
	private TextureAtlas atlas = null;
	private String comboNames[] = {"combo_good_en", "combo_cool_en", "combo_awesome_en", "combo_fantastic_en"};

	/**
	 * constructor
	 * @param y center y
	 */
	public ComboBanner(int count, float y) {
		// comboIndex gives -1 below 4, so a count of 4 or more is expected: 4 maps to 0, 5 to 1, 6
		// to 2, and 7 and up to 3.
		int which = comboIndex(count);
		atlas = GameResources.getInstance().getAtlas("combo.atlas");
		Image image = new Image(atlas.findRegion(comboNames[which]));
		addActor(image);
		image.setPosition(240, y, Align.center);
		image.setOrigin(Align.center);
		
	    float[] sizex = new float[7];
	    float[] sizey = new float[7];
	    sizex[0] = .3f;
	    sizex[1] = .3f;
	    sizex[2] = .2f;
	    sizex[3] = .1f;
	    sizex[4] = .1f;
	    
	    sizey[0] = 1;
	    sizey[1] = .45f;
	    sizey[2] = .3f;
	    sizey[3] = .15f;
	    sizey[4] = .06f;
	    
	    sizex[0] *= 2;
	    
		// removeActor(this) takes away the whole banner group once the 0.8 second bounce and 0.5
		// second fade end.
		image.addAction(Actions.sequence(
				Actions.scaleTo(.5f, .5f, .8f, 
			    new Interpolation.BounceOut(sizex, sizey)),
						Actions.fadeOut(.5f),
						Actions.removeActor(this)));
	}
	
	public static int comboIndex(int count){
		return count >= 7 ? 3 : 
				(count >= 6 ? 2 : 
					(count >= 5 ? 1 : 
						(count >= 4 ? 0 : -1)));
	}

}
