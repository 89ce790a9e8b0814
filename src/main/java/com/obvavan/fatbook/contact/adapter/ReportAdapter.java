/*
 * Shows a checklist of MessageStatus entries, one row each with its message text and a checkbox.
 * Tapping anywhere on a row flips the checkbox and writes the new state back into the entry. The
 * public members list therefore holds the user's choices for whoever reads it. Each bind sets the
 * checkbox from isCheck, so recycled rows show the stored state rather than a stale one.
 */
package com.obvavan.fatbook.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.MessageStatus;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    private Context context;
    public List<MessageStatus> members;
    private LayoutInflater inflater;

    public ReportAdapter(Context context, List<MessageStatus> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportViewHolder holder =
                new ReportViewHolder(inflater.inflate(R.layout.item_report, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        holder.titleView.setText(members.get(position).getMsg());
        holder.checkBox.setChecked(members.get(position).isCheck());
        // The box is toggled first and its new state is then copied into the entry at the position
        // captured by this bind, so view and data agree after every tap.
        holder.container.setOnClickListener(v -> {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            members.get(position).setCheck(holder.checkBox.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Looks up the text, checkbox and clickable container once per inflated row.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CheckBox checkBox;
        LinearLayout container;
        public ReportViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.report_tv);
            checkBox = itemView.findViewById(R.id.report_img);
            container = itemView.findViewById(R.id.report_layout);
        }
    }

}
