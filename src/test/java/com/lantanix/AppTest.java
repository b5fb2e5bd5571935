/*
 * Base for the Robolectric tests. Before each test a new WebApiStub is started on a free port,
 * AaryaDataStore.BaseUrl is pointed at it, and ProductListFragment's static wish map and list are
 * replaced with empty ones; after each test the stub stops. The helpers carry a test from the
 * manifest's launcher through a saved login into Main1Activity. They pump the main looper while
 * the app's background tasks finish, and they read the product IDs off the shown grid.
 */
package com.lantanix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.lantanix.fragment.ProductListFragment;
import com.lantanix.helper.AaryaDataStore;
import com.lantanix.main.FirstActivity;
import com.lantanix.main.Main1Activity;
import com.lantanix.model.ProductCategoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import webapi.WebApiStub;

/**
 * Starts a fresh web API stand-in for each test and points the app's BaseUrl at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected WebApiStub stub;
    /** The Main1Activity that startMain built, for a test that recreates it. */
    protected static ActivityController<Main1Activity> mainController;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        stub = WebApiStub.start(0);
        AaryaDataStore.BaseUrl = stub.baseUrl();
        // The wish map and list are static and outlive a test, so without this reset the wishes
        // from one test would show in the next.
        ProductListFragment.setHashmapWishList(new HashMap<String, ProductCategoryModel>());
        ProductListFragment.setFinalWishlist(new ArrayList<ProductCategoryModel>());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds, while the app's AsyncTasks work. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Each turn runs all queued main-looper work, which delivers AsyncTask results, and then
        // checks the condition. A condition already true returns after a single idle, so
        // waitUntil(() -> true) just drains the queue once. The loop gives up after 20 seconds and
        // sleeps 20 ms between turns so background threads can progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void saveLogin(String id, String password, String name) {
        // commit writes synchronously, so FirstActivity finds the login as soon as it is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(FirstActivity.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(FirstActivity.Name, id).putString(FirstActivity.Password, password)
                .putString(FirstActivity.CustomerName, name).commit();
    }

    /** The launcher activity, started as the manifest names it. */
    protected static FirstActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent is used, and the cast fails unless the manifest names
        // FirstActivity as its launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (FirstActivity) Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
    }

    /** The intent FirstActivity.callProduct starts Main1Activity with after customer 1001 logged in. */
    protected static Intent mainIntent() {
        saveLogin("1001", "gold123", "Asha Jewellers");
        FirstActivity first = launch();
        ViewPager pager = (ViewPager) first.findViewById(R.id.pager);
        // The pager adapter appears once FirstActivity has its slides from the stub; callProduct
        // is called only after that.
        waitUntil(() -> pager.getAdapter() != null);
        first.callProduct("1");
        // The intent is read back without starting the activity, so callers build Main1Activity
        // from it themselves.
        return shadowOf(first).getNextStartedActivity();
    }

    /** Logs customer 1001 in and opens Main1Activity as FirstActivity.callProduct does after a login. */
    protected static Main1Activity startMain() {
        mainController = Robolectric.buildActivity(Main1Activity.class, mainIntent()).setup();
        Main1Activity main = mainController.get();
        waitUntil(() -> productIds(main) != null);
        return main;
    }

    /** Points BaseUrl at a server that answers every request with this status and an empty array. */
    protected static HttpServer serveStatus(int status) throws IOException {
        // A separate server on a free port; it overrides BaseUrl only until the next test's setup
        // resets it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length 2 matches the two bytes of "[]".
            exchange.sendResponseHeaders(status, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        server.start();
        AaryaDataStore.BaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    protected static Fragment shown(Main1Activity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layoutToReplaceHome);
    }

    /** The product IDs in the shown grid, or null while it has no products. */
    protected static List<String> productIds(Main1Activity main) {
        Fragment fragment = shown(main);
        // No fragment yet, or a screen that is not the product grid, counts as no products.
        if (fragment == null || !(fragment.getView() instanceof GridView)) {
            return null;
        }
        ListAdapter adapter = ((GridView) fragment.getView()).getAdapter();
        // An empty adapter also gives null, so waitUntil keeps waiting instead of matching an
        // empty list.
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        String[] ids = new String[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((ProductCategoryModel) adapter.getItem(i)).getmProductID();
        }
        return Arrays.asList(ids);
    }

    protected static void waitForProducts(Main1Activity main, String... ids) {
        // The comparison is order-sensitive, so it also checks sorting.
        waitUntil(() -> Arrays.asList(ids).equals(productIds(main)));
    }
}
