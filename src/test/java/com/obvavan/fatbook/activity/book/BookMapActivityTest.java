/*
 * Publishes one title from three users at three positions, then opens the first copy's map from
 * its distance field. It checks that the map marks only the other two copies and that a marker's
 * tap opens that copy's detail. Markers and the click listener are read from the map's private
 * fields through kept.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.activity.book.BookTestSupport.first;
import static com.obvavan.fatbook.activity.book.BookTestSupport.locateAt;
import static com.obvavan.fatbook.activity.book.BookTestSupport.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.viewmodel.ComposeState;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map of a book's other copies (BookMapActivity). */
@RunWith(RobolectricTestRunner.class)
public class BookMapActivityTest {

    /** What the AMap stand-in keeps (it draws nothing and offers no taps, so the test reads it). */
    @SuppressWarnings("unchecked")
    private static <T> T kept(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void mapMarksTheOtherCopiesAndAMarkerOpensItsBook() throws Exception {
        signIn();
        locateAt(39.9042, 116.4074);
        BookVO mine = publish("小王子J33", 10);
        signIn();
        locateAt(31.2304, 121.4737);
        publish("小王子J33", 20);
        signIn();
        locateAt(22.5431, 114.0579);
        publish("小王子J33", 30);

        BookDetailActivity detail = BookDetailActivityTest.open(mine);
        detail.viewBinding.viewBookDistance.performClick();
        Intent shown = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookMapActivity.class.getName(), shown.getComponent().getClassName());
        BookMapActivity map = Robolectric.buildActivity(BookMapActivity.class, shown).setup().get();
        AMap aMap = first(map.getWindow().getDecorView(), MapView.class).getMap();
        List<Marker> markers = kept(aMap, "markers");
        // Markers are added after an asynchronous query, and a count of two means the opened copy
        // is left off.
        idleUntil(() -> markers.size() == 2);
        assertEquals("小王子J33", kept(kept(markers.get(0), "options"), "title"));

        LatLng marked = kept(kept(markers.get(1), "options"), "position");
        AMap.OnMarkerClickListener tap = kept(aMap, "onMarkerClickListener");
        // Calls the registered listener directly in place of a tap on the map.
        tap.onMarkerClick(markers.get(1));
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The map puts the tapped copy into ComposeState before starting the detail, the same way
        // open does.
        BookVO opened = ComposeState.current.getBookVO();
        assertNotEquals(mine.getId(), opened.getId());
        // The opened copy is the one whose marker was tapped, matched by latitude within 1e-9.
        assertEquals(marked.latitude, opened.getLatitude(), 1e-9);
    }
}
