/*
 * Shows the details of one chosen Data entry and lets the user spend tokens to open it. The entry
 * travels in the fragment arguments built by newInstance and is read back in onResume. onResume
 * then fills the views found in onViewCreated. It compares the balance stored in default shared
 * preferences under "SETTINGS_KEY_BALANCE" with ACUtils.getTokenCost to choose between the buy
 * layout and the not-enough-tokens layout. Buying subtracts the cost from that same preference,
 * starts SheetActivity with the entry and finishes the host activity. Cancel goes back, and the
 * add-tokens button swaps in ShopFragment. The host must be a SearchActivity, because the
 * navigation layout and back handling are reached through a cast.
 */
package com.zalbera.acsrc.app.fragment.search;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.acsrc.ACApplication;
import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.activity.SearchActivity;
import com.zalbera.acsrc.app.activity.SheetActivity;
import com.zalbera.acsrc.app.fragment.ShopFragment;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;
import com.zalbera.acsrc.misc.utils.ACUtils;

  public class SelectionFragment
    extends Fragment
  {
    public static final String TAG = "SelectionFragment";
    
    /**
     * Entry being shown and sold. It is only set in onResume, so the buy handler relies on
     * onResume having run before any click, which holds because clicks arrive only while the
     * fragment is resumed.
     */
    private Data mData;
    
    private TextView mTypeAndMakeTextView;
    private TextView mModelTextView;
    private TextView mVersionLabelTextView;
    private TextView mVersionTextView;
    private TextView mYearLabelTextView;
    private TextView mYearTextView;
    private TextView mOtherLabelTextView;
    private TextView mOtherTextView;
    private TextView mNotEnoughTokensTextView;
    private TextView mPriceTextView;
    private TextView mBalanceTextView;
    private ImageView mBalanceImageView;
    private LinearLayout mNoBalanceLayout;
    private LinearLayout mBalanceLayout;
    private Button mBuyButton;
    private Button mCancelButton;
    private Button mBuyTokensButton;
    
    /**
     * Stores the entry under "PARAM_DATA" so it survives re-creation of the fragment. onResume
     * reads it back with the same key, so the two keys must stay equal.
     */
    public static final SelectionFragment newInstance(Data pData)
    {
      SelectionFragment vFragment = new SelectionFragment();
      Bundle vBundle = new Bundle(1);
      vBundle.putParcelable("PARAM_DATA", pData);
      vFragment.setArguments(vBundle);
      return vFragment;
    }
    
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
      OLSLog.v("onCreateView");
      return pInflater.inflate(R.layout.fragment_selection, pContainer, false);
    }
    
    /**
     * Only finds views and wires the click handlers. All content that depends on the entry or the
     * balance is filled in onResume, so a balance changed in ShopFragment shows up when the user
     * comes back.
     */
    public void onViewCreated(View pView, Bundle pSavedInstanceState)
    {
      OLSLog.v("onViewCreated");
      this.mNoBalanceLayout = (LinearLayout)pView.findViewById(R.id.fragment_selection_layout_no_balance);
      this.mBalanceLayout = (LinearLayout)pView.findViewById(R.id.fragment_selection_layout_balance);
      this.mTypeAndMakeTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_type_and_make);
      this.mTypeAndMakeTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
      this.mModelTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_model);
      this.mVersionLabelTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_version_label);
      this.mVersionLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
      this.mVersionTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_version);
      this.mYearLabelTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_year_label);
      this.mYearLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
      this.mYearTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_year);
      this.mOtherLabelTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_other_label);
      this.mOtherLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
      this.mOtherTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_other);
      this.mNotEnoughTokensTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_not_enough_tokens);
      this.mPriceTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_price);
      this.mBuyButton = (Button)pView.findViewById(R.id.fragment_selection_button_buy);
      this.mBuyButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View pView)
        {
          OLSLog.i("user has clicked on buy button");
          // The cost is subtracted before the sheet opens; intValue narrows the cost, which is
          // then widened to long for decrementBalance. For example, a balance of 10 and a cost of
          // 3 leave 7 stored.
          SelectionFragment.this.decrementBalance(ACUtils.getTokenCost(SelectionFragment.this.mData).intValue());
          SelectionFragment.this.startActivity(new Intent(SelectionFragment.this.getActivity(), SheetActivity.class).putExtra("PARAM_DATA", (Parcelable)SelectionFragment.this.mData));
          // Finishing the host activity removes the search screens, so going back from the sheet
          // does not return here.
          SelectionFragment.this.getActivity().finish();
        }
      });
      this.mCancelButton = (Button)pView.findViewById(R.id.fragment_selection_button_cancel);
      this.mCancelButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View pView)
        {
          OLSLog.i("user has clicked on cancel button");
          // Uses the activity's own back handling, so the back stack pops exactly as with the
          // hardware back key and shows the previous list again.
          SelectionFragment.this.getSearchActivity().onBackPressed();
        }
      });
      // The button is looked up in this fragment's inflated view, so fragment_selection must
      // contain a view with this ID or setOnClickListener throws.
      this.mBuyTokensButton = (Button)pView.findViewById(R.id.fragment_home_button_add_tokens);
      this.mBuyTokensButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View pView)
        {
          OLSLog.i("user has clicked on add tokens button");
          // The shop is added to the back stack, so back returns here. onResume then rereads the
          // balance and switches layouts if the purchase made it sufficient.
          SelectionFragment.this.getFragmentManager().beginTransaction().replace(R.id.activity_search_content, new ShopFragment(), "ShopFragment").addToBackStack("ShopFragment").commit();
        }
      });
      this.mBalanceTextView = (TextView)pView.findViewById(R.id.fragment_selection_textview_balance);
      this.mBalanceImageView = (ImageView)pView.findViewById(R.id.fragment_selection_imageview_balance);
    }
    
    public void onResume()
    {
      super.onResume();
      OLSLog.v("onResume");
      getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
      getActivity().getActionBar().setTitle(getString(R.string.app_name));
      // Fades the activity's navigation layout from opaque to transparent over 400 ms.
      final ObjectAnimator vAnimator = ObjectAnimator.ofFloat(getSearchActivity().getNavigationLayout(), "alpha", 1f, 0f);
      vAnimator.setDuration(400);
      vAnimator.start();
      // hide the navigation layout once the fade-out is nearly done; if the user has gone back to a list by then,
      // fade it in again
      final SearchActivity vSearchActivity = getSearchActivity();
      new Thread()
      {
        public void run()
        {
          try
          {
            // Waits 350 ms, 50 ms before the 400 ms fade ends, so the layout is almost invisible
            // when it is hidden or the fade is reversed.
            Thread.sleep(350);
            vSearchActivity.runOnUiThread(new Runnable()
            {
              public void run()
              {
                if (vSearchActivity.getFragmentManager().findFragmentById(R.id.activity_search_content) instanceof ListFragment)
                {
                  // reverse plays the same animator backwards from its current alpha, so the
                  // layout fades back in rather than jumping to visible.
                  vAnimator.reverse();
                }
                else
                {
                  vSearchActivity.getNavigationLayout().setVisibility(View.GONE);
                }
              }
            });
          }
          catch (InterruptedException vException)
          {
            vException.printStackTrace();
          }
        }
      }.start();
      // Read on every resume with the same key newInstance used.
      this.mData = getArguments().getParcelable("PARAM_DATA");
      this.mTypeAndMakeTextView.setText(ACUtils.getTypeLabel(getActivity(), this.mData.getType()) + " > " + this.mData.getMake());
      this.mModelTextView.setText(this.mData.getModel());
      // Version, year and other each show "-" when the value is null; any non-null value,
      // including an empty one, is shown as it is.
      String vVersionLabel = "-";
      if (this.mData.getVersion() != null) {
        vVersionLabel = this.mData.getVersion();
      }
      this.mVersionTextView.setText(vVersionLabel);
      String vYearLabel = "-";
      if (this.mData.getYear() != null) {
        vYearLabel = this.mData.getYear();
      }
      this.mYearTextView.setText(vYearLabel);
      String vOtherLabel = "-";
      if (this.mData.getOther() != null) {
        vOtherLabel = this.mData.getOther();
      }
      this.mOtherTextView.setText(vOtherLabel);
      this.mPriceTextView.setText(ACUtils.getTokenCost(this.mData).toString());
      // With no stored balance the value is 0, so the not-enough-tokens layout shows unless the
      // cost is 0 or less.
      long vBalance = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("SETTINGS_KEY_BALANCE", 0L);
      this.mBalanceTextView.setText(String.valueOf(vBalance));
      // Equality counts as enough: a balance of 5 with a cost of 5 shows the buy layout in blue.
      if (vBalance >= ACUtils.getTokenCost(this.mData).intValue())
      {
        this.mNotEnoughTokensTextView.setVisibility(View.GONE);
        this.mNoBalanceLayout.setVisibility(View.GONE);
        this.mBalanceLayout.setVisibility(View.VISIBLE);
        this.mBalanceImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_coins));
        this.mBalanceTextView.setTextAppearance(getActivity(), R.style.TextAppearance_Acsrc_Text_Blue_XL_Light);
      }
      else
      {
        this.mNotEnoughTokensTextView.setVisibility(View.VISIBLE);
        this.mNoBalanceLayout.setVisibility(View.VISIBLE);
        this.mBalanceLayout.setVisibility(View.GONE);
        this.mBalanceImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_coins_red));
        this.mBalanceTextView.setTextAppearance(getActivity(), R.style.TextAppearance_Acsrc_Text_Red_XL_Light);
      }
    }
    
    /**
     * Reads the stored balance (0 if absent), subtracts the amount and writes the result back.
     * commit writes synchronously, so the new value is stored before the click handler goes on to
     * start SheetActivity.
     */
    private void decrementBalance(long parameterDecrement)
    {
      long vCurrentBalance = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("SETTINGS_KEY_BALANCE", 0L);
      long vNewBalance = vCurrentBalance - parameterDecrement;
      SharedPreferences.Editor vEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
      vEditor.putLong("SETTINGS_KEY_BALANCE", vNewBalance);
      vEditor.commit();
    }
    
    /**
     * Throws ClassCastException if the host activity is not a SearchActivity.
     */
    private SearchActivity getSearchActivity()
    {
      return (SearchActivity)getActivity();
    }
  }
