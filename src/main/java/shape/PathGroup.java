/*
 * Paths drawn together under one trim entry, or under none when trimPath is null.
 */
package shape;

import java.util.ArrayList;

public final class PathGroup {
   public final ArrayList paths = new ArrayList();
   public final u_2 trimPath;

   public PathGroup(u_2 trimPath) {
      this.trimPath = trimPath;
   }
}
