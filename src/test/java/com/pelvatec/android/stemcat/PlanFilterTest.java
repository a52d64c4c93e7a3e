/*
 * Opens the plan filter from the main screen and checks the catalogue counts. It picks "科学(3)" and
 * then its child "物理(2)", and confirms, after which the list must narrow to that catalogue's
 * plans. It then routes to the lesson-plan centre, which must list every plan again.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.talverio.android.electroniclesson.R;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

public class PlanFilterTest extends AppRun {

    @Test
    public void aPickedCatalogueListsItsPlansAndTheRouteOpensTheCentre() {
        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        waitUntil("the seeded lesson plans", () -> shows(screen, "简单电路"));

        click(screen, "教案筛选");
        // The picker is a popup window rather than a dialog or activity, so its content is taken
        // from the application's latest popup.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        waitUntil("the catalogues with their counts", () -> shows(picker, "全部教案(16)") && shows(picker, "技术(13)"));
        click(picker, "科学(3)");
        waitUntil("the catalogues below", () -> shows(picker, "化学(1)"));
        click(picker, "物理(2)");
        picker.findViewById(R.id.btndo).performClick();
        waitUntil("the plans of the catalogue", () -> shows(screen, "物理") && shows(screen, "光的折射") && !shows(screen, "简单电路"));

        RouterHelper.route(main, "/android/elecplan/index");
        View centre = next("the lesson-plan centre").get().getWindow().getDecorView();
        waitUntil("every plan", () -> shows(centre, "教案中心") && shows(centre, "杠杆原理") && shows(centre, "简单电路"));
    }
}
