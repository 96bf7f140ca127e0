/*
 * Drives the home screen after login(). It lists notices fetched page by page with the bearer
 * token. An upward drag of the refresh layout appends the next page, and a downward drag reloads
 * page one. Notice rows open screens by their type, fixed entries open the other features, and a
 * new intent reloads the list for the estate now stored. Row views are reused, so each row's text
 * formatting must be set again for each notice type.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.GVInfoActivity;
import com.sellalio.owner.ui.activity.MainActivity;
import com.sellalio.owner.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * Builds one page of notices. Notice i gets type types[i], data_id i + 3 and title "t" plus i;
     * for example, notices("通知", "党建") gives ids 3 and 4.
     */
    private static String notices(String... types) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            data.append(i == 0 ? "" : ",").append("{\"type\":\"").append(types[i]).append("\",\"data_id\":").append(i + 3)
                    .append(",\"data_title\":\"t").append(i).append("\",\"data_body\":\"b\",\"updated_at\":\"2026-12-01\"}");
        }
        return "{\"status_code\":100000,\"data\":{\"data\":[" + data + "]}}";
    }

    /**
     * Reads a view inside the row at that child position, which is not the same as the adapter
     * position.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static TextView body(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_hometv_notifycontent);
    }

    @Test
    public void noticesPageAndReload() throws Exception {
        login();
        // Three pages are queued: the first load, the page-2 push and the page-1 pull.
        answer("GET /api/mobile/notification", notices("党建", "通知", "维修"), notices("投诉"), notices("维修"));
        MainActivity activity = start(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.atmn_rc);
        settle(() -> list.getChildCount() == 3);
        // The district label shows the estate name stored by login().
        assertEquals("绿湖花园", ((TextView) activity.findViewById(R.id.atmn_tv_district)).getText().toString());
        assertEquals("党建", rowText(list, 0, R.id.item_homeim_notifytype));
        // Row 0 (党建) is clamped to one line of body, while row 1 (通知) shows every line.
        assertEquals(1, body(list, 0).getMaxLines());
        assertEquals(Integer.MAX_VALUE, body(list, 1).getMaxLines());
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"));

        // A negative drag pushes up to load more. The one-notice second page is added to the first
        // three, giving four.
        drag(activity.findViewById(R.id.atmn_sf), -400);
        settle(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("/api/mobile/notification?page=2", server.takeRequest().getPath());
        assertEquals(4, list.getAdapter().getItemCount());

        // A positive drag pulls to refresh, and the list is replaced by the single notice of the
        // reloaded page 1.
        drag(activity.findViewById(R.id.atmn_sf), 400);
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("/api/mobile/notification?page=1", server.takeRequest().getPath());
        assertEquals(1, list.getAdapter().getItemCount());
        // the first row's holder showed the "党建" row: the "维修" row in it shows its whole body
        assertEquals(Integer.MAX_VALUE, body(list, 0).getMaxLines());
        // Clearing maxLines is not enough: the ellipsize left over from the one-line row must be
        // cleared as well.
        assertNull(body(list, 0).getEllipsize());
    }

    @Test
    public void refusedListShowsTheServersMessage() {
        login();
        // A non-success status_code shows the server's own message.
        answer("GET /api/mobile/notification", "{\"status_code\":500001,\"message\":\"服务维护中\"}");
        start(MainActivity.class);
        settle(() -> toast() != null);
        assertEquals("服务维护中", toast());
    }

    @Test
    public void noticeTapsOpenByType() {
        login();
        answer("GET /api/mobile/notification", notices("通知", "党建", "维修"));
        MainActivity activity = start(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.atmn_rc);
        settle(() -> list.getChildCount() == 3);
        // A 通知 row opens the bill screen with its data_id as an int payId, here 3 for the first
        // notice.
        list.getChildAt(0).performClick();
        Intent pay = nextStarted();
        assertEquals(".ui.activity.PayActivity", pay.getComponent().getShortClassName());
        assertEquals(3, pay.getIntExtra("payId", 0));
        // A 党建 row passes its id as a String extra, here 4 for the second notice.
        list.getChildAt(1).performClick();
        assertEquals("4", nextStarted().getStringExtra(GVInfoActivity.intentKey));
        list.getChildAt(2).performClick();
        // A 维修 row opens nothing.
        assertNull(nextStarted());
    }

    @Test
    public void entriesOpenTheirScreens() {
        login();
        MainActivity activity = start(MainActivity.class);
        // The two arrays pair each entry view with the screen it should open, matched by index.
        int[] ids = {R.id.atmn_ll_opendoor, R.id.atmn_ll_complain, R.id.atmn_ll_maintain, R.id.atmn_im_account, R.id.atmn_rl_location};
        String[] screens = {"OpenDoorActivity", "ComplaintActivity", "MaintainActivity", "OwnerInfoActivity", "ChangeDistrictActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            assertEquals(".ui.activity." + screens[i], startedClass());
        }
    }

    @Test
    public void newIntentReloadsTheNewEstate() throws Exception {
        login();
        answer("GET /api/mobile/notification", notices("通知", "党建"), notices("维修"));
        // The controller is built directly so that a new intent can be delivered to the same
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.atmn_rc);
        settle(() -> list.getChildCount() == 2);
        // The stored estate name is changed before the new intent, which shows that the screen
        // reads it again on newIntent and fetches the list anew.
        SpUtil.putHouseName(controller.get(), "雅居苑");
        controller.newIntent(new Intent(controller.get(), MainActivity.class));
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("雅居苑", ((TextView) controller.get().findViewById(R.id.atmn_tv_district)).getText().toString());
    }
}
