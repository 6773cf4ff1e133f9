package sort;

import com.cy.privatespace.entity.App;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the launcher apps for the app-lock grid: the most recently installed first.
 */
public class AppSorter {

    public static void sort(List<App> apps) {
        Collections.sort(apps, new Comparator<App>() {
            @Override
            public int compare(App a, App b) {
                // Comparing b before a gives descending install time. Long.compare avoids the
                // overflow a subtraction could hit.
                return Long.compare(b.installTime, a.installTime);
            }
        });
    }
}
