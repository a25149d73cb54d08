/*
 * Recognises a WebP stream and hands all extraction to a fixed delegate. f reads the first four
 * bytes and, if they match, skips four more and checks the next four. e, k and g forward to b,
 * which is built with the image/webp type, and release does nothing.
 */
package webp;

import U2.w_2;

import q3.I_2;
import q3.N_2;
import q3.n_2;
import q3.r_2;
import q3.s_2;
import q3.t_2;

public final class WebpExtractor implements r_2 {
   public final w_2 a = new w_2(4);
   public final N_2 b = new N_2(-1, -1, "image/webp");

   @Override
   public final void release() {
   }

   @Override
   public final int e(s_2 input, I_2 seekPosition) {
      return this.b.e(input, seekPosition);
   }

   @Override
   public final void k(t_2 output) {
      this.b.k(output);
   }

   @Override
   public final boolean f(s_2 input) {
      this.a.D(4);
      n_2 byteInput = (n_2)input;
      byteInput.c(this.a.a, 0, 4, false);
      // 0x52494646 is "RIFF"
      if (this.a.w() != 1380533830L) {
         return false;
      } else {
         // Skips the four bytes that lie between the two checked markers.
         byteInput.m(4, false);
         this.a.D(4);
         byteInput.c(this.a.a, 0, 4, false);
         // 0x57454250 is "WEBP"
         return this.a.w() == 1464156752L;
      }
   }

   @Override
   public final void g(long sz, long timeUs) {
      this.b.g(sz, timeUs);
   }
}
