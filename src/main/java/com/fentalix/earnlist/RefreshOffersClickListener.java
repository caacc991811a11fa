/*
 * Click listener that asks the AccountManager singleton to refresh offers; TreeActivity puts it on
 * the positive button of the dialog for points status 2, the alternative to leaving.
 */
package com.fentalix.earnlist;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.earnlist.account.AccountManager;

final class RefreshOffersClickListener implements OnClickListener{

	private TreeActivity activity;

	RefreshOffersClickListener(TreeActivity activity){

		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		AccountManager.getInstance(this.activity.context).refreshOffers();
	}
}
