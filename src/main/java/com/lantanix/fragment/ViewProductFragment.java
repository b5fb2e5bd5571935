/*
 * Shows the products of one past order in a grid. onCreate reads the order id and date from the
 * arguments, and onCreateView sets up the host activity's bars for an order history screen,
 * inflates the layout and starts ViewOrderAsync with the order id and the user id. The task
 * fetches the order as JSON off the main thread and turns each product into a ViewProductModel in
 * orderList. On success, onPostExecute calls setData, which binds that list to the grid through a
 * new adapter. orderList is filled on the background thread and read afterwards by setData on the
 * main thread.
 */
package com.lantanix.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.adapters.ViewProductAdapter;
import com.lantanix.customviews.AaryaTextView;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.main.FirstActivity;
import com.lantanix.model.ViewProductModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProductFragment extends Fragment {
    private LinearLayout mCategoryLayout;
    private TextView wishCount, homeOfferMenu, txtTitleActionBar;
    private ImageView like;
    private ViewProductAdapter viewListAdapter;
    private GridView viewProductGrid;
    /**
     * Filled by doInBackground, emptied each time the view is made, and read by setData once the
     * task succeeds.
     */
    private ArrayList<ViewProductModel> orderList = new ArrayList<>();
    private String orderId;
    private AaryaTextView date;
    private String orderDate;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set: with no bundle this line throws. The "orderTag" value must be
        // an integer string, since doInBackground parses it with Integer.parseInt.
        Bundle bundle = getArguments();
        orderId = bundle.getString("orderTag");
        orderDate = bundle.getString("orderDate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity's views are looked up here, because when the activity is recreated
        // onCreate runs before it has set its content view.
        mCategoryLayout = (LinearLayout) getActivity().getWindow().findViewById(R.id.ll_button_home_bottom_2);
        TextView mTVCategory = (TextView) mCategoryLayout.findViewById(R.id.txtCategory);
        FirstActivity.setFontType(mTVCategory, getActivity());
        homeOfferMenu = (TextView) getActivity().findViewById(R.id.homeOfferMenu);
        txtTitleActionBar = (TextView) getActivity().findViewById(R.id.txtTitleActionBar);
        like = (ImageView) getActivity().findViewById(R.id.ivWishCount);
        wishCount = (TextView) getActivity().findViewById(R.id.txtWishCount);
        // The wishlist icon and count do not apply to an order's contents, so both are hidden.
        wishCount.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        FirstActivity.setFontType(txtTitleActionBar, getActivity());
        txtTitleActionBar.setText("Order History");
        LinearLayout mBottomLayout = (LinearLayout) getActivity().findViewById(R.id.ll_button_home);
        mBottomLayout.setVisibility(View.GONE);
        homeOfferMenu.setVisibility(View.GONE);
        this.view = inflater.inflate(R.layout.fragment_view_product, container, false);
        viewProductGrid = (GridView) view.findViewById(R.id.ProductGridView);
        date = (AaryaTextView) view.findViewById(R.id.pView_date);
        date.setTypeface(null, Typeface.ITALIC);
        // A missing "orderDate" makes getString return null, and the label then ends in the text
        // "null".
        date.setText(getString(R.string.order) + orderDate);
        // A view made again on return from the back stack loads the products again, into an
        // empty list.
        orderList.clear();
        // The order of the arguments matters: doInBackground reads params[0] as the order id and
        // params[1] as the customer id.
        new ViewOrderAsync().execute(orderId, FirstActivity.uid);
        return view;
    }

    /**
     * Builds a fresh adapter on every call and copies seven fields of each parsed product into a
     * new model. The total is copied as it stands, already computed in doInBackground.
     */
    private void setData() {
        viewListAdapter = new ViewProductAdapter(getActivity(), R.layout.fragment_view_product, orderList.size());
        for (int i = 0; i < orderList.size(); i++) {
            ViewProductModel product = orderList.get(i);
            String code = product.getProductCode();
            String itemTotal = product.getProductTotal();
            String qnty = product.getProductQuantity();
            String size = product.getProductSize();
            String imageUrl = product.getProductImageUrl();
            String name = product.getProductName();
            String rate = product.getProductRate();
            viewListAdapter.add(new ViewProductModel(name, imageUrl, code, size, itemTotal, qnty, rate));
        }
        viewProductGrid.setAdapter(viewListAdapter);
    }

    private class ViewOrderAsync extends AsyncTask<String, Void, Integer> {
        /**
         * Both fields are set when the task is constructed, so the task has to be created while
         * the fragment is attached and getActivity is not null, as it is in onCreateView.
         */
        private Context context = getActivity();
        private ProgressDialogEx dialog = new ProgressDialogEx(context);
        /**
         * Working values for the product being parsed, reset to 0 before each product.
         */
        private int qnty, rate;
        private String res;
        public StringBuffer response;
        HttpURLConnection conn;

        public ViewOrderAsync() {
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Getting Order List..");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Both ids go straight into the query string; for example "12" and "9876543210" give
            // BaseUrl followed by "Order?OID=12&CID=9876543210".
            int oid = Integer.parseInt(params[0]);
            long cid = Long.parseLong(params[1]);
            String orderUrl = AaryaDataStore.BaseUrl + "Order?OID=" + oid + "&CID=" + cid;
            Log.e("URl ", orderUrl);
            try {
                conn = (HttpURLConnection) new URL(orderUrl).openConnection();
                conn.setRequestMethod("GET");
                // For an error status (400 or above), getInputStream throws an IOException, so
                // that case reaches the catch below and also yields -1.
                int resCode = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // The lines are joined with '\r', which the JSON parser skips as whitespace.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                if (resCode != HttpURLConnection.HTTP_OK) {
                    // onPostExecute shows the error on the main thread.
                    return -1;
                } else {
                    // The body must be a JSON array of order entries; anything else throws
                    // JSONException and the task reports -1.
                    JSONArray json = new JSONArray(response.toString());
                    Log.e("qaz",json+"");

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jObject = json.getJSONObject(i);
                        if(jObject.has("Product")) {
                            // Each order entry carries its products as a JSON array string
                            String strJson = jObject.getString("Product");
                            // getString gives the text form of the value, so both a nested array
                            // and a string holding one parse here.
                            JSONArray jArray = new JSONArray(strJson);
                            Log.e("qaz",jArray+"");

                            for (int j = 0; j < jArray.length(); j++) {
                                ViewProductModel product = new ViewProductModel();
                                JSONObject object = jArray.getJSONObject(j);
                                // Without this reset, a product lacking Price or Quantity would
                                // take the previous product's value into its total.
                                rate = 0;
                                qnty = 0;

                                if (object.has("Product_Code")){
                                    product.setProductCode(object.getString("Product_Code"));
                                }
                                if(object.has("Product_Name")){
                                    product.setProductName(object.getString("Product_Name"));
                                }
                                if(object.has("Size")){
                                    product.setProductSize(object.getString("Size"));
                                }
                                if(object.has("Price")){
                                    // getInt also accepts a numeric string and drops any fraction,
                                    // while the rate text keeps the value exactly as sent.
                                    rate = object.getInt("Price");
                                      product.setProductRate(object.getString("Price"));
                                }
                                if(object.has("Quantity")){
                                    qnty = object.getInt("Quantity");
                                    product.setProductQuantity(object.getString("Quantity"));
                                }
                                if(object.has("Image1")){
                                    product.setProductImageUrl(object.getString("Image1"));
                                }
                                // For example, Price 250 and Quantity 3 store the total "750"; if
                                // either key is missing, the total is "0".
                                product.setProductTotal((rate*qnty) + "");
                                orderList.add(product);
                            }
                        }
                    }
                  }
                // 200 is the value onPostExecute tests for success; an empty array also returns
                // it, leaving an empty grid.
                return 200;
            }
            catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (ProtocolException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                // conn is a field, and the finally block runs on every path, including both
                // returns above.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // A failed request or a body that does not parse is reported as an error.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A screen that the user has left has no views to show the result in.
            if (!isAdded()) {
                // The dialog is still dismissed, so that it does not stay on screen after the user
                // has left.
                dialog.dismiss();
                return;
            }
            if (integer == 200) {
                Log.e("Created_By ", "Executed");
                dialog.dismiss();
                // setData runs only after the whole list has been filled, because onPostExecute
                // runs after doInBackground returns.
                setData();

            } else {
                dialog.dismiss();
                Toast toast = Toast.makeText(getActivity(), "Error in server response", Toast.LENGTH_SHORT);
                FirstActivity.setFontTypeToast(toast, getActivity());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
