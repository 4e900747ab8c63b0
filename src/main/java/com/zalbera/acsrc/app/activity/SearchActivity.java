/*
 * Drives a drill-down search over a fragment back stack of makes, models, versions, a selection
 * and a shop screen, each found by its tag. The chosen type, make and model live in public fields
 * that other code can read. Back presses, the up arrow and three breadcrumb buttons all step back
 * by popping the stack, calling onResume on the fragment brought forward and clearing the choice
 * that level owned. The data DAO comes from an ORMLite helper that is fetched lazily in getHelper
 * and released in onDestroy.
 */
package com.zalbera.acsrc.app.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.ACActivity;
import com.zalbera.acsrc.app.fragment.ShopFragment;
import com.zalbera.acsrc.app.fragment.search.MakesListFragment;
import com.zalbera.acsrc.db.DbHelper;
import com.zalbera.acsrc.db.dao.DataDaoImpl;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;

import java.sql.SQLException;

public class SearchActivity extends ACActivity {
	
	// fields
	
    private DbHelper mDbHelper;
	/**
	 * Left null when DAO creation throws in onCreate.
	 */
	protected DataDaoImpl mDataDao;
	private LinearLayout mNavigationLayout;
	private Button mTypeButton;
	private Button mMakeButton;
	private Button mModelButton;
	/**
	 * Make and model are only ever set to null in this class, by the pop methods, when the user
	 * steps back above their level.
	 */
	public String mSelectedType;
	public String mSelectedMake;
	public String mSelectedModel;
	
	// override methods
	
