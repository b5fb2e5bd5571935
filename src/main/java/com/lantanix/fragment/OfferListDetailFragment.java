/*
 * Shows a single offer image loaded through ImageLoader from the URL given to setmImageUrl before
 * the fragment is shown; the URL is written to saved state and read back in onCreate, so it
 * survives recreation. While visible it hides the host's offer menu, bottom bar and total labels,
 * and shows the wish count.
 */
package com.lantanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanix.R;
import com.lantanix.helper.ImageLoader;
import com.lantanix.main.FirstActivity;

public class OfferListDetailFragment extends Fragment {
    View mView;
    private LinearLayout mMainLinearLayout, mBottomLayout;
    ImageLoader imageLoader;
    String mImageUrl;
    // Image view size version.
    static final int VERSION_OFFERLIST_DETAIL_IMAGE = 2;

    public String getmImageUrl() {
        return mImageUrl;
    }

    /**
     * The URL is kept in this field and in the saved state, from which onCreate takes it back when
     * the system recreates the fragment.
     */
    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state and the URL set through setmImageUrl is kept.
        if (savedInstanceState != null) {
            mImageUrl = savedInstanceState.getString("mImageUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever URL is current, including null if none was ever set.
        outState.putString("mImageUrl", mImageUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity's views are looked up here, because when the activity is recreated
        // onCreate runs before it has set its content view.
        TextView iTVOffer = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(iTVOffer, getActivity());
        iTVOffer.setVisibility(View.GONE);
        mView = inflater.inflate(R.layout.offers_list_item_details, container, false);
        // home_ll_main must exist in the host window, since the bottom bar is searched for inside
        // it.
        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        mBottomLayout = (LinearLayout) mMainLinearLayout.findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);


        TextView txtWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(txtWishCount, getActivity());
        txtWishCount.setVisibility(View.VISIBLE);

        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The display width is only logged; it is not used to size the image.
        int width = display.getWidth();
        Log.e("Offer detail width ","" + width);
        imageLoader = new ImageLoader(getActivity());
        ImageView mImageView1 = (ImageView) mView.findViewById(R.id.imageOfferItem);
        // Requested every time the view is created, so returning to this fragment from the back
        // stack loads the image again.
        imageLoader.DisplayImage(getmImageUrl(), mImageView1, VERSION_OFFERLIST_DETAIL_IMAGE);

        return mView;
    }
}
