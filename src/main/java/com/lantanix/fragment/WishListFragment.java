/*
 * Shows the user's bag in a grid, lets them change quantities or drop items, and sends the order
 * to the server. The caller passes in a map keyed by product ID and a list through addWishList.
 * callWishList rebuilds the list from the map's values and binds ItemResultAdapter, whose quantity
 * watcher writes new quantities into the shared item objects and recomputes the grand total.
 * callBookOrder turns the list into a comma-joined string and hands it, with the stored user ID,
 * to WishListAsync, which posts JSON and, on success, empties both collections, passes them to
 * ProductListFragment and opens Main1Activity. Most labels and bars it drives belong to the
 * hosting activity's layout and are looked up by id.
 */
package com.lantanix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.customviews.AaryaTextView;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ImageLoader;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.helper.Utils;
import com.lantanix.main.FirstActivity;
import com.lantanix.main.Main1Activity;
import com.lantanix.main.ProductWishTag;
import com.lantanix.model.ProductCategoryModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the in-page shop button and the activity's add-more label both go
 * through onClick to makeWish.
 */
public class WishListFragment extends Fragment implements View.OnClickListener {

    GridView mGridView;
    LinearLayout mBottomLayoutCat, mBottomLayoutPrice, mMainLinearLayout, noWish;
    TextView iTVWishCount;
    private LinearLayout mBottomLayout;
    /**
     * The activity's total view, looked up again each time this fragment's view is made.
     */
    public TextView iTVtotalvalue;
    /**
     * Bag contents keyed by product ID, since the removal and quantity code look entries up with
     * getmProductID(). The map is held by reference, so removals and quantity edits made here also
     * show in the caller's map.
     */
    HashMap<String, ProductCategoryModel> hashmapWishList;
    /**
     * The list that the grid and getTotalPrice read. callWishList rebuilds it from the map's
     * values, so its order follows HashMap iteration rather than the order passed in, and its
     * items are the same objects as the map's values.
     */
    private ArrayList<ProductCategoryModel> finalWishlist;
    private String TITLE_WISH_LIST = "Bag";
    private AaryaTextView wishListCount;
    private AaryaTextView shopMore;
    private TextView addMore;
    /**
     * Set only by the three-argument addWishList. It defaults to false, so the add-more label
     * stays hidden unless a caller asks for it before the view is made.
     */
    private boolean visibleView;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "AaryaPrefs";
    public static final String Name = "UserID";
    /**
     * The user ID, read once in onCreate, or "-1" when none is stored. It is sent as USERID with
     * each order.
     */
    String uid;

    /**
     * Initializes the wish list fields with empty collections
     */
    public WishListFragment() {
        // Empty collections let onResume, emptyView and callBookOrder work with a count of zero
        // when addWishList is never called.
        hashmapWishList = new HashMap<>();
        finalWishlist = new ArrayList<>();
    }

    /**
     * Sets the wish list data
     * @param hashmapWishList
     * @param finalWishlist
     */
    public void addWishList(HashMap<String, ProductCategoryModel> hashmapWishList, ArrayList<ProductCategoryModel> finalWishlist) {
        // Must run before onCreateView, because callWishList reads the map there.
        this.hashmapWishList = hashmapWishList;
        this.finalWishlist = finalWishlist;
    }

    /**
     * Sets the wish list data and whether the add more button is shown
     * @param hashmapWishList
     * @param finalWishlist
     * @param visibleView
     */
    public void addWishList(HashMap<String, ProductCategoryModel> hashmapWishList, ArrayList<ProductCategoryModel> finalWishlist, boolean visibleView) {
        this.hashmapWishList = hashmapWishList;
        this.finalWishlist = finalWishlist;
        this.visibleView = visibleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, so the ID is fixed for this fragment instance; a value stored later is not
        // seen by this instance.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        uid = sharedpreferences.getString(Name, "-1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishlist, container, false);
        mGridView = (GridView) view.findViewById(R.id.ProductWishLayout);

        wishListCount = (AaryaTextView) view.findViewById(R.id.wishListCount);
        noWish = (LinearLayout) view.findViewById(R.id.ll_noWish);

        // The activity's wish-count badge and its icon are hidden while the bag is shown, and the
        // badge's click handler is removed.
        TextView iTVwishcount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVwishcount, getActivity());
        iTVwishcount.setOnClickListener(null);
        iTVwishcount.setVisibility(View.GONE);
        getActivity().findViewById(R.id.ivWishCount).setVisibility(View.GONE);
        TextView mTVCategory = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(mTVCategory, getActivity());
        mTVCategory.setText(TITLE_WISH_LIST);

        mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.VISIBLE);

        TextView mTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        FirstActivity.setFontType(mTVTotalLabel, getActivity());

        shopMore = (AaryaTextView) view.findViewById(R.id.makeWish);
        shopMore.setOnClickListener(this);
        // show add more only when requested
        addMore = (TextView) getActivity().findViewById(R.id.addMore);
        // Decides whether the activity's add-more label is shown and wired to this fragment's
        // onClick.
        if (visibleView) {
            addMore.setVisibility(View.VISIBLE);
            addMore.setOnClickListener(this);
        } else {
            addMore.setVisibility(View.GONE);
        }

        getActivity().findViewById(R.id.txtTotalLabel).setVisibility(View.VISIBLE);
        // Points at the activity's total view, not at one inside this fragment's layout, and is
        // fetched again on every view creation.
        iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.VISIBLE);

        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.VISIBLE);
        LinearLayout ll_book_order = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        ll_book_order.setVisibility(View.VISIBLE);

        mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.VISIBLE);

        // These three are looked up again inside callWishList, which runs just below when the
        // network is up.
        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);

        mBottomLayoutCat.setVisibility(View.GONE);
        mBottomLayoutPrice.setVisibility(View.VISIBLE);

        // Without a network the grid is never filled and this method gives the book-order label no
        // click handler, so only the toast appears.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Fills the grid before the book-order label is wired, so callBookOrder sees the
            // rebuilt finalWishlist.
            callWishList();

            TextView homeWishMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
            FirstActivity.setFontType(homeWishMenu, getActivity());
            homeWishMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBookOrder();
                }
            });

            TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
            FirstActivity.setFontType(iTVTotalPrice, getActivity());
            // Starts at "0.00". When the grid binds its rows, each getView call overwrites it with
            // the sum from getTotalPrice.
            iTVTotalPrice.setText("" + "0.00");

            // set soft key pad
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else{
            Toast toast = Toast.makeText(getActivity(), "Internet Connection not Available", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
        }


        return view;
    }

    /**
     * This method is use for booking order
     */
    public void callBookOrder() {
        // check whether product wish list is too zero or not
        if (finalWishlist.size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "No products in wishlist", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
        } else {
            // The dialog is not cancelable, so the back key and outside touches do not close it;
            // only the yes and back buttons dismiss it.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.bookorder_dialog);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Width is 80 percent of the screen width in pixels; a display 1080 pixels wide gives
            // 864.
            lp.width = display.getWidth() * 80 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView iTVtitle = (TextView) dialog.findViewById(R.id.textViewOrderTitle);
            TextView iTVmsg = (TextView) dialog.findViewById(R.id.textViewOrderMsg);
            FirstActivity.setFontType(iTVtitle, getActivity());
            FirstActivity.setFontType(iTVmsg, getActivity());
            dialog.show();
            final Button btnyes = (Button) dialog.findViewById(R.id.btnYesOrder);
            FirstActivity.setFontTypeButton(btnyes, getActivity());
            Button btnback = (Button) dialog.findViewById(R.id.btnBackOrder);
            FirstActivity.setFontTypeButton(btnback, getActivity());
            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String strProductID = "";
                    // only wished products with a quantity above zero are sent to the server
                    for (int i = 0; i < finalWishlist.size(); i++) {
                        // Each qualifying item adds "productID/quantity", because File.separator
                        // is "/" on Android, and items are joined by commas. Products 12 with
                        // quantity 2 and 15 with quantity 1 give "12/2,15/1". A comma is added
                        // only once the string is non-empty, so there is no leading separator.
                        if (finalWishlist.get(i).getmWish().equals("1") && Integer.parseInt(finalWishlist.get(i).getmQuantity()) > 0) {
                            if (!strProductID.equals("")) {
                                strProductID += "," + finalWishlist.get(i).getmProductID() + File.separator + finalWishlist.get(i).getmQuantity();
                            } else {
                                strProductID += finalWishlist.get(i).getmProductID() + File.separator + finalWishlist.get(i).getmQuantity();
                            }
                        }
                    }
                    // An empty string means no wished item had a quantity above zero, so nothing
                    // is sent. The dialog closes in either case.
                    if (strProductID.length() > 0) {
                        // The product string becomes params[0] and the stored user ID params[1] in
                        // doInBackground.
                        new WishListAsync(getContext()).execute(strProductID, uid);
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Please provide quantity to products", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        FirstActivity.setFontTypeToast(toast, getActivity());
                        toast.show();
                    }
                    dialog.dismiss();
                }
            });
            btnback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds the wish list from the map and shows it in the grid
     */
    public void callWishList() {

        // Looks the bottom bars up through the main layout and hides the category bar in favour of
        // the price bar.
        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        mBottomLayoutCat = (LinearLayout) mMainLinearLayout.findViewById(R.id.ll_price_cat);
        mBottomLayoutPrice = (LinearLayout) mMainLinearLayout.findViewById(R.id.ll_total);
        mBottomLayoutCat.setVisibility(View.GONE);
        mBottomLayoutPrice.setVisibility(View.VISIBLE);

        iTVWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        // Shows the map's size, which is also the row count, because the list is rebuilt from the
        // map below.
        iTVWishCount.setText("" + hashmapWishList.size());

        Iterator<Map.Entry<String, ProductCategoryModel>> it = hashmapWishList.entrySet().iterator();
        // A fresh list replaces whatever addWishList passed in. Only the map's values carry over,
        // in HashMap iteration order.
        finalWishlist = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, ProductCategoryModel> pair = it.next();
            finalWishlist.add(pair.getValue());
        }

        mGridView.setVisibility(View.VISIBLE);
        // The adapter keeps a reference to finalWishlist, and its getCount and getItem read that
        // list directly.
        mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1, finalWishlist.size(), finalWishlist, iTVWishCount));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty map restores the bag layout: grid, bottom bar, book-order controls, title,
        // and total label and value, with the wish-count badge kept hidden. An empty map switches
        // to emptyView. The like-button handler calls this method directly after a removal, so the
        // page flips to the empty layout when the last item goes.
        if (hashmapWishList.size() != 0) {
            noWish.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);

            TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
            FirstActivity.setFontType(homeOfferMenu, getActivity());
            homeOfferMenu.setVisibility(View.VISIBLE);
            LinearLayout ll_book_order = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
            ll_book_order.setVisibility(View.VISIBLE);

            iTVWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
            FirstActivity.setFontType(iTVWishCount, getActivity());
            iTVWishCount.setVisibility(View.GONE);

            TextView mTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
            FirstActivity.setFontType(mTVTotalLabel, getActivity());

            TextView mTVCategory = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
            FirstActivity.setFontType(mTVCategory, getActivity());
            mTVCategory.setText(TITLE_WISH_LIST);

            TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
            iTVTotalLabel.setVisibility(View.VISIBLE);

            TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
            iTVtotalvalue.setVisibility(View.VISIBLE);

            LinearLayout mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
            mBottomLayoutCat.setVisibility(View.GONE);
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.VISIBLE);
        } else {
            emptyView();
        }
        // Runs in both branches, so it replaces the label emptyView just set; with three items it
        // reads "Bag Items (3)".
        wishListCount.setText("Bag Items (" + hashmapWishList.size() + ")");
    }

    //show layout of empty view
    private void emptyView() {
        // Shows the no-wish layout and hides the grid and the activity's bottom bar. Its label
        // reads, for example, "Bag Items(0)".
        noWish.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        wishListCount.setText("Bag Items(" + hashmapWishList.size() + ")");
    }

    @Override
    public void onClick(View v) {
        // Both the in-page shop button and the activity's add-more label lead to the same product
        // browsing screen.
        switch (v.getId()) {
            case R.id.makeWish:
                makeWish();
                break;
            case R.id.addMore:
                makeWish();
                break;
        }
    }

    private void makeWish() {
        // Opens Main1Activity with fixed string extras. The same call follows a successful order.
        Intent intent = new Intent(getActivity(), Main1Activity.class);
        intent.putExtra("productID", "0");
        intent.putExtra("categoryID", "1");
        intent.putExtra("sortMode", "1");
        intent.putExtra("parentID", "1");
        startActivity(intent);
    }

    // inner class is use for showing wish list in grid view
    public class ItemResultAdapter extends ArrayAdapter<ProductCategoryModel> {

        /**
         * Each row binds one item: image, like icon, code, name, size, unit price, quantity field
         * and totals. Quantity edits and removals write through to the fragment's finalWishlist
         * and hashmapWishList. getTotalPrice sums the fragment's finalWishlist field directly.
         */
        private Context context;
        private ArrayList<ProductCategoryModel> arrayList;
        private FragmentManager fm;
        /**
         * The count label passed in. Each like-button tag carries it, so a click can update the
         * count.
         */
        TextView iTVWishCount;
        View childView;
        String uid;
        int resource;
        ImageLoader imageLoader;
        ProductViewHolder viewHolder;
        private boolean isPressed = false;

        /**
         * The row count and the items come from gridValues through the overridden getCount and
         * getItem, not from the base class's storage.
         */
        public ItemResultAdapter(Context context, int resource, int size, ArrayList<ProductCategoryModel> gridValues, TextView iTVWishCount) {
            super(context, resource, size);
            this.context = context;
            this.arrayList = gridValues;
            this.iTVWishCount = iTVWishCount;
            imageLoader = new ImageLoader(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            childView = convertView;
            viewHolder = new ProductViewHolder();

            final ProductCategoryModel pcm;

            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is never reused, so no listener
            // or tag carries over from another item.
            childView = inflater.inflate(R.layout.buy_product_wish, parent, false);

            viewHolder.wish_like = (ImageView) childView.findViewById(R.id.buy_like_1);
            viewHolder.productImage = (ImageView) childView.findViewById(R.id.buy_cfi_image_1);

            LinearLayout ll_list_first = (LinearLayout) childView.findViewById(R.id.ll_list_first);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int widthgv = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = ll_list_first.getLayoutParams();
            // Each row is half the screen width; a 1080-pixel display gives 540-pixel rows.
            params.width = widthgv / 2;
            ll_list_first.setLayoutParams(params);

            pcm = getItem(position);

            imageLoader.DisplayImage(pcm.getmImage1(), viewHolder.productImage);
            // The like icon is set only for items whose wish flag is "1": gold when the parent ID
            // is "1", silver otherwise. Other items keep the layout's own image.
            if (pcm.getmWish().equals("1")) {
                if (pcm.getmParent_ID().equals("1")) {
                    viewHolder.wish_like.setImageResource(R.drawable.gold_wishlist);
                } else {
                    viewHolder.wish_like.setImageResource(R.drawable.silver_wishlist);
                }
            }

            final LinearLayout linear1 = (LinearLayout) childView.findViewById(R.id.ll_list_first);

            final TextView mTVproduct1 = (TextView) childView.findViewById(R.id.buy_tv_product_1);
            FirstActivity.setFontType(mTVproduct1, getActivity());

            mTVproduct1.setText("Product Code : " + pcm.getmProduct_Code());
            imageLoader.DisplayImage(pcm.getmImage1(), viewHolder.productImage);


            final TextView mTVproductcode1 = (TextView) childView.findViewById(R.id.buy_tv_product_code_1);
            FirstActivity.setFontType(mTVproductcode1, getActivity());
            mTVproductcode1.setText("Name : " + pcm.getmProduct_Name());

            final TextView mTVsize1 = (TextView) childView.findViewById(R.id.buy_tv_size_1);
            FirstActivity.setFontType(mTVsize1, getActivity());
            mTVsize1.setText("Size : " + pcm.getmSize());

            final TextView mTVqty = (TextView) childView.findViewById(R.id.buy_tv_qty);
            FirstActivity.setFontType(mTVqty, getActivity());

            final TextView mTVPrice = (TextView) childView.findViewById(R.id.buy_tv_price);
            FirstActivity.setFontType(mTVPrice, getActivity());

            // getmPrice must parse as a float. A price of "250" makes the unit label read " x
            // 250.00".
            float price = Float.parseFloat(pcm.getmPrice());
            // set price in two decimal point after decimal point
            String df = new DecimalFormat("0.00").format(price);
            mTVPrice.setText(" x " + df);


            final TextView mTVpricetotal = (TextView) childView.findViewById(R.id.buy_tv_price_1);
            FirstActivity.setFontType(mTVpricetotal, getActivity());


            final EditText et_qty = (EditText) childView.findViewById(R.id.buy_et_qty);
            FirstActivity.setFontTypeEdit(et_qty, getActivity());

            // A stored quantity of "0" shows as an empty field. This text is set before any
            // watcher is attached, so filling the field here does not trigger a recalculation.
            if (!"0".equals(pcm.getmQuantity())) {
                et_qty.setText(pcm.getmQuantity());
            } else {
                et_qty.setText("");
            }
            // set price
            mTVpricetotal.setText("Total Rs. " + df);
            // grand total price set whole total price
            float totalprice = getTotalPrice();
            // Every bound row rewrites the activity's grand total with the sum over the whole
            // list, so the figure is the same whichever row binds last.
            TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
            FirstActivity.setFontType(iTVTotalPrice, getActivity());
            df = new DecimalFormat("0.00").format(totalprice);
            iTVTotalPrice.setText(df);

            // The holder ties this field to its row-total label and its item. The touch listener
            // reads it back from the view's tag.
            QuantityHolder quantityHolder = new QuantityHolder();
            quantityHolder.mTVPrice = mTVpricetotal;
            quantityHolder.pcm = pcm;
            et_qty.setTag(quantityHolder);
            et_qty.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    QuantityHolder quantityHolder = (QuantityHolder) view.getTag();

                    // Each touch replaces the field's watcher, kept under the key R.id.buy_et_qty.
                    et_qty.removeTextChangedListener((TextWatcher) view.getTag(R.id.buy_et_qty));
                    // Watchers are attached only on touch, so text set while binding never reaches
                    // this code. Only edits made after the user touches the field do.
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Text that is not a whole number, including an empty field after the
                            // digits are deleted, only shows a toast. The item's quantity and the
                            // totals keep their last values.
                            if (!isNumeric(editable.toString())) {
                                Toast toast = Toast.makeText(getActivity(), "Please enter numeric value", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                FirstActivity.setFontTypeToast(toast, getActivity());
                                toast.show();
                            } else {
                                // get item fragment and update price with corresponded quantity and price
                                ProductCategoryModel pcm = quantityHolder.pcm;
                                // The new quantity goes into both the list item and the map entry
                                // found by product ID, so the list-based totals, the booking and
                                // the caller's map all see it.
                                pcm.setmQuantity(editable.toString());
                                ProductCategoryModel hashpcm = hashmapWishList.get(pcm.getmProductID());
                                hashpcm.setmQuantity(editable.toString());
                                // The row total is quantity times unit price, shown unformatted:
                                // quantity 2 at price 250 gives "Total Rs. 500.0".
                                float total = Integer.parseInt(editable.toString()) * Float.parseFloat(pcm.getmPrice());
                                String totalRs = "Total Rs. " + total;
                                quantityHolder.mTVPrice.setText(totalRs);
                                // grand total price set whole total price
                                float totalprice = getTotalPrice();

                                // The grand total is recomputed over the whole list and formatted
                                // to two decimals. For example, 2 x 250 plus 1 x 99.5 gives
                                // "599.50".
                                String df = new DecimalFormat("0.00").format(totalprice);
                                TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                                FirstActivity.setFontType(iTVTotalPrice, getActivity());
                                iTVTotalPrice.setText(df);
                            }
                        }
                    };
                    et_qty.addTextChangedListener(watcher);
                    view.setTag(R.id.buy_et_qty, watcher);
                    // Returning false leaves the touch unconsumed, so the EditText still takes
                    // focus and places the cursor.
                    return false;
                }
            });

            // tag the like button with its product
            ProductWishTag pwt = new ProductWishTag();
            // The tag carries the item, its position, the count label and the button itself, so
            // the click listener reads everything from the clicked view.
            pwt.setPcm(pcm);
            pwt.setiTVWishCount(iTVWishCount);
            pwt.setPosition(position);
            pwt.setLikeBtn(viewHolder.wish_like);
            viewHolder.wish_like.setTag(pwt);

            viewHolder.wish_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductWishTag pwt = (ProductWishTag) v.getTag();
                    Log.e("CLICK", pwt.getPcm().getmWish());
                    // Only an item flagged "1" is removed: from the list by its bound position and
                    // from the map by product ID. A new adapter is then set, so the rows rebind
                    // with positions that match the shortened list.
                    if (pwt.getPcm().getmWish().equals("1")) {
                        finalWishlist.remove(pwt.getPosition());
                        hashmapWishList.remove(pwt.getPcm().getmProductID());

                        // grand total price set whole total price
                        float totalprice = getTotalPrice();
                        TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                        FirstActivity.setFontType(iTVTotalPrice, getActivity());
                        iTVTotalPrice.setText(new DecimalFormat("0.00").format(totalprice));

                        // The grid is rebuilt only while the fragment is attached. Otherwise the
                        // removal still stands and is only logged.
                        if (getActivity() != null) {
                            mGridView.setVisibility(View.VISIBLE);
                            mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product_wish, finalWishlist.size(), finalWishlist, iTVWishCount));
                        } else {
                            Log.e("WishListFragment", "activity null");
                        }
                    }
                    // Runs even when nothing was removed. onResume then redraws the bag layout or,
                    // once the map is empty, the empty view.
                    pwt.getiTVWishCount().setText("" + finalWishlist.size());
                    onResume();
                }
            });

            //make first layout visible
            linear1.setVisibility(View.VISIBLE);

            return childView;
        }

        // this method is use for getting whole total price from wishlist
        public float getTotalPrice() {
            // Sums price times quantity over the fragment's finalWishlist. Items priced 250 with
            // quantity 2 and 99.5 with quantity 1 give 599.5, and an empty list gives 0. Each
            // price must parse as a float and each quantity as an int.
            float totalprice = 0;
            // grand total price
            for (int i = 0; i < finalWishlist.size(); i++) {
                ProductCategoryModel pcmwish = finalWishlist.get(i);
                totalprice += Float.parseFloat(pcmwish.getmPrice()) * Integer.parseInt(pcmwish.getmQuantity());
            }
            return totalprice;
        }

        //check whether the text parses as a number
        public boolean isNumeric(String str) {
            // A quantity is a whole number, so only what Integer.parseInt accepts counts as
            // numeric; "2.5" and an empty field fail.
            boolean parsable = false;
            try {
                Integer.parseInt(str);
                parsable = true;
            } catch (NumberFormatException e) {
            }
            return parsable;
        }

        @Override
        public long getItemId(int index) {
            return 0L;
        }

        @Override
        public void add(ProductCategoryModel object) {
            super.add(object);

        }

        /**
         * Overrides the base count so the grid shows exactly the entries of the list given to the
         * constructor.
         */
        public int getCount() {
            return this.arrayList.size();
        }

        public ProductCategoryModel getItem(int index) {
            return this.arrayList.get(index);
        }

        /**
         * A new holder is made on each getView call and kept in the adapter's viewHolder field.
         */
        class ProductViewHolder {
            ImageView wish_like;
            ImageView productImage;
            TextView iTVWishCount;
        }

        /**
         * Pairs a quantity field's row-total label with its item and is stored as that field's
         * tag.
         */
        class QuantityHolder {
            TextView mTVPrice;
            ProductCategoryModel pcm;
        }
    }

    // post wish list order to server
    public class WishListAsync extends AsyncTask<String, Void, String> {
        /**
         * Posts one order and reports the outcome on the UI thread. The progress dialog is shown
         * in onPreExecute and closed in onPostExecute, and the success path resets the fragment's
         * collections. An AsyncTask instance can be executed only once, so each booking creates a
         * new one.
         */
        private static final String TAG = "WishListAsync";
        public StringBuffer response;
        private HttpURLConnection conn;
        private ProgressDialogEx dialog;

        public WishListAsync(Context context) {
            dialog = new ProgressDialogEx(context);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Sending data to server.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the "id/qty" string built in callBookOrder, and params[1] is the user
            // ID.
            String wishList = params[0];
            String user_ID = params[1];
            String s = null;
            JSONObject jObj = new JSONObject();
            try {
                // The body holds USERID, a fixed Category_ID of "1", and the Wishlist string, for
                // example "12/2,15/1".
                jObj.put("USERID", user_ID);
                jObj.put("Category_ID", "1");
                jObj.put("Wishlist", wishList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("Book Order I/P", "" + jObj);

            String plurl = AaryaDataStore.BaseUrl + "Order/";
            Log.e("BaseURl ", plurl);
            try {
                URL url = new URL(plurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                // Content-Length is the byte count of the same JSON text written below, encoded
                // the same way.
                conn.setRequestProperty("Content-Length", Integer.toString(jObj.toString().getBytes().length));
                // Both timeouts are 500,000 milliseconds, a little over eight minutes.
                conn.setConnectTimeout(500000); /* milliseconds */
                conn.setReadTimeout(500000);

                /* In order to send Data to server */
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jObj.toString().getBytes(), 0, jObj.toString().getBytes().length);
                wr.flush();
                // Close the output stream
                wr.close();

                int resCode = conn.getResponseCode();
                Log.i("Responce Code", "" + resCode);

                // For an HTTP error status, getInputStream throws an IOException. The catch logs
                // it and s stays null.
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\n');
                }
                Log.e("WishList status ", response + " // " + resCode);

                Log.e("Login Response ", response.toString());
                s = response.toString();
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: ", e);
            } finally {
                // conn is a field. It is disconnected here even when writing or reading failed.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Null means a failure happened before a full response was read. onPostExecute then
            // closes the progress dialog and shows that the order failed.
            return s;
        }


        @Override
        protected void onPostExecute(String success) {
            Log.e("Order", "onPostExecute: " + success);
            // The dialog is closed before any result handling, including on failure.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (success != null) {
                try {
                    JSONObject result = new JSONObject(success);
                    // getString throws JSONException when "Result" or "Message" is missing. That
                    // exception is only logged, so no toast appears in that case.
                    if (result.getString("Result").equals("Success")) {

                        // Success replaces both collections with empty ones and shares them with
                        // ProductListFragment through its static setters, so the product list also
                        // starts from an empty bag.
                        hashmapWishList = new HashMap<>();
                        finalWishlist = new ArrayList<>();
                        // reset hashmap and final wishlist in product list
                        ProductListFragment.setHashmapWishList(hashmapWishList);
                        ProductListFragment.setFinalWishlist(finalWishlist);

                        mGridView.setVisibility(View.VISIBLE);
                        // An adapter over the empty list clears the grid. The total is then set to
                        // "0.00" and the count to "0".
                        mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1, finalWishlist.size(), finalWishlist, iTVWishCount));
                        float totalprice = 0;
                        TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                        FirstActivity.setFontType(iTVTotalPrice, getActivity());
                        String df = new DecimalFormat("0.00").format(totalprice);
                        iTVTotalPrice.setText(df);

                        TextView iTVwishcount = (TextView) getActivity().findViewById(R.id.txtWishCount);
                        FirstActivity.setFontType(iTVwishcount, getActivity());
                        iTVwishcount.setText("" + hashmapWishList.size());

                        Toast toast = Toast.makeText(getActivity(), result.getString("Message"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        FirstActivity.setFontTypeToast(toast, getActivity());
                        toast.show();

                        // emptyView shows the empty layout, then makeWish sends the user back to
                        // product browsing.
                        emptyView();
                        makeWish();

                    } else {
                        Toast toast = Toast.makeText(getActivity(), result.getString("Message"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        FirstActivity.setFontTypeToast(toast, getActivity());
                        toast.show();
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "onPostExecute: JsonParsing", e);
                }
            } else if (getActivity() != null) {
                Toast toast = Toast.makeText(getActivity(), "Order failed.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.show();
            }
        }
    }
}
