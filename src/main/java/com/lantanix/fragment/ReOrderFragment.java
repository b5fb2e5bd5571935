/*
 * Shows the user's wish list as a grid of product cards, lets them change quantities or remove
 * items while a running total is kept, and sends the list to the server as an order. addWishList
 * must hand in the map and the flag before onCreateView runs. callWishList then rebuilds the
 * static finalWishlist from the map's values and gives it to ItemResultAdapter. The adapter's rows
 * edit the same model objects held in both collections. The book-order button opens a confirm
 * dialog whose yes button starts WishListAsync; on success it empties both collections and passes
 * them to ProductListFragment.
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
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ImageLoader;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.helper.Utils;
import com.lantanix.main.FirstActivity;
import com.lantanix.main.ProductWishTag;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ReOrderFragment extends Fragment {

    /**
     * Keyed by product ID: the quantity watcher and the remove handler both look entries up with
     * getmProductID(). Starts empty until addWishList replaces it.
     */
    HashMap<String,ProductCategoryModel> hashmapWishList = new HashMap<>();
    public static TextView iTVtotalvalue;
    /**
     * Static, so every instance of this fragment and both inner classes read and replace the same
     * list. Its order is the grid's order, and row positions index into it.
     */
    static ArrayList<ProductCategoryModel> finalWishlist = new ArrayList<>();
    TextView iTVWishCount;
    GridView mGridView;
    LinearLayout mMainLinearLayout,mBottomLayoutCat,mBottomLayoutPrice;

    private String TITLE_WISH_LIST="Wish List";

    SharedPreferences sharedpreferences;

    /**
     * SharedPreferences file and key that hold the logged-in user's ID, read in onCreate.
     */
    public static final String MyPREFERENCES = "AaryaPrefs" ;
    public static final String Name = "UserID";
    String uid;
    private TextView addMore;
    /**
     * Set only through addWishList; onCreateView reads it to show or hide the add-more view.
     */
    private boolean visibleView;


    public ReOrderFragment() {
    }

    /**
     * Must run before the fragment's view is created, since onCreateView reads the flag and
     * callWishList reads the map. Assigning the list writes the static field. callWishList then
     * replaces that list with a fresh one built from the map.
     */
    public void addWishList(HashMap<String,ProductCategoryModel> hashmapWishList, ArrayList<ProductCategoryModel> finalWishlist, boolean b){
        this.hashmapWishList = hashmapWishList;
        this.finalWishlist = finalWishlist;
        this.visibleView = b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; "-1" when no user ID is stored. It is sent as USERID when an
        // order is placed.
        sharedpreferences=getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        uid= sharedpreferences.getString(Name, "-1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The grid is the fragment's whole view. Every other widget below belongs to the host
        // activity and is found through getActivity(), so those IDs must exist in the activity's
        // layout.
        mGridView = (GridView) inflater.inflate(R.layout.activity_gridview,container,false);
        mGridView.setVisibility(View.VISIBLE);

        //--------------------------/wishcount----------------------------------------------
        TextView iTVwishcount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVwishcount, getActivity());
        // While this screen shows, the wish count is hidden and its click action removed.
        iTVwishcount.setOnClickListener(null);
        iTVwishcount.setVisibility(View.GONE);

        ImageView iwishcount = (ImageView) getActivity().findViewById(R.id.ivWishCount);
        iwishcount.setVisibility(View.GONE);
        //--------------------------/wishcount----------------------------------------------

        //---------------------------Actionbar title ------------------------------------------
        TextView mTVCategory = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(mTVCategory, getActivity());
        mTVCategory.setText(TITLE_WISH_LIST);
        //---------------------------Actionbar title ------------------------------------------

        //-------------------------total price-----------------------------------------------
        TextView mTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        FirstActivity.setFontType(mTVTotalLabel, getActivity());

        addMore = (TextView) getActivity().findViewById(R.id.addMore);

        // addMore is shown only when addWishList passed true.
        if(visibleView == true){
            addMore.setVisibility(View.VISIBLE);
        }else{
            addMore.setVisibility(View.GONE);
        }


        //-------------------------total label-----------------------------------------------


        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.VISIBLE);

        // Kept in a static field, until onDestroyView, so that other code can reach the total view
        // without this instance.
        iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.VISIBLE);

        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        linearLayout.setVisibility(View.VISIBLE);

        LinearLayout mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.VISIBLE);
        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
        mBottomLayoutCat.setVisibility(View.GONE);
        mBottomLayoutPrice.setVisibility(View.VISIBLE);
        // The list is loaded and the book-order click wired only when a network is available.
        // Otherwise the grid is returned with no adapter and a toast is shown.
        if (Utils.isNetworkAvailable(getActivity())) {

            callWishList();

            // Same view as homeOfferMenu above, since both use R.id.homeOfferMenu.
            TextView homeWishMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
            FirstActivity.setFontType(homeWishMenu, getActivity());

            homeWishMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBookOrder();
                }
            });

            TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
            FirstActivity.setFontType(iTVTotalPrice, getActivity());
            // Reset after callWishList. The adapter's getView overwrites it with the computed
            // total each time it builds a row.
            iTVTotalPrice.setText("0.00");
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Each setSoftInputMode call sets the whole mode, so this second call's ADJUST_RESIZE
            // is the one in effect.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return mGridView;

        } else {
            Toast toast = Toast.makeText(getActivity(), "Internet Connection not Available", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();

        }
        return mGridView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so that the static field does not keep the activity alive; onCreateView sets it
        // again.
        iTVtotalvalue = null;
    }

    public void callBookOrder(){
        // With an empty list only a toast is shown. Otherwise a confirm dialog decides whether the
        // order is sent.
        if (finalWishlist.size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "No products in wishlist", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
        } else {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.bookorder_dialog);
            WindowManager.LayoutParams WMLP = new  WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            WMLP.copyFrom(window.getAttributes());
            // The dialog is sized from the display: its width is 80% of the display width, so 1080
            // px gives 864. Multiplying before dividing keeps integer precision.
            final Display display = getActivity().getWindowManager().getDefaultDisplay();
            // here we set layout width and height

            WMLP.width = (display.getWidth()*80)/100;
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The dialog's own attributes were copied first, so only width and height change.
            window.setAttributes(WMLP);

            TextView iTVtitle = (TextView) dialog.findViewById(R.id.textViewOrderTitle);
            TextView iTVmsg = (TextView) dialog.findViewById(R.id.textViewOrderMsg);

            FirstActivity.setFontType(iTVtitle, getActivity());
            FirstActivity.setFontType(iTVmsg, getActivity());
            dialog.show();

            final Button btnyes = (Button) dialog.findViewById(R.id.btnYesOrder);
            FirstActivity.setFontTypeButton(btnyes, getActivity());

            final Button btnback = (Button) dialog.findViewById(R.id.btnBackOrder);
            FirstActivity.setFontTypeButton(btnback, getActivity());

            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //--------------------------------------------------Order----------------------------------------------------------------------------

                    // Build "productId/quantity" pairs separated by commas
                    String strProductID = "";
                    // Only items whose wish flag is "1" are included. For example, product 12 with
                    // quantity 2 and product 15 with quantity 1 give "12/2,15/1".
                    for (int i = 0; i < finalWishlist.size(); i++) {
                        ProductCategoryModel productCategoryModel = finalWishlist.get(i);
                        if (productCategoryModel.getmWish().equals("1")) {
                            // A comma goes in only once the string is non-empty, so there is no
                            // leading separator.
                            if (!strProductID.equals(""))
                                strProductID = strProductID + "," + finalWishlist.get(i).getmProductID()+"/"+finalWishlist.get(i).getmQuantity();
                            else
                                strProductID = strProductID + finalWishlist.get(i).getmProductID()+"/"+finalWishlist.get(i).getmQuantity();
                        }
                    }


                    // Runs the upload off the main thread with the order string and the user ID
                    // from onCreate. The dialog closes at once, and the task's progress dialog
                    // takes over.
                    new WishListAsync(getActivity(),finalWishlist).execute(strProductID,uid);
                    dialog.dismiss();

                    //--------------------------------------------------Order----------------------------------------------------------------------------

                }
            });

            btnback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //*************************************Close the dialog
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Shows the price bar, sets the count to the map's size and fills the grid. With an empty map
     * only a toast appears and the grid's adapter is left as it was.
     */
    public void callWishList(){

        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        // Looked up inside home_ll_main, so both bars must be descendants of it.
        mBottomLayoutCat = (LinearLayout) mMainLinearLayout.findViewById(R.id.ll_price_cat);
        mBottomLayoutPrice = (LinearLayout) mMainLinearLayout.findViewById(R.id.ll_total);
        mBottomLayoutCat.setVisibility(View.GONE);
        mBottomLayoutPrice.setVisibility(View.VISIBLE);

        iTVWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        iTVWishCount.setText("" + hashmapWishList.size());

        if (hashmapWishList.size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "No products in wishlist", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            FirstActivity.setFontTypeToast(toast, getActivity());
            toast.show();
        } else {

            Iterator<Map.Entry<String, ProductCategoryModel>> it = hashmapWishList.entrySet().iterator();
            // A fresh list, so adapters built earlier keep the list they were given. Its order
            // follows HashMap iteration, not the order items were added.
            finalWishlist  = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<String, ProductCategoryModel> pair = it.next();
                finalWishlist.add(pair.getValue());

            }
            mGridView.setVisibility(View.VISIBLE);
            // The passed list becomes the adapter's arrayList. The count view is handed on so
            // remove clicks can update it.
            mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1, finalWishlist.size(), finalWishlist, iTVWishCount));

        }
    }

    @Override
    public void onResume() {
        // Applies the same activity chrome as onCreateView each time the fragment resumes. The
        // list itself is not reloaded here.
        super.onResume();

        //--------------------------/wishcount----------------------------------------------

        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        linearLayout.setVisibility(View.VISIBLE);

        iTVWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        iTVWishCount.setVisibility(View.GONE);
        iTVWishCount.setOnClickListener(null);
        //-------------------------total price-----------------------------------------------
        TextView mTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        FirstActivity.setFontType(mTVTotalLabel, getActivity());
        //-------------------------total price-----------------------------------------------

        //---------------------Actionbar Title-----------------------------------------
        TextView mTVCategory = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(mTVCategory, getActivity());
        mTVCategory.setText(TITLE_WISH_LIST);

        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.VISIBLE);

        // A local variable that shadows the static field of the same name; the static field is
        // left untouched.
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.VISIBLE);

        LinearLayout mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.VISIBLE);
        LinearLayout mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        mBottomLayoutCat.setVisibility(View.GONE);
        LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
        mBottomLayoutPrice.setVisibility(View.VISIBLE);
    }

    //----------------------------------------------------------------------//
    // Item Result Adapter for wishlist ----------------
    //----------------------------------------------------------------------//
    public class ItemResultAdapter extends ArrayAdapter<ProductCategoryModel> {

        private boolean isPressed = false;
        private Context context;
        /**
         * The list this adapter shows. getCount and getItem read it, not ArrayAdapter's own
         * storage.
         */
        private ArrayList<ProductCategoryModel> arrayList;
        int resource;
        /**
         * viewHolder and childView are overwritten on each getView call, so they hold only the
         * most recently built row.
         */
        ProductViewHolder viewHolder ;
        View childView;

        TextView iTVWishCount;
        ImageLoader imageLoader;
        private FragmentManager fm;
        String uid;

        @Override
        public long getItemId(int index) { return 0; }

        @Override
        public void add(ProductCategoryModel userInterestModel) { super.add(userInterestModel); }

        @Override
        public int getCount() { return arrayList.size(); }

        @Override
        public ProductCategoryModel getItem(int index) { return arrayList.get(index); }

        public ItemResultAdapter(Context context, int resource, int size,
                                 ArrayList<ProductCategoryModel> gridValues, TextView iTVWishCount)
                                 {
            super(context, resource, size);
            this.context = context;
            this.arrayList = gridValues;
            this.iTVWishCount=iTVWishCount;
            // Each adapter gets its own loader, and a new adapter is built after every removal.
            imageLoader=new ImageLoader(context);

        }

        /**
         * Inflates a new row on every call, ignoring convertView, and binds the model at this
         * position. Each call also recomputes the grand total over finalWishlist and writes it to
         * the activity's total view.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            childView = convertView;
            viewHolder = new ProductViewHolder();

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            childView = inflater.inflate(R.layout.buy_product_wish, parent, false);
            viewHolder.wish_like = (ImageView) childView.findViewById(R.id.buy_like_1);
            viewHolder.productImage = (ImageView) childView.findViewById(R.id.buy_cfi_image_1);

            //width for grid
            LinearLayout ll_list_first = (LinearLayout) childView.findViewById(R.id.ll_list_first);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int widthgv = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = ll_list_first.getLayoutParams();
            // Each card is half the display width; 1080 px gives 540.
            params.width = widthgv / 2;
            ll_list_first.setLayoutParams(params);

            ProductCategoryModel pcm = getItem(position);

            imageLoader.DisplayImage(pcm.getmImage1(),viewHolder.productImage);

            // The heart icon is set only for items whose wish flag is "1": gold when the parent ID
            // is "1", otherwise silver. Other items keep the layout's default image.
            if(pcm.getmWish().equals("1"))
            {
                if(pcm.getmParent_ID().equals("1"))//Gold
                {
                    viewHolder.wish_like.setImageResource(R.drawable.gold_wishlist);
                }
                else
                {
                    viewHolder.wish_like.setImageResource(R.drawable.silver_wishlist);
                }
            }

            LinearLayout linear1 =(LinearLayout) childView.findViewById(R.id.ll_list_first);

            TextView mTVproduct1= (TextView) childView.findViewById(R.id.buy_tv_product_1);
            FirstActivity.setFontType(mTVproduct1, getActivity());
            mTVproduct1.setText(pcm.getmProduct_Name());


            imageLoader.DisplayImage(pcm.getmImage1(),viewHolder.productImage);

            TextView mTVproductcode1= (TextView) childView.findViewById(R.id.buy_tv_product_code_1);
            FirstActivity.setFontType(mTVproductcode1, getActivity());
            mTVproductcode1.setText(pcm.getmProduct_Code());

            TextView mTVsize1= (TextView) childView.findViewById(R.id.buy_tv_size_1);
            FirstActivity.setFontType(mTVsize1, getActivity());
            mTVsize1.setText("Size : "+pcm.getmSize());

            TextView mTVqty= (TextView) childView.findViewById(R.id.buy_tv_qty);
            FirstActivity.setFontType(mTVqty, getActivity());

            TextView mTVPrice= (TextView) childView.findViewById(R.id.buy_tv_price);
            FirstActivity.setFontType(mTVPrice, getActivity());
            // The model's price must parse as a float, or parseFloat throws. The "0.00" format
            // turns 1250.5 into "1250.50".
            float price = Float.parseFloat(pcm.getmPrice());
            DecimalFormat df = new DecimalFormat("0.00");
            String formate = df.format(price);
            mTVPrice.setText(" x "+formate);


            TextView mTVpricetotal=(TextView) childView.findViewById(R.id.buy_tv_price_1);
            FirstActivity.setFontType(mTVpricetotal, getActivity());

            final EditText et_qty=(EditText) childView.findViewById(R.id.buy_et_qty);
            FirstActivity.setFontTypeEdit(et_qty, getActivity());
            et_qty.setText(pcm.getmQuantity());

            // The row total reads the quantity back from the field, so it must be whole-number
            // text. For example, quantity "3" times price "99.5" gives 298.5, shown as "Total Rs.
            // 298.50".
            float total = Integer.parseInt(et_qty.getText().toString())*Float.parseFloat(pcm.getmPrice());
            df = new DecimalFormat("0.00");
            formate = df.format(total);
            mTVpricetotal.setText("Total Rs. " +formate );

            //Total Price
            float totalprice = getTotalPrice();

            // The grand total covers all of finalWishlist, not only this row, and is rewritten
            // each time a row is built.
            TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
            FirstActivity.setFontType(iTVTotalPrice, getActivity());

            df = new DecimalFormat("0.00");
            formate = df.format(totalprice);

            iTVTotalPrice.setText(formate);

            // Links the quantity field to its row-total view and its model. It is stored as the
            // field's plain tag so the watcher can reach them.
            QuantityHolder quantityHolder = new QuantityHolder();
            quantityHolder.mTVPrice = mTVpricetotal;

            quantityHolder.pcm = pcm;

            et_qty.setTag(quantityHolder);

            // The watcher is attached on touch rather than at build time, so the setText above
            // cannot fire it. Returning false lets the EditText still handle the touch for focus
            // and cursor.
            et_qty.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final QuantityHolder quantityHolder = (QuantityHolder) v.getTag();
                    // Each touch replaces the field's watcher, kept under the key R.id.buy_et_qty.
                    et_qty.removeTextChangedListener((TextWatcher) v.getTag(R.id.buy_et_qty));
                    TextWatcher watcher = new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }

                        // Text that is not an int, including empty text, only shows a toast and
                        // changes nothing.
                        public void afterTextChanged(Editable s) {
                            //----------------------------Update quantity and totals on change---------------------------------

                            if (!isNumeric(s.toString())) {
                                Toast toast = Toast.makeText(getActivity(), "Please enter numeric value", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                FirstActivity.setFontTypeToast(toast, getActivity());
                                toast.show();
                            } else {

                                ProductCategoryModel pcm = quantityHolder.pcm;

                                if (s != null && !s.toString().equals("") && !s.toString().equals(null)) {

                                    // The quantity goes to the row's model and to the map entry
                                    // with the same product ID. That keeps both collections in
                                    // step for the order string and for a later callWishList
                                    // rebuild.
                                    pcm.setmQuantity(s.toString());

                                    ProductCategoryModel hashpcm = hashmapWishList.get(pcm.getmProductID());
                                    hashpcm.setmQuantity(s.toString());

                                    float total = Integer.parseInt((s.toString())) * Float.parseFloat(pcm.getmPrice());
                                    // This text is not formatted with DecimalFormat, so 3 × 99.5
                                    // shows "Total Rs. 298.5" here, unlike the "298.50" shown when
                                    // the row is built.
                                    quantityHolder.mTVPrice.setText("Total Rs. " + total);

                                    //Calling Total Price
                                    float totalprice = getTotalPrice();
                                    // The model sits in finalWishlist, so the recomputed total
                                    // already includes the new quantity.
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    String formate = df.format(totalprice);

                                    TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                                    FirstActivity.setFontType(iTVTotalPrice, getActivity());

                                    iTVTotalPrice.setText(formate);

                                }
                            }
                        }
                    };
                    et_qty.addTextChangedListener(watcher);
                    v.setTag(R.id.buy_et_qty, watcher);
                    return false;
                }
            });

            // Carries the model, count view, row position and heart view, and is stored on the
            // heart so its click handler can reach them.
            ProductWishTag pwt=new ProductWishTag();
            pwt.setPcm(pcm);
            pwt.setiTVWishCount(iTVWishCount);
            pwt.setPosition(position);
            pwt.setLikeBtn(viewHolder.wish_like);
            viewHolder.wish_like.setTag(pwt);

            // Acts only on wished items: it removes the item from the list by position and from
            // the map by product ID. It then refreshes the total and builds a new adapter, so
            // stored positions match the shortened list again.
            viewHolder.wish_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductWishTag pwt= (ProductWishTag) v.getTag();
                    Log.e("CLICK",pwt.getPcm().getmWish());
                    if(pwt.getPcm().getmWish().equals("1")) {
                        finalWishlist.remove(pwt.getPosition());
                        hashmapWishList.remove(pwt.getPcm().getmProductID());

                        //Total Price
                        float totalprice = getTotalPrice();
                        TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                        FirstActivity.setFontType(iTVTotalPrice, getActivity());
                        iTVTotalPrice.setText(new DecimalFormat("0.00").format(totalprice));

                        if(getActivity() !=null) {
                            mGridView.setVisibility(View.VISIBLE);
                            // getView inflates the same row layout whatever resource is passed, so
                            // buy_product_wish here and buy_product1 elsewhere give the same rows.
                            mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product_wish, finalWishlist.size(), finalWishlist, iTVWishCount));
                        }else{
                            Log.e("WishListFragment","activity null");
                        }
                    }

                    // Runs in both branches, showing the list's current size.
                    pwt.getiTVWishCount().setText("" + finalWishlist.size());
                }
            });


            linear1.setVisibility(View.VISIBLE);

            return childView;
        }


        //***************************View Holder************************************8//
        class ProductViewHolder {
            ImageView productImage, wish_like;
            TextView iTVWishCount;

        }

        //***************************Get th total price************************************8//
        public float getTotalPrice() {

            // Sums price times quantity over the static finalWishlist, wished or not. For example,
            // 99.5 × 3 + 250 × 2 gives 798.5. An empty list gives 0.
            float totalprice = 0;
            for (int i = 0; i < finalWishlist.size(); i++) {

                ProductCategoryModel pcmwish = finalWishlist.get(i);
                totalprice = totalprice + (Float.parseFloat(pcmwish.getmPrice()) * Integer.parseInt(pcmwish.getmQuantity()));

            }
            return totalprice;
        }


        /**
         * Per-row link from a quantity field to its total view and model.
         */
        class QuantityHolder{
            TextView mTVPrice;
            ProductCategoryModel pcm;
        }

        //------------------isnumeric-----------------------------------------------
        // A quantity is a whole number, so only what Integer.parseInt accepts is numeric.
        public boolean isNumeric(String str)
        {
            // Empty text and values beyond the int range, above 2147483647, fail. A leading minus
            // sign passes, so "-2" counts as numeric.
            try
            {
                Integer.parseInt(str);
            }
            catch(NumberFormatException nfe)
            {
                return false;
            }
            return true;
        }
    }


    //---------------------------------------------------------------------------------------------
    //-------------Wish List Async----------------------------
    //---------------------------------------------------------------------------------------------
    public class WishListAsync extends AsyncTask<String, Void, String> {
        private String res;
        private Context context;
        /**
         * Progress dialog shown on the UI thread from onPreExecute until onPostExecute.
         */
        private ProgressDialogEx dialog;
        public StringBuffer response;
        /**
         * Kept as a field so the finally block can disconnect whatever was opened.
         */
        HttpURLConnection conn;
        private ArrayList<ProductCategoryModel> arrayList;
        /**
         * valueOutput holds the result code: "1" when the server reports success, "-2" for any
         * other server result, "-1" otherwise.
         */
        private String valueOutput,valueMessage;

        public WishListAsync(Activity fragmentActivity, ArrayList<ProductCategoryModel> arrayList) {
            this.context=fragmentActivity;
            this.dialog=new ProgressDialogEx(context);
            this.arrayList=arrayList;
        }
        /**
         * Runs on the main thread before doInBackground starts.
         */
        protected void onPreExecute() {
            dialog.setMessage("Sending data to server.");
            dialog.show();
        }
        @Override
        protected void onPostExecute(String success) {
            if(dialog.isShowing()){ dialog.dismiss(); }

            // Only "1", meaning the server's Result was "Success", counts as placed. "-2", "-1"
            // and "failed" all end in the failure toast.
            if(success.equals("1")){

                //-------------Clear the wish list after send---------

                hashmapWishList=new HashMap<String, ProductCategoryModel>();
                finalWishlist = new ArrayList<ProductCategoryModel>();

                ProductListFragment.setHashmapWishList(hashmapWishList);
                ProductListFragment.setFinalWishlist(finalWishlist);


                mGridView.setVisibility(View.VISIBLE);
                // An adapter over the empty list clears the grid.
                mGridView.setAdapter(new ItemResultAdapter(getActivity(), R.layout.buy_product1, finalWishlist.size(), finalWishlist, iTVWishCount));

                // The list is now empty, so the total is set straight to 0 rather than summed.
                float totalprice = 0;

                TextView iTVTotalPrice = (TextView) getActivity().findViewById(R.id.txttotalvalue);
                FirstActivity.setFontType(iTVTotalPrice, getActivity());
                DecimalFormat df = new DecimalFormat("0.00");
                String formate = df.format(totalprice);

                iTVTotalPrice.setText(formate);

                TextView iTVwishcount = (TextView) getActivity().findViewById(R.id.txtWishCount);
                FirstActivity.setFontType(iTVwishcount, getActivity());
                iTVwishcount.setText("" + hashmapWishList.size());

                Toast toast = Toast.makeText(getActivity(), "Order placed successfully.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.show();
            }
            else
            {
                Toast toast = Toast.makeText(getActivity(), "Order failed.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.show();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // Argument order set by callBookOrder: [0] is the "id/qty" string and [1] is the user
            // ID.
            String wishList=params[0];

            String user_ID=params[1];


            // Request body, for example {"USERID":"42","Category_ID":"1","Wishlist":"12/2,15/1"}.
            // The category is always "1".
            JSONObject jObj=new JSONObject();
            try
            {
                jObj.put("USERID",user_ID);
                jObj.put("Category_ID","1");
                jObj.put("Wishlist",wishList);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("Book Order I/P", "" + jObj);

            String plurl= AaryaDataStore.BaseUrl+"/Order/";
            Log.e("BaseURl ",plurl);

            try {
                URL url = new URL(plurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                // The length comes from the same default-charset bytes written below, so the
                // header matches the body.
                conn.setRequestProperty("Content-Length", Integer.toString(jObj.toString().getBytes().length));
                // A connect or read taking over 10 seconds throws into the catch below, giving
                // "failed".
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                // The body must be written and closed before getResponseCode sends the request and
                // reads the status.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jObj.toString().getBytes(),0, jObj.toString().getBytes().length);
                wr.flush();
                wr.close();

                int resCode = conn.getResponseCode();

                Log.i("Responce Code","" + resCode);


                // For HTTP error statuses getInputStream throws, so those land in the catch and
                // return "failed".
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // Lines are joined with '\r', which the JSON parser treats as whitespace.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                Log.e("WishList status ", "" + response + " // " + resCode);
                if (response != null) {

                    valueOutput = response.toString();
                    Log.e("Login Response ", "" + valueOutput);
                    JSONObject jObjResult = new JSONObject(valueOutput);
                    // getString throws if "Result" is absent, leading to "failed". Only the exact
                    // text "Success" yields "1".
                    String status = jObjResult.getString("Result");
                    if (status.equals("Success")) {
                        valueOutput = "1";
                    } else {
                        valueOutput = "-2";
                        valueMessage = "order fail.";
                    }
                    Log.e("Order response", response.toString());
                } else {
                    valueOutput = "-1";
                }

            }
            catch (Exception e2){
                // Any exception, whether network, I/O or JSON, makes the task return "failed",
                // which onPostExecute treats as a failed order.
                Log.e("Native log in", "" + e2.getMessage());
                valueOutput = "-1";
                return "failed";
            } finally {
                // Runs on success and failure alike. conn stays null if the URL could not be built
                // or opened.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return valueOutput;
        }

    }

}
