/*
 * A PopupDialog on the same tip background as the start dialog, with OK as its yes button and
 * Cancel as its no, each with an up and a pressed region.
 */
package com.cyrenex.star.dialog;

import com.cyrenex.star.DialogListener;
import com.cyrenex.star.ui.dialog.PopupDialog;

/**
 * 确定与取消对话框
 *
 */
public class OkCancelDialog extends PopupDialog {

	public OkCancelDialog(String message, DialogListener listener) {
		super(message, listener);
	}

	@Override
	protected String getBackgroundRegion() {
		return "dialog_tip";
	}

	@Override
	protected String getYesUpRegion() {
		return "btn_ok";
	}

	@Override
	protected String getYesDownRegion() {
		return "btn_ok_click";
	}

	@Override
	protected String getNoUpRegion() {
		return "btn_cancel";
	}

	@Override
	protected String getNoDownRegion() {
		return "btn_cancel_click";
	}
	
}
