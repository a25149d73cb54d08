/*
 * Builds map marker icons for shops by drawing a logo over a normal or selected background
 * drawable and wrapping the result as a BitmapDescriptor. getShopMapLogo answers synchronously
 * from a local resource, a previously downloaded logo or a drawn initial-letter placeholder.
 * getAsyncNetworkBitmapDescriptorForShop downloads through Glide, stores the result in
 * networkBitmapCache and reports it through a callback, so later synchronous calls for that shop
 * return the network logo. Logo bitmaps, but not finished marker icons, stay cached in plain maps
 * for the factory's lifetime, keyed by resource id or shop id.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privovik.squire.R
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squireui.utils.resolveColorAttr
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.security.MessageDigest

class ShopBitmapDescriptorFactory(
    context: Context,
    private val shopLogoMargins: Int,
    private val background: Drawable,
    private val selectedBackground: Drawable,
    private val localDrawableRes: Int? = null
) {

    /**
     * Glide transformation that rescales the downloaded logo to the background size minus
     * iconMargins on every side, ignoring the outWidth and outHeight Glide passes in.
     */
    class GlideShopLogoResizeTransformation(
        private val targetWidth: Int,
        private val targetHeight: Int,
        private val iconMargins: Int
    ) : BitmapTransformation() {
        /**
         * The disk cache key is this constant alone, so it does not vary with the target size or
         * margins.
         */
        private val cacheKeyBytes: ByteArray =
            "ResizingShopLogoForMapIcon".toByteArray(Key.CHARSET)

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(cacheKeyBytes)
        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap =
            toTransform.scaleBitmapToFit(targetWidth, targetHeight, iconMargins, false)
    }

    /**
     * Scaled logos decoded from localDrawableRes, keyed by that resource id.
     */
    private val localBitmapCache = mutableMapOf<Int, Bitmap>()
    /**
     * Logos delivered by Glide, keyed by shop id; filled only by the asynchronous load.
     */
    private val networkBitmapCache = mutableMapOf<String, Bitmap>()
    /**
     * Initial-letter placeholders, keyed by shop id and drawn once per shop.
     */
    private val placeholderBitmapCache = mutableMapOf<String, Bitmap>()
    /**
     * Each colour channel becomes 0.33 × (R + G + B) + 255 and alpha is kept, so after clamping at
     * 255 every pixel draws white with its original transparency.
     */
    private val grayscalePaint = Paint().apply {
        val mkid = ColorMatrix().apply {
            val mat = 0.33F
            val lum = 255F
            set(
                floatArrayOf(
                    mat, mat, mat, 0F, lum,
                    mat, mat, mat, 0F, lum,
                    mat, mat, mat, 0F, lum,
                    0F, 0F, 0F, 1F, 0F
                )
            )
        }
        colorFilter = ColorMatrixColorFilter(mkid)
    }

    /**
     * SRC_IN keeps the placeholder's white letter shape and fills it with the theme colour:
     * primary_1 when selected, neutral_200 otherwise.
     */
    private val selectedPaint = Paint().apply {
        val color = context.resolveColorAttr(R.attr.primary_1)
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
    private val unselectedPaint = Paint().apply {
        val color = context.resolveColorAttr(R.attr.neutral_200)
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun getShopMapLogo(
        context: Context,
        shop: Shop,
        selected: Boolean
    ): ShopMapLogo {
        // 12 dp in pixels, e.g. 36 px at density 3; used to scale local logos and size
        // placeholders, while drawing offsets use shopLogoMargins.
        val logoMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12F,
            context.resources.displayMetrics
        ).toInt()
        val icon = grayscalePaint

        // A local resource takes priority over any network logo or placeholder for every shop.
        return if (localDrawableRes != null) {
            // Decoded and scaled once per resource; the decoded original is recycled because only
            // the scaled copy is kept.
            val bitmap = localBitmapCache[localDrawableRes]
                ?: BitmapFactory.decodeResource(context.resources, localDrawableRes).scaleBitmapToFit(
                    targetWidth = background.intrinsicWidth,
                    targetHeight = background.intrinsicHeight,
                    scaleMargins = logoMarginPx,
                    true
                ).also { localBitmapCache[localDrawableRes] = it }
            ShopMapLogo.LocalMapLogo(
                createMarkerBitmapDescriptor(
                    selected = selected,
                    logoBitmap = bitmap,
                    logoPaint = icon
                )
            )
        } else {
            val shopId = shop.id
            val logo = networkBitmapCache[shopId]
            // Present only after getAsyncNetworkBitmapDescriptorForShop has completed for this
            // shop.
            if (logo != null) {
                ShopMapLogo.NetworkMapLogo(
                    createMarkerBitmapDescriptor(
                        selected = selected,
                        logoBitmap = logo,
                        logoPaint = icon
                    )
                )
            } else {
                val placeholder = placeholderBitmapCache.getOrPut(shopId) {
                    val resources = context.resources
                    val textSize = resources.getDimension(R.dimen.text_32)
                    // Example: a 120 px background with a 36 px margin gives a 48 px square;
                    // Bitmap.createBitmap rejects a size of zero or less, so the background must
                    // be wider than twice the margin.
                    val iconSize = background.intrinsicWidth - logoMarginPx * 2
                    // An empty shop name draws a single space, leaving the placeholder
                    // transparent.
                    val initial = shop.name.firstOrNull()?.toString() ?: " "
                    Paint().apply {
                        color = Color.WHITE
                        setTextSize(textSize)
                        isAntiAlias = true
                        isFakeBoldText = true
                        style = Paint.Style.FILL
                        textAlign = Paint.Align.CENTER
                    }.let { textPaint ->
                        Bitmap.createBitmap(
                            iconSize,
                            iconSize,
                            Bitmap.Config.ARGB_8888
                        ).also {
                            val canvas = Canvas(it)

                            // Draw the text
                            val xPos = canvas.width / 2f
                            // Baseline placed so the glyph box is centred vertically: with height
                            // 48, ascent −30 and descent 8, yPos = 24 − (−22 / 2) = 35.
                            val yPos = canvas.height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
                            canvas.drawText(initial, 0, initial.length, xPos, yPos, textPaint)
                        }
                    }
                }
                // Placeholders are tinted by selection instead of passing through grayscalePaint.
                ShopMapLogo.PlaceholderMapLogo(
                    createMarkerBitmapDescriptor(
                        selected = selected,
                        logoBitmap = placeholder,
                        logoPaint = if (selected) selectedPaint else unselectedPaint
                    ),
                    false
                )
            }
        }
    }

    /**
     * Delivers a network logo marker to function, synchronously when the shop's logo is already
     * cached, otherwise later from Glide's onResourceReady.
     */
    fun getAsyncNetworkBitmapDescriptorForShop(
        context: Context,
        shop: Shop,
        selected: Boolean,
        function: (ShopMapLogo.NetworkMapLogo) -> Unit
    ) {
        val onNetworkImageBitmapReady = { bitmap: Bitmap ->
            function.invoke(
                ShopMapLogo.NetworkMapLogo(
                    createMarkerBitmapDescriptor(
                        selected = selected,
                        logoBitmap = bitmap,
                        logoPaint = grayscalePaint
                    )
                )
            )
        }
        val bitmap = networkBitmapCache[shop.id]
        if (bitmap != null) {
            onNetworkImageBitmapReady.invoke(bitmap)
        } else {
            val shopId = shop.id

            val requestManager = Glide.with(context)
            val scaled: RequestBuilder<Bitmap> = requestManager
                .asBitmap()
                .load(null as String?)
                .transform(
                    GlideShopLogoResizeTransformation(
                        targetWidth = background.intrinsicWidth,
                        targetHeight = background.intrinsicHeight,
                        iconMargins = shopLogoMargins
                    )
                )

            // The target asks Glide for a bitmap of the background's intrinsic size.
            scaled.into(
                object : CustomTarget<Bitmap>(
                    background.intrinsicWidth,
                    background.intrinsicHeight
                ) {

                    // No view to clear; a delivered bitmap remains referenced from
                    // networkBitmapCache.
                    override fun onLoadCleared(placeholder: Drawable?) = Unit

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Cached before the callback, so a getShopMapLogo call made inside the
                        // callback already sees the network logo.
                        networkBitmapCache[shopId] = resource
                        onNetworkImageBitmapReady.invoke(resource)
                    }
                }
            )
        }
    }

    /**
     * Allocates a fresh background-sized marker bitmap on every call, draws the chosen background
     * and then the logo; the marker itself is not cached.
     */
    private fun createMarkerBitmapDescriptor(
        selected: Boolean,
        logoBitmap: Bitmap,
        logoPaint: Paint
    ): BitmapDescriptor {
        val markerBitmap = Bitmap.createBitmap(
            background.intrinsicWidth,
            background.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        ).also { markerBitmap ->
            Canvas(markerBitmap).also { canvas ->
                if (selected) {
                    selectedBackground
                } else {
                    background
                }.draw(canvas)
                // The logo is drawn at its own size from (shopLogoMargins, shopLogoMargins) and is
                // neither clipped nor rescaled here.
                canvas.drawBitmap(
                    logoBitmap,
                    shopLogoMargins.toFloat(),
                    shopLogoMargins.toFloat(),
                    logoPaint
                )
            }
        }
        return BitmapDescriptorFactory.fromBitmap(markerBitmap)
    }

    companion object {

        /**
         * Stretches the bitmap on each axis independently so it fills the target minus
         * scaleMargins on every side; aspect ratio is not preserved.
         */
        private fun Bitmap.scaleBitmapToFit(
            targetWidth: Int,
            targetHeight: Int,
            scaleMargins: Int,
            recycleOriginal: Boolean
        ): Bitmap {
            // Example: target 120×120, margins 12 and a 192×96 source give scales 96/192 = 0.5 and
            // 96/96 = 1.0, a 96×96 result.
            val scaleWidth = (targetWidth - (scaleMargins * 2)).toFloat() / width
            val scaleHeight = (targetHeight - (scaleMargins * 2)).toFloat() / height

            val matrix = Matrix().apply {
                postScale(scaleWidth, scaleHeight)
            }
            return Bitmap.createBitmap(
                this@scaleBitmapToFit,
                0,
                0,
                width,
                height,
                matrix,
                true
            ).also {
                // Recycled only when the caller owns the source: the local decode path passes
                // true, the Glide transformation false.
                if (recycleOriginal) {
                    recycle()
                }
            }
        }
    }
}
