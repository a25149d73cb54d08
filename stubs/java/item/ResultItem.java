// Stand-in for the debug report library (not served): a report item holding one result.
package item;

import result.ResultData;

public class ResultItem {
    public final ResultData data;

    public ResultItem(ResultData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.value == null ? data.key : data.key + ": " + data.value;
    }
}
