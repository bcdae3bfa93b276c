/*
 * Checks the template screen. On first open, the list holds the templates from the array resource,
 * newest first. The add dialog saves trimmed text, refuses blank text and can be cancelled.
 * Results are read both from the RecyclerView's adapter and straight from DbHelper.
 */
package com.weldavo.smsscheduler.activities;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.helper.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.weldavo.smsscheduler.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    private static String firstRow(TemplateActivity screen) {
        // Treats the first row view itself as the text view; with the list newest first, it shows
        // the latest template.
        return ((TextView) screen.recyclerviewTemplates.getChildAt(0)).getText().toString();
    }

    @Test
    public void listsDefaultTemplatesNewestFirst() {
        TemplateActivity screen = Robolectric.setupActivity(TemplateActivity.class);
        String[] defaults = screen.getResources().getStringArray(R.array.templates);
        assertEquals(defaults.length, screen.recyclerviewTemplates.getAdapter().getItemCount());
        // The list is newest first, so the first row must show the last entry of the array.
        assertEquals(defaults[defaults.length - 1], firstRow(screen));
    }

    @Test
    public void addsTemplateThroughDialog() {
        TemplateActivity screen = Robolectric.setupActivity(TemplateActivity.class);
        int before = screen.recyclerviewTemplates.getAdapter().getItemCount();
        tap(screen.fab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Add Template", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtTemplate)).setText("  See you soon  ");
        tap(dialog.findViewById(R.id.btnSubmit));

        assertEquals("Template add successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, screen.recyclerviewTemplates.getAdapter().getItemCount());
        // The database list is newest first too, so index 0 is the template just added.
        assertEquals("See you soon", DbHelper.getDbHelper(screen).getTemplates().get(0).getTemplateText());
    }

    @Test
    public void emptyTemplateIsRefusedAndCancelCloses() {
        TemplateActivity screen = Robolectric.setupActivity(TemplateActivity.class);
        int before = DbHelper.getDbHelper(screen).getTemplates().size();
        tap(screen.fab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTemplate)).setText("   ");
        tap(dialog.findViewById(R.id.btnSubmit));
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
        // Cancel saves nothing.
        assertEquals(before, DbHelper.getDbHelper(screen).getTemplates().size());
    }
}
