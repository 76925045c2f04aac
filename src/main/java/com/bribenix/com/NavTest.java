/*
 * Home screen that keeps the chosen place and shows four listing tabs for it. onCreate reads the
 * place from TinyDB into the static field and the edit box, then attaches TabsAdapter to the
 * pager. The button writes the trimmed text back to both stores and notifies the adapter. Because
 * getItemPosition always answers POSITION_NONE, that notify drops all four fragments and builds
 * new ones through getItem.
 */
package com.bribenix.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mukesh.tinydb.TinyDB;
import com.bribenix.com.fragment.AmbulanceFragment;
import com.bribenix.com.fragment.ClinicFragment;
import com.bribenix.com.fragment.DoctorFragment;
import com.bribenix.com.fragment.HospitalFragment;

import bribenix.com.R;

/**
 * Home screen: the doctors, hospitals, nursing homes and ambulances of the chosen place in four
 * tabs. The place is kept in PlaceName and in TinyDB under "place", which the tabs read.
 */
public class NavTest extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares it and it outlives any one of them;
     * onCreate and each button press overwrite it.
     */
    public static String PlaceName;
    /**
     * Sets both the tab count and the order that getItem's switch must follow: index 2 is the
     * nursing homes tab, which ClinicFragment builds.
     */
    private static final String[] TITLES = {"Doctors", "Hospitals", "Nursing homes", "Ambulances"};

    TinyDB tinyDB;
    EditText placeEdit;
    TabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_test);
        tinyDB = new TinyDB(this);
        PlaceName = tinyDB.getString("place");
        placeEdit = findViewById(R.id.place_edit);
        placeEdit.setText(PlaceName);
        tabsAdapter = new TabsAdapter();
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With four titles the limit is 3, so all four tabs stay created at once and each loads
        // its list when the pager is set up, not when it is first swiped to.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(tabsAdapter);
        Button button = findViewById(R.id.place_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so typing " River Town " stores "River Town", and an empty box stores
                // an empty place.
                PlaceName = placeEdit.getText().toString().trim();
                tinyDB.putString("place", PlaceName);
                // Every tab is made again, and reads the new place when its view is created.
                tabsAdapter.notifyDataSetChanged();
            }
        });
    }

    class TabsAdapter extends FragmentStatePagerAdapter {

        TabsAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new DoctorFragment();
                case 1:
                    return new HospitalFragment();
                case 2:
                    return new ClinicFragment();
                // Position 3 lands here, and so would any larger position, though getCount keeps
                // the pager from asking for one.
                default:
                    return new AmbulanceFragment();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
