/*
 * Helpers shared by the book tests. They set a device position, generate a photo, publish a book
 * through the view models the add screen uses, send a system notice through the stub server, and
 * search a view tree depth first. publish needs a signed-in user and a position set by locateAt
 * beforehand. locateAt and publish poll with idleUntil until their asynchronous effect is visible
 * before returning.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jph.takephoto.model.TImage;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.integration.QiniuUploadTask;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.viewmodel.book.BookEditViewModel;
import com.obvavan.fatbook.viewmodel.upload.UploadViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/** What the book tests share: a position, a photo, a book published the way BookAddActivity saves it. */
public final class BookTestSupport {

    private BookTestSupport() {
    }

    /** Puts the device at this position in LocationManager and lets the app locate (BaseApplication.startLocate). */
    public static void locateAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions before the app is asked to locate.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(latitude);
        known.setLongitude(longitude);
        known.setTime(System.currentTimeMillis());
        // Sets the GPS provider's last known fix, which startLocate is expected to pick up.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        BaseApplication.startLocate();
        // Polls until the session holds a location with exactly this latitude, so a position left
        // by an earlier call is not taken for the new one.
        idleUntil(() -> ApiSession.instance.getLocation() != null && ApiSession.instance.getLocation().getLatitude() == latitude);
    }

    /** A small JPEG in the app's files. */
    public static File photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        // A 64×48 bitmap in one solid colour, compressed as JPEG at quality 90; a file with the
        // same name is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** The signed-in user publishes a book here: one photo uploaded (UploadViewModel), then BookEditViewModel.save. */
    public static BookVO publish(String title, int purposeKindId) throws Exception {
        // The name joins the title's hash and the current nanosecond time, so publishing the same
        // title twice writes two files.
        File photo = photo(title.hashCode() + "-" + System.nanoTime());
        TImage image = TImage.of(photo.getPath(), TImage.FromType.OTHER);
        // The compressed path points at the original file, so the upload sends that file
        // unchanged.
        image.setCompressPath(photo.getPath());
        UploadViewModel upload = new UploadViewModel(1010);
        AtomicReference<QiniuUploadTask> uploaded = new AtomicReference<>();
        // The subscription is made before upload is called, so the result of that upload reaches
        // the reference.
        upload.uploadResults.subscribe(uploaded::set);
        upload.upload(image);
        idleUntil(() -> uploaded.get() != null);
        // The uploaded attachment's id becomes both the book's only image and its cover.
        int imageId = uploaded.get().getAttachmentVO().getId();

        BookEditViewModel edit = new BookEditViewModel();
        edit.bookRequest.setPurposeKindId(purposeKindId);
        edit.bookRequest.setTitle(title);
        edit.bookRequest.setAuthor("作者:佚名");
        edit.bookRequest.setRemark("一本好书：" + title);
        // Only purpose 30 gets a borrow time of 14, and other purposes send an empty one.
        edit.bookRequest.setBorrowTime(purposeKindId == 30 ? "14" : "");
        edit.bookRequest.setImageIds(String.valueOf(imageId));
        edit.bookRequest.setCoverIconId(imageId);
        edit.save(null);
        // save completes asynchronously and fills edit.book when the server answers.
        idleUntil(() -> edit.book != null);
        return edit.book;
    }

    /** The operators send this user a system notice (the stand-in's tests-only StubServer.addSystemNotice). */
    public static void systemNotice(int userId, String title, String html) throws Exception {
        Object server = System.getProperties().get("fatbook.stubServer");
        // Looks up the stub server from the system property and calls its method by reflection.
        server.getClass().getMethod("addSystemNotice", int.class, String.class, String.class).invoke(server, userId, title, html);
    }

    /** The TextView texts under a view, depth first. */
    public static String texts(View view) {
        // A TextView contributes its text followed by | as a separator, and its children are not
        // searched.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // A view with no TextView under it yields an empty string.
        return all.toString();
    }

    /** The first view of this type under root, depth first. */
    public static <T extends View> T first(View root, Class<T> type) {
        // The root is checked before its children, so a match at the root wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The TextView under root that shows exactly this text. */
    public static TextView withText(View root, String text) {
        // contentEquals needs the whole text to match, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows this text, laid out so that its views exist. */
    public static View row(RecyclerView list, String text) {
        // Measures and lays out the list at exactly 1080×4000 pixels, so the RecyclerView binds
        // the rows that fit; rows below that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // This is a substring match on the row's joined texts, and the first row that contains
            // the text is returned.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
