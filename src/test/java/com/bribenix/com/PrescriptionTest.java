package com.bribenix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenix.com.activity.home.GetPrescriptionActivity;
import com.mukesh.tinydb.TinyDB;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bribenix.com.R;

/** J8: the signed-in user's prescriptions; each test starts the stand-in afresh, since deletes change it. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The number must be saved before buildActivity, since setup() runs the screen's start-up at
     * once. It returns before any network reply, so callers wait afterwards.
     */
    static GetPrescriptionActivity open(String mobile) {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("usermobile", mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetPrescriptionActivity.class);
        return Robolectric.buildActivity(GetPrescriptionActivity.class, intent).setup().get();
    }

    /**
     * Binds each adapter position into a freshly created holder of view type 0 instead of reading
     * the laid-out children, so rows that are not on screen count too. For three rows it returns
     * entries like Case id: 101.
     */
    static List<String> caseIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            ids.add(((TextView) row.itemView.findViewById(R.id.caseid_txt)).getText().toString());
        }
        return ids;
    }

    /**
     * The child count check is there because the tests click list.getChildAt(0), which needs a
     * laid-out row. A list that never reaches the count is caught only by the assertions that
     * follow, since waitFor gives up silently.
     */
    static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
    }

    @Test
    public void listsPrescriptionsOfStatusOneAndRemovesOne() throws Exception {
        RecyclerView list = open("9000000001").findViewById(R.id.recylcerView);
        waitForRows(list, 3);
        assertEquals(Arrays.asList("Case id: 101", "Case id: 102", "Case id: 104"), caseIds(list));
        // A row that showed case 101's image, bound again to case 104, which has none, shows no image.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ImageView image = row.itemView.findViewById(R.id.prescriptionimageview);
        list.getAdapter().bindViewHolder(row, 0);
        // The image loads asynchronously, and rebinding proves the clearing only once case 101's
        // image has actually arrived.
        Backend.waitFor(() -> image.getDrawable() != null);
        list.getAdapter().bindViewHolder(row, 2);
        assertNull(image.getDrawable());

        // The first laid-out child is case 101, and removing it should leave two rows.
        list.getChildAt(0).findViewById(R.id.remove_img).performClick();
        waitForRows(list, 2);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Case id: 102", "Case id: 104"), caseIds(list));
    }

    @Test
    public void userWithoutPrescriptionsIsToldAndTheScreenCloses() throws Exception {
        GetPrescriptionActivity activity = open("9000000002");
        Backend.waitFor(activity::isFinishing);
        assertEquals("No any prescription uploaded", ShadowToast.getTextOfLatestToast());
        // Asserted again because waitFor returns without failing once ten seconds pass.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedDeleteShowsTheReplyAndKeepsTheList() throws Exception {
        RecyclerView list = open("9000000001").findViewById(R.id.recylcerView);
        waitForRows(list, 3);
        // Another device removes the first prescription before this one does.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "https://backend.example/app/delete.php?mobile=9000000001&id=11").openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());

        list.getChildAt(0).findViewById(R.id.remove_img).performClick();
        // The row count does not change on a refused delete, so the wait is for the first toast
        // instead.
        Backend.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("failure", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Case id: 101", "Case id: 102", "Case id: 104"), caseIds(list));
    }
}
