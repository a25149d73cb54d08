// Stand-in for play-services-wallet's IsReadyToPayRequest (not served), with the fields its parcel creator fills.
package com.google.android.gms.wallet;

import java.util.ArrayList;

public final class IsReadyToPayRequest {
  public ArrayList X;
  public String Y;
  public String Z;
  public ArrayList n0;
  public boolean o0;
  public String p0;
}
