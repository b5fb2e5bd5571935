/*
 * Shows a product catalogue as a grid fetched by POST from the server. It lets the user mark
 * products into a wish bag, edit their quantities, change the sort order, switch between
 * categories "1" and "2", and send the bag as an order. Callers must call setParametersList before
 * the fragment is attached, because onCreate reads those fields at once; onCreate then starts
 * ProductlistAsync, whose onPostExecute puts the fetched arrayPcm into an ItemResultAdapter on the
 * grid that onCreateView returns. The bag lives in two static fields shared by every instance and
 * handed to the wish-list and detail screens, so marks survive when a new instance replaces this
 * one. callBookOrder copies the bag into finalWishlist and sends it through WishListAsync, which
 * on success swaps in empty containers.
 */
package com.lantanix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ImageLoader;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.helper.Utils;
import com.lantanix.main.FirstActivity;
import com.lantanix.main.Main1Activity;
import com.lantanix.main.ProductWishTag;
import com.lantanix.model.CategoryModel;
import com.lantanix.model.ProductCategoryModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sorting and switching category never refresh this instance. fnSort and the category bar's
 * listener each build a new instance, give it parameters through setParametersList and replace the
 * view in R.id.layoutToReplaceHome. Neither adds the change to the back stack, so Back does not
 * return to the earlier sort or category.
 */
public class ProductListFragment extends Fragment {

    /**
     * Assigned in onCreateView only when the network check passes, and then handed to every
     * adapter as the badge that wish taps update.
     */
    TextView iTVwishCount;
    SharedPreferences sharedpreferences;
    /**
     * Preferences file and key under which the signed-in user's ID is read; uid falls back to "-1"
     * when the key is absent, and that value is sent as USERID with an order.
     */
    public static final String MyPREFERENCES = "AaryaPrefs";
    public static final String Name = "UserID";
    private FragmentActivity myContext;
    GridView mGridView;
    private String uid;
    /**
     * All four must be non-null before onCreate, which calls equals on categoryID, parentID and
     * main without checks; onCreate may overwrite categoryID and parentID before the fetch uses
     * them.
     */
    private String categoryID, productID, sortMode, parentID;
    private TextView txtWishCount;
    private ImageView ivWishCount;
    /**
     * Snapshot of the bag as a list, rebuilt from hashmapWishList by callBookOrder and passed to
     * the wish-list and detail screens; static so that it outlives the instance that filled it.
     */
    public static ArrayList<ProductCategoryModel> finalWishlist = new ArrayList<>();
    /**
     * The bag itself, keyed by product ID, so marking the same product twice keeps one entry. The
     * stored value is the same model object shown in the grid row, so later quantity edits in that
     * row reach the entry and the order string.
     */
    public static HashMap<String, ProductCategoryModel> hashmapWishList = new HashMap<String, ProductCategoryModel>();
    private String TITLE_GOLD = "GOLD";
    private String TITLE_SILVER = "SILVER PLATED";
    LinearLayout mBottomLayoutCat, mBottomLayoutPrice;
    LinearLayout mMainLinearLayout;
    LinearLayout mCategoryLayout;
    TextView txtTitleActionBar;
    /**
     * Replaced by a new list at the start of each ProductlistAsync run on the background thread,
     * then read on the main thread in onPostExecute; a failed fetch leaves it empty or partly
     * filled.
     */
    ArrayList<ProductCategoryModel> arrayPcm;
    /**
     * "main" and "list" keep the category given; any other value, such as the "no" sent by the
     * category bar, makes onCreate flip between "1" and "2".
     */
    private String main;

    public ProductListFragment() {

    }

    /**
     * The argument order puts parentid before categoryid, unlike the field order; every caller in
     * this class passes parentID then categoryID to match.
     */
    public void setParametersList(String main, String productid, String parentid, String categoryid, String sortmode) {
        this.main = main;
        this.productID = productid;
        this.categoryID = categoryid;
        this.sortMode = sortmode;
        this.parentID = parentid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.ll_button_home_bottom_2);
        TextView mTVCategory = (TextView) mCategoryLayout.findViewById(R.id.txtCategory);
        FirstActivity.setFontType(mTVCategory, getActivity());

