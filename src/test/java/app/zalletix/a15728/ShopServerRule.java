package app.zalletix.a15728;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.fail;

/**
 * Starts the shop server stand-in for a test and points the app's "server_url" setting at it.
 */
public class ShopServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        String url = ShopServer.start();
        // commit rather than apply, so the URL is written before the test's activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("server_url", url).commit();
    }

    @Override
    protected void after() {
        // Runs after every test, passed or failed.
        ShopServer.stop();
    }

    /** Idles the main looper until the condition holds (requests run off the main thread); fails after ~10 s. */
    public static void await(Callable<Boolean> condition) {
        try {
            // 1000 rounds of a 10 ms sleep give about 10 s, plus idling time. An exception from
            // the condition becomes an AssertionError.
            for (int i = 0; i < 1000; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }
}
