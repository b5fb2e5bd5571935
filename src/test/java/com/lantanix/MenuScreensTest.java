/*
 * Checks Main1Activity's screens against the stub's data. It covers the category grid with its
 * title, customer and wish count, the side menu and drawer, sorting and switching categories,
 * offers and their detail, and My Orders with its products and re-ordering. It also covers loads
 * that get an error status, find the server stopped, or finish after the screen was left or its
 * state saved. Orders are placed by posting to the stub directly, and AsyncTask work is held with
 * a paused executor where timing matters.
 */
package com.lantanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanix.fragment.ContactUsFragment;
import com.lantanix.fragment.MyOrdersFragment;
import com.lantanix.fragment.OfferListDetailFragment;
import com.lantanix.fragment.OffersListFragment;
import com.lantanix.fragment.ProductListFragment;
import com.lantanix.fragment.ViewProductFragment;
import com.lantanix.fragment.WishListFragment;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.main.Main1Activity;
import com.lantanix.model.ViewProductModel;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Main1Activity's product list, its menu and the screens it opens. */
public class MenuScreensTest extends AppTest {

    private static String text(Main1Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Each menu item is a map whose "name" entry is the row's label; the list keeps the menu's
     * order.
     */
    private static List<String> menuNames(ListView menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            names.add((String) ((Map<?, ?>) menu.getAdapter().getItem(i)).get("name"));
        }
        return names;
    }

    private static void openMenuRow(Main1Activity main, String name) {
        ListView menu = (ListView) main.findViewById(R.id.menuList);
        waitUntil(() -> menu.getAdapter() != null);
        // Rows are found by label, so the tests follow the menu's order rather than fixed
        // positions.
        int position = menuNames(menu).indexOf(name);
        if (position < 0) {
            fail("no menu row " + name);
        }
        // No row view is passed; the position doubles as the item ID.
        menu.performItemClick(null, position, position);
        // executePendingTransactions returns false once nothing was pending, so this waits until
        // the menu's fragment change has been applied.
        waitUntil(() -> !main.getSupportFragmentManager().executePendingTransactions());
    }

    /** Runs the drawer's slide, which the stand-in host draws no frames for. */
    private static void settle(DrawerLayout drawer) {
        // Twenty 50 ms steps advance one second of looper time, and computeScroll moves the
        // drawer's scroller on at each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void productListShowsCategoryOneWithItsTitleCustomerAndWishCount() {
        Main1Activity main = startMain();
        // Category 1 is Gold, in the default order 104, 102, 103, 101.
        waitForProducts(main, "104", "102", "103", "101");
        assertEquals("Gold", text(main, R.id.txtTitleActionBar));
        assertEquals("Asha Jewellers", text(main, R.id.CustomerName));
        assertEquals("0", text(main, R.id.txtWishCount));
        GridView grid = (GridView) shown(main).getView();
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Product Code : GB-104", ((TextView) row.findViewById(R.id.buy_tv_product_1)).getText().toString());
        // The row shows the rate with two decimals; the bag tests price this product at 30500.
        assertEquals("Rs. 30500.00", ((TextView) row.findViewById(R.id.buy_tv_price_1)).getText().toString());
    }

    @Test
    public void menuRowsOpenSubCategoriesAndContactUs() {
        Main1Activity main = startMain();
        ListView menu = (ListView) main.findViewById(R.id.menuList);
        waitUntil(() -> menu.getAdapter() != null);
        // Each top-level category is followed by its sub-categories, and the three fixed screens
        // come last.
        assertEquals(List.of("Gold", "Gold Rings", "Gold Chains", "Silver", "Silver Anklets", "Contact Us", "Offers", "My Orders"),
                menuNames(menu));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The toolbar's image button is its navigation button; clicking it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Choosing a sub-category loads just its products, retitles the bar and closes the drawer.
        openMenuRow(main, "Gold Rings");
        waitForProducts(main, "102", "101");
        assertEquals("Gold Rings", text(main, R.id.txtTitleActionBar));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        openMenuRow(main, "Silver");
        waitForProducts(main, "202", "201");
        assertEquals("Silver", text(main, R.id.txtTitleActionBar));

        openMenuRow(main, "Contact Us");
        assertTrue(shown(main) instanceof ContactUsFragment);
        assertEquals("Contact Us", text(main, R.id.txtTitleActionBar));
        assertEquals("contact@lantanix.example", text(main, R.id.textviewemail));
        assertEquals(View.VISIBLE, main.findViewById(R.id.textviewaddress).getVisibility());
    }

