/*
 * Shows the models of the selected type and make, and on a click records the model on
 * SearchActivity. If that model has more than one version, a VersionsListFragment is shown.
 * Otherwise it goes straight to a SelectionFragment built from the clicked row. onResume fades the
 * navigation bar in when it was hidden, labels the make button and reloads the list. The model
 * button is revealed half a second after moving to the versions list, unless this list is resumed
 * again first.
 */
package com.zalbera.acsrc.app.fragment.search;

import android.animation.ObjectAnimator;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.activity.SearchActivity;
import com.zalbera.acsrc.app.widget.adapter.DataAdapter;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;

import java.util.ArrayList;

public class ModelsListFragment extends ListFragment {

    public static final String TAG = "ModelsListFragment";

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        OLSLog.v("onActivityCreated");

        // setup list view
        getListView().setPadding(getResources().getDimensionPixelSize(R.dimen.margin_default),
                0, getResources().getDimensionPixelSize(R.dimen.padding_default), 0);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> pAdapter, View pView, int pPosition, long pId) {
                Data vData = (Data) pAdapter.getItemAtPosition(pPosition);
                OLSLog.i("user has clicked on model: " + vData.getModel());

                // The model is stored on the activity before any transaction, both for the version
                // count below and for the next fragment.
                getSearchActivity().mSelectedModel = vData.getModel();

                // Chooses the next screen from the version count. For example, 3 versions opens
                // the versions list, while 1 or 0 opens SelectionFragment directly with this row's
                // Data, using bottom-sliding animations instead of right-sliding ones.
                if (getSearchActivity().getDataDao().getVersionsCount(
                        getSearchActivity().mSelectedType, getSearchActivity().mSelectedMake,
                        getSearchActivity().mSelectedModel) > 1) {
                    // replaces content fragment by versions fragment
                    VersionsListFragment vVersionsListFragment = new VersionsListFragment();
                    getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.slide_in_right, R.animator.fade_out, R.animator.fade_in,
                            R.animator.slide_out_right)
                            .replace(R.id.activity_search_content, vVersionsListFragment, "VersionsListFragment")
                            .addToBackStack("VersionsListFragment")
                            .commit();

                    // thread for showing model button, unless the user is back on the models list by then
                    final SearchActivity vSearchActivity = getSearchActivity();
                    // Same delayed reveal as in MakesListFragment: sleep 500 ms, then on the UI
                    // thread show the model button only if this fragment is not resumed. It is
                    // started only on the versions branch, so the model button stays hidden when
                    // going straight to the selection.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                vSearchActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ModelsListFragment.this.isResumed()) {
                                            vSearchActivity.getModelButton().setVisibility(View.VISIBLE);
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
                else {
                    // replaces content fragment by selection fragment
                    getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.slide_in_bottom, R.animator.fade_out, R.animator.fade_in,
                            R.animator.slide_out_bottom)
                    .replace(R.id.activity_search_content, SelectionFragment.newInstance(vData), "SelectionFragment")
                    .addToBackStack("SelectionFragment")
                    .commit();
                }
            }
        });
    }

    /**
     * Uses its own fragment_list layout instead of the default ListFragment layout.
     */
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        OLSLog.v("onCreateView");

        // inflate ui
        return pInflater.inflate(R.layout.fragment_list, pContainer, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        OLSLog.v("onResume");

        // set navigation
        if (getSearchActivity().getNavigationLayout().getVisibility() == View.GONE) {
            getSearchActivity().getNavigationLayout().setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(getSearchActivity().getNavigationLayout(), "alpha", 0f, 1f);
            anim.setDuration(350);
            anim.start();
        }

        // The make button shows the make chosen in MakesListFragment. The model button is hidden
        // at this level and is shown only by the delayed thread above.
        getSearchActivity().getMakeButton().setText(getSearchActivity().mSelectedMake);
        getSearchActivity().getModelButton().setVisibility(View.GONE);

        // update list
        ArrayList<Data> vDataList = getSearchActivity().getDataDao().getDataByMake(getSearchActivity().mSelectedType, getSearchActivity().mSelectedMake);
        setListAdapter(new DataAdapter(getActivity(), R.layout.item_list_data, vDataList, "EXTRA_MODEL"));
    }

    private SearchActivity getSearchActivity() {
        return (SearchActivity) getActivity();
    }
}
