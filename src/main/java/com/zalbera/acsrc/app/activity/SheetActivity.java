/*
 * Shows a single SheetFragment built from the Data parcel in the launching intent, entering with a
 * card-flip animation. The back key does nothing. The only way out is the close action, which pops
 * the fragment to play the reverse flip and then finishes the activity after a fixed delay.
 */
package com.zalbera.acsrc.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.ACActivity;
import com.zalbera.acsrc.app.fragment.SheetFragment;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.ACConstants;
import com.zalbera.acsrc.misc.OLSLog;

public class SheetActivity extends ACActivity {
	
	@Override
	protected void onCreate(Bundle pBundle) {
		super.onCreate(pBundle);
		OLSLog.v("onCreate");
		setContentView(R.layout.activity_sheet);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		// The four animators cover enter, exit, pop-enter and pop-exit; adding to the back stack
		// is what lets popBackStack in the close action run the reverse flip.
		getFragmentManager().beginTransaction().setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out).replace(R.id.activity_sheet_content, SheetFragment.newInstance((Data) getIntent().getParcelableExtra("PARAM_DATA")), "SheetFragment").addToBackStack(null).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Turns off the window transition so that only the fragment flip is seen.
		overridePendingTransition( 0, 0 );
	}


	@Override
	protected void onResume() {
		super.onResume();
		OLSLog.v("onResume");
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		OLSLog.v("onCreateOptionsMenu");
		MenuItem vActionClose = pMenu.add(Menu.NONE, ACConstants.MENU_ITEM_ID_CLOSE, Menu.NONE, getString(R.string.action_close));
		vActionClose.setIcon(R.drawable.ic_close);
		// Always shown in the action bar, with its title beside the icon.
		vActionClose.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean vResult;
		if (pItem.getItemId() == ACConstants.MENU_ITEM_ID_CLOSE) {
			SheetActivity.this.getFragmentManager().popBackStack();
			// let the flip animation finish before closing the activity
			Thread vThread = new Thread() {
			    @Override
			    public void run() {
			        try {
			            // The 400 ms wait runs off the UI thread so the flip keeps drawing.
			            // super.onBackPressed is then posted back to the UI thread and called
			            // directly, because this class's own onBackPressed ignores the key.
			            Thread.sleep(400);
			            runOnUiThread(new Runnable() {
			                @Override
			                public void run() {
			                	SheetActivity.super.onBackPressed();
			                }
			            });
			        } catch (InterruptedException e) {
			            e.printStackTrace();
			        }
			    }
			};
			vThread.start();
			vResult = true;
		} else {
			vResult = super.onOptionsItemSelected(pItem);
		}
		return vResult;
	}

	// back key is ignored; the sheet is closed through the close action
	@Override
	public void onBackPressed() {
	}
	
	
	
}
