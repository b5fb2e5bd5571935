/*
 * Handles customer registration. onCreate binds ten form fields and two controls that simply
 * finish the activity. The sign-up button trims every field, checks required values and fixed
 * lengths, then the network and the email format, and only then starts RegsiterAsync.
 * RegsiterAsync posts the values as JSON to the Customer endpoint and encodes the outcome in the
 * activity's valueOutput field. Its onPostExecute shows a matching toast and closes the screen
 * whatever the result.
 */
package com.lantanix.main;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.helper.ProgressDialogEx;
import com.lantanix.helper.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUser extends Activity {

	ImageView mImageRegister;
	EditText textFname, textcpName, textContactmobile, textContactlandline,	textCity, textEmail, textCountry,textState,textPincode,textAddress;

	/**
	 * Written by the background thread and returned as its result: "-1" for errors, "-2" for a
	 * server-reported failure, otherwise the raw response body.
	 */
	String valueOutput;
	/**
	 * These copies are reloaded from the form on every tap of the sign-up button.
	 */
	String textFnamevalue = "";
	String textcpNamevalue = "";
	String textContactmobilevalue = "";
	String textContactlandlinevalue = "";
	String textCityvalue = "";
	String textEmailvalue = "";
	String textCountryvalue = "";
	String textStatevalue = "";
	String textPincodevalue = "";
	String textAddressvalue = "";


	TextView mTVBackRegister;


	Button btnSignup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);

		mImageRegister = (ImageView) findViewById(R.id.imageButtonReg);
		mImageRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

		mTVBackRegister = (TextView) findViewById(R.id.homeMenuReg);
		FirstActivity.setFontType(mTVBackRegister, this);
		mTVBackRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

		textcpName = (EditText) findViewById(R.id.textCpname);
		FirstActivity.setFontTypeEdit(textcpName, this);


		textFname = (EditText) findViewById(R.id.textFname);
		FirstActivity.setFontTypeEdit(textFname, this);

		textContactmobile = (EditText) findViewById(R.id.txtContactmobile);
		FirstActivity.setFontTypeEdit(textContactmobile, this);

		textContactlandline = (EditText) findViewById(R.id.txtContactlandline);
		FirstActivity.setFontTypeEdit(textContactlandline, this);

		textCity = (EditText) findViewById(R.id.txtCity);
		FirstActivity.setFontTypeEdit(textCity, this);

		textEmail = (EditText) findViewById(R.id.txtEmail);
		FirstActivity.setFontTypeEdit(textEmail, this);

		textCountry = (EditText) findViewById(R.id.txtCountry);
		FirstActivity.setFontTypeEdit(textCountry, this);

		textState = (EditText) findViewById(R.id.txtState);
		FirstActivity.setFontTypeEdit(textState, this);

		textPincode = (EditText) findViewById(R.id.txtPincode);
		FirstActivity.setFontTypeEdit(textPincode, this);

		textAddress = (EditText) findViewById(R.id.txtAddress);
		FirstActivity.setFontTypeEdit(textAddress, this);

		btnSignup = (Button) findViewById(R.id.register_signup_button);
		FirstActivity.setFontTypeButton(btnSignup, this);

		btnSignup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are trimmed, so a field holding only spaces counts as empty.
				textFnamevalue = textFname.getText().toString().trim();


				textcpNamevalue = textcpName.getText().toString().trim();
				textContactmobilevalue = textContactmobile.getText()
						.toString().trim();
				textContactlandlinevalue = textContactlandline.getText()
						.toString().trim();
				textCityvalue = textCity.getText().toString().trim();
				textEmailvalue = textEmail.getText().toString().trim();
				textCountryvalue = textCountry.getText().toString().trim();
				textStatevalue = textState.getText().toString().trim();
				textPincodevalue = textPincode.getText().toString().trim();
				textAddressvalue = textAddress.getText().toString().trim();

				Log.e("", "Q" + textFnamevalue);

				// The landline is the only optional field. The mobile number must be exactly 10
				// characters and the pincode exactly 6. These checks count characters; they do not
				// verify that the characters are digits.
				if (!textFnamevalue.equals("")
						&& !textcpNamevalue.equals("")
						&& textContactmobilevalue.length() == 10
						&& !textContactmobilevalue.equals("")
						&& !textCityvalue.equals("")
						&& !textEmailvalue.equals("")
						&& !textCountryvalue.equals("")
						&& !textStatevalue.equals("")
						&& textPincodevalue.length() == 6
						&& !textPincodevalue.equals("")
						&& !textAddressvalue.equals("")

						) {

					Log.e("REG USER", "Inside 1");
					// Connectivity is checked before the email format, so offline users see the
					// network message even with a bad email.
					if (!Utils.isNetworkAvailable(RegisterUser.this)) {
						Toast b = Toast.makeText(RegisterUser.this,
								"Internet connection not found",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					} else {

						if (Utils.isValidEmail(textEmailvalue)) {
							Log.e("Reg User", "execute call");
							// The argument order must match the indexes read in doInBackground: 0
							// name, 1 contact person, 2 email, 3 mobile, 4 landline, 5 address, 6
							// city, 7 state, 8 country, 9 pincode. This differs from the order the
							// fields are read above.
							new RegsiterAsync(RegisterUser.this).execute(
									textFnamevalue, textcpNamevalue,
									textEmailvalue, textContactmobilevalue,
									textContactlandlinevalue, textAddressvalue,
									textCityvalue, textStatevalue,
									textCountryvalue, textPincodevalue);

						} else {
							Toast b = Toast.makeText(RegisterUser.this,
									"Enter valid email address",
									Toast.LENGTH_SHORT);
							b.setGravity(Gravity.CENTER, 0, 0);
							FirstActivity.setFontTypeToast(b, RegisterUser.this);
							b.show();
						}
					}
				} else {
					Log.e("REG USER", "Outside 1");

					// The else-if chain reports only the first rule that fails, in this order. For
					// a five-character mobile number and an empty city, only the 10-digit message
					// appears.
					if (textFnamevalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"Field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textcpNamevalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"Name field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textContactmobilevalue.equals("")) {
						Toast b = Toast.makeText(RegisterUser.this,
								"Mobile number can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textContactmobilevalue.length() != 10) {
						Toast b = Toast.makeText(RegisterUser.this,
								"Mobile number must be 10 digits",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();

					}

					else if (textCityvalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"City name field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textEmailvalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"Email field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textCountryvalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"Country field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textStatevalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"State field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}


					else if (textPincodevalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"Pincode field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}

					else if (textPincodevalue.length() != 6) {
						Toast b = Toast.makeText(RegisterUser.this,
								"Please enter 6 digit pincode only",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();

					}

					else if (textAddressvalue.equals("")) {

						Toast b = Toast.makeText(RegisterUser.this,
								"Address field can not be empty",
								Toast.LENGTH_SHORT);
						b.setGravity(Gravity.CENTER, 0, 0);
						FirstActivity.setFontTypeToast(b, RegisterUser.this);
						b.show();
					}
				}

			}
		});

	}

	/**
	 * Sends the registration off the main thread and reports back through the result string and
	 * valueMessage.
	 */
	public class RegsiterAsync extends AsyncTask<String, Void, String> {
		String REG_URL = AaryaDataStore.BaseUrl
				+ "Customer/";
		HttpURLConnection conn;
		int success = 0;
		private ProgressDialogEx dialog;
		/**
		 * Set only when the server answers with Result "Failure"; it supplies the text of the "-2"
		 * toast.
		 */
		private String valueMessage;

		private Context context;

		public RegsiterAsync(Context context) {
			this.context = context;
			dialog = new ProgressDialogEx(context);
		}

		View msgView;

		/**
		 * The dialog opens before the request starts and is dismissed at the start of
		 * onPostExecute.
		 */
		protected void onPreExecute() {
			dialog.setMessage("Registering...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... reg) {
			// Each JSON key takes the value at a fixed index, so the caller's argument order
			// decides which form field each key holds.
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("Customer_Name", reg[0]);
				jObj.put("Contact_Person", reg[1]);
				jObj.put("Email", reg[2]);
				jObj.put("Mobile", reg[3]);
				jObj.put("Landline", reg[4]);
				jObj.put("Address", reg[5]);
				jObj.put("City", reg[6]);
				jObj.put("State", reg[7]);
				jObj.put("Country", reg[8]);
				jObj.put("Pincode", reg[9]);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.e("JOBJ", "" + jObj);

			try {
				URL url = new URL(REG_URL);
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				// The header length comes from the same getBytes() conversion used for the write,
				// so it matches the bytes actually sent.
				conn.setRequestProperty(
						"Content-Length",
						Integer.toString(jObj.toString().getBytes().length));
				// The connect timeout is 3 s and the read timeout 10 s. Either one expiring throws
				// into the catch block, which yields "-1".
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(10000);

				DataOutputStream wr = new DataOutputStream(
						conn.getOutputStream());
				wr.write(jObj.toString().getBytes(), 0, jObj.toString()
						.getBytes().length);

				wr.flush();
				wr.close();
				int resCode = conn.getResponseCode();
				Log.e("Responce Code", "" + resCode);
				if (resCode == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();

					BufferedReader rd = new BufferedReader(
							new InputStreamReader(is));
					String line;
					StringBuffer response = new StringBuffer();
					while ((line = rd.readLine()) != null) {
						response.append(line);
						response.append('\r');
					}

					if (response != null) {
						valueOutput = response.toString();

						// The body must be a JSON object with a "Result" key, or the parse throws
						// and the outcome becomes "-1". Any Result other than "Failure" leaves the
						// raw body as the return value. For example, {"Result":"Success"} counts
						// as success.
						JSONObject jObjResult = new JSONObject(valueOutput);
						Log.e("Reg user json o/p",
								jObjResult.toString()
										+ "=== "
										+ jObjResult.getString("Result"));
						if (jObjResult.getString("Result").equals("Failure")) {
							valueOutput = "-2";
							valueMessage = jObjResult.getString("Message");
							Log.e("Reg user test",
									jObjResult.getString("Result"));
						}

						Log.e("Reg User ", response.toString());
					} else {
						valueOutput = "-1";
					}
				} else {
					valueOutput = "-1";
				}
			} catch (Exception e) {
				Log.e("doInBack", "" + e);
				valueOutput = "-1";
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			// onPostExecute tells the cases apart only by "-1" and "-2". Every other string is
			// treated as success.
			return valueOutput;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();
			if (result.equals("-1")) {
				Toast b = Toast.makeText(context,
						"Something going wrong ...", Toast.LENGTH_SHORT);

				b.setGravity(Gravity.CENTER, 0, 0);
				FirstActivity.setFontTypeToast(b, RegisterUser.this);
				b.show();
			} else if (result.equals("-2")) {
				Toast b = Toast.makeText(
						context,
						valueMessage + "\nPlease enter secret code to Log in.",
						Toast.LENGTH_LONG);
				b.setGravity(Gravity.CENTER, 0, 0);
				FirstActivity.setFontTypeToast(b, RegisterUser.this);
				b.show();
			} else {
				Toast b = Toast
						.makeText(
								context,
								"Welcome to Brightway. \n Your details are send for registration successfully...",
								Toast.LENGTH_LONG);
				b.setGravity(Gravity.CENTER, 0, 0);
				FirstActivity.setFontTypeToast(b, RegisterUser.this);
				b.show();

			}
			// The form closes after every outcome, including errors, so the entered values are not
			// kept.
			finish();
		}

	}
}