        txtTitleActionBar = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(txtTitleActionBar, getActivity());
        // Example: main "list" with categoryID "7" and parentID "2" gives the silver title. main
        // "main" with the same IDs matches neither branch, because only "list" checks parentID, so
        // only getMenuTitle can set the title.
        if (main.equals("main") || main.equals("list")) {
            if (categoryID.equals("1") || (main.equals("list") && parentID.equals("1"))) {
                mTVCategory.setText("Products");
                txtTitleActionBar.setText(TITLE_GOLD);
            } else if (categoryID.equals("2") || (main.equals("list") && parentID.equals("2"))) {
                txtTitleActionBar.setText(TITLE_SILVER);
                mTVCategory.setText("Products");
            }
        } else {
            // Switch to the other category
            if (categoryID.equals("1") || parentID.equals("1")) {
                txtTitleActionBar.setText(TITLE_SILVER);
                mTVCategory.setText("Products");
                categoryID = "2";
                parentID = "2";
            } else if (categoryID.equals("2") || parentID.equals("2")) {
                txtTitleActionBar.setText(TITLE_GOLD);
                mTVCategory.setText("Products");
                categoryID = "1";
                parentID = "1";
            }
        }
        mTVCategory.setVisibility(View.INVISIBLE);
        // getMenuTitle returns "-1" when no category matches; in that case the fixed gold or
        // silver title stays, otherwise the category's own name replaces it.
        String strtitle = getMenuTitle(categoryID);
        if (!strtitle.equals("-1")) {
            txtTitleActionBar.setText(strtitle);
        }
        txtWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(txtWishCount, getActivity());
        // The count comes from the static map, so marks made on an earlier instance or another
        // screen show here at once.
        txtWishCount.setText("" + hashmapWishList.size());
        LinearLayout mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);
        mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        mBottomLayoutCat.setVisibility(View.GONE);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        uid = sharedpreferences.getString(Name, "-1");

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and held in a field; onCreateView returns this same view, so the
        // adapter set later by the fetch lands on the view that is on screen.
        mGridView = (GridView) layoutInflater.inflate(R.layout.activity_gridview, null, false);
        mGridView.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(getActivity())) {
            // doInBackground reads the arguments by position: [0] product ID, [1] category ID, [2]
            // PageSize "0", [4] sort mode. PageIndex is always sent as "1".
            new ProductlistAsync(getActivity()).execute(productID, categoryID, "0", "1", sortMode);
        } else {
            Toast toast = Toast.makeText(getActivity(), "Internet Connection not Available", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
        }
    }

    /**
     * Searches the top-level list from Main1Activity and, for each item that does not match, that
     * item's direct children before moving to the next item. A top-level match breaks out and a
     * child match returns at once. Example: asking for "12" when the first item "1" has child "12"
     * returns that child's name. No match, or an empty list, returns "-1". Grandchildren are not
     * searched.
     */
    public String getMenuTitle(String categorytype) {
        ArrayList<CategoryModel> arraycm = Main1Activity.getArrayCategory();
        String category_Name = "-1";
        for (int i = 0; i < arraycm.size(); i++) {
            CategoryModel cm = arraycm.get(i);
            if (cm.getCategory_ID().equals(categorytype)) {
                category_Name = cm.getCategory_Name();
                break;
            } else if (cm.getChild().size() != 0) {
                ArrayList<CategoryModel> arraycmChild = cm.getChild();
                for (int j = 0; j < arraycmChild.size(); j++) {
                    CategoryModel cmChild = arraycmChild.get(j);
                    if (cmChild.getCategory_ID().equals(categorytype)) {
                        return cmChild.getCategory_Name();
                    }
                }
            }
        }
        return category_Name;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        uid = sharedpreferences.getString(Name, "-1");
        TextView iTVPrice = (TextView) getActivity().findViewById(R.id.txtPrice);
        FirstActivity.setFontType(iTVPrice, getActivity());

        mGridView.setVisibility(View.VISIBLE);
        String strtitle = getMenuTitle(categoryID);
        if (!strtitle.equals("-1")) {
            txtTitleActionBar.setText(strtitle);
        }

        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast toast = Toast.makeText(getActivity(), "Internet Connection not Available", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
            return mGridView;
        }
        iTVwishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVwishCount, getActivity());
        iTVwishCount.setVisibility(View.VISIBLE);
        ImageView ivWishCount = (ImageView) getActivity().findViewById(R.id.ivWishCount);
        ivWishCount.setVisibility(View.VISIBLE);

        LinearLayout ll_botom_home = (LinearLayout) getActivity().findViewById(R.id.ll_button_home_bottom);
        ll_botom_home.setVisibility(View.GONE);
        // The bar is hidden, yet a tap on it opens the sort dialog through callPriceDialog.
        ll_botom_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPriceDialog();
            }
        });
        // Needed for onCreateOptionsMenu below to be called, which empties the activity's menu for
        // this screen.
        setHasOptionsMenu(true);

        LinearLayout mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);
        mMainLinearLayout = (LinearLayout)
                getActivity().getWindow().findViewById(R.id.home_ll_main);
        mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
        mBottomLayoutCat.setVisibility(View.GONE);
        mBottomLayoutPrice.setVisibility(View.GONE);

        mCategoryLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.ll_button_home_bottom_2);
        TextView mTVCategory1 = (TextView) mCategoryLayout.findViewById(R.id.txtCategory);
        FirstActivity.setFontType(mTVCategory1, getActivity());
        // Both branches build the same new instance with main "no" and pass the current IDs. The
        // new instance's onCreate does the flip, e.g. "1" becomes "2" and the silver list is
        // fetched. IDs other than "1" and "2" make the tap do nothing. This also sets this
        // instance's own main to "no".
        mCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryID.equals("1") || parentID.equals("1")) {
                    main = "no";
                    ProductListFragment fh = new ProductListFragment();
                    fh.setParametersList(main, productID, parentID, categoryID, sortMode);
                    android.support.v4.app.FragmentManager fm = getFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.layoutToReplaceHome, fh);
                    ft.commit();

                } else if (categoryID.equals("2") || parentID.equals("2")) {
                    main = "no";
                    ProductListFragment fh = new ProductListFragment();
                    fh.setParametersList(main, productID, parentID, categoryID, sortMode);
                    android.support.v4.app.FragmentManager fm = getFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.layoutToReplaceHome, fh);
                    ft.commit();
                }
            }
        });

        FirstActivity.setFontType(txtWishCount, getActivity());

        // Opens the wish list with the shared map and list, and adds the change to the back stack
        // under "test", so Back returns here and onResume refreshes the badge.
        ivWishCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishListFragment fh = new WishListFragment();
                fh.addWishList(hashmapWishList, finalWishlist, true);
                android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.addToBackStack("test");
                ft.replace(R.id.layoutToReplaceHome, fh);
                ft.commit();
            }
        });

        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.GONE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);

        getNextGridData();
        return mGridView;
    }

    public void getNextGridData() {
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Opens a title-less dialog sized to the full width and its content height. Each of its three
     * rows dismisses the dialog and calls fnSort with a fixed mode string: "3" for ll_sort_high,
     * "2" for ll_sort_low and "1" for ll_sort_newest.
     */
    public void callPriceDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sort_dialog);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the dialog's current window attributes first, so that only the width and height
        // differ when they are written back.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);


        TextView title = (TextView) dialog.findViewById(R.id.textViewSorttitle);
        TextView h2l = (TextView) dialog.findViewById(R.id.textViewH2L);
        TextView l2h = (TextView) dialog.findViewById(R.id.textViewL2H);
        TextView Newfirst = (TextView) dialog.findViewById(R.id.textViewNeW);

        FirstActivity.setFontType(title, getActivity());
        FirstActivity.setFontType(h2l, getActivity());
        FirstActivity.setFontType(l2h, getActivity());
        FirstActivity.setFontType(Newfirst, getActivity());

        dialog.show();


        LinearLayout ll_sort_high = (LinearLayout) dialog.findViewById(R.id.ll_sort_high);
        LinearLayout ll_sort_low = (LinearLayout) dialog.findViewById(R.id.ll_sort_low);
        LinearLayout ll_sort_newest = (LinearLayout) dialog.findViewById(R.id.ll_sort_newest);

        ll_sort_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fnSort("3");
            }
        });

        ll_sort_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fnSort("2");
            }
        });

        ll_sort_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fnSort("1");
            }
        });
    }


    /**
     * Builds a new instance with main "main", so its onCreate keeps the current category IDs and
     * fetches again with the new sort mode. The replacement is not on the back stack.
     */
    public void fnSort(String sortmode) {

        ProductListFragment fh = new ProductListFragment();
        main = "main";
        fh.setParametersList(main, productID, parentID, categoryID, sortmode);
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.layoutToReplaceHome, fh);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGridView.setVisibility(View.VISIBLE);
        LinearLayout mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);
        // Both branches end the same way; the else branch only looks up mBottomLayoutCat first
        // when onCreateView has not set it.
        if (mBottomLayoutCat != null) {
            mBottomLayoutCat.setVisibility(View.GONE);
            mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        } else {
            mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
            mBottomLayoutCat.setVisibility(View.GONE);
            mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        }

        FirstActivity.setFontType(txtWishCount, getActivity());
        txtWishCount.setText("" + hashmapWishList.size());
        txtWishCount.setVisibility(View.VISIBLE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);
        TextView mTVCategory = (TextView) getActivity().findViewById(R.id.txtCategory);
        FirstActivity.setFontType(mTVCategory, getActivity());

        // A local that shadows the field. The title is chosen by parentID alone, then replaced by
        // the category name whenever getMenuTitle finds one.
        TextView txtTitleActionBar = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(txtTitleActionBar, getActivity());
        if (parentID.equals("1")) {
            mTVCategory.setText("Products");
            txtTitleActionBar.setText(TITLE_GOLD);

        } else if (parentID.equals("2")) {
            txtTitleActionBar.setText(TITLE_SILVER);
            mTVCategory.setText("Products");
        }

        String strtitle = getMenuTitle(categoryID);
        if (!strtitle.equals("-1")) {
            txtTitleActionBar.setText(strtitle);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu before calling super leaves this screen with no option items from the
        // activity.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onAttach(Activity activity) {
        // The cast requires a FragmentActivity host; any other Activity throws ClassCastException
        // here.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Rebuilds finalWishlist from the map's values. HashMap iteration order is unspecified, so the
     * order of products in the request need not match the order in which they were marked. An
     * empty bag shows a toast; otherwise a confirmation dialog opens.
     */
    public void callBookOrder() {
        finalWishlist.clear();
        Iterator<Map.Entry<String, ProductCategoryModel>> it = hashmapWishList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ProductCategoryModel> pair = it.next();
            finalWishlist.add(pair.getValue());
        }
        if (finalWishlist.size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "No products selected", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
        } else {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.bookorder_dialog);

            // Not cancelable, so Back and outside taps do not close it and only its two buttons
            // do.
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Integer arithmetic that multiplies before dividing: a 1080 px wide display gives
            // 1080 * 80 / 100 = 864 px.
            lp.width = display.getWidth() * 80 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);

            TextView iTVtitle = (TextView) dialog.findViewById(R.id.textViewOrderTitle);
            TextView iTVmsg = (TextView) dialog.findViewById(R.id.textViewOrderMsg);
            FirstActivity.setFontType(iTVtitle, getActivity());
            FirstActivity.setFontType(iTVmsg, getActivity());
            dialog.show();

            Button btnyes = (Button) dialog.findViewById(R.id.btnYesOrder);
            FirstActivity.setFontTypeButton(btnyes, getActivity());
            Button btnback = (Button) dialog.findViewById(R.id.btnBackOrder);
            FirstActivity.setFontTypeButton(btnback, getActivity());

            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds "productId/quantity" entries separated by commas
                    String strProductID = "";
                    // Only entries whose wish flag is "1" are included, in finalWishlist order.
                    // Example: P5 with quantity "2" and P9 with quantity "1" give "P5/2,P9/1"; if
                    // no entry has "1", an empty string is sent.
                    for (int i = 0; i < finalWishlist.size(); i++) {
                        if (finalWishlist.get(i).getmWish().equals("1")) {
                            if (!strProductID.equals(""))
                                strProductID = strProductID + "," + finalWishlist.get(i).getmProductID() + "/" + finalWishlist.get(i).getmQuantity();
                            else
                                strProductID = strProductID + finalWishlist.get(i).getmProductID() + "/" + finalWishlist.get(i).getmQuantity();
                        }
                    }
                    // The request runs after the dialog closes; the user ID is the uid read from
                    // preferences, possibly "-1".
                    new WishListAsync(getActivity(), finalWishlist).execute(strProductID, uid);
                    dialog.dismiss();

                }
            });

            btnback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * A quantity is a whole number: Integer.parseInt accepts forms such as "2" and "-3", while
     * "2.5", an empty string and null return false.
     */
    public boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * A non-static inner class, so it can reach the fragment's getActivity, isNumeric and the
     * static bag. getCount and getItem read arrayList directly, so the grid shows that list and
     * not the ArrayAdapter's own storage.
     */
    public class ItemResultAdapter extends ArrayAdapter<ProductCategoryModel> {

        View childView;
        ProductViewHolder viewHolder;
        private Context context;
        private ArrayList<ProductCategoryModel> arrayList;
        String uid;
        int resource;
        TextView iTVwishCount;
        private boolean isPressed = false;
        ImageLoader imageLoader;
        private FragmentManager fm;

        /**
         * Takes the FragmentManager that card taps use to open the product detail screen;
         * ProductlistAsync and WishListAsync pass the fragment's getFragmentManager.
         */
        public ItemResultAdapter(Context context,
                                 int resource, int size, ArrayList<ProductCategoryModel> gridValues, FragmentManager fm, TextView iTVwishcount, String uid) {
            super(context, resource, size);

            this.context = context;
            this.arrayList = gridValues;
            this.uid = uid;
            this.fm = fm;
            iTVwishCount = iTVwishcount;
            imageLoader = new ImageLoader(context);

        }

        /**
         * Leaves fm unset; WishListAsync uses this form for the emptied bag grid.
         */
        public ItemResultAdapter(Context context,
                                 int resource, int size, ArrayList<ProductCategoryModel> gridValues, TextView iTVwishcount, String uid) {
            super(context, resource, size);

            this.context = context;
            this.arrayList = gridValues;
            this.uid = uid;
            iTVwishCount = iTVwishcount;
            imageLoader = new ImageLoader(context);

        }

        /**
         * Attached to the quantity field with setTag, so the watcher created on touch finds the
         * price view and the model of its own row.
         */
        class QuantityHolder {
            TextView mTVPrice;
            ProductCategoryModel pcm;
        }

        class ProductViewHolder {
            ImageView wish_like;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            childView = convertView;

            viewHolder = new ProductViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            childView = inflater.inflate(R.layout.buy_product1, parent, false);
            childView.setVisibility(View.VISIBLE);
            viewHolder.wish_like = (ImageView) childView.findViewById(R.id.buy_like_1);

            LinearLayout ll_list_first = (LinearLayout) childView.findViewById(R.id.ll_list_first);
            ll_list_first.setVisibility(View.VISIBLE);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            int widthgv = display.getWidth();

            ViewGroup.LayoutParams params = ll_list_first.getLayoutParams();

            if (widthgv >= 600) {
                display.getHeight();
            }
            // Each card is half the display width, e.g. 1080 px gives 540 px.
            widthgv = widthgv / 2;

            params.width = widthgv;
            ll_list_first.setLayoutParams(params);

            ProductCategoryModel pcm = getItem(position);
            // A card tap opens the product detail screen with the shared bag, this row's model and
            // uid, and puts the change on the back stack so Back returns to the grid.
            ll_list_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailFragment fh = new ProductDetailFragment();
                    fh.setDetailsProduct(hashmapWishList, finalWishlist, pcm, uid);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.layoutToReplaceHome, fh);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
            // A fetched model always starts with wish "0". If the bag holds the same product ID
            // with wish "1", the row's model is marked too and the icon shows gold when parent ID
            // is "1" and silver for any other parent. Otherwise the icon keeps its layout default.
            ProductCategoryModel pcmwish = hashmapWishList.get(pcm.getmProductID());
            if (pcmwish != null) {
                if (pcmwish.getmProductID().equals(pcm.getmProductID()))
                    if (pcmwish.getmWish().equals("1")) {
                        pcm.setmWish("1");
                        if (pcm.getmParent_ID().equals("1")) {
                            viewHolder.wish_like.setImageResource(R.drawable.gold_wishlist);
                        } else {
                            viewHolder.wish_like.setImageResource(R.drawable.silver_wishlist);
                        }
                    }
            }

            LinearLayout linear1 = (LinearLayout) childView.findViewById(R.id.ll_list_first);
            TextView mTVproduct1 = (TextView) childView.findViewById(R.id.buy_tv_product_1);
            FirstActivity.setFontType(mTVproduct1, getActivity());
            mTVproduct1.setText("Product Code : " + pcm.getmProduct_Code());
            TextView mTVproductcode1 = (TextView) childView.findViewById(R.id.buy_tv_product_code_1);
            FirstActivity.setFontType(mTVproductcode1, getActivity());
            mTVproductcode1.setText("Name : " + pcm.getmProduct_Name());
            TextView mTVsize1 = (TextView) childView.findViewById(R.id.buy_tv_size_1);
            FirstActivity.setFontType(mTVsize1, getActivity());
            mTVsize1.setText("Size : " + pcm.getmSize());
            TextView mTVprice1 = (TextView) childView.findViewById(R.id.buy_tv_price_1);
            FirstActivity.setFontType(mTVprice1, getActivity());
            final EditText et_qty = (EditText) childView.findViewById(R.id.buy_et_qty);
            FirstActivity.setFontTypeEdit(et_qty, getActivity());
            // The text is set before any watcher exists, since watchers are attached only on
            // touch, so filling the field does not write back to the model.
            et_qty.setText(pcm.getmQuantity());

            DecimalFormat ff2 = new DecimalFormat("0.00");
            // Example: a Price of "1234.5" shows "Rs. 1234.50". A null Price throws
            // NullPointerException and a non-numeric one NumberFormatException from
            // Float.parseFloat.
            String df = ff2.format(Float.parseFloat(pcm.getmPrice()));
            mTVprice1.setText("Rs. " + df);

            QuantityHolder quantityHolder = new QuantityHolder();
            quantityHolder.mTVPrice = mTVprice1;
            quantityHolder.pcm = pcm;
            et_qty.setTag(quantityHolder);
            // The watcher is not attached until the first touch, so programmatic text changes
            // before then are not seen. Returning false lets the EditText still take focus and
            // place the cursor.
            et_qty.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final QuantityHolder quantityHolder = (QuantityHolder) v.getTag();
                    // Each touch replaces the field's watcher, kept under the key R.id.buy_et_qty.
                    et_qty.removeTextChangedListener((TextWatcher) v.getTag(R.id.buy_et_qty));
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Text that fails isNumeric shows a toast and leaves the model's
                            // quantity at its last accepted value. Example: typing "2" then "2a"
                            // keeps "2".
                            if (!isNumeric(s.toString())) {
                                Toast toast = Toast.makeText(getActivity(), "Please enter numeric value", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                FirstActivity.setFontTypeToast(toast, getActivity());
                                toast.show();
                            } else {
                                ProductCategoryModel pcm = quantityHolder.pcm;
                                if (s == null || s.toString().equals("") || s.toString().equals(null)) {
                                } else {
                                    // Quantity is stored as the typed text, a whole number such as
                                    // "2" or "-1".
                                    pcm.setmQuantity(s.toString());
                                }
                            }
                        }
                    };
                    et_qty.addTextChangedListener(watcher);
                    v.setTag(R.id.buy_et_qty, watcher);
                    return false;
                }
            });

            ProductWishTag pwt = new ProductWishTag();
            pwt.setPcm(pcm);
            pwt.setLikeBtn(viewHolder.wish_like);
            viewHolder.wish_like.setTag(pwt);
            // Toggles by the model's flag: "0" becomes "1", the icon turns gold or silver by
            // parent ID and the model goes into the bag. Any other value becomes "0", the icon
            // resets and the entry is removed. Each tap rewrites the badge from the map's size.
            viewHolder.wish_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductWishTag pwt = (ProductWishTag) v.getTag();
                    Log.e("CLICK", pwt.getPcm().getmWish());
                    if (pwt.getPcm().getmWish().equals("0")) {
                        pwt.getPcm().setmWish("1");
                        Log.e("WISH Icon parent ID", pwt.getPcm().getmParent_ID());
                        if (pwt.getPcm().getmParent_ID().equals("1")) {
                            pwt.getLikeBtn().setImageResource(R.drawable.gold_wishlist);
                        } else {
                            pwt.getLikeBtn().setImageResource(R.drawable.silver_wishlist);
                        }
                        hashmapWishList.put(pwt.getPcm().getmProductID(), pwt.getPcm());
                    } else {
                        pwt.getPcm().setmWish("0");
                        pwt.getLikeBtn().setImageResource(R.drawable.gold_button);
                        hashmapWishList.remove(pwt.getPcm().getmProductID());
                    }
                    iTVwishCount.setText("" + hashmapWishList.size());
                }

            });

            linear1.setVisibility(View.VISIBLE);

            return childView;
        }

        @Override
        public void add(ProductCategoryModel userInterestModel) {
            super.add(userInterestModel);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public ProductCategoryModel getItem(int index) {
            return arrayList.get(index);
        }

    }

    /**
     * Posts the product filter to BaseUrl + "/product/" and fills arrayPcm, replacing it with a
     * new list on each run. Returns "-1" on a non-200 reply or a failure and "success" otherwise.
     */
    public class ProductlistAsync extends AsyncTask<String, Void, String> {

        public StringBuffer response;
        HttpURLConnection conn;
        private ProgressDialogEx dialog;
        private String res;
        private Context context;

        public ProductlistAsync(Activity fragmentActivity) {
            context = fragmentActivity;
            dialog = new ProgressDialogEx(context);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Fetching data from server.");
            dialog.show();

        }

        @Override
        protected void onPostExecute(String success) {

            if (!success.equals("-1")) {
                FragmentManager fm = getFragmentManager();
                Activity activity = getActivity();
                if (activity != null) {
                    mGridView.setVisibility(View.VISIBLE);
                    mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1,
                            arrayPcm.size(), arrayPcm, fm, iTVwishCount, uid));
                } else {
                    Log.e("ProductListFragment", "null activity");
                }
                if (dialog.isShowing()) {

                    // Dismissing a dialog whose window is no longer attached throws
                    // IllegalArgumentException, for example after the activity has gone; it is
                    // caught and logged so the callback does not crash.
                    try {
                        // hide dialog box
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        Log.e("Crashed ", "" + e.getMessage());
                    }

                }
            } else {
                dialog.dismiss();
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), "Error in server response", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    FirstActivity.setFontTypeToast(toast, getActivity());
                    toast.show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String pid = params[0];
            String cid = params[1];
            String pagesize = params[2];
            String sortmode1 = params[4];

            // All values are strings, with FilterText empty and IsActive fixed at "true".
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("Product_ID", pid);
                jObj.put("Category_ID", cid);
                jObj.put("PageSize", pagesize);
                jObj.put("PageIndex", "1");
                jObj.put("SortMode", sortmode1);
                jObj.put("IsActive", "true");
                jObj.put("FilterText", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The array only wraps jObj for the log line; the request body written below is the
            // single object jObj.
            JSONArray jArray = new JSONArray();
            jArray.put(jObj);
            Log.e("JSON", "" + jArray);
            String plurl = AaryaDataStore.BaseUrl + "/product/";
            try {
                arrayPcm = new ArrayList<>();
                URL url = new URL(plurl);
                Log.e("UrL", "" + plurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                // The length is taken from the same default-charset bytes that are written below,
                // so header and body agree.
                conn.setRequestProperty("Content-Length",
                        Integer.toString(jObj.toString().getBytes().length));
                // A connect taking over 3 s or a read taking over 10 s throws a
                // SocketTimeoutException, which the catch turns into "-1".
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(10000);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jObj.toString().getBytes(), 0, jObj.toString().getBytes().length);
                wr.flush();
                wr.close();
                int resCode = conn.getResponseCode();

                // HttpURLConnection throws here for status codes of 400 and above, which the catch
                // turns into "-1"; the check after the read loop handles other codes that are not
                // 200.
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;

                Log.e("TTAAGG", "" + response);
                // Lines are joined with '\r', which the JSON parser treats as whitespace, so
                // multi-line replies still parse.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                if (resCode != HttpURLConnection.HTTP_OK) {
                    // onPostExecute shows the error on the main thread.
                    return "-1";
                }
                // The reply must be a top-level JSON array; an object or malformed text throws
                // JSONException and gives "-1". Each element is copied key by key, and a missing
                // key leaves that field unset on the model.
                JSONArray json = new JSONArray(response.toString());
                for (int i = 0; i < json.length(); i++) {
                    ProductCategoryModel pcm = new ProductCategoryModel();
                    JSONObject jObject = json.getJSONObject(i);
                    if (i == 1) {
                        Log.e("jObject", "" + jObject);
                    }
                    pcm.setmWish("0");
                    if (jObject.has("Product_ID")) {
                        pcm.setmProductID(jObject.getString("Product_ID"));
                    }
                    if (jObject.has("Parent_ID")) {
                        pcm.setmParent_ID("" + jObject.getString("Parent_ID"));
                    }
                    if (jObject.has("Product_Name")) {
                        pcm.setmProduct_Name(jObject.getString("Product_Name"));
                    }
                    if (jObject.has("Product_Code")) {
                        pcm.setmProduct_Code(jObject.getString("Product_Code"));
                    }

                    if (jObject.has("Category_ID")) {
                        pcm.setmCategory_ID(jObject.getString("Category_ID"));
                    }

                    if (jObject.has("Description")) {
                        pcm.setmDescription(jObject.getString("Description"));
                    }

                    if (jObject.has("Size")) {
                        pcm.setmSize(jObject.getString("Size"));
                    }

                    if (jObject.has("Price")) {
                        pcm.setmPrice(jObject.getString("Price"));
                    }

                    if (jObject.has("Image1")) {
                        pcm.setmImage1(jObject.getString("Image1"));
                    }

                    if (jObject.has("Image2")) {
                        pcm.setmImage2(jObject.getString("Image2"));
                    }

                    if (jObject.has("Image3")) {
                        pcm.setmImage3(jObject.getString("Image3"));
                    }

                    if (jObject.has("Active_Status")) {
                        pcm.setmActive_Status(jObject.getString("Active_Status"));
                    }

                    if (jObject.has("Created_By")) {
                        pcm.setmCreated_By(jObject.getString("Created_By"));
                    }

                    if (jObject.has("Created_On")) {
                        pcm.setmCreated_On(jObject.getString("Created_On"));
                    }

                    if (jObject.has("Last_Updated_By")) {
                        pcm.setmLast_Updated_By(jObject.getString("Last_Updated_By"));
                    }

                    if (jObject.has("Last_Updated_On")) {
                        pcm.setmLast_Updated_On(jObject.getString("Last_Updated_On"));
                    }

                    arrayPcm.add(pcm);
                }

            } catch (Exception e) {
                Log.e("Native log in", "" + e.getMessage());
                // A failed request or a reply that does not parse is reported as an error.
                return "-1";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return "success";
        }
    }

    /**
     * Sends the order and returns "1" when the reply's Result is exactly "Success", "-2" for any
     * other Result, and "failed" on any exception.
     */
    public class WishListAsync extends AsyncTask<String, Void, String> {

        public StringBuffer response;
        HttpURLConnection conn;
        private ProgressDialogEx dialog;
        private String res;
        private Context context;
        private String valueOutput;
        private String valueMessage;
        private ArrayList<ProductCategoryModel> arrayList;

        public WishListAsync(Activity fragmentActivity, ArrayList<ProductCategoryModel> arrayList) {
            context = fragmentActivity;
            dialog = new ProgressDialogEx(context);
            this.arrayList = arrayList;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Sending data to server.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String success) {
            // Dismissing first keeps the progress dialog from staying up on any result, including
            // "failed".
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only "1" counts as success. "-2", "-1" and "failed" all show the failure toast while
            // the screen is still shown.
            if (success.equals("1")) {
                // Assigns new empty containers to the static fields; the setters then store the
                // same objects again. Screens that were handed the old map or list keep their old
                // contents.
                hashmapWishList = new HashMap<String, ProductCategoryModel>();
                finalWishlist = new ArrayList<>();
                setHashmapWishList(hashmapWishList);
                setFinalWishlist(finalWishlist);
                // A screen that the user has left has no views to show the emptied bag in.
                if (getActivity() == null) {
                    return;
                }
                mGridView.setVisibility(View.VISIBLE);
                mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1,
                        finalWishlist.size(), finalWishlist, iTVwishCount, uid));
                // The total is fixed at 0, so the label shows "0.00".
                float totalprice = 0;
                TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                FirstActivity.setFontType(iTVTotalPrice, getActivity());
                DecimalFormat ff2 = new DecimalFormat("0.00");
                String df = ff2.format(totalprice);
                iTVTotalPrice.setText(df);
                TextView iTVwishcount = (TextView) getActivity().findViewById(R.id.txtWishCount);
                FirstActivity.setFontType(iTVwishcount, getActivity());
                iTVwishcount.setText("" + hashmapWishList.size());

                Toast toast = Toast.makeText(getActivity(), "Order placed successfully.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.show();

                // The grid then goes back to the fetched product list, built with fm so that card
                // taps can open the detail screen.
                FragmentManager fm = getFragmentManager();
                Activity activity = getActivity();
                if (activity != null) {
                    mGridView.setVisibility(View.VISIBLE);
                    mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1,
                            arrayPcm.size(), arrayPcm, fm, iTVwishCount, uid));
                } else {
                    Log.e("ProductListFragment", "null activity");
                }
            } else if (getActivity() != null) {
                Toast toast = Toast.makeText(getActivity(), "Order failed.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Arguments by position: [0] the "productId/quantity" list built in callBookOrder, [1]
            // the user ID.
            String wishList = params[0];
            String user_ID = params[1];

            JSONObject jObj = new JSONObject();
            try {
                jObj.put("USERID", user_ID);
                // Every order is sent with Category_ID "1", whichever category the screen shows.
                jObj.put("Category_ID", "1");
                jObj.put("Wishlist", wishList);
            } catch (JSONException e1) {
                e1.printStackTrace();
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
                conn.setRequestProperty("Content-Length",
                        Integer.toString(jObj.toString().getBytes().length));
                // Both timeouts are 10 s; a timeout lands in the catch and gives "failed".
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jObj.toString().getBytes(), 0, jObj.toString().getBytes().length);
                wr.flush();
                wr.close();
                int resCode = conn.getResponseCode();
                Log.i("Responce Code", "" + resCode);
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                Log.e("WishList status ", response + " // " + resCode);
                if (response != null) {
                    valueOutput = response.toString();
                    Log.e("Login Response ", valueOutput);

                    // The reply must be a JSON object with a "Result" key. Example:
                    // {"Result":"Success"} gives "1", {"Result":"Error"} gives "-2", and a reply
                    // without the key or not an object throws and gives "failed".
                    if (!(new JSONObject(valueOutput).getString("Result").equals("Success"))) {
                        valueOutput = "-2";
                        valueMessage = "order fail.";
                    } else {
                        valueOutput = "1";
                    }
                    Log.e("Order response", response.toString());
                } else {
                    valueOutput = "-1";
                }
            } catch (Exception e2) {
                Log.e("Native log in", "" + e2.getMessage());
                valueOutput = "-1";
                return "failed";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return valueOutput;
        }
    }

    /**
     * Returns the live static list, not a copy, so changes made by a caller are seen by every
     * instance.
     */
    public static ArrayList<ProductCategoryModel> getFinalWishlist() {
        return finalWishlist;
    }

    /**
     * Replaces the reference; objects that hold the previous list keep it unchanged.
     */
    public static void setFinalWishlist(ArrayList<ProductCategoryModel> finalWishlist) {
        ProductListFragment.finalWishlist = finalWishlist;
    }

    /**
     * Returns the live static map, so callers that add or remove entries change the bag for every
     * screen.
     */
    public static HashMap<String, ProductCategoryModel> getHashmapWishList() {
        return hashmapWishList;
    }

    /**
     * Replaces the reference; the badge shows the new map's size the next time it is redrawn, e.g.
     * in onResume.
     */
    public static void setHashmapWishList(HashMap<String, ProductCategoryModel> hashmapWishList) {
        ProductListFragment.hashmapWishList = hashmapWishList;
    }
}
