/*
 * Click handler for a view that cancels the AlertDialog given to its constructor whenever that
 * view is tapped.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final AlertDialog alertDialog;

	DialogCancelListener(AlertDialog alertDialog) {
		this.alertDialog = alertDialog;
	}

	public void onClick(View v) {
		alertDialog.cancel();
	}

}
