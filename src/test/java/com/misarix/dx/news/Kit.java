package com.misarix.dx.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.utils.StrUtil;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Server;

/** What the news, message and "me" tests share: the seed user's login, the tabs, finding a list row. */
final class Kit {
    private Kit() {
    }

    /** Logs the seed user in at the server (POST user/login) and keeps the session as the app does. */
    static void login() throws Exception {
        login("13800000001");
    }

    /** Logs a seed user in by phone number (password 123456). */
    static void login(String tel) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/napi.sportsapp.example/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("123456".getBytes(StandardCharsets.UTF_8))));
        c.getOutputStream().write(("tel=" + tel + "&pwd=" + md5).getBytes(StandardCharsets.UTF_8));
        JSONObject info = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("infobean");
        UserInfo user = new UserInfo();
        user.userid = info.getIntValue("userID");
        user.token = info.getString("sessionToken");
        user.username = info.getString("userName");
        StrUtil.setLogin(user);
    }

    /** The main screen with bottom tab i chosen, as a user taps it. */
    static MainActivity tab(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.menuContaner)).getChildAt(i).performClick();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list until a row showing the text is on screen and returns that row. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (TestHelp.texts(list.getChildAt(j)).contains(text)) {
                    return list.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lays the list out again now (what the next frame would do). */
    static void layout(View list) {
        int w = list.getWidth() > 0 ? list.getWidth() : 480, h = list.getHeight() > 0 ? list.getHeight() : 800;
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
        idle();
    }

    /** The text of every row the list holds, in order (each row bound by scrolling to it). */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.append(h == null ? "" : TestHelp.texts(h.itemView)).append('\n');
        }
        return out.toString();
    }

    /** Types into the comment or reply box on top and taps its send button. */
    static void send(String text) {
        idle();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_reply)).setText(text);
        box.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the video box sends 200 ms after the tap
    }

    /** Taps the button showing this text in the dialog on top (a confirm box). */
    static void tap(String button) {
        idle();
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        if (found == null) {
            throw new AssertionError("no button " + button);
        }
        found.performClick();
        idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View in = find(((ViewGroup) view).getChildAt(i), text);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The screen's own view with this id, not one of the same id inside a list row. */
    static View view(Activity screen, int id) {
        View found = own(screen.getWindow().getDecorView(), id);
        if (found == null) {
            throw new AssertionError("no view " + screen.getResources().getResourceEntryName(id));
        }
        return found;
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof RecyclerView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View in = own(((ViewGroup) view).getChildAt(i), id);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The address the image loader (Glide) was asked to show in this view. */
    static String image(ImageView view) throws Exception {
        Object request = view.getTag();
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }
}
