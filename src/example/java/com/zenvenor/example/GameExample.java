/*
 * Drives one scripted session through Game. Constructing Game starts the server and the activity
 * and sets the role values. The test then prints the start-up events, sends a battery broadcast
 * and runs each AF_* name in turn, printing what settle gathered and any activities opened. A
 * non-alert dialog is printed once when it first shows. An alert dialog ends the run after its
 * positive button is pressed. The screen is saved either at that point or after the last call.
 */
package com.zenvenor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvenor.library.SupportClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: runs MainActivity with the channel the manifest names (or the plugin class given in
 * -Dplugin), makes the AF_* calls given in -Dcalls (comma-separated), prints what reaches Unity, the toasts and the server's records,
 * and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameExample {
    /**
     * The default for -Dcalls. Each name is trimmed and looked up as a public static no-argument
     * method of AFSDK, so a misspelt name fails in getMethod with NoSuchMethodException.
     */
    static final String CALLS = "AF_Login,AF_CheckSessionValid,AF_Charge,AF_OnRoleCreate,AF_OnEnterGame,"
            + "AF_OnRoleLevelUp,AF_SwitchAccount,AF_QuitDialog";

    @Test
    public void play() throws Exception {
        Game game = new Game(System.getProperty("plugin"));
        // The last non-alert dialog that was printed. It keeps the same dialog from being printed
        // again after later calls, and lets it be drawn into the final screenshot while it still
        // shows.
        Dialog shown = null;
        print("start", game.events);
        printOpened(game);
        // The broadcast is level 45 of scale 100; the next line prints the value SupportClass
        // holds after the receiver ran.
        print("battery broadcast", game.battery(45, 100));
        System.out.println("    SupportClass.TheBattery = " + SupportClass.TheBattery);
        for (String call : System.getProperty("calls", CALLS).split(",")) {
            print(call.trim(), game.call(call.trim()));
            printOpened(game);
            // Once the activity is finishing, no further calls are made, and the screen is still
            // saved after the loop.
            if (game.activity.isFinishing()) {
                System.out.println("    MainActivity finishing: true");
                break;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog until another is created, so the
            // check against shown prints each one only once.
            if (dialog != null && !(dialog instanceof AlertDialog) && dialog.isShowing() && dialog != shown) {
                System.out.println("    dialog:" + texts(dialog.getWindow().getDecorView()));
                shown = dialog;
            }
            // The dialog is captured with the screen, confirmed with its positive button, and
            // settled again so the output shows what the confirmation caused; any remaining calls
            // are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("    dialog: " + shadowTitle(dialog));
                // Saved before the click, while the dialog is still drawn.
                save(game.activity.getWindow().getDecorView(), dialog.getWindow().getDecorView());
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                print("OK on the dialog", game.settle());
                System.out.println("    MainActivity finishing: " + game.activity.isFinishing());
                return;
            }
        }
        // The tracked dialog is drawn only if it is still showing; otherwise only the activity is
        // saved.
        save(game.activity.getWindow().getDecorView(), shown != null && shown.isShowing() ? shown.getWindow().getDecorView() : null);
    }

    /** Prints the activities the game started since the last look. */
    private static void printOpened(Game game) {
        // getNextStartedActivity removes each recorded start as it returns it, so every opened
        // activity is printed once.
        for (Intent next; (next = shadowOf(game.activity).getNextStartedActivity()) != null;) {
            System.out.println("    opened: " + next.getComponent().getClassName());
        }
    }

    /** The texts in a view and its children, each after a space. */
    private static String texts(View view) {
        // Depth-first: a TextView's own text comes first, then each child's texts in child order,
        // so a layout holding TextViews "A" and "B" yields " A B".
        String texts = view instanceof TextView ? " " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private static String shadowTitle(Dialog dialog) {
        // Title and message are read through the Robolectric shadows and joined as "title /
        // message".
        return org.robolectric.Shadows.shadowOf(dialog).getTitle() + " / "
                + org.robolectric.Shadows.shadowOf((AlertDialog) dialog).getMessage();
    }

    private static void print(String step, java.util.List<String> events) {
        System.out.println("== " + step);
        for (String event : events) {
            System.out.println("    " + event);
        }
    }

    /** Draws the activity and, centred on it, the dialog, into target/screen.png. */
    private static void save(View screen, View dialog) throws Exception {
        // Both sizes are kept at 1 or more, since a view that was never laid out reports 0 and
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Centres the dialog: a 1080-wide screen with a 600-wide dialog shifts it right by
            // (1080 - 600) / 2 = 240.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("    screen saved: target/screen.png");
    }
}
