/*
 * Builds a table from each ImageView.ScaleType ordinal to a case number from 1 to 7, so switch
 * statements can branch on scale types through a plain int array.
 */
package image.zoom;

import android.widget.ImageView;

/**
    Maps each ImageView.ScaleType to a case index used by switch statements.
*/
public abstract class ScaleTypeIndex {

   public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

   static {
      // Scale types not assigned below, such as MATRIX, keep 0.
      int[] indices = new int[ImageView.ScaleType.values().length];
      indices[ImageView.ScaleType.CENTER.ordinal()] = 1;
      indices[ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
      indices[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
      indices[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
      indices[ImageView.ScaleType.FIT_START.ordinal()] = 5;
      indices[ImageView.ScaleType.FIT_END.ordinal()] = 6;
      indices[ImageView.ScaleType.FIT_XY.ordinal()] = 7;
      $SwitchMap$android$widget$ImageView$ScaleType = indices;
   }
}
