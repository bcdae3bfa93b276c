/*
 * Shows the stored message templates in a vertical list and lets the user add one through a dialog
 * opened by the floating button. The list is read from DbHelper once in onCreate and handed to
 * TemplateAdapter. A successful insert appends the new model to that list and notifies the
 * adapter, with no new query. The dialog closes only through its own buttons, and an empty or
 * failed submission keeps it open.
 */
package com.weldavo.smsscheduler.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.adapters.TemplateAdapter;
import com.weldavo.smsscheduler.helper.DbHelper;
import com.weldavo.smsscheduler.models.TemplateModel;
import com.weldavo.smsscheduler.utils.Util;

import java.util.ArrayList;

public class TemplateActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerviewTemplates)
    RecyclerView recyclerviewTemplates;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Loaded once in onCreate; after that only showAddTemplate changes it.
     */
    private ArrayList<TemplateModel> templateModels;
    private DbHelper dbHelper;
    private TemplateAdapter mTemplateAdapter;
    /**
     * The dialog views are reassigned each time the add dialog opens, so they always point at the
     * latest dialog.
     */
    private Button btnSubmit;
    private Button btnCancel;
    private EditText edtTemplate;
    private String templatetext;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        ButterKnife.bind(this);
        dbHelper=DbHelper.getDbHelper(this);
        // Read before initTemplates, which needs the list to build the adapter.
        templateModels=dbHelper.getTemplates();
        initToolbar();
        initTemplates();
        setRegisterListener();
    }

    private void setRegisterListener() {
        fab.setOnClickListener(this);
    }

    private void initTemplates() {
        mTemplateAdapter=new TemplateAdapter(templateModels);
        recyclerviewTemplates.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerviewTemplates.setItemAnimator(new DefaultItemAnimator());
        recyclerviewTemplates.setAdapter(mTemplateAdapter);

    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the floating button is registered with this listener, so any other id falls through and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fab:
                showAddTemplate();
                break;
        }
    }

    private void showAddTemplate() {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_template, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so Back and taps outside are ignored; only Cancel or a successful Submit
        // dismiss it.
        mAlertDialog.setCancelable(false);
        // The transparent window background lets the inflated layout's own background and shape
        // show.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtTitle=mView.findViewById(R.id.txtTitle);
        txtTitle.setText(getResources().getString(R.string.title_add_template));
        edtTemplate=mView.findViewById(R.id.edtTemplate);
        btnCancel=mView.findViewById(R.id.btnCancel);
        btnSubmit=mView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so whitespace-only input counts as empty and the dialog stays open.
                templatetext = edtTemplate.getText().toString().trim();
                if (TextUtils.isEmpty(templatetext)){
                    Util.showToast(TemplateActivity.this,"Please write something");
                }else {
                    TemplateModel templateModel=new TemplateModel();
                    templateModel.setTemplateText(templatetext);
                    long tempalteId = dbHelper.insertTemplate(templateModel);
                    // A row id of 0 or less counts as failure: the dialog stays open and the list
                    // is not changed.
                    if (tempalteId>0){
                        // The new id is set on the model before it is appended, so the list entry
                        // matches its database row.
                        templateModel.setTempalteId((int)tempalteId);
                        templateModels.add(templateModel);
                        mTemplateAdapter.notifyDataSetChanged();
                        mAlertDialog.dismiss();
                        Util.showToast(TemplateActivity.this,"Template add successfully");
                    }else {
                        Util.showToast(TemplateActivity.this,"Template fail to add");
                    }

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });
        // The view is attached before show(), so it is in place when the dialog is first
        // displayed.
        mAlertDialog.setView(mView);
        mAlertDialog.show();
    }
}
