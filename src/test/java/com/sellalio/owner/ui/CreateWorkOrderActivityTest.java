/*
 * Covers the screen that files a maintenance work order. The owner picks a picture through a
 * GET_CONTENT chooser, types a title and taps the action bar button, which is disabled while the
 * multipart POST is in flight. On success the activity finishes, shows the server's message as a
 * toast and empties its picture folder. On a status_code refusal or an HTTP error the button is
 * enabled again so the owner can retry.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.CreateWorkOrderActivity;
import com.sellalio.owner.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class CreateWorkOrderActivityTest extends AppTest {

    /**
     * Both tests use this helper. It fills the title, taps submit and checks that the button
     * became disabled at once, before any response arrives.
     */
    private static void submit(Activity activity, String title) {
        ((EditText) activity.findViewById(R.id.atcw_et_title)).setText(title);
        click(activity, R.id.actionbar_tv_operation);
        assertFalse(activity.findViewById(R.id.actionbar_tv_operation).isEnabled());
    }

    @Test
    public void sendsTitleAndPictureThenFinishes() throws Exception {
        answer("POST /api/mobile/maintains", "{\"status_code\":100000,\"message\":\"提交成功\"}");
        CreateWorkOrderActivity activity = start(CreateWorkOrderActivity.class);
        click(activity, R.id.atcw_tv_addpic);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // A real 8×8 PNG is written to the cache so the screen has a decodable image to work with
        // when the chooser result comes back.
        File png = new File(activity.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file URI back as the chooser's result, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        submit(activity, "灯坏了");
        // First waits for the request to reach the server, then waits for the activity to finish.
        settle(() -> server.getRequestCount() > 0);
        settle(activity::isFinishing);
        assertEquals("提交成功", toast());
        // After a successful send the picture root folder must be empty, so any copies the screen
        // prepared there are removed.
        assertEquals(0, new File(FileUtil.getPicRootPath(activity)).list().length);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/mobile/maintains", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"title\"") && body.contains("\r\n\r\n灯坏了\r\n"));
        // Splitting on the pics[] field name gives two pieces when that name appears exactly once,
        // which means one picture was sent.
        assertEquals(2, body.split("name=\"pics\\[]\"").length);
        // The uploaded file name begins with the URL-encoded picture root path.
        assertTrue(body.contains("filename=\"" + URLEncoder.encode(FileUtil.getPicRootPath(activity))));
    }

    @Test
    public void refusalOrServerErrorEnablesSubmitAgain() {
        // The empty title is still sent. The refusal comes from the server, and its message is
        // shown as the toast.
        answer("POST /api/mobile/maintains", "{\"status_code\":422001,\"message\":\"标题不能为空\"}");
        Activity activity = start(CreateWorkOrderActivity.class);
        View operation = activity.findViewById(R.id.actionbar_tv_operation);
        submit(activity, "");
        settle(() -> "标题不能为空".equals(toast()));
        assertEquals("标题不能为空", toast());
        assertTrue(operation.isEnabled());
        // A bare 500 with no JSON body must also re-enable submit, and the screen stays open.
        answer("POST /api/mobile/maintains", new MockResponse().setResponseCode(500));
        submit(activity, "x");
        settle(operation::isEnabled);
        assertFalse(activity.isFinishing());
        assertTrue(operation.isEnabled());
    }
}
