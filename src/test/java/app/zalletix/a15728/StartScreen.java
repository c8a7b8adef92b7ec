package app.zalletix.a15728;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15728.api.GoodsApiClient;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.customer.GiftBean;
import app.zalletix.a15728.view.customer.LevelUpDialogHelper;

import com.google.gson.Gson;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import imchat.ChatService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens a screen as Android's {@code am start} would, under Robolectric, with the shop
 * server stand-in running; prints the texts it shows and writes a picture of it (README).
 * -Dactivity=class (or -Dfragment=class), -Dextras='--es key value --ei key 1 --ez key true --ed key 1.5 --el key 2
 * --eo key class {json} --sf class field {json}', -Dwait=ms to let the server's answers arrive, -Dpng=file,
 * -Dunread=count for the chat service, -Dtap='name ...' (views by id name or text, else the middle).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartScreen {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Test
    public void start() throws Exception {
        // -Dfragment=class: that fragment alone in a plain BaseActivity.
        String fragment = System.getProperty("fragment");
        // With only -Dfragment, BaseActivity hosts the fragment. Otherwise -Dactivity is required,
        // because Class.forName(null) throws.
        if (fragment != null && System.getProperty("activity") == null) System.setProperty("activity", "com.sylarix.module.base.BaseActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("activity")));
        // Parsed before the activity is built, so onCreate sees the extras.
        putExtras(intent, System.getProperty("extras", "").trim());
        // -Dunread=<count>: the chat service holds that many unread messages.
        if (System.getProperty("unread") != null) ChatService.setUnread(Integer.parseInt(System.getProperty("unread")));
        // setup runs create, start and resume, as a launch does.
        final Activity activity = Robolectric.buildActivity(Class.forName(System.getProperty("activity")).asSubclass(Activity.class), intent).setup().get();
        // -DlevelUp=<level>: the level-up dialog on this screen, with the gifts the server has for that level.
        final String levelUp = System.getProperty("levelUp");
        if (levelUp != null) {
            // The activity must be a BaseActivity (see the cast below). onError does nothing, so a
            // failed request shows no dialog.
            GoodsApiClient.getInstance().getUpgradePackageList(SessionHolder.CustomerSession.getCustomerId(), Integer.parseInt(levelUp), new ResponseCallback(activity) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    new LevelUpDialogHelper((BaseActivity) activity, Integer.parseInt(levelUp)).show(new JsonParser<GiftBean>().parseList(response.getString("packageList"), GiftBean.class));
                }

                @Override
                public void onError(int errorCode) {
                }
            });
        }
        // commitNow puts the fragment in place before settling. It is a framework Fragment and
        // needs a public no-argument constructor.
        if (fragment != null) activity.getFragmentManager().beginTransaction().add(android.R.id.content, (android.app.Fragment) Class.forName(fragment).newInstance()).commitNow();
        settle();
        // -Dtap='name ...': a tap, in order, on the view with that id name or else that text (else its middle), on the dialog on top or the screen.
        for (String name : System.getProperty("tap", "").trim().split("\\s+")) {
            if (!name.isEmpty()) tap(activity, name);
        }
        // The default picture is target/screen.png; a showing dialog gets its own picture beside
        // it.
        show(activity.getWindow().getDecorView(), System.getProperty("png", "target/screen.png"));
        // Prints null when no toast was shown.
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).peekNextStartedActivity();
        // peek leaves the intent queued. Prints the class name when there is a component, else the
        // data string, such as a web address.
        System.out.println("== started: " + (started == null ? null : started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString()) + ", finishing: " + activity.isFinishing());
    }

    /** Touches down and up at the middle of the named view, as a finger does. */
    static void tap(Activity activity, String name) throws Exception {
        // The latest dialog is used only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // Measured and laid out here so sizes and window locations are current before a view is
        // found and hit. AT_MOST lets a dialog keep its own height.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The id name is looked up in the app's own package; 0 means no such id.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // Text matches are case-insensitive substring matches. The last shown match wins.
        for (int i = found.size() - 1; view == null && i >= 0; i--) if (found.get(i).isShown()) view = found.get(i);
        // With no match, the middle of the whole window is tapped.
        if (view == null) view = root;
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as a finger would
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (0, 200) sized 720x100 is tapped at (360, 250).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The up comes 50 ms after the down, so the pair reads as a tap, not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list's and the pager's tap timeouts
        settle();
    }

    static void putExtras(Intent intent, String extras) throws Exception {
        // Words are read as triples: type, key, value. A type with fewer than two following words
        // throws. Only JSON values may contain spaces.
        String[] words = extras.isEmpty() ? new String[0] : extras.split("\\s+");
        for (int i = 0; i < words.length; i += 3) {
            // Any other type, --es included, becomes a string extra.
            String type = words[i], key = words[i + 1], value = words[i + 2];
            if ("--ei".equals(type)) intent.putExtra(key, Integer.parseInt(value));
            else if ("--el".equals(type)) intent.putExtra(key, Long.parseLong(value));
            else if ("--ez".equals(type)) intent.putExtra(key, Boolean.parseBoolean(value));
            else if ("--ed".equals(type)) intent.putExtra(key, Double.parseDouble(value));
            else if ("--eo".equals(type) || "--sf".equals(type)) {
                StringBuilder json = new StringBuilder();
                // Collects JSON words up to the next one starting with "--", joined by single
                // spaces. i advances so the loop's i += 3 lands on the next type.
                for (; i + 3 < words.length && !words[i + 3].startsWith("--"); i++) json.append(words[i + 3]).append(' ');
                // The class must be Serializable, or the cast throws.
                if ("--eo".equals(type)) intent.putExtra(key, (Serializable) new Gson().fromJson(json.toString(), Class.forName(value)));
                else { // a static field the screen before leaves filled: --sf class field {json}
                    // For --sf the key is the class and the value the field name. The field must
                    // be public and static.
                    Field field = Class.forName(key).getField(value);
                    field.set(null, new Gson().fromJson(json.toString(), field.getGenericType()));
                }
            } else intent.putExtra(key, value);
        }
    }

    /** Lets the server's answers and the posted work arrive. */
    static void settle() throws InterruptedException {
        // Always spends the whole -Dwait (3000 ms by default); it never ends early.
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("wait", "3000"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Prints the screen's visible texts, and those of a dialog on top, and writes their pictures. */
    static void show(View root, String png) throws Exception {
        System.out.println("== screen");
        printTexts(root);
        // The screen is drawn at the full screen height. The dialog is drawn at most that tall, to
        // the same name with -dialog, e.g. target/screen-dialog.png.
        draw(root, png, View.MeasureSpec.EXACTLY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
            draw(dialog.getWindow().getDecorView(), png.replace(".png", "-dialog.png"), View.MeasureSpec.AT_MOST);
        }
    }

    static void printTexts(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    static void draw(View view, String png, int heightMode) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, width, view.getMeasuredHeight());
        // At least 1 px high, since createBitmap rejects a zero height. The white fill shows
        // through transparent views.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        view.draw(new Canvas(bitmap));
        File file = new File(png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
