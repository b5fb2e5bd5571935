/*
 * Shows a grid of offers fetched from the server, and while visible it adjusts views owned by the
 * host activity. Both onCreate and each onResume call getOfferdata, which starts OfferListtask.
 * That task POSTs a JSON query, parses the JSON array reply into OfferListModel objects on the
 * background thread, and on the UI thread stores them in arrayOlm and sets a new OfferListAdapter
 * on mGridView. Each row shows an offer's Image1, and tapping it replaces the content area with
 * OfferListDetailFragment for that offer's Image2. Tapping the wish count opens WishListFragment
 * built from ProductListFragment's static wishlist data.
 */
package com.lantanix.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ImageLoader;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.main.FirstActivity;
import com.lantanix.model.OfferListModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersListFragment extends Fragment {


    /**
     * Holds the list from the most recent successful fetch; it is replaced as a whole each time,
     * never merged with earlier results.
     */
    ArrayList<OfferListModel> arrayOlm;
    OfferListAdapter offerListAdapter;
    LinearLayout ll_button_home;
    private LinearLayout mBottomLayout;
    LinearLayout mBottomLayoutCat;
    LinearLayout mBottomLayoutPrice;
    TextView iTVWishCount;
    /**
     * Created in onCreate and shared by every row that OfferListAdapter binds; OfferResultAdapter
     * builds its own loader instead.
     */
    ImageLoader imageLoader;
    String TITLE_OFFER = "Offers";
    /**
     * Assigned twice, first in onCreate and then in onCreateView, and onPostExecute binds to
     * whichever grid this field holds when the task finishes.
     */
    GridView mGridView;
    /**
     * Passed as the extra third argument to ImageLoader.DisplayImage for each offer thumbnail in
     * OfferListAdapter.
     */
    static final int VERSION_OFFERLIST_NO_IMAGE = 1;

    private ImageView ivWishCount;
    String[] strimage = {"1"};
    ListView mOfferListView;
    private LinearLayout mMainLinearLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so the field is non-null before onCreateView runs; onCreateView
        // replaces it with the grid that is actually returned as this fragment's view.
        mGridView = (GridView) inflater.inflate(R.layout.activity_gridview, null, false);
        mGridView.setPadding(0, 0, 0, 0);
        // Starts the network fetch right away; the task captures getActivity() here for its
        // progress dialog.
        getOfferdata();
        // This changes the whole activity window, so when the keyboard opens it pans the content
        // rather than resizing it, and the setting stays after this fragment leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGridView = (GridView) inflater.inflate(R.layout.activity_gridview, container, false);
        mGridView.setPadding(0, 0, 0, 0);
        // These lookups go through the host activity, not this fragment's layout, so each id must
        // exist in the activity's layout; a missing one makes the following setVisibility throw
        // NullPointerException.
        mMainLinearLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.home_ll_main);
        mMainLinearLayout.setVisibility(View.VISIBLE);
        ll_button_home = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        ll_button_home.setVisibility(View.GONE);

        TextView txtTitleActionBar = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        FirstActivity.setFontType(txtTitleActionBar, getActivity());
        txtTitleActionBar.setText(TITLE_OFFER);

        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.GONE);

        LinearLayout ll_book_order = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        ll_book_order.setVisibility(View.VISIBLE);
        TextView txtWishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(txtWishCount, getActivity());
        txtWishCount.setVisibility(View.VISIBLE);
        ivWishCount = (ImageView) getActivity().findViewById(R.id.ivWishCount);
        ivWishCount.setVisibility(View.VISIBLE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);

        // The wishlist data comes from ProductListFragment's static getters, and the transaction
        // is pushed on the back stack under "test" so Back returns to this grid.
        txtWishCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishListFragment fh = new WishListFragment();
                fh.addWishList(ProductListFragment.getHashmapWishList(), ProductListFragment.getFinalWishlist());
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack("test");
                ft.replace(R.id.layoutToReplaceHome, fh);
                ft.commit();

            }
        });
        // The grid itself is the root view of the fragment.
        return mGridView;
    }

    /**
     * Arguments map by position to params[0..4] in doInBackground, so the body sent is
     * {"Offer_ID":"0","Category_ID":"0","FilterText":"","PageSize":"10","PageIndex":"1","IsActive":true};
     * the sixth argument is not read there.
     */
    public void getOfferdata() {
        new OfferListtask(getActivity()).execute("0", "0", "", "10", "1", "true");
    }

    @Override
    public void onResume() {
        // Puts the host views back into this screen's state each time the fragment returns to the
        // foreground, for example after Back from a detail screen, because other fragments change
        // the same views.
        super.onResume();
        TextView homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        FirstActivity.setFontType(homeOfferMenu, getActivity());
        homeOfferMenu.setVisibility(View.GONE);

        LinearLayout ll_book_order = (LinearLayout) getActivity().findViewById(R.id.ll_book_order);
        ll_book_order.setVisibility(View.VISIBLE);
        ll_button_home = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        ll_button_home.setVisibility(View.GONE);

        mGridView.setPadding(0, 0, 0, 0);
        iTVWishCount = (TextView)
                getActivity().findViewById(R.id.txtWishCount);
        FirstActivity.setFontType(iTVWishCount, getActivity());
        iTVWishCount.setVisibility(View.VISIBLE);
        // ivWishCount is assigned in onCreateView, which the fragment lifecycle runs before
        // onResume.
        ivWishCount.setVisibility(View.VISIBLE);
        TextView iTVTotalLabel = (TextView) getActivity().findViewById(R.id.txtTotalLabel);
        iTVTotalLabel.setVisibility(View.GONE);
        TextView iTVtotalvalue = (TextView) getActivity().findViewById(R.id.txttotalvalue);
        iTVtotalvalue.setVisibility(View.GONE);
        LinearLayout mBottomLayoutCat = (LinearLayout) getActivity().findViewById(R.id.ll_price_cat);
        // ll_price_cat may be absent from the host layout; the two branches differ only in hiding
        // it, and both hide ll_total.
        if (mBottomLayoutCat != null) {
            mBottomLayoutCat.setVisibility(View.GONE);
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        } else {
            LinearLayout mBottomLayoutPrice = (LinearLayout) getActivity().findViewById(R.id.ll_total);
            mBottomLayoutPrice.setVisibility(View.GONE);
        }
        // Every resume refetches the first page and binds a new adapter, so the grid always shows
        // the latest server list.
        getOfferdata();
    }

    /**
     * A BaseAdapter over the list given to its constructor; getItem and getItemId both return the
     * position rather than the model.
     */
    public class OfferListAdapter extends BaseAdapter {

        private ArrayList<OfferListModel> arraylist;
        public final Context context;


        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public OfferListAdapter(Context context, ArrayList<OfferListModel> arrobj) {
            this.context = context;
            arraylist = arrobj;
        }

        @Override
        public int getCount() {
            // The list comes from a successful fetch, so it is non-null here; an empty reply gives
            // an empty grid.
            return arraylist.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates and sizes a new row and starts a new
            // image load.
            final OfferListModel objOlm = arraylist.get(position);
            TextView iTVOffer = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
            FirstActivity.setFontType(iTVOffer, getActivity());
            iTVOffer.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.offers_list_item, parent, false);
            // The detail screen receives only the offer's Image2 URL, and Image1 below is the grid
            // thumbnail.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfferListDetailFragment oldf = new OfferListDetailFragment();
                    oldf.setmImageUrl(objOlm.getImage2());
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.layoutToReplaceHome, oldf);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
            System.gc();
            ImageView mImageView = (ImageView) rowView.findViewById(R.id.imageOfferView);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Sizes come from the display with integer division, so on a 1080x1920 display the
            // image is 1080*49/100 = 529 wide and 1920*45/100 = 864 tall.
            int width = ((display.getWidth() * 49) / 100);
            int height = ((display.getHeight() * 45) / 100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            mImageView.setLayoutParams(params);
            imageLoader.DisplayImage(objOlm.getImage1(), mImageView, VERSION_OFFERLIST_NO_IMAGE);
            return rowView;
        }


    }


    /**
     * Posts the offer query as JSON. It parses the returned array into its own list on the
     * background thread, then puts that in arrayOlm and binds the adapter on the UI thread.
     */
    public class OfferListtask extends AsyncTask<String, Void, Integer> {

        private Context context;
        private ProgressDialogEx dialog;
        HttpURLConnection conn;
        ArrayList<OfferListModel> offers;

        /**
         * Built from AaryaDataStore.BaseUrl when each task instance is created.
         */
        String REG_URL = AaryaDataStore.BaseUrl + "/Offer/";
        /**
         * Stays 0 unless the catch block sets -1, and onPostExecute treats 0 as success.
         */
        int success = 0;

        public OfferListtask(Context context) {
            this.context = context;
            // The dialog uses the context given to the constructor, so the task must be created
            // while the fragment is attached.
            dialog = new ProgressDialogEx(context);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait while loading...");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // params must have at least five elements; a shorter array throws
            // ArrayIndexOutOfBoundsException, which this try does not catch.
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("Offer_ID", params[0]);
                jObj.put("Category_ID", params[1]);
                jObj.put("FilterText", params[2]);
                jObj.put("PageSize", params[3]);
                jObj.put("PageIndex", params[4]);
                // IsActive is always sent as the boolean true, whatever the arguments say.
                jObj.put("IsActive", true);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                URL url = new URL(REG_URL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                // The length is the byte count of the JSON in the platform default charset, which
                // matches the bytes written below; a multi-byte character counts as more than one.
                conn.setRequestProperty("Content-Length", Integer.toString(jObj.toString().getBytes().length));
                // A connect timeout after 3 s or a read timeout after 10 s throws, and the task
                // then reports -1.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(10000);


                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jObj.toString().getBytes(), 0, jObj.toString().getBytes().length);
                wr.flush();
                wr.close();

                // The code is not checked here, but HttpURLConnection.getInputStream throws
                // IOException for error statuses, so those also end in the catch block.
                int responseCode = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();

                // Lines are joined with '\r', which the JSON parser treats as whitespace.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }

                // The body must be a top-level JSON array; an object or anything else throws
                // JSONException and the result is -1.
                JSONArray json = new JSONArray(response.toString());
                // A failure partway through the loop leaves a partial list, but the result is then
                // -1, so onPostExecute never binds it.
                offers = new ArrayList<OfferListModel>();
                for (int i = 0; i < json.length(); i++) {
                    OfferListModel olm = new OfferListModel();
                    JSONObject jObject = json.getJSONObject(i);
                    Log.e("OBJECT ", jObject.toString());
                    // Each field is copied only when its key is present, so a missing key leaves
                    // that property at the model's default.
                    if (jObject.has("Offer_ID"))
                        olm.setOffer_ID(jObject.getString("Offer_ID"));

                    if (jObject.has("Offer_Name"))
                        olm.setOffer_Name(jObject.getString("Offer_Name"));

                    if (jObject.has("Offer_Code"))
                        olm.setOffer_Code(jObject.getString("Offer_Code"));

                    if (jObject.has("Category_ID"))
                        olm.setCategory_ID(jObject.getString("Category_ID"));

                    if (jObject.has("Description"))
                        olm.setDescription(jObject.getString("Description"));

                    if (jObject.has("Offer_Start_Date"))
                        olm.setOffer_Start_Date(jObject.getString("Offer_Start_Date"));

                    if (jObject.has("Offer_End_Date"))
                        olm.setOffer_End_Date(jObject.getString("Offer_End_Date"));

                    if (jObject.has("Image1"))
                        olm.setImage1(jObject.getString("Image1"));

                    if (jObject.has("Image2"))
                        olm.setImage2(jObject.getString("Image2"));

                    if (jObject.has("Image3"))
                        olm.setImage3(jObject.getString("Image3"));

                    if (jObject.has("Active_Status"))
                        olm.setActive_Status(jObject.getString("Active_Status"));

                    if (jObject.has("Created_By"))
                        olm.setCreated_By(jObject.getString("Created_By"));

                    if (jObject.has("Created_On"))
                        olm.setCreated_On(jObject.getString("Created_On"));

                    if (jObject.has("Last_Updated_By"))
                        olm.setLast_Updated_By(jObject.getString("Last_Updated_By"));

                    if (jObject.has("Last_Updated_On"))
                        olm.setLast_Updated_On(jObject.getString("Last_Updated_On"));

                    offers.add(olm);
                }


            } catch (Exception e) {
                // Network, HTTP and JSON failures are logged here and reported as a failure.
                Log.e("doInBack", "" + e);
                success = -1;
            } finally {
                // conn is still null if building the URL or opening the connection threw, hence
                // the check.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return success;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Only 0 binds data; every branch dismisses the dialog first so it never stays on
            // screen.
            if (result == 0) {

                dialog.dismiss();
                arrayOlm = offers;
                // A new adapter is built on every successful fetch instead of updating the old
                // one.
                OfferListAdapter ola = new OfferListAdapter(getContext(),arrayOlm);
                mGridView.setAdapter(ola);



            } else if (result == 201) {
                Log.e("on post", "exfg");
                dialog.dismiss();
            } else if (result == 202) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                // The fragment may have been detached while the request ran, in which case the
                // error toast is skipped.
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), "Error in server response", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    FirstActivity.setFontTypeToast(toast, getActivity());
                    toast.show();
                }
            }
        }
    }

    /**
     * An ArrayAdapter whose getCount and getItem read the list passed to the constructor, so that
     * list, not ArrayAdapter's own storage, decides what is shown.
     */
    public class OfferResultAdapter extends ArrayAdapter<OfferListModel> {
        TextView iTVwishCount;
        String uid;
        int resource;
        private FragmentManager fm;
        private ArrayList<OfferListModel> arrayList;
        private Context context;
        ImageLoader imageLoader;
        View childView;
        private boolean isPressed = false;
        ProductViewHolder viewHolder;

        public OfferResultAdapter(Context context,
                                  int resource, int size, ArrayList<OfferListModel> gridValues) {

            super(context, resource, size);
            this.context = context;
            arrayList = gridValues;
            imageLoader = new ImageLoader(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Binds the same way as OfferListAdapter but with the offers_grid_item layout, no
            // image resizing and the two-argument image load.
            final OfferListModel objOlm = arrayList.get(position);
            TextView iTVOffer = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
            iTVOffer.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.offers_grid_item, parent, false);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfferListDetailFragment oldf = new OfferListDetailFragment();
                    oldf.setmImageUrl(objOlm.getImage2());
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.layoutToReplaceHome, oldf);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            ImageView mImageView = (ImageView) rowView.findViewById(R.id.imageOfferView);
            imageLoader.DisplayImage(objOlm.getImage1(), mImageView);
            Log.e("OFFER List", objOlm.getImage1());

            return rowView;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        class ProductViewHolder {
            ImageView productImage;
            ImageButton wish_like;
        }

        @Override
        public void add(OfferListModel userInterestModel) {
            super.add(userInterestModel);
        }


        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public OfferListModel getItem(int index) {
            return arrayList.get(index);
        }


    }

}
