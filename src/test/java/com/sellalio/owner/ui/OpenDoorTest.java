/*
 * Tests the door list on the open-door screen. A channels response holds sluices and guards, shown
 * with sluices first and with an open and/or close button per door according to its operate flags.
 * A pull to refresh fetches again, and here the second answer lists only guards. Tapping open
 * shows a confirmation dialog that either cancels or posts the door's channel id, operation and
 * type as a multipart form.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.OpenDoorActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class OpenDoorTest extends AppTest {
    /**
     * This shared response holds one sluice that can only open, guard g1 that can only close and
     * guard g2 that can do both, giving three rows in all.
     */
    private static final String DOORS = doors("\"sluice\":[" + door("s1", "东门", 1, 0) + "],", door("g1", "1栋", 0, 1));

    /**
     * open and close are flags, and a flag of 1 shows the matching button; for example, 东门 with
     * 1,0 shows only 开门.
     */
    private static String door(String id, String name, int open, int close) {
        return String.format("{\"channel_id\":\"%s\",\"name\":\"%s\",\"operate\":{\"open\":%d,\"close\":%d}}", id, name, open, close);
    }

    /**
     * The sluice text is spliced in raw with its trailing comma, so an empty string leaves out the
     * sluice key entirely. The guard list always ends with g2.
     */
    private static String doors(String sluice, String guard) {
        return "{\"status_code\":100000,\"data\":{" + sluice + "\"guards\":[" + guard + "," + door("g2", "2栋", 1, 1) + "]}}";
    }

    private Fragment fragment;

    private RecyclerView open() {
        // The list lives in a fragment found by tag, and the test keeps that fragment to reach its
        // child fragment manager later.
        fragment = start(OpenDoorActivity.class).getSupportFragmentManager().findFragmentByTag("OpenDoorFragment");
        RecyclerView list = fragment.getView().findViewById(R.id.frgop_rl);
        // Waits for the three rows of the shared response.
        settle(() -> list.getChildCount() == 3);
        return list;
    }

    private static String rows(RecyclerView list) {
        // As the assertions show, the result lists each row's name and visible buttons joined by
        // spaces, with a comma after every row.
        return rows(list, R.id.itemop_tv_name, R.id.itemop_bt_open, R.id.itemop_bt_close);
    }

    private DialogFragment tapOpen(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.itemop_bt_open).performClick();
        settle(() -> true);
        return shown();
    }

    private DialogFragment shown() {
        // The confirmation is a child fragment of the list fragment with the tag opendoor; null
        // means it is not shown.
        return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("opendoor");
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void listsSluicesThenGuardsAndPullReloadsGuardsOnly() {
        // The second answer has no sluice key, and in it g1 can open, so after the reload only
        // guards are listed.
        answer("GET /api/mobile/channels", DOORS, doors("", door("g1", "1栋", 1, 0)));
        RecyclerView list = open();
        assertEquals("东门 开门,1栋 关门,2栋 开门 关门,", rows(list));
        drag(fragment.getView().findViewById(R.id.frgop_smartRefresh), 400);
        settle(() -> list.getChildCount() == 2);
        assertEquals("1栋 开门,2栋 开门 关门,", rows(list));
        // After the reload, row 1 is g2, so the dialog names 2栋.
        assertEquals("2栋", text(tapOpen(list, 1), R.id.dg_tv_name));
    }

    @Test
    public void openOnAGuardAsksThenSendsItOrCancels() throws Exception {
        answer("GET /api/mobile/channels", DOORS);
        answer("POST /api/mobile/channel", "{\"status_code\":100000,\"message\":\"开门成功\"}");
        RecyclerView list = open();
        DialogFragment dialog = tapOpen(list, 2);
        assertEquals("确认是否开门 2栋", text(dialog, R.id.dg_tv_title) + " " + text(dialog, R.id.dg_tv_name));
        dialog.getView().findViewById(R.id.dg_btn_cancle).performClick();
        settle(() -> true);
        assertNull(shown());
        // A fresh tap is needed here because cancelling removed the dialog.
        tapOpen(list, 2).getView().findViewById(R.id.dg_btn_sure).performClick();
        settle(() -> "开门成功".equals(toast()));
        assertEquals("开门成功", toast());
        // Skips the channels GET, leaving the POST.
        server.takeRequest();
        RecordedRequest post = server.takeRequest();
        assertEquals("/api/mobile/channel", post.getPath());
        // Captures each multipart field's name and value: the name header line, the next header,
        // the blank line, and then the value up to CRLF. DOTALL lets .*? span lines.
        Matcher part = Pattern.compile("name=\"(\\w+)\"\r\n.*?\r\n\r\n(.*?)\r\n", Pattern.DOTALL).matcher(post.getBody().readUtf8());
        StringBuilder fields = new StringBuilder();
        while (part.find()) fields.append(part.group(1)).append('=').append(part.group(2)).append(' ');
        assertEquals("channel_id=g2 operate=open type=guard ", fields.toString());
        assertNull(shown());
        // Only the list GET and the one POST reached the server, so cancelling sent nothing.
        assertEquals(2, server.getRequestCount());
    }
}
