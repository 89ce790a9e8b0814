/*
 * Robolectric tests for the address book reached from MainActivity's mail tab. Each test signs
 * users in through AppTestSupport and makes friendships with the server APIs, then opens the tab
 * and clicks rows, dialogs and menus. It checks both the screen and what FriendApi reports
 * afterwards. The fields bob, anna and main are shared with the helpers, so
 * openAddressBookWithTwoFriends or openMailTab must run before started(main, …) or plusMenu.
 * Screens opened from the list are built by hand from the intent that started returns, and
 * destroying their controllers is the step after which the address book's reload is awaited.
 */
package com.obvavan.fatbook.activity.mail;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.friend.FriendApi;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserUpdateRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.contact.adapter.ContactAdapter;
import com.obvavan.fatbook.databinding.ItemContactBinding;
import com.obvavan.fatbook.viewmodel.contact.FriendIdRequest;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book (mail tab of MainActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Filled by the sign-in helpers; later read for the user's name, id and mobile when asserting
     * rows, searches and server lists.
     */
    private UserVO bob;
    private UserVO anna;
    /**
     * The MainActivity built by the latest openMailTab call; each openMailTab call replaces it.
     */
    private MainActivity main;

    @Test
    public void friendsShowPinyinSortedUnderTheTwoFixedRowsAndARefreshKeepsOneRowEach() throws Exception {
        // Rows 0 and 1 are the fixed entries, so two friends make four rows, which openMailTab
        // already waited for.
        RecyclerView list = openAddressBookWithTwoFriends();
        assertEquals("新的朋友", rowText(list, 0));
        assertEquals("黑名单", rowText(list, 1));
        // 安娜 (an) sorts before 书友… (shu), each under its own letter
        assertEquals("安娜", rowText(list, 2));
        assertEquals(bob.getName(), rowText(list, 3));
        ContactAdapter adapter = (ContactAdapter) list.getAdapter();
        // The header id of a friend row matches its initial letter, so rows 2 and 3 land under
        // different section headers.
        assertEquals('A', adapter.getHeaderId(2));
        assertEquals('S', adapter.getHeaderId(3));

        // leaving the tab and coming back reloads the list
        AtomicBoolean reloaded = new AtomicBoolean();
        // The observer is registered before switching tabs so that the whole-data change
        // notification sent by the reload is not missed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        main.findViewById(R.id.tab_bar_my_rb).performClick();
        main.findViewById(R.id.tab_bar_mail_rb).performClick();
        await(reloaded::get);
        // Still four rows after the reload, so the reload replaces the items instead of adding
        // them again.
        assertEquals(4, adapter.getItemCount());

        assertEquals(CommentChatActivity.class.getName(), started(main, contact(list, 2).itemContactLayout).getComponent().getClassName());
    }

    @Test
    public void searchFindsAFriendByPartOfTheNameOnTheDevice() throws Exception {
        openAddressBookWithTwoFriends();
        // MailListFragment.instance is a static reference set once the fragment exists; its item
        // layout starts the search screen.
        Intent intent = started(main, MailListFragment.instance.binding.itemLayout);
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, intent).setup().get();
        // Searching with empty text only shows a toast and runs no search.
        search.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.binding.searchEdit.setText("安");
        search.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.binding.bookList;
        // The query matches part of a name, so exactly one of the two friends is found.
        await(() -> count(results) == 1);
        assertEquals(View.GONE, search.binding.emptyView.getVisibility());
        View name = text(row(results, 0), "安娜");
        // The click goes to the name's parent view, which starts the chat screen.
        assertEquals(CommentChatActivity.class.getName(), started(search, (View) name.getParent()).getComponent().getClassName());

        search.binding.searchEdit.setText("无此人");
        search.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Checked right after the editor action with no wait, so the empty view is set within the
        // search itself.
        assertEquals(View.VISIBLE, search.binding.emptyView.getVisibility());
    }

    @Test
    public void deletingAFriendAsksFirstThenDropsTheRowHereAndOnTheServer() throws Exception {
        RecyclerView list = openAddressBookWithTwoFriends();
        // Row 3 is Bob's, because the pinyin sort puts 安娜 at row 2.
        contact(list, 3).itemContactDelete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定删除该好友？", shadowOf(dialog).getMessage().toString());
        // Confirming sends the delete to the server, so the success toast is awaited before the
        // list is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.showedToast("删除成功"));
        // Two fixed rows plus the one remaining friend.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("安娜", rowText(list, 2));
        assertEquals(1, FriendApi.findMyFriendList().blockingFirst().size());
    }

    @Test
    public void aBlockedFriendMovesToTheBlacklistUntilUnblocked() throws Exception {
        RecyclerView list = openAddressBookWithTwoFriends();
        // Blocking 安娜 at row 2 moves Bob up into row 2.
        contact(list, 2).itemContactBlack.performClick();
        await(() -> ShadowToast.showedToast("已加入黑名单"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(bob.getName(), rowText(list, 2));

        // Row 1 is the blacklist entry; its item_h_layout starts BlackFriendActivity.
        Intent intent = started(main, row(list, 1).findViewById(R.id.item_h_layout));
        ActivityController<BlackFriendActivity> controller = Robolectric.buildActivity(BlackFriendActivity.class, intent).setup();
        RecyclerView blocked = controller.get().binding.recyclerView;
        await(() -> count(blocked) == 1);
        // The unblock button is found by its label inside the only row.
        text(row(blocked, 0), "解除").performClick();
        await(() -> count(blocked) == 0);
        assertTrue(FriendApi.blacklist().blockingFirst().isEmpty());

        // closing the blacklist refreshes the address book
        controller.pause().stop().destroy();
        // The count returns to four once the refresh brings 安娜 back.
        await(() -> count(list) == 4);
        assertEquals("安娜", rowText(list, 2));
    }

    @Test
    public void theUserAddedSeesTheNewFriendCountAndTheListAndCanBlockFromThere() throws Exception {
        // Each bare signIn() registers a new user and makes them the current session.
        anna = AppTestSupport.signIn();
        bob = AppTestSupport.signIn();
        // Bob, the last user signed in, adds 安娜; she then signs in again by her mobile to see the
        // request.
        addFriends(anna);
        AppTestSupport.signIn(anna.getMobile());
        // 安娜 has not added Bob back, so only the two fixed rows show.
        RecyclerView list = openMailTab(2);
        View newFriends = row(list, 0);
        // The badge on the new-friends row becomes visible only once the unread count has loaded.
        await(() -> newFriends.findViewById(R.id.item_h_read).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) newFriends.findViewById(R.id.item_h_read)).getText().toString());

        Intent intent = started(main, newFriends.findViewById(R.id.item_h_layout));
        ActivityController<NewFriendActivity> controller = Robolectric.buildActivity(NewFriendActivity.class, intent).setup();
        RecyclerView rows = controller.get().binding.recyclerView;
        await(() -> count(rows) == 1);
        assertTrue(text(row(rows, 0), bob.getName()) != null);
        await(() -> FriendApi.NewFriends().blockingFirst() == 0); // opening the list reads the notice

        text(row(rows, 0), "拉黑").performClick();
        await(() -> ShadowToast.showedToast("已加入黑名单"));
        // Bob's boxed id is unboxed so it can be compared with the blacklist entry's user id.
        assertEquals(bob.getId().intValue(), FriendApi.blacklist().blockingFirst().get(0).getUserId());
        controller.pause().stop().destroy();
        // Blocking from the new-friends screen leaves 安娜's list at the two fixed rows after the
        // screen closes.
        await(() -> count(list) == 2);
    }

    @Test
    public void plusMenuOpensAddFriendWhereTheMobileFindsTheUserToAdd() throws Exception {
        bob = AppTestSupport.signIn();
        // The second user becomes current and searches for Bob by his mobile.
        AppTestSupport.signIn();
        RecyclerView list = openMailTab(2);
        Intent intent = started(main, text(plusMenu(), "添加好友"));
        ActivityController<AddFriendActivity> controller = Robolectric.buildActivity(AddFriendActivity.class, intent).setup();
        AddFriendActivity add = controller.get();
        add.binding.searchEdit.setText("无此人");
        add.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that finds nobody shows the empty text.
        await(() -> add.binding.emptyText.getVisibility() == View.VISIBLE);
        add.binding.searchEdit.setText(bob.getMobile());
        add.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the result list is shown and holds exactly one row.
        await(() -> add.binding.recyclerView.getVisibility() == View.VISIBLE && count(add.binding.recyclerView) == 1);
        View found = row(add.binding.recyclerView, 0);
        assertTrue(text(found, bob.getName()) != null);
        text(found, "加好友").performClick();
        // The row's button label changes once the add has gone through.
        await(() -> text(found, "已添加") != null);
        // On the server, Bob is the first friend inside the first entry of the current user's
        // list.
        assertEquals(bob.getId().intValue(), FriendApi.findMyFriendList().blockingFirst().get(0).getFriends().get(0).getUserId());

        // the address book reloads as the screen closes
        controller.pause().stop().destroy();
        // Two fixed rows plus Bob.
        await(() -> count(list) == 3);
    }

    @Test
    public void plusMenuOpensTheScannerWhoseUserIdResultOpensTheUserToAdd() throws Exception {
        bob = AppTestSupport.signIn();
        AppTestSupport.signIn();
        openMailTab(2);
        Intent intent = started(main, text(plusMenu(), "扫一扫"));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The scanner asks for the camera during setup; the test answers by calling
        // onRequestPermissionsResult directly.
        ShadowActivity.PermissionsRequest ask = shadowOf(capture).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        capture.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // A granted camera keeps the scanner open.
        assertFalse(capture.isFinishing());

        // what the scanner view reports for a card holding Bob's id
        Result code = new Result(String.valueOf(bob.getId()), null, null, BarcodeFormat.QR_CODE);
        // The raw Result is passed together with its parsed form; its text is Bob's id in decimal.
        capture.onScannerCompletion(code, ResultParser.parseResult(code), null);
        // A completed scan finishes the scanner and starts CaptureResultActivity with the scanned
        // content.
        assertTrue(capture.isFinishing());
        CaptureResultActivity result = Robolectric.buildActivity(CaptureResultActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        // The title shows the user's name once the lookup by id returns from the server.
        await(() -> bob.getName().equals(result.binding.titleView.getText().toString()));
        assertEquals("加好友", result.binding.descriptionView.getText().toString());
        // The description view doubles as the add button.
        result.binding.descriptionView.performClick();
        await(() -> "已添加".equals(result.binding.descriptionView.getText().toString()));
        assertEquals(1, FriendApi.findMyFriendList().blockingFirst().size());
    }

    @Test
    public void aScannedTextThatIsNoUserIdOpensAResultWhoseButtonsDoNothing() {
        AppTestSupport.signIn();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Result code = new Result("书友会", null, null, BarcodeFormat.QR_CODE);
        capture.onScannerCompletion(code, ResultParser.parseResult(code), null);
        CaptureResultActivity result = Robolectric.buildActivity(CaptureResultActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        while (shadowOf(result).getNextStartedActivity() != null) { } // the scanner's own requests
        result.binding.descriptionView.performClick();
        result.binding.imageView.performClick();
        // Text that is not a user id leaves both views inert: the screen stays open and starts
        // nothing.
        assertFalse(result.isFinishing());
        assertEquals(null, shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void theScannerClosesWhenTheCameraIsRefused() {
        // No sign-in is needed here; the camera request is made during setup.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(capture).getLastRequestedPermission();
        capture.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(capture.isFinishing());
    }

    /** Taps the title bar's "+" and answers the menu it shows. */
    private View plusMenu() {
        // The "+" image sits in the fragment's title bar, not in the activity's.
        MailListFragment.instance.binding.getRoot().findViewById(R.id.title_bar_right_image).performClick();
        // The menu is the latest popup window recorded by the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Bob and 安娜 sign up; a third user signs in, adds both and opens the mail tab. */
    private RecyclerView openAddressBookWithTwoFriends() throws Exception {
        bob = AppTestSupport.signIn();
        anna = AppTestSupport.signIn();
        UserUpdateRequest rename = new UserUpdateRequest();
        rename.setName("安娜");
        // Runs while 安娜 is the current user, so her own name is changed.
        UserApi.saveDetail(rename).blockingFirst();
        AppTestSupport.signIn();
        // Runs as the third user, who becomes the owner of the address book.
        addFriends(bob, anna);
        return openMailTab(4);
    }

    /**
     * Adds each friend for the current user and blocks on every server reply, so all adds are
     * done, in order, before the tab opens.
     */
    private static void addFriends(UserVO... friends) {
        for (UserVO friend : friends) {
            FriendIdRequest add = new FriendIdRequest();
            add.setFriendId(friend.getId());
            BookApi.addFriend(add).blockingFirst();
        }
    }

    private RecyclerView openMailTab(int rows) {
        // A fresh MainActivity on each call, replacing main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_bar_mail_rb).performClick();
        // the tab may load twice (its start and the sign-in refresh): wait until no load is in flight
        idleUntil(() -> MailListFragment.instance != null && MailListFragment.instance.binding.contactRecyclerView.getChildCount() >= rows
                && com.e.a.a.a_2.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        return MailListFragment.instance.binding.contactRecyclerView;
    }

    /**
     * The assertion fails the test if idleUntil returns while the condition is still false.
     */
    static void await(BooleanSupplier done) {
        idleUntil(done);
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the view and answers the activity intent that the click started. */
    static Intent started(Activity activity, View view) {
        // Drains earlier start intents, so the intent returned belongs to this click alone.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what was started before
        }
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static int count(RecyclerView list) {
        // -1 marks a list with no adapter yet, so a wait such as count(list) == 0 cannot pass
        // before the adapter is attached.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first lets an off-screen position be laid out; the wait then covers the layout
        // pass that creates its holder.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view under root that shows this text, or null. */
    static View text(View root, String text) {
        // Depth-first over children in order; the first TextView whose whole text equals the
        // argument wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * row() makes sure the holder exists; the cast only holds for friend rows, not the fixed rows
     * 0 and 1.
     */
    static ItemContactBinding contact(RecyclerView list, int position) {
        row(list, position);
        return ((ContactAdapter.ContactBindingHolder) list.findViewHolderForAdapterPosition(position)).getBinding();
    }

    /** The title of a fixed row, or the name of a friend row. */
    static String rowText(RecyclerView list, int position) {
        View row = row(list, position);
        Object holder = list.findViewHolderForAdapterPosition(position);
        // Friend rows use ContactBindingHolder; the fixed rows use another holder and are read
        // through item_h_title.
        TextView text = holder instanceof ContactAdapter.ContactBindingHolder
                ? ((ContactAdapter.ContactBindingHolder) holder).getBinding().name : row.findViewById(R.id.item_h_title);
        return text.getText().toString();
    }
}
