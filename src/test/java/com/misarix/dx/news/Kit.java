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

import com.misarix.dx.R;
import com.misarix.dx.TestHelp;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** What the news, message and "me" tests share: finding a list row, the comment box, a screen's own view. */
final class Kit {
    private Kit() {
    }

    /** Scrolls the list until a row showing the text is on screen and returns that row. */
    static View row(RecyclerView list, String text) {
        TestHelp.layout(list);
        return TestHelp.row(list, text);
    }

    /** The text of every row the list holds, in order (each row bound by scrolling to it). */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestHelp.layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.append(h == null ? "" : TestHelp.texts(h.itemView)).append('\n');
        }
        return out.toString();
    }

    /** Types into the comment or reply box on top and taps its send button. */
    static void send(String text) {
        TestHelp.idle();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_reply)).setText(text);
        box.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the video box sends 200 ms after the tap
    }

    /** Taps the button showing this text in the dialog on top (a confirm box). */
    static void tap(String button) {
        TestHelp.clickText(TestHelp.dialog(), button);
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