    @Test
    public void sortDialogAndCategorySwitchReloadTheList() {
        Main1Activity main = startMain();
        main.findViewById(R.id.ll_button_home_bottom).performClick();
        // High sorts 103, 104, 102, 101; low gives the reverse; newest restores the default order.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sort_high).performClick();
        waitForProducts(main, "103", "104", "102", "101");

        main.findViewById(R.id.ll_button_home_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sort_low).performClick();
        waitForProducts(main, "101", "102", "104", "103");

        main.findViewById(R.id.ll_button_home_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sort_newest).performClick();
        waitForProducts(main, "104", "102", "103", "101");

        // The second bottom button toggles between Gold and Silver.
        main.findViewById(R.id.ll_button_home_bottom_2).performClick();
        waitForProducts(main, "202", "201");
        assertEquals("Silver", text(main, R.id.txtTitleActionBar));
        main.findViewById(R.id.ll_button_home_bottom_2).performClick();
        waitForProducts(main, "104", "102", "103", "101");
    }

    @Test
    public void offersShowATilePerOfferAndATileOpensItsDetail() {
        Main1Activity main = startMain();
        openMenuRow(main, "Offers");
        OffersListFragment offers = (OffersListFragment) shown(main);
        GridView grid = (GridView) offers.getView();
        // The stub serves two offers, one tile each.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Offers", text(main, R.id.txtTitleActionBar));

        grid.getAdapter().getView(0, null, grid).performClick();
        waitUntil(() -> shown(main) instanceof OfferListDetailFragment);
        // The big image's URL is the stub's base URL with the API path swapped for
        // images/offer1_big.png.
        String image = stub.baseUrl().replace("AppDemo/AppDemoWebApi/api/", "images/offer1_big.png");
        assertEquals(image, ((OfferListDetailFragment) shown(main)).getmImageUrl());

        // Recreated, as on a rotation; the new activity's category task is held back, so the
        // restored detail stays shown.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        mainController.recreate();
        // The restored fragment keeps the image URL it had before.
        assertEquals(image, ((OfferListDetailFragment) shown(mainController.get())).getmImageUrl());
    }

    @Test
    public void failedCategoryLoadShowsAnErrorAndNoList() throws Exception {
        // The intent is taken while the stub still answers the login steps; only then is BaseUrl
        // moved to the error server.
        Intent intent = mainIntent();
        // The app answers this status with the error toast and places no fragment.
        HttpServer server = serveStatus(203);
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class, intent).setup().get();
        waitUntil(() -> "Error in server response".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(main));

