/*
 * Checks three detail screens after login(). The party-building page loads a web page with the
 * token appended and hides its loading dialog once progress passes a point. The bill page fetches
 * one bill by the id in its intent and shows either its fields or the server's refusal. The owner
 * info page shows the name and house from the profile response.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.GVInfoActivity;
import com.sellalio.owner.ui.activity.OwnerInfoActivity;
import com.sellalio.owner.ui.activity.PayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DetailScreensTest extends AppTest {

    /**
     * Reads a TextView's text as a String. It is used with settle() to wait until data has been
     * bound.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void partyBuildingPageLoadsWithTokenAndDropsItsLoadingDialog() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVInfoActivity.class).putExtra(GVInfoActivity.intentKey, "7");
        GVInfoActivity activity = start(GVInfoActivity.class, intent);
        WebView webView = activity.findViewById(R.id.atgv_webview);
        // The expected URL combines the estate code lh, the id extra 7 and the token t1, so these
        // are the values the test relies on after login().
        assertEquals("https://lh.portal.example/gv/7?token=t1", shadowOf(webView).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Reporting 60 percent progress is enough to dismiss the loading dialog; the page does not
        // wait for 100.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertFalse(loading.isShowing());
        click(activity, R.id.actionbar_im_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void billShowsItsFieldsOrTheRefusal() throws Exception {
        login();
        // Two responses are queued: the first serves this start, and the second serves the later
        // start that has no payId.
        answer("GET /api/mobile/bill", "{\"status_code\":100000,\"data\":{\"id\":3,\"title\":\"11月物业费\",\"amount\":\"268.00\",\"period\":\"2026-11\",\"paid\":false}}",
                "{\"status_code\":404002,\"message\":\"账单不存在\"}");
        PayActivity activity = start(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payId", 3));
        settle(() -> text(activity, R.id.atpy_tv_title).length() > 0);
        assertEquals("11月物业费", text(activity, R.id.atpy_tv_title));
        assertTrue(text(activity, R.id.atpy_tv_amount).contains("268.00"));
        // paid=false is shown as the unpaid label rather than as a boolean.
        assertEquals("未缴费", text(activity, R.id.atpy_tv_paid));
        assertEquals("/api/mobile/bill?id=3", server.takeRequest().getPath());
        // This start has no payId extra. The second queued answer carries the refusal, and its
        // message becomes the toast.
        start(PayActivity.class);
        settle(() -> toast() != null);
        assertEquals("账单不存在", toast());
    }

    @Test
    public void ownerInfoShowsTheOwnersData() {
        login();
        answer("GET /api/mobile", "{\"status_code\":100000,\"data\":{\"name\":\"张三\",\"phone\":\"13800000001\",\"estate\":\"绿湖花园\",\"house\":\"3栋501\"}}");
        OwnerInfoActivity activity = start(OwnerInfoActivity.class);
        settle(() -> text(activity, R.id.atoi_tv_name).length() > 0);
        // These checks use contains, so they only assert that the value appears somewhere in the
        // label.
        assertTrue(text(activity, R.id.atoi_tv_name).contains("张三"));
        assertTrue(text(activity, R.id.atoi_tv_house).contains("3栋501"));
    }
}
