/*
 * A PopupDialog on the tip background with a new game button as yes and a continue button as no;
 * the message and listener pass straight to PopupDialog.
 */
package com.cyrenex.star.dialog;

import com.cyrenex.star.DialogListener;
import com.cyrenex.star.ui.dialog.PopupDialog;

/**
 * 游戏开始提示对话框
 *
 */
public class GameStartDialog extends PopupDialog {

	public GameStartDialog(String message, DialogListener listener) {
		super(message, listener);
	}

	@Override
	protected String getBackgroundRegion() {
		return "dialog_tip";
	}

	@Override
	protected String getYesUpRegion() {
		return "btn_new_game";
	}

	@Override
	protected String getYesDownRegion() {
		return "btn_new_game_click";
	}

	@Override
	protected String getNoUpRegion() {
		return "btn_continue";
	}

	@Override
	protected String getNoDownRegion() {
		return "btn_continue_click";
	}
	
}
