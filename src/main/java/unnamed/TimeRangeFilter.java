package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a number from min to max; an edit giving anything else is refused. An
 * empty field or a lone dot is let through, so typing can start.
 */
public class TimeRangeFilter implements InputFilter {
    public final double min;
    public final double max;

    public TimeRangeFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
