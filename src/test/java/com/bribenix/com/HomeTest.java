/*
 * Robolectric tests that start NavTest the way the launcher does and follow each tab into the
 * screen it opens, with listings served by the Backend rule. The helpers run in a fixed order:
 * launch stores the place, loaded waits for a tab's grid to get an adapter, and names and tap read
 * or click that grid. openBooking and rates then carry on into HospitalBookingActivity.
 */
package com.bribenix.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bribenix.com.activity.home.BookAptActivity;
import com.bribenix.com.activity.home.HospitalBookingActivity;
import com.mukesh.tinydb.TinyDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bribenix.com.R;

/** J1 to J5, J9 and J10: the launcher's four tabs and the screens that their taps open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @ClassRule
    public static Backend backend = new Backend();

    /**
     * The place goes into TinyDB before the activity is built, because onCreate reads it there.
     * The assert also confirms that the manifest makes NavTest the launcher screen.
     */
    static NavTest launch(String place) {
        Context context = RuntimeEnvironment.getApplication();
        new TinyDB(context).putString("place", place);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(NavTest.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NavTest.class, intent).setup().get();
    }

    /**
     * The grid lives inside a tab fragment, so the lookup can return null until that view exists,
     * and the adapter may be set later. Waiting for both avoids reading a half-loaded tab.
     */
    static GridView loaded(Activity activity, int id) throws InterruptedException {
        Backend.waitFor(() -> {
            GridView grid = activity.findViewById(id);
            return grid != null && grid.getAdapter() != null;
        });
        return activity.findViewById(id);
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Asks for a fresh view per position, with no recycled view, so items off screen are
            // read too and the grid's own rows stay untouched.
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_txtName);
            names.add(name.getText().toString());
        }
        return names;
    }

    static Intent tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Read from the application's shadow, which records starts made through any context.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static HospitalBookingActivity openBooking(GridView grid, int position) {
        Intent intent = tap(grid, position);
        assertEquals(HospitalBookingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HospitalBookingActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> rates(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rate_recycler);
        // Waits until every row the adapter reports is laid out. Each entry joins the name and
        // rate views, which reuse the doctor_txt and caseid_txt ids, with a space.
        Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rates.add(((TextView) list.getChildAt(i).findViewById(R.id.doctor_txt)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.caseid_txt)).getText());
        }
        return rates;
    }

    @Test
    public void launcherShowsFourTabsAndReloadsThemForTheTypedPlace() throws Exception {
        // An empty place is enough here, because the titles come from the adapter without any
        // reply.
        NavTest activity = launch("");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Doctors", "Hospitals", "Nursing homes", "Ambulances"), titles);

        ((EditText) activity.findViewById(R.id.place_edit)).setText("River Town");
        // The click has to set both the static field and TinyDB, and rebuild the doctors tab so it
        // lists River Town's single doctor.
        activity.findViewById(R.id.place_button).performClick();
        assertEquals("River Town", NavTest.PlaceName);
        assertEquals("River Town", new TinyDB(activity).getString("place"));
        assertEquals(Arrays.asList("Dr. Imran Shaikh"), names(loaded(activity, R.id.doctor_grid)));
    }

    @Test
    public void doctorsTabOpensBookingWithTheDoctorsDetails() throws Exception {
        GridView grid = loaded(launch("Lakeside"), R.id.doctor_grid);
        assertEquals(Arrays.asList("Dr. Asha Verma", "Dr. Rohan Mehta", "Dr. Neha Kulkarni"), names(grid));

        // Position 1 checks that the tapped row's own details, not the first row's, reach
        // BookAptActivity under the doctors_* keys.
        Intent intent = tap(grid, 1);
        assertEquals(BookAptActivity.class.getName(), intent.getComponent().getClassName());
        BookAptActivity booking = Robolectric.buildActivity(BookAptActivity.class, intent).setup().get();
        assertEquals("Book Appointment", text(booking, R.id.tv_title));
        assertEquals("Dr. Rohan Mehta", text(booking, R.id.doctor_name_txt));
        assertEquals("Dermatologist", text(booking, R.id.speciality_txt));
        assertEquals("MBBS, DVD", text(booking, R.id.degree_txt));
        assertEquals("Lakeside Skin Clinic", text(booking, R.id.hospital_txt));
        assertEquals("400", text(booking, R.id.fee_txt));
        assertEquals("2026-12-18 12:30", text(booking, R.id.nextdatetime_txt));
    }

    @Test
    public void hospitalsTabOpensTheHospitalWithItsRateList() throws Exception {
        GridView grid = loaded(launch("Lakeside"), R.id.specialist_grid);
        assertEquals(Arrays.asList("Lakeside General Hospital"), names(grid));

        HospitalBookingActivity screen = openBooking(grid, 0);
        // This tab sends category hospital, so the screen reads hospital_* keys. The title extra
        // matches the name, and the rates keep the order of the reply.
        assertEquals("hospital", screen.getIntent().getStringExtra("category"));
        assertEquals("Lakeside General Hospital", text(screen, R.id.tv_title));
        assertEquals("12 Lake Road, Lakeside", text(screen, R.id.address_txt));
        assertEquals(Arrays.asList("X-Ray Rs.500", "Blood test Rs.250"), rates(screen));
    }

    @Test
    public void nursingHomesTabOpensTheHomeWithItsDetails() throws Exception {
        GridView grid = loaded(launch("Lakeside"), R.id.clinic_grid);
        assertEquals(Arrays.asList("Green Valley Nursing Home"), names(grid));

        HospitalBookingActivity screen = openBooking(grid, 0);
        // The nursing-home category is not ambulance, so name, fee and about come from the
        // hospital_* keys.
        assertEquals("Green Valley Nursing Home", text(screen, R.id.name_txt));
        assertEquals("1500", text(screen, R.id.fee_txt));
        assertEquals("Long-term care, 40 beds.", text(screen, R.id.about_txt));
    }

    @Test
    public void ambulancesTabOpensTheAmbulanceWithItsRateList() throws Exception {
        GridView grid = loaded(launch("Lakeside"), R.id.ambulance_grid);
        assertEquals(Arrays.asList("Lakeside Rapid Ambulance", "Lakeside Care Van"), names(grid));

        HospitalBookingActivity screen = openBooking(grid, 0);
        // Only this tab sends category ambulance, the one value that switches the screen to
        // ambulance_* keys.
        assertEquals("ambulance", screen.getIntent().getStringExtra("category"));
        assertEquals("Lakeside Rapid Ambulance", text(screen, R.id.name_txt));
        assertEquals("Advanced life support.", text(screen, R.id.about_txt));
        assertEquals(Arrays.asList("Within city Rs.800", "Per km outside city Rs.25"), rates(screen));
    }

    @Test
    public void gridsShowOnlyTheItemsReadBeforeABadOneAndNothingForAnEmptyPlace() throws Exception {
        // In River Town each list has an item that lacks a key read after its name.
        NavTest activity = launch("River Town");
        assertEquals(Arrays.asList("Dr. Imran Shaikh"), names(loaded(activity, R.id.doctor_grid)));
        assertEquals(Arrays.asList("River Town City Hospital"), names(loaded(activity, R.id.specialist_grid)));
        // Zero here means the nursing-home list's bad item comes first, so nothing was read before
        // it.
        assertEquals(0, loaded(activity, R.id.clinic_grid).getCount());
        assertEquals(Arrays.asList("River Town Rescue 1"), names(loaded(activity, R.id.ambulance_grid)));
        // A place with no listings still gets adapters, since loaded waits for one, but each has
        // zero items.
        NavTest empty = launch("Nowhere");
        assertEquals(0, loaded(empty, R.id.doctor_grid).getCount());
        assertEquals(0, loaded(empty, R.id.ambulance_grid).getCount());
    }

    @Test
    public void tabsMadeAgainShowEachItemOnce() throws Exception {
        NavTest activity = launch("Lakeside");
        int[] grids = {R.id.doctor_grid, R.id.specialist_grid, R.id.clinic_grid, R.id.ambulance_grid};
        for (int id : grids) {
            loaded(activity, id);
        }
        // Detaching and then attaching each fragment destroys and rebuilds its view, so every list
        // loads again inside the same fragment.
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment fragment : fragments.getFragments()) {
            fragments.beginTransaction().detach(fragment).commitNow();
            fragments.beginTransaction().attach(fragment).commitNow();
        }
        List<Integer> counts = new ArrayList<>();
        for (int id : grids) {
            counts.add(loaded(activity, id).getCount());
        }
        // The counts after the rebuild must equal the first load's three doctors, one hospital,
        // one nursing home and two ambulances. A reload therefore has to replace a tab's list, not
        // add to it.
        assertEquals(Arrays.asList(3, 1, 1, 2), counts);
    }
}
