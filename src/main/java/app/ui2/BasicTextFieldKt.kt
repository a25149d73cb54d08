/*
 * Builds a Material-styled text field on top of the foundation BasicTextField. BasicTextField
 * resolves the text color, draws the container background and indicator line, and adds error
 * semantics and a minimum size. It then hands a decoration box to the foundation field, which
 * calls TextFieldDecorationBox. That function derives a focus state from the shared interaction
 * source and the visually transformed text, and picks label text colors. It runs the transition
 * and wraps the label, placeholder and trailing icon in TextFieldContainer before passing them to
 * TextFieldLayout. The same MutableInteractionSource goes to both the foundation field and the
 * decoration box, so the focus the decoration reacts to is the real field's focus.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Decorates the inner text field with its label, placeholder and trailing icon, animating them
 * between the focused and unfocused states.
 */
@Composable
fun TextFieldDecorationBox(
    value: String,
    innerTextField: @Composable () -> Unit,
    visualTransformation: VisualTransformation,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    singleLine: Boolean,
    enabled: Boolean,
    isError: Boolean,
    interactionSource: InteractionSource,
    contentPadding: PaddingValues,
    colors: TextFieldColors
) {
    // Keyed on value and visualTransformation, so filter runs again only when one of them changes.
    val transformedText = remember(value, visualTransformation) {
        // Emptiness is judged on the transformed text, not the raw value, so a transformation that
        // adds characters to an empty value makes the field count as not empty.
        visualTransformation.filter(AnnotatedString(value))
    }.text.text

    val isFocused = interactionSource.collectIsFocusedAsState().value
    // Focus is checked first, so a focused empty field is Focused rather than UnfocusedEmpty.
    val inputState = when {
        isFocused -> TextFieldFocusState.Focused
        transformedText.isEmpty() -> TextFieldFocusState.UnfocusedEmpty
        else -> TextFieldFocusState.UnfocusedNotEmpty
    }

    val labelColor: @Composable (TextFieldFocusState) -> Color = {
        colors.labelColor(enabled, isError, interactionSource).value
    }

    val typography = MaterialTheme.typography
    val bodyLarge = typography.bodyLarge
    val bodySmall = typography.bodySmall
    // Only one of the two styles defines a color, so the label color has to stand in for the other
    val overrideTextStyleColor =
        (bodyLarge.color == Color.Unspecified && bodySmall.color != Color.Unspecified) ||
            (bodyLarge.color != Color.Unspecified && bodySmall.color == Color.Unspecified)

    // bodySmall feeds the focused style color and bodyLarge the unfocused one. For example, if
    // bodyLarge is Unspecified and bodySmall is red, the override applies: the unfocused color
    // becomes the label color and the focused color stays red. If both are Unspecified, no
    // override applies and both stay Unspecified.
    val focusedTextStyleColor = MaterialTheme.typography.bodySmall.color.let {
        if (overrideTextStyleColor) it.takeOrElse { labelColor(inputState) } else it
    }
    val unfocusedTextStyleColor = MaterialTheme.typography.bodyLarge.color.let {
        if (overrideTextStyleColor) it.takeOrElse { labelColor(inputState) } else it
    }

    // The content lambda receives labelProgress, labelTextStyleColor, labelContentColor and
    // placeholderAlpha, which the slots below use.
    TextFieldTransitions.Transition(
        inputState,
        focusedTextStyleColor,
        unfocusedTextStyleColor,
        labelColor,
        label != null
    ) { labelProgress, labelTextStyleColor, labelContentColor, placeholderAlpha ->
        val decoratedLabel: @Composable (() -> Unit)? = label?.let {
            @Composable {
                // A text style is provided only when the override applies; otherwise the label
                // keeps the ambient text style and only its content color changes.
                TextFieldContainer(
                    labelContentColor,
                    if (overrideTextStyleColor) TextStyle(color = labelTextStyleColor) else null,
                    it
                )
            }
        }
        // The placeholder exists only while the transformed text is empty. It fills
        // TextFieldLayout's hint slot, which passes in the modifier carrying its layout id and
        // padding.
        val decoratedPlaceholder: @Composable ((Modifier) -> Unit)? =
            if (placeholder != null && transformedText.isEmpty()) {
                // The alpha is applied to the modifier from the layout, so the placeholder fades
                // with the transition without losing its layout id.
                @Composable { modifier ->
                    Box(modifier.alpha(placeholderAlpha)) {
                        TextFieldContainer(colors.placeholderColor(enabled).value, content = placeholder)
                    }
                }
            } else {
                null
            }
        val decoratedTrailing: @Composable (() -> Unit)? = trailingIcon?.let {
            @Composable {
                TextFieldContainer(colors.trailingIconColor(enabled, isError).value, content = it)
            }
        }
        // The leading icon slot is always null here, so TextFieldLayout shrinks only the end
        // padding, and only when a trailing icon is given; labelProgress drives its
        // animationProgress.
        TextFieldLayout(
            innerTextField,
            decoratedLabel,
            decoratedPlaceholder,
            null,
            decoratedTrailing,
            singleLine,
            labelProgress,
            contentPadding
        )
    }
}

/**
 * Text field with a label, a placeholder, a trailing icon, an error state and an indicator line,
 * drawn on top of the container color of [colors].
 */
@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize
    ),
    colors: TextFieldColors
) {
    // The style's own color wins; colors.textColor(enabled) is used only when that color is
    // Unspecified.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // Read through a State delegate, so the background uses the latest containerColor of colors.
    val containerColor by rememberUpdatedState(colors.containerColor)
    // indicatorLine is a member extension of TextFieldDefaults, so the chain needs that receiver;
    // the background is applied before the indicator line in the chain.
    val fieldModifier = with(TextFieldDefaults) {
        modifier
            .background(containerColor, shape)
            .indicatorLine(enabled, isError, interactionSource, colors)
    }
    // Resolved on every composition but attached as error semantics only when isError is true.
    val errorMessage = stringResource(2131951961)

    // interactionSource goes to both this field and the decoration box, so the focus state there
    // follows this field.
    androidx.compose.foundation.text.BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = (if (isError) fieldModifier.semantics { error(errorMessage) } else fieldModifier)
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            ),
        enabled = enabled,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = @Composable { innerTextField ->
            TextFieldDecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                visualTransformation = visualTransformation,
                label = label,
                placeholder = placeholder,
                trailingIcon = trailingIcon,
                singleLine = singleLine,
                enabled = enabled,
                isError = isError,
                interactionSource = interactionSource,
                contentPadding = if (label == null) {
                    // Without a label there is no floating label to reserve space for, so the
                    // padding set for that case is used.
                    TextFieldDefaults.contentPaddingWithoutLabel()
                } else {
                    TextFieldDefaults.contentPaddingWithLabel()
                },
                colors = colors
            )
        }
    )
}

/**
 * Provides [color] as the content color and, when given, [textStyle] as the text style to
 * [content].
 */
@Composable
fun TextFieldContainer(
    color: Color,
    textStyle: TextStyle? = null,
    content: @Composable () -> Unit
) {
    // The content color is always provided; a text style is added around it only when one is
    // given.
    val contentWithColor: @Composable () -> Unit = @Composable {
        CompositionLocalProvider(LocalContentColor provides color, content = content)
    }
    // With a null style the content inherits the surrounding text style, which is what the label
    // relies on when no color override applies.
    if (textStyle != null) {
        ProvideTextStyle(textStyle, contentWithColor)
    } else {
        contentWithColor()
    }
}
