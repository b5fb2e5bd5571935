/*
 * Drives the wish list from the product grid and the detail screen, the bag with its per-row and
 * grand totals, booking an order against the stub, and the re-order adapter and fragment. The
 * helpers build fresh row views from the grid adapter, read the like button's drawable resource,
 * and type quantities after a touch. ProductListFragment's static wish map is read to check what
 * the app kept.
 */
package com.lantanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanix.adapters.ReOrderAdapter;
import com.lantanix.fragment.ContactUsFragment;
import com.lantanix.fragment.ProductDetailFragment;
import com.lantanix.fragment.ProductListFragment;
import com.lantanix.fragment.ReOrderFragment;
import com.lantanix.fragment.WishListFragment;
import com.lantanix.main.Main1Activity;
import com.lantanix.model.ProductCategoryModel;
import com.lantanix.model.ViewProductModel;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The wish toggle, product detail, the bag and placing an order. */
public class BagTest extends AppTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a new row with no view to reuse, so the row shows the current model
     * state rather than an earlier view's.
     */
    private static View row(Main1Activity main, int position) {
        GridView grid = (GridView) shown(main).getView();
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Returns the resource the like button's drawable was created from, which tells the plain
     * button from the wished icon.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.buy_like_1)).getDrawable()).getCreatedFromResId();
    }

    /** Wishes the products at these grid positions with their like buttons. */
    private static void wish(Main1Activity main, int... positions) {
        for (int position : positions) {
            row(main, position).findViewById(R.id.buy_like_1).performClick();
        }
    }

    /**
     * The wish-count icon opens WishListFragment; the bag grid is a child of its view.
     */
    private static GridView openBag(Main1Activity main) {
        main.findViewById(R.id.ivWishCount).performClick();
        waitUntil(() -> shown(main) instanceof WishListFragment);
        return (GridView) shown(main).getView().findViewById(R.id.ProductWishLayout);
    }

    /**
     * A touch down reaches the field before the text is set, as a tap before typing would.
     */
    private static void typeQuantity(View bagRow, String quantity) {
        EditText field = (EditText) bagRow.findViewById(R.id.buy_et_qty);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.setText(quantity);
    }

    @Test
    public void likeButtonWishesAndUnwishesAProduct() {
        Main1Activity main = startMain();
        // Row 0 is product 104, the first in the default Gold order 104, 102, 103, 101.
        View first = row(main, 0);
        assertEquals(R.drawable.gold_button, icon(first));
        first.findViewById(R.id.buy_like_1).performClick();
        assertEquals(R.drawable.gold_wishlist, icon(first));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.txtWishCount));
        assertTrue(ProductListFragment.hashmapWishList.containsKey("104"));
        // A newly built row also shows the wished icon, so the wish is kept in the data and not
        // only in the clicked view.
        assertEquals(R.drawable.gold_wishlist, icon(row(main, 0)));

        first.findViewById(R.id.buy_like_1).performClick();
        assertEquals(R.drawable.gold_button, icon(first));
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.txtWishCount));
        assertTrue(ProductListFragment.hashmapWishList.isEmpty());

        // The second bottom button switches to Silver, whose rows use the silver icons.
        main.findViewById(R.id.ll_button_home_bottom_2).performClick();
        waitForProducts(main, "202", "201");
        View silver = row(main, 1);
        silver.findViewById(R.id.buy_like_1).performClick();
        assertEquals(R.drawable.silver_wishlist, icon(silver));
        assertEquals(R.drawable.silver_wishlist, icon(row(main, 1)));
    }

    @Test
    public void rowTapShowsProductDetailAndAddsToWishList() {
        Main1Activity main = startMain();
        // Row 2 is product 103; tapping its first block opens the detail screen.
        row(main, 2).findViewById(R.id.ll_list_first).performClick();
        waitUntil(() -> shown(main) instanceof ProductDetailFragment);
        View detail = shown(main).getView();
        assertEquals("Gold rope chain", text(detail, R.id.buy_pd1_tv_product_1));
        assertEquals("GC-103", text(detail, R.id.buy_pd1_tv_product_code_1));
        assertEquals("20 in", text(detail, R.id.buy_pd1_tv_size_first));
        ImageView image = (ImageView) detail.findViewById(R.id.buy_pd1_image);
        // Waits until the detail image holds a 40-pixel-wide bitmap, which arrives only after the
        // background image load.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);

        detail.findViewById(R.id.buy_pd1_add_wishlist).performClick();
        assertEquals("Added to wish list", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.txtWishCount));
        assertTrue(ProductListFragment.hashmapWishList.containsKey("103"));
        // Leaving the detail returns to the grid in its unchanged default order.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitForProducts(main, "104", "102", "103", "101");
    }

    @Test
    public void bagShowsWishedItemsTotalsAndRemovesThem() {
        Main1Activity main = startMain();
        // Positions 0 and 3 are products 104 and 101.
        wish(main, 0, 3);
        GridView bag = openBag(main);
        assertEquals(2, bag.getAdapter().getCount());
        assertEquals("Bag Items (2)", text(shown(main).getView(), R.id.wishListCount));
        View decor = main.getWindow().getDecorView();
        // The bag's order is not fixed, so the bangle row is found by its ID and the ring row is
        // the other one.
        int bangle = "104".equals(((ProductCategoryModel) bag.getAdapter().getItem(0)).getmProductID()) ? 0 : 1;
        View bangleRow = bag.getAdapter().getView(bangle, null, bag);
        View ringRow = bag.getAdapter().getView(1 - bangle, null, bag);
        typeQuantity(bangleRow, "2");
        // Quantity 2 at 30500 gives 61000.0 for the row and 61000.00 overall; then quantity 3 at
        // 12500 adds 37500.0, for a grand total of 98500.00.
        assertEquals("Total Rs. 61000.0", text(bangleRow, R.id.buy_tv_price_1));
        assertEquals("61000.00", text(decor, R.id.txttotalvalue));
        typeQuantity(ringRow, "3");
        assertEquals("Total Rs. 37500.0", text(ringRow, R.id.buy_tv_price_1));
        assertEquals("98500.00", text(decor, R.id.txttotalvalue));

        // Unliking a bag row removes it: the total drops to the ring's 37500.00 and the header
        // counts one item.
        bangleRow.findViewById(R.id.buy_like_1).performClick();
        assertEquals("37500.00", text(decor, R.id.txttotalvalue));
        assertEquals(1, bag.getAdapter().getCount());
        assertEquals("Bag Items (1)", text(shown(main).getView(), R.id.wishListCount));
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.ll_noWish).getVisibility());

        // Removing the last item empties the map, shows the no-wish message and hides the grid.
        bag.getAdapter().getView(0, null, bag).findViewById(R.id.buy_like_1).performClick();
        assertTrue(ProductListFragment.hashmapWishList.isEmpty());
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.ll_noWish).getVisibility());
        assertEquals(View.GONE, bag.getVisibility());
    }

    @Test
    public void bookOrderPostsTheBagAndEmptiesIt() throws Exception {
        Main1Activity main = startMain();
        wish(main, 0, 3);
        GridView bag = openBag(main);
        for (int i = 0; i < 2; i++) {
            // Quantities 1 and 2 go to the two rows, so the posted lines add to 3 whichever order
            // the bag uses.
            typeQuantity(bag.getAdapter().getView(i, null, bag), String.valueOf(i + 1));
        }
        // The offer-menu icon asks for confirmation, and btnYesOrder in that dialog sends the
        // order.
        main.findViewById(R.id.homeOfferMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOrder).performClick();
        waitUntil(() -> "Order 1 placed successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The stub recorded exactly one order, for customer 1001, with one line per bag item.
        assertEquals(1, stub.orders().size());
        assertEquals("1001", stub.orders().get(0).getString("CID"));
        JSONArray lines = stub.orders().get(0).getJSONArray("Lines");
        assertEquals(2, lines.length());
        int quantities = lines.getJSONObject(0).getInt("Quantity") + lines.getJSONObject(1).getInt("Quantity");
        assertEquals(3, quantities);
        // A successful order empties the bag, resets the count to 0 and starts Main1Activity
        // again.
        assertTrue(ProductListFragment.hashmapWishList.isEmpty());
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.txtWishCount));
        assertEquals(Main1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookOrderWithoutQuantitiesPostsNothing() {
        Main1Activity main = startMain();
        wish(main, 1);
        // Product 102 is wished but no quantity is typed, so confirming only shows a toast.
        openBag(main);
        main.findViewById(R.id.homeOfferMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOrder).performClick();
        assertEquals("Please provide quantity to products", ShadowToast.getTextOfLatestToast());
        // Drains the main looper once so any posted work has run before the stub is checked.
        waitUntil(() -> true);
        assertTrue(stub.orders().isEmpty());
        assertEquals(1, ProductListFragment.hashmapWishList.size());
    }

    @Test
    public void bagOfflineRefusesDecimalsAndReportsAFailedOrder() {
        Main1Activity main = startMain();
        wish(main, 0);
        // The active network info is kept to put back later; setting it to null makes the device
        // look offline.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        openBag(main);
        assertEquals("Internet Connection not Available", ShadowToast.getTextOfLatestToast());

        // Leaves the bag and comes back online so the bag opens normally.
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(network).setActiveNetworkInfo(online);
        GridView bag = openBag(main);
        View row = bag.getAdapter().getView(0, null, bag);
        typeQuantity(row, "2.5");
        // A decimal quantity is refused and the model keeps "0".
        assertEquals("Please enter numeric value", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ProductListFragment.hashmapWishList.get("104").getmQuantity());

        typeQuantity(row, "2");
        // With the stub stopped the order request fails; the app reports it and keeps the bag.
        stub.stop();
        main.findViewById(R.id.homeOfferMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOrder).performClick();
        waitUntil(() -> "Order failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ProductListFragment.hashmapWishList.size());
    }

    @Test
    public void productListBookOrderEmptiesTheBagAfterTheUserLeft() {
        Main1Activity main = startMain();
        wish(main, 0);
        typeQuantity(row(main, 0), "2");
        // The paused executor holds AsyncTask background work until runAll, so the order runs only
        // after the screen has changed.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ((ProductListFragment) shown(main)).callBookOrder();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOrder).performClick();
        // The product list is replaced before the order task runs, yet the order is still posted
        // and the bag emptied.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.layoutToReplaceHome, new ContactUsFragment()).commitNow();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stub.orders().size());
        assertTrue(ProductListFragment.hashmapWishList.isEmpty());
    }

    @Test
    public void reOrderRowsPriceTheirOwnEditedQuantity() {
        Main1Activity main = startMain();
        // The adapter writes the grand total into this static TextView, so the test supplies one.
        ReOrderFragment.iTVtotalvalue = new TextView(main);
        ReOrderAdapter adapter = new ReOrderAdapter(main, R.layout.reorder_product, 2);
        adapter.add(new ViewProductModel("Ring", null, "GR-1", "7", "501", "2", "250.5"));
        adapter.add(new ViewProductModel("Chain", null, "GC-2", "20 in", "1200", "1", "1200"));
        ListView list = new ListView(main);
        View ring = adapter.getView(0, null, list);
        View chain = adapter.getView(1, null, list);
        // Before any edit, a row shows the total it was given, "501".
        assertEquals("Total Rs.-501.0", text(ring, R.id.pTotal));
        assertEquals("1", text(chain, R.id.pQty));

        // Quantity 3 at rate 250.5 gives 751.5; with the chain's 1200 the grand total is 1951.50.
        typeReOrderQuantity(ring, "3");
        assertEquals("Total Rs. 751.5", text(ring, R.id.pTotal));
        assertEquals("1951.50", ReOrderFragment.iTVtotalvalue.getText().toString());
        assertEquals(2, adapter.getCount());

        // Passing the ring's view for reuse binds it to the chain. It must show the chain's
        // quantity, and edits must reach only the chain: the ring keeps 3, and 751.5 + 2 x 1200 =
        // 3151.50.
        View recycled = adapter.getView(1, ring, list);
        assertEquals("1", text(recycled, R.id.pQty));
        typeReOrderQuantity(recycled, "2");
        assertEquals("3", adapter.getItem(0).getProductQuantity());
        assertEquals("3151.50", ReOrderFragment.iTVtotalvalue.getText().toString());
    }

    @Test
    public void reOrderFragmentRefusesADecimalQuantity() {
        Main1Activity main = startMain();
        wish(main, 0);
        ReOrderFragment reOrder = new ReOrderFragment();
        // The fragment is filled from the shared wish map and list before it is shown.
        reOrder.addWishList(ProductListFragment.hashmapWishList, ProductListFragment.finalWishlist, true);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.layoutToReplaceHome, reOrder).commitNow();
        GridView grid = (GridView) reOrder.getView();
        typeQuantity(grid.getAdapter().getView(0, null, grid), "2.5");
        assertEquals("Please enter numeric value", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ProductListFragment.hashmapWishList.get("104").getmQuantity());
    }

    /**
     * Like typeQuantity, but on a re-order row's pQty field and with two touch downs before the
     * text.
     */
    private static void typeReOrderQuantity(View row, String quantity) {
        EditText field = (EditText) row.findViewById(R.id.pQty);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.setText(quantity);
    }
}
