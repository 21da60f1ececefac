/*
 * Shows a list of Report as plain text rows, where each row view is itself the TextView. The
 * marked reason comes from each Report's isSel flag, and the adapter only reads it. Moving the
 * mark needs the flags changed in the list and then setList called again so the rows redraw.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.Report;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;

import java.util.List;

/**
 * The reasons to report a user, one a row, the chosen one marked; a tap hands the row view
 * (item_report) and its Integer position to the listener.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

    private final Context context;
    private final ClickListener listener;
    /**
     * Null until setList; getItemCount then returns 0, so no row is bound.
     */
    private List<Report> reports;

    public ReportAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<Report> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportHolder(LayoutInflater.from(context).inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
        Report report = reports.get(position);
        holder.text.setText(report.getTitle());
        // The colour is set in both branches so a recycled row does not keep the selected colour,
        // color_40a1ff, of an earlier binding.
        holder.text.setTextColor(context.getResources().getColor(report.isSel() ? R.color.color_40a1ff : R.color.color_333333));
        // The payload is the position at bind time, which the caller can use to find the Report in
        // its list.
        ClickUtils.bindClick(holder.text, listener, position);
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    static class ReportHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReportHolder(View itemView) {
            super(itemView);
            // The cast needs item_report's root view to be a TextView; any other root throws
            // ClassCastException when holders are created.
            text = (TextView) itemView;
        }
    }
}
