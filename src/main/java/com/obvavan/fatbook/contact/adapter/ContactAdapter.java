/*
 * Feeds a contact list RecyclerView in which positions 0 and 1 are fixed entry rows and later
 * positions are data-bound friend rows with sticky letter headers. The fixed rows are new friends,
 * with an unread badge, and the blacklist. Friend rows swipe open to reveal block and delete
 * buttons. Every click is forwarded to MailListFragment.instance together with the row position.
 * Open swipe rows are tracked in openedLayouts, so opening a row closes the previous one, and a
 * tap while a row is open only closes it.
 */
package com.obvavan.fatbook.contact.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiang.android.lib.a.a.h;
import com.jiang.android.lib.a.a_2;
import com.jiang.android.lib.widget.SwipeItemLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.databinding.ItemContactBinding;
import com.obvavan.fatbook.viewmodel.contact.FriendsVO;
import com.obvavan.fatbook.widget.recycler.ItemProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends a_2<FriendsVO.Friend, RecyclerView.ViewHolder> implements h<RecyclerView.ViewHolder>, ItemProvider {

    /**
     * TYPE_0 marks both fixed rows and TYPE_OTHER every friend row; getItemViewType decides purely
     * by position.
     */
    private static final int TYPE_0 = 0;
    private static final int TYPE_OTHER = 1;

    /**
     * Friend rows read this list directly by adapter position, so entries 0 and 1 sit in the slots
     * of the two fixed rows and the list must match what was passed to the inherited addAll.
     */
    private List<FriendsVO.Friend> friends;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Swipe rows currently open: added by the open callback, removed by the close callback and
     * emptied by closeOpenedSwipeItemLayoutWithAnim.
     */
    private List<SwipeItemLayout> openedLayouts = new ArrayList<>();

    /**
     * Shown as a badge on the new-friends row only when above zero; updateNumnber just stores it,
     * so the badge changes on that row's next bind.
     */
    private int unreadCount = 0;

    public ContactAdapter(Activity activity, List<FriendsVO.Friend> friends) {
        this.friends = friends;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.addAll(friends);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the field and the inherited
     * contents are both replaced.
     */
    public void update(List<FriendsVO.Friend> friends) {
        if (friends != null) {
            this.friends = friends;
            this.clear();
            this.addAll(friends);
        }
    }

    public void updateNumnber(int number) {
        this.unreadCount = number;
    }

    /**
     * Example: positions 0 and 1 give TYPE_0, and position 2 onward gives TYPE_OTHER.
     */
    public int getItemViewType(int $position) {
        if ($position == 0 || $position == 1) {
            return TYPE_0;
        }
        return TYPE_OTHER;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup $parent, int $viewType) {
        RecyclerView.ViewHolder holder = null;
        // An unrecognised view type falls through and returns a null holder.
        switch ($viewType) {
            case TYPE_0: {
                View view = inflater.inflate(R.layout.item_contact_header2, $parent, false);
                holder = new HeaderViewHolder(view);
            }
            break;
            case TYPE_OTHER: {
                ItemContactBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_contact, $parent, false);
                // The binding is kept on the holder so onBindViewHolder can reach the generated
                // views without looking them up again.
                holder = new ContactBindingHolder(binding.getRoot());
                ((ContactBindingHolder) holder).setBinding(binding);
            }
            break;
            default:
                break;
        }
        return holder;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder $viewHolder, final int $position) {
        switch (this.getItemViewType($position)) {
            case TYPE_0: {
                final HeaderViewHolder viewHolder = (HeaderViewHolder) $viewHolder;
                // Fixed rows share the swipe layout but must never swipe open.
                viewHolder.swipeLayout.setSwipeAble(false);
                if ($position == 0) {
                    viewHolder.headImage.setImageResource(R.mipmap.communication_frind);
                    viewHolder.titleView.setText("新的朋友");
                    if (unreadCount > 0) {
                        viewHolder.readCount.setText(String.valueOf(unreadCount));
                        viewHolder.readCount.setVisibility(View.VISIBLE);
                    } else
                        viewHolder.readCount.setVisibility(View.GONE);
                } else {
                    viewHolder.headImage.setImageResource(R.mipmap.communication_blacklist);
                    viewHolder.titleView.setText("黑名单");
                    viewHolder.readCount.setVisibility(View.GONE);
                }

                // The raw position 0 or 1 is passed on, so the fragment tells the two fixed rows
                // apart by it.
                viewHolder.layout.setOnClickListener(v -> MailListFragment.instance.gotoNewAddBlack($position));
            }
            break;
            case TYPE_OTHER: {
                final ContactBindingHolder viewHolder = (ContactBindingHolder) $viewHolder;
                ItemContactBinding b = viewHolder.getBinding();
                // The friend at this same position is bound, then applied at once so a recycled
                // row does not briefly show its previous friend.
                b.setVariable(20, friends.get($position));
                b.executePendingBindings();
                b.swipeLayout.setSwipeAble(true); // 默认可滑动

                // Each bind installs a new delegate. Opening, or starting to open, first closes
                // whichever row is tracked, so only the newest open row stays in openedLayouts.
                b.swipeLayout.setDelegate(new SwipeItemLayout.a_2() {
                    @Override
                    public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                        closeOpenedSwipeItemLayoutWithAnim();
                        openedLayouts.add(swipeItemLayout);
                    }

                    @Override
                    public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                        openedLayouts.remove(swipeItemLayout);
                    }

                    @Override
                    public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
                        closeOpenedSwipeItemLayoutWithAnim();
                    }
                });
                // Both buttons act on the position captured at bind time and then close the row.
                b.itemContactBlack.setOnClickListener(v -> {
                    MailListFragment.instance.putBlack($position);
                    b.swipeLayout.close();
                });
                b.itemContactDelete.setOnClickListener(v -> {
                    MailListFragment.instance.deleteUser($position);
                    b.swipeLayout.close();
                });

                // The chat or profile opens only if no row was open; otherwise this tap just
                // closes the open row.
                b.itemContactLayout.setOnClickListener(v -> {
                    if (closeOpenedSwipeItemLayoutWithAnim()) {
                        MailListFragment.instance.gotoChat($position);
                    }
                });
                b.avatar.setOnClickListener(v -> {
                    if (closeOpenedSwipeItemLayoutWithAnim()) {
                        MailListFragment.instance.gotoPresonMsg($position);
                    }
                });

            }
            break;
        }
    }

    /**
     * The char code of the first sort letter is the header id, so consecutive rows sharing that
     * letter fall under one header.
     */
    public long getHeaderId(final int $position) {
        return this.getItem($position).getSortLetters().charAt(0);
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup $parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.contact_header, $parent, false)) {
        };
    }

    /**
     * The first sort characters '$' and '%' mark groups whose header text is set but hidden; any
     * other character is shown as the header.
     */
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder $viewHolder, final int $position) {
        TextView h = ((TextView) $viewHolder.itemView);
        String w =  String.valueOf(this.getItem($position).getSortLetters().charAt(0));
        if ("$".equals(w)) {
            h.setText("群主");
            h.setVisibility(View.GONE);
        } else if ("%".equals(w)) {
            h.setText("★");
            h.setVisibility(View.GONE);
        } else {
            h.setText(w);
            h.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear scan that returns the first position whose upper-cased first sort letter equals
     * section, or -1 if none does. section itself is not upper-cased, so a lowercase argument
     * never matches.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < this.getItemCount(); i++) {
            String sortStr = friends.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public class ContactBindingHolder extends RecyclerView.ViewHolder {

        private ItemContactBinding binding;

        public ContactBindingHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(ItemContactBinding binding) {
            this.binding = binding;
        }

        public ItemContactBinding getBinding() {
            return binding;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView headImage;
        public TextView readCount;
        public SwipeItemLayout swipeLayout;
        private RelativeLayout layout;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_h_title);
            headImage = view.findViewById(R.id.item_h_head);
            readCount = view.findViewById(R.id.item_h_read);
            swipeLayout = view.findViewById(R.id.item_contact_swipe_root);
            layout = view.findViewById(R.id.item_h_layout);
        }
    }

    // Returns true when no item was open; otherwise closes the open item and returns false.
    public boolean closeOpenedSwipeItemLayoutWithAnim() {
        // Only the first tracked layout is animated shut before the whole list is cleared, which
        // relies on the open callback having closed earlier rows.
        Iterator<SwipeItemLayout> iterator = openedLayouts.iterator();
        if (iterator.hasNext()) {
            iterator.next().closeWithAnim();
            openedLayouts.clear();
            return false;
        }
        return true;
    }
}
