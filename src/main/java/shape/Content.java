/*
 * Named piece of content, told which contents come before and after it.
 */
package shape;

import java.util.List;

public interface Content {
   String getName();

   void setContents(List contentsBefore, List contentsAfter);
}
