// Stand-in for the spinner binding of the Hood debug-panel library (not served): the options a
// spinner offers and the chosen one.
package binding;

import java.util.List;

public interface OptionsBinding {
    List<Option> getOptions();

    Option getValue();

    void setValue(Option value);
}
