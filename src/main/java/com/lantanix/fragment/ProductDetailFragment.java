/*
 * Shows one product's details from the ProductCategoryModel passed to setDetailsProduct, which
 * must be called before the view is created, and lets the user add that product to a wishlist map
 * shared with the caller. onCreateView fills text and image views from the model, sets the wish
 * count to the map's size, and wires two clicks. Add-to-wishlist puts the product into the map and
 * refreshes the count. Tapping the count opens WishListFragment with the map and the static
 * finalWishlist. onResume sets the host activity's shared views back to this screen's state.
 */
package com.lantanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Layout;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.helper.ImageLoader;
import com.lantanix.main.FirstActivity;
import com.lantanix.model.ProductCategoryModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailFragment extends Fragment {

    String prodName, prodId, productCode, productPrice, productSize, imageUrl;
    String categoryId;
    ImageLoader imageLoader;
    HashMap<String, ProductCategoryModel> hashmapWishList = new HashMap<>();
    /**
     * Static, so a single list is shared by every instance and handed to WishListFragment.
     */
    static ArrayList<ProductCategoryModel> finalWishlist = new ArrayList<>();
    /**
     * Replaced by setDetailsProduct; if that is never called, this empty model is read in
     * onCreateView and parsing its price can throw.
     */
    ProductCategoryModel pcm = new ProductCategoryModel();
    String userId;

    private View mView;
    private Layout mMainLayout;
    private LinearLayout mMainLinearLayout;
    private ImageView ivWishCount;
    private LinearLayout mBottomLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Stores the map by reference, so entries added here are seen by the caller's map, and the
     * same holds for pcm's wish flag.
     */
    public void setDetailsProduct(HashMap<String, ProductCategoryModel> hashmapWishList, ArrayList<ProductCategoryModel> finalWishlist, ProductCategoryModel pcm, String userid) {
        userId = userid;
        this.pcm = pcm;
        this.hashmapWishList = hashmapWishList;
    }

    @Override
    public void onResume() {
        super.onResume();
        mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);
        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());

        LinearLayout ll_book_order = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        ll_book_order.setVisibility(View.VISIBLE);
        homeOfferMenu.setVisibility(View.GONE);
        TextView iTVWishCount = (TextView)
                getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        iTVWishCount.setVisibility(View.VISIBLE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);

        // ivWishCount is set in onCreateView, which the lifecycle runs before onResume.
        ivWishCount.setVisibility(View.VISIBLE);
        LinearLayout mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        // ll_price_cat may be absent from the host layout; both branches hide ll_total.
        if (mBottomLayoutCat != null) {
            mBottomLayoutCat.setVisibility(View.GONE);
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        } else {
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView iTVOffer = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(iTVOffer, getActivity());
        iTVOffer.setVisibility(View.GONE);
        // Text fields below come from pcm, so setDetailsProduct must have run by now.
        mView = inflater.inflate(R.layout.buy_product_details, container, false);
        mView.setVisibility(View.VISIBLE);
        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);
        TextView mTVproduct = (TextView) mView.findViewById(R.id.buy_pd1_tv_product_1);
        FirstActivity.setFontType(mTVproduct, getActivity());
        mTVproduct.setText(pcm.getmDescription());

        ivWishCount = (ImageView) getActivity().findViewById(R.id.ivWishCount);
        ivWishCount.setVisibility(View.VISIBLE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);
        imageLoader = new ImageLoader(getActivity());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Full display width and 45% of its height, so a 1920 px tall display gives 1920*45/100 =
        // 864.
        int height = ((display.getHeight() * 45) / 100);
        ImageView mImageView1 = (ImageView) mView.findViewById(R.id.buy_pd1_image);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mImageView1.setLayoutParams(params);
        // The detail image uses Image2, unlike list thumbnails.
        imageLoader.DisplayImage(pcm.getmImage2(), mImageView1);

        TextView mTVproductCode = (TextView) mView.findViewById(R.id.buy_pd1_tv_product_code_1);
        FirstActivity.setFontType(mTVproductCode, getActivity());
        mTVproductCode.setText(pcm.getmProduct_Code());

        TextView mTVproductSize = (TextView) mView.findViewById(R.id.buy_pd1_tv_size_first);
        FirstActivity.setFontType(mTVproductSize, getActivity());
        mTVproductSize.setText(pcm.getmSize());

        // The price string must parse as a float, and a null or non-numeric price throws here and
        // aborts view creation; "12.5" formats as "12.50" and "3" as "3.00".
        DecimalFormat dft = new DecimalFormat("0.00");
        String strformatPrice = dft.format(Float.parseFloat(pcm.getmPrice()));
        final TextView iTVWishCount = (TextView)
                getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        final Button iAddwishlist = (Button) mView.findViewById(R.id.buy_pd1_add_wishlist);
        FirstActivity.setFontTypeButton(iAddwishlist, getActivity());
        iAddwishlist.setTag(pcm);
        // The count is the map's size, which counts distinct product IDs.
        iTVWishCount.setText(hashmapWishList.size() + "");


        iAddwishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keyed by product ID, so adding the same product again replaces its entry and the
                // count shown stays the same.
                hashmapWishList.put(pcm.getmProductID(), pcm);
                pcm.setmWish("1");
                Toast toast = Toast.makeText(getActivity(), "Added to wish list", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.show();
                iTVWishCount.setText(hashmapWishList.size() + "");
            }

        });

        // Opens the wishlist with this fragment's map and the shared static list, pushed on the
        // back stack so Back returns here.
        iTVWishCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishListFragment fh = new WishListFragment();
                fh.addWishList(hashmapWishList, finalWishlist);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack("test");
                ft.replace(R.id.layoutToReplaceHome, fh);
                ft.commit();
            }
        });
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
