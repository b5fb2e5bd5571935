/*
 * Lists a customer's past orders, one row per MyOrderModel, and offers two actions on each row.
 * Tapping the view label opens ViewProductFragment with the order's ID and date as arguments.
 * Tapping the reorder label runs ReOrderAsync, which fetches that order's products over HTTP off
 * the main thread and returns the JSON text of their Product field. onPostExecute then hands that
 * text to reOrderProducts, which stores each product in ProductListFragment.hashmapWishList and
 * shows WishListFragment. Row count and rows come from the adapter's own productList, and both
 * fragment transactions cast the stored context to FragmentActivity, so it must be one.
 */
package com.lantanix.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.customviews.AaryaTextView;
import com.lantanix.fragment.ProductListFragment;
import com.lantanix.fragment.ViewProductFragment;
import com.lantanix.fragment.WishListFragment;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.main.FirstActivity;
import com.lantanix.main.ProductWishTag;
import com.lantanix.model.MyOrderModel;
import com.lantanix.model.ProductCategoryModel;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends ArrayAdapter<MyOrderModel> implements View.OnClickListener {

	/**
	 * Backs getCount and getItem; only add fills it, so items must go through add for this list
	 * and ArrayAdapter's own storage to agree.
	 */
	private List<MyOrderModel> productList = new ArrayList<MyOrderModel>();
	/**
	 * Replaced with a new list at the start of each ReOrderAsync run, then filled with one
	 * ViewProductModel per product parsed.
	 */
	private ArrayList<ViewProductModel> orderList;
	/**
	 * The context this adapter was built with. ReOrderAsync and both fragment transactions use it.
	 */
	private Context context;
	Activity activity;

	/**
	 * A new holder is built on every getView call and is not stored on the row; it only groups the
	 * seven labels for the binding code.
	 */
	static class ProductViewHolder {
		AaryaTextView date;
		AaryaTextView oType;
		AaryaTextView oTotalRs;
		AaryaTextView oItemQnty;
		AaryaTextView oItemTotal;
		AaryaTextView viewProduct;
		AaryaTextView reOrder;
	}

	/**
	 * id and position go to ArrayAdapter as its layout and text-view resource IDs. The activity
	 * argument is kept in activity, while context is the one cast to FragmentActivity when a
	 * fragment is shown.
	 */
	public OrderListAdapter(Context context, int id, int position, FragmentActivity activity) {
		super(context, id, position);
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void add(MyOrderModel object) {
		productList.add(object);
		super.add(object);
	}

	@Override
	public int getCount() {
		return this.productList.size();
	}

	@Override
	public MyOrderModel getItem(int index) {
		return this.productList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder;
		// item_order is inflated only when there is no view to recycle; both branches then look up
		// the same seven labels.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_order, parent, false);

			viewHolder = new ProductViewHolder();
			viewHolder.oItemQnty = (AaryaTextView) convertView.findViewById(R.id.tv_orderItemQnty);
			viewHolder.oItemTotal = (AaryaTextView) convertView.findViewById(R.id.tv_orderItemTotal);
			viewHolder.oTotalRs = (AaryaTextView) convertView.findViewById(R.id.tv_orderTotalRs);
			viewHolder.date = (AaryaTextView) convertView.findViewById(R.id.tvDate);
			viewHolder.oType = (AaryaTextView) convertView.findViewById(R.id.tv_orderType);
			viewHolder.viewProduct = (AaryaTextView) convertView.findViewById(R.id.viewProduct);
			viewHolder.reOrder = (AaryaTextView) convertView.findViewById(R.id.tv_reOrder);

		} else {
			viewHolder = new ProductViewHolder();
			viewHolder.oItemQnty = (AaryaTextView) convertView.findViewById(R.id.tv_orderItemQnty);
			viewHolder.oItemTotal = (AaryaTextView) convertView.findViewById(R.id.tv_orderItemTotal);
			viewHolder.oTotalRs = (AaryaTextView) convertView.findViewById(R.id.tv_orderTotalRs);
			viewHolder.date = (AaryaTextView) convertView.findViewById(R.id.tvDate);
			viewHolder.oType = (AaryaTextView) convertView.findViewById(R.id.tv_orderType);
			viewHolder.viewProduct = (AaryaTextView) convertView.findViewById(R.id.viewProduct);
			viewHolder.reOrder = (AaryaTextView) convertView.findViewById(R.id.tv_reOrder);
		}

		MyOrderModel product = getItem(position);
		viewHolder.date.setText("Order Placed On - " + product.getoDate());
		viewHolder.date.setTypeface(null, Typeface.ITALIC);
		viewHolder.oType.setText(product.getoID());
		viewHolder.oType.setTypeface(null, Typeface.BOLD);
		viewHolder.oTotalRs.setText("Total Rs.- " + product.getoTotalRs());
		viewHolder.oItemQnty.setText("(Qty - " + product.getoQnty() + ")");
		viewHolder.oItemTotal.setText("Product - " + product.getoItemTotal());

		// The adapter itself is the one listener for every row. onClick tells rows apart only by
		// the tags set below, and each bind rewrites them, so a recycled row carries the ID of the
		// order it shows now.
		viewHolder.reOrder.setOnClickListener(this);
		viewHolder.viewProduct.setOnClickListener(this);

		viewHolder.reOrder.setTag(product.getoID());
		viewHolder.viewProduct.setTag(product.getoID());
		// The date is kept under the key R.id.tvDate, so it sits beside the plain tag that holds
		// the order ID instead of replacing it.
		viewHolder.viewProduct.setTag(R.id.tvDate, product.getoDate());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked label's view ID; a click on any other view does nothing.
		switch (v.getId()) {
		case R.id.tv_reOrder:
			Log.e("Reorder", "OrderID " + v.getTag());
			// The order's products are fetched in the background; ReOrderAsync hands them to
			// reOrderProducts.
			new ReOrderAsync().execute(v.getTag().toString(), FirstActivity.uid);
			break;

		case R.id.viewProduct:
			// Both values come from the tags set in getView, so they belong to the order the row
			// currently shows.
			viewProducts(v.getTag().toString(), v.getTag(R.id.tvDate).toString());
			break;
		}
	}

	/**
	 * Stores each product of one order, as ReOrderAsync fetched them, in
	 * ProductListFragment.hashmapWishList under its product ID, so a repeated ID keeps only the last
	 * entry. It then shows WishListFragment.
	 */
	private void reOrderProducts(String products) {
		FragmentManager fm;
		FragmentTransaction ft;
		// The transaction is begun before parsing but committed only after every product is
		// stored. A JSONException partway leaves the products stored so far in the shared map and
		// shows nothing.
		fm = ((FragmentActivity) context).getSupportFragmentManager();
		ft = fm.beginTransaction();

		try {
			// products is the text of one order's Product field, a JSON array with one object per
			// product.
			JSONArray jArray = new JSONArray(products);
			JSONObject jObject = null;
			for (int j = 0; j < jArray.length(); j++) {
				ProductCategoryModel pcm = new ProductCategoryModel();
				jObject = jArray.getJSONObject(j);

				// Each field is copied only when its key is present, so a missing key leaves that
				// setter uncalled; getString also returns numeric values as text.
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
				Log.e("qaswed", "" + products);

				ProductWishTag pwt = new ProductWishTag();
				pwt.setPcm(pcm);
				// Every reordered product is flagged with wish "1" before it is stored.
				pwt.getPcm().setmWish("1");

				Log.e("WISH Icon parent ID", pwt.getPcm().getmParent_ID());
				try {
					// Parent ID "1" picks the gold wish icon and any other value the silver one.
					// Any exception while setting the icon is printed, and the product is still
					// stored below.
					if (pwt.getPcm().getmParent_ID().equals("1")) {
						pwt.getLikeBtn().setImageResource(R.drawable.gold_wishlist);
					} else {
						pwt.getLikeBtn().setImageResource(R.drawable.silver_wishlist);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Keyed by product ID, so these entries join whatever the shared map already holds
				// and replace an entry with the same ID.
				ProductListFragment.hashmapWishList.put(pwt.getPcm().getmProductID(), pwt.getPcm());
			}

			WishListFragment fh = new WishListFragment();
			// The new fragment gets the shared map and ProductListFragment.finalWishlist before
			// the transaction below attaches it.
			fh.addWishList(ProductListFragment.hashmapWishList, ProductListFragment.finalWishlist, true);
			// Added to the back stack so Back returns to the order list. The fetch may end after the
			// activity has saved its state, so the commit allows that.
			ft.addToBackStack("test");
			// Whatever fragment is in layoutToReplaceHome is swapped for the wish list.
			ft.replace(R.id.layoutToReplaceHome, fh);
			ft.commitAllowingStateLoss();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Takes the order ID and customer ID as its two parameters, shows a progress dialog and GETs
	 * the order from the server. It returns the text of a Product field, "-1" when the status read
	 * is not 200, or null when no Product field was read.
	 */
	private class ReOrderAsync extends AsyncTask<String, Void, String> {
		public StringBuffer response = null;
		HttpURLConnection conn;
		private Context context;
		private ProgressDialogEx dialog;
		/**
		 * strJson holds the last Product text read and is what doInBackground returns; rate and
		 * qnty are per-item scratch values.
		 */
		private String res, strJson;
		private int rate;
		private int qnty;

		public ReOrderAsync() {
			// Uses the adapter's context, so the dialog, and the toast in onPostExecute, belong to
			// the screen that built the adapter.
			this.context = OrderListAdapter.this.context;
			dialog = new ProgressDialogEx(context);
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground starts, so the dialog is
			// up during the fetch.
			dialog.setMessage("Getting List..");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Both IDs must be numeric, else NumberFormatException is caught below and the task
				// returns null.
				int oid = Integer.parseInt(params[0]);
				long cid = Long.parseLong(params[1]);
				// For example, order ID "12" and customer ID "5" give BaseUrl followed by
				// "Order?OID=12&CID=5".
				String orderUrl = AaryaDataStore.BaseUrl + "Order?OID=" + oid + "&CID=" + cid;
				Log.e("URl ", orderUrl);
				int resCode;
				orderList = new ArrayList<ViewProductModel>();
				URL url = new URL(orderUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// getResponseCode sends the request and reads the status; the body is read before
				// the status is checked.
				resCode = conn.getResponseCode();

				InputStream is = conn.getInputStream();

				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				StringBuffer response = new StringBuffer();
				String line;
				// readLine strips line endings, so each line is appended followed by a carriage
				// return, which the JSON parser skips as whitespace.
				while ((line = rd.readLine()) != null) {
					response.append(line);
					response.append('\r');
				}

				if (resCode != HttpURLConnection.HTTP_OK) {
					// onPostExecute shows the error on the main thread.
					return "-1";
				}
				// The body must be a JSON array of objects. An object's Product value is itself
				// JSON array text, read with getString and parsed a second time.
				JSONArray json = new JSONArray(response.toString());
				Log.e("qaz", "" + json);

				for (int i = 0; i < json.length(); i++) {
					JSONObject jObject = json.getJSONObject(i);

					if (jObject.has("Product")) {
						// When several objects have a Product field, strJson ends as the last one
						// and only that is returned, while orderList gets the items of all of
						// them.
						strJson = jObject.getString("Product");
						JSONArray jArray = new JSONArray(strJson);
						Log.e("qaz", "" + jArray);

						for (int j = 0; j < jArray.length(); j++) {
							ViewProductModel product = new ViewProductModel();
							JSONObject object = jArray.getJSONObject(j);
							rate = 0;
							qnty = 0;

							if (object.has("Product_Code")) {

								product.setProductCode(object.getString("Product_Code"));
							}

							if (object.has("Product_Name")) {
								product.setProductName(object.getString("Product_Name"));
							}

							if (object.has("Size")) {
								product.setProductSize(object.getString("Size"));
							}

							if (object.has("Price")) {
								// An item without Price or Quantity counts it as 0. For example,
								// Price 250 and Quantity 4 give a total of "1000".
								rate = object.getInt("Price");
								product.setProductRate(object.getString("Price"));
							}

							if (object.has("Quantity")) {
								// getInt also accepts numeric text, but a value that is not a
								// number throws JSONException and ends the whole parse.
								qnty = object.getInt("Quantity");
								product.setProductQuantity(object.getString("Quantity"));
							}

							if (object.has("Image1")) {

								product.setProductImageUrl(object.getString("Image1"));
							}
							product.setProductTotal(rate * qnty + "");

							orderList.add(product);
						}
					}

				}

			} catch (MalformedURLException e) {
				// Each catch only prints the trace. The method then returns whatever strJson
				// holds, so a failure after one Product field was read still returns that text.
				e.printStackTrace();
			} catch (ProtocolException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				// conn is null only when the failure came before openConnection; otherwise the
				// connection is closed on every path.
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Only the Product text goes back to onPostExecute; orderList is not passed on.
			return strJson;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread. The dialog is dismissed for every result, before either the
			// error toast or reOrderProducts.
			dialog.dismiss();
			if (result == null || result.equals("-1")) {
				Toast toast = Toast.makeText(context, "Error in server response", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				reOrderProducts(result);
			}
		}
	}

	/**
	 * Opens ViewProductFragment with the order ID under "orderTag" and the date under "orderDate",
	 * pushed on the back stack as "viewProduct". It uses a plain commit, which throws if the
	 * activity has already saved its state.
	 */
	private void viewProducts(String orderId, String orderDate) {
		Log.e("ViewPRoducts", "Called" + orderId);
		ViewProductFragment viewProductFragment = new ViewProductFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderTag", orderId);
		bundle.putString("orderDate", orderDate);
		viewProductFragment.setArguments(bundle);
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack("viewProduct");
		ft.replace(R.id.layoutToReplaceHome, viewProductFragment);
		ft.commit();

	}
}
