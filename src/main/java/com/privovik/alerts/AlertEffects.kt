/*
 * Wraps alert display as Effekt values. Each class delegates to an Effekt lambda that gets
 * AlertShower.Inputs from deps through its provider and emits a ShowAlert input.
 */
package com.privovik.alerts

import com.privovik.alerts.data.AlertType
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text

typealias AlertShowerEffektProvider<Deps> = Deps. () -> AlertShower.Inputs

object AlertEffects {
    class ShowAlert<Deps, Msg>(
        text : Text,
        type : AlertType,
        alertShowerProvider: AlertShowerEffektProvider<Deps>
    ) : Effekt<Deps, Msg> by Effekt({ deps ->
        deps.alertShowerProvider().let {
            it.emit(AlertShower.Input.ShowAlert(text, type))

        }
    })

    /**
     * Turns the throwable into Text with the converter returned alongside the inputs. The type
     * defaults to Error.
     */
    class ShowError<Deps, Msg> (
        error : Throwable,
        type : AlertType = AlertType.Error,
        provider: Deps. () -> Pair<AlertShower.Inputs, ThrowableToTextConverter>
    ) : Effekt<Deps, Msg> by Effekt({ deps ->
        deps.provider().let { (inputs, converter) ->
            inputs.emit(AlertShower.Input.ShowAlert(converter.convertToText(error), type))
        }
    })
}
