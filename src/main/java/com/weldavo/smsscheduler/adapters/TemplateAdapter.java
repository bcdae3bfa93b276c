/*
 * Binds a list of template models to a RecyclerView, one inflated row per entry showing its text.
 * The constructor keeps the caller's list reference rather than a copy. So the item count and the
 * bound text reflect whatever that list holds when the RecyclerView asks.
 */
package com.weldavo.smsscheduler.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.models.TemplateModel;

import java.util.ArrayList;

/**
 * Shows each template's text in a row. The list is shared with the caller, which adds to it and
 * then calls notifyDataSetChanged.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {
    private ArrayList<TemplateModel> templateModels;

    public TemplateAdapter(ArrayList<TemplateModel> templateModels) {
        this.templateModels = templateModels;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template, parent, false);
        return new TemplateHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        holder.txtTemplate.setText(templateModels.get(position).getTemplateText());
    }

    @Override
    public int getItemCount() {
        return templateModels.size();
    }

    /**
     * Looks up the text view once per row, so rebinding on scroll only sets text.
     */
    static class TemplateHolder extends RecyclerView.ViewHolder {
        TextView txtTemplate;

        TemplateHolder(View itemView) {
            super(itemView);
            txtTemplate = itemView.findViewById(R.id.txtTemplate);
        }
    }
}
