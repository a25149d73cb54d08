// Stand-in for the debug report library (not served): a labelled list of report items, or the
// error that kept them from being collected.
package report;

import item.ResultItem;

import java.util.ArrayList;
import java.util.List;

import result.ResultData;

public class ReportSection {
    public final String label;
    public final List<Object> items = new ArrayList<>();
    public String error;
    public Object source;

    public ReportSection(String label) {
        this.label = label;
    }

    public ReportSection(String label, List<?> items) {
        this(label);
        this.items.addAll(items);
    }

    public void add(Object item) {
        items.add(item);
    }

    /** The items under a heading item with the label (none when the label is null). */
    public List<Object> toItems() {
        List<Object> all = new ArrayList<>();
        if (label != null) {
            all.add(new ResultItem(new ResultData(label, null)));
        }
        all.addAll(items);
        return all;
    }
}
