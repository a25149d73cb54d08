/*
 * Applies stored trim entries to a path from last to first, skipping null entries and those with a
 * set; d and e are divided by 100, and f by 360.
 */
package shape;

import android.graphics.Path;

import java.util.ArrayList;

public class TrimPaths {
   public final ArrayList trims = new ArrayList();

   public final void applyTrimPath(Path path) {
      for(int i = trims.size() - 1; i >= 0; --i) {
         u_2 trimPath = (u_2)trims.get(i);
         if(trimPath != null && !trimPath.a) {
            j6.i_2.a(path, trimPath.d.l() / 100.0F, trimPath.e.l() / 100.0F, trimPath.f.l() / 360.0F);
         }
      }
   }
}
