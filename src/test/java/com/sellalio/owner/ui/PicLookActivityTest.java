/*
 * Checks the picture viewer from both ends. Tapping a thumbnail in a maintenance row starts the
 * viewer with the large-picture URLs and the tapped index. The viewer opens on that index,
 * rebuilds its pages when the adapter's list is replaced, and closes on a tap. Picture URLs point
 * at the mock server.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.MaintainActivity;
import com.sellalio.owner.ui.activity.PicLookActivity;
import com.sellalio.owner.ui.adapter.PicLookAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PicLookActivityTest extends AppTest {

    @Test
    public void secondThumbnailOpensItsBigPicture() {
        String pics = server.url("/pics/").toString();
        // Each order carries small pics and large pic_bigs in matching order, and the viewer must
        // receive the large ones.
        answer("GET /api/mobile/maintains", "{\"status_code\":100000,\"data\":{\"data\":[{\"status\":\"新工单\",\"title\":\"t\",\"pics\":[\""
                + pics + "1s\",\"" + pics + "2s\"],\"pic_bigs\":[\"" + pics + "1\",\"" + pics + "2\"]}]}}");
        MaintainActivity activity = start(MaintainActivity.class);
        RecyclerView list = activity.findViewById(R.id.atmt_rc);
        // Waits until both the order row and its nested thumbnail list are laid out.
        settle(() -> list.getChildCount() == 1 && ((RecyclerView) list.getChildAt(0).findViewById(R.id.item_cp_rc)).getChildCount() == 2);
        ((RecyclerView) list.getChildAt(0).findViewById(R.id.item_cp_rc)).getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(".ui.activity.PicLookActivity", intent.getComponent().getShortClassName());
        assertEquals(Arrays.asList(pics + "1", pics + "2"), intent.getStringArrayListExtra("pics"));
        // The index extra uses the key seletePoint as written; tapping the second thumbnail passes
        // 1.
        assertEquals(1, intent.getIntExtra("seletePoint", 0));
    }

    @Test
    public void showsTheChosenPageAndATapCloses() {
        String pic = server.url("/pics/1").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicLookActivity.class)
                .putStringArrayListExtra("pics", new ArrayList<>(Arrays.asList(pic, pic, pic))).putExtra("seletePoint", 1);
        PicLookActivity activity = start(PicLookActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.atpl_vp);
        assertEquals(1, pager.getCurrentItem());
        View page = pager.getChildAt(0);
        ((PicLookAdapter) pager.getAdapter()).replaceAll(new ArrayList<>(Arrays.asList(pic, pic)));
        assertEquals(-1, pager.indexOfChild(page));
        // A tap on a rebuilt page still finishes the activity.
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
