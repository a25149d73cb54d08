/*
 * Runs the root flow's state machine and acts as the single parent listener for nine child
 * screens. It passes RootFlow.init(), RootFlow::restore, RootFlow::update, the deps and the
 * saved-state handle to EffektViewModel. Each listener callback wraps the child's output in its
 * matching RootFlow.Msg.ChildOutput case and dispatches it, so every child result reaches
 * RootFlow.update as an ordinary message.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.AppointmentDetailsOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.AppointmentListOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.AppointmentLookupOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.AuthFlowOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.BookingFlowOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.DisconnectFromBarberOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.EngageCampaignOutput
import com.privovik.squire.screens.root.RootFlow.Msg.ChildOutput.HomeMainFlowOutput
import javax.inject.Inject

/**
 * Several listeners declare a method named onOutput. One class can implement them all only because
 * each parameter type differs, so the overloads are resolved by argument type.
 */
class RootFlowViewModel @Inject constructor(savedStateHandle: SavedStateHandle, deps: RootFlow.Deps) :
  EffektViewModel<RootFlow.State, RootFlow.Msg, RootFlow.Deps>(
    RootFlow.init(),
    RootFlow::restore,
    RootFlow::update,
    deps,
    savedStateHandle
  ), HomeMainFlow.ParentListener, BookingFlow.ParentListener, AppointmentList.ParentListener,
  AppointmentDetails.ParentListener, AuthFlow.ParentListener, AppointmentLookup.ParentListener,
  DisconnectFromBarber.ParentListener,
  EngageCampaignDetails.ParentListener, ApptReviews.ParentListener {

  /**
   * Every callback is a one-line wrapper that returns what dispatch returns and keeps no state of
   * its own.
   */
  override fun onBookingFlowOutput(output: BookingFlow.Output) = dispatch(BookingFlowOutput(output))

  override fun onHomeMainFlowOutput(output: HomeMainFlow.Output) = dispatch(HomeMainFlowOutput(output))

  override fun onOutput(output: AppointmentDetails.Output) = dispatch(AppointmentDetailsOutput(output))

  override fun onAppointmentListOutput(output: AppointmentList.Output) = dispatch(AppointmentListOutput(output))

  override fun onOutput(output: AuthFlow.Output) = dispatch(AuthFlowOutput(output))

  override fun onOutput(output: AppointmentLookup.Output) = dispatch(AppointmentLookupOutput(output))

  /**
   * This callback accepts only the BarberWasDisconnected case, not the whole Output type, so the
   * message wraps that narrower type.
   */
  override fun onBarberDisconnected(output: DisconnectFromBarber.Output.BarberWasDisconnected) = dispatch(DisconnectFromBarberOutput(output))

  override fun onOutput(output: EngageCampaignDetails.Output) = dispatch(EngageCampaignOutput(output))

  /**
   * The wrapper is named by its full path because it is not among the imports. It is dispatched
   * the same way as the others.
   */
  override fun onResult(output: ApptReviews.Output) = dispatch(RootFlow.Msg.ChildOutput.ApptReviewsOutput(output))

}
