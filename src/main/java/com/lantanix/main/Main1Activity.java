/*
 * Builds the home screen. onCreate copies the product, category, sort and parent ids from the
 * launching intent into static fields, shows the saved customer name, and starts MenuAsync.
 * MenuAsync downloads the category list on a background thread and builds a two-level tree in the
 * static arrayCategory, with a Contact Us entry at the end. Back on the main thread, it places a
 * ProductListFragment in "main" mode and fills the drawer rows. A drawer tap reads the row's
 * "item" object to pick which fragment changeFragment swaps into the shared container.
 */
package com.lantanix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.fragment.ContactUsFragment;
import com.lantanix.fragment.MyOrdersFragment;
import com.lantanix.fragment.OffersListFragment;
import com.lantanix.fragment.ProductListFragment;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.model.CategoryModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main1Activity extends AppCompatActivity {

	/**
	 * Name of the private preferences file that onCreate reads the customer name from.
	 */
	public static final String MyPREFERENCES = "AaryaPrefs";
	/**
	 * Preference key for the customer name. When no value is stored, onCreate shows "-1".
	 */
	public static final String CustomerName = "CustomerName";
	/**
	 * These are static, so every onCreate overwrites them from the new intent, and they outlive
	 * this activity instance. main is set to "main" only when the menu load succeeds.
	 */
	public static String productId;
	public static String categoryId;
	public static String sortMode;
	public static String parentId;
	public static String main;
	private TextView customerName,homeOfferMenu;

	private ImageButton mImageButtonPrice;

	private FragmentManager fm = getSupportFragmentManager();
	private FragmentTransaction ft;

	/**
	 * Backing rows for the drawer's SimpleAdapter. Each row maps "name" to its display text and
	 * "item" to a CategoryModel or a String. The click listener indexes this list by position, so
	 * it must stay in step with the adapter.
	 */
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

	/**
	 * Holds the top-level categories, each with its children. It is rebuilt by every MenuAsync run
	 * and, being static, is shared beyond this instance.
	 */
	private static ArrayList<CategoryModel> arrayCategory;
	private static ArrayList<CategoryModel> arrayCm;

	private Toolbar toolbar;
	private DrawerLayout drawerLayout;
	private ListView menuList;


	private LinearLayout mBottomLayout;

	/**
	 * Returns whatever list was last assigned, by MenuAsync or setArrayCategory. It is null until
	 * one of them runs.
	 */
	public static ArrayList<CategoryModel> getArrayCategory() {
		return arrayCategory;
	}

	public static void setArrayCategory(ArrayList<CategoryModel> arrayCategory) {
		Main1Activity.arrayCategory = arrayCategory;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);


		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setIcon(R.drawable.action_logo);
		}
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle drives the toolbar's drawer icon. syncState runs after the listener is added,
		// so the icon matches the drawer's current open or closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		menuList = (ListView) findViewById(R.id.menuList);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id "0" check must come before the general CategoryModel case. Id "0" marks
				// the synthetic Contact Us entry that doInBackground appends. Tapping child 7
				// under parent 5 opens a list with parent "5" and category "7".
				Object item = data.get(position).get("item");
				if (item instanceof CategoryModel && ((CategoryModel) item).getCategory_ID().equals("0")) {
					changeFragment(new ContactUsFragment(), "Contact Us");
				} else if (item instanceof CategoryModel) {
					CategoryModel cm = (CategoryModel) item;
					ProductListFragment fh = new ProductListFragment();
					fh.setParametersList("list", productId, cm.getParent_ID(), cm.getCategory_ID(), sortMode);
					changeFragment(fh, cm.getCategory_Name());
				} else if (item.equals("Offers")) {
					changeFragment(new OffersListFragment(), "Offers");
				} else {
					changeFragment(new MyOrdersFragment(), "My Orders");
				}
				drawerLayout.closeDrawers();
			}
		});

		homeOfferMenu=(TextView)findViewById(R.id.homeOfferMenu);

		// The launching intent must carry these extras. categoryID and parentID are compared below
		// without null checks.
		Intent i = getIntent();
		productId = i.getExtras().getString("productID");
		categoryId = i.getExtras().getString("categoryID");
		sortMode = i.getExtras().getString("sortMode");
		parentId = i.getExtras().getString("parentID");

		customerName = (TextView) findViewById(R.id.CustomerName);
		SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		String name=sharedpreferences.getString(CustomerName,"-1");
		customerName.setText(name);


		TextView mTVCategory = (TextView) findViewById(R.id.txtCategory);
		FirstActivity.setFontType(mTVCategory, this);
		// A category or parent id of "1" or "2" sets the header text to "Products"; other ids keep
		// the layout's text. The view is then hidden either way.
		if (categoryId.equals("1")|| parentId.equals("1")) {
			mTVCategory.setText("Products");
		} else if (categoryId.equals("2")|| parentId.equals("2")) {
			mTVCategory.setText("Products");
		}

		mTVCategory.setVisibility(View.INVISIBLE);

		// The load runs off the main thread; the drawer stays empty until onPostExecute fills it.
		new MenuAsync(this).execute();


		mImageButtonPrice = (ImageButton) findViewById(R.id.buttonPrice);
		mImageButtonPrice.setImageResource(R.drawable.sort_dropdown);

		mBottomLayout = (LinearLayout) findViewById(R.id.ll_button_home);
		mBottomLayout.setVisibility(View.GONE);

		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {



				// Returning false leaves the toolbar menu click unconsumed.
				return false;
			}
		});

		mImageButtonPrice.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);

	}

	@Override
	public void onBackPressed() {
		// Pops one back-stack entry when there is one; otherwise it falls back to the default back
		// behaviour.
		if (getFragmentManager().getBackStackEntryCount() > 0) {

			getFragmentManager().popBackStack();

		} else {
			super.onBackPressed();
		}
	}


	@SuppressLint("CommitTransaction") 
	public void changeFragment(Fragment f, String name) {
		ft = fm.beginTransaction();
		ft.replace(R.id.layoutToReplaceHome, f);
		ft.addToBackStack(name);

		ft.commit();
	}

	/**
	 * Appends one drawer row. "name" is what the adapter shows, and "item" is what the click
	 * listener dispatches on.
	 */
	private void addMenuRow(String name, Object item) {
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("name", name);
		row.put("item", item);
		data.add(row);
	}

	/**
	 * Loads the category tree. doInBackground returns "success" or "-1", and onPostExecute
	 * branches on that value.
	 */
	public class MenuAsync extends AsyncTask<String, Void, String> {
		private Context context;
		private ProgressDialogEx dialog;
		private static final String TAG = "MenuAsync";

		private HttpURLConnection conn;
		public StringBuffer response;

		public MenuAsync(Activity fragmentActivity) {
			this.context = fragmentActivity;
			this.dialog = new ProgressDialogEx(this.context);
		}

		@Override
		protected void onPostExecute(final String success) {
			// "-1", from an error status or an exception in doInBackground, suppresses the fragment
			// and shows the error.
			if (!success.equals("-1")) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				// The home list is built from the ids the intent supplied, not from any drawer
				// choice.
				ProductListFragment fh = new ProductListFragment();
				main="main";
				fh.setParametersList(main, productId, parentId, categoryId,
						sortMode);


				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.layoutToReplaceHome, fh);
				// The load may end after the activity has saved its state, so the commit allows that.
				ft.commitAllowingStateLoss();

				// Each parent is followed directly by its children. For roots A (children A1, A2),
				// B and Contact Us, the rows are A, A1, A2, B, Contact Us, Offers, My Orders at
				// positions 0 to 6.
				data.clear();
				for (CategoryModel cm : arrayCategory) {
					addMenuRow(cm.getCategory_Name(), cm);
					for (CategoryModel child : cm.getChild()) {
						addMenuRow(child.getCategory_Name(), child);
					}
				}
				addMenuRow("Offers", "Offers");
				addMenuRow("My Orders", "My Orders");
				// The adapter binds each row's "name" value to the stock list item's text1.
				menuList.setAdapter(new SimpleAdapter(Main1Activity.this, data, android.R.layout.simple_list_item_1,
						new String[]{"name"}, new int[]{android.R.id.text1}));


			} else {
				Toast c=Toast.makeText(Main1Activity.this, "Error in server response", Toast.LENGTH_SHORT);
				FirstActivity.setFontTypeToast(c, Main1Activity.this);
				c.setGravity(Gravity.CENTER, 0, 0);
				c.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String caturl = AaryaDataStore.BaseUrl + "category/";
			Log.e("BaseURl ",caturl);
			JSONObject jObj = new JSONObject();
			JSONArray jArray = new JSONArray();
			jArray.put(jObj);
			try {

				// Fresh lists are assigned before the request, so a failed load leaves an empty or
				// partly built list in place of the previous one.
				arrayCategory = new ArrayList<CategoryModel>();
				arrayCm = new ArrayList<CategoryModel>();

				URL url = new URL(caturl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");

				int resCode = conn.getResponseCode();
				// HttpURLConnection's getInputStream throws for error statuses such as 404. Those
				// cases land in the catch block; the later check handles non-200 codes that still
				// return a body.
				InputStream is = conn.getInputStream();

				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				String line;
				StringBuffer response = new StringBuffer();
				while ((line = rd.readLine()) != null) {
					response.append(line);
					// The '\r' separators are plain whitespace to the JSON parser.
					response.append('\r');
				}
				if (resCode != HttpURLConnection.HTTP_OK) {
					// onPostExecute shows the error on the main thread.
					return "-1";
				}
				// The body must be a JSON array of category objects. Anything else throws, is
				// logged below and reported as "-1".
				JSONArray json = new JSONArray(response.toString());
				arrayCategory = new ArrayList<CategoryModel>();


				// Keys absent from an object leave the model's default values in place.
				for (int i = 0; i < json.length(); i++) {
					CategoryModel cm = new CategoryModel();
					JSONObject jObject = json.getJSONObject(i);


					if (jObject.has("Category_ID")) {
						cm.setCategory_ID(jObject.getString("Category_ID"));
					}
					if (jObject.has("Category_Name")) {
						cm.setCategory_Name(jObject.getString("Category_Name"));
					}

					if (jObject.has("Parent_ID")) {
						cm.setParent_ID(jObject.getString("Parent_ID"));
					}

					if (jObject.has("Active_Status")) {
						cm.setActive_Status(jObject.getString("Active_Status"));
					}

					if (jObject.has("Created_By")) {
						cm.setCreated_By(jObject.getString("Created_By"));
					}

					if (jObject.has("Created_On")) {
						cm.setCreated_On(jObject.getString("Created_On"));
					}

					if (jObject.has("Last_Updated_By")) {
						cm.setLast_Updated_By(jObject.getString("Last_Updated_By"));
					}

					if (jObject.has("Last_Updated_On")) {
						cm.setLast_Updated_On(jObject.getString("Last_Updated_On"));
					}
					// Parent_ID is read without a has() check, so an object lacking it throws and
					// the load is reported as failed. "0" marks a top-level
					// entry. A child attaches only to a top-level entry already in the list, so
					// parents must come first. For example, [{id 5, parent 0}, {id 7, parent 5}]
					// gives root 5 with child 7, while the reverse order drops 7.
					if (!jObject.getString("Parent_ID").equals("0")) {

						// Only top-level entries are searched, and the first id match wins. A
						// grandchild such as {id 9, parent 7}, where 7 is itself a child, matches
						// no root and is dropped.
						for (int j = 0; j < arrayCategory.size(); j++) {
							if (arrayCategory.get(j).getCategory_ID().equals(jObject.getString("Parent_ID"))) {
								arrayCategory.get(j).getChild().add(cm);
								break;
							}

						}
					} else {
						arrayCategory.add(cm);
					}
				}

				// Contact Us is appended after all server categories, so it is always the last
				// top-level row. Its id "0" is what the drawer listener looks for.
				CategoryModel cm = new CategoryModel();

				cm.setCategory_Name("Contact Us");
				cm.setParent_ID("0");
				cm.setCategory_ID("0");
				arrayCategory.add(cm);



			} catch (Exception e) {
				Log.e(TAG, "doInBackground: ", e);
				return "-1";
			} finally {
				// The connection is closed on success, on the early "-1" return and after
				// exceptions.
				if (conn != null) {
					conn.disconnect();
				}
			}
			return "success";
		}
	}

}
