package com.lantanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.lantanix.fragment.ScreenSlidePageFragment;
import com.lantanix.main.FirstActivity;
import com.lantanix.main.Main1Activity;
import com.lantanix.main.RegisterUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen's slides and exit, log in, and register. */
public class StartScreenTest extends AppTest {

    private static Dialog openLoginDialog(FirstActivity activity) {
        activity.findViewById(R.id.login).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void signIn(Dialog dialog, String id, String password) {
        ((EditText) dialog.findViewById(R.id.editLoginText)).setText(id);
        ((EditText) dialog.findViewById(R.id.editPwdText)).setText(password);
        dialog.findViewById(R.id.login_signin_button).performClick();
    }

    @Test
    public void promotedProductsShowAsSlidesAndBackExits() {
        FirstActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        boolean slideShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            slideShown |= fragment instanceof ScreenSlidePageFragment && fragment.getView() != null;
        }
        assertTrue(slideShown);

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnBackExit).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginChecksFieldsRefusesWrongPasswordAndOpensProducts() {
        FirstActivity activity = launch();
        Dialog dialog = openLoginDialog(activity);
        assertTrue(dialog.isShowing());
        signIn(dialog, "", "");
        assertEquals("Please Enter OEM Code", ((EditText) dialog.findViewById(R.id.editLoginText)).getError().toString());
        assertEquals("Please Enter Password", ((EditText) dialog.findViewById(R.id.editPwdText)).getError().toString());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        signIn(dialog, "1001", "wrong");
        waitUntil(() -> "Invalid LoginID and Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        signIn(dialog, "1001", "gold123");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main1Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("categoryID"));
        SharedPreferences prefs = activity.getSharedPreferences(FirstActivity.MyPREFERENCES, Context.MODE_PRIVATE);
        assertEquals("1001", prefs.getString(FirstActivity.Name, null));
        assertEquals("Asha Jewellers", prefs.getString(FirstActivity.CustomerName, null));
    }

    @Test
    public void savedCredentialsLogInWithoutTheDialog() {
        saveLogin("1002", "silver456", "Kiran Stores");
        FirstActivity activity = launch();
        activity.findViewById(R.id.login).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Main1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.editLoginText));
        }
    }

    @Test
    public void refusedSavedCredentialsAskForTheLoginAgain() {
        saveLogin("1001", "old-password", "Asha Jewellers");
        FirstActivity activity = launch();
        activity.findViewById(R.id.login).performClick();
        waitUntil(() -> "Invalid LoginID and Password.".equals(ShadowToast.getTextOfLatestToast()));
        Dialog dialog = openLoginDialog(activity);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.editLoginText));
    }

    private static RegisterUser openRegister() {
        FirstActivity activity = launch();
        activity.findViewById(R.id.register).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterUser.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterUser.class, intent).setup().get();
    }

    private static void fill(RegisterUser form, String email, String mobile, String pincode) {
        int[] ids = {R.id.textFname, R.id.textCpname, R.id.txtCity, R.id.txtState, R.id.txtCountry, R.id.txtAddress};
        for (int id : ids) {
            ((EditText) form.findViewById(id)).setText("Field " + id);
        }
        ((EditText) form.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.txtContactmobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.txtPincode)).setText(pincode);
        form.findViewById(R.id.register_signup_button).performClick();
    }

    @Test
    public void registerPostsAValidFormAndToastsTheServersRefusal() throws Exception {
        RegisterUser form = openRegister();
        fill(form, "new@example.com", "9811111111", "411001");
        waitUntil(form::isFinishing);
        JSONObject added = stub.customers().get(2);
        assertEquals("new@example.com", added.getString("Email"));
        assertEquals("9811111111", added.getString("Mobile"));
        assertEquals("411001", added.getString("Pincode"));
        assertEquals("Field " + R.id.textFname, added.getString("Customer_Name"));

        RegisterUser again = openRegister();
        fill(again, "new@example.com", "9822222222", "411001");
        waitUntil(again::isFinishing);
        assertEquals("This email is already registered.\nPlease enter secret code to Log in.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, stub.customers().size());
    }

    @Test
    public void registerFormChecksToastTheFirstFailingFieldAndPostNothing() {
        RegisterUser form = openRegister();
        form.findViewById(R.id.register_signup_button).performClick();
        assertEquals("Field can not be empty", ShadowToast.getTextOfLatestToast());
        fill(form, "x@example.com", "98111", "411001");
        assertEquals("Mobile number must be 10 digits", ShadowToast.getTextOfLatestToast());
        fill(form, "x@example.com", "9811111111", "4110");
        assertEquals("Please enter 6 digit pincode only", ShadowToast.getTextOfLatestToast());
        fill(form, "not-an-email", "9811111111", "411001");
        assertEquals("Enter valid email address", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertFalse(form.isFinishing());
        assertEquals(2, stub.customers().size());
    }
}
