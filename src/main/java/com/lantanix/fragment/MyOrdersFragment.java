/*
 * Fetches the current user's orders from the server and lists them under a count header, or shows
 * an empty-orders panel. onCreate reads the user id from preferences into FirstActivity's static
 * fields and starts MyOrderAsync; its doInBackground sends a GET, parses a JSON array into
 * loadedOrders, and onPostExecute, on the main thread, appends them to orderList and calls
 * setData, which reformats each date and builds the adapter. onResume also calls setData, so until
 * the task finishes the list shows a count of zero. The fragment also hides or retitles views in
 * the host activity, which the host layout must provide.
 */
package com.lantanix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.adapters.OrderListAdapter;
import com.lantanix.customviews.AaryaTextView;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.main.FirstActivity;
import com.lantanix.model.MyOrderModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersFragment extends Fragment implements View.OnClickListener {


    private ListView myOrdersList;
    private TextView txtTitleActionBar;
    private TextView homeOfferMenu;
    private AaryaTextView orderCount;
    private LinearLayout ll_noOrder;
    private AaryaTextView shopMore;
    private SharedPreferences sharedpreferences;
    private OrderListAdapter orderListAdapter;
    /**
     * Filled only on the main thread, by appending loadedOrders once the task succeeds; setData
     * reads it on every resume.
     */
    private ArrayList<MyOrderModel> orderList = new ArrayList<>();
    /**
     * Scratch value reused for each order inside setData's loop.
     */
    private String newDateStr;
    private View view;
    private LinearLayout mCategoryLayout;
    /**
     * Filled on the background thread and only read after the task finishes, in onPostExecute.
     */
    private ArrayList<MyOrderModel> loadedOrders;
    private String categoryID;
    private String url = AaryaDataStore.BaseUrl + "product/";
    private LinearLayout mBottomLayout;
    private TextView wishCount;
    private ImageView like;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no user id has been saved the default "-1" is used, which parses as a number, so
        // the request is still sent with CID=-1.
        FirstActivity.sharedpreferences = getActivity().getSharedPreferences("AaryaPrefs", Context.MODE_PRIVATE);
        FirstActivity.uid = FirstActivity.sharedpreferences.getString("UserID", "-1");
        Log.e("Login UID", FirstActivity.uid);
        // The order id parameter is "0"; onPreExecute shows the progress dialog right away on this
        // thread, before any view exists.
        new MyOrderAsync().execute("0", FirstActivity.uid);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The views used here were found in onCreateView, which the fragment lifecycle runs before
        // onResume.
        txtTitleActionBar.setText("Order History");
        homeOfferMenu.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        // Rebuilds the list from orderList each time the fragment resumes.
        setData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // These are views in the activity, not in this fragment's own layout. They are looked up
        // here, because when the activity is recreated onCreate runs before it has set its content
        // view. The host layout must provide them.
        mCategoryLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.ll_button_home_bottom_2);
        // ll_button_home_bottom_2 must exist in the host window, or this lookup on a null layout
        // fails.
        TextView mTVCategory = (TextView) mCategoryLayout.findViewById(R.id.txtCategory);
        FirstActivity.setFontType(mTVCategory, getActivity());
        homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        txtTitleActionBar = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        like = (ImageView) getActivity().findViewById(R.id.ivWishCount);
        wishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        // The wish count and its icon are hidden for as long as this screen is shown.
        wishCount.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        FirstActivity.setFontType(txtTitleActionBar, getActivity());
        mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        view = inflater.inflate(R.layout.fragment_my_order, container, false);
        myOrdersList = (ListView) view.findViewById(R.id.ordersList);
        orderCount = (AaryaTextView) view.findViewById(R.id.orderCount);
        orderCount.setText(getString(R.string.orderHistory));
        ll_noOrder = (LinearLayout) view.findViewById(R.id.ll_noOrder);
        shopMore = (AaryaTextView) view.findViewById(R.id.makeOrder);
        shopMore.setOnClickListener(this);
        // Rows may hold focusable children that take clicks themselves, while the list itself does
        // not take focus.
        myOrdersList.setItemsCanFocus(true);
        myOrdersList.setFocusable(false);
        myOrdersList.setFocusableInTouchMode(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.makeOrder:
                // Leaves the order history for whatever screen is below it on the back stack.
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    private void noOrder() {
        ll_noOrder.setVisibility(View.VISIBLE);
        myOrdersList.setVisibility(View.GONE);
        orderCount.setVisibility(View.VISIBLE);
        // Uses the same " (n)" suffix format that setData writes.
        orderCount.setText(getString(R.string.orderHistory) + " (0)");
    }

    private void setData() {
        try {
            // The list is shown and the empty panel hidden even when orderList is empty, as it is
            // on the first resume.
            myOrdersList.setVisibility(View.VISIBLE);
            ll_noOrder.setVisibility(View.GONE);
            orderCount.setVisibility(View.VISIBLE);
            orderCount.setText(getString(R.string.orderHistory) + " (" + orderList.size() + ")");
            // A fresh adapter is built on each call, so repeated calls on resume do not add the
            // same orders twice.
            orderListAdapter = new OrderListAdapter(getActivity(), R.layout.fragment_my_order, orderList.size(), getActivity());
            for (int i = 0; i < orderList.size(); i++) {
                MyOrderModel myOrders = orderList.get(i);
                String date = myOrders.getoDate();
                // parse reads from the start of the string and ignores any trailing text, so a
                // server timestamp with extra characters after the seconds still parses.
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date dateObj = null;
                // A date that does not parse is shown as the server sent it.
                newDateStr = date;
                try {
                    dateObj = curFormater.parse(date);
                    // The output uses the default locale's month abbreviation and two spaces
                    // before the time.
                    SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy  HH:mm:ss");
                    newDateStr = postFormater.format(dateObj);
                    Log.e("New date format", "" + newDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                String itemTotal = myOrders.getoItemTotal();
                String qnty = myOrders.getoQnty();
                String totalRs = myOrders.getoTotalRs();
                String id = myOrders.getoID();
                // The adapter gets new model objects holding the formatted date, while orderList
                // keeps the server's original string, so each later setData parses the raw value
                // again.
                orderListAdapter.add(new MyOrderModel(newDateStr, itemTotal, qnty, totalRs, id));
            }
            myOrdersList.setAdapter(orderListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyOrderAsync extends AsyncTask<String, Void, Integer> {
        HttpURLConnection conn;
        JSONArray json;
        public StringBuffer response;
        /**
         * Captured when the task is built in onCreate, so the dialog is created while the fragment
         * is attached to its activity.
         */
        private Context context = getActivity();
        private ProgressDialogEx dialog = new ProgressDialogEx(context);
        private String res;

        public MyOrderAsync() {
        }

        @Override
        protected void onPreExecute() {
            // Display progress bar
            dialog.setMessage("Getting Order List..");
            // Runs on the thread that calls execute, before doInBackground starts.
            dialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {

            // Both parameters must be numeric strings; with the defaults "0" and "-1" the URL ends
            // in Order?OID=0&CID=-1 after the base URL.
            int oid = Integer.parseInt(params[0]);
            long cid = Long.parseLong(params[1]);
            String orderUrl = AaryaDataStore.BaseUrl + "Order?OID=" + oid + "&CID=" + cid;
            Log.e("URl ",orderUrl);
            try {
                loadedOrders = new ArrayList<>();
                conn = (HttpURLConnection) new URL(orderUrl)
                        .openConnection();
                conn.setRequestMethod("GET");
                // Fire this request.
                int resCode = conn.getResponseCode();
                // For status 400 and above getInputStream throws, so those responses go to the
                // IOException handler and end as 0, not -1.
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    // Lines are joined with '\r', which JSON parsing treats as whitespace.
                    response.append('\r');
                }
                if (resCode != HttpURLConnection.HTTP_OK) {
                    // onPostExecute shows the error on the main thread.
                    return -1;
                }

                // The body must be a JSON array; any other body throws JSONException, leaving json
                // null so the task returns 0.
                json = new JSONArray(response.toString());
                loadedOrders = new ArrayList<MyOrderModel>();
                if (json.length() == 0) {
                    Log.e("JSON length is", "" + json.length());
                    dialog.dismiss();
                } else {
                    for (int i = 0; i < json.length(); i++) {
                        MyOrderModel myOrders = new MyOrderModel();
                        JSONObject jObject = json.getJSONObject(i);
                        // Each key is optional; a missing key leaves that field of the model
                        // unset.
                        if (jObject.has("Order_ID")) {
                            String oID = jObject.getString("Order_ID");
                            myOrders.setoID(oID);
                        }
                        if (jObject.has("Created_On")) {

                            // getString also turns a numeric JSON value into its text form.
                            String createdOn =jObject.getString("Created_On");
                            Log.e("date ",""+createdOn);
                            myOrders.setoDate(createdOn);
                        }
                        if (jObject.has("ProductCount")) {
                            String oItemTotal = jObject.getString("ProductCount");
                            myOrders.setoItemTotal(oItemTotal);
                        }
                        if (jObject.has("Quantity")) {
                            String oQnty = jObject.getString("Quantity");
                            myOrders.setoQnty(oQnty);
                        }
                        if (jObject.has("Amount")) {
                            String oTotalRs = jObject.getString("Amount");
                            myOrders.setoTotalRs(oTotalRs);
                        }
                        loadedOrders.add(myOrders);
                    }

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after success and after every caught exception, so the connection is always
                // released.
                if (conn != null) {
                    conn.disconnect();
                }
            }


            // json stays null when the request or parsing failed
            if (json == null || json.length() == 0) {
                return 0;
            } else {
                return 200;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A screen that the user has left has no views or strings to show the result in.
            if (!isAdded()) {
                dialog.dismiss();
                return;
            }
            // On -1 only a toast is shown; the list and the empty panel are left as they were.
            if (integer == -1) {
                dialog.dismiss();
                final Toast toast = Toast.makeText(getActivity(), "Error in server response", Toast.LENGTH_SHORT);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (integer == 0) {
                // Guarded because the empty-array branch of doInBackground may already have
                // dismissed the dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                noOrder();
            } else if (integer == 200) {
                dialog.dismiss();
                // Handed over on the main thread, so setData never reads a list still being filled.
                orderList.addAll(loadedOrders);
                setData();
                AaryaDataStore.orderFirstTime = false;
            }
        }

    }
}
