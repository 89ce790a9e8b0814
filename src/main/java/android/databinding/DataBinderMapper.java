/*
 * Turns layout information into data binding objects and property names. getLayoutId reads a root
 * view's tag string and answers the layout id it names. getDataBinder takes such an id and hands
 * the view and the DataBindingComponent to the matching generated class's static bind.
 * convertBrIdToString reads a name out of a fixed array by its index. No state is kept between
 * calls, so they can run in any order, but a tag only leads to a binding when both switches list
 * its layout; a tag that gives 0 makes getDataBinder return null.
 */
package android.databinding;

import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.databinding.ActivityAdDetailBinding;
import com.obvavan.fatbook.databinding.ActivityBindPhoneBinding;
import com.obvavan.fatbook.databinding.ActivityBlackFriendBinding;
import com.obvavan.fatbook.databinding.ActivityBookActionBinding;
import com.obvavan.fatbook.databinding.ActivityBookAddBinding;
import com.obvavan.fatbook.databinding.ActivityBookDetailBinding;
import com.obvavan.fatbook.databinding.ActivityBookMapBinding;
import com.obvavan.fatbook.databinding.ActivityBookMyBinding;
import com.obvavan.fatbook.databinding.ActivityBookSearchBinding;
import com.obvavan.fatbook.databinding.ActivityBrowseBigImagesBinding;
import com.obvavan.fatbook.databinding.ActivityCaptureBinding;
import com.obvavan.fatbook.databinding.ActivityCaptureResultBinding;
import com.obvavan.fatbook.databinding.ActivityNewFriendBinding;
import com.obvavan.fatbook.databinding.ActivityRegisterBinding;
import com.obvavan.fatbook.databinding.ActivityReportBinding;
import com.obvavan.fatbook.databinding.ActivitySearchFriendBinding;
import com.obvavan.fatbook.databinding.ActivitySettingBinding;
import com.obvavan.fatbook.databinding.ActivitySettingCodeBinding;
import com.obvavan.fatbook.databinding.ActivitySettingPersonalAliasEditBinding;
import com.obvavan.fatbook.databinding.AddFriendBinding;
import com.obvavan.fatbook.databinding.BlackFriendItemBinding;
import com.obvavan.fatbook.databinding.BookCommentItemBinding;
import com.obvavan.fatbook.databinding.BookItemBinding;
import com.obvavan.fatbook.databinding.BookRelateItemBinding;
import com.obvavan.fatbook.databinding.CommentChatBinding;
import com.obvavan.fatbook.databinding.CommentFragmentBinding;
import com.obvavan.fatbook.databinding.ContractFragmentBinding;
import com.obvavan.fatbook.databinding.ContractNewslistBinding;
import com.obvavan.fatbook.databinding.ContractPushNewslistBinding;
import com.obvavan.fatbook.databinding.DialogEditBinding;
import com.obvavan.fatbook.databinding.FeedbackActivityBinding;
import com.obvavan.fatbook.databinding.FragmentMeBinding;
import com.obvavan.fatbook.databinding.FragmentPriseBinding;
import com.obvavan.fatbook.databinding.FragmentPublishBinding;
import com.obvavan.fatbook.databinding.FragmentSystemBinding;
import com.obvavan.fatbook.databinding.FriendItemBinding;
import com.obvavan.fatbook.databinding.HomeFragmentBinding;
import com.obvavan.fatbook.databinding.ItemContactBinding;
import com.obvavan.fatbook.databinding.LoginActivityBinding;
import com.obvavan.fatbook.databinding.MailListFragmentBinding;
import com.obvavan.fatbook.databinding.MainActivityBinding;
import com.obvavan.fatbook.databinding.MessageCenterActivityBinding;
import com.obvavan.fatbook.databinding.MessageItemInBinding;
import com.obvavan.fatbook.databinding.MessageItemOutBinding;
import com.obvavan.fatbook.databinding.MsgItem2Binding;
import com.obvavan.fatbook.databinding.MsgItem3Binding;
import com.obvavan.fatbook.databinding.MsgItemBinding;
import com.obvavan.fatbook.databinding.MyBookItemBinding;
import com.obvavan.fatbook.databinding.MyPushActivityBinding;
import com.obvavan.fatbook.databinding.NewFriendBinding;
import com.obvavan.fatbook.databinding.RvFooterBinding;
import com.obvavan.fatbook.databinding.SearchFriendItemBinding;
import com.obvavan.fatbook.databinding.SettingPersonalBinding;
import com.obvavan.fatbook.databinding.SettingPersonalCertificationBinding;
import com.obvavan.fatbook.databinding.SettingPersonalMobileEditBinding;
import com.obvavan.fatbook.databinding.SettingPersonalNameEditBinding;
import com.obvavan.fatbook.databinding.SettingReadBinding;
import com.obvavan.fatbook.databinding.SettingResetPasswdBinding;
import com.obvavan.fatbook.databinding.TitleBarCommon2Binding;
import com.obvavan.fatbook.databinding.TitleBarCommonBinding;
import com.obvavan.fatbook.databinding.ViewAdItemBinding;
import com.obvavan.fatbook.databinding.ViewAddFriendBinding;
import com.obvavan.fatbook.databinding.WebViewBinding;
import com.obvavan.fatbook.databinding.YaJinBinding;

