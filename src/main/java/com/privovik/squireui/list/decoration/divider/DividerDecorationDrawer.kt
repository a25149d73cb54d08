/*
 * Base for divider drawers: loads the list divider drawable once per drawer and supplies
 * AlphaTransformer and TranslationYTransformer as the default transformers, which subclasses may
 * extend.
 */
package com.privovik.squireui.list.decoration.divider

import android.content.Context
import android.graphics.drawable.Drawable
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.DrawableDecorationDrawer
import com.privovik.squireui.list.decoration.transfromers.AlphaTransformer
import com.privovik.squireui.list.decoration.transfromers.TranslationYTransformer
import com.privovik.squireui.list.decoration.transfromers.ViewAwareDrawableTransformer
import androidx.appcompat.content.res.AppCompatResources

abstract class DividerDecorationDrawer<T : Decoration>(context: Context) : DrawableDecorationDrawer<T>() {

    /**
     * The !! throws during construction if the resource cannot be loaded; subclasses use this
     * instance for sizes and as the template they copy and tint.
     */
    val dividerDrawable: Drawable = AppCompatResources.getDrawable(context, R.drawable.drawable_list_divider)!!

    override val transformers: List<ViewAwareDrawableTransformer> = listOf(
        AlphaTransformer(),
        TranslationYTransformer()
    )

}
