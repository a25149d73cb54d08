/*
 * Maps cursor offsets between two text forms by mode. h moves an offset forward by one step per
 * completed group, and e undoes it. For every non-negative n, e(h(n)) returns n; mode 2, for
 * example, takes 10 to 12 and back.
 */
package app.payment;

import x1.B_2;

public final class TextOffsetMapping implements B_2 {

  public static final TextOffsetMapping IDENTITY = new TextOffsetMapping(0);

  public final int mode;

  public TextOffsetMapping(int mode) {


    this.mode = mode;
  }

  @Override
  public final int h(int offset) {
    switch(this.mode) {
      // Mode 0 adds one position per full pair: 3 maps to 4 and 5 to 7, while even offsets lose
      // that step, so 4 maps to 5.
      case 0: {
        if(offset == 0) {
          return 0;
        }
        int shifted = offset / 2 + offset;
        if(offset % 2 == 0) {
          --shifted;
        }
        return shifted;
      }
      case 1: {
        // Mode 1 shifts every offset past 2 by a fixed 3.
        return (offset > 2 ? offset + 3 : offset);
      }
      case 2: {
        if(offset > 3) {
          offset = (offset <= 9 ? offset + 1 : offset + 2);
        }
        return offset;
      }
      // Mode 3 adds one more per four characters and stops at 3 extra; 12 and above gain 3.
      case 3: {
        if(offset > 3) {
          if(offset <= 7) {
            offset = offset + 1;
          }
          else if(offset <= 11) {
            offset = offset + 2;
          }
          else {
            offset += 3;
          }
        }
        return offset;
      }
      case 4: {
        if(offset > 3) {
          if(offset <= 7) {
            offset = offset + 1;
          }
          else if(offset <= 11) {
            offset = offset + 2;
          }
          else if(offset <= 15) {
            offset += 3;
          }
          else {
            offset += 4;
          }
        }
        return offset;
      }
    }
    // Any mode outside 0 to 4 adds one per four: 8 maps to 10.
    offset += offset / 4;
    return offset;
  }

  @Override
  public final int e(int offset) {
    switch(mode) {
      case 0: {
        // Reverse of mode 0: 7 gives 7 - 2 = 5.
        return (offset == 0 ? 0 : offset - offset / 3);
      }
      case 1: {
        return (offset > 3 ? offset - 3 : offset);
      }
      case 2: {
        if(offset > 4) {
          offset = (offset <= 11 ? offset - 1 : offset - 2);
        }
        return offset;
      }
      case 3: {
        if(offset > 4) {
          if(offset <= 9) {
           offset = offset - 1;
          }
          else if(offset <= 14) {
            offset = offset - 2;
          }
          else {
            offset -= 3;
          }
        }
        return offset;
      }
      case 4: {
        if(offset > 4) {
          if(offset <= 9) {
            offset = offset - 1;
          }
          else if(offset <= 14) {
            offset = offset - 2;
          }
          else if(offset <= 19) {
            offset -= 3;
          }
          else {
            offset -= 4;
          }
        }
        return offset;
      }
    }
    // Reverse of the fallback: 10 gives 10 - 2 = 8.
    return offset - offset / 5;
  }
}