/**
 * Lookup tables from layout resource ids and layout tags to generated binding classes, and from
 * property ids to property names. Both switches list the same 65 layouts, so a layout added to one
 * and not the other leaves the two tables disagreeing.
 */
class DataBinderMapper {
  /**
   * A static final int with a constant initializer is a compile-time constant, so any class
   * reading it gets 19 compiled into its own code; changing the value needs those readers rebuilt
   * as well.
   */
  static final int TARGET_MIN_SDK = 19;

  /**
   * There are no fields to set; every answer comes from a switch or the static name array, so one
   * instance serves all calls and any two instances behave the same.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a view, picking the generated class by layout id. The class names do
   * not follow the layout names: activity_add_friend binds through AddFriendBinding and
   * view_black_friend through BlackFriendItemBinding. Each pairing must therefore be kept as
   * written rather than derived from the file name. Any id not listed here returns null, and
   * callers must handle that.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Never reassigned, because every listed case returns directly. It is only returned for
    // unlisted ids.
    ViewDataBinding result = null;
    // Java requires each case label to be a compile-time constant with no duplicates, so this
    // compiles only while every R.layout value used here is a constant int and no two of them are
    // equal. No case falls through, since each one returns.
    switch(layoutId) {
      case R.layout.activity_ad_detail: {
        // Cases run in alphabetical order of layout name, but a switch jumps straight to the
        // matching label, so the order has no effect and a new layout can go anywhere in the list.
        return ActivityAdDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_add_friend: {
        return AddFriendBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_bind_phone: {
        return ActivityBindPhoneBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_black_friend: {
        return ActivityBlackFriendBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_action: {
        return ActivityBookActionBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_add: {
        return ActivityBookAddBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_detail: {
        return ActivityBookDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_map: {
        return ActivityBookMapBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_my: {
        return ActivityBookMyBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_search: {
        return ActivityBookSearchBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_browse_big_images: {
        return ActivityBrowseBigImagesBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_capture: {
        return ActivityCaptureBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_capture_result: {
        return ActivityCaptureResultBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_chat: {
        // The activity_ prefix is dropped in the class name here and in the two contract cases
        // below, so searching for ActivityCommentChatBinding finds nothing.
        return CommentChatBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_contract_newslist: {
        return ContractNewslistBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_contract_push_newslist: {
        return ContractPushNewslistBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_feedback: {
        // From here through activity_my_push the word Activity moves to the end of the class name
        // (FeedbackActivityBinding, LoginActivityBinding, MainActivityBinding,
        // MessageCenterActivityBinding, MyPushActivityBinding), unlike ActivityNewFriendBinding
        // right after them.
        return FeedbackActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_login: {
        return LoginActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_main: {
        return MainActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_message_center: {
        return MessageCenterActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_my_push: {
        return MyPushActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_new_friend: {
        // view_new_friend further down binds through NewFriendBinding. Both classes have
        // bind(View, DataBindingComponent) returning a ViewDataBinding, so swapping the two return
        // lines would still compile and the compiler would not catch the swap.
        return ActivityNewFriendBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_register: {
        return ActivityRegisterBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_report: {
        return ActivityReportBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_search_friend: {
        // activity_search_friend keeps the Activity prefix, while view_search_friend below binds
        // through SearchFriendItemBinding; activity_black_friend and view_black_friend split the
        // same way.
        return ActivitySearchFriendBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting: {
        return ActivitySettingBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_code: {
        return ActivitySettingCodeBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_personal: {
        // The personal settings page and its certification, mobile and name editors bind through
        // classes without the Activity prefix, as do setting_read and setting_reset_passwd. The
        // alias editor in the next case is the one that keeps it.
        return SettingPersonalBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_personal_alias_edit: {
        return ActivitySettingPersonalAliasEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_personal_certification: {
        return SettingPersonalCertificationBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_personal_mobile_edit: {
        return SettingPersonalMobileEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_personal_name_edit: {
        return SettingPersonalNameEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_read: {
        return SettingReadBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting_reset_passwd: {
        return SettingResetPasswdBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_web_view: {
        // activity_web_view and activity_yajin bind through WebViewBinding and YaJinBinding. The
        // capital J in YaJinBinding is not carried by the layout name activity_yajin or by the tag
        // "layout/activity_yajin_0".
        return WebViewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_yajin: {
        return YaJinBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_edit: {
        return DialogEditBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_comment: {
        // The fragment_ layouts split two ways. comment, contract, home and mail_list bind through
        // classes ending in FragmentBinding, while me, prise, pubish and system bind through
        // classes starting with Fragment.
        return CommentFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_contract: {
        return ContractFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_home: {
        return HomeFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_mail_list: {
        return MailListFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_me: {
        return FragmentMeBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_prise: {
        return FragmentPriseBinding.bind(view, bindingComponent);
      }
      // The layout resource is spelled fragment_pubish while its binding class is
      // FragmentPublishBinding. The tag switch uses the same spelling, so renaming the layout
      // means changing both switches.
      case R.layout.fragment_pubish: {
        return FragmentPublishBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_system: {
        return FragmentSystemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_contact: {
        return ItemContactBinding.bind(view, bindingComponent);
      }
      // This is the only layout here bound through a class outside this app's binding package.
      case R.layout.item_single_type: {
        return com.github.markzhai.recyclerview.a.a_2.bind(view, bindingComponent);
      }
      case R.layout.rv_footer: {
        return RvFooterBinding.bind(view, bindingComponent);
      }
      case R.layout.title_bar_common: {
        // title_bar_common2 is a separate layout with its own id and class, so it needs its own
        // case here and its own tag in getLayoutId.
        return TitleBarCommonBinding.bind(view, bindingComponent);
      }
      case R.layout.title_bar_common2: {
        return TitleBarCommon2Binding.bind(view, bindingComponent);
      }
      case R.layout.view_ad_item: {
        // view_ad_item and view_add_friend keep the view_ prefix in ViewAdItemBinding and
        // ViewAddFriendBinding; every later view_ case drops it.
        return ViewAdItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_add_friend: {
        return ViewAddFriendBinding.bind(view, bindingComponent);
      }
      case R.layout.view_black_friend: {
        return BlackFriendItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_book_comment_item: {
        return BookCommentItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_book_friend_item: {
        // This case drops both view_ and book_, giving FriendItemBinding, while view_book_item and
        // view_book_relate_item keep Book in BookItemBinding and BookRelateItemBinding.
        return FriendItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_book_item: {
        return BookItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_book_relate_item: {
        return BookRelateItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_message_item_in: {
        // view_message_item_in and view_message_item_out have separate ids and classes, so each
        // view must be bound with the id of the layout it came from.
        return MessageItemInBinding.bind(view, bindingComponent);
      }
      case R.layout.view_message_item_out: {
        return MessageItemOutBinding.bind(view, bindingComponent);
      }
      case R.layout.view_msg_item: {
        // view_msg_item, view_msg_item2 and view_msg_item3 are three layouts. The digit carries
        // into MsgItem2Binding and MsgItem3Binding, while the first class has no digit.
        return MsgItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_msg_item2: {
        return MsgItem2Binding.bind(view, bindingComponent);
      }
      case R.layout.view_msg_item3: {
        return MsgItem3Binding.bind(view, bindingComponent);
      }
      case R.layout.view_my_book_item: {
        return MyBookItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_new_friend: {
        return NewFriendBinding.bind(view, bindingComponent);
      }
      case R.layout.view_search_friend: {
        return SearchFriendItemBinding.bind(view, bindingComponent);
      }
    }
    // Reached only when no case matched, for example with the 0 that getLayoutId answers for a
    // null or unlisted tag; the caller then receives null.
    return result;
  }

  /**
   * Takes an array of views but returns null for every input, so callers never get a binding from
   * this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of the three arguments is read.
    return null;
  }

  /**
   * Maps a root view tag to its layout id. Tags have the form "layout/<layout name>_0"; for
   * example "layout/fragment_me_0" gives R.layout.fragment_me. 0 means not found, and no resource
   * id is 0.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null has to be answered before the
    // switch.
    if (tag == null) {
      return 0;
    }
    // The case order differs from the id switch above and carries no meaning; only the exact
    // strings matter. A tag with any other suffix, such as "layout/fragment_me_1", falls through
    // to 0.
    switch(tag) {
      // String switches compare with equals, so matching is exact and case sensitive;
      // "layout/View_book_relate_item_0" or a tag with a trailing space returns 0. Each string
      // must spell its layout exactly as the R.layout name does.
      case "layout/view_book_relate_item_0": {
        return R.layout.view_book_relate_item;
      }
      case "layout/activity_book_add_0": {
        return R.layout.activity_book_add;
      }
      case "layout/activity_book_map_0": {
        return R.layout.activity_book_map;
      }
      case "layout/activity_yajin_0": {
        return R.layout.activity_yajin;
      }
      case "layout/activity_setting_personal_alias_edit_0": {
        return R.layout.activity_setting_personal_alias_edit;
      }
      case "layout/view_message_item_out_0": {
        return R.layout.view_message_item_out;
      }
      case "layout/view_new_friend_0": {
        return R.layout.view_new_friend;
      }
      case "layout/fragment_me_0": {
        return R.layout.fragment_me;
      }
      case "layout/fragment_prise_0": {
        return R.layout.fragment_prise;
      }
      case "layout/activity_browse_big_images_0": {
        return R.layout.activity_browse_big_images;
      }
      case "layout/activity_setting_personal_name_edit_0": {
        return R.layout.activity_setting_personal_name_edit;
      }
      // Because matching is exact, "layout/activity_setting_0" does not catch longer names such as
      // "layout/activity_setting_code_0", which has its own case.
      case "layout/activity_setting_0": {
        return R.layout.activity_setting;
      }
      case "layout/activity_book_search_0": {
        return R.layout.activity_book_search;
      }
      case "layout/view_black_friend_0": {
        return R.layout.view_black_friend;
      }
      // The tag repeats the layout's spelling pubish; "layout/fragment_publish_0" matches nothing
      // and returns 0.
      case "layout/fragment_pubish_0": {
        return R.layout.fragment_pubish;
      }
      case "layout/activity_book_detail_0": {
        return R.layout.activity_book_detail;
      }
      case "layout/activity_report_0": {
        return R.layout.activity_report;
      }
      case "layout/fragment_home_0": {
        return R.layout.fragment_home;
      }
      case "layout/view_msg_item_0": {
        return R.layout.view_msg_item;
      }
      case "layout/activity_black_friend_0": {
        return R.layout.activity_black_friend;
      }
      case "layout/activity_book_my_0": {
        return R.layout.activity_book_my;
      }
      case "layout/item_contact_0": {
        return R.layout.item_contact;
      }
      case "layout/rv_footer_0": {
        return R.layout.rv_footer;
      }
      case "layout/fragment_system_0": {
        return R.layout.fragment_system;
      }
      case "layout/item_single_type_0": {
        return R.layout.item_single_type;
      }
      case "layout/view_book_friend_item_0": {
        return R.layout.view_book_friend_item;
      }
      case "layout/activity_contract_newslist_0": {
        return R.layout.activity_contract_newslist;
      }
      case "layout/activity_setting_code_0": {
        return R.layout.activity_setting_code;
      }
      case "layout/activity_login_0": {
        return R.layout.activity_login;
      }
      case "layout/activity_my_push_0": {
        return R.layout.activity_my_push;
      }
      case "layout/activity_capture_0": {
        return R.layout.activity_capture;
      }
      case "layout/activity_contract_push_newslist_0": {
        return R.layout.activity_contract_push_newslist;
      }
      case "layout/dialog_edit_0": {
        return R.layout.dialog_edit;
      }
      // The tag is the layout name with "_0" appended whatever the name ends in, so view_msg_item2
      // gives "layout/view_msg_item2_0" and title_bar_common2 gives "layout/title_bar_common2_0".
      case "layout/view_msg_item2_0": {
        return R.layout.view_msg_item2;
      }
      case "layout/view_msg_item3_0": {
        return R.layout.view_msg_item3;
      }
      // Traced through both methods, "layout/activity_add_friend_0" gives
      // R.layout.activity_add_friend here, and getDataBinder then binds through AddFriendBinding;
      // "layout/view_add_friend_0" leads to ViewAddFriendBinding instead.
      case "layout/activity_add_friend_0": {
        return R.layout.activity_add_friend;
      }
      case "layout/activity_setting_read_0": {
        return R.layout.activity_setting_read;
      }
      case "layout/activity_setting_personal_mobile_edit_0": {
        return R.layout.activity_setting_personal_mobile_edit;
      }
      case "layout/view_ad_item_0": {
        return R.layout.view_ad_item;
      }
      case "layout/title_bar_common_0": {
        return R.layout.title_bar_common;
      }
      case "layout/view_my_book_item_0": {
        return R.layout.view_my_book_item;
      }
      case "layout/activity_feedback_0": {
        return R.layout.activity_feedback;
      }
      case "layout/fragment_mail_list_0": {
        return R.layout.fragment_mail_list;
      }
      case "layout/activity_book_action_0": {
        return R.layout.activity_book_action;
      }
      case "layout/activity_main_0": {
        return R.layout.activity_main;
      }
      case "layout/activity_ad_detail_0": {
        return R.layout.activity_ad_detail;
      }
      // This tag and "layout/view_new_friend_0" differ only in their prefix. getLayoutId keeps
      // them apart, and getDataBinder then picks ActivityNewFriendBinding or NewFriendBinding.
      case "layout/activity_new_friend_0": {
        return R.layout.activity_new_friend;
      }
      case "layout/activity_bind_phone_0": {
        return R.layout.activity_bind_phone;
      }
      case "layout/activity_web_view_0": {
        return R.layout.activity_web_view;
      }
      case "layout/view_book_item_0": {
        return R.layout.view_book_item;
      }
      case "layout/activity_setting_reset_passwd_0": {
        return R.layout.activity_setting_reset_passwd;
      }
      case "layout/activity_message_center_0": {
        return R.layout.activity_message_center;
      }
      case "layout/view_book_comment_item_0": {
        return R.layout.view_book_comment_item;
      }
      case "layout/activity_comment_chat_0": {
        return R.layout.activity_comment_chat;
      }
      case "layout/fragment_comment_0": {
        return R.layout.fragment_comment;
      }
      case "layout/activity_setting_personal_certification_0": {
        return R.layout.activity_setting_personal_certification;
      }
      case "layout/fragment_contract_0": {
        return R.layout.fragment_contract;
      }
      case "layout/activity_setting_personal_0": {
        return R.layout.activity_setting_personal;
      }
      case "layout/view_message_item_in_0": {
        return R.layout.view_message_item_in;
      }
      case "layout/activity_search_friend_0": {
        return R.layout.activity_search_friend;
      }
      case "layout/view_add_friend_0": {
        return R.layout.view_add_friend;
      }
      case "layout/activity_register_0": {
        return R.layout.activity_register;
      }
      case "layout/view_search_friend_0": {
        return R.layout.view_search_friend;
      }
      case "layout/activity_capture_result_0": {
        return R.layout.activity_capture_result;
      }
      case "layout/title_bar_common2_0": {
        return R.layout.title_bar_common2;
      }
    }
    // Gives the same answer as the null check above, so a caller cannot tell a missing tag from an
    // unlisted one.
    return 0;
  }

  /**
   * Returns the property name for an id, or null when the id falls outside the table instead of
   * throwing ArrayIndexOutOfBoundsException. With 49 names, 0 gives "_all", 48 gives "yaJinModel",
   * and both 49 and -1 give null.
   */
  String convertBrIdToString(int localId) {
    // a_2.a.length is read on every call, so appending a name widens the accepted range with no
    // change to this check.
    if (localId < 0 || localId >= a_2.a.length) {
      return null;
    }
    // Only a single String leaves here. The array stays inside this class, so callers of this
    // method cannot reorder the ids.
    return a_2.a[localId];
  }

