package com.bribenix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribenix.com.activity.home.BookAptActivity;
import com.bribenix.com.activity.home.DoctorListActivity;
import com.bribenix.com.activity.home.DoctorProfileActivity;
import com.mukesh.tinydb.TinyDB;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bribenix.com.R;

/** J6 and J7: doctors by speciality, and the doctor's profile. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @ClassRule
    public static Backend backend = new Backend();

    static DoctorListActivity doctorList(String categoryid) {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("place", "Lakeside");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class)
                .putExtra("title", "Cardiologist").putExtra("categoryid", categoryid);
        return Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
    }

    @Test
    public void specialityListsThePlacesDoctorsAndBooksOne() throws Exception {
        DoctorListActivity activity = doctorList("1");
        assertEquals("Cardiologist", HomeTest.text(activity, R.id.tv_title));
        RecyclerView list = activity.findViewById(R.id.doctor_list_recycler);
        Backend.waitFor(() -> list.getChildCount() == 2);
        // Repeated because waitFor returns without failing after ten seconds.
        assertEquals(2, list.getChildCount());
        assertEquals("Dr. Asha Verma", ((TextView) list.getChildAt(0).findViewById(R.id.txtDctrName)).getText().toString());

        // The second row's book button starts BookAptActivity with that doctor's name and fee as
        // string extras. The test reads them from the recorded start, not from a launched screen.
        list.getChildAt(1).findViewById(R.id.btnBookAppoinment).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookAptActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Dr. Neha Kulkarni", intent.getStringExtra("doctors_name"));
        assertEquals("700", intent.getStringExtra("doctors_fee"));
    }

    @Test
    public void failureReplyShowsTheErrorToastAndNoList() throws Exception {
        DoctorListActivity activity = doctorList("99");
        Backend.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Value failure"));
        // After that reply, no adapter is ever set on the list.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.doctor_list_recycler)).getAdapter());
    }

    @Test
    public void profileIsTitledAndItsBackImageClosesIt() {
        // Built without an intent, so the screen gets no extras.
        DoctorProfileActivity activity = Robolectric.buildActivity(DoctorProfileActivity.class).setup().get();
        assertEquals("Doctor's Profile", HomeTest.text(activity, R.id.tv_title));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
