/*
 * Covers the maintenance and complaint lists, which share one layout. Each screen loads pages of
 * work orders and shows a status badge, a time and a title per row. The action bar opens the
 * create screen with a type extra. A push appends the next page, while a pull or a restart reloads
 * page one.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.ComplaintActivity;
import com.sellalio.owner.ui.activity.MaintainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WorkOrderListTest extends AppTest {

    /**
     * Each row spec is a status and a title split on one space, so titles must contain no space.
     * created_at is always c and updated_at is always u, so the time shown reveals which field a
     * row uses.
     */
    private static String page(String... rows) {
        StringBuilder data = new StringBuilder();
        for (String row : rows) {
            String[] f = row.split(" ");
            data.append(data.length() == 0 ? "" : ",").append("{\"status\":\"").append(f[0]).append("\",\"title\":\"").append(f[1])
                    .append("\",\"created_at\":\"c\",\"updated_at\":\"u\",\"pics\":[],\"pic_bigs\":[]}");
        }
        return "{\"status_code\":100000,\"data\":{\"data\":[" + data + "]}}";
    }

    /**
     * Waits until the rows read as expected, then asserts the same text so that a mismatch is
     * reported with both values.
     */
    private static void expectRows(Activity activity, String expected) {
        RecyclerView list = activity.findViewById(R.id.atmt_rc);
        settle(() -> rows(list, R.id.itcp_tv_caozuo, R.id.item_cp_time, R.id.itcp_tv_title).equals(expected));
        assertEquals(expected, rows(list, R.id.itcp_tv_caozuo, R.id.item_cp_time, R.id.itcp_tv_title));
    }

    /**
     * Both list screens use this helper; they differ only in activity class, endpoint and the type
     * extra given to the create screen.
     */
    private void listsAndCreates(Class<? extends Activity> type, String path, String kind) throws Exception {
        answer("GET " + path, page("新工单 漏水"));
        Activity activity = start(type);
        // The status 新工单 is shown as 处理中, and since the order is not finished the row shows
        // created_at.
        expectRows(activity, "处理中 c 漏水,");
        assertEquals(path + "?page=1", server.takeRequest().getPath());
        click(activity, R.id.actionbar_tv_operation);
        Intent intent = nextStarted();
        assertEquals(".ui.activity.CreateWorkOrderActivity " + kind, intent.getComponent().getShortClassName() + " " + intent.getStringExtra("CreateWorkOrderActivitytype"));
    }

    @Test
    public void maintenanceListShowsRecordsAndNewOpensCreate() throws Exception {
        listsAndCreates(MaintainActivity.class, "/api/mobile/maintains", "maintain");
    }

    @Test
    public void complaintListShowsRecordsAndNewOpensCreate() throws Exception {
        listsAndCreates(ComplaintActivity.class, "/api/mobile/complains", "complaint");
    }

    @Test
    public void finishedOrdersShowUpdateTimeAndOwnBadge() {
        answer("GET /api/mobile/maintains", page("已完结 a", "处理中 b"));
        Activity activity = start(MaintainActivity.class);
        // A finished order shows updated_at instead of created_at.
        expectRows(activity, "已完结 u a,处理中 c b,");
        RecyclerView list = activity.findViewById(R.id.atmt_rc);
        GradientDrawable badge = (GradientDrawable) list.getChildAt(0).findViewById(R.id.itcp_tv_caozuo).getBackground();
        // A finished row's badge background is a GradientDrawable tinted with the finished color.
        assertEquals(activity.getColor(R.color.workorder_dealed), badge.getColor().getDefaultColor());
    }

    @Test
    public void pushAppendsNextPagePullAndRestartReloadFirst() throws Exception {
        // Four pages are queued: first load, push, pull and restart.
        answer("GET /api/mobile/maintains", page("新工单 a"), page("新工单 b"), page("新工单 x"), page("新工单 y"));
        ActivityController<MaintainActivity> controller = Robolectric.buildActivity(MaintainActivity.class).setup();
        Activity activity = controller.get();
        expectRows(activity, "处理中 c a,");
        drag(activity.findViewById(R.id.atmt_sr), -400);
        expectRows(activity, "处理中 c a,处理中 c b,");
        drag(activity.findViewById(R.id.atmt_sr), 400);
        expectRows(activity, "处理中 c x,");
        // Taking the activity through a restart triggers a fresh page-1 load.
        controller.pause().stop().restart().start().resume();
        expectRows(activity, "处理中 c y,");
        StringBuilder pages = new StringBuilder();
        // The recorded pages are 1, 2, 1, 1 in order: only the push asked for page 2.
        for (int i = 0; i < 4; i++) pages.append(server.takeRequest().getPath().replace("/api/mobile/maintains?page=", ""));
        assertEquals("1211", pages.toString());
    }
}
