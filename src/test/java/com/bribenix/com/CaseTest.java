/*
 * Robolectric tests for the case list, chat and upload screens, run against the Backend rule.
 * tapCase drives the list up to a tap and returns the Intent that tap started. The other tests
 * inspect that Intent or use it to build the next screen, so each screen is tested with the extras
 * the list really sends.
 */
package com.bribenix.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribenix.com.activity.home.ChatDoctorListActivity;
import com.bribenix.com.activity.home.ChatSecondScreen;
import com.bribenix.com.activity.home.PrescriptionUploadActivity;
import com.mukesh.tinydb.TinyDB;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bribenix.com.R;

/** J11 to J13: the user's doctor cases, a case's chat and its upload screen. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    @ClassRule
    public static Backend backend = new Backend();

    /**
     * The phone number goes into TinyDB before the activity is built, because onCreate reads it to
     * build the caselist URL.
     */
    static Intent tapCase(String fromclass, int position) throws Exception {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("usermobile", "9000000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDoctorListActivity.class).putExtra("fromclass", fromclass);
        ChatDoctorListActivity activity = Robolectric.buildActivity(ChatDoctorListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.case_recycler);
        // Waits for both rows to be laid out, and the assert that follows checks the count itself.
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        assertEquals("Case id:102", ((TextView) list.getChildAt(1).findViewById(R.id.caseid_txt)).getText().toString());
        // Clicks the row's relativelayout view rather than the row. The started Intent is then
        // read from the list activity's shadow.
        list.getChildAt(position).findViewById(R.id.relativelayout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void casesOpenTheChatOrTheUploadScreen() throws Exception {
        // Without fromclass, the first row opens the chat with row id 1. With prescription, the
        // second row opens the upload screen with case id 102.
        Intent chat = tapCase(null, 0);
        assertEquals(ChatSecondScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("id"));
        Intent upload = tapCase("prescription", 1);
        assertEquals(PrescriptionUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("102", upload.getStringExtra("caseid"));
    }

    @Test
    public void chatShowsTheCasesMessagesInTheSendersView() throws Exception {
        // Built from the Intent the list sent, so the title and the chat request use its
        // doctorname and id extras.
        ChatSecondScreen activity = Robolectric.buildActivity(ChatSecondScreen.class, tapCase(null, 0)).setup().get();
        assertEquals("Dr. Asha Verma", HomeTest.text(activity, R.id.tv_title));
        RecyclerView list = activity.findViewById(R.id.chat_recycler);
        Backend.waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        TextView user = list.getChildAt(0).findViewById(R.id.usermsg_txt1);
        // The user's row shows the message and time, joined by a space, in usermsg_txt1 and hides
        // the doctor's view. The next row is the mirror image.
        assertEquals("I feel chest pain after walking. 10:02", user.getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.doctormsg_txt2).getVisibility());
        TextView doctor = list.getChildAt(1).findViewById(R.id.doctormsg_txt2);
        assertEquals("Please come in for an ECG tomorrow. 10:15", doctor.getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.usermsg_txt1).getVisibility());
        // A row that showed the user's message, bound again to the doctor's, shows only the latter.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // RecyclerView reuses row views, so a bind that only ever showed views would leave the
        // earlier one visible.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.usermsg_txt1).getVisibility());
    }

    @Test
    public void uploadScreenShowsTheDoctorAndTheCase() throws Exception {
        // Row 0 in prescription mode, so the screen receives case id 101.
        PrescriptionUploadActivity activity = Robolectric.buildActivity(PrescriptionUploadActivity.class, tapCase("prescription", 0)).setup().get();
        assertEquals("Dr. Asha Verma", HomeTest.text(activity, R.id.doctor_name_txt));
        assertEquals("Case id:101", HomeTest.text(activity, R.id.caseid_txt));
    }
}
