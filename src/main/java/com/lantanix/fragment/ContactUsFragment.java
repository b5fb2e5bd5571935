/*
 * Shows a contact-details screen: it inflates a layout of label and value text views, gives each
 * the shared font and makes it visible, then adjusts the host activity's title and bottom bar for
 * this screen. setTitleandBottom runs when the view is created and again on every resume, so
 * coming back to this fragment restores its title and hidden controls after another screen has
 * changed the same host views.
 */
package com.lantanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanix.R;
import com.lantanix.main.FirstActivity;

public class ContactUsFragment extends Fragment {
    /**
     * Both fields point at views owned by the host activity and are looked up again on every
     * setTitleandBottom call.
     */
    TextView iTVWishCount;
    LinearLayout ll_contactus, ll_button_home;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        ll_contactus = (LinearLayout) inflater.inflate(R.layout.contact_us, container, false);
        ll_contactus.setVisibility(View.VISIBLE);

        // Each label and value below follows the same steps: look it up in this fragment's layout,
        // apply the shared font, and force it visible.
        TextView iTVho = (TextView) ll_contactus.findViewById(R.id.txtcho);
        FirstActivity.setFontType(iTVho, getActivity());
        iTVho.setVisibility(View.VISIBLE);

        TextView iTVaddress = (TextView) ll_contactus.findViewById(R.id.textviewaddress);
        FirstActivity.setFontType(iTVaddress, getActivity());
        iTVaddress.setVisibility(View.VISIBLE);


        TextView iTVcadd = (TextView) ll_contactus.findViewById(R.id.txtcaddress);
        FirstActivity.setFontType(iTVcadd, getActivity());
        iTVcadd.setVisibility(View.VISIBLE);


        TextView iTVtelephone = (TextView) ll_contactus.findViewById(R.id.textviewtelephone);
        FirstActivity.setFontType(iTVtelephone, getActivity());
        iTVtelephone.setVisibility(View.VISIBLE);

        TextView iTVcphone = (TextView) ll_contactus.findViewById(R.id.txtcphone);
        FirstActivity.setFontType(iTVcphone, getActivity());
        iTVcphone.setVisibility(View.VISIBLE);


        TextView iTVemail = (TextView) ll_contactus.findViewById(R.id.textviewemail);
        FirstActivity.setFontType(iTVemail, getActivity());
        iTVemail.setVisibility(View.VISIBLE);

        TextView iTVcemail = (TextView) ll_contactus.findViewById(R.id.txtcemail);
        FirstActivity.setFontType(iTVcemail, getActivity());
        iTVcemail.setVisibility(View.VISIBLE);
        // Called here so the host bars are already set when the screen first appears, before
        // onResume.
        setTitleandBottom();
        return ll_contactus;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on resume because the host's title and bottom views are shared with other
        // screens that may have changed them while this one was hidden.
        setTitleandBottom();
    }

    public void setTitleandBottom() {
        // Activity-level lookups search the whole host hierarchy; the host layout must contain
        // every id used here, or the following calls on a null view fail.
        TextView iTVheadline = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(iTVheadline, getActivity());
        iTVheadline.setText("Contact Us");

        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.GONE);

        LinearLayout book = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        book.setVisibility(View.VISIBLE);
        ll_button_home = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        ll_button_home.setVisibility(View.GONE);
        iTVWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        iTVWishCount.setVisibility(View.GONE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);

        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);

        // The category bar may be absent from the host layout, but the total bar is hidden on both
        // branches, so ll_total must exist either way.
        LinearLayout mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        if (mBottomLayoutCat != null) {
            mBottomLayoutCat.setVisibility(View.GONE);
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        } else {
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        }


    }
}
