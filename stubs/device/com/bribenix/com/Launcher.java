// Stand-in for the device: starts the backend stand-in, launches the app from its MAIN/LAUNCHER
// intent under Robolectric, types the place given as -Dplace and presses the button, prints what
// each tab shows and saves a screenshot to target/screenshot.png. Not a test: it asserts nothing.
// Run: mvn test -Dtest=Launcher -Dplace=Lakeside
package com.bribenix.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import bribenix.com.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @ClassRule
    public static Backend backend = new Backend();

    private static final int[] GRIDS = {R.id.doctor_grid, R.id.specialist_grid, R.id.clinic_grid, R.id.ambulance_grid};

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NavTest activity = Robolectric.buildActivity(NavTest.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.place_edit)).setText(System.getProperty("place", ""));
        activity.findViewById(R.id.place_button).performClick();
        Backend.waitFor(() -> {
            for (int id : GRIDS) {
                GridView grid = activity.findViewById(id);
                if (grid == null || grid.getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
        Backend.waitFor(() -> false);   // ten seconds for Picasso to load the images

        ViewPager pager = activity.findViewById(R.id.view_pager);
        System.out.println("Place: " + NavTest.PlaceName);
        for (int tab = 0; tab < GRIDS.length; tab++) {
            GridView grid = activity.findViewById(GRIDS[tab]);
            System.out.println(pager.getAdapter().getPageTitle(tab) + ":");
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                System.out.println("  " + ((TextView) cell.findViewById(R.id.grid_item_txtName)).getText());
            }
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