        // Stopping the server makes the connection itself fail, which gives the same toast.
        server.stop(0);
        ShadowToast.reset();
        Main1Activity offline = Robolectric.buildActivity(Main1Activity.class, intent).setup().get();
        waitUntil(() -> "Error in server response".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(offline));
    }

    @Test
    public void categoriesLoadedAfterTheStateWasSavedStillShowTheList() {
        Intent intent = mainIntent();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ActivityController<Main1Activity> controller = Robolectric.buildActivity(Main1Activity.class, intent).setup();
        // The category result is delivered only after the activity was stopped and its state
        // saved.
        controller.pause().stop().saveInstanceState(new Bundle());
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();
        // The list is still placed once the activity is back.
        assertTrue(shown(controller.get()) instanceof ProductListFragment);
    }

    @Test
    public void failedLoadsOfProductsAndOffersShowAnError() {
        Main1Activity main = startMain();
        stub.stop();
        // Counting toasts tells a new error from an earlier one with the same text.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.ll_button_home_bottom_2).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("Error in server response", ShadowToast.getTextOfLatestToast());

        openMenuRow(main, "Offers");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("Error in server response", ShadowToast.getTextOfLatestToast());
        // The offers screen stays even though its load failed.
        assertTrue(shown(main) instanceof OffersListFragment);
    }

    /**
     * Posts an order straight to the stub's Order/ endpoint and requires the reply's Result to be
     * Success. The wish list is given as productID/quantity pairs joined by commas.
     */
    private void placeOrder(String wishlist) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(stub.baseUrl() + "Order/").openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(new JSONObject().put("USERID", "1001").put("Category_ID", "1").put("Wishlist", wishlist).toString().getBytes());
        }
        assertEquals("Success", new JSONObject(new String(conn.getInputStream().readAllBytes())).getString("Result"));
    }

    @Test
    public void myOrdersListsOrdersWithTheirProductsAndReorders() throws Exception {
        Main1Activity main = startMain();
        openMenuRow(main, "My Orders");
        // With no orders, the no-order view shows and the count is 0.
        waitUntil(() -> shown(main).getView().findViewById(R.id.ll_noOrder).getVisibility() == View.VISIBLE);
        assertEquals("Order History (0)", text(main, R.id.orderCount));

        // Two units of 101 and three of 201 give two products and quantity 5, and 2 x 12500 + 3 x
        // 1800 = 30400.
        placeOrder("101/2,201/3");
        // Opening My Orders again reloads the list.
        openMenuRow(main, "My Orders");
        MyOrdersFragment orders = (MyOrdersFragment) shown(main);
        ListView list = (ListView) orders.getView().findViewById(R.id.ordersList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Order History (1)", text(main, R.id.orderCount));
        View row = list.getAdapter().getView(0, null, list);
        String created = stub.orders().get(0).getString("Created_On");
        // The stub's ISO time is reformatted the way the row shows it, with two spaces before the
        // time.
        String date = new SimpleDateFormat("MMM dd, yyyy  HH:mm:ss")
                .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(created));
        assertEquals("Order Placed On - " + date, ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Product - 2", ((TextView) row.findViewById(R.id.tv_orderItemTotal)).getText().toString());
        assertEquals("(Qty - 5)", ((TextView) row.findViewById(R.id.tv_orderItemQnty)).getText().toString());
        assertEquals("Total Rs.- 30400", ((TextView) row.findViewById(R.id.tv_orderTotalRs)).getText().toString());

        row.findViewById(R.id.viewProduct).performClick();
        waitUntil(() -> shown(main) instanceof ViewProductFragment);
        GridView products = (GridView) shown(main).getView().findViewById(R.id.ProductGridView);
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        // Item 1 is the silver line: 3 x 1800 = 5400.
        ViewProductModel line = (ViewProductModel) products.getAdapter().getItem(1);
        assertEquals("SA-201", line.getProductCode());
        assertEquals("5400", line.getProductTotal());

        main.getSupportFragmentManager().popBackStackImmediate();
        ListView again = (ListView) shown(main).getView().findViewById(R.id.ordersList);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        // Right after the tap the wish map is empty; once the bag opens, it holds the order's two
        // products.
        again.getAdapter().getView(0, null, again).findViewById(R.id.tv_reOrder).performClick();
        assertTrue(ProductListFragment.hashmapWishList.isEmpty());
        waitUntil(() -> shown(main) instanceof WishListFragment);
        assertEquals(2, ProductListFragment.hashmapWishList.size());
        assertTrue(ProductListFragment.hashmapWishList.containsKey("101"));
        assertTrue(ProductListFragment.hashmapWishList.containsKey("201"));
        assertEquals(View.VISIBLE, ((LinearLayout) main.findViewById(R.id.ll_total)).getVisibility());
    }

    @Test
    public void reorderWhenTheServerIsDownShowsAnError() throws Exception {
        Main1Activity main = startMain();
        placeOrder("101/2");
        openMenuRow(main, "My Orders");
        ListView list = (ListView) shown(main).getView().findViewById(R.id.ordersList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // With the stub stopped, the re-order load fails: an error toast appears, the orders
        // screen stays and the wish map stays empty.
        stub.stop();
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_reOrder).performClick();
        waitUntil(() -> "Error in server response".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(main) instanceof MyOrdersFragment);
        assertTrue(ProductListFragment.hashmapWishList.isEmpty());
    }

    @Test
    public void myOrdersReportsAnErrorStatusAndIgnoresALateResultOnceLeft() throws Exception {
        Main1Activity main = startMain();
        HttpServer server = serveStatus(203);
        openMenuRow(main, "My Orders");
        waitUntil(() -> "Error in server response".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is dismissed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.stop(0);

        AaryaDataStore.BaseUrl = stub.baseUrl();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        openMenuRow(main, "My Orders");
        // The screen is left while the load is held; when the load then completes, no dialog is
        // left showing.
        main.getSupportFragmentManager().popBackStackImmediate();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void viewProductsLoadsOnceOnReturnAndReportsErrors() throws Exception {
        Main1Activity main = startMain();
        placeOrder("101/2,201/3");
        openMenuRow(main, "My Orders");
        openViewProducts(main);
        GridView products = (GridView) shown(main).getView().findViewById(R.id.ProductGridView);
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        // Going to Contact Us and back returns to the products screen with its two lines.
        openMenuRow(main, "Contact Us");
        main.getSupportFragmentManager().popBackStackImmediate();
        GridView again = (GridView) shown(main).getView().findViewById(R.id.ProductGridView);
        waitUntil(() -> again.getAdapter() != null);
        assertEquals(2, again.getAdapter().getCount());

        main.getSupportFragmentManager().popBackStackImmediate();
        // An error status gives one new toast and leaves no dialog showing.
        HttpServer server = serveStatus(203);
        int toasts = ShadowToast.shownToastCount();
        openViewProducts(main);
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("Error in server response", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.getSupportFragmentManager().popBackStackImmediate();
        // A stopped server gives a second toast.
        server.stop(0);
        openViewProducts(main);
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("Error in server response", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the single order row, taps its view-products link and waits for that screen.
     */
    private static void openViewProducts(Main1Activity main) {
        ListView list = (ListView) shown(main).getView().findViewById(R.id.ordersList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.viewProduct).performClick();
        waitUntil(() -> shown(main) instanceof ViewProductFragment);
    }
}
