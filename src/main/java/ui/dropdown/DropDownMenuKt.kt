/*
 * Draws a form drop-down whose label, options and selection come from a DropDownState controller.
 * DropDownMenu collects the controller's label and selection flows and shows the current choice
 * either as a labelled field (DropDownLabel) or as bare text (DropDownTextValue), chosen by
 * isTiny. Clicking it opens a popup of DropDownItem rows. Whether the popup is open is held in
 * local remembered state, while picking a row writes the option back to controller.selection,
 * which then flows back into the displayed text.
 */
package ui.dropdown

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.components.FormLabel
import ui.theme.currentThemeColors
import util.mapState

/**
 * Fixed width of the popup list.
 */
val MenuWidth = 280.dp

/**
 * Minimum height of each popup row, also the unit for the popup's maximum height.
 */
val ItemHeight = 48.dp

@Composable
fun DropDownMenu(
    controller: DropDownState,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val label = controller.label.collectAsStateWithLifecycle()
    val selection = controller.selection.collectAsStateWithLifecycle()

    val options = controller.options
    // A list with exactly one option is locked only when the controller asks for it; with
    // lockWhenSingle false, a single option still opens normally.
    val singleChoice = options.size == 1 && controller.lockWhenSingle
    // Despite its name, the expanded parameter only decides whether the field can be opened; the
    // popup's actual open state is expandedMenu below. Example: expanded true with one locked
    // option gives false, so the field is not clickable and shows no arrow.
    val menuEnabled = expanded && !singleChoice

    // Starts closed on each new composition; it is set only by the field click and cleared by
    // dismissal or a row click.
    val expandedMenu = remember { mutableStateOf(false) }

    // The shown text is derived from the selection through the controller's displayText, so it
    // follows any write to controller.selection.
    val menuValue = controller.selection
        .mapState { controller.displayText(selection.value) }
        .collectAsStateWithLifecycle()

    val interactionSource = remember { MutableInteractionSource() }
    // A disabled menu takes the colour of a disabled text field label
    val textColor = if (menuEnabled) {
        currentThemeColors.content
    } else {
        // Uses the label colour for the not-enabled, not-error state.
        TextFieldDefaults.textFieldColors().labelColor(false, false, interactionSource).value
    }

    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.TopCenter)
            .background(currentThemeColors.background)
            .then(modifier),
        contentAlignment = Alignment.TopCenter,
    ) {
        val tiny = controller.isTiny
        // Only this inner box is clickable, and it cannot take focus, so opening happens through
        // the click only.
        Box(
            modifier = Modifier
                .focusProperties { canFocus = false }
                .clickable(
                    enabled = menuEnabled,
                    onClickLabel = stringResource(2131952528),
                    onClick = { expandedMenu.value = true },
                )
                .testTag("DropDown:" + if (tiny) "tiny" else "normal"),
            contentAlignment = Alignment.TopCenter,
        ) {
            if (tiny) {
                DropDownTextValue(
                    displayValue = menuValue.value,
                    color = textColor,
                    singleChoice = singleChoice,
                )
            } else {
                DropDownLabel(
                    textId = label.value,
                    enabled = menuEnabled,
                    displayValue = menuValue.value,
                    color = textColor,
                    singleChoice = singleChoice,
                )
            }
        }

        // Caps the height at 48dp × 8.9 = 427.2dp, so at most about eight and nine-tenths
        // minimum-height rows fit before the list must scroll.
        DropdownMenu(
            expanded = expandedMenu.value,
            onDismissRequest = {
                expandedMenu.value = false
            },
            modifier = Modifier
                .background(currentThemeColors.background)
                .width(MenuWidth)
                .heightIn(max = ItemHeight * 8.9f)
        ) {
            // A row is marked selected by equality with the current selection, so equal duplicate
            // options are all marked.
            options.forEach { option ->
                DropDownItem(
                    displayValue = controller.displayText(option),
                    selected = option == selection.value,
                    color = textColor,
                    onClick = {
                        controller.selection.value = option
                        expandedMenu.value = false
                    },
                )
            }
        }
    }
}

/**
 * Full-size form field: the label sits above the value, with a trailing arrow icon unless the
 * choice is locked.
 */
@Composable
fun DropDownLabel(
    @StringRes textId: Int,
    enabled: Boolean,
    displayValue: String,
    color: Color,
    singleChoice: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 8.dp)
        ) {
            FormLabel(stringResource(textId), enabled = enabled)
            // Takes 90% of the column's width for the value text.
            Row(
                modifier = Modifier.fillMaxWidth(0.9f),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = displayValue,
                    color = color,
                )
            }
        }

        if (!singleChoice) {
            Column(
                modifier = Modifier.align(Alignment.CenterVertically)
            ) {
                Icon(
                    painter = painterResource(2131231587),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = color
                )
            }
        }
    }
}

/**
 * One popup row, at least ItemHeight tall and clickable across its full width.
 */
@Composable
fun DropDownItem(
    displayValue: String,
    selected: Boolean,
    color: Color,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ItemHeight)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Limiting the text to 80% of the row leaves room for the check icon; a selected row is
        // drawn bold in the theme's primary colour.
        Text(
            text = displayValue,
            modifier = Modifier
                .padding(start = 13.dp)
                .fillMaxWidth(0.8f),
            color = if (selected) MaterialTheme.colors.primary else color,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )

        if (selected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

/**
 * Compact form with no label, used when the controller is tiny.
 */
@Composable
fun DropDownTextValue(
    displayValue: String,
    color: Color,
    singleChoice: Boolean,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = displayValue,
            color = color,
        )

        if (!singleChoice) {
            // The arrow uses the theme's icon tint rather than the passed colour, so it does not
            // take the disabled colour.
            Icon(
                painter = painterResource(2131231587),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = currentThemeColors.iconTint
            )
        }
    }
}
