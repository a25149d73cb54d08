package image.zoom;

import android.widget.ImageView;

import hashing.HashCodes;

/**
    Data class holding zoom-related variables.
    @property scale The scale factor.
    @property focusX The x-coordinate of the focus point.
    @property focusY The y-coordinate of the focus point.
    @property scaleType The image scaling mode.
*/
public final class ZoomVariables {
   public final float scale;
   public final float focusX;
   public final float focusY;
   public final ImageView.ScaleType scaleType;

   /**
       Initializes a new instance of `ZoomVariables` with specified parameters.
       @param scale The scale factor.
       @param focusX The x-coordinate of the focus point.
       @param focusY The y-coordinate of the focus point.
       @param scaleType The image scaling mode.
   */
   public ZoomVariables(float scale, float focusX, float focusY, ImageView.ScaleType scaleType) {
      super();
      this.scale = scale;
      this.focusX = focusX;
      this.focusY = focusY;
      this.scaleType = scaleType;
   }

   /**
       Returns `true` if all properties are equal.
   */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ZoomVariables)) {
         return false;
      } else {
         // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ,
         // unlike ==.
         if (!Float.valueOf(this.scale).equals(((ZoomVariables)other).scale)) {
            return false;
         } else if (!Float.valueOf(this.focusX).equals(((ZoomVariables)other).focusX)) {
            return false;
         } else if (!Float.valueOf(this.focusY).equals(((ZoomVariables)other).focusY)) {
            return false;
         } else {
            return this.scaleType == ((ZoomVariables)other).scaleType;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each field is folded in with multiplier 31, in the same order that equals compares them.
      int result = Float.hashCode(this.scale) * 31;
      result = HashCodes.addFloat(this.focusX, result, 31);
      result = HashCodes.addFloat(this.focusY, result, 31);
      // A null scaleType contributes 0, matching equals, where two nulls compare equal by ==.
      return result + (this.scaleType == null ? 0 : this.scaleType.hashCode());
   }

   @Override
   public String toString() {
      // Lists every field so that two unequal instances print differently.
      return "ZoomVariables(scale=" + this.scale + ", focusX=" + this.focusX + ", focusY=" + this.focusY + ", scaleType=" + this.scaleType + ")";
   }
}
