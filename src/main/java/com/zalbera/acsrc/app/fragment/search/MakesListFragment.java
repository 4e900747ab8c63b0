/*
 * Shows the makes for the vehicle type chosen in SearchActivity and, on a click, records the make
 * on the activity and swaps in ModelsListFragment with a back-stack entry. onResume resets the
 * activity's navigation bar for this level and rebuilds the adapter every time the list returns.
 * The make button is revealed half a second after a click, and only if this list has not been
 * resumed again by then.
 */
package com.zalbera.acsrc.app.fragment.search;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.activity.SearchActivity;
import com.zalbera.acsrc.app.widget.adapter.DataAdapter;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;
import com.zalbera.acsrc.misc.utils.ACUtils;

import java.util.ArrayList;

public class MakesListFragment extends ListFragment {

    public static final String TAG = "MakesListFragment";

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        OLSLog.v("onActivityCreated");

        // setup list view
        setEmptyText(getString(R.string.common_no_make_available));
        // Left padding uses margin_default and right padding uses padding_default; top and bottom
        // are zero.
        getListView().setPadding(getResources().getDimensionPixelSize(R.dimen.margin_default),
                0, getResources().getDimensionPixelSize(R.dimen.padding_default), 0);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> pAdapter, View pView, int pPosition, long pId) {
                Data vData = (Data) pAdapter.getItemAtPosition(pPosition);
                OLSLog.i("user has clicked on make: " + vData.getMake());

                // The make is stored on the activity before the replace because ModelsListFragment
                // reads mSelectedMake in its onResume.
                getSearchActivity().mSelectedMake = vData.getMake();

                // replaces content fragment by models fragment
                ModelsListFragment vModelsListFragment = new ModelsListFragment();
                // The four animators are the enter, exit, pop-enter and pop-exit animations.
                // addToBackStack makes Back pop to this list, which resumes it and hides the make
                // button again.
                getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.slide_in_right, R.animator.fade_out, R.animator.fade_in,
                        R.animator.slide_out_right)
                .replace(R.id.activity_search_content, vModelsListFragment, "ModelsListFragment")
                .addToBackStack("ModelsListFragment")
                .commit();

                // thread for showing make button, unless the user is back on the makes list by then
                final SearchActivity vSearchActivity = getSearchActivity();
                // A plain thread sleeps for 500 ms and then hands the view change to the UI
                // thread, because views may only be touched there. The activity is captured
                // beforehand so the Runnable does not call getActivity later.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            vSearchActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!MakesListFragment.this.isResumed()) {
                                        vSearchActivity.getMakeButton().setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        OLSLog.v("onResume");

        // set navigation
        getSearchActivity().getNavigationLayout().setVisibility(View.VISIBLE);
        // At this level only the type is selected, so the make and model buttons are hidden until
        // a deeper list is shown.
        getSearchActivity().getTypeButton().setText(ACUtils.getTypeLabel(getActivity(), getSearchActivity().mSelectedType));
        getSearchActivity().getMakeButton().setVisibility(View.GONE);
        getSearchActivity().getModelButton().setVisibility(View.GONE);

        // update list
        ArrayList<Data> vDataList = getSearchActivity().getDataDao().getDataByType(getSearchActivity().mSelectedType);
        setListAdapter(new DataAdapter(getActivity(), R.layout.item_list_data, vDataList, "EXTRA_MAKE"));
    }

    private SearchActivity getSearchActivity() {
        return (SearchActivity) getActivity();
    }
}
