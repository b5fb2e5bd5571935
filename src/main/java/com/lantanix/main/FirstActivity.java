/*
 * Builds the entry screen that pages through promoted products and handles login, registration and
 * exit. On creation it checks the network and starts ProductlistAsync, which posts a product
 * query, fills the shared arrayPcm list in the background and then gives the ViewPager an adapter
 * over that list. The login button calls showLogindialog. That method either shows a credentials
 * dialog or, when the preferences already hold a user ID, logs in straight away with the saved
 * values. NativeLoginAysnTask posts the credentials, saves them on success and opens Main1Activity
 * through callProduct. Horizontal flings on the activity are passed through a GestureDetector to
 * the ViewSwitcher helpers.
 */
package com.lantanix.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.lantanix.R;
import com.lantanix.fragment.ScreenSlidePageFragment;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.helper.Utils;
import com.lantanix.model.ProductCategoryModel;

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

public class FirstActivity extends AppCompatActivity implements View.OnClickListener, GestureDetector.OnGestureListener {

    Button login;
    /**
     * Static, so it keeps its value across instances; onCreate only ever sets it to true, from the
     * tablet_type string resource.
     */
    static boolean isTable = false;
    ArrayList<ProductCategoryModel> arrayPcm;
    /**
     * Both swipe thresholds are compared with strict greater-than in onFling, so a fling of
     * exactly 100 px or 100 px/s is ignored.
     */
    int SWIPE_MIN_VELOCITY = 100;
    int SWIPE_MIN_DISTANCE = 100;
    /**
     * Assigned in showLogindialog, so it stays null until the login button has been pressed at
     * least once.
     */
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "AaryaPrefs" ;
    public static final String Name = "UserID";
    public static final String Password = "Password";
    public static final String CustomerName = "CustomerName";
    /**
     * Holds the saved user ID read in showLogindialog, or "-1" when none is stored; the Log call
     * there needs it non-null, which getString's default guarantees.
     */
    public static String uid;

