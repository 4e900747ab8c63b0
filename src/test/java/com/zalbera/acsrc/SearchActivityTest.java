/*
 * Tests the search screen's drill-down on the light-vehicle sample data, from make through model
 * and version to the selection. It checks the rows of each level, the navigation buttons that jump
 * back, the order of back presses, and a quick back during the selection's fade. Each level is a
 * fragment found by tag, and the activity finishes when back or the type button leaves the makes
 * list.
 */
package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalbera.acsrc.app.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppDriver {

    @Test
    public void drillsDownFromCategoryToSelectionAndNavigatesBack() {
        SearchActivity vSearch = openLightVehicles();
        assertEquals("Light vehicles", vSearch.getTypeButton().getText().toString());
        assertEquals(Arrays.asList("Alderra", "Borvik", "Cendra"), rows(vSearch));
        clickRow(vSearch, "Alderra");
        assertEquals(Arrays.asList("Brisa", "Cuore"), rows(vSearch));
        assertEquals("Alderra", vSearch.getMakeButton().getText().toString());
        clickRow(vSearch, "Brisa");
        // A version row's first line is its name; under it come its years and other details,
        // joined by " - " when both exist.
        assertEquals(Arrays.asList("1.4 Petrol\n2008-2012", "1.6 Diesel\n2010-2014 - Automatic air con", "2.0 Sport\nRear evaporator"),
                rows(vSearch));
        assertEquals("Brisa", vSearch.getModelButton().getText().toString());
        clickRow(vSearch, "2.0 Sport");
        assertTrue(shows(vSearch, "SelectionFragment"));
        // A missing field shows as "-", as the year of 2.0 Sport does here.
        assertTrue(texts(vSearch).contains("Light vehicles > Alderra\nBrisa\nVersion\n2.0 Sport\nYear\n-\nOther\nRear evaporator\n"));

        vSearch.onBackPressed();
        idle();
        assertTrue(shows(vSearch, "VersionsListFragment"));
        vSearch.getModelButton().performClick();
        idle();
        assertEquals(Arrays.asList("Brisa", "Cuore"), rows(vSearch));
        clickRow(vSearch, "Brisa");
        vSearch.getMakeButton().performClick();
        idle();
        assertEquals(Arrays.asList("Alderra", "Borvik", "Cendra"), rows(vSearch));
        clickRow(vSearch, "Borvik");
        vSearch.getTypeButton().performClick();
        idle();
        assertTrue(vSearch.isFinishing());
    }

    @Test
    public void backSkipsTheVersionsListForASingleVersion() {
        SearchActivity vSearch = openLightVehicles();
        clickRow(vSearch, "Alderra");
        clickRow(vSearch, "Cuore");
        assertTrue(shows(vSearch, "SelectionFragment"));
        vSearch.onBackPressed();
        idle();
        assertTrue(shows(vSearch, "ModelsListFragment"));

        clickRow(vSearch, "Brisa");
        clickRow(vSearch, "1.4 Petrol");
        vSearch.onBackPressed();
        idle();
        assertTrue(shows(vSearch, "VersionsListFragment"));
        vSearch.onBackPressed();
        idle();
        assertTrue(shows(vSearch, "ModelsListFragment"));
        vSearch.onBackPressed();
        idle();
        assertTrue(shows(vSearch, "MakesListFragment"));
        assertFalse(vSearch.isFinishing());
        vSearch.onBackPressed();
        idle();
        assertTrue(vSearch.isFinishing());
    }

    @Test
    public void aQuickBackFromTheSelectionKeepsTheModelsNavigationShown() throws InterruptedException {
        // Exceptions on other threads, such as the fade-out's, would escape JUnit, so they are
        // collected here and checked; the old handler is restored in finally.
        List<Throwable> vCrashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler vHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((pThread, pThrowable) -> vCrashes.add(pThrowable));
        try {
            SearchActivity vSearch = openLightVehicles();
            clickRow(vSearch, "Alderra");
            // pressRow leaves delayed work pending, so back comes while the selection has only
            // just appeared.
            pressRow(vSearch, "Cuore");
            assertTrue(shows(vSearch, "SelectionFragment"));
            // back before the selection's 350 ms fade-out thread wakes
            vSearch.onBackPressed();
            idle();
            // Real time must pass for the other thread to wake; the next idle() runs what it
            // posted, after which the navigation bar must be fully shown and nothing may have
            // thrown.
            Thread.sleep(600);
            idle();
            assertTrue(shows(vSearch, "ModelsListFragment"));
            assertEquals(View.VISIBLE, vSearch.getNavigationLayout().getVisibility());
            assertEquals(1f, vSearch.getNavigationLayout().getAlpha(), 0f);
            assertEquals(new ArrayList<Throwable>(), vCrashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(vHandler);
        }
    }

    @Test
    public void aTypeWithNoRowsShowsNoMake() {
        // Started directly with an unknown type code; the query finds no makes, so the list is
        // empty and the empty message shows.
        SearchActivity vSearch = start(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("EXTRA_TYPE", "XX"));
        assertEquals(0, rows(vSearch).size());
        assertTrue(texts(vSearch).contains("No make available"));
    }
}
