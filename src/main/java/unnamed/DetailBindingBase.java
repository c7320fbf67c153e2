/*
 * Holds the views of a details table for a data binding subclass. There are two table layouts,
 * singleLayout and multipleLayout, and eleven table rows, each with a value text view of the same
 * prefix. A subclass passes all of them in already cast. Each field is final and set once in the
 * constructor, after the base class gets the binding component, the root and the observed-field
 * count.
 */
package unnamed;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBindingBase extends ViewDataBinding {

    /**
     * A row and its value text are separate fields, so changing what one entry shows can mean
     * touching both the row and its text view.
     */
    public final TableRow albumRow;
    public final TableRow artistRow;
    public final TableRow quantityRow;
    public final TableRow dateRow;
    public final TableRow titleRow;
    public final TableRow formatRow;
    public final TableRow durationRow;
    public final TableRow pathRow;
    public final TableLayout multipleLayout;
    public final TableRow resolutionRow;
    public final TableLayout singleLayout;
    public final TableRow sizeRow;
    public final TableRow totalSizeRow;
    public final TextView albumValue;
    public final TextView artistValue;
    public final TextView dateValue;
    public final TextView titleValue;
    public final TextView formatValue;
    public final TextView durationValue;
    public final TextView pathValue;
    public final TextView quantityValue;
    public final TextView resolutionValue;
    public final TextView sizeValue;
    public final TextView totalSizeValue;

    /**
     * Rows and values come in different orders: quantityRow is the third row argument but
     * quantityValue is the eighth value argument. A subclass must therefore follow this signature
     * exactly and not pair rows with values by position.
     */
    public DetailBindingBase(Object bindingComponent, View root, int localFieldCount, TableRow albumRow, TableRow artistRow, TableRow quantityRow, TableRow dateRow, TableRow titleRow, TableRow formatRow, TableRow durationRow, TableRow pathRow, TableLayout multipleLayout, TableRow resolutionRow, TableLayout singleLayout, TableRow sizeRow, TableRow totalSizeRow, TextView albumValue, TextView artistValue, TextView dateValue, TextView titleValue, TextView formatValue, TextView durationValue, TextView pathValue, TextView quantityValue, TextView resolutionValue, TextView sizeValue, TextView totalSizeValue) {
        super(bindingComponent, root, localFieldCount);
        this.albumRow = albumRow;
        this.artistRow = artistRow;
        this.quantityRow = quantityRow;
        this.dateRow = dateRow;
        this.titleRow = titleRow;
        this.formatRow = formatRow;
        this.durationRow = durationRow;
        this.pathRow = pathRow;
        this.multipleLayout = multipleLayout;
        this.resolutionRow = resolutionRow;
        this.singleLayout = singleLayout;
        this.sizeRow = sizeRow;
        this.totalSizeRow = totalSizeRow;
        this.albumValue = albumValue;
        this.artistValue = artistValue;
        this.dateValue = dateValue;
        this.titleValue = titleValue;
        this.formatValue = formatValue;
        this.durationValue = durationValue;
        this.pathValue = pathValue;
        this.quantityValue = quantityValue;
        this.resolutionValue = resolutionValue;
        this.sizeValue = sizeValue;
        this.totalSizeValue = totalSizeValue;
    }
}