    /**
     * Each call loads Roboto-Light.ttf from the activity's assets again, so the file must be
     * present in assets or createFromAsset fails.
     */
    public static void setFontType(TextView iTV, Activity activity)
    {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Roboto-Light.ttf");
        iTV.setTypeface(typeface);
    }
    public static void setFontTypeEdit(EditText iET, Activity activity)
    {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Roboto-Light.ttf");
        iET.setTypeface(typeface);
    }
    public static void setFontTypeButton(Button iBT, Activity activity)
    {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Roboto-Light.ttf");
        iBT.setTypeface(typeface);
    }
    /**
     * Expects the view built by Toast.makeText to be a LinearLayout whose first child is the
     * message TextView; a toast with a custom view would fail the cast.
     */
    public static void setFontTypeToast(Toast toast, Activity activity) {
        TextView toastTV = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
        setFontType(toastTV, activity);
    }
    /**
     * Created in onCreate with this activity as both context and listener; onTouchEvent
     * dereferences it, so touches before onCreate finishes are not expected.
     */
    private GestureDetector gesturedetector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The resource is compared as the exact text "true", so any other value, including "True",
        // leaves isTable false.
        String screenType = getResources().getString(R.string.tablet_type);
        if (screenType.equals("true")) {
            isTable = true;
        }
        // Display.getWidth/getHeight give raw pixel sizes, and every size below is a whole-number
        // percentage of them, worked out with integer division.
        Display display = getWindowManager().getDefaultDisplay();
        int tabWidth = display.getWidth();
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // On tablets the top padding row takes the full width and 6% of the height, e.g. 1200 px
        // high gives 1200 * 6 / 100 = 72 px.
        if (isTable) {
            LinearLayout ll_first_top_pad = (LinearLayout) findViewById(R.id.ll_first_top_pad);
            int height = display.getHeight() * 6 / 100;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, height);
            ll_first_top_pad.setLayoutParams(params);
        }

        login = (Button) findViewById(R.id.login);
        // The height share depends on density and device type: density at most 1 on a tablet gives
        // 19%, at most 1 on a phone gives 20%, and anything denser gives 18%. For example, an 800
        // px high phone at density 1 gets 800 * 20 / 100 = 160 px, with a width of 30% of the
        // display.
        LinearLayout.LayoutParams parmsGold = new LinearLayout.LayoutParams(display.getWidth() * 30 / 100, display.getHeight() * 18 / 100);

        if (scale <= 1 && isTable) {
            parmsGold = new LinearLayout.LayoutParams(display.getWidth() * 30 / 100, display.getHeight() * 19 / 100);
            Log.e("tab", "" + parmsGold);
        } else if (scale <= 1) {
            parmsGold = new LinearLayout.LayoutParams(display.getWidth() * 30 / 100, display.getHeight() * 20 / 100);
            Log.e("phone", "" + parmsGold);
        } else {
            parmsGold = new LinearLayout.LayoutParams(display.getWidth() * 30 / 100, display.getHeight() * 18 / 100);
            Log.e("HDPI", "" + parmsGold);
        }
        // The second setMargins replaces the first, so the left and right margins each end up at
        // 10% of the display width.
        parmsGold.setMargins(display.getWidth() * 10 / 100, 0, 20, 0);
        parmsGold.setMargins(display.getWidth() * 10 / 100, 0, display.getWidth() * 10 / 100, 0);
        // The login button has its own anonymous listener with category "1", while register uses
        // the activity's onClick; the two buttons therefore take separate paths.
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showLogindialog("1");
            }
        });
        findViewById(R.id.register).setOnClickListener(this);
        gesturedetector = new GestureDetector(this, this);
        // These become the request's Product_ID, Category_ID, PageSize ("0"), PageIndex ("1") and
        // SortMode, in the order ProductlistAsync.doInBackground reads params[0] to params[4].
        String productID = "0";
        String categoryID = "0";
        String sortMode = "1";
        // Without a network the pager never gets an adapter, so the screen stays empty until the
        // activity is created again.
        if (Utils.isNetworkAvailable(FirstActivity.this)) {
            new ProductlistAsync(FirstActivity.this).execute(productID, categoryID, "0", "1", sortMode);
        } else {
            Toast toast = Toast.makeText(FirstActivity.this, "Internet Connection not Available", Toast.LENGTH_SHORT);
            FirstActivity.setFontTypeToast(toast, FirstActivity.this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The dialog is fully built and wired before the saved-login check, so the same flow is used
     * whether or not the dialog is shown. The categorytype is carried through the login task to
     * callProduct.
     */
    public void showLogindialog(final String categorytype) {
        final Dialog dialog = new Dialog(FirstActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Both this field and iETUser look up R.id.editLoginText, so they refer to the same
        // EditText; the font set here therefore also applies to the user field.
        final EditText iETlogin = (EditText) dialog.findViewById(R.id.editLoginText);
        FirstActivity.setFontTypeEdit(iETlogin, FirstActivity.this);
        final Button mSignIn = (Button) dialog.findViewById(R.id.login_signin_button);
        FirstActivity.setFontTypeButton(mSignIn,FirstActivity.this);
        final EditText iETUser = (EditText) dialog.findViewById(R.id.editLoginText);
        final EditText iETpassword = (EditText) dialog.findViewById(R.id.editPwdText);


        mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = iETUser.getText().toString().trim();
                String password = iETpassword.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // the request is not sent.
                if(!username.equals(null) && !username.equals("")&& !password.equals("")&& !password.equals(null)){

                    if(Utils.isNetworkAvailable(FirstActivity.this)){
                        new NativeLoginAysnTask(FirstActivity.this).execute(username,categorytype,password);
                    }else {
                        Toast toast = Toast.makeText(FirstActivity.this, "Internet Connection not Available", Toast.LENGTH_SHORT);
                        FirstActivity.setFontTypeToast(toast, FirstActivity.this);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    // Each empty field gets its own error, so when both are blank the user sees
                    // both messages at once.
                    if(username.equals(null) || username.equals("")) {
                        iETUser.setError("Please Enter OEM Code");
                    }
                    if(password.equals("") || password.equals(null)){
                        iETpassword.setError("Please Enter Password");
                    }
                }
            }
        });
        // Read on every call, so a user ID saved by an earlier successful login makes the next
        // press skip the dialog.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        uid = (sharedpreferences.getString(Name, "-1"));
        String password = (sharedpreferences.getString(Password, "-1"));
        Log.e("Login UID", uid);
        // The default "-1" from getString marks "no saved login", which is the only case that
        // shows the dialog.
        if (uid.equals("-1")) {
            dialog.show();
        } else {
            // Auto-login reuses the stored password; when the network is down nothing happens and
            // no message is shown.
            String username = uid;
            dialog.dismiss();
            if (Utils.isNetworkAvailable(FirstActivity.this)) {
                new NativeLoginAysnTask(FirstActivity.this).execute(username,categorytype,password);
            }
        }
    }
    /**
     * Opens Main1Activity with product "0" and sort mode "1", and passes categorytype as both
     * categoryID and parentID.
     */
    public void callProduct(String categorytype)
    {
        Intent i = new Intent(this,Main1Activity.class);
        i.putExtra("productID","0");
        i.putExtra("categoryID",categorytype);
        i.putExtra("sortMode","1");
        i.putExtra("parentID",categorytype);
        startActivity(i);
    }
   /**
    * Replaces the default back handling without calling super, so Back never closes the activity
    * by itself; only the Yes button in this dialog calls finish().
    */
   @Override
           public void onBackPressed() {
                        final Dialog dialog1 = new Dialog(FirstActivity.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.exit_dialog);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = dialog1.getWindow();
                        lp.copyFrom(window.getAttributes());
                        Display display = getWindowManager().getDefaultDisplay();
                        TextView iTVTitle = (TextView) dialog1.findViewById(R.id.textViewtitle);
                        setFontType(iTVTitle, FirstActivity.this);
                        TextView iTVMsg = (TextView) dialog1.findViewById(R.id.textViewExitMsg);
                        setFontType(iTVMsg,FirstActivity.this);
                        lp.width = (display.getWidth() * 80) / 100;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);
                        dialog1.show();
                        Button btnyes = (Button) dialog1.findViewById(R.id.btnYesExit);
                        setFontTypeButton(btnyes,FirstActivity.this);
                        Button btnback = (Button) dialog1.findViewById(R.id.btnBackExit);
                        setFontTypeButton(btnback,FirstActivity.this);
                        // Yes dismisses the dialog before finish() so it does not stay attached to
                        // a finishing activity.
                        btnyes.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                                finish();

                            }
                        });
                        btnback.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();

                            }
                        });
                    }

    /**
     * Only the register button is given this listener, so any click that reaches it opens
     * RegisterUser.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, RegisterUser.class));
    }

    /**
     * All touch events on the activity go to the gesture detector, and its result decides whether
     * the touch is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return gesturedetector.onTouchEvent(me);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Only horizontal movement is checked; the vertical distance and velocity are ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        final float ev1X = e1.getX();
        final float ev2X = e2.getX();
        float xdistance = Math.abs(ev1X - ev2X);
        float xvelocity = Math.abs(velocityX);
        // Example: a start x of 400, an end x of 250 and a velocity of 300 give a distance of 150,
        // so both thresholds are passed and previousView runs because the finger moved left.
        if (xvelocity > SWIPE_MIN_VELOCITY && xdistance > SWIPE_MIN_DISTANCE) {
            // A leftward swipe (start x greater than end x) goes to the previous view and a
            // rightward one to the next, the reverse of the usual pager direction.
            if (ev1X > ev2X) {
                previousView();
            } else {
                nextView();
            }

        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    /**
     * Both swipe helpers check it for null and do nothing while it is unset.
     */
    ViewSwitcher mViewSwitcher;

    /**
     * Sets the in/out animations before showPrevious so the transition uses the first animation
     * pair; nextView uses the other pair.
     */
    private void previousView() {

        if (mViewSwitcher != null) {
            // setting animations
            mViewSwitcher.setInAnimation(this, R.anim.in_animation1);
            mViewSwitcher.setOutAnimation(this, R.anim.out_animation1);
            mViewSwitcher.showPrevious();
        }


    }

    private void nextView() {

        if (mViewSwitcher != null) {
            // setting animations

            mViewSwitcher.setInAnimation(this, R.anim.in_animation);
            mViewSwitcher.setOutAnimation(this, R.anim.out_animation);
            mViewSwitcher.showNext();
        }


    }
    /**
     * As an inner class it writes the outer arrayPcm directly. doInBackground replaces and fills
     * the list, and the adapter created in onPostExecute reads it afterwards on the main thread.
     */
    public class ProductlistAsync extends AsyncTask<String, Void, String> {
        private static final String TAG = "ProductlistAsync";
        private ProgressDialogEx dialog;
        private Context context;
        private HttpURLConnection conn;
        public StringBuffer response;

        /**
         * The progress dialog is created here but shown in onPreExecute, so it is on screen only
         * while the task runs.
         */
        public ProductlistAsync(
                Activity fragmentActivity) {

            context = fragmentActivity;
            dialog = new ProgressDialogEx(context);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Fetching data from server.");
            dialog.show();
        }

        /**
         * Any result other than "-1" counts as success and sets a new adapter, so a response with
         * zero items gives a pager with no pages.
         */
        @Override
        protected void onPostExecute(String success) {
            if (success.equals("-1") == false) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ViewPager pager = (ViewPager) findViewById(R.id.pager);
                // FragmentStatePagerAdapter keeps the state of pages as they leave view, while
                // getItem builds a new fragment for each requested position.
                pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page gets its position and the whole list, so the fragment picks
                        // its own item out of arrayPcm.
                        ScreenSlidePageFragment slide = new ScreenSlidePageFragment();
                        slide.addPosition(position, arrayPcm);
                        return slide;
                    }

                    @Override
                    public int getCount() {
                        return arrayPcm.size();
                    }
                });
            } else {
                dialog.dismiss();
                Toast toast = Toast.makeText(FirstActivity.this,"Error in server response", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                FirstActivity.setFontTypeToast(toast, FirstActivity.this);
                toast.show();
            }

        }

        /**
         * Returns "success" once the whole array is parsed, or "-1" on any exception or a status
         * other than 200; onPostExecute branches on these two values.
         */
        @Override
        protected String doInBackground(String... params) {
            String pid = params[0];
            String cid = params[1];
            String pagesize = params[2];
            String pageindex = params[3];
            String sortmode1 = params[4];

            // A failed put is only logged, and the request is still sent with whatever fields were
            // set.
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("Product_ID", pid);
                jObj.put("Category_ID", cid);
                jObj.put("PageSize", pagesize);
                jObj.put("PageIndex", pageindex);
                jObj.put("SortMode", sortmode1);
                jObj.put("IsActive", "true");
                jObj.put("FilterText", "");
            } catch (JSONException e1) {
                Log.e(TAG, "doInBackground: ", e1);
            }
            JSONArray jArray = new JSONArray();
            jArray.put(jObj);
            // The body sent is the single JSON object, not an array, posted to BaseUrl +
            // "promoproduct/".
            String plurl = AaryaDataStore.BaseUrl + "promoproduct/";
            Log.e("BaseURl ", plurl);
            try {
                arrayPcm = new ArrayList<ProductCategoryModel>();
                conn = (HttpURLConnection) new URL(plurl).openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                // Content-Length is counted from the same default-charset bytes that are written
                // below, so the header matches the body.
                conn.setRequestProperty("Content-Length",
                        Integer.toString(jObj.toString().getBytes().length));
                // Both timeouts are in milliseconds, so 500000 allows up to 500 seconds for
                // connecting and the same for reading.
                conn.setConnectTimeout(500000);
                conn.setReadTimeout(500000);
                DataOutputStream wr = new DataOutputStream(
                        conn.getOutputStream());
                wr.write(jObj.toString().getBytes(), 0, jObj.toString()
                        .getBytes().length);
                wr.flush();
                wr.close();
                int resCode = conn.getResponseCode();

                // HttpURLConnection.getInputStream throws for error statuses such as 4xx, and the
                // catch below turns that into "-1".
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                // A '\r' is appended after each line, which JSONArray treats as whitespace when
                // parsing.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                if (resCode != HttpURLConnection.HTTP_OK) {
                    // onPostExecute shows the error on the main thread.
                    return "-1";
                }
                // The body must be a top-level JSON array; an object or an empty body throws and
                // ends in "-1".
                JSONArray json = new JSONArray(response.toString());
                for (int i = 0; i < json.length(); i++) {
                    ProductCategoryModel pcm = new ProductCategoryModel();
                    JSONObject jObject = json.getJSONObject(i);
                    // Every item starts with the wish flag set to "0", whatever the server
                    // returns.
                    pcm.setmWish("0");
                    // Each field is copied only when its key is present, so missing keys leave the
                    // model's default for that field.
                    if (jObject.has("Product_ID")) {
                        pcm.setmProductID(jObject.getString("Product_ID"));
                    }
                    if (jObject.has("Parent_ID")) {
                        pcm.setmParent_ID(jObject.getString("Parent_ID"));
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
                        pcm.setmLast_Updated_By(jObject
                                .getString("Last_Updated_By"));
                    }
                    if (jObject.has("Last_Updated_On")) {
                        pcm.setmLast_Updated_On(jObject
                                .getString("Last_Updated_On"));
                    }
                    arrayPcm.add(pcm);
                }
            } catch (Exception e) {
                // Items parsed before the failure stay in arrayPcm, but onPostExecute does not
                // build the pager when it receives "-1".
                Log.e(TAG, "doInBackground: ", e);
                return "-1";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Reached only after the loop finishes, once the connection has been closed in
            // finally.
            return "success";

        }

    }
    /**
     * Posts {"ID","Password"} to BaseUrl + "Login/". It reports "-1" for transport, status,
     * empty-body or parse failures, "-2" when the server's Result is not "Success", and "1" after
     * the credentials are saved.
     */
    private class NativeLoginAysnTask extends AsyncTask<String, Void, String> {
        private static final String TAG = "NativeLoginAysnTask";
        private ProgressDialogEx dialog;
        private Context context;
        private HttpURLConnection conn;
        /**
         * Set to "-1" before the response is read, so any path that does not reach a later
         * assignment reports a failure.
         */
        private String valueOutput;
        private String valueMessage;
        private String res;
        private String CustName;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes background field
         * writes visible to onPostExecute.
         */
        private String categorytype;

        public NativeLoginAysnTask(Activity fragmentActivity) {
            context = fragmentActivity;
            dialog = new ProgressDialogEx(context);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Logging in..");
            dialog.show();
        }

        /**
         * The switch is the real dispatcher; the preceding "Success" check matches only when the
         * outer catch returns the saved Result text.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result.equals("Success")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            switch (result) {
                case "-1":
                    dialog.dismiss();
                    Toast toast = Toast.makeText(FirstActivity.this,"Error while executing", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    FirstActivity.setFontTypeToast(toast, FirstActivity.this);
                    toast.show();
                    break;
                case "-2":
                    dialog.dismiss();
                    // Refused credentials are not kept, so the next login shows the dialog.
                    getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().remove(Name).remove(Password).apply();
                    Toast toast1 = Toast.makeText(FirstActivity.this,valueMessage, Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    FirstActivity.setFontTypeToast(toast1, FirstActivity.this);
                    toast1.show();
                    break;
                // Any value other than "-1" or "-2", normally "1", is treated as a successful
                // login and opens the product screen.
                default:
                    dialog.dismiss();
                    callProduct(categorytype);
                    break;
            }

        }

        /**
         * params[0] is the user ID, params[1] the category type passed to callProduct, and
         * params[2] the password, matching the execute calls in showLogindialog.
         */
        @Override
        protected String doInBackground(String... params) {
            String REGURL = AaryaDataStore.BaseUrl + "Login/";


            categorytype = params[1];
            try {
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("ID", params[0]);
                    jObj.put("Password", params[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "doInBackground: ", e);
                }

                try {
                    URL url = null;
                    url = new URL(REGURL);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-Length",
                            Integer.toString(jObj.toString().getBytes().length));
                    conn.setConnectTimeout(500000);
                    conn.setReadTimeout(500000);
                    DataOutputStream wr = new DataOutputStream(
                            conn.getOutputStream());
                    wr.write(jObj.toString().getBytes(), 0, jObj.toString()
                            .getBytes().length);
                    wr.flush();
                    wr.close();
                    // Set before the status is read, so an exception from getResponseCode still
                    // leaves the failure value.
                    valueOutput = "-1";
                    int resCode = conn.getResponseCode();
                    Log.e("Responce Code", "" + resCode);
                    if (resCode == HttpURLConnection.HTTP_OK) {

                        InputStream is = conn.getInputStream();
                        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                        StringBuffer response = new StringBuffer();
                        String line;
                        while ((line = rd.readLine()) != null) {
                            response.append(line);
                            response.append('\r');
                        }
                        // Because each line ends with '\r', the body is empty only when the server
                        // sent no lines at all.
                        if (response.toString().equals("") == false) {
                            valueOutput = response.toString();
                            JSONObject jObjResult;
                            jObjResult = new JSONObject(valueOutput);
                            // getString throws when "Result" is missing, and the inner catch then
                            // reports "-1" instead of "-2".
                            if (!jObjResult.getString("Result").equals("Success")) {
                                valueOutput="-2";
                                valueMessage="Invalid LoginID and Password.";
                            } else {
                                // Credentials are saved only after the server returns "Success".
                                // CustomerName is taken from the response's "Message" field, and
                                // apply writes it in the background.
                                valueOutput="1";
                                SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                                res = jObjResult.getString("Result");
                                CustName = jObjResult.getString("Message");

                                editor.putString(Name, params[0]);
                                editor.putString(Password, params[2]);
                                editor.putString(CustomerName, CustName);
                                editor.apply();
                                }
                            Log.e("Login User response", response.toString());
                        } else {
                            valueOutput = "-1";
                        }
                    } else {
                        valueOutput = "-1";
                    }


                } catch (Exception e) {
                    // Also catches JSON parse failures and missing keys, so every problem after
                    // the request starts ends up as "-1".
                    Log.e("doInBack", "" + e);
                    valueOutput="-1";
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } catch (Exception e) {
                // Uses res, which is set only after a successful "Result" read; otherwise it is
                // still null at this point.
                Log.e("Native log in", "" + e);
                valueOutput=res;
            }
            return valueOutput;
        }
    }
}