  // Binding property names, indexed by property id.
  private static class a_2 {
    /**
     * An id is a position in this array, so inserting, removing or reordering a name changes the
     * id of every name after it. After "_all" the names run in character-code order, with capitals
     * before lowercase. That is why "aDItemViewModel" precedes "activity" and "mViewModel"
     * precedes "mailListFragment".
     */
    static String[] a = {
        "_all",
        "aDItemViewModel",
        "activity",
        "allowEdit",
        "birthdate",
        "blackFriendItemModel",
        "bookActionActivity",
        "bookDetailActivity",
        "bookLatestListViewModel",
        "bookMyListViewModel",
        "bookVM",
        "captureActivity",
        "captureResultActivity",
        "chatMsgVM",
        "chatVM",
        "cityName",
        "commentVM",
        "contactViewModel",
        "currentVM",
        "displayName",
        "friend",
        "gender",
        "hasHit",
        "item",
        "mViewModel",
        "mailListFragment",
        "messageItemModel",
        "messageModel",
        "messageSystemModel",
        "mobile",
        "myBookItemViewModel",
        "myPublishViewModel",
        "name",
        "newFriendItemModel",
        "personInfoViewModel",
        "presenter",
        "profileImageUrl",
        "searchFriendItemViewModel",
        "searchFriendViewModel",
        "searchResultFriendItemModel",
        "settingCodeActivity",
        "settingReadActivity",
        "signature",
        "smsCodeVM",
        "titleBarViewModel",
        "totalHit",
        "verified",
        "viewmodel",
        "yaJinModel"};
  }
}
