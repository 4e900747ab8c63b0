/*
 * Lists every Data entry for the type, make and model currently chosen in the host SearchActivity,
 * and opens a SelectionFragment for the tapped entry. onResume reloads the list from the
 * activity's DAO each time the fragment returns to the screen. It also brings back the navigation
 * layout that SelectionFragment hides and sets the model button text. A tap replaces the content
 * area through a back-stack transaction, so going back shows this list again.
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
import com.zalbera.acsrc.app.widget.adapter.VersionAdapter;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;

import java.util.ArrayList;

  public class VersionsListFragment
    extends ListFragment
  {
    public static final String TAG = "VersionsListFragment";
    
    public void onActivityCreated(Bundle pSavedInstanceState)
    {
      super.onActivityCreated(pSavedInstanceState);
      OLSLog.v("onActivityCreated");
      // Pads the list horizontally only: margin_default on the left, padding_default on the right.
      getListView().setPadding(getResources().getDimensionPixelSize(R.dimen.margin_default), 0, getResources().getDimensionPixelSize(R.dimen.padding_default), 0);
      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> pAdapter, View pView, int pPosition, long pId)
        {
          Data vData = (Data)pAdapter.getItemAtPosition(pPosition);
          OLSLog.i("user has clicked on version: " + vData.getVersion() + " - " + vData.getYear() + " - " + vData.getOther());
          // Enter slides up from the bottom while this list fades out; on back the list fades in
          // and the selection slides out. The transaction joins the back stack without a name.
          VersionsListFragment.this.getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_bottom, R.animator.fade_out, R.animator.fade_in, R.animator.slide_out_bottom).replace(R.id.activity_search_content, SelectionFragment.newInstance(vData), "SelectionFragment").addToBackStack(null).commit();
        }
      });
    }
    
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
      OLSLog.v("onCreateView");
      return pInflater.inflate(R.layout.fragment_list, pContainer, false);
    }
    
    public void onResume()
    {
      super.onResume();
      OLSLog.v("onResume");
      // Only acts when SelectionFragment's delayed step has set the layout to GONE. If the user
      // came back early, that step has already reversed the fade, and the layout is left as it is.
      if (getSearchActivity().getNavigationLayout().getVisibility() == View.GONE)
      {
        getSearchActivity().getNavigationLayout().setVisibility(View.VISIBLE);
        ObjectAnimator vAnimator = ObjectAnimator.ofFloat(getSearchActivity().getNavigationLayout(), "alpha", 0f, 1f);
        vAnimator.setDuration(350);
        vAnimator.start();
      }
      getSearchActivity().getModelButton().setText(getSearchActivity().mSelectedModel);
      // Queried again on every resume, so the list always matches the current type, make and model
      // held by the activity.
      ArrayList<Data> vDataList = getSearchActivity().getDataDao().getDataByModel(getSearchActivity().mSelectedType, getSearchActivity().mSelectedMake, getSearchActivity().mSelectedModel);
      setListAdapter(new VersionAdapter(getActivity(), R.layout.item_list_version, vDataList));
    }
    
    private SearchActivity getSearchActivity()
    {
      return (SearchActivity)getActivity();
    }
  }
