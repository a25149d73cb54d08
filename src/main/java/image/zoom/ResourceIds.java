package image.zoom;

/**
 Attribute resource ids.
*/
public abstract class ResourceIds {

   /**
    * Holds a single attribute id; index 0 is its only valid position.
    */
   public static final int[] ids = {2130970309};
}
