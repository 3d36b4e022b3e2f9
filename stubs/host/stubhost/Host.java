/*
 * The device and the user that the app runs against under Robolectric, shared by ./start and the
 * tests. It starts the stub server and points Constant at it, sets up the contacts provider,
 * the system's sounds, MediaPlayer's media info and the network, starts activities as the system
 * would (results included), answers the permission dialog and the contact picker, taps views and
 * prints what the screen shows. The app's own code runs unchanged.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.Set_Ringtone_Show;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final StubServer server;
    /** Activities from the bottom of the task to the top. */
    private final List<Screen> stack = new ArrayList<>();
    /** Intents that leave the app: store pages, the write-settings screen, the contact picker. */
    public final List<Intent> outside = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private Screen picker;
    private int pickRequest;
    private final NetworkInfo network;
    private String toast;
    /** Frames are drawn here, so that views that move on each frame (a pager's scroll) move on. */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    /** Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, and tells when they are done. */
    private final ThreadPoolExecutor background = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    public Host() throws IOException {
        server = new StubServer(new File(System.getProperty("stubs.data", "stubs/data")));
        Constant.Animal_Url = server.animalUrl();
        Constant.AD_URL = server.adUrl();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Every data source gets a fixed 1000 ms duration and no preparation delay, whatever the
        // file holds; a real MediaPlayer takes the duration from the file itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StubContacts.rows.clear();
        StubContacts.add(1, "Alice", "5550101");
        StubContacts.add(2, "Bob", "5550102");
        StubContacts.add(3, "Carol", "5550103");
        Robolectric.setupContentProvider(StubContacts.class, ContactsContract.AUTHORITY);
        // The system's own sounds, one of each kind, in the media store's internal volume.
        String[][] tones = {{"Classic Ring", MediaStore.Audio.Media.IS_RINGTONE}, {"Morning", MediaStore.Audio.Media.IS_ALARM},
                {"Chime", MediaStore.Audio.Media.IS_NOTIFICATION}};
        for (String[] tone : tones) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, tone[0]);
            values.put(tone[1], true);
            app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // A new process starts with the app's statics as declared; Robolectric keeps them between runs.
        Set_Ringtone_Show.isPlay = 0;
    }

    /** Starts the launcher activity, as the home screen does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(null, intent, -1);
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Taps the n-th view on screen with this id name, or else with this text. */
    public Activity tap(String name, int n) {
        List<View> found = find(name);
        if (found.size() <= n) throw new IllegalArgumentException("nothing on screen called " + name + " #" + n);
        View view = found.get(n);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return settle();
    }

    public Activity tap(String name) {
        return tap(name, 0);
    }

    /** The texts on screen under this id name. */
    public List<String> texts(String idName) {
        List<String> texts = new ArrayList<>();
        for (View view : find(idName)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    public Activity menu(String idName) {
        int id = idName.equals("home") ? android.R.id.home : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        shadowOf(top()).clickMenuItem(id);
        return settle();
    }

    /** Turns the device: the top activity is made again from its saved state. */
    public Activity rotate() {
        // Only the activity is made again; unlike turning a real device, the configuration and
        // orientation stay as they were.
        stack.get(stack.size() - 1).controller.recreate();
        return settle();
    }

    public Activity back() {
        // Back goes straight to the top activity even while a dialog is showing, whereas a
        // device's back key closes the dialog first.
        top().onBackPressed();
        return settle();
    }

    /** Answers the open permission dialog. */
    public Activity permission(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answered) throw new IllegalStateException("no permission is being asked for");
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** Answers the open contact picker with the contact of this id. */
    public Activity pick(long contactId) {
        if (picker == null) throw new IllegalStateException("no contact picker is open");
        Screen screen = picker;
        picker = null;
        Intent data = new Intent().setData(ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactId));
        // The result is always RESULT_OK, with the contact's id appended to the phone uri; on a
        // device the id there is the phone data row's own, not the contact's.
        shadowOf(screen.controller.get()).internalCallDispatchActivityResult(null, pickRequest, Activity.RESULT_OK, data);
        return settle();
    }

    public void grantStorage() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** WRITE_SETTINGS, as the user sets it on the system's screen. */
    public void writeSettings(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public void online(boolean online) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? network : null);
    }

    /** Lets background work and the main looper run, then follows the activities started or finished. */
    public Activity settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            long end = System.currentTimeMillis() + 10000;
            for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (top() != null) top().getWindow().getDecorView().draw(frame);
                quiet = background.getActiveCount() > 0 || background.getQueue().size() > 0 ? 0 : quiet + 1;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Robolectric keeps one list of started activities: the screen on top started them.
            ShadowActivity.IntentForResult next;
            while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                open(stack.get(stack.size() - 1), next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
        return top();
    }

    private void open(Screen caller, Intent intent, int requestCode) {
        // An intent for another app is only recorded and printed, so nothing opens and no result
        // comes back. The one exception is ACTION_PICK, whose caller waits for pick. On a device
        // the other app would start.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            outside.add(intent);
            System.out.println(">> opens outside the app: " + intent.getAction() + " " + intent.getData());
            if (Intent.ACTION_PICK.equals(intent.getAction())) {
                picker = caller;
                pickRequest = requestCode;
            }
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen beneath is paused but never stopped, whereas on a device an activity
            // covered by a full-screen one is also stopped.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
            stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), caller, requestCode));
            System.out.println(">> opened " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(int index) {
        Screen screen = stack.remove(index);
        Activity activity = screen.controller.get();
        screen.controller.pause().stop().destroy();
        System.out.println(">> closed " + activity.getClass().getSimpleName());
        if (screen.requestCode >= 0 && stack.contains(screen.caller)) {
            ShadowActivity result = shadowOf(activity);
            shadowOf(screen.caller.controller.get()).internalCallDispatchActivityResult(null, screen.requestCode, result.getResultCode(), result.getResultIntent());
        }
        if (index == stack.size() && !stack.isEmpty()) stack.get(index - 1).controller.resume();
    }

    /** The visible views on screen with this id name, or else with this text, dialogs first. */
    public List<View> find(String name) {
        List<View> views = new ArrayList<>();
        for (View root : roots()) collect(root, name, views, true);
        if (views.isEmpty()) for (View root : roots()) collect(root, name, views, false);
        return views;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void collect(View view, String name, List<View> views, boolean byId) {
        if (!shown(view)) return;
        if (byId ? name.equals(idName(view)) : view instanceof TextView && name.contentEquals(((TextView) view).getText())) views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), name, views, byId);
        }
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the screen shows: the top activity's texts and images, its menu, a dialog and a toast. */
    public String screen() {
        if (top() == null) return "(the app has closed)\n";
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + " ==\n");
        for (View root : roots()) describe(root, out);
        String latest = ShadowToast.getTextOfLatestToast();
        if (latest != null && !latest.equals(toast)) out.append("toast: ").append(latest).append('\n');
        toast = latest;
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!shown(view)) return;
        String id = idName(view);
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().size() > 0) {
            Menu menu = ((Toolbar) view).getMenu();
            out.append("menu:");
            for (int i = 0; i < menu.size(); i++) {
                out.append(" ").append(app.getResources().getResourceEntryName(menu.getItem(i).getItemId()))
                        .append(" (").append(menu.getItem(i).getTitle()).append(")");
            }
            out.append('\n');
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(id == null ? "" : "[" + id + "] ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && id != null) {
            int res = ((ImageView) view).getDrawable() == null ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append("[").append(id).append("] ").append(res > 0 ? app.getResources().getResourceEntryName(res) : "image").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The device's side: default tones, contacts' ringtones and the saved files. */
    public String device() {
        StringBuilder out = new StringBuilder("== device ==\n");
        String[] names = {"call ringtone", "alarm tone", "notification tone"};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        for (int i = 0; i < types.length; i++) {
            Ringtone ringtone = RingtoneManager.getRingtone(app, RingtoneManager.getActualDefaultRingtoneUri(app, types[i]));
            out.append(names[i]).append(": ").append(ringtone == null ? "-" : ringtone.getTitle(app)).append('\n');
        }
        for (android.content.ContentValues row : StubContacts.rows) {
            out.append("contact ").append(row.get(ContactsContract.Contacts.DISPLAY_NAME)).append(" ")
                    .append(row.get(ContactsContract.CommonDataKinds.Phone.NUMBER)).append(" ringtone: ")
                    .append(row.get(ContactsContract.Contacts.CUSTOM_RINGTONE)).append('\n');
        }
        String[] files = new File(Environment.getExternalStorageDirectory(), "Ringtones").list();
        out.append("Ringtones folder: ").append(files == null ? "[]" : Arrays.toString(files)).append('\n');
        return out.toString();
    }

    public void stop() {
        background.shutdown();
        server.stop();
    }
}
