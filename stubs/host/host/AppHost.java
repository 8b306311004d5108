package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part (a stand-in for the device and its user, not a test): runs the app in
 * Robolectric as Android would. It starts the manifest's launcher activity and each activity the
 * app starts after it, tears down the ones that finish, answers the system permission prompt as a
 * user who grants it, and advances the clock so that delayed work, animations and the answers of
 * worker threads run. relaunch() starts the app again as a new process with its data kept.
 */
public class AppHost {
    private static final Duration STEP = Duration.ofMillis(100);
    private static final int QUIET_STEPS = 8;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private Dialog shownDialog;
    public boolean grantPermissions = true;

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity in front, or null. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the app from the manifest's launcher and runs until it is quiet. */
    public Activity launch() {
        Application app = application();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return front();
    }

    /** The user starts the app again: its activities end, the process is new, its data stays. */
    public Activity relaunch() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        settle();
        newProcess();
        return launch();
    }

    /** Clears what a new process would not have: every static field that holds its own class (the singletons). */
    public static void newProcess() {
        try {
            Path classes = Path.of(AppHost.class.getClassLoader().getResource("demo/MainActivity.class").toURI()).getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(classes)) {
                files = walk.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                if (!name.startsWith("com.ixdevel.") && !name.startsWith("com.weldeno.") && !name.startsWith("demo.")) {
                    continue;
                }
                Class<?> cls = Class.forName(name, false, AppHost.class.getClassLoader());
                for (Field field : cls.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == cls) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <T extends Activity> void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[host] start " + cls.getName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Advances the clock in steps until nothing is scheduled or running for a while. */
    public void settle() {
        int quiet = 0;
        while (quiet < QUIET_STEPS) {
            quiet = step() ? 0 : quiet + 1;
        }
    }

    /** Advances the clock until the condition holds; fails after the given real time. */
    public void settleUntil(BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + realMillis + " ms");
            }
            step();
        }
    }

    /** One step of the clock; true when anything was pending or handed on. */
    private boolean step() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean busy = !looper.isIdle() || !looper.getNextScheduledTaskTime().isZero();
        looper.idleFor(STEP);
        return handOn() || busy;
    }

    private boolean handOn() {
        boolean changed = false;
        Intent next = shadowOf(application()).getNextStartedActivity();
        if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            changed = true;
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(application().getPackageName())) {
                System.out.println("[host] no app here for " + next);
            } else {
                stack.get(stack.size() - 1).pause().stop();
                start(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                changed = true;
                stack.remove(i);
                if (i == stack.size()) {
                    controller.pause().stop();
                    if (i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                }
                controller.destroy();
            }
        }
        Activity front = front();
        if (front != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            if (request != null && request != answered) {
                changed = true;
                answered = request;
                answerPermissions(front, request);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            StringBuilder texts = texts(dialog.getWindow().getDecorView(), new StringBuilder());
            if (texts.length() > 0) {
                System.out.println("[host] dialog shows:" + texts);
            }
        }
        return changed;
    }

    private void answerPermissions(Activity activity, ShadowActivity.PermissionsRequest request) {
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            shadowOf(application()).grantPermissions(permissions);
        }
        System.out.println("[host] permission prompt " + Arrays.toString(permissions) + (grantPermissions ? ": granted" : ": denied"));
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
    }

    /** The user presses the view with this text on the dialog that shows, else on the activity in front. */
    public boolean tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            System.out.println("[host] nothing to tap with text " + text);
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static StringBuilder texts(View view, StringBuilder sb) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb;
    }
}
