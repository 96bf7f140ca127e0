/*
 * Exercises the app's session handling end to end by opening the home screen against scripted
 * notification replies. One test expects a 403 to trigger a token renewal by PUT and a retry with
 * the new token. Two expect a refused renewal or a login-elsewhere status to end on the login
 * screen with a toast, and one expects a network toast when the server is down. The last checks
 * that requests to the estate and platform hosts carry different Accept headers.
 */
package com.sellalio.owner.moudle.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.presenter.Loginptr;
import com.sellalio.owner.ui.activity.MainActivity;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.utils.SystemUtil;
import com.sellalio.owner.view.ILoginView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

/** The session rules of TokenInterceptor, AddHeadIntercept and BaseObserver, through the home list. */
public class SessionTest extends AppTest {
    /**
     * A success reply with one notice, so an item count of 1 shows the list loaded.
     */
    private static final String NOTICES = "{\"status_code\":100000,\"data\":{\"data\":[{\"type\":\"通知\",\"data_id\":1,\"data_title\":\"t\",\"data_body\":\"b\",\"updated_at\":\"d\"}]}}";

    private MainActivity home(MockResponse... answers) {
        login();
        // Copied into an ArrayList because the dispatcher removes used replies, which the
        // fixed-size Arrays.asList list would refuse; with no replies the list is empty and the
        // call gets a 404.
        this.answers.put("GET /api/mobile/notification", new ArrayList<>(Arrays.asList(answers)));
        return start(MainActivity.class);
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() throws Exception {
        answer("PUT /api/mobile", "{\"status_code\":100000,\"data\":{\"token_type\":\"Bearer\",\"access_token\":\"t2\"}}");
        MainActivity activity = home(new MockResponse().setResponseCode(403), new MockResponse().setBody(NOTICES));
        RecyclerView list = activity.findViewById(R.id.atmn_rc);
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Requests are taken in arrival order: the first notification call, the renewal PUT, then
        // the retry.
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("PUT Bearer t1", refresh.getMethod() + " " + refresh.getHeader("Authorization"));
        assertEquals("Bearer t2", server.takeRequest().getHeader("Authorization"));
        // The renewed token must also be saved, not just used for the one retry.
        assertEquals("Bearer t2", SpUtil.getCompleteToken(activity));
    }

    /**
     * Waits for the home screen to finish, then expects the given toast and a LoginActivity start
     * carrying FLAG_ACTIVITY_NEW_TASK.
     */
    private void assertBackToLogin(MainActivity activity, String message) {
        settle(activity::isFinishing);
        assertEquals(message, toast());
        assertTrue(activity.isFinishing());
        Intent login = nextStarted();
        assertEquals(".ui.activity.LoginActivity", login.getComponent().getShortClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void refusedRenewalLogsOut() {
        // The notification call gets 403 and the renewal then fails with 500.
        answer("PUT /api/mobile", new MockResponse().setResponseCode(500));
        assertBackToLogin(home(new MockResponse().setResponseCode(403)), "\u767b\u5f55\u8d85\u65f6");
    }

    @Test
    public void loginElsewhereLogsOut() {
        // An HTTP 200 reply whose body carries status 4030003.
        assertBackToLogin(home(new MockResponse().setBody("{\"status_code\":4030003,\"message\":\"x\"}")),
                "\u5df2\u5728\u5176\u4ed6\u5ba2\u6237\u7aef\u4e0a\u7ebf");
    }

    @Test
    public void noServerShowsTheNetworkToast() throws Exception {
        // Shut down before the screen starts, so the first call fails to connect.
        server.shutdown();
        home();
        settle(() -> toast() != null);
        assertEquals("\u8bf7\u68c0\u67e5\u7f51\u7edc", toast());
    }

    @Test
    public void headersFollowTheHost() throws Exception {
        home(new MockResponse().setBody(NOTICES));
        // A view whose every method does nothing and returns null, enough to let the presenter
        // send its request.
        ILoginView view = (ILoginView) Proxy.newProxyInstance(ILoginView.class.getClassLoader(), new Class[]{ILoginView.class}, (p, m, a) -> null);
        new Loginptr(view).getSmsCode("13800000001");
        RecordedRequest estate = server.takeRequest();
        RecordedRequest plat = server.takeRequest();
        // The home screen's call and the SMS call can arrive in either order, so they are sorted
        // by path before the checks.
        if (estate.getPath().startsWith("/api/people")) {
            RecordedRequest swap = estate;
            estate = plat;
            plat = swap;
        }
        assertEquals("application/prs.ownerMp.v2+json", estate.getHeader("Accept"));
        assertEquals("application/prs.ownerPlat.v2+json", plat.getHeader("Accept"));
        // Compared with the app's own builder rather than a literal, since the value depends on
        // the device model and OS release.
        assertEquals(SystemUtil.getUserAgent(com.sellalio.owner.OwnerApp.getInstance()), plat.getHeader("User-Agent"));
    }
}
