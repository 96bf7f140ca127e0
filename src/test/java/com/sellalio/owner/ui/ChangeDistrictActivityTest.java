/*
 * Drives the estate picker screen against the mock server. The screen loads the logged-in owner's
 * estates as groups of location lists and shows them as one flat list. On a tap it asks for a
 * token for the chosen estate. The first test checks the success path: the estate becomes current
 * in the stored prefs and in Container, and home opens. The second test checks that a refused
 * token request leaves the screen open with a toast.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.ui.activity.ChangeDistrictActivity;
import com.sellalio.owner.utils.SpUtil;

import org.junit.Test;

public class ChangeDistrictActivityTest extends AppTest {

    @Test
    public void pickingAnEstateMakesItCurrentAndReturnsHome() throws Exception {
        login();
        int port = server.getPort();
        // There are two groups, holding one estate and two estates. The test expects them
        // flattened in order into three rows, so position 1 is the first estate of the second
        // group.
        answer("GET /api/people/yz/location", "{\"status_code\":100000,\"data\":["
                + "{\"locationList\":[{\"code\":\"lh\",\"name\":\"绿湖花园\",\"port\":" + port + "}]},"
                + "{\"locationList\":[{\"code\":\"yj\",\"name\":\"雅居苑\",\"port\":" + port + "},{\"code\":\"xx\",\"name\":\"西溪\",\"port\":1}]}]}");
        answer("POST /api/mobile", "{\"status_code\":100000,\"data\":{\"token_type\":\"Bearer\",\"access_token\":\"yj1\"}}");
        ChangeDistrictActivity activity = start(ChangeDistrictActivity.class);
        ListView list = activity.findViewById(R.id.atcd_lv);
        settle(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("雅居苑", list.getAdapter().getItem(1));
        // The first recorded request is the location lookup, and it sends the logged-in owner's
        // phone as a query parameter.
        assertEquals("/api/people/yz/location?phone=13800000001", server.takeRequest().getPath());

        // Tapping row 1 must use that estate's code and port: the expected base URL is built from
        // the code yj and the port the mock server listens on.
        list.performItemClick(null, 1, 1);
        settle(activity::isFinishing);
        assertEquals(".ui.activity.MainActivity", startedClass());
        assertEquals("https://yjapi.portal.example:" + port + "/", Container.loactionDistrict);
        assertEquals("雅居苑", SpUtil.getHouseName(activity));
        assertEquals("yj", SpUtil.getHouseCode(activity));
        assertEquals("Bearer yj1", SpUtil.getCompleteToken(activity));
        // The token request is the second recorded request, and it posts only the phone as a form
        // body.
        assertEquals("phone=13800000001", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void refusedAuthStaysWithItsToast() {
        login();
        answer("GET /api/people/yz/location", "{\"status_code\":100000,\"data\":[{\"locationList\":[{\"code\":\"lh\",\"name\":\"绿湖花园\",\"port\":" + server.getPort() + "}]}]}");
        answer("POST /api/mobile", "{\"status_code\":403001,\"message\":\"非本小区业主\"}");
        ChangeDistrictActivity activity = start(ChangeDistrictActivity.class);
        ListView list = activity.findViewById(R.id.atcd_lv);
        settle(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        settle(() -> toast() != null);
        // A non-success status_code gives a fixed toast rather than the server's message, and the
        // screen is not finished.
        assertEquals("获取token失败", toast());
        assertEquals(false, activity.isFinishing());
    }
}
