// Stand-in for the debug report library (not served) that the debug panel's package inspector
// uses: one reported value under its name; a null value makes a heading.
package result;

public class ResultData {
    public final String key;
    public final String value;

    public ResultData(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