	@Override
	protected void onCreate(Bundle pBundle) {
		super.onCreate(pBundle);
		OLSLog.v("onCreate");
		setContentView(R.layout.activity_search);
		// The first fragment goes on the back stack under the name MakesListFragment, so
		// popMakeFragment can later pop inclusively by that name.
		getFragmentManager().beginTransaction().replace(R.id.activity_search_content, new MakesListFragment(), "MakesListFragment").addToBackStack("MakesListFragment").commit();

		try {
			// The cast requires the DAO created for Data to be a DataDaoImpl; on SQLException only
			// a log entry is written.
			mDataDao = (DataDaoImpl) DaoManager.createDao(getHelper().getConnectionSource(), Data.class);
		} catch (SQLException pException) {
			OLSLog.e("create dao problem", pException);
		}

		mNavigationLayout = (LinearLayout) findViewById(R.id.activity_search_layout_navigation);
		mTypeButton = (Button) findViewById(R.id.activity_search_layout_navigation_button_type);
		// Each breadcrumb button steps back to a level: type leaves the search through
		// popMakeFragment, make returns to the makes list, and model pops one entry and resumes
		// the models list.
		mTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
                OLSLog.i("user has clicked on type navigation button");
				popMakeFragment();
			}
		});
		mMakeButton = (Button) findViewById(R.id.activity_search_layout_navigation_button_make);
		mMakeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
                OLSLog.i("user has clicked on make navigation button");
				popModelFragment();
			}
		});
		mModelButton = (Button) findViewById(R.id.activity_search_layout_navigation_button_model);
		mModelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
                OLSLog.i("user has clicked on model navigation button");
				popVersionFragment();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		OLSLog.v("onResume");
		// Re-read on every resume, so it always matches the launching intent's EXTRA_TYPE, or is
		// null when that extra is absent.
		mSelectedType = getIntent().getStringExtra("EXTRA_TYPE");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean vResult;
		if (pItem.getItemId() == android.R.id.home) {
			this.onBackPressed();
			vResult = true;
		} else {
			vResult = super.onOptionsItemSelected(pItem);
		}
		return vResult;
	}

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        ShopFragment vShopFragment = (ShopFragment) this.getFragmentManager().findFragmentByTag("ShopFragment");
        if (vShopFragment.getIabHelper() != null && !vShopFragment.getIabHelper().handleActivityResult(pRequestCode, pResultCode, pData)) {
            super.onActivityResult(pRequestCode, pResultCode, pData);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// gives back the helper taken by getHelper, so that its database closes with its last user
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
	}

    @Override
	public void onBackPressed() {
		Fragment vMakesListFragment = getFragmentManager().findFragmentByTag("MakesListFragment");
		Fragment vModelsListFragment = getFragmentManager().findFragmentByTag("ModelsListFragment");
		Fragment vVersionsListFragment = getFragmentManager().findFragmentByTag("VersionsListFragment");
		Fragment vSelectionFragment = getFragmentManager().findFragmentByTag("SelectionFragment");
		Fragment vShopFragment = getFragmentManager().findFragmentByTag("ShopFragment");
		// Checks run from the deepest level up, so the first visible fragment decides which pop
		// method runs; when none is visible, the default back handling applies.
		if (vShopFragment != null && vShopFragment.isVisible()) {
            this.popShopFragment();
		} else if (vSelectionFragment != null && vSelectionFragment.isVisible()) {
			// With more than one version for the chosen type, make and model, back returns to the
			// versions list; with a count of 1 or 0 it calls popVersionFragment instead, which
			// also clears mSelectedModel.
			if (mDataDao.getVersionsCount(mSelectedType, mSelectedMake, mSelectedModel) > 1) {
				popSelectionFragment();
			} else {
				popVersionFragment();
			}
		} else if (vVersionsListFragment != null && vVersionsListFragment.isVisible()) {
			popVersionFragment();
		} else if (vModelsListFragment != null && vModelsListFragment.isVisible()) {
			popModelFragment();
		} else if (vMakesListFragment != null && vMakesListFragment.isVisible()) {
			popMakeFragment();
		} else {
			super.onBackPressed();
		}
	}
	
	// methods
	
	private void popShopFragment() {
		Fragment vSelectionFragment = getFragmentManager().findFragmentByTag("SelectionFragment");
		if (vSelectionFragment != null) {
			getFragmentManager().popBackStack();
			// onResume is called by hand on the fragment being revealed so it refreshes itself;
			// when no selection fragment exists, the activity's default back handling runs
			// instead.
			vSelectionFragment.onResume();
		} else {
			super.onBackPressed();
		}
	}
	
	private void popSelectionFragment() {
		Fragment vVersionFragment = getFragmentManager().findFragmentByTag("VersionsListFragment");
		if (vVersionFragment != null) {
			getFragmentManager().popBackStack();
			vVersionFragment.onResume();
		} else {
			super.onBackPressed();
		}
	}
	
	private void popVersionFragment() {
		Fragment vModelFragment = getFragmentManager().findFragmentByTag("ModelsListFragment");
		if (vModelFragment != null) {
			getFragmentManager().popBackStack();
			vModelFragment.onResume();
			mSelectedModel = null;
		} else {
			super.onBackPressed();
		}
	}

	private void popModelFragment() {
		Fragment vMakeFragment = getFragmentManager().findFragmentByTag("MakesListFragment");
		if (vMakeFragment != null) {
			// An inclusive pop by name removes the models entry and every entry above it in one
			// step, for example versions and selection too, which leaves the makes list on top.
			getFragmentManager().popBackStack("ModelsListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			vMakeFragment.onResume();
			mSelectedMake = null;
		} else {
			super.onBackPressed();
		}
	}

	private void popMakeFragment() {
		Fragment vMakesListFragment = getFragmentManager().findFragmentByTag("MakesListFragment");
		if (vMakesListFragment != null) {
			// Clears the whole search stack, then passes the press on to the default back
			// handling.
			getFragmentManager().popBackStack("MakesListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		super.onBackPressed();
	}
	
	// getters & setters
	
	public DataDaoImpl getDataDao() {
		return mDataDao;
	}
	
	/**
	 * Created on the first call and cached; the helper taken here must be handed back once through
	 * OpenHelperManager.releaseHelper, which onDestroy does.
	 */
	protected DbHelper getHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
		return mDbHelper;
	}
	
	public Button getTypeButton() {
		return mTypeButton;
	}
	
	public Button getMakeButton() {
		return mMakeButton;
	}
	
	public Button getModelButton() {
		return mModelButton;
	}
	
	public LinearLayout getNavigationLayout() {
		return mNavigationLayout;
	}
	
}
