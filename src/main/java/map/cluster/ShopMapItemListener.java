/*
 * Single-method callback that receives the ShopMapItem when a shop item is selected.
 */
package map.cluster;

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem;

public interface ShopMapItemListener
{
    void onShopItemSelected(ShopMapItem item);
}
