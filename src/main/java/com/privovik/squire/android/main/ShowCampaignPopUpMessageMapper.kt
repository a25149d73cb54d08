/*
 * Turns a survey campaign pop-up into the Msg that MainViewModel handles by showing it.
 */
package com.privovik.squire.android.main

import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage

internal object ShowCampaignPopUpMessageMapper : (SurveyCampaignPopUpMessage) -> Main.Msg {
    override fun invoke(appPopUp: SurveyCampaignPopUpMessage): Main.Msg = Main.Msg.ShowCampaignPopUpMessage(appPopUp)
}
